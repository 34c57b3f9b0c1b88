package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import net.miginfocom.swing.MigLayout;

public class PropertyPanel extends JPanel implements ModelListener2 {
   private static final String[] stringTable;
   private static final String label;
   private ImageIcon noneIcon;
   private ImageIcon okIcon;
   private ImageIcon warningIcon;
   private ImageIcon errorIcon;
   private ImageIcon activeIcon;
   private ImageIcon inactiveIcon;
   private ImageIcon blankIcon = null;
   private JPanel contentPanel = new JPanel();
   private ModelNode model = null;
   private HTMLEditorKit htmlKit = new HTMLEditorKit();
   private SceneView controller = null;
   private ImageIcon firstIcon;
   private ImageIcon secondIcon;
   private ImageIcon thirdIcon;
   private ImageIcon fourthIcon;
   private ImageIcon fifthIcon;
   private String modeText;

   static {
      String[] strings = new String[171];
      int count = decodeBlock("H\u001bH\u007f~cAM\u0006^w~cVJ\u001aAw\u0005~\u0007Nc7\u0005[\u000cE{3\u000fO\u001bF\u007f71RFGFi40CK\t[\u000cE{3\u0011C^\u001b\u000bm\u0000Mjr+CV\u000eA{\u000bP\u000fO|77jV\u0004@{\u0005|\u0001Ll9\u0002\u000c-\u0006p\u000fO|77\u000eO\u001bF\u007f71RFGN}=6V\u0007z\u0019Zf>,H\nX\u0008Y};$NKI\u0011\u0005X\u001bFx*\u0002\r-\u000cX\u001bFz\"cNZ\u0008Mj \u0014O\u001bF\u007f71RFGHy3*J^\u000bEj\u001b-\u0006|\u0008Z{71\u0006P\u0002\u0007\u007f<$\u0007S\u0006Jn&,T\t|\u0005Ln \"H\\\u000c\n^\u0007Nc7\u000fOR\u0000]\u000c{\u000cE{3c\u000eM\u000cH}{\n[\u000cE{3\u0005TP\u0007]\u0003k\u0006L\u0007H\u0008[a;-A\u0006s\u000cGh&+\th\u0001Lj>!GL\u000c\u0004l\u0002Lx\nX\u0008Y};$NKI\u0011\nH\u0000M{:\u000fOR\u0000]\u0005X\u001bFz\"\u0005o\u0000]l:\rO\u001bF\u007f71RFGG`&&#|\u0006\\c6cHP\u001d\tc=\"B\u001f\u001dAjr3TP\u0019L}&:\u0006V\nFa!y\u0006\u0005O\u0008Gj>\u0012O\u001bF\u007f71RFGHy3*J^\u000bEj\u0004q\u0008Dj\u0007S\u0006Jn&,T\nL\u0005F\u007f7\u000fOR\u0000]\u0002d4\u0007\u0013IZ\u007f3-\u0006\u0003f\u0008^\u0007H\u0008[a;-A\u0004m\u0006Ec\u0005l\u0005F\u007f7\u000bW\u000c@h:7jV\u0004@{\u0006p\u000fO|77\u0008X\u0008YC;.OK\u0010O\u001bF\u007f71RFGE`1\"RP\u001b\u0011V\u0007Zj&0\u0006\u000bE\th33\u0006\tI\u001b\n[\u000cE{3\u0005TP\u0007]\u0005[\u000cE{3\u0005X\u0008Db3\u0005k\u001e@|&\u0007\u0013IZ\u007f3-\u0006\u0004X\u001bFx\u0014O\u001bF\u007f71RFGHl&*PZ:]n&&\u0004q\u0008Dj\u0005k\u001e@|&\u0005k\u001e@|&\u0005K\u0001L{3\u0007L\u001c[i3 C\u0008p\u001fL}:\"HX\u0004k\u0000E{\u000e\\\u0005Ln \"H\\\u000cef?*R\u0004\\\u001cKj\u0004l\u001dL\u007f\tW\u0010Yj /OQ\u0002\u0012O\u001bF\u007f71RFGAv\"&TS\u0000Gd\u0005{\u000cY{:\u000bS\u000cGh&+jV\u0004@{\u0003x\u0008Y\th\u0001Lj>!GL\u000c\u0004k\u0010Yj\rO\u001bF\u007f71RFGEf<(\u0005|\u0001Ll9\u0005h\u0000M{:\u0008v\u0007]j 5GS\u0007Z\u0019Zf>,H\u0005i\u0008Ez7\u0005k\u001bHl9\u0005O\u0006@a&\u0005{\u000cY{:\u0005h\u0000M{:\u000fO\u001bF\u007f71RFGHl&*PZ\u0010O\u001bF\u007f71RFGYn 7HZ\u001b\t|\u0005Ln \"H\\\u000c\n[\u000cY{:\u000fOR\u0000]\u0008V\u0007O`|3HX\u0005O\u0005Ha7\u0004^\u0011@|\u0014O\u001bF\u007f71RFG[n<$Co\u001bLi;;\u000b\u0013INn\"/CY\u001d\t;\u0007Z\u0019Zf>,H\u0004m\u0006Ec\rO\u001bF\u007f71RFG[`>/\u0005\\\u0001Ll9\u0006s\u000cGh&+\u0006|\u0008Dm71\u0007l\u0019Hl;-A\u0003\u001fF\t\u0005o\u0000]l:\u0007l\u0019Hl;-A\u0014O\u001bF\u007f71RFG_n>6Co\u001bLi;;\u000eY\u0000Ec~cOQ\u001aL{!c\u0016\u0003k\u0006L\u0008p\u001fL}:\"HX\u0005X\u001bFx*\t[\u000cE{3\u0011C^\u001b\u0004H\u001bH\u007f\u000bH\u0008[a;-A\u0011\u0019Gh\r{\u000cE{3c\u000eY\u001bFa&j\u0005s\u0000Df&\u0007\u0013IN}=4^\u0008v\u0007]j 5GS\u0005k\u0001L{3\u0006m\u000cZz>7\u0014O\u001bF\u007f71RFGMf!3J^\u0010d`6&\u000eO\u001bF\u007f71RFGJg7 M\u0004l\u001dL\u007f\u0006w\u000c@h:7\u0014O\u001bF\u007f71RFG^n -OQ\u000e}j*7\u0014O\u001bF\u007f71RFGJg7 Ml\u001dH{'0\u0006m\u000cZz>7\rO\u001bF\u007f71RFGD`6&\rO\u001bF\u007f71RFGZ{73\u0010O\u001bF\u007f71RFG^n -OQ\u000e\u0012O\u001bF\u007f71RFGG`\u0016&R^\u0000E|", 18, 58, strings, 0);
      decodeBlock("h\u001aNm&,LX\u001bJ{5)\u000eI\u001d@y17T@A_` &H\u0005k\u000eAn1\u0003~\u000e_\u0013I\u001d@y17T@ABf0 sM\u000e[|'\u0005u\u0006B` \u0005M\u0007J}5\u0003\u0019@\u000f\u0005~\u000eBd5\u0010I\u001d@y17T@ALf9(EW\u001b\u000fI\u001d@y17T@ALh'1EK\u0006P\u000c@g'j\u0005^\u001d@|$\u0003[\u0000W\t\\\u001d]f&kPW\u0008\u0005^\u001d@~,\u0004N\u001dNy\u0006z\u000e\\}17\u0006z\u000eBk17\u0007Z\u0000Bd1+T\u0005j\u0003@y1\u0007Z\u0000Bd1+T\u0011I\u001d@y17T@AFg  RO\u000eC\u000eb2tn&*Wd4rR\t\u001e}\ni\u001d@y17TP\n\\\u0004m\u0016_l\u0005x\u0001He1\u0007\\\u0016J'$+G\u0005^\u000eBd5\u0005m\u001dNj?\u0010I\u001d@y17T@A\\y5&IW\u0008\u0005^\u001d@~,\u0006q\nFn<1\u0004\u0019\u0006A)\tQ\u0016_l&)IW\u0004\u000bk\u0006Klt-EP\u0008G}\u0005o\u000eC|1\u000bN\u001dNyxeGK\u0000Xq\u0004m\u0006C}\u0008Q\u0006Klz5N^\u0005}\nC}5\u0005k\u000eAn1", 13, 60, strings, count);
      stringTable = strings;
      label = stringTable[153];
   }

   // Decodes XOR-masked entries; every entry after the first is preceded by its length char.
   private static int decodeBlock(String encoded, int firstLength, int key, String[] target, int count) {
      int length = firstLength;
      int position = 0;

      while(true) {
         char[] chars = encoded.substring(position, position + length).toCharArray();

         for(int index = 0; index < chars.length; ++index) {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 5;
               break;
            case 1:
               mask = 83;
               break;
            case 2:
               mask = 19;
               break;
            case 3:
               mask = 53;
               break;
            case 4:
               mask = 104;
               break;
            case 5:
               mask = 121;
               break;
            default:
               mask = 28;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
         }

         target[count++] = (new String(chars)).intern();
         position += length;
         if (position >= encoded.length()) {
            return count;
         }

         length = encoded.charAt(position);
         ++position;
      }
   }

   public PropertyPanel(String name, MainFrame2 frame, SceneView sceneView) {
      this.controller = sceneView;
      AppContext2.getInstance().addModelListener(this);
      if (this.controller != null) {
         this.controller.setListener(this);
      }

      String iconDirectory = stringTable[140];

      try {
         this.activeIcon = IconLoader.loadIconFromDirectory(iconDirectory, stringTable[156], 16);
         this.noneIcon = IconLoader.loadIconFromDirectory(iconDirectory, stringTable[89], 16);
         this.okIcon = IconLoader.loadIconFromDirectory(iconDirectory, stringTable[18], 16);
         this.warningIcon = IconLoader.loadIconFromDirectory(iconDirectory, stringTable[111], 16);
         this.errorIcon = IconLoader.loadIconFromDirectory(iconDirectory, stringTable[143], 16);
         this.inactiveIcon = IconLoader.loadIconFromDirectory(iconDirectory, stringTable[168], 16);
      } catch (Exception e) {
         Log.log.error(stringTable[34] + e.getMessage());
      }
      this.firstIcon = this.errorIcon;
      this.secondIcon = this.errorIcon;
      this.thirdIcon = this.noneIcon;
      this.fourthIcon = this.noneIcon;
      this.fifthIcon = this.noneIcon;

      this.setLayout(new MigLayout(stringTable[105]));
      this.add(this.contentPanel, stringTable[56]);
      this.model = null;
      this.addComponentListener(new ResizeListener(this));

      try {
         this.rebuild();
      } catch (Exception e) {
         Log.log.error(Log.stackTrace(e));
      }

   }

   public void refresh() {
      this.rebuild();
   }

   public void setModel(ModelNode model) {
      this.model = model;
      this.rebuild();
   }

   private void addHeaderRows() {
      try {
         this.addTextRow(stringTable[58], this.model.getName());
         this.addTextRow(stringTable[74], this.model.getTypeName());
         if (this.model.getProperty(stringTable[148]) != null) {
            this.addTextRow(Messages.get(stringTable[138]), this.model.getProperty(stringTable[148]).toString());
         }

         if (this.model.getProperty(stringTable[68]) != null) {
            this.addRow(Messages.get(stringTable[69]), this.model.getProperty(stringTable[68]).toString(), 2, true);
         }

         this.addIconOnlyRow(Messages.get(stringTable[36]), this.firstIcon);
         this.addIconOnlyRow(Messages.get(stringTable[85]), this.secondIcon);
         this.addIconOnlyRow(Messages.get(stringTable[127]), this.thirdIcon);
         this.addIconRow(Messages.get(stringTable[125]), this.fourthIcon, 2, true);
      } catch (Exception e) {
         Log.log.error(Log.stackTrace(e));
      }

   }

   private void addBasicRows() {
      this.addTextRow(stringTable[58], this.model.getName());
      this.addTextRow(stringTable[74], this.model.getTypeName());
      if (this.model.getProperty(stringTable[148]) != null) {
         this.addTextRow(Messages.get(stringTable[138]), this.model.getProperty(stringTable[148]).toString());
      }

      if (this.model.getProperty(stringTable[68]) != null) {
         this.addRow(Messages.get(stringTable[69]), this.model.getProperty(stringTable[68]).toString(), 2, true);
      }

      this.addIconOnlyRow(Messages.get(stringTable[36]), this.firstIcon);
      this.addFlaggedIconRow(Messages.get(stringTable[125]), this.fourthIcon, true);
   }

   private void addExtendedRows() {
      this.addTextRow(stringTable[58], this.model.getName());
      this.addTextRow(stringTable[74], this.model.getTypeName());
      if (this.model.getProperty(stringTable[148]) != null) {
         this.addTextRow(Messages.get(stringTable[138]), this.model.getProperty(stringTable[148]).toString());
      }

      if (this.model.getProperty(stringTable[68]) != null) {
         this.addRow(Messages.get(stringTable[69]), this.model.getProperty(stringTable[68]).toString(), 2, true);
      }

      this.addIconOnlyRow(Messages.get(stringTable[36]), this.firstIcon);
      this.addFlaggedIconRow(Messages.get(stringTable[125]), this.fourthIcon, true);
      this.addFlaggedIconRow(Messages.get(stringTable[119]), this.fifthIcon, true);
   }

   private void addAdvancedRows() {
      this.addTextRow(stringTable[37], this.model.getName());
      this.addTextRow(stringTable[154], this.model.getTypeName());
      if (this.model.getProperty(stringTable[150]) != null) {
         this.addTextRow(Messages.get(stringTable[33]), this.model.getProperty(stringTable[148]).toString());
      }

      if (this.model.getProperty(stringTable[163]) != null) {
         this.addRow(Messages.get(stringTable[75]), this.model.getProperty(stringTable[68]).toString(), 2, true);
      }

      this.addIconOnlyRow(Messages.get(stringTable[16]), this.firstIcon);
      this.addFlaggedIconRow(Messages.get(stringTable[133]), this.fourthIcon, true);
      this.addFlaggedIconRow(Messages.get(stringTable[123]), this.fifthIcon, true);
   }

   private void addStatusRows() {
      this.addTextRow(stringTable[58], this.model.getName());
      this.addTextRow(stringTable[74], this.model.getTypeName());
      if (this.model.getProperty(stringTable[38]) != null) {
         this.addTextRow(Messages.get(stringTable[49]), (String)this.model.getProperty(stringTable[19]));
      }

      if (this.model.getProperty(stringTable[141]) != null) {
         this.addTextRow(Messages.get(stringTable[10]), (String)this.model.getProperty(stringTable[31]));
      }

      if (this.model.getProperty(stringTable[25]) != null) {
         this.addFlaggedRow(Messages.get(stringTable[122]), (String)this.model.getProperty(stringTable[43]), true);
      }

      this.addTextRow(Messages.get(stringTable[118]), this.modeText);
      this.addIconOnlyRow(Messages.get(stringTable[36]), this.firstIcon);
      this.addIndexedIconRow(Messages.get(stringTable[57]), this.secondIcon, 2);
      this.addIconRow(Messages.get(stringTable[125]), this.fourthIcon, 2, true);
   }

   private void addRow(String title, String value, int span, boolean flagged) {
      try {
         JLabel titleLabel = new JLabel("");
         JLabel valueLabel = new JLabel("");
         String constraints = "";
         String text = value == null ? "" : value;
         titleLabel.setText(title);
         titleLabel.setOpaque(true);
         titleLabel.setBackground(new Color(240, 240, 240));
         titleLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, Color.gray));
         titleLabel.setHorizontalAlignment(4);
         this.makeBold(titleLabel);
         this.contentPanel.add(titleLabel, stringTable[29]);
         valueLabel.setText(" " + text);
         valueLabel.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.gray));
         valueLabel.setOpaque(true);
         valueLabel.setBackground(new Color(240, 240, 240));
         if (flagged) {
            constraints = constraints + stringTable[114];
         }

         if (span > 0) {
            constraints = constraints + stringTable[55] + span;
         }

         this.contentPanel.add(valueLabel, stringTable[110] + constraints);
      } catch (Exception e) {
         Log.log.error(Log.stackTrace(e));
      }

   }

   private void addTextRow(String title, String value) {
      try {
         this.addRow(title, value, 0, false);
      } catch (Exception e) {
         Log.log.error(Log.stackTrace(e));
      }

   }

   private void addFlaggedRow(String title, String value, boolean flagged) {
      this.addRow(title, value, 0, flagged);
   }

   private void addIconRow(String title, ImageIcon icon, int span, boolean flagged) {
      JLabel titleLabel = new JLabel();
      JLabel iconLabel = new JLabel();
      String constraints = "";
      titleLabel.setText(title);
      titleLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, Color.gray));
      titleLabel.setHorizontalAlignment(4);
      titleLabel.setOpaque(true);
      Color background = new Color(240, 240, 240);
      this.makeBold(titleLabel);
      this.contentPanel.add(titleLabel, stringTable[12]);
      iconLabel.setIcon(icon);
      iconLabel.setOpaque(true);
      if (icon == this.errorIcon) {
         background = new Color(255, 220, 220);
      }

      if (icon == this.okIcon) {
         background = new Color(230, 255, 230);
      }

      if (icon == this.warningIcon) {
         background = new Color(255, 255, 230);
      }

      titleLabel.setBackground(background);
      iconLabel.setBackground(background);
      iconLabel.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.gray));
      if (span > 0) {
         constraints = constraints + stringTable[41] + span;
      }

      if (flagged) {
         constraints = constraints + stringTable[93];
      }

      this.contentPanel.add(iconLabel, stringTable[145] + constraints);
   }

   private void addIconOnlyRow(String title, ImageIcon icon) {
      this.addIconRow(title, icon, 0, false);
   }

   private void addFlaggedIconRow(String title, ImageIcon icon, boolean flagged) {
      this.addIconRow(title, icon, 0, flagged);
   }

   private void addIndexedIconRow(String title, ImageIcon icon, int span) {
      this.addIconRow(title, icon, span, false);
   }

   public void addStyleRules(String[] rules) {
      StyleSheet styleSheet = this.htmlKit.getStyleSheet();

      for(int index = 0; index < rules.length; ++index) {
         styleSheet.addRule(rules[index]);
      }

   }

   private JPanel buildTypeRows(int displayMode, int index) {
      JLabel firstHeader = new JLabel();
      JLabel secondHeader = new JLabel();
      JLabel thirdHeader = new JLabel();
      JLabel fourthHeader = new JLabel();
      JLabel fifthHeader = new JLabel();
      Font font = firstHeader.getFont();
      this.styleHeaderLabel(firstHeader, font, stringTable[7]);
      this.styleHeaderLabel(secondHeader, font, stringTable[80]);
      this.styleHeaderLabel(thirdHeader, font, stringTable[134]);
      this.styleHeaderLabel(fourthHeader, font, stringTable[170]);
      this.styleHeaderLabel(fifthHeader, font, stringTable[124]);
      this.contentPanel.add(firstHeader, stringTable[108]);
      this.contentPanel.add(secondHeader, stringTable[108]);
      this.contentPanel.add(thirdHeader, stringTable[108]);
      this.contentPanel.add(fourthHeader, stringTable[108]);
      this.contentPanel.add(fifthHeader, stringTable[0]);
      if (this.model == null) {
         return this.contentPanel;
      }

      String kind = this.model.getKind();
      if (SimConfig.containsBindingFor(stringTable[26], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[98], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[84], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[77], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[121], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[161], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[83], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[70], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[72], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[132], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[47], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[9], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[87], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[20], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[106], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[24], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[147], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[99], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[146], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[17], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[164], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[5], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[81], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[158], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[73], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[27], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[107], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[63], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[167], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[64], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[44], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[95], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[102], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[32], displayMode, index, this.contentPanel);
      }

      if (kind.equalsIgnoreCase(stringTable[142]) || kind.equalsIgnoreCase(stringTable[66])) {
         this.contentPanel = this.buildPropertyRow(stringTable[42], displayMode, index, this.contentPanel);
         this.contentPanel = this.buildPropertyRow(stringTable[28], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[54], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[60], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[120], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[67], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[100], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[103], displayMode, index, this.contentPanel);
      }

      if (SimConfig.containsBindingFor(stringTable[115], this.model)) {
         this.contentPanel = this.buildPropertyRow(stringTable[78], displayMode, index, this.contentPanel);
      }

      return this.contentPanel;
   }

   private void styleHeaderLabel(JLabel headerLabel, Font font, String key) {
      headerLabel.setText(Messages.get(key));
      headerLabel.setHorizontalAlignment(0);
      headerLabel.setBorder(BorderFactory.createLineBorder(Color.gray));
      headerLabel.setOpaque(true);
      headerLabel.setBackground(Color.white);
      headerLabel.setFont(font.deriveFont(font.getStyle() ^ 1));
   }

   private JPanel buildFlagRows(JPanel panel) {
      JLabel firstHeader = new JLabel();
      JLabel secondHeader = new JLabel();
      JLabel thirdHeader = new JLabel();
      JLabel fourthHeader = new JLabel();
      JLabel fifthHeader = new JLabel();
      Font font = firstHeader.getFont();
      this.styleHeaderLabel(firstHeader, font, stringTable[76]);
      this.styleHeaderLabel(secondHeader, font, stringTable[165]);
      this.styleHeaderLabel(thirdHeader, font, stringTable[113]);
      this.styleHeaderLabel(fourthHeader, font, stringTable[131]);
      this.styleHeaderLabel(fifthHeader, font, stringTable[117]);
      this.contentPanel.add(firstHeader, stringTable[13]);
      this.contentPanel.add(secondHeader, stringTable[144]);
      this.contentPanel.add(fourthHeader, stringTable[108]);
      this.contentPanel.add(fifthHeader, stringTable[166]);
      if (this.model == null) {
         return panel;
      }

      this.model.getTypeName();
      if (SimConfig.containsBindingFor(stringTable[53], this.model)) {
         this.addFlagRow(panel, stringTable[157]);
      }

      if (SimConfig.containsBindingFor(stringTable[23], this.model)) {
         this.addFlagRow(panel, stringTable[51]);
      }

      if (SimConfig.containsBindingFor(stringTable[4], this.model)) {
         this.addFlagRow(panel, stringTable[109]);
      }

      if (SimConfig.containsBindingFor(stringTable[52], this.model)) {
         this.addFlagRow(panel, stringTable[2]);
      }

      if (SimConfig.containsBindingFor(stringTable[61], this.model)) {
         this.addFlagRow(panel, stringTable[135]);
      }

      if (SimConfig.containsBindingFor(stringTable[79], this.model)) {
         this.addFlagRow(panel, stringTable[94]);
      }

      return panel;
   }

   private JPanel addFlagRow(JPanel panel, String key) {
      if (this.model == null) {
         return panel;
      }

      String prefix = Messages.get(stringTable[92]);
      String title;
      String formatted;
      String rangeText;
      String valueText;
      int status;
      if (key.equals(stringTable[2])) {
         title = stringTable[169];
         formatted = SimConfig.formatDelta();
         rangeText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         valueText = this.model.getFormatted(LabelParser.buildKey(key, -1, -1, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, 1, -1));
      } else if (key.equals(stringTable[157])) {
         title = stringTable[137];
         formatted = SimConfig.formatGamma();
         rangeText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         valueText = this.model.getFormatted(LabelParser.buildKey(key, -1, -1, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, 1, -1));
      } else if (key.equals(stringTable[135])) {
         title = stringTable[116];
         formatted = SimConfig.formatTheta();
         rangeText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         valueText = this.model.getFormatted(LabelParser.buildKey(key, -1, -1, false, false, false, false, false));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, 1, -1));
      } else if (key.equals(stringTable[51])) {
         title = stringTable[112];
         formatted = SimConfig.formatDelta();
         rangeText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         valueText = this.model.getFormatted(LabelParser.buildKey(key, -1, -1, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, 1, -1));
      } else if (key.equals(stringTable[94])) {
         title = stringTable[11];
         formatted = SimConfig.formatEpsilon();
         rangeText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         valueText = this.model.getFormatted(LabelParser.buildKey(key, -1, -1, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, 1, -1));
      } else if (key.equals(stringTable[109])) {
         title = stringTable[22];
         formatted = SimConfig.formatDelta();
         rangeText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         valueText = this.model.getFormatted(LabelParser.buildKey(key, -1, -1, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, 1, -1));
      } else {
         return panel;
      }

      // status 1 means passed, 0 failed, anything else shows no icon
      ImageIcon icon = status == 1 ? this.okIcon : (status == 0 ? this.errorIcon : this.blankIcon);
      JLabel titleCell = this.createCell(title, true);
      panel.add(titleCell, stringTable[108]);
      panel.add(this.createCell(rangeText, false), stringTable[160]);
      panel.add(this.createCell(valueText, false), stringTable[108]);
      JLabel iconCell = this.createCell("", false);
      if (icon != this.blankIcon) {
         iconCell.setIcon(icon);
      }

      panel.add(iconCell, stringTable[0]);
      return panel;
   }

   public JPanel buildPropertyRow(String key, int displayMode, int index, JPanel panel) {
      String valueText = null;
      String baseText = null;
      String limitText = null;
      int status = -1;
      String title = null;
      String prefix = Messages.get(stringTable[104]);
      String formatted;
      if (key.equals(stringTable[1])) {
         title = stringTable[155];
         formatted = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, true, false, false, false, true));
         valueText = formatted + stringTable[136] + SimConfig.formatBeta() + "";
         baseText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         limitText = this.model.getFormatted(LabelParser.buildKey(stringTable[21], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[149])) {
         title = stringTable[45];
         formatted = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, true, false, false, false, true));
         valueText = formatted + stringTable[136] + SimConfig.formatBeta() + "";
         baseText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         limitText = this.model.getFormatted(LabelParser.buildKey(stringTable[39], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[32])) {
         title = Messages.get(stringTable[130]);
         formatted = SimConfig.formatZeta();
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, false));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[95])) {
         title = Messages.get(stringTable[96]);
         formatted = SimConfig.formatEta();
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, false));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[5])) {
         title = stringTable[5];
         formatted = SimConfig.formatHighRange(this.model.getHighRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[24])) {
         title = stringTable[24];
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[99])) {
         title = stringTable[99];
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[64])) {
         title = stringTable[64];
         formatted = SimConfig.formatHighRange(this.model.getHighRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[158])) {
         title = stringTable[158];
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[27])) {
         title = stringTable[27];
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[17])) {
         title = Messages.get(stringTable[139]);
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[63])) {
         title = stringTable[63];
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[60])) {
         title = stringTable[59];
         formatted = SimConfig.formatSymmetric(this.model.getSymmetricRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[67])) {
         title = Messages.get(stringTable[126]);
         formatted = SimConfig.formatCarStep(this.model);
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[103])) {
         title = Messages.get(stringTable[159]);
         formatted = SimConfig.formatCarStep(this.model);
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[78])) {
         title = Messages.get(stringTable[151]);
         formatted = SimConfig.formatCarStep(this.model);
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[20])) {
         title = key;
         formatted = SimConfig.formatHighRange(this.model.getHighRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(stringTable[65], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[70])) {
         title = key;
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(stringTable[88], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[132])) {
         title = key;
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(stringTable[48], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[98])) {
         title = key;
         formatted = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, true, false, false, false, true));
         valueText = formatted + stringTable[162] + this.model.getRangeText(key) + "";
         baseText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         limitText = this.model.getFormatted(LabelParser.buildKey(stringTable[71], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[77])) {
         title = key;
         formatted = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, true, false, false, false, true));
         valueText = formatted + stringTable[136] + this.model.getRangeText(key) + "";
         baseText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         limitText = this.model.getFormatted(LabelParser.buildKey(stringTable[30], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[161])) {
         title = key;
         formatted = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, true, false, false, false, true));
         valueText = formatted + stringTable[136] + this.model.getRangeText(key) + "";
         baseText = this.model.getFormatted(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         limitText = this.model.getFormatted(LabelParser.buildKey(stringTable[6], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[9])) {
         title = Messages.get(stringTable[3]);
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getFormatted(LabelParser.buildKey(stringTable[46], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      }

      // status 1 means passed, 0 failed, anything else shows no icon
      ImageIcon icon = status == 1 ? this.okIcon : (status == 0 ? this.errorIcon : this.blankIcon);
      JLabel titleCell = this.createCell(title, true);
      panel.add(titleCell, stringTable[108]);
      panel.add(this.createCell(valueText, false), stringTable[108]);
      panel.add(this.createCell(baseText, false), stringTable[108]);
      panel.add(this.createCell(limitText, false), stringTable[108]);
      JLabel iconCell = this.createCell("", false);
      if (icon != this.blankIcon) {
         iconCell.setIcon(icon);
      }

      panel.add(iconCell, stringTable[0]);
      return panel;
   }

   private JLabel createCell(String text, boolean bold) {
      JLabel cell = new JLabel();
      cell.setText(text);
      cell.setBorder(BorderFactory.createLineBorder(Color.lightGray));
      cell.setHorizontalAlignment(0);
      if (bold) {
         this.makeBold(cell);
      }

      cell.setOpaque(true);
      cell.setBackground(Color.white);
      return cell;
   }

   private void makeBold(JLabel target) {
      Font font = target.getFont();
      target.setFont(font.deriveFont(font.getStyle() | 1));
   }

   final void rebuild() {
      if (this.controller == null) {
         return;
      }

      this.contentPanel.removeAll();
      this.contentPanel.revalidate();
      this.contentPanel.repaint();
      this.contentPanel.setLayout(new MigLayout(stringTable[50], stringTable[152], stringTable[40]));
      int displayMode = this.controller.getDisplayModeIndex();
      this.modeText = displayMode == 2 ? stringTable[8] : stringTable[14];
      if (this.model == null) {
         return;
      }

      String kind = this.model.getKind();
      this.firstIcon = this.model.isAvailableIn(displayMode) ? this.okIcon : this.blankIcon;
      int activeState = this.model.getActiveState();
      if (activeState == 1) {
         this.secondIcon = this.activeIcon;
         if (this.model.getWarningState() == 1) {
            this.thirdIcon = this.warningIcon;
         } else if (this.model.getWarningState() == 0) {
            this.thirdIcon = this.errorIcon;
         }
      } else if (activeState == 0) {
         this.secondIcon = this.inactiveIcon;
      }

      int modeStatus = this.model.getModeStatus(displayMode);
      if (modeStatus == 1) {
         this.fourthIcon = this.okIcon;
      } else if (modeStatus == 0) {
         this.fourthIcon = this.errorIcon;
      }

      int checkStatus = this.model.getCheckStatus(stringTable[97]);
      if (checkStatus == 1) {
         this.fifthIcon = this.okIcon;
      } else {
         this.fifthIcon = this.errorIcon;
      }

      if (kind.equals(stringTable[35])) {
         this.addBasicRows();
      } else if (kind.equals(stringTable[15])) {
         this.addHeaderRows();
      } else if (kind.equals(stringTable[62])) {
         this.addStatusRows();
      } else if (kind.equals(stringTable[90])) {
         this.addStatusRows();
      } else if (kind.equals(stringTable[82])) {
         this.addExtendedRows();
      } else if (kind.equals(stringTable[91])) {
         this.addAdvancedRows();
      } else {
         this.addTextRow("", Messages.get(stringTable[128]));
      }

      this.buildTypeRows(displayMode, -1);
      ModelNode partner = SimConfig.findPartner(this.model);
      if (partner != null && partner instanceof Quadrilateral) {
         if (stringTable[129].equals(partner.getTypeName())) {
            this.addFlaggedRow(Messages.get(stringTable[86]), this.model.getLabel() + stringTable[101] + partner.getLabel(), true);
            this.buildFlagRows(this.contentPanel);
         }
      }

   }

   @Override
   public void modelChanged(ChangeEvent2 event) {
      switch(event.getChangeType()) {
      case STRUCTURE_MODIFIED:
      case MATRIX_MODIFIED:
         if (!event.isAdjusting()) {
            this.rebuild();
         }
         break;
      case SRC_LOCATOR_NAME_MODIFIED:
      case NAME_MODIFIED:
      case ITEM_GROUP_MODIFIED:
      case COMMENTS_MODIFIED:
      case HYPERLINK_MODIFIED:
      case CREATE_MODE_TERMINATED:
         this.rebuild();
         break;
      default:
      }
   }
}
