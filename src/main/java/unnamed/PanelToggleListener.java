package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

@SuppressWarnings("unused")
class PanelToggleListener implements ActionListener {

  private static final String cardName;

  final PropertiesPanel view;

  PanelToggleListener(PropertiesPanel propertiesPanel) {
    view = propertiesPanel;
  }

  public void actionPerformed(final ActionEvent e) {
    JCheckBox cb = (JCheckBox) e.getSource();

    String[] id = KeyframeEditor.getSharedStrings();

    if (!cb.isSelected()) {
      view.remove(view.formPanel);
      if (id != null) view.add(view.formPanel, cardName);
    } else {
      view.add(view.formPanel, cardName);
    }

    view.validate();
    view.repaint(50);
    view.getParent().validate();
    view.getParent().repaint(50);
    view.getParent().getParent().validate();
    view.getParent().getParent().repaint(50);
  }

  // The constraint string is stored XOR-encoded and decoded at class load
  static {
    char[] chars = "g\u0001-r@).6H&l\u000fn".toCharArray();
    int length = chars.length;
    int i = 0;
    do {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 99;
          break;
        case 1:
          mask = 3;
          break;
        case 2:
          mask = 38;
          break;
        case 3:
          mask = 121;
          break;
        case 4:
          mask = 7;
          break;
        case 5:
          mask = 126;
          break;
        default:
          mask = 105;
          break;
      }
      chars[i] = (char) (chars[i] ^ (103 ^ mask));
      i++;
    } while (i < length);
    cardName = new String(chars).intern();
  }
}
