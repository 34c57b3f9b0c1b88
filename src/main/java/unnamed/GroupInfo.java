package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/** What is dragged from the object tree: one group or element of the model. */
public class GroupInfo implements Transferable {

    /** The flavour of a dragged tree node. */
    public static final DataFlavor FLAVOR = new DataFlavor(GroupInfo.class, "Model tree node");

    private final Buildable data;

    public GroupInfo(Buildable data) {
        this.data = data;
    }

    /** True when the drag carries something. */
    public boolean isValid() {
        return data != null;
    }

    public Buildable getData() {
        return data;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {FLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return FLAVOR.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return this;
    }
}
