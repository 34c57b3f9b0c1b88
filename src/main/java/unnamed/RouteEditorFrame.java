package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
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
    final int mode = RouteWindow.computeCode();
    m_app = p_app;
    m_r = route;

    // Give title to the window
    setAlwaysOnTop(true);
    String n = "";
    if (m_r == null) {
      n = stringTable[82];
      n += (getRoutes() == null ? 0 : getRoutes().size()) + 1;
      m_r = new Group2(m_app, (getRoutes() == null ? 0 : getRoutes().size()) + 1, n);
    }
    setTitle((route == null ? stringTable[52] : stringTable[14]) + stringTable[3]);

    setBounds(100, 100, 450, 300);
    setPreferredSize(new Dimension(500, 700));
    contentPane = new JPanel();
    contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
    setContentPane(contentPane);
    contentPane.setLayout(new MigLayout("", stringTable[26], stringTable[88]));
    addWindowFocusListener(new FocusHandler(this, p_app));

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

    final String[] values = new String[] {"Roll", "Pitch", "Yaw"};
    final JComboBox<String> comboBox = new JComboBox<String>(values);
    panel_2.add(comboBox, stringTable[83]);

    final JLabel label_3 = new JLabel(stringTable[40]);
    panel_2.add(label_3, stringTable[72]);

    final JTextField textField_4 = new JTextField();
    textField_4.setText("");
    textField_4.setColumns(10);
    panel_2.add(textField_4, stringTable[59]);

    final JComboBox<Currency> comboBox_1 = new JComboBox<Currency>(Currency.values());
    comboBox_1.setSelectedItem(Currency.SECONDS);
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

      double x, y, z, h, w;
      try {
        x = Double.parseDouble(textField.getText());
        y = Double.parseDouble(textField_1.getText());
        z = Double.parseDouble(textField_2.getText());
        h = Double.parseDouble(textField_3.getText());
        w = Double.parseDouble(textField_4.getText());
      } catch (NumberFormatException nfe) {
        // no waypoint without a number in each of its number fields
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      Vector3 v3 = ChangeBuilder.fromDisplay(x, y, z);
      float heading = (float) (h * Math.PI / 180);
      String c = (String) comboBox.getSelectedItem();
      Currency c2 = (Currency) comboBox_1.getSelectedItem();
      long wd = (long) Currency.toBase(w, c2);
      String t = textField_5.getText();
      Account wpt = new Account(it, m_r, (float) v3.x, (float) v3.y, (float) v3.z, heading,
          c, wd, t);
      m_r.addAccount(wpt);
      Object[] o = new Object[] {it, x, y, z, h, c, AmountFormatter.format(wd), t};
      m_tm.addRow(o);
      textField.setText("");
      textField_1.setText("");
      textField_2.setText("");
      textField_3.setText("");
      comboBox.setSelectedItem("Roll");
      textField_4.setText("");
      comboBox_1.setSelectedItem(Currency.SECONDS);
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
    m_tm = new RowTableModel(this, null, columnNames);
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
    m_table = new EntryTable(this, m_tm);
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
    String encoded = "?^~:\u0011\u0012|j\u001b&v\u0000\u000e;.Te.\u000c\u0007\\`9F\u007f\u0007\u0001`O\rl\u0003\u001d_v\u000f|G2\u0004^W(9\u001bw2XV3.\u0005\u000eTg\"T\u000e?^~:\u0011\u0013|l\u0017u$^U$;|Z2$^W(9\u001be?EJ3)O2!P[,3R|\"B\u00025/\u001ba\"^P98\u001b}8][|+Sw8\u0011[3)\u001bq9_D5.V<\u000e`Y,\u0014DV(3Uaj\u001e@b\u0011?^~:\u0011\u0012|l\u001b&v\u0006\u000e;.Te\u0010\u0014^~&\u000b\u0002(4RavEG$(\u0015\u0016`Y`h\u007fM(9\u000127\u0011D.9^2\"TZ(r\u000c\u0014^s2XL;|\u0013\u00a2\u007f\u000b\u0008`Y`h\r@.b\u001d\u0008S{%\u0011P3)OwvYC/|U}vFC%,T{8EQr|\n\u0019_{\"\u0011P3)Ow\r?^~:\u0011\u0012|m\u0017u$^U\u0012?^~:\u0011\u0013|l\u001b!v\u0000\u000e;.Te.\u000e?^~:\u0011\u0011|l\u0017u$^U$\u00085Ut9\u001fR2;\u0012\u0007fI\u000bj\u007f\u0007\u0001`O\rly;.Te\u000b\u0018?^~:\u0011\u0012|m\u0017s:XE2$\u001bf$PK05Uu\u0003\u001d_v\r?^~:\u0011\u0012|l\u0017u$^U4`Y`he[,9\u00012\"YG|=C{%\u0011M:|Oz3\u0011V).U2~cM00\u00172\u0006XV?4\u001b}$\u0011{=+\u0012<\u0001\u0004\u0018?^~:\u0011\u0012|l\u0017s:XE2$\u001bf$PK05Uu\u0006\u0007\\`9F\u007f\u0006\u001fIw7EG\u0004\u000fZd3\u0004\u0008Bb3\u0018?^~:\u0011\u0012|o\u0017s:XE2$\u001bf$PK05Uu\u0006\u001fIw7EG\u0014\u0007fI1CM+\u0001`u$^U\u0001\u0007\\`9F\u007f\u0006\u001fZ|5TN\u0002\u0007f\t\u000bZ{\"\u0011\n1/\u0012\u000c`Y,\u0002P@09\u0007=4\u000f\u0004\u000fZd3\u000e?^~:\u0011\u0010|l\u0017u$^U$\u0019`Sf;]\u001c`>\u0005@9DV9|^v?EM.`\u0014ph\u0005\u000bZ{\"\u000b\u000b|RfvPL%+Zki\u0018?^~:\u0011\u0011|h\u0017s:XE2$\u001bf$PK05Uu\t\u0012^evCM)(^\u0008?^~:\u0011\u0010|l\u000e?^~:\u0011\u0013|m\u0017u$^U$\u0005\u0012Tf3\u000b-`Y`hwK00\u001b{8\u0011C|+Zk&^K2(\u001cavWK90_avPL8|K`3BQ|`Y,\u0012?^~:\u0011\u0013|o\u001b!v\u0000\u000e;.Te.\u0012|Xs8_M(|YwvTF5(^vm\u00065X}8B\r=`Y`hp\u0002.3Nf3\u0011V4=O27_\u00025(^\u007fvCW2/\u001b}8\u0011C(|Oz3\u0011U52_}!\u0016Q|?N`$TL(|O{;T\t\u0012^evCM)(^\u000b\u0014^s2XL;|\u0013\u00a2\u007f\u0001\u0006G`Y`hrP9=Owv^P|\u000fZd3\u0011Q(3Iw%\u0011V49\u001b`9DV9|\u0013z3PF52\\avXL|.Zv?PL/p\u001be7XV/|R|v\\Qug\t\u000bZk&^K2(H#`Y`haM/5O{9_\u0018|\u0004\u00172\u000f\u0011C28\u001bHvXL|1^f$TQr\u0008?^~:\u0011\u0011|l\u000e?^~:\u0011\u0013|n\u0017u$^U$G`Y`hfC5(\u00012>^U|0T|1\u0011V49\u001b`9DV9|Hf7HQ|=O2\"YG|+Zk&^K2(\u00172?_\u0002(4^2#_K(|Xz9BG2r@`Y`hcK;4O?5]K?7\u001bsvFC5(\u001bf9\u0011Q9(\u001b{\"\u001d\u0002=8_2\"^\u00025(\u001b}$\u0011Q)>O`7RV|:I};\u0011K(r8`Y`hfC%,T{8EQ|=_v3U\u00023.\u001bv3]G(9_25YC2;^2\"YG|.Tg\"T\u0002=(\u001b}8RGr\u0001\u0005\u0001\u007f7`Y`hyG=8R|1\u000b\u0002(4^22XP9?O{9_\u0002=(\u001bf>T\u0002+=Bb9XL(p\u001b{8\u0011F9;Iw3B\u000c\u000e?^~:\u0011\u0010|n\u0017u$^U$\r?^~:\u0011\u0012|n\u0017u$^U\u0008?^~:\u0011\u0013|l[`Y`huG:5Uw%\u0011C|.Tg\"T\u0018|5Oav_C19\u001bs8U\u0002(4^2!P[,3R|\"B\u0002(4ZfvEJ9|Rf3\\Q|:T~:^U52\\2?E\u0002,=Haz\u0011K2|T`2TPr6`Y`hrC2?^~vRN3/^avEJ9|L{8UM+|L{\"YM)(\u001ba\"^P52\\2\"YG|2Z\u007f3\u001f\u0007`\u0014z\"\\Nb\u0018?^~:\u0011\u0012|n\u0017s:XE2$\u001bf$PK05Uu\u001f`\u0014ph\u0011V3|Zb&TL8|RfvEM|(SwvEC>0^<0`Y`hcK;4O?5]K?7\u001bsv_W1>^`vEM|8^~3EG|5OavFC%,T{8E\u0019\u000ef\u001b|9\u0011U=%K}?_V/\u0005\u0012Z\u007f3\u000b\t\u000cTa?EK32\u0001.`Y`h\u007fW1>^`%\u0011V=7^27\u0011R35UfvPQ|8^q?\\C0|Hw&PP=(T`x\u0004\u0012Tf3\n\u0019_{\"\u0011P3)Ow\u001e|Oz3\u0011M(4^`%\u0011C.9\u001b|#\\@9.^vvPL9+\u0015\u0006\u000eTg\"T\u0002\u000e?^~:\u0011\u0010|m\u0017u$^U$\u0015|Rf%\u0011O92N2$TD)/^avXVr\u0008\u000bZk&^K2(\u000e?^~:\u0011\u0012|o\u0017u$^U$\u0015`Y`h\r@.b\u0007phwK90_aj\u001e@b\u000c\u0007fI\u000bjE.3LO\rl";
    int encodedLength = "?^~:\u0011\u0012|j\u001b&v\u0000\u000e;.Te.\u000c\u0007\\`9F\u007f\u0007\u0001`O\rl\u0003\u001d_v\u000f|G2\u0004^W(9\u001bw2XV3.\u0005\u000eTg\"T\u000e?^~:\u0011\u0013|l\u0017u$^U$;|Z2$^W(9\u001be?EJ3)O2!P[,3R|\"B\u00025/\u001ba\"^P98\u001b}8][|+Sw8\u0011[3)\u001bq9_D5.V<\u000e`Y,\u0014DV(3Uaj\u001e@b\u0011?^~:\u0011\u0012|l\u001b&v\u0006\u000e;.Te\u0010\u0014^~&\u000b\u0002(4RavEG$(\u0015\u0016`Y`h\u007fM(9\u000127\u0011D.9^2\"TZ(r\u000c\u0014^s2XL;|\u0013\u00a2\u007f\u000b\u0008`Y`h\r@.b\u001d\u0008S{%\u0011P3)OwvYC/|U}vFC%,T{8EQr|\n\u0019_{\"\u0011P3)Ow\r?^~:\u0011\u0012|m\u0017u$^U\u0012?^~:\u0011\u0013|l\u001b!v\u0000\u000e;.Te.\u000e?^~:\u0011\u0011|l\u0017u$^U$\u00085Ut9\u001fR2;\u0012\u0007fI\u000bj\u007f\u0007\u0001`O\rly;.Te\u000b\u0018?^~:\u0011\u0012|m\u0017s:XE2$\u001bf$PK05Uu\u0003\u001d_v\r?^~:\u0011\u0012|l\u0017u$^U4`Y`he[,9\u00012\"YG|=C{%\u0011M:|Oz3\u0011V).U2~cM00\u00172\u0006XV?4\u001b}$\u0011{=+\u0012<\u0001\u0004\u0018?^~:\u0011\u0012|l\u0017s:XE2$\u001bf$PK05Uu\u0006\u0007\\`9F\u007f\u0006\u001fIw7EG\u0004\u000fZd3\u0004\u0008Bb3\u0018?^~:\u0011\u0012|o\u0017s:XE2$\u001bf$PK05Uu\u0006\u001fIw7EG\u0014\u0007fI1CM+\u0001`u$^U\u0001\u0007\\`9F\u007f\u0006\u001fZ|5TN\u0002\u0007f\t\u000bZ{\"\u0011\n1/\u0012\u000c`Y,\u0002P@09\u0007=4\u000f\u0004\u000fZd3\u000e?^~:\u0011\u0010|l\u0017u$^U$\u0019`Sf;]\u001c`>\u0005@9DV9|^v?EM.`\u0014ph\u0005\u000bZ{\"\u000b\u000b|RfvPL%+Zki\u0018?^~:\u0011\u0011|h\u0017s:XE2$\u001bf$PK05Uu\t\u0012^evCM)(^\u0008?^~:\u0011\u0010|l\u000e?^~:\u0011\u0013|m\u0017u$^U$\u0005\u0012Tf3\u000b-`Y`hwK00\u001b{8\u0011C|+Zk&^K2(\u001cavWK90_avPL8|K`3BQ|`Y,\u0012?^~:\u0011\u0013|o\u001b!v\u0000\u000e;.Te.\u0012|Xs8_M(|YwvTF5(^vm\u00065X}8B\r=`Y`hp\u0002.3Nf3\u0011V4=O27_\u00025(^\u007fvCW2/\u001b}8\u0011C(|Oz3\u0011U52_}!\u0016Q|?N`$TL(|O{;T\t\u0012^evCM)(^\u000b\u0014^s2XL;|\u0013\u00a2\u007f\u0001\u0006G`Y`hrP9=Owv^P|\u000fZd3\u0011Q(3Iw%\u0011V49\u001b`9DV9|\u0013z3PF52\\avXL|.Zv?PL/p\u001be7XV/|R|v\\Qug\t\u000bZk&^K2(H#`Y`haM/5O{9_\u0018|\u0004\u00172\u000f\u0011C28\u001bHvXL|1^f$TQr\u0008?^~:\u0011\u0011|l\u000e?^~:\u0011\u0013|n\u0017u$^U$G`Y`hfC5(\u00012>^U|0T|1\u0011V49\u001b`9DV9|Hf7HQ|=O2\"YG|+Zk&^K2(\u00172?_\u0002(4^2#_K(|Xz9BG2r@`Y`hcK;4O?5]K?7\u001bsvFC5(\u001bf9\u0011Q9(\u001b{\"\u001d\u0002=8_2\"^\u00025(\u001b}$\u0011Q)>O`7RV|:I};\u0011K(r8`Y`hfC%,T{8EQ|=_v3U\u00023.\u001bv3]G(9_25YC2;^2\"YG|.Tg\"T\u0002=(\u001b}8RGr\u0001\u0005\u0001\u007f7`Y`hyG=8R|1\u000b\u0002(4^22XP9?O{9_\u0002=(\u001bf>T\u0002+=Bb9XL(p\u001b{8\u0011F9;Iw3B\u000c\u000e?^~:\u0011\u0010|n\u0017u$^U$\r?^~:\u0011\u0012|n\u0017u$^U\u0008?^~:\u0011\u0013|l[`Y`huG:5Uw%\u0011C|.Tg\"T\u0018|5Oav_C19\u001bs8U\u0002(4^2!P[,3R|\"B\u0002(4ZfvEJ9|Rf3\\Q|:T~:^U52\\2?E\u0002,=Haz\u0011K2|T`2TPr6`Y`hrC2?^~vRN3/^avEJ9|L{8UM+|L{\"YM)(\u001ba\"^P52\\2\"YG|2Z\u007f3\u001f\u0007`\u0014z\"\\Nb\u0018?^~:\u0011\u0012|n\u0017s:XE2$\u001bf$PK05Uu\u001f`\u0014ph\u0011V3|Zb&TL8|RfvEM|(SwvEC>0^<0`Y`hcK;4O?5]K?7\u001bsv_W1>^`vEM|8^~3EG|5OavFC%,T{8E\u0019\u000ef\u001b|9\u0011U=%K}?_V/\u0005\u0012Z\u007f3\u000b\t\u000cTa?EK32\u0001.`Y`h\u007fW1>^`%\u0011V=7^27\u0011R35UfvPQ|8^q?\\C0|Hw&PP=(T`x\u0004\u0012Tf3\n\u0019_{\"\u0011P3)Ow\u001e|Oz3\u0011M(4^`%\u0011C.9\u001b|#\\@9.^vvPL9+\u0015\u0006\u000eTg\"T\u0002\u000e?^~:\u0011\u0010|m\u0017u$^U$\u0015|Rf%\u0011O92N2$TD)/^avXVr\u0008\u000bZk&^K2(\u000e?^~:\u0011\u0012|o\u0017u$^U$\u0015`Y`h\r@.b\u0007phwK90_aj\u001e@b\u000c\u0007fI\u000bjE.3LO\rl".length();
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
      encoded = "A \u0000Dol\u0002\u0017eX\u0008~pEP*\u001bP\u0002y\u0018";
      encodedLength = "A \u0000Dol\u0002\u0017eX\u0008~pEP*\u001bP\u0002y\u0018".length();
      partLength = 18;
      position = -1;
      key = 57;
    }
    stringTable = table;
  }
}
