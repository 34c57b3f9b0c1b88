package unnamed;

/** The DXF format of the CAD Exchanger plug-in: the extensions of {@link CadExchangePlugin#formatGroupD}. */
public class DxfGroup extends CadFormatGroup {

    public DxfGroup() {
        super("DXF", CadExchangePlugin.formatGroupD);
    }
}
