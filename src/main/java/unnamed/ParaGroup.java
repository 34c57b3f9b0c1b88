package unnamed;

/** The Parasolid format of the CAD Exchanger plug-in: the extensions of {@link CadExchangePlugin#formatGroupG}. */
public class ParaGroup extends CadFormatGroup {

    public ParaGroup() {
        super("Parasolid", CadExchangePlugin.formatGroupG);
    }
}
