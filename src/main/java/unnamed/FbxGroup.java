package unnamed;

/** The FBX format of the CAD Exchanger plug-in: the extensions of {@link CadExchangePlugin#formatGroupI}. */
public class FbxGroup extends CadFormatGroup {

    public FbxGroup() {
        super("FBX", CadExchangePlugin.formatGroupI);
    }
}
