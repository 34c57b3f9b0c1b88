package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ModelTransferable implements Transferable {
	public static final String FLAVOR_NAME;
	public static final DataFlavor FLAVOR;
	private TransferSource source;
	private Object value;
	private DataFlavor flavor;
	private static final String[] names;
	
	static {
		// Decodes the obfuscated string constants; each chunk is preceded by its length
		String[] s = new String[2];
		String[] parts = s;
		String s2 = "BY\u000edI3^m\\\u000fbQ3W`DJeWrV/W\u0004e\u0005wC`FJ`Kw\u0011{^\u000f!F\u007fX\u007fT\u0005`Ww\u001fBY\u000edI3^m\\\u000fbQ3^i\u0016\u001ei@3Vf@\u000fo\u0005p]nE\u0019";
		int i = s2.length();
		int j = 0;
		int l = -1;
		int i2 = 48;
		while (true) {
			l++;
			char[] chars;
			int k = (chars = s2.substring(l, l + i2).toCharArray()).length;
			int m = 0;
			for(int i3 = k; i3 > m; m++) {
				int key;
				switch (m % 7) {
					case 0:
						key = 8;
						break;
					case 1:
						key = 49;
						break;
					case 2:
						key = 109;
						break;
					case 3:
						key = 6;
						break;
					case 4:
						key = 34;
						break;
					case 5:
						key = 20;
						break;
					default:
						key = 54;
						break;
				}
				chars[m] = (char)(chars[m] ^ (7 ^ key));
			}
			parts[j++] = (new String(chars)).intern();
			l += i2;
			if (i <= l)
				break;
			i2 = s2.charAt(l);
		}
		names = parts;
		FLAVOR_NAME = names[0];
		FLAVOR = new DataFlavor(ModelTransferable.class, names[0]);
	}
	
	public ModelTransferable(Object o) {
		this.value = o;
		this.flavor = new DataFlavor(o.getClass(), names[0]);
	}
	
	public ModelTransferable(TransferSource s) {
		this.source = s;
	}
	
	public ModelTransferable(Class<?> clazz, TransferSource s) {
		this.source = s;
		this.flavor = new DataFlavor(clazz, names[1]);
	}
	
	public DataFlavor getFlavor() {
		return this.flavor;
	}
	
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return (this.flavor != null) ? new DataFlavor[] { this.flavor, FLAVOR, DataFlavor.stringFlavor } : new DataFlavor[] { FLAVOR, DataFlavor.stringFlavor };
	}
	
	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (flavor.equals(FLAVOR) || flavor.equals(this.flavor)) {
			return (this.source != null) ? this.source.getData() : this.value;
		}
		if (flavor.equals(DataFlavor.stringFlavor)) {
			return (this.source != null) ? this.source.getData().toString() : this.value.toString();
		}
		throw new UnsupportedFlavorException(flavor);
	}
	
	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		if (flavor.equals(FLAVOR) || flavor.equals(this.flavor)) {
			return true;
		}
		if (flavor.equals(DataFlavor.stringFlavor)) {
			return true;
		}
		return false;
	}
}
