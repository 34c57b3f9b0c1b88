package unnamed;

/** The VRML format of the CAD Exchanger plug-in: the extensions of {@link CadExchangePlugin#formatGroupE}. */
public class VrmlGroup extends CadFormatGroup {

    public VrmlGroup() {
        super("VRML", CadExchangePlugin.formatGroupE);
    }
}
