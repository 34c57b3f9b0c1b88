package unnamed;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.file.Path;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class InfoDialog extends JDialog implements KeyFilter {

	private AppContext3 context = null;
	private static final long serialVersionUID = -1544412928926339905L;
   
	private AppSession session;
	Window owner = null;	
	ActionListener escapeAction = e -> dispose();
	private static final String[] STRINGS;

	static {
		String[] strings = new String[22];
		int count = 0;
		// Two encoded blocks, each a run of length-prefixed chunks
		String[] blocks = { "O}>R\u0008)>\u0002#8\u000cpv*YG1:kk%Y\u0007\rpv*YG+6wsbA\u000c%\u0014pv*YG7-vr)U\u001di)|j?_\u0006)\tJy\"E:\"-p~-WwlU\u001c5-|v8\u0016\u001950s}/BI309k$Y\u001eg6w88^\u000cg6w~#\u0016\r.>uw+\u0005LL\n\u001bQ\u0015<ksF\u001b(5|{8\u000bL4yoq)ATb,\npv*YG4<|v)\u0006]q-Z\u0006 \npv*YG36mt)\u0011pv*YG7-vr)U\u001di/xl$\u0003<*|\u0006]q-Z\u0006 \u000fpv*YG+6wsbE\u0001&-|\tpv*YG16|o\u001bql8F\u001a}p6}4W\u000473|6/Y\u0004h/kw&S\n3\u0012pv*YG#0zm!S\u00073qiy8^\u0019ql8F\u001a}p6}4W\u000473|6/Y\u0004h,qy>S", ">\u001eG dWm\u001a\u0014KziD^\u0010\u001d\\;~KY\t\u0012\u0014H;%PN\u001e\u0008" };
		char[] firstLengths = { '\u0007', '\u0015' };
		int[] keys = { 10, 104 };
		int[] masks = { 19, 18, 70, 60, 99, 77, 85 };
		for (int block = 0; block < blocks.length; block++) {
			String data = blocks[block];
			int pos = 0;
			int length = firstLengths[block];
			while (true) {
				char[] chars = data.substring(pos, pos + length).toCharArray();
				int i = 0;
				do {
					chars[i] = (char) (chars[i] ^ (keys[block] ^ masks[i % 7]));
					i++;
				} while (i < chars.length);
				strings[count++] = new String(chars).intern();
				pos += length;
				if (pos >= data.length()) {
					break;
				}
				length = data.charAt(pos);
				pos++;
			}
		}
		STRINGS = strings;
	}

	public InfoDialog(AppContext3 context, Window parent, AppSession session) {
		super(parent, ModalityType.APPLICATION_MODAL);		
		
		this.context = context;
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.context.register(InfoDialog.this);

		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(escapeAction, escape, JComponent.WHEN_IN_FOCUSED_WINDOW);

			addComponentListener(new LayoutListener(this));

		owner = parent;

		setResizable(false);
		setTitle(Messages.get(STRINGS[11]));
		this.session = session;
		
		AppState[] oldFlags = ViewSettingsDialog.getFlags();

		// Build UI	
		getContentPane().setLayout(null);

		JPanel projectPanel = new JPanel();
		projectPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		projectPanel.setBackground(UIManager.getColor(STRINGS[20]));
		projectPanel.setBounds(10, 102, 528, 256);
		projectPanel.setLayout(null);
		getContentPane().add(projectPanel);

		// Show the current camera's project details, if any.
		Camera currentCamera = AppContext2.getScene().getCamera();
		if (currentCamera != null) {
			addProjectLabels(projectPanel, currentCamera);
			if (oldFlags == null) {
				AppState.setFlags(new AppState[5]);
				Log.log.warn(STRINGS[6]);
			}
		} else {
			Log.log.warn(STRINGS[6]);
		}
		
		// Resolve the path for the current camera.
		currentCamera = AppContext2.getScene().getCamera();
		Path viewPath = session.resolvePath(currentCamera, false);
		JLabel value_document_path = new JLabel(viewPath.toString());
		value_document_path.setToolTipText(viewPath.toString());
		ComponentUtil.attachPathOpener(this, value_document_path, viewPath);
		value_document_path.setFont(new Font(STRINGS[14], Font.PLAIN, 10));
		value_document_path.setBounds(62, 205, 342, 14);
		projectPanel.add(value_document_path);
		
		JLabel label_dev_view = new JLabel(Messages.get(STRINGS[9]));
		label_dev_view.setBounds(10, 116, 56, 14);
		projectPanel.add(label_dev_view);
		label_dev_view.setFont(new Font(STRINGS[10], Font.PLAIN, 10));	
		
		JLabel value_dev_view = new JLabel((String) null);
		value_dev_view.setBounds(62, 116, 342, 14);
		projectPanel.add(value_dev_view);
		value_dev_view.setFont(new Font(STRINGS[10], Font.PLAIN, 10));
		
		JLabel label_dev_view2 = new JLabel(Messages.get(STRINGS[16]));
		label_dev_view2.setFont(new Font(STRINGS[10], Font.PLAIN, 10));
		label_dev_view2.setBounds(10, 133, 56, 14);
		projectPanel.add(label_dev_view2);
		
		JLabel label_link = new JLabel(Messages.get(STRINGS[3]));
		label_link.setFont(new Font(STRINGS[10], Font.PLAIN, 10));
		label_link.setBounds(10, 150, 95, 14);
		projectPanel.add(label_link);
		
		String linkText = STRINGS[17];
		JLabel value_link = new JLabel(linkText);
		value_link.addMouseListener(new LinkListener(this, linkText));
		value_link.setForeground(ComponentUtil.getLinkColor());
		value_link.setFont(new Font(STRINGS[10], Font.ITALIC, 10));
		value_link.setBounds(98, 150, 112, 14);
		projectPanel.add(value_link);
		
		JLabel label_link2 = new JLabel(Messages.get(STRINGS[15]));
		label_link2.setFont(new Font(STRINGS[10], Font.PLAIN, 10));
		label_link2.setBounds(10, 223, 95, 14);
		projectPanel.add(label_link2);
		
		String linkText2 = STRINGS[19];
		JLabel value_link2 = new JLabel(linkText2);
		value_link2.addMouseListener(new CopyLinkListener(this, linkText2));
		value_link2.setForeground(ComponentUtil.getLinkColor());
		value_link2.setFont(new Font(STRINGS[10], Font.ITALIC, 10));
		value_link2.setBounds(98, 223, 112, 14);
		projectPanel.add(value_link2);

		JLabel value_dev_view2 = new JLabel(session.getDocument().getView().getName());
		value_dev_view2.setFont(new Font(STRINGS[10], Font.PLAIN, 10));
				
		
		
		value_dev_view2.setBounds(62, 133, 342, 14);
		projectPanel.add(value_dev_view2);
		
		JPanel logoPanel = new JPanel();
		logoPanel.setBorder(null);
		logoPanel.setBounds(10, 11, 528, 92);
		
		getContentPane().add(logoPanel);

		logoPanel.setLayout(null);	
		JLabel label_version = new JLabel();
		label_version.setText(Messages.get(STRINGS[2]) + BuildInfo2.getVersionText() + " " + BuildInfo2.getBuildDate());
		label_version.setHorizontalAlignment(SwingConstants.RIGHT);
		label_version.setFont(new Font(STRINGS[0], Font.PLAIN, 10));
		label_version.setBounds(32, 68, 486, 24);
		
		logoPanel.add(label_version);
		
		JLabel label_splash = new JLabel("");
		label_splash.setHorizontalAlignment(SwingConstants.CENTER);
		label_splash.setIcon(ResourceLocator.getIconVariant(false));
		label_splash.setBounds(0, 0, 528, 72);
		
		logoPanel.add(label_splash);
		
		// Default size 
		setSize(552, 395);
		
		// Centre on owner
		setLocationRelativeTo(owner);	
	}

	private void addProjectLabels(JPanel projectPanel,  Camera currentCamera) {
		JLabel label_project_title = new JLabel(currentCamera.getTitle());
		label_project_title.setHorizontalAlignment(SwingConstants.CENTER);
		label_project_title.setFont(new Font(STRINGS[5], Font.BOLD, 14));
		label_project_title.setBounds(10, 8, 528, 18);
		projectPanel.add(label_project_title);
		
		
		JLabel label_project_subtitle = new JLabel(currentCamera.getSubtitle());
		label_project_subtitle.setHorizontalAlignment(SwingConstants.CENTER);
		label_project_subtitle.setFont(new Font(STRINGS[5], Font.BOLD, 14));
		label_project_subtitle.setBounds(10, 28, 528, 18);
		projectPanel.add(label_project_subtitle);			
		
		JLabel label_project_desc = new JLabel(currentCamera.getDescription());
		label_project_desc.setHorizontalAlignment(SwingConstants.CENTER);
		label_project_desc.setFont(new Font(STRINGS[5], Font.BOLD, 14));
		label_project_desc.setBounds(10, 48, 528, 18);
		projectPanel.add(label_project_desc);	
		
		JLabel label_project_version = new JLabel(Messages.get(STRINGS[4]) + STRINGS[1] + currentCamera.getVersion());
		label_project_version.setHorizontalAlignment(SwingConstants.CENTER);
		label_project_version.setFont(new Font(STRINGS[5], Font.BOLD, 14));
		label_project_version.setBounds(10, 68, 528, 18);
		projectPanel.add(label_project_version);		

		// Captions for the user and path values
		JLabel label_user = new JLabel(Messages.get(STRINGS[21]));
		label_user.setFont(new Font(STRINGS[10], Font.PLAIN, 10));
		label_user.setBounds(10, 178, 56, 14);
		projectPanel.add(label_user);
		JLabel label_project_path = new JLabel(Messages.get(STRINGS[12]));
		label_project_path.setFont(new Font(STRINGS[10], Font.PLAIN, 10));
		label_project_path.setBounds(10, 191, 56, 14);
		projectPanel.add(label_project_path);
		JLabel label_document_path = new JLabel(Messages.get(STRINGS[18]));
		label_document_path.setFont(new Font(STRINGS[10], Font.PLAIN, 10));
		label_document_path.setBounds(10, 205, 56, 14);
		projectPanel.add(label_document_path);
		JLabel value_dev_user = new JLabel(session.getDisplayName());
		value_dev_user.setFont(new Font(STRINGS[10], Font.PLAIN, 10));
		value_dev_user.setBounds(62, 178, 276, 14);
		projectPanel.add(value_dev_user);
		Path getProjectPath = currentCamera.getProjectPath();
		JLabel value_document_path2 = new JLabel(getProjectPath.toString());
		value_document_path2.setToolTipText(getProjectPath.toString());
		ComponentUtil.attachPathOpener(this, value_document_path2, getProjectPath);
		value_document_path2.setFont(new Font(STRINGS[10], Font.PLAIN, 10));
		value_document_path2.setBounds(62, 191, 342, 14);
		projectPanel.add(value_document_path2);
	}

	public static void openInBrowser(String prefix, String encParam1, String encParam2) throws IOException, URISyntaxException {
		String url = String.format(STRINGS[8], prefix, encodeParam(encParam1), encodeParam(encParam2));
		
		Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
		if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
		    Desktop.getDesktop().browse(new URI(url));
		}
	}

	private static final String encodeParam(String param) {
		String rv = null;
		try {			
			rv = URLEncoder.encode(param, STRINGS[7]);
			rv = rv.replace("+", STRINGS[13]);
		} catch(UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return rv;
	}

	@Override
	public void dispose() {
		this.context.unregister(this);
		super.dispose();
	}

	@Override
	public boolean consumeKey(KeyEvent e) {
		return true;
	}
}
