package unnamed;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class LanguageDialog extends JDialog {
	private static final long serialVersionUID = 2689925427179519182L;
    // The ESC listener
    ActionListener escapeListener = e -> confirmClose();
    
	JFrame owner; // either frame or controller

	AppContext6 controller;
	private AppSession session;

    // Language drop down
    private LanguageComboBox languageCombo;
    
	private boolean ready = false;
	private JDialog dialog;
	private JButton okButton;

    /**
     * Indicates dirty state
     */
    boolean dirty = false;

	private JCheckBox checkBox;

    /**
     * Locale id the dialog was opened with, restored when the dialog is cancelled.
     */
    private String initialLocale = "";

    /**
     * Currently selected locale id.
     */
    public String currentLocale = "";

	/**
	 * true if the selection was confirmed with the OK button
	 */
	public boolean accepted = false;

    /**
     * Create a new options dialog.
     * @param controller - the parent controller (which is the parent of this dialog)
     * @param frame - the parent frame owning this dialog
     * @param currentLocaleId - the current locale id
     */
    public LanguageDialog(AppContext6 controller, Frame frame, String currentLocaleId) {
        super(frame, Dialog.ModalityType.APPLICATION_MODAL);
		setType(Window.Type.UTILITY);
		setResizable(false);

		dialog = this;
		setSize(278, 175);
		this.controller = controller;

        if (this.controller != null) {
			owner = this.controller.getFrame(); // parent is the frame
        }
        if (frame != null) {
			owner = (JFrame) frame; // parent is the frame
        }
        initialLocale = currentLocaleId;

        currentLocale = initialLocale;
        
        addWindowListener(new LanguageDialogWindowListener(this));
        addComponentListener(new LanguageDialogComponentListener(this));
        addWindowFocusListener(new LanguageDialogFocusListener(this));

        // Listen for escape and call escape listener
        final KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(escapeListener, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		if(this.controller != null) {
            session = this.controller.getApp();
		}

		/*
		 * Add content panels
		 */
        String[] labels = LanguageDialog.labels;
        
        setTitle(Messages2.get(labels[4]));

		getContentPane().setLayout(new MigLayout("", labels[9], labels[1]));

        languageCombo = new LanguageComboBox();
        languageCombo.addActionListener(event -> {
			// Language changed, update locale
            if (ready) {
                // Update locale, refresh labels
                currentLocale = ((String[]) languageCombo.getSelectedItem())[2];

                Locale locale = new Locale(currentLocale);
                // Apply the new locale
                Messages2.setLocale(locale);
                Observables.fireLocaleChanged(locale);

                refreshLabels();
            }
        });
        
		getContentPane().add(languageCombo, labels[14]);

        checkBox = new JCheckBox(Messages2.get(labels[2]));
		getContentPane().add(checkBox, labels[16]);
		checkBox.setSelected(true); // Be positive!

        okButton = new JButton(Messages2.get(labels[10]));
		getContentPane().add(okButton, labels[13]);
		okButton.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					cancelDialog();
				}
			}
		);

		okButton.setIcon(IconLoader.loadIconFromDirectory(labels[15], labels[8], 12));
		okButton.setActionCommand(labels[5]);

		/*
		 * Pad buttons so they look nice. Also note the order of operations.
		 */
		Border oldBorder = okButton.getBorder();
		Border newBorder = new EmptyBorder(2, 20, 2, 20);
		okButton.setBorder(newBorder);
		okButton.setBorder(new CompoundBorder(oldBorder, newBorder));

		getRootPane().setDefaultButton(okButton);

		ready = true;
	}

	// ---------------------------------
	// Refresh labels
	// ---------------------------------
	private void refreshLabels() {
        String[] labels = LanguageDialog.labels;

        String title = Messages2.get(labels[3]);
        dialog.setTitle(title);

        checkBox.setText(Messages2.get(labels[0]));
        okButton.setText(Messages2.get(labels[12]));
		
	}

	/**
	 * Stores the selected locale in the session and closes the dialog.
	 */
	private void cancelDialog() {
        reset();

        if (session != null) {
            /*
             * Update session option
             */
            AppSession.setLanguage(currentLocale);
            session.save();
		}

		dirty = false;
		accepted = true;
		setVisible(false);
		
		// Refresh the main view if there is one
		if (controller != null) {
			controller.getMainView().refresh();
		}
	}

	/**
	 * Asks for confirmation if the selection changed, then reverts to the
	 * initial locale and closes the dialog.
	 */
	final void confirmClose() {
        AppState[] workingViews = ViewSettingsDialog.getFlags();
        
        int ret = 0;

        if (dirty) {
            String[] labels = LanguageDialog.labels;
            // Ask for confirmation before discarding the changed selection
            String message = Messages2.get(labels[6]);
            String title = Messages2.get(labels[7]);
            ret = JOptionPane.showConfirmDialog(dialog, message, title, JOptionPane.OK_CANCEL_OPTION);
        }

        if (ret == JOptionPane.CANCEL_OPTION) {
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            if (workingViews != null) {
                return;
            }
        }

        if (ret == JOptionPane.YES_OPTION) {
            /*
             * Revert to the initial locale and close
             */
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            dirty = false;
            currentLocale = initialLocale;
            
            Locale locale = new Locale(initialLocale);
            
            // Apply the initial locale again
            Messages2.setLocale(locale);
            Observables.fireLocaleChanged(locale);
            
            accepted = false;
            setVisible(false);
            
            // Refresh the main view if there is one
            if (controller != null) {
                controller.getMainView().refresh();
            }
        }
    }

    /**
     * Called before the selected locale is stored; does nothing.
     */
    private void reset() {
    }

    /**
     * Selects the initial locale in the combo box, falling back to the default one.
     */
    final void refreshLanguage()
    {
        if (initialLocale.equals("")) {
           initialLocale = labels[11];
        }
        languageCombo.selectLocale(initialLocale);
    }

    private static final String[] labels;

    static {
        String[] decoded = new String[17];
        int count = 0;
        String encoded = "Ej\u0015T<;GLO\u0012R%5G\u0007h\u0013V*1BFsUA,7EDi\u001eA\u0005;NN~\u001aT,\tEEn\u0018G 5N\u0006rV n\u0012\u00071Ej\u0015T<;GLO\u0012R%5G\u0007h\u0013V*1BFsUA,7EDi\u001eA\u0005;NN~\u001aT,\tEEn\u0018G 5N\u0014Ej\u0015T<;GLO\u0012R%5G\u0007\u007f\u0012G%?\u0014Ej\u0015T<;GLO\u0012R%5G\u0007\u007f\u0012G%?\u0002F`&Ej\u0015T<;GLO\u0012R%5G\u0007h\u0014]/3RD%\u001fZ:9A[oU^,)SHl\u001e$Ej\u0015T<;GLO\u0012R%5G\u0007h\u0014]/3RD%\u001fZ:9A[oUG .LL\u0006F`UC'=\u0006rl\t\\>\u0007\u0018Ej\u0015T<;GLO\u0012R%5G\u0007i\u000eG=5N\u0007d\u0010\u0002Le\u0018Ej\u0015T<;GLO\u0012R%5G\u0007i\u000eG=5N\u0007d\u0010\u0015Jn\u0017_ij\u0000\u001b'\u001a_ =NQ+\tZ.2T\u000eJn\u0017_ij\u0000\u0019'\u001cA&-X\u0005@h\u0014]:";
        int encodedLength = "Ej\u0015T<;GLO\u0012R%5G\u0007h\u0013V*1BFsUA,7EDi\u001eA\u0005;NN~\u001aT,\tEEn\u0018G 5N\u0006rV n\u0012\u00071Ej\u0015T<;GLO\u0012R%5G\u0007h\u0013V*1BFsUA,7EDi\u001eA\u0005;NN~\u001aT,\tEEn\u0018G 5N\u0014Ej\u0015T<;GLO\u0012R%5G\u0007\u007f\u0012G%?\u0014Ej\u0015T<;GLO\u0012R%5G\u0007\u007f\u0012G%?\u0002F`&Ej\u0015T<;GLO\u0012R%5G\u0007h\u0014]/3RD%\u001fZ:9A[oU^,)SHl\u001e$Ej\u0015T<;GLO\u0012R%5G\u0007h\u0014]/3RD%\u001fZ:9A[oUG .LL\u0006F`UC'=\u0006rl\t\\>\u0007\u0018Ej\u0015T<;GLO\u0012R%5G\u0007i\u000eG=5N\u0007d\u0010\u0002Le\u0018Ej\u0015T<;GLO\u0012R%5G\u0007i\u000eG=5N\u0007d\u0010\u0015Jn\u0017_ij\u0000\u001b'\u001a_ =NQ+\tZ.2T\u000eJn\u0017_ij\u0000\u0019'\u001cA&-X\u0005@h\u0014]:"
                .length();
        char chunkLength = '1';
        int offset = -1;
        outer: while (true) {
            int key = 65;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int currentKey = key;
                boolean checkEnd = charCount > 1;
                while (true) {
                    if (checkEnd) {
                        if (charCount <= position) {
                            String value = new String(chars).intern();
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        break;
                                    }
                                    labels = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(offset);
                                        continue outer;
                                    }
                                    encoded = "2\u0016o'\u0011\u0012x`_d*A[x`C";
                                    encodedLength = "2\u0016o'\u0011\u0012x`_d*A[x`C"
                                            .length();
                                    chunkLength = '\u0010';
                                    offset = -1;
                                    break;
                            }
                            key = 57;
                            offset++;
                            chunk = encoded.substring(offset, offset + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkEnd = false;
                        continue;
                    }
                    int xorKey = currentKey;
                    int index = position;
                    while (true) {
                        char original = chars[index];
                        int salt;
                        switch (position % 7) {
                            case 0:
                                salt = 104;
                                break;
                            case 1:
                                salt = 74;
                                break;
                            case 2:
                                salt = 58;
                                break;
                            case 3:
                                salt = 114;
                                break;
                            case 4:
                                salt = 8;
                                break;
                            case 5:
                                salt = 27;
                                break;
                            default:
                                salt = 97;
                                break;
                        }
                        chars[index] = (char) (original ^ (xorKey ^ salt));
                        position++;
                        if (currentKey != 0) {
                            checkEnd = true;
                            break;
                        }
                        xorKey = currentKey;
                        index = currentKey;
                    }
                }
            }
        }
    }
}
