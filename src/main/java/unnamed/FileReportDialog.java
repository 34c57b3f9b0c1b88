package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.logging.log4j.util.Strings;

public class FileReportDialog implements Supplier<JFrame> {

	private JPanel contentPanel;
	private JLabel messageLabel;
	final JFrame frame;
	private JLabel fileLabel;

	public FileReportDialog(Component owner, Entropy item) {

		frame = new JFrame(strings[15] + item.getName() + strings[2]);
		this.contentPanel = new JPanel();
		this.frame.setContentPane(contentPanel);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(new MigLayout("", strings[16], strings[18]));
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int width = d.width;
		int height = d.height;

		JPanel labels = new JPanel();
		labels.setLayout(new MigLayout("", strings[5], strings[8]));
		contentPanel.add(labels, strings[7]);

		messageLabel = new JLabel(strings[11]);
		labels.add(messageLabel, strings[12]);
		Path name = item.getPath().getFileName();
		fileLabel = new JLabel(strings[6] + name + strings[4] + strings[10]);
		fileLabel.setToolTipText(item.getPath().toString());
		labels.add(fileLabel, strings[14]);

		fileLabel.addMouseListener(new FileLinkListener(this, item));

		{
			JPanel content = new JPanel();
			JScrollPane scrollPane = new JScrollPane(content);
			scrollPane.setViewportBorder(new LineBorder(new Color(0, 0, 0)));
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
			scrollBar.setUnitIncrement(scrollBar.getUnitIncrement() * 10);
			content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));

			setLine(strings[3] + item.getName());
			addEntries(item.getReportSource(), content);
			content.add(Box.createVerticalGlue());

			contentPanel.add(scrollPane, strings[17]);

			JLabel patience = new JLabel(strings[1]);
			patience.setHorizontalAlignment(SwingConstants.CENTER);
			scrollPane.setColumnHeaderView(patience);

			JPanel buttonPane = new JPanel();
			contentPanel.add(buttonPane, strings[9]);
			buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
			{
				Component horizontalGlue = Box.createHorizontalGlue();
				buttonPane.add(horizontalGlue);
			}
			{
				JButton okButton = new JButton(Messages.format(strings[13], new Object[0]));
				okButton.addActionListener(e -> frame.setVisible(false));
				buttonPane.add(okButton);
			}
		}
		frame.pack();
		frame.setLocationRelativeTo(owner);
		frame.setSize(new Dimension(width / 3, 2 * height / 3));
		if (AppState.current() != null)
			MainWindow2.setLevel(MainWindow2.getLevel() + 1);

	}

	public void show() {

		frame.setVisible(true);
		frame.toFront();
		frame.repaint();
		frame.requestFocus();
	}

	private void addEntries(LineCheckReport itemListModel, JPanel view) {

		for (EntryKind type : EntryKind.values()) {
			if (itemListModel == null) {
				Log.log.error(strings[0]);
				return;
			}
			List<LineCheck> lines = itemListModel.getEntries(type);
			int total = 0;
			List<LineCheck> grouped = new ArrayList<>();
			for (LineCheck line : lines) {
				if (line.isValid())
					continue;
				total++;
				grouped.add(line);

			}
			if (total != 0)
				addGroupLabel(view, type, total, grouped);
		}

	}

	private void addGroupLabel(JPanel listView, EntryKind type, int total, List<LineCheck> lines) {
		ReportLabel label = new ReportLabel(type);
		StringBuilder name = new StringBuilder();
		name.append(ReportLabel.formatCount(total));
		List<Integer> nums = new ArrayList<>();
		String category = "";
		for (LineCheck line : lines) {
			if (Strings.isEmpty(category) || category.equals(line.getLabel())) {
				nums.add(line.getCode());
				category = line.getLabel();
			} else {
				if (Strings.isNotEmpty(category)) {
					name.append(ReportLabel.formatCategory(category));
					name.append(ReportLabel.formatLines(nums));
				}
				nums.clear();
				nums.add(line.getCode());
				category = line.getLabel();
			}
		}
		name.append(ReportLabel.formatCategory(category));
		name.append(ReportLabel.formatLines(nums));
		label.setContent(name.toString());
		listView.add(label);
	}

	public void setLine(String line) {
		setLines(new String[] { line });
	}

	public String getMessage() {
		return messageLabel.getText();
	}

	public void setLines(String[] lines) {
		StringBuilder message = new StringBuilder("");
		for (String line : lines) {
			message.append(line + "\n");
		}
		messageLabel.setText(message.toString());
		messageLabel.repaint();
	}

	@Override
	public JFrame get() {
		return frame;
	}

	private static final String[] strings;

	// Decodes the obfuscated string table: two encoded blocks, each split into length-prefixed parts.
	static {
		String[] decoded = new String[19];
		int count = 0;
		String data = "H)\n3\u0010Omya\u0007r\u0005\u0006osa\u000c{\u0013Ejoa\u001b|VTdl.\u001dg\u0015P(\u0001v\u0005\u0006g}(\u0003z\u0018A!}a\u000c{\u0013Ej\u000e<lO\u007f\u001fHd<\"\u0007v\u0015Mr\t_)\np\u001dCe&a\u0004 n\u000e-\u0006G&\u001d|\u0001{\u0012 )\u001b~\u001a\u0018=}a\u0007a\u0013@<>bM-\r\u007f$\u0003\u007fV\u0016!,m\u0008a\u0019Q\u0004G\u001c4N\u000e\u007f$\u0003\u007fV\u0016!.m\u0008a\u0019Qy\u0007 n\u0007g\u001bJ?\u000b_)\np\u001dOo{oA=\u0008\u007f$\u0003\u007fV\u0016!,\rz(\u0003v$Cqs3\u001b=\u0019M\u0008\u007f$\u0003\u007fV\u0016!-\u0008N$\u001f|\u0004R;<\u0006G&\u001d|\u0001{";
		int dataLength = data.length();
		char partLength = ' ';
		int position = -1;
		int key = 108;
		boolean secondBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + partLength).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
				case 0:
					mask = 112;
					break;
				case 1:
					mask = 45;
					break;
				case 2:
					mask = 3;
					break;
				case 3:
					mask = 127;
					break;
				case 4:
					mask = 26;
					break;
				case 5:
					mask = 74;
					break;
				default:
					mask = 109;
					break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);
			decoded[count++] = new String(chars).intern();
			position += partLength;
			if (position < dataLength) {
				partLength = data.charAt(position);
				continue;
			}
			if (secondBlock)
				break;
			data = "F\u001d:Fo/\u0018\u0014T1X h\n~%\rM=pOx#\u000b";
			dataLength = data.length();
			partLength = '\r';
			position = -1;
			key = 85;
			secondBlock = true;
		}
		strings = decoded;
	}
}
