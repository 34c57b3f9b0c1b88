package unnamed;

import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class CheckboxDialog extends JDialog {

   private final JPanel contentPanel = new JPanel();

   /**
    * Launch the application.
    */
   public static void main(String[] args) {
      try {
         CheckboxDialog dialog = new CheckboxDialog();
         dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
         dialog.setVisible(true);
      } catch (Exception e) {
         Log.log.debug(Log.stackTrace(e));
      }
   }

   /**
    * Create the dialog.
    */
   public CheckboxDialog() {
      setBounds(100, 100, 450, 300);
      getContentPane().setLayout(new MigLayout("", strings[4], strings[8]));
      contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
      getContentPane().add(contentPanel, strings[9]);
      contentPanel.setLayout(new MigLayout("", strings[11], strings[12]));
      JLabel lblNewLabel = new JLabel(strings[10]);
      contentPanel.add(lblNewLabel, strings[3]);
      JPanel contentPanel_1 = new JPanel();
      getContentPane().add(contentPanel_1, strings[2]);
      contentPanel_1.setLayout(new BoxLayout(contentPanel_1, BoxLayout.Y_AXIS));
      contentPanel_1.add(new JCheckBox(strings[5]));
      JPanel buttonPane = new JPanel();
      buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
      getContentPane().add(buttonPane, strings[13]);
      JButton okButton = new JButton(strings[1]);
      okButton.setActionCommand(strings[0]);
      buttonPane.add(okButton);
      getRootPane().setDefaultButton(okButton);
      JButton cancelButton = new JButton(strings[6]);
      cancelButton.setActionCommand(strings[7]);
      buttonPane.add(cancelButton);
   }

   private static final String[] strings;

   // Decodes the string table: two blocks of length-prefixed chunks, each XOR-masked with its block key
   static {
      String[] decoded = new String[14];
      int count = 0;
      String encoded = "\u0011j\u0002\u0011j\r=D\u0015L;\r\u0005o\r\u001eRtJ\u0008=D\u0015L;\r\u0005n\u0006\u0005F\u000bOl`\u0011\u0015D\u001cP;IM7RYS~IQ7O\u001e\u0006\u001d@\u0017C~Q\u0006\u001d@\u0017C~Q\u000e\u0005F\u000bOl`~9S\u0016WFfx\r=D\u0015L;\r\u0005n\r\u001eRtJ\u0007\u0011Q\rItSV";
      int length = encoded.length();
      int chunkLength = 2;
      int pos = -1;
      int key = 55;
      boolean lastBlock = false;
      while (true) {
         pos++;
         char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0: mask = 105; break;
               case 1: mask = 22; break;
               case 2: mask = 78; break;
               case 3: mask = 23; break;
               case 4: mask = 44; break;
               case 5: mask = 10; break;
               default: mask = 18; break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         if ((pos += chunkLength) < length) {
            chunkLength = encoded.charAt(pos);
            continue;
         }
         if (lastBlock) {
            break;
         }
         encoded = "Y\u001aW\u00130<\u0002Y \u000ea\u0018I\u0010gQY0QB\u000e(\u0016\u0001";
         length = encoded.length();
         chunkLength = 6;
         pos = -1;
         key = 107;
         lastBlock = true;
      }
      strings = decoded;
   }

}
