package unnamed;

/** The IFC format of the CAD Exchanger plug-in: the extensions of {@link CadExchangePlugin#formatGroupB}. */
public class IfcGroup extends CadFormatGroup {

    public IfcGroup() {
        // Labelled IFC, with the extensions the plug-in lists in formatGroupB.
        super("IFC", CadExchangePlugin.formatGroupB);
    }
}
