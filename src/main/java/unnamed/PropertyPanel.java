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
      int count = decodeBlock("", 18, 58, strings, 0);
      decodeBlock("", 13, 60, strings, count);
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
      this.firstIcon = this.errorIcon;
      this.secondIcon = this.errorIcon;
      this.thirdIcon = this.noneIcon;
      this.fourthIcon = this.noneIcon;
      this.fifthIcon = this.noneIcon;
      this.controller = sceneView;
      AppContext2.getInstance().register(this);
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

      this.setLayout(new MigLayout(stringTable[105]));
      this.add(this.contentPanel, stringTable[56]);
      this.model = null;
      this.addComponentListener(new ResizeListener2(this));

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
         valueText = this.model.getValueText(LabelParser.buildKey(key, -1, -1, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, 1, -1));
      } else if (key.equals(stringTable[157])) {
         title = stringTable[137];
         formatted = SimConfig.formatGamma();
         rangeText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         valueText = this.model.getValueText(LabelParser.buildKey(key, -1, -1, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, 1, -1));
      } else if (key.equals(stringTable[135])) {
         title = stringTable[116];
         formatted = SimConfig.formatTheta();
         rangeText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         valueText = this.model.getValueText(LabelParser.buildKey(key, -1, -1, false, false, false, false, false));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, 1, -1));
      } else if (key.equals(stringTable[51])) {
         title = stringTable[112];
         formatted = SimConfig.formatDelta();
         rangeText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         valueText = this.model.getValueText(LabelParser.buildKey(key, -1, -1, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, 1, -1));
      } else if (key.equals(stringTable[94])) {
         title = stringTable[11];
         formatted = SimConfig.formatEpsilon();
         rangeText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         valueText = this.model.getValueText(LabelParser.buildKey(key, -1, -1, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, 1, -1));
      } else if (key.equals(stringTable[109])) {
         title = stringTable[22];
         formatted = SimConfig.formatDelta();
         rangeText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         valueText = this.model.getValueText(LabelParser.buildKey(key, -1, -1, false, false, false, false, true));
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
         formatted = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, true, false, false, false, true));
         valueText = formatted + stringTable[136] + SimConfig.formatBeta() + "";
         baseText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         limitText = this.model.getValueText(LabelParser.buildKey(stringTable[21], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[149])) {
         title = stringTable[45];
         formatted = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, true, false, false, false, true));
         valueText = formatted + stringTable[136] + SimConfig.formatBeta() + "";
         baseText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         limitText = this.model.getValueText(LabelParser.buildKey(stringTable[39], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[32])) {
         title = Messages.get(stringTable[130]);
         formatted = SimConfig.formatZeta();
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, false));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[95])) {
         title = Messages.get(stringTable[96]);
         formatted = SimConfig.formatEta();
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, false));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[5])) {
         title = stringTable[5];
         formatted = SimConfig.formatHighRange(this.model.getHighRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[24])) {
         title = stringTable[24];
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[99])) {
         title = stringTable[99];
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[64])) {
         title = stringTable[64];
         formatted = SimConfig.formatHighRange(this.model.getHighRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[158])) {
         title = stringTable[158];
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[27])) {
         title = stringTable[27];
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[17])) {
         title = Messages.get(stringTable[139]);
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[63])) {
         title = stringTable[63];
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[60])) {
         title = stringTable[59];
         formatted = SimConfig.formatSymmetric(this.model.getSymmetricRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[67])) {
         title = Messages.get(stringTable[126]);
         formatted = SimConfig.formatCarStep(this.model);
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[103])) {
         title = Messages.get(stringTable[159]);
         formatted = SimConfig.formatCarStep(this.model);
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[78])) {
         title = Messages.get(stringTable[151]);
         formatted = SimConfig.formatCarStep(this.model);
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[20])) {
         title = "";
         formatted = SimConfig.formatHighRange(this.model.getHighRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(stringTable[65], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[70])) {
         title = "";
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(stringTable[88], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[132])) {
         title = "";
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(stringTable[48], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[98])) {
         title = "";
         formatted = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, true, false, false, false, true));
         valueText = formatted + stringTable[162] + this.model.getRangeText(key) + "";
         baseText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         limitText = this.model.getValueText(LabelParser.buildKey(stringTable[71], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[77])) {
         title = "";
         formatted = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, true, false, false, false, true));
         valueText = formatted + stringTable[136] + this.model.getRangeText(key) + "";
         baseText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         limitText = this.model.getValueText(LabelParser.buildKey(stringTable[30], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[161])) {
         title = "";
         formatted = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, true, false, false, false, true));
         valueText = formatted + stringTable[136] + this.model.getRangeText(key) + "";
         baseText = this.model.getValueText(LabelParser.buildKey(key, displayMode, index, false, false, false, false, true));
         limitText = this.model.getValueText(LabelParser.buildKey(stringTable[6], displayMode, index, false, false, false, false, true));
         status = this.model.getStatus(LabelParser.buildBaseKey(key, displayMode, index));
      } else if (key.equals(stringTable[9])) {
         title = Messages.get(stringTable[3]);
         formatted = SimConfig.formatLowRange(this.model.getLowRange());
         valueText = !"".equals(formatted) && formatted != null ? prefix + formatted + "" : "";
         baseText = " ";
         limitText = this.model.getValueText(LabelParser.buildKey(stringTable[46], displayMode, index, false, false, false, false, true));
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
      int displayMode = this.controller.getDisplayMode();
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
