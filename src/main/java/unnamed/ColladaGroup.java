package unnamed;

/** The COLLADA format of the CAD Exchanger plug-in: the extensions of {@link CadExchangePlugin#formatGroupF}. */
public class ColladaGroup extends CadFormatGroup {

    public ColladaGroup() {
        super("COLLADA", CadExchangePlugin.formatGroupF);
    }
}
