package unnamed;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Диалог выбора файла в системном оформлении и с иконкой приложения.
 */
public class IconFileChooser extends JFileChooser {
	private static final long serialVersionUID = 1L;

	private JDialog dialog;

	static ResourceLocator resources = new ResourceLocator();

	private static final String backgroundKey = decodeBackgroundKey();

	private static String decodeBackgroundKey() {
		int[] mask = {64, 56, 73, 73, 92, 104, 119};
		char[] chars = "K\u0002|wk\u001dNz\u0000yuu\\Yu\u0007".toCharArray();
		for (int i = 0, len = chars.length; i < len; i++) {
			chars[i] = (char) (chars[i] ^ (91 ^ mask[i % 7]));
		}
		return new String(chars).intern();
	}

	@Override
	protected JDialog createDialog(Component parent) throws HeadlessException {
		JDialog tempDialog = super.createDialog(parent);
		tempDialog.setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLocator.getIconUrl()));
		this.dialog = tempDialog;
		return tempDialog;
	}

	public void setIconResource(String resourceName) {
		Image image = Toolkit.getDefaultToolkit().getImage(ResourceLocator.getPrefixedResource(resourceName));
		dialog.setIconImage(image);
	}

	@Override
	public void updateUI() {

		LookAndFeel prev = UIManager.getLookAndFeel();
		try {
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		} catch (Throwable exc) {
			prev = null;
		}

		super.updateUI();

		if (null != prev) {

			setBackground(UIManager.getColor(backgroundKey));
			setOpaque(true);

			try {
				UIManager.setLookAndFeel(prev);
			} catch (UnsupportedLookAndFeelException exc) {
				Log.log.debug(Log.stackTrace(exc));
			}
		}
	}
	
}
