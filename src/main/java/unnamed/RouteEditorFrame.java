package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import geometry.Vector3;
import net.miginfocom.swing.MigLayout;

/**
 * Window that lets the user define a {@code Route}.
 * 
 */
public class RouteEditorFrame extends JFrame implements unnamed.KeyFilter,
    MouseListener {

  /**
   * Launch the application.
   */
  public static void main(final String[] args) {
    EventQueue.invokeLater(new LaunchRunnable());
  }

  private JPanel contentPane;

  /**
   * Route name
   */
  private JTextField m_nameField;

  /**
   * {@code Table} containing the {@code Waypoint}s of this {@code Route}.
   */
  JTable m_table;

  /**
   * {@code TableModel} of {@code m_table}.
   */
  DefaultTableModel m_tm;

  private AppContext7 m_app = null;
  Group2 m_r = null;
  HashMap<String, Integer> m_cl = new HashMap<String, Integer>();

  /**
   * @return the m_app
   */
  public AppContext7 getApp() {
    return m_app;
  }

  /**
   * @param p_app
   *          the app to set
   */
  public void setApp(final AppContext7 p_app) {
    m_app = p_app;
  }

  /**
   * @return routes
   */
  public ArrayList<Group2> getRoutes() {
    return m_app.getGroups();
  }

  /**
   * Create the frame.
   * 
   * @param p_app
   * @param route
   */
  public RouteEditorFrame(final AppContext7 p_app, final Group2 route) {
    final int mode = RouteWindow.currentCode();
    m_app = p_app;
    m_r = route;

    // Give title to the window
    setAlwaysOnTop(true);
    String n = "";
    if (m_r == null) {
      n = stringTable[82] + (getRoutes() == null ? 0 : getRoutes().size());
      n += 1;
      m_r = new Group2(m_app, (getRoutes() == null ? 0 : getRoutes().size()) + 1, n);
    }
    setTitle((route == null ? stringTable[52] : stringTable[14]) + stringTable[3]);

    setBounds(100, 100, 450, 300);
    setPreferredSize(new Dimension(500, 700));
    contentPane = new JPanel();
    contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
    setContentPane(contentPane);
    contentPane.setLayout(new MigLayout("", stringTable[26], stringTable[88]));
    addWindowFocusListener(new FocusRefresher2(this, p_app));

    if (m_app != null) {
      m_app.refresh();
    }

    final JPanel panel_1 = new JPanel();
    panel_1.setLayout(new MigLayout("", stringTable[32], stringTable[90]));
    panel_1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY,
        null), stringTable[4], TitledBorder.CENTER, TitledBorder.TOP,
        null, null));

    final JPanel panel_2 = new JPanel();
    panel_2.setLayout(new MigLayout("", stringTable[32], stringTable[19]));
    panel_2.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY,
        null), stringTable[85], TitledBorder.CENTER, TitledBorder.TOP,
        null, null));

    contentPane.add(panel_1, stringTable[22]);
    contentPane.add(panel_2, stringTable[15]);

    final JLabel label = new JLabel(stringTable[76]);
    panel_1.add(label, stringTable[25]);

    final JTextField nameField = new JTextField();
    nameField.setText(m_r.getName());
    nameField.setColumns(10);
    panel_1.add(nameField, stringTable[16]);

    final JLabel label_1 = new JLabel(stringTable[77]);
    panel_2.add(label_1, stringTable[25]);

    final JTextField textField = new JTextField();
    textField.setText("");
    textField.setColumns(10);
    panel_2.add(textField, stringTable[5]);

    final JTextField textField_1 = new JTextField();
    textField_1.setText("");
    textField_1.setColumns(10);
    panel_2.add(textField_1, stringTable[38]);

    final JTextField textField_2 = new JTextField();
    textField_2.setText("");
    textField_2.setColumns(10);
    panel_2.add(textField_2, stringTable[17]);

    final JLabel label_2 = new JLabel(stringTable[11]);
    panel_2.add(label_2, stringTable[20]);

    final JTextField textField_3 = new JTextField();
    textField_3.setText("");
    textField_3.setColumns(10);
    panel_2.add(textField_3, stringTable[45]);

    final String[] values = new String[] {"", "", ""};
    final JComboBox<String> comboBox = new JComboBox<String>(values);
    panel_2.add(comboBox, stringTable[83]);

    final JLabel label_3 = new JLabel(stringTable[40]);
    panel_2.add(label_3, stringTable[72]);

    final JTextField textField_4 = new JTextField();
    textField_4.setText("");
    textField_4.setColumns(10);
    panel_2.add(textField_4, stringTable[59]);

    final JComboBox<WaitUnit> comboBox_1 = new JComboBox<WaitUnit>(WaitUnit.values());
    comboBox_1.setSelectedItem(WaitUnit.SECONDS);
    panel_2.add(comboBox_1, stringTable[66]);

    final JLabel label_4 = new JLabel(stringTable[46]);
    panel_2.add(label_4, stringTable[30]);

    final JTextField textField_5 = new JTextField();
    textField_5.setText("");
    textField_5.setColumns(10);
    panel_2.add(textField_5, stringTable[48]);

    final JButton button = new JButton(stringTable[21]);
    button.addActionListener(e -> {

      int it = m_tm.getRowCount() + 1;

      double x = Double.parseDouble(textField.getText());
      double y = Double.parseDouble(textField_1.getText());
      double z = Double.parseDouble(textField_2.getText());
      Vector3 v3 = ChangeBuilder.fromDisplay(x, y, z);
      double h = Double.parseDouble(textField_3.getText());
      float heading = (float) (h * Math.PI / 180);
      String c = (String) comboBox.getSelectedItem();
      double w = Double.parseDouble(textField_4.getText());
      WaitUnit c2 = (WaitUnit) comboBox_1.getSelectedItem();
      long wd = (long) WaitUnit.convert(w, c2);
      String t = textField_5.getText();
      Account wpt = new Account(it, route, (float) v3.x, (float) v3.y, (float) v3.z, heading,
          c, wd, t);
      m_r.addAccount(wpt);
      Object[] o = new Object[] {it, x, y, z, h, c, AmountFormatter.format(wd), t};
      m_tm.addRow(o);
      textField.setText("");
      textField_1.setText("");
      textField_2.setText("");
      textField_3.setText("");
      comboBox.setSelectedItem("");
      textField_4.setText("");
      comboBox_1.setSelectedItem(WaitUnit.SECONDS);
      textField_5.setText("");
    });
    panel_2.add(button, stringTable[42]);

    final JSeparator separator = new JSeparator();
    panel_2.add(separator, stringTable[89]);

    final JSeparator separator2 = new JSeparator();
    panel_2.add(separator2, stringTable[0]);

    final JPanel panel = new JPanel();
    final JScrollPane scrollPane = new JScrollPane();
    panel.setLayout(new MigLayout("", stringTable[32], stringTable[19]));
    panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
        stringTable[56], TitledBorder.CENTER, TitledBorder.TOP,
        null, null));
    panel.add(scrollPane, stringTable[8]);
    contentPane.add(panel, stringTable[67]);

    // Waypoint table columns
    Object[] columnNames =
        {stringTable[64], stringTable[24], stringTable[63], stringTable[54], stringTable[53],
            stringTable[29], stringTable[35], stringTable[79]};
    if (mode == 0) {
      CodeHolder.reset(new CodeHolder[2]);
    }
    int i = 0;
    for (Object col : columnNames) {
      m_cl.put(col.toString(), i++);
    }
    m_tm = new WaypointTableModel(this, null, columnNames);
    if (m_r.getAccounts().size() > 0) {
      for (Account w : m_r.getAccounts()) {
        Vector3 cP = ChangeBuilder.toDisplay(w.getPosition().x, w.getPosition().y,
            w.getPosition().z);
        String it = w.getType();
        double h = w.getHeading();
        Object[] o = new Object[] {w.getIndex(), cP.x, cP.y, cP.z, h * 180 / Math.PI, it,
            AmountFormatter.format(w.getDuration()), w.getNote()};
        m_tm.addRow(o);
      }
    }
    m_table = new RouteTable(this, m_tm);
    scrollPane.setViewportView(m_table);
    m_table.addMouseListener(new TransactionRowListener(this));

    final JPanel panel_3 = new JPanel();
    contentPane.add(panel_3, stringTable[86]);

    final JButton button_1 = new JButton(route == null ? stringTable[31] : stringTable[37]);
    button_1.addActionListener(e -> {
      int code = RouteWindow.computeCode();

      if (m_r.getAccounts().size() == 0) {
        if (JOptionPane.showConfirmDialog(this, stringTable[13]
            + (route == null ? stringTable[27] : stringTable[28])
            + stringTable[41],
            (route == null ? stringTable[43] : stringTable[80])
                + stringTable[75], JOptionPane.YES_NO_OPTION) == 1) {
          return;
        }
      }
      m_r.setName(nameField.getText());
      m_r.commit();

      if (route == null) {
        if (getRoutes() != null) {
          p_app.addGroup(m_r);

          if (code != 0) {
            m_app.updateGroup(m_r);
          }
        }
      } else {
        m_app.updateGroup(m_r);
      }

      setVisible(false);
    });
    panel_3.setLayout(new MigLayout("", stringTable[1], stringTable[34]));
    panel_3.add(button_1, stringTable[68]);

    final JButton button_2 = new JButton(stringTable[33]);
    button_2.addActionListener(e -> setVisible(false));
    panel_3.add(button_2, stringTable[44]);

    final JButton button_3 =
        ButtonFactory.createButton(null, stringTable[18], stringTable[18], stringTable[18],
            stringTable[18], stringTable[50],
            null, new HelpAction(this, ""), new Messages(null,
                buildDescription()), 32);
    button_3.setSelected(false);
    panel_3.add(button_3, stringTable[58]);
  }

  /**
   * Builds the description of this window.
   */
  public String buildDescription() {

    final String s = stringTable[2];
    String message = "";
    message += stringTable[39];

    message += stringTable[69];
    if (s != null) {
      message += stringTable[47] + s + stringTable[73];
    }
    message += stringTable[87];
    message += stringTable[57];
    message += stringTable[65];
    message += stringTable[23];
    message += stringTable[60];
    message += stringTable[10];
    message += stringTable[78];
    message += stringTable[12];
    message += stringTable[36];
    message += stringTable[74];
    message += stringTable[81];
    message += stringTable[61];
    message += stringTable[12];
    message += stringTable[7];
    message += stringTable[55];
    message += stringTable[6];
    message += stringTable[70];
    message += stringTable[51];
    message += stringTable[49];
    message += stringTable[84];
    message += stringTable[62];
    message += stringTable[12];
    message += stringTable[9];
    message += stringTable[71];

    return message;
  }

  /**
   * Consumes desired key events.
   */
  @Override
  public boolean consumeKey(final KeyEvent e) {
    switch (e.getKeyCode()) {
      case KeyEvent.VK_CONTROL:
        break;

    }
    return true;
  }

  @Override
  public void mouseClicked(final MouseEvent arg0) {
  }

  @Override
  public void mouseEntered(final MouseEvent arg0) {
  }

  @Override
  public void mouseExited(final MouseEvent arg0) {
  }

  @Override
  public void mousePressed(final MouseEvent arg0) {
  }

  @Override
  public void mouseReleased(final MouseEvent arg0) {
  }

  private static final String[] stringTable;

  // Decodes the string table.
  static {
    final String[] table = new String[91];
    int count = 0;
    String encoded = "";
    int encodedLength = "".length();
    char partLength = 18;
    int position = -1;
    int key = 71;
    boolean secondPart = false;
    for (;;) {
      position++;
      final char[] chars = encoded.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        final int mask;
        switch (index % 7) {
          case 0:
            mask = 27;
            break;
          case 1:
            mask = 124;
            break;
          case 2:
            mask = 85;
            break;
          case 3:
            mask = 17;
            break;
          case 4:
            mask = 118;
            break;
          case 5:
            mask = 101;
            break;
          default:
            mask = 27;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      position += partLength;
      if (position < encodedLength) {
        partLength = encoded.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      secondPart = true;
      encoded = "";
      encodedLength = "".length();
      partLength = 18;
      position = -1;
      key = 57;
    }
    stringTable = table;
  }
}
