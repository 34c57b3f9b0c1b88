package unnamed;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import net.miginfocom.swing.MigLayout;

public class ReferenceDialog  extends JDialog implements KeyFilter  {
    private static final String CACHED_STRING;
    private static final long serialVersionUID = 1L;
    private JScrollPane scrollPane;
    private JTextArea textArea;

    private ActionListener closeListener =  e -> {
        ReferenceDialog.this.dispose();
    };

    private static final String[] STRINGS;

    public ReferenceDialog(Window parent, String title, String subtitle, String str) {
        super(parent, ModalityType.MODELESS);

        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        if (CollectionUtils.isEmpty((title))) title = STRINGS[6];
        setTitle(title);

        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(closeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        setIconImage(Toolkit.getDefaultToolkit().getImage(ServerKeyDialog.class.getResource(STRINGS[5])));

        getContentPane().setLayout(new MigLayout(STRINGS[3], STRINGS[23], STRINGS[13]));

        {
            JPanel panel = new JPanel();
            getContentPane().add(panel, STRINGS[19]);
            panel.setLayout(new MigLayout("", STRINGS[7], STRINGS[17]));

            JLabel lblTitle = new JLabel(STRINGS[25]);
            lblTitle.setFont(new Font(STRINGS[4], Font.BOLD, 12));
            lblTitle.setText(STRINGS[21] + subtitle);
            panel.add(lblTitle, STRINGS[26]);
        }
        {
            scrollPane = new JScrollPane();
            getContentPane().add(scrollPane, STRINGS[12]);

            textArea = new JTextArea();
            textArea.setLineWrap(true);
            textArea.setEditable(false);
            textArea.setText(str);
            scrollPane.setViewportView(textArea);
        }

        addButtons(str);

        scrollToTop();

                setMinimumSize(new Dimension(800, 600));
        setPreferredSize(new Dimension(100, 800));

        setLocationRelativeTo(parent);

        if (AppState.current() != null)
            ResourceLoader.setStates(new AppState[1]);
    }

    private void addButtons(final String str) {
        JPanel panel = new JPanel();
        AppState[] states = ResourceLoader.getStates();
        getContentPane().add(panel, STRINGS[20]);
        panel.setLayout(new MigLayout(STRINGS[9], STRINGS[10], STRINGS[24]));

        JButton btnCopy = new JButton(Messages.format(STRINGS[14], new Object[0]));
        panel.add(btnCopy, STRINGS[16]);
        btnCopy.setToolTipText(STRINGS[22]);
        btnCopy.addActionListener( e -> {
          try {
            StringSelection selection = new StringSelection(str);
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);
          } catch (Exception ex) {
            Log.log.error(STRINGS[18]);
          }
        });
        JButton btnLog = new JButton(Messages.format(STRINGS[15], new Object[0]));
        panel.add(btnLog, STRINGS[1]);

        JButton btnLogFolder = new JButton(Messages.format(STRINGS[8], new Object[0]));
        panel.add(btnLogFolder, STRINGS[0]);

        File[] list = Log.listFiles(Log.folder, 1);
        if (list.length == 0) {
            btnLog.setEnabled(false);
            btnLogFolder.setEnabled(false);
        }
        // Listeners are skipped when there is no log file, unless no states are set
        if (list.length != 0 || states == null) {
            btnLog.addActionListener(e -> Desktop2.open(list[0]));
            btnLogFolder.addActionListener(e -> Desktop2.open(list[0].getParentFile()));
        }

        JButton btnClose = new JButton(Messages.format(STRINGS[27], new Object[0]));
        panel.add(btnClose, STRINGS[2]);
        btnClose.addActionListener(e -> {
            ReferenceDialog.this.dispose();
        });
    }

    public void scrollToTop(){
        textArea.setCaretPosition(0);
    }

    public void dispose() {
        AppContext3 glassPane = AppContext3.getInstance();
        if (glassPane != null)
            glassPane.unregister(this);
        super.dispose();
    }

    /**
     * Register this {@link KeyFilter} whenever the visibility of this window is changed.
     */
    public void setVisible(boolean visible) {
        AppContext3 glassPane = AppContext3.getInstance();
        if (glassPane != null) {
            glassPane.register(this);
        }
        super.setVisible(visible);
    }

    @Override
    public boolean consumeKey(KeyEvent keyEvent) {
        return this.isActive();
    }

    // Decodes the string table: segments of the first block use key 73, those of the second block key 2
    static {
    String[] desIndx = new String[28];
    int index = 0;
    String _desKey = "!^VVx\u001c0r\u0017I]xLd\u000e!^VVx\u001f0r\u0017I]xLd\u000e!^VVx\u001a0r\u0017I]xLd\r+UI_,]0&R[V7I\u0006\u0006R[V7I\rmZJJuGs-U\u0014J6I\u0006\u0010^JU*Z\u0006\u0019\\HU/s\u00190^\\_*K~!^~S9B\u007f%\u0015VU?h\u007f.__H\u0008+UI_,]0r\u000e\u0019fag\u0003sK%IUM\u0005uM";
    int _descLen = _desKey.length();
    int _sKeyLen = 14;
    int _currIndx = -1;
    int key = 73;
    boolean secondBlock = false;
    while (true) {
      _currIndx++;
      char[] charArr = _desKey.substring(_currIndx, _currIndx + _sKeyLen).toCharArray();
      int pos = 0;
      do {
        int tmpIndx;
        switch (pos % 7) {
          case 0:tmpIndx = 11;
          break;
          case 1:tmpIndx = 114;
          break;
          case 2:tmpIndx = 115;
          break;
          case 3:tmpIndx = 115;
          break;
          case 4:tmpIndx = 17;
          break;
          case 5:tmpIndx = 103;
          break;
          default:tmpIndx = 89;
          break;
        }
        charArr[pos] = (char) (charArr[pos] ^ (key ^ tmpIndx));
        pos++;
      } while (pos < charArr.length);
      desIndx[index++] = new String(charArr).intern();
      _currIndx += _sKeyLen;
      if (_currIndx < _descLen) {
        _sKeyLen = _desKey.charAt(_currIndx);
        continue;
      }
      if (secondBlock) {
        break;
      }
      _desKey = "}\u0018\u0014Qg\u0000#}P\u001e\u00173\u00113lP\u0003\u0014u\u0000)l\u001e\u0012\u0014\rj\u0015\u001d\u001d3U{8\\\u0016\u0003|\u0012\nR-*\u0016a\n,T+,\u0014{\u0015\u0017\u0014a\u00005j\u00155\u0018r\t4n^\u0012\u001ec\u001c\u0013{\u0015\u0017\u0014a\u00005j\u00155\u0018r\t4n^\u001d\u001et\u000ej\u0015\u001d\u001d3U{9\\\u0002\u00163\u0007/\u0002R-(J\u001f\u0004\u001dwE5f\u0004Q\u0012|\u0015\")\u0004\u0019\u00143\u0011>q\u0004Q\u0005|E/a\u0015Q\u0012\u007f\u000c+k\u001f\u0010\u0003w\u000ej\u0015\u001d\u001d3U{9\\\u0016\u0003|\u0012#\u000ej\u0015\u001d\u001d3U{;\\\u0016\u0003|\u0012#\u00065\u0018\u0005\u001c\u007f[\u001eJ\u001f\u0001\u00083\u00113lP\u0005\u0014k\u0011{}\u001fQ\u0005{\u0000{j\u001c\u0018\u0001q\n:{\u0014\u0006R\u0017\u0003\u001ed8\u0002R-\u0008Z\u0005\u0013\u0005z\u00117l\u000ej\u0015\u001d\u001d3U{9\\\u0016\u0003|\u0012#\u0015{\u0015\u0017\u0014a\u00005j\u00155\u0018r\t4n^\u0012\u001d|\u0016>";
      _descLen = _desKey.length();
      _sKeyLen = 25;
      _currIndx = -1;
      key = 2;
      secondBlock = true;
    }
    STRINGS = desIndx;
    CACHED_STRING = STRINGS[11];
    }

}
