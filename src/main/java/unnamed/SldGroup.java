package unnamed;

/** The SOLIDWORKS format of the CAD Exchanger plug-in: the extensions of {@link CadExchangePlugin#formatGroupH}. */
public class SldGroup extends CadFormatGroup {

    public SldGroup() {
        super("SOLIDWORKS", CadExchangePlugin.formatGroupH);
    }
}
