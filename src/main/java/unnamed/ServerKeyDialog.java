package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ServerKeyDialog extends JDialog {
   private static final long serialVersionUID = 1L;

   private static final String decodedKey;

   public int getResult() {
      return this.result;
   }
   
   public String getEnteredKey() {
      return this.enteredKey;
   }
   
   public ServerKeyDialog(Window parent) {
      super(parent, Dialog.ModalityType.APPLICATION_MODAL);

      initWindow(parent);
      
      buildFormPanel();

      updateVisibility();
   }

   private void initWindow(Window parent) {
      setResizable(false);
      KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
      this.getRootPane().registerKeyboardAction(this.cancelListener, stroke, 2);
      
      BufferedImage image = IconLoader.loadImage(strings[16]);
      if (image != null) {
         setIconImage(image);
      }

      addWindowListener(new WindowCloseListener(this));
      
      setTitle(Messages.format(strings[31], new Object[0]));

      setSize(509, 339);
      getContentPane().setLayout(new MigLayout("", strings[43], strings[12]));

      this.bannerPanel = new BannerPanel();
      getContentPane().add(this.bannerPanel, strings[58]);

      setLocationRelativeTo(parent);

      pack();
   }
   
   private void buildFormPanel() {
      this.formPanel = new JPanel();
      this.formPanel.setBorder(new EtchedBorder(1, null, null));
      getContentPane().add(this.formPanel, strings[20]);
      this.formPanel.setLayout(new MigLayout("", strings[8], strings[6]));

      buildTypeSection();

      buildButtonSection();
      getContentPane().add(this.buttonPanel, strings[30]);

      this.getRootPane().setDefaultButton(this.okButton);
   }

   private void buildTypeSection() {
      this.typePanel = new JPanel();
      this.formPanel.add(this.typePanel, strings[27]);
      this.typePanel.setLayout(new MigLayout(strings[36], strings[50], strings[11]));

      JLabel typeLabel = new JLabel(Messages.format(strings[37], new Object[0]));
      this.typePanel.add(typeLabel, strings[10]);

      this.modeCombo = new JComboBox<>();
      this.modeCombo.addActionListener(e -> {
         this.selectedMode = (ConnectMode)this.modeCombo.getSelectedItem();
         updateVisibility();
      });
      this.modeCombo.setModel(new DefaultComboBoxModel<>(ConnectMode.values()));
      this.typePanel.add(modeCombo, strings[38]);

      buildEnterKeySection();
      this.formPanel.add(this.enterKeyPanel, strings[52]);

      buildQueryServerSection();
      this.formPanel.add(this.queryServerPanel, strings[39]);
   }

   private void buildEnterKeySection() {
      this.enterKeyPanel = new JPanel();
      this.enterKeyPanel.setLayout(new MigLayout("", strings[54], strings[49]));

      JLabel keyLabel = new JLabel(Messages.format(strings[24], new Object[0]));
      this.enterKeyPanel.add(keyLabel, strings[26]);

      this.keyTextField = new JTextField();
      this.keyTextField.addFocusListener(new FieldFocusListener(this));
      this.keyTextField.getDocument().addDocumentListener(new FieldTextListener(this));
      this.keyTextField.setHorizontalAlignment(0);
      this.keyTextField.setText(strings[14]);
      this.keyTextField.setFont(new Font(strings[40], 0, 11));
      this.enterKeyPanel.add(this.keyTextField, strings[46]);
      this.keyTextField.setColumns(10);
   }

   private void buildQueryServerSection() {
      this.queryServerPanel = new JPanel();
      this.queryServerPanel.setLayout(new MigLayout("", strings[48], strings[22]));
      
      JLabel serverLabel = new JLabel(Messages.format(strings[13], new Object[0]));
      this.queryServerPanel.add(serverLabel, strings[1]);

      this.hostField = new JTextField();
      this.queryServerPanel.add(this.hostField, strings[35]);
      this.hostField.setColumns(10);
      
      JLabel portlabel = new JLabel(strings[7]);
      this.queryServerPanel.add(portlabel, strings[44]);

      this.portField = new JTextField();
      this.portField.setHorizontalAlignment(0);
      this.portField.setText(strings[47]);
      this.portField.setColumns(10);
      this.queryServerPanel.add(this.portField, strings[41]);
      
      JLabel clientCryptoLabel = new JLabel(Messages.format(strings[33], new Object[0]));
      this.queryServerPanel.add(clientCryptoLabel, strings[57]);

      JLabel serverCryptoLabel = new JLabel(Messages.format(strings[34], new Object[0]));
      this.queryServerPanel.add(serverCryptoLabel, strings[23]);

      JComboBox<String> ecc0 = new JComboBox<>();
      this.queryServerPanel.add(ecc0, strings[18]);

      JLabel mCryptLabel = new JLabel(Messages.format(strings[5], new Object[0]));
      this.queryServerPanel.add(mCryptLabel, strings[2]);

      JComboBox<String> mcrypt0 = new JComboBox<>();
      this.queryServerPanel.add(mcrypt0, strings[32]);
   }

   private void buildButtonSection() {
      this.buttonPanel = new JPanel();
      this.buttonPanel.setBorder(null);
      this.buttonPanel.setLayout(new MigLayout(strings[45], strings[55], strings[28]));

      JPanel dialogControlPanel = new JPanel();
      this.buttonPanel.add(dialogControlPanel, strings[15]);
      dialogControlPanel.setLayout(new MigLayout(strings[45], strings[0], strings[56]));

      String uiPath = strings[25];
      JButton cancelButton = new JButton(Messages.format(strings[17], new Object[0]));
      cancelButton.setActionCommand(strings[19]);
      cancelButton.setIcon(IconLoader.loadIconFromDirectory(uiPath, strings[42], 16));
      cancelButton.addActionListener(e -> cancel());
      dialogControlPanel.add(cancelButton, strings[4]);

      this.okButton = new JButton(Messages.format(strings[51], new Object[0]));
      this.okButton.setFont(new Font(strings[53], 1, 11));
      this.okButton.setActionCommand(strings[29]);
      this.okButton.setIcon(IconLoader.loadIconFromDirectory(uiPath, strings[9], 16));
      this.okButton.addActionListener(e -> acceptEnteredKey());
      dialogControlPanel.add(this.okButton, strings[21]);
   }

   private void updateVisibility() {
      int[] checkSum = Checksum.compute();

      this.enterKeyPanel.setVisible(false);
      this.queryServerPanel.setVisible(false);
      this.typePanel.setVisible(true);

      if (this.selectedMode == null) {
         this.selectedMode = (ConnectMode)this.modeCombo.getSelectedItem();
      }

      this.okButton.setEnabled(false);

      this.enterKeyPanel.setVisible(this.selectedMode == ConnectMode.ENTER_KEY);
      this.queryServerPanel.setVisible(this.selectedMode == ConnectMode.QUERY_SERVER);
      
      if(this.selectedMode == ConnectMode.QUERY_SERVER) {
         for (Component component : this.queryServerPanel.getComponents()) {
            component.setEnabled(false);
         }
      }
      
      pack();
   }
   
   private void acceptEnteredKey() {
      this.result = JOptionPane.OK_OPTION;
      setVisible(false);

      if (this.selectedMode == ConnectMode.ENTER_KEY) {
         this.enteredKey = this.keyTextField.getText();
      }
   }
   
   private int result = JOptionPane.CANCEL_OPTION;
   private BannerPanel bannerPanel;
   private JPanel buttonPanel;
   private JPanel formPanel;
   private JPanel enterKeyPanel;
   private JPanel queryServerPanel;
   private JComboBox<ConnectMode> modeCombo;
   private ConnectMode selectedMode = null;
   private String enteredKey = "";
   JButton okButton;
   ActionListener cancelListener = e -> cancel();
   private JTextField hostField;
   private JTextField portField;

   final void cancel() {
      this.result = JOptionPane.CANCEL_OPTION;
      setVisible(false);
   };
   
   JTextField keyTextField;
   private JPanel typePanel;

   private static final String[] strings;

   // Decodes the dialog's string table from the encoded data.
   static {
      String[] decoded = new String[59];
      int count = 0;
      String data = "\u001azA3$\u0008B't_0\u000e\u007f?\u001a@\u0008\"x_0s\u0014Bq\u0008\"x_0s\u0014Bs\r ~G5%E\u0016(r]\u00176]\u0008\"x_0s\u0015Bq\u00152xA*6V\t$d\u001d?!]\u00125r\u001d1<@\u0007\u0006\u001a@h\u0001\u0008y\u00041rA(\u000b\u001azA3$\u0008\u0004(q_\u0001\u0006.v\u001d,=C\u0008\"x_0s\u0014Bq\u0002\u001a@\n\u001a@h;!K\u0015\u001cFn\u00102xA*6V\t$d\u001d/6V\u0014$o\u0017\u0019Ek\u0004\u000b\t:\u0019Ek\u0004~|:\u0019Ekq\u000b|:\u0019E\u000e\"x_0s\u0014Bq1T.<S\u001a\u000e(~\\2 \u000b\u000e.~Xr#J\u0005\u00102xA*6V\t$d\u001d?2J\u0001$q\u000e\"x_0s\u0015Bs1T.<S\u001a\u0006\u0002|]?6H\r\"x_0s\u0014Bp1T.<S\u0008\"x_0s\u0016Bq\u0006\u001a@h\u0001\u0008y\u0008\"x_0s\u0017Bp\r2xA*6V\t$d\u001d76]\u0005(~\\2 \u0008\"x_0s\u0014Bq\u000e\"x_0s\u0014Bq1T.<S\u001a\u0002\u001a@\u0002\u000eV\u000e\"x_0s\u0014Bs1T.<S\u001a\u000f2xA*6V\t$d\u001d(:P\u000e$\u000e\"x_0s\u0017Bs1T.<S\u001a\u00172xA*6V\t$d\u001d?!]\u00125r\u001d??M\u0007/i\u00172xA*6V\t$d\u001d?!]\u00125r\u001d/6V\u0014$o\u000e\"x_0s\u0015Bq1T.<S\u001a\u0008(s@9'WBq\u000e2xA*6V\t$d\u001d(*T\u0007\u000e\"x_0s\u0015Bq1T.<S\u001a\u0018\"x_0s\u0014Bs1T.<SN)tW9>K\u0006$=\u0000\n\u000cr]3 T\u0003\"xW\u000e\"x_0s\u0017Bq1D|e\u0014C\n\"|]?6HL1sT\u000b\u001azA3$\u0008\u0004(q_\u0001\u0008\"x_0s\u0016Bq\u0008(s@9'WBq\u0015\"x_0s\u0015Bq1T.<S\u001amj\u0013na\u0014C\u0004y-\u000bl\u0011\u001a@h;!K\u0015m{Z0?y9\u001cFn\u0002\u001a@\r\u001a@h;!K\u0015m{Z0?y\u000c2xA*6V\t$d\u001d38\u0018\"x_0s\u0014Bp1T.<SN)tW9>K\u0006$=\u0000\u0006\u0005tR0<C\r\u001a@h;!K\u0015m{Z0?y\u000b\u001azA3$\u0008\u0004(q_\u0001";
      int dataLength = "\u001azA3$\u0008B't_0\u000e\u007f?\u001a@\u0008\"x_0s\u0014Bq\u0008\"x_0s\u0014Bs\r ~G5%E\u0016(r]\u00176]\u0008\"x_0s\u0015Bq\u00152xA*6V\t$d\u001d?!]\u00125r\u001d1<@\u0007\u0006\u001a@h\u0001\u0008y\u00041rA(\u000b\u001azA3$\u0008\u0004(q_\u0001\u0006.v\u001d,=C\u0008\"x_0s\u0014Bq\u0002\u001a@\n\u001a@h;!K\u0015\u001cFn\u00102xA*6V\t$d\u001d/6V\u0014$o\u0017\u0019Ek\u0004\u000b\t:\u0019Ek\u0004~|:\u0019Ekq\u000b|:\u0019E\u000e\"x_0s\u0014Bq1T.<S\u001a\u000e(~\\2 \u000b\u000e.~Xr#J\u0005\u00102xA*6V\t$d\u001d?2J\u0001$q\u000e\"x_0s\u0015Bs1T.<S\u001a\u0006\u0002|]?6H\r\"x_0s\u0014Bp1T.<S\u0008\"x_0s\u0016Bq\u0006\u001a@h\u0001\u0008y\u0008\"x_0s\u0017Bp\r2xA*6V\t$d\u001d76]\u0005(~\\2 \u0008\"x_0s\u0014Bq\u000e\"x_0s\u0014Bq1T.<S\u001a\u0002\u001a@\u0002\u000eV\u000e\"x_0s\u0014Bs1T.<S\u001a\u000f2xA*6V\t$d\u001d(:P\u000e$\u000e\"x_0s\u0017Bs1T.<S\u001a\u00172xA*6V\t$d\u001d?!]\u00125r\u001d??M\u0007/i\u00172xA*6V\t$d\u001d?!]\u00125r\u001d/6V\u0014$o\u000e\"x_0s\u0015Bq1T.<S\u001a\u0008(s@9'WBq\u000e2xA*6V\t$d\u001d(*T\u0007\u000e\"x_0s\u0015Bq1T.<S\u001a\u0018\"x_0s\u0014Bs1T.<SN)tW9>K\u0006$=\u0000\n\u000cr]3 T\u0003\"xW\u000e\"x_0s\u0017Bq1D|e\u0014C\n\"|]?6HL1sT\u000b\u001azA3$\u0008\u0004(q_\u0001\u0008\"x_0s\u0016Bq\u0008(s@9'WBq\u0015\"x_0s\u0015Bq1T.<S\u001amj\u0013na\u0014C\u0004y-\u000bl\u0011\u001a@h;!K\u0015m{Z0?y9\u001cFn\u0002\u001a@\r\u001a@h;!K\u0015m{Z0?y\u000c2xA*6V\t$d\u001d38\u0018\"x_0s\u0014Bp1T.<SN)tW9>K\u0006$=\u0000\u0006\u0005tR0<C\r\u001a@h;!K\u0015m{Z0?y\u000b\u001azA3$\u0008\u0004(q_\u0001"
            .length();
      char chunkLength = '\u0010';
      int position = -1;
      outer: while (true) {
         int seed = 73;
         position++;
         String chunk = data.substring(position, position + chunkLength);
         int phase = -1;
         while (true) {
            int currentPhase = phase;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int index = 0;
            int seedKey = seed;
            boolean decodeDone;
            if (charCount <= 1) {
               decodeDone = false;
            } else {
               decodeDone = true;
            }
            while (true) {
               if (decodeDone) {
                  if (charCount <= index) {
                     String value = new String(chars).intern();
                     switch (currentPhase) {
                        case 0:
                           decoded[count++] = value;
                           if ((position += chunkLength) < dataLength) {
                              chunkLength = data.charAt(position);
                              break;
                           }
                           strings = decoded;
                           decodedKey = strings[3];
                           break outer;
                        default:
                           decoded[count++] = value;
                           if ((position += chunkLength) < dataLength) {
                              chunkLength = data.charAt(position);
                              continue outer;
                           }
                           data = "7S{\u001f\nl=1\u000e\u000fUr\u001d^8o]\u001cy\u0003\u0011~7\u000e\u000fUr\u001d^9o\\\u001cy\u0003\u0011~7";
                           dataLength = "7S{\u001f\nl=1\u000e\u000fUr\u001d^8o]\u001cy\u0003\u0011~7\u000e\u000fUr\u001d^9o\\\u001cy\u0003\u0011~7".length();
                           chunkLength = '\b';
                           position = -1;
                           break;
                     }
                     seed = 100;
                     position++;
                     chunk = data.substring(position, position + chunkLength);
                     phase = 0;
                     break;
                  }
                  decodeDone = false;
                  continue;
               }
               int xorKey = seedKey;
               char[] target = chars;
               int at = index;
               while (true) {
                  char current = target[at];
                  int mask;
                  switch (index % 7) {
                     case 0:
                        mask = 8;
                        break;
                     case 1:
                        mask = 84;
                        break;
                     case 2:
                        mask = 122;
                        break;
                     case 3:
                        mask = 21;
                        break;
                     case 4:
                        mask = 26;
                        break;
                     case 5:
                        mask = 109;
                        break;
                     default:
                        mask = 43;
                        break;
                  }
                  target[at] = (char) (current ^ (xorKey ^ mask));
                  index++;
                  if (seedKey != 0) {
                     decodeDone = true;
                     break;
                  }
                  xorKey = seedKey;
                  target = chars;
                  at = seedKey;
               }
            }
         }
      }
   }
}
