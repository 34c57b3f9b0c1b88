package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

public class HtmlLinkPane extends JEditorPane implements HyperlinkListener,MouseListener, MouseMotionListener {
	private PageEditorPanel navigator = null;
	private HTMLEditorKit htmlKit = new HTMLEditorKit() ;

	private int selectedIndex = -1;

	private static final String[] linkPrefixes = createLinkPrefixes();
	private static String pendingText = "";

	private static String[] createLinkPrefixes() {
		String[] prefixes = new String[3];
		int i = 0;
		int[] mask = {31, 48, 10, 112, 60, 119, 96};

		String packed = "}MnM\u0003(\u0010(\u0006\"\rh\rXJ";
		int length = packed.length();

		int chunkLength = 4;
		int position = -1;

		while(true){
			position++;
			String s = packed.substring(position, position + chunkLength);

			char[] x = s.toCharArray();

			for(int xi = 0, len = x.length;xi<len;xi++){
				x[xi] ^= (18 ^ mask[xi % 7]);   
			}   

			s = new String(x).intern();
			prefixes[i++] = s; 

			if((position += chunkLength)<length){
				chunkLength = packed.charAt(position);
			} else {
				return prefixes;
			}
		} 
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public HTMLEditorKit getHtmlKit() {
		return htmlKit;
	}

	public HtmlLinkPane(PageEditorPanel edPane) {

		setEditorKit(htmlKit );
		String tmp = getPendingText();

		this.navigator = edPane;
		setSelectedIndex(-1);
		this.addHyperlinkListener(this);
		this.addMouseMotionListener(this);
		this.addMouseListener(this);
		this.setEditable(false);

		this.setOpaque(true);

		if(tmp == null){
			AppState.setStates(new AppState[1]);
		}

	}

	@Override
	public void repaint(int x, int y, int width, int height) {
		super.repaint(0,0, getWidth(), getHeight()); 
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent evt) {
		handleLink(evt);
	}

	// MouseMotionListener
	@Override
	public void mouseDragged(MouseEvent e) {}
	// MouseMotionListener
	@Override
	public void mouseMoved(MouseEvent e) {}

	// MouseListener
	@Override
	public void mouseClicked(MouseEvent e) {}
	@Override
	public void mousePressed(MouseEvent e) {}

	@Override
	public void mouseReleased(MouseEvent e) {}
	@Override
	public void mouseEntered(MouseEvent e) {
	}
	@Override
	public void mouseExited(MouseEvent e) {
	}

	public void resetHover() {
	}

	public void handleLink(final HyperlinkEvent evt) {

		final String tmp = getPendingText();
		HyperlinkEvent.EventType type = evt.getEventType();
		URL url = evt.getURL();

		final JEditorPane pane = (JEditorPane) evt.getSource();
		String urlText = url.toString();

		String fileName = url.getFile().replace(linkPrefixes[1], " ");
		if(fileName.startsWith("/")){
			fileName = fileName.substring(1);
		}

		Catalog node = navigator.getNode();
		if (type == HyperlinkEvent.EventType.ENTERED) {
			if(urlText.contains(linkPrefixes[2 ]) && node != null ){
				setSelectedIndex(-1);
				int index = 0;
				for (GeoPosition poi : node.getPositions()) {
					if(poi.getId().toString().equals(fileName)){
						setSelectedIndex(index);
						this.repaint();
						if(tmp != null){
							break;
						}
					}
					index++;
				}
				this.resetHover();
			}
		} else if(type == HyperlinkEvent.EventType.ACTIVATED){
			if(urlText.contains(linkPrefixes[0]) ){
				if(node != null && getSelectedIndex() != -1){
					navigator.getContainer().perform(ActionType.CREATE_POV_WINDOW, node.getPositions().get(getSelectedIndex()));
					this.repaint();
				}
			}else {
				String chain = "";
				String[] fileNames = fileName.replace("\\","/"). 
						split("/");

				for(int i=0;i<fileNames.length-1;i++){      
					if(i == 0){
						chain = fileNames[i];
					}else 
					{
						chain += "/"+ fileNames[i];
					}
				}
				node = AppContext5.getInstance().findCatalog(chain);
				navigator.openNode(node, null, null, true);
			}
		}
		if(type == HyperlinkEvent.EventType.EXITED){
			pane.setToolTipText(null);
			if(getSelectedIndex() != -1){
				setSelectedIndex(-1);
				this.repaint();
			}
		}

		if(AppState.getStates() != null ){
			setPendingText("");
		}

	}

	public static void setPendingText(String pendingText) {
		HtmlLinkPane.pendingText = pendingText;
	}

	public static String getPendingText() {
		return pendingText;
	}


}
