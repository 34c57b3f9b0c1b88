package unnamed;

/** The STEP format of the CAD Exchanger plug-in: the extensions of {@link CadExchangePlugin#formatGroupA}. */
public class StepGroup extends CadFormatGroup {

    public StepGroup() {
        super("STEP", CadExchangePlugin.formatGroupA);
    }
}
