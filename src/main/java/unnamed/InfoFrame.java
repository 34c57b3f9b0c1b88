package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class InfoFrame extends JFrame {

	private JPanel contentPanel;
	private JTextPane textPane;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new InfoLauncher());
	}

	/**
	 * Create the frame.
	 */
	public InfoFrame() {
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setBounds(100, 100, 450, 300);
		this.contentPanel = new JPanel();
		this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.contentPanel.setLayout(new BorderLayout(0, 0));
		this.setContentPane(this.contentPanel);
		this.textPane = new JTextPane();
		this.textPane.setContentType(InfoFrame.strings[5]);
		this.textPane.setEditable(false);
		this.textPane.setOpaque(false);
		this.contentPanel.add(this.textPane, InfoFrame.strings[1]);
		JTextArea textArea = new JTextArea();
		this.contentPanel.add(textArea, InfoFrame.strings[4]);
		JButton btnNewButton = new JButton(InfoFrame.strings[0]);
		btnNewButton.addActionListener(new DismissAction(this));
		this.contentPanel.add(btnNewButton, InfoFrame.strings[2]);
	}

	public void setMessage(final String message) {
		this.textPane.setMaximumSize(new Dimension(100, 50));
		this.textPane.setText(
				new StringBuilder(InfoFrame.strings[6]).append(message).append(InfoFrame.strings[3]).toString());
	}

	private static final String[] strings;

	// Decodes the packed string table: two packed strings, each made of
	// length-prefixed chunks, the first chunk's length given up front.
	static {
		final String[] decoded = new String[7];
		int count = 0;
		String packed = "\u0010jOLz\u0006C*kO\u0006\u0006aE]m\u0007\u0005\u0016k^]`\u000ey+IFl\u000c\ty+C]e\u0019\t\u0005\u000bkY]`";
		int packedLength = packed.length();
		int chunkLength = 10;
		int offset = -1;
		while (true) {
			++offset;
			decoded[count++] = decode(packed.substring(offset, offset + chunkLength), 105);
			offset += chunkLength;
			if (offset >= packedLength)
				break;
			chunkLength = packed.charAt(offset);
		}
		packed = ">n\\R(\u0012L'g\u000cvcPKkD\u0004(d@_9";
		packedLength = packed.length();
		chunkLength = 9;
		offset = -1;
		while (true) {
			++offset;
			decoded[count++] = decode(packed.substring(offset, offset + chunkLength), 102);
			offset += chunkLength;
			if (offset >= packedLength)
				break;
			chunkLength = packed.charAt(offset);
		}
		strings = decoded;
	}

	private static String decode(final String chunk, final int key) {
		final char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			final int mask;
			switch (index % 7) {
			case 0:
				mask = 44;
				break;
			case 1:
				mask = 109;
				break;
			case 2:
				mask = 66;
				break;
			case 3:
				mask = 64;
				break;
			case 4:
				mask = 97;
				break;
			case 5:
				mask = 28;
				break;
			default:
				mask = 94;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
}
