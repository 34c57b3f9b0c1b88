package unnamed;

/** The STL format of the CAD Exchanger plug-in: the extensions of {@link CadExchangePlugin#formatGroupC}. */
public class StlGroup extends CadFormatGroup {

    public StlGroup() {
        super("STL", CadExchangePlugin.formatGroupC);
    }
}
