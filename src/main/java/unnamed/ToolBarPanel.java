package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import geometry.Vector3;

public class ToolBarPanel {

   SceneView board;

   private JToolBar toolBar;

   private JRadioButton firstModeButton = null;
   private JRadioButton secondModeButton = null;
   private JRadioButton thirdModeButton = null;
   private JRadioButton fourthModeButton = null;
   private JRadioButton firstOptionButton = null;
   private JRadioButton secondOptionButton = null;
   private JRadioButton thirdOptionButton = null;
   private JRadioButton fourthOptionButton = null;
   private JRadioButton fifthOptionButton = null;
   private JRadioButton sixthOptionButton = null;
   private JButton firstActionButton = null;
   private JButton secondActionButton = null;
   private JButton thirdActionButton = null;
   private JButton fourthActionButton = null;
   private JButton fifthActionButton = null;
   private JLabel statusLabel = null;

   private ProgressWidget holder = new ProgressWidget();

   private boolean built = false;
   private Clipboard clipboard = null;

   public ToolBarPanel(SceneView board) {
      this.board = board;
      this.toolBar = this.buildToolBar();
   }

   private JToolBar buildToolBar() {
      JToolBar toolbar = new JToolBar(SwingConstants.HORIZONTAL);
      toolbar.setFloatable(false);

      int iconSize = 26;

      String iconDir = strings[8];
      String modeIconDir = String.valueOf(iconDir) + strings[36];

      JToolBar toolbar1 = new JToolBar();
      toolbar1.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(), new EmptyBorder(0, 1, 0, 1)));

      Messages messages = Messages.TOOLBAR_STYLE;
      JRadioButton button = ButtonFactory.createIconRadioButton(messages, ButtonFactory.listOf(strings[37], strings[2], strings[63]), modeIconDir, null, null, new Messages(strings[73]), iconSize);
      button.addActionListener(arg -> applyOption(1, 1, board.getShapeMode()));
      toolbar1.add(button);
      this.firstModeButton = button;

      JRadioButton button1 = ButtonFactory.createIconRadioButton(messages, ButtonFactory.listOf(strings[51], strings[42], strings[19]), modeIconDir, null, null, new Messages(strings[30]), iconSize);
      button1.addActionListener(arg -> applyOption(1, 2, board.getShapeMode()));
      button1.setDisabledIcon(IconLoader.loadIconFromDirectory(modeIconDir, strings[21], iconSize));
      toolbar1.add(button1);
      this.secondModeButton = button1;

      JRadioButton button2 = ButtonFactory.createIconRadioButton(messages, ButtonFactory.listOf(strings[18], strings[71], strings[77]), modeIconDir, null, null, new Messages(strings[31]), iconSize);
      button2.addActionListener(arg -> applyOption(2, board.getDisplayModeIndex(), 2));
      toolbar1.add(button2);
      this.thirdModeButton = button2;

      JRadioButton button3 = ButtonFactory.createIconRadioButton(messages, ButtonFactory.listOf(strings[69], strings[33], strings[25]), modeIconDir, null,
            null, new Messages(strings[32]), iconSize);
      button3.addActionListener(arg -> applyOption(2, board.getDisplayModeIndex(), 1));
      toolbar1.add(button3);
      this.fourthModeButton = button3;

      String icon = strings[67];
      String pressedIcon = icon;
      String rolloverIcon = icon;
      String selectedIcon = icon;
      JRadioButton button4 = ButtonFactory.createToggle(messages, icon, pressedIcon, rolloverIcon, selectedIcon, iconDir, null, new FirstOptionListener(this, ""),
            new Messages(strings[14]), iconSize);
      toolbar1.add(button4);
      this.firstOptionButton = button4;
      firstOptionButton.setSelected(true);

      icon = strings[34];
      pressedIcon = strings[70];
      rolloverIcon = pressedIcon;
      selectedIcon = pressedIcon;
      JRadioButton button5 = ButtonFactory.createToggle(messages, icon, pressedIcon, rolloverIcon, selectedIcon, iconDir, null, new SecondOptionListener(this, ""),
            new Messages(strings[9]), iconSize);
      toolbar1.add(button5);
      this.secondOptionButton = button5;
      secondOptionButton.setSelected(true);

      icon = strings[0];
      pressedIcon = icon;
      rolloverIcon = icon;
      selectedIcon = icon;
      JRadioButton button6 = ButtonFactory.createToggle(messages, icon, pressedIcon, rolloverIcon, selectedIcon, iconDir, null, new ThirdOptionListener(this, ""),
            new Messages(strings[68]), iconSize);
      toolbar1.add(button6);
      this.thirdOptionButton = button6;
      thirdOptionButton.setSelected(true);

      icon = strings[65];
      pressedIcon = strings[41];
      rolloverIcon = strings[35];
      selectedIcon = strings[16];
      JRadioButton button7 = ButtonFactory.createToggle(messages, icon, pressedIcon, rolloverIcon, selectedIcon, iconDir, null, new FourthOptionListener(this, ""),
            new Messages(strings[72]), iconSize);
      toolbar1.add(button7);
      this.fourthOptionButton = button7;
      fourthOptionButton.setSelected(board.isShowLabels());

      icon = strings[49];
      JRadioButton button8 = ButtonFactory.createToggle(messages, icon, icon, icon, icon, iconDir, null, new FifthOptionListener(this, ""),
            new Messages(strings[27]), iconSize);
      toolbar1.add(button8);
      this.fifthOptionButton = button8;

      icon = strings[24];
      JRadioButton button9 = ButtonFactory.createToggle(messages, icon, icon, icon, icon, iconDir, null, new SixthOptionListener(this, ""),
            new Messages(strings[44]), iconSize);
      toolbar1.add(button9);
      this.sixthOptionButton = button9;

      toolbar.add(toolbar1);

      toolbar.addSeparator();

      JToolBar toolbar2 = new JToolBar();
      toolbar2.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(), new EmptyBorder(0, 1, 0, 1)));

      toolbar2.addSeparator();

      this.board.getSelectedNode();
      icon = strings[62];
      JButton button10 = ButtonFactory.createButton(messages, icon, icon, icon, icon, iconDir, null, new FirstButtonListener(this, ""), new Messages(strings[45]),
            iconSize);
      button10.setEnabled(Feature.PLATINE_DETECTION.isEnabled());
      toolbar2.add(button10);

      toolbar2.addSeparator();

      this.firstActionButton = button10;
      this.firstActionButton.setDisabledIcon(IconLoader.loadIconFromDirectory(iconDir, strings[26], iconSize));

      icon = strings[78];
      JButton button11 = ButtonFactory.createButton(messages, icon, icon, icon, icon, iconDir, null, new SecondButtonListener(this, ""),
            new Messages(strings[10]), iconSize);
      button11.setEnabled(Feature.PLATINE_DETECTION.isEnabled());
      toolbar2.add(button11);

      toolbar2.addSeparator();

      this.secondActionButton = button11;
      this.secondActionButton.setDisabledIcon(IconLoader.loadIconFromDirectory(iconDir, strings[1], iconSize));

      icon = strings[46];
      pressedIcon = strings[28];
      rolloverIcon = strings[5];
      selectedIcon = strings[50];
      JButton button12 = ButtonFactory.createButton(messages, icon, pressedIcon, rolloverIcon, selectedIcon, iconDir, null, new ThirdButtonListener(this, ""), new Messages(strings[64]),
            iconSize);
      button12.setEnabled(Feature.PLATINE_DETECTION.isEnabled());
      toolbar2.add(button12);

      toolbar2.addSeparator();

      this.thirdActionButton = button12;
      this.thirdActionButton.setDisabledIcon(IconLoader.loadIconFromDirectory(iconDir, strings[23], iconSize));

      icon = strings[74];
      pressedIcon = strings[6];
      rolloverIcon = strings[55];
      selectedIcon = strings[4];
      JButton button13 = ButtonFactory.createButton(messages, icon, pressedIcon, rolloverIcon, selectedIcon, iconDir, null, new FourthButtonListener(this, ""),
            new Messages(strings[80]), iconSize);
      button13.setEnabled(Feature.PLATINE_DETECTION.isEnabled());
      toolbar2.add(button13);

      toolbar2.addSeparator();

      this.fourthActionButton = button13;
      this.fourthActionButton.setDisabledIcon(IconLoader.loadIconFromDirectory(iconDir, strings[13], iconSize));

      toolbar.add(toolbar2);

      icon = strings[56];
      JButton button14 = ButtonFactory.createButton(messages, icon, icon, icon, icon, iconDir, null, new FifthButtonListener(this, ""), new Messages(strings[39]),
            iconSize);
      toolbar.add(Box.createHorizontalGlue());
      toolbar.add(button14);
      this.fifthActionButton = button14;

      this.statusLabel = new JLabel(strings[15]);
      this.statusLabel.setFont(new Font(strings[76], Font.BOLD, 14));
      this.statusLabel.setBorder(new EmptyBorder(5, 20, 5, 10));

      this.attachPopup(this.statusLabel, Messages.format(strings[43], new Object[0]), true);

      toolbar.add(this.statusLabel);

      built = true;
      toolbar.invalidate();

      return toolbar;
   }

   private void attachPopup(JLabel label, String text, boolean clear) {
      JPopupMenu popup = new JPopupMenu();
      attachMenu(label, popup);

      JMenuItem item = new JMenuItem(text);
      item.addActionListener(arg -> {
         String str = label.getText();

         if (clear) {
            if (str.contains(strings[48]))
               str = str.substring(str.indexOf(strings[48]) + 1);

            if (str.contains("("))
               str = str.substring(0, str.indexOf("("));
         }

         StringSelection ss = new StringSelection(str.trim());
         clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
         clipboard.setContents(ss, null);
      });
      popup.add(item);
   }

   private static void attachMenu(Component component, JPopupMenu popup) {
      PopupMouseHandler listener = new PopupMouseHandler(popup);
      component.addMouseListener(listener);
   }

   public void refresh() {
      AppState[] instances = getInstances();

      if (!built)
         return;

      ModelNode node = this.board.getSelectedNode();
      this.firstModeButton.setVisible(true);
      this.secondModeButton.setVisible(true);
      this.thirdModeButton.setVisible(true);
      this.fourthModeButton.setVisible(true);
      this.firstOptionButton.setVisible(true);
      this.secondOptionButton.setVisible(true);
      this.thirdOptionButton.setVisible(true);
      this.fourthOptionButton.setVisible(true);
      this.fifthOptionButton.setVisible(true);
      this.sixthOptionButton.setVisible(true);

      this.firstActionButton.setVisible(true);
      this.secondActionButton.setVisible(true);
      this.thirdActionButton.setVisible(true);
      this.fifthActionButton.setVisible(true);
      this.statusLabel.setVisible(true);

      if (node == null)
         return;

      Vector3 normal = node.getNormal();

      boolean horFlag = Math.abs(normal.y) == 1.0;

      if (!horFlag || instances == null) {
         this.thirdModeButton.setToolTipText(Messages.format(strings[40], new Object[0]));
         this.fourthModeButton.setToolTipText(Messages.format(strings[59], new Object[0]));
      } else {
         this.thirdModeButton.setToolTipText(Messages.format(strings[7], new Object[0]));
         this.fourthModeButton.setToolTipText(Messages.format(strings[20], new Object[0]));
      }

      boolean is2D = board.getDisplayModeIndex() == 1;

      if (is2D) {
         String name = node.getType();

         if (name.equals(strings[79]) || name.equals(strings[53]) || name.equals(strings[75])
               || name.equals(strings[3]))
         {
            this.secondModeButton.setEnabled(false);
            if (instances == null)
               this.secondModeButton.setEnabled(true);
         } else
            this.secondModeButton.setEnabled(true);

         this.firstModeButton.setSelected(board.getDisplayModeIndex() == 1);
         this.secondModeButton.setSelected(board.getDisplayModeIndex() != 1);

         if (instances == null) {
            this.thirdModeButton.setSelected(board.getShapeMode() == 2);
            this.fourthModeButton.setSelected(board.getShapeMode() == 1);
         }
      } else {
         this.thirdModeButton.setSelected(board.getShapeMode() == 2);
         this.fourthModeButton.setSelected(board.getShapeMode() == 1);
      }

      boolean isRoot = node.isRoot();
      this.firstOptionButton.setVisible(isRoot);
      this.secondOptionButton.setVisible(isRoot);
      this.thirdOptionButton.setVisible(isRoot);
      this.fourthOptionButton.setVisible(isRoot);
      this.fifthOptionButton.setVisible(isRoot);
      this.sixthOptionButton.setVisible(isRoot);
      this.secondActionButton.setVisible(isRoot);
      this.thirdActionButton.setVisible(isRoot);
      this.fifthActionButton.setVisible(isRoot);

      String title1 = node.getName();
      String title2 = node.getName();
      boolean empty = title2.startsWith(strings[57]);
      String name = empty ? strings[29] : title1;
      this.secondActionButton.setMinimumSize(new Dimension(50, 40));

      if (node.hasFlag((byte) 2) || instances == null) {
         this.firstActionButton.setEnabled(true);
         this.firstActionButton.setToolTipText(Messages.format(strings[11], new Object[0]));
         this.secondActionButton.setEnabled(true);
         this.secondActionButton.setToolTipText(Messages.format(strings[22], new Object[0]));

         this.statusLabel.setText(String.valueOf(name) + strings[48] + node.getId());
         this.statusLabel.setToolTipText(this.statusLabel.getText());
         this.statusLabel.setFont(new Font(strings[76], Font.BOLD, 14));
         this.statusLabel.setForeground(Color.BLACK);
         this.secondActionButton.setMinimumSize(new Dimension(100, 40));
      } else {
         this.firstActionButton.setEnabled(false);
         this.firstActionButton.setToolTipText(Messages.format(strings[61], new Object[0]));
         this.secondActionButton.setEnabled(false);
         this.secondActionButton.setToolTipText(Messages.format(strings[12], new Object[0]));

         this.statusLabel.setText(String.valueOf(name) + strings[52] + node.getId() + Messages.format(strings[17], new Object[0]));
         this.statusLabel.setToolTipText(this.statusLabel.getText());
         this.statusLabel.setFont(new Font(strings[60], Font.ITALIC, 14));
         this.statusLabel.setForeground(Color.GRAY);
      }

      this.thirdActionButton.setMinimumSize(new Dimension(50, 40));

      String tec = node.getType();

      if (node.hasFlag((byte) 2)) {
         if (node.isLocked() && tec.equals(strings[54])) {
            thirdActionButton.setEnabled(true);
            thirdActionButton.setToolTipText(Messages.format(strings[58], new Object[0]));
            this.thirdActionButton.setMinimumSize(new Dimension(100, 40));
         }
      }
   }

   public void applyOption(int colorMode, int displayMode, int shapeMode) {
      ModelNode node = board.getSelectedNode();
      if (node != null) {
         switch (colorMode) {
         case 1: {
            String type = node.getType();
            if (type.equals(strings[54]) || type.equals(strings[38]) || type.equals(strings[47])
                  || type.equals(strings[66]))
               displayMode = 1;

            break;
         }
         }
      }

      board.setColorMode(colorMode);
      board.setDisplayMode(displayMode);
      board.setShapeMode(shapeMode);
      board.resetView();
      refresh();
   }

   public JToolBar getToolBar() {
      return toolBar;
   }

   public static void setInstances(AppState[] v) {
      ToolBarPanel.instances = v;
   }

   public static AppState[] getInstances() {
      return instances;
   }

   private static AppState[] instances = null;
   private static final String[] strings = decodeStrings();

   // Decodes the two length-prefixed blocks of XOR-masked strings.
   private static String[] decodeStrings() {
      String[] decoded = new String[81];
      int count = 0;
      setInstances(new AppState[1]);
      String data = "]rD]\u0019o|\n_~F\u001c\u0008e5]uM\u0014I~L\u0012\u001cmorhO\u001f\u000cboH\u007f\u0004\u0003\u0007f\u0004ArD\u0016\nI~F\u0016\u001dd5]uM\nNzD\u0010\u000cm5]uM\nI~F\u0016\u001dd5]uM\u001d^xO\u001d\u000cWrHl\u0004\u001e\u0006e~\u0003oE\u0003Git_rP\u001c\u0007uzA\u0006DxE\u001d\u001a.\u0016^xO\u001d\u000cWrHl\u0004\u001c\u0019urBu\u0004\u0015\u0008b~^\u001c^xO\u001d\u000cWrHl\u0004\u0012\nurBu\u0004\u0001\u000cbzAx_\u001f\u0008u~\u0019^xO\u001d\u000cWrHl\u0004\u0012\nurBu\u0004\u0000\u000co\u007f\u0003oC\u0003%^xO\u001d\u000cWrHl\u0004\u0012\nurBu\u0004\u0001\u000cbzAx_\u001f\u0008u~\u0003\u007fC\u0000\u0008cwH\u007f\nI~F\u0016\u001dd5]uM\u0016^xO\u001d\u000cWrHl\u0004\u001c\u0019urBu\u0004\u0016\rf~^\u000fct\n\u0000\u0001`kH;I\u001b\u0006r~C\nAzH\u0016\u0005r5]uM\u001a^xO\u001d\u000cWrHl\u0004\u0000\u001d`oXh\u0004\u0006\u0007bsHxA\u0016\r\t]wK\u0007\u000c/kC|\rJiC\u00176cwX~\u0004\u0003\u0007f\u001e^xO\u001d\u000cWrHl\u0004\u001e\u0006e~\u0003hC\u0017\u000c/sBiC\t\u0006ooLw\u0008JiC\u0017GquJ ^xO\u001d\u000cWrHl\u0004\u0012\nurBu\u0004\u0001\u000cbzAx_\u001f\u0008u~\u0003oC\u0003\nNzD\u0010\u000cm5]uM\u0007HbO]\u0019o|";
      int length = data.length();
      char segmentLength = '\u0007';
      int index = -1;
      int salt = 22;
      while (true) {
         index++;
         char[] chars = data.substring(index, index + segmentLength).toCharArray();
         int pos = 0;
         do {
            int key;
            switch (pos % 7) {
            case 0:
               key = 59;
               break;
            case 1:
               key = 13;
               break;
            case 2:
               key = 60;
               break;
            case 3:
               key = 101;
               break;
            case 4:
               key = 127;
               break;
            case 5:
               key = 23;
               break;
            default:
               key = 13;
               break;
            }
            chars[pos] = (char) (chars[pos] ^ (salt ^ key));
         } while (++pos < chars.length);
         decoded[count++] = new String(chars).intern();

         if ((index += segmentLength) < length) {
            segmentLength = data.charAt(index);
            continue;
         }

         if (salt == 9)
            return decoded;

         // switch to the second block
         data = "At]\t\u0004{[Ph@\tXnjU\u000bSjT\u0000\u000fma\u001ct[\u000b\u0015AgP\u0002\u0013HmWs\u001b\u0003\u0006jm]j\u001b\r\u000e{w\nQe[\u000f\u0013r*BjR\t\u001ajZL\u0018\u007fiW-\u0017AgP\u0002\u0013HmWs\u001b\u0001\u0019za\u001c`P\u0018\u0017whW`\u0012AgP\u0002\u0013HmWs\u001b\u0001\u0019za\u001cpZ\u001c\u0013AgP\u0002\u0013HmWs\u001b\u0001\u0019za\u001cw\\\u0008\u0013\u0013At]\t\u0004{[AaY\t\u0015jaV*E\u0002\u0011\nDmP\u001bEz*BjR\n^eW\t\u001am*BjR\u0006_kQ\t\u00051\u000bVaS\r\u0003rp\u001ct[\u000b\u0005BhT\u0002\u0013\u0018AgP\u0002\u0013HmWs\u001b\r\u0015jm]j\u001b\u001e\u0013raSwP\u0016AgP\u0002\u0013HmWs\u001b\u0001\u0019za\u001cpZ\u001cXjmB\n^eW\t\u001am*BjR\u0011Uv\\\u0008)ma^aV\u0018\u0013z*BjR\u0015AgP\u0002\u0013HmWs\u001b\u001f\u0002\u007fpGw\u001b\u000f\u0019n}\u0019AgP\u0002\u0013HmWs\u001b\u0003\u0006jm]j\u001b\u0008\u0013je[hP\u0008\u0015AgP\u0002\u0013HmWs\u001b\r\u0015jm]j\u001b\u001f\u0013p`\nQe[\u000f\u0013r*BjR\u0004TeV\t\u0002\u0008$\n^aR\t\u0018z*BjR\nQe[\u000f\u0013r*BjR\u0008Uv\\\u0008XnjU\u0002\u0008$\u0006]v\\\u000b\u001fp\u0007AqG\n\u0017}a\nVaY\t\u0002{*BjR\u0008^kV\u0007XnjU\u0007Gj[\r\u001b{`\u001bAgP\u0002\u0013HmWs\u001b\r\u0015jm]j\u001b\u001e\u0013skDa\u001b\u0018\u001fn\u0017AgP\u0002\u0013HmWs\u001b\u0001\u0019za\u001cw\\\u0008\u00130p[t\tae[\u001f%{v[b\u001eAgP\u0002\u0013HmWs\u001b\r\u0015jm]j\u001b\u001f\u0013p`\u001c`\\\u001f\u0017|hW`\u000bSjT\u0000\u000fma\u001ct[\u000b\u0010VaS\r\u0003rpmfY\u0019\u00130t\\c\u0017AgP\u0002\u0013HmWs\u001b\r\u0015jm]j\u001b\u001e\u0013skDa\n^eW\t\u001am*BjR\u0005Be[\t\u001a\u000e_kQ\t[ie^hFB\u0006pc\u0017AgP\u0002\u0013HmWs\u001b\u0003\u0006jm]j\u001b\u000b\u001aqfSh\nAt]\t\u0004{*BjR\nDmP\u001bEz*BjR\u0012BhT\u0018\u0013AwWhP\u000f\u0002{`\u001ct[\u000b\u0017AgP\u0002\u0013HmWs\u001b\u0003\u0006jm]j\u001b\u0000\u0017|a^w\u0014AgP\u0002\u0013HmWs\u001b\u0001\u0019za\u001ctY\r\u001fp\nVaY\t\u0002{*BjR\u0004S|\\\u001f\tae[\u001f%{v[b\u000eBhT\u0018\u0013Af^qPB\u0006pc\n@aY\u0003\u0017z*BjR\u0005Bk\\\u0002\u0002\u0017AgP\u0002\u0013HmWs\u001b\r\u0015jm]j\u001b\u0008\u0013raFa";
         length = data.length();
         segmentLength = '\u000f';
         index = -1;
         salt = 9;
      }
   }
}
