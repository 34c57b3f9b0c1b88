/*
 * Adds or removes the editor's position panel inside a given panel when a check box is toggled.
 * The layout constraint comes from a string decoded once, when the class loads. Each event then
 * lays out and repaints the panel and its parent so the change shows.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

@SuppressWarnings("unused")
class CheckBoxToggleListener implements ActionListener {

  private static final String cardName;

  final private JPanel panel;

  final KeyframeEditor view;

  CheckBoxToggleListener(KeyframeEditor keyframeEditor, JPanel panel) {
    view = keyframeEditor;
    this.panel = panel;
  }

  /**
   * Checking the box adds positionPanel under cardName. Clearing it removes the panel, then adds
   * it back only when getSharedStrings returns non-null. The event source must be a JCheckBox, or
   * the cast throws.
   */
  public void actionPerformed(final ActionEvent e) {
    String[] id = KeyframeEditor.getSharedStrings();
    JCheckBox cb = (JCheckBox) e.getSource();

    if (!cb.isSelected()) {
      panel.remove(view.positionPanel);
      if (id != null) panel.add(view.positionPanel, cardName);
    } else {
      panel.add(view.positionPanel, cardName);
    }

    // Layout is redone on both the panel and its parent, because adding or removing a child
    // changes the sizes both hold. repaint(50) asks for a repaint within 50 ms.
    panel.validate();
    panel.repaint(50);
    panel.getParent().validate();
    panel.getParent().repaint(50);
  }

  // The constraint string is stored XOR-encoded and decoded at class load
  static {
    char[] chars = "Kg[<T\u0017%\u001a.P\"\u001bP}".toCharArray();
    int length = chars.length;
    int i = 0;
    do {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 60;
          break;
        case 1:
          mask = 22;
          break;
        case 2:
          mask = 35;
          break;
        case 3:
          mask = 68;
          break;
        case 4:
          mask = 96;
          break;
        case 5:
          mask = 51;
          break;
        default:
          mask = 17;
          break;
      }
      // Each char is XORed with 20 ^ mask, and the mask cycles with i % 7, so position 7 reuses
      // the mask of position 0.
      chars[i] = (char) (chars[i] ^ (20 ^ mask));
      i++;
    } while (i < length);
    cardName = new String(chars).intern();
  }
}
