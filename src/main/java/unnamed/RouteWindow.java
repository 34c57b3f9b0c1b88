package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class RouteWindow extends JFrame implements KeyFilter, MouseListener {
	private JPanel contentPanel;
	private JTextField searchField;
	private JTable table;

	private AppContext7 session = null;
	private Group2 group = null;
	private DefaultTableModel tableModel;
	private HashMap<String, SceneObject> registry = new HashMap<>();
	private HashMap<String, Group2> groupsByName = new HashMap<>();
	private static int mode;

	public static void main(String[] args) {
		EventQueue.invokeLater(new StartupTask());
	}
	public AppContext7 getSession() {
		return session;
	}

	public void setSession(AppContext7 session) {
		this.session = session;
	}

	public HashMap<String, SceneObject> getRegistry() {
		return registry;
	}

	public HashMap<String, Group2> getGroupsByName() {
		return groupsByName;
	}

	public ArrayList<Controller> getItems() {
		return session.getSequences();
	}


	private static final String[] labels;
	static {
		String[] decoded = new String[23];
		int outIndex = 0;
		String encoded = "]\u0006h\u001d@f\u00125\ngY\u0099\u000ev\u0006e\u0015\t8U'On\u000bF\u007f\r\u0008v\u0006e\u0015\t8U%\u0002N>\rv\u0006e\u0015\t8U$On\u000bF\u007f\u0006N\u0004{\u0016^U\u0002N>\nN>R\u001e[g\u0002H8T\u0004A\u001ay\u001c\u00016\nN\u0004{\u0016^U.H8T\u0006N\u0004{\u0016^U\tB\u0002`\r\t \u0018fJ\u0001L";
		int encodedLength = "]\u0006h\u001d@f\u00125\ngY\u0099\u000ev\u0006e\u0015\t8U'On\u000bF\u007f\r\u0008v\u0006e\u0015\t8U%\u0002N>\rv\u0006e\u0015\t8U$On\u000bF\u007f\u0006N\u0004{\u0016^U\u0002N>\nN>R\u001e[g\u0002H8T\u0004A\u001ay\u001c\u00016\nN\u0004{\u0016^U.H8T\u0006N\u0004{\u0016^U\tB\u0002`\r\t \u0018fJ\u0001L".length();
		setMode(35);
		char chunkLen = '\f';
		int pos = -1;
		LOOP: while (true) {
			int key = 125;
			pos++;
			String chunk = encoded.substring(pos, pos + chunkLen);
			int state = -1;
			while (true) {
				int phase = state;
				int savedState = state;
				char[] chunkChars = chunk.toCharArray();
				int chunkLength = chunkChars.length;
				int charIdx = 0;
				int limit = chunkLength;
				char[] chars = chunkChars;
				int key1 = key;
				int more;
				if (chunkLength <= 1) {
					more = 0;
				} else {
					more = 1;
				}
				while (true) {
					if (more != 0) {
						int keyA = limit;
						char[] chars2 = chars;
						int idxA = key1;
						limit = keyA;
						if (keyA <= charIdx) {
							String str = new String(chars).intern();
							int idxC = limit;
							switch (phase) {
								case 0:
									decoded[outIndex++] = str;
									if ((pos += chunkLen) < encodedLength) {
										chunkLen = encoded.charAt(pos);
										break;
									}
									labels = decoded;
									break LOOP;
								default:
									decoded[outIndex++] = str;
									if ((pos += chunkLen) < encodedLength) {
										chunkLen = encoded.charAt(pos);
										continue LOOP;
									}
									encoded = "r2@9vQ+Q \u0019(uW+BsM!|\u00187J&M,\u0004k<M,\u0008F6U%9\ne\u0015\u0001\u007f\u000eF6U%9\u0008e\u0015\u007f^;vO=\u0002j\u0018\u0005f?V:|\u0008F6U%9\te\u0015\u0001}";
									encodedLength = "r2@9vQ+Q \u0019(uW+BsM!|\u00187J&M,\u0004k<M,\u0008F6U%9\ne\u0015\u0001\u007f\u000eF6U%9\u0008e\u0015\u007f^;vO=\u0002j\u0018\u0005f?V:|\u0008F6U%9\te\u0015\u0001}".length();
									chunkLen = '\u0019';
									pos = -1;
									break;
							}
							key = 77;
							pos++;
							chunk = encoded.substring(pos, pos + chunkLen);
							state = 0;
							break;
						}
						more = 0;
						continue;
					}
					int keyA = key1;
					char[] chars2 = chars;
					int idxA = charIdx;
					while (true) {
						char[] chars3 = chars2;
						int idxB = idxA;
						int keyB = keyA;
						char ch = chars2[idxA];
						int mask;
						switch (charIdx % 7) {
							case 0:
								mask = 104;
								break;
							case 1:
								mask = 30;
								break;
							case 2:
								mask = 116;
								break;
							case 3:
								mask = 4;
								break;
							case 4:
								mask = 84;
								break;
							case 5:
								mask = 117;
								break;
							default:
								mask = 8;
								break;
						}
						chars3[idxB] = (char) (ch ^ (keyB ^ mask));
						charIdx++;
						if (key1 != 0) {
							more = 1;
							break;
						}
						keyA = key1;
						chars2 = chars;
						idxA = key1;
					}
				}
			}
		}
	}

	public RouteWindow(AppContext7 session, Group2 group) {

		final String[] labels = RouteWindow.labels;

		setTitle(labels[14]);
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);

		int code = computeCode();
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		int computed = code;
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", labels[5], labels[7]));

		addWindowFocusListener(new FocusHandler(this, session));

		JPanel panel = new JPanel();
		contentPanel.add(panel, labels[18]);
		panel.setLayout(new MigLayout("", labels[11], labels[6]));

		this.session = session;
		this.group = group;
		panel.add(new JLabel(this.group.getName()), labels[2]);

		JScrollPane pane = new JScrollPane();
		contentPanel.add(pane, labels[4]);
		contentPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), "Waypoints", TitledBorder.CENTER, TitledBorder.TOP, null, null));

		Object[] headers = {
				labels[9], labels[22], labels[13], labels[17],
				labels[0], labels[8], labels[12], labels[15]
		};

		tableModel = new RowTableModel(this, null, headers);
		table = new EntryTable(this,tableModel);

		Iterator<Account> iterator = this.group.getAccounts().iterator();

		// unless the mode is 0, the first pass takes an entry without checking hasNext()
		boolean checkNext = RouteWindow.mode != 0;
		while (true) {
			if (checkNext && !iterator.hasNext()) {
				break;
			}
			Account entry = iterator.next();

			int id = entry.getId();
			double x = entry.getPosition().x;
			double y = entry.getPosition().y;
			double z = entry.getPosition().z;
			double rotation = entry.getRotation();
			String direction = entry.getDirection();
			long amount = entry.getAmount();
			String status = entry.getStatus();

			Object[] rowData = {
					id, x, y, z,
					rotation * 180 / Math.PI, direction,
					AmountFormatter.format(amount), status
			};
			tableModel.addRow(rowData);
			checkNext = true;
		}

		pane.setViewportView(table);
		table.addMouseListener(new NoOpMouseListener(this));

		JPanel panel2 = new JPanel();

		contentPanel.add(panel2, labels[1]);
		JButton button1;
		JButton button2;

		button1 = new JButton(labels[19]);
		button1.addActionListener(event -> {
			setVisible(false);
		});

		panel2.setLayout(new MigLayout("", labels[10], labels[3]));
		panel2.add(button1, labels[21]);

		button2 = new JButton(labels[20]);
		button2.addActionListener(event -> {
			setVisible(false);
		});

		panel2.add(button2, labels[16]);
	}

	@Override
	public boolean consumeKey(KeyEvent event) {
		boolean accept = true;
		switch (event.getKeyCode()) {

			case KeyEvent.VK_CONTROL: accept = true; break;
		}

		return accept;
	}

	@Override
	public void mouseClicked(MouseEvent e) {}

	@Override
	public void mousePressed(MouseEvent e) {}

	@Override
	public void mouseReleased(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}
	public static void setMode(int val) {
		mode = val;
	}
	public static int getMode() {
		return mode;
	}

	public static int computeCode() {
		return getMode() == 0 ? 65 : 0;
	}
}
