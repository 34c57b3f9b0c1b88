package unnamed;

import annotations.NotNull;
import geometry.Point3d;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The MapControlPanel is a compound component comprised of a Level2 site view together with 
 *  site-specific visual controls.
 */
public class MapControlPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	private static final String[] strings;

	// Decodes the packed string table
	static {
		String[] decoded = new String[40];
		int count = 0;
		String packed = "#\u007f\u0002\u001f\u0006!u\u000b\u001fX\u0016\u000e q\u001cTD\u0017\u0000(dB\u0013U\u001d\u001d\u0012 q\u001cTZ\u0017\u0014(~\u0008TB\u001d\u001c!d\u0005\n\u000f q\u001cTZ\u0017\u0014(~\u0008T_\u0011\u001c#\u0006!u\u000b\u001fX\u0016\u00047\u007f\u0003\u0017\u0013 q\u001cTL\u001d\u001c _\u0019\u000e\u0018\u0006\u001c\"|\u0018\u0013F\u0005\u0003\u007f\u001e\u000e^\u00078~\u0002\u001b[\u0017\u0017\u0006\u000eu\u0002\u000eS\u0000\u0004#\u007f\u0008\u001f\u0017 q\u001cTL\u001d\u001c Y\u0002TE\u0017\u001f(s\u0018\u001fR;\u0010\"~\u001a$s\u0003\u0014E]\t\"\u007f\u0001W_\u001c,>u\u0000\u001fU\u0006\u0016)>\u001c\u0014Q\u0005?u\u001f\u001fB\u0004\u0008q\u001f\u000e\u001b$s\u0003\u0014E]\t\"\u007f\u0001WY\u0007\u0007\u0012c\t\u0016S\u0011\u0007(tB\nX\u0015\u0014$s\u0003\u0014E]\u0001(c\t\u000e\u001b\u0004\u001a(gB\nX\u0015\u0004\u001au\u001f\u000e\u0016 q\u001cTD\u0017\u0000(dB\tS\u001e\u0016.d\t\u001e\u007f\u0011\u001c#\u00047\u007f\u0003\u0017\u00047\u007f\u0003\u0017\u0005?u\u001f\u001fB\u0011 q\u001cTD\u0017\u0000(dB\u000eY\u001d\u001f9y\u001c\u0019$s\u0003\u0014E]\u001f(w\t\u0014R-\u0000(|\t\u0019B\u0017\u0017c`\u0002\u001d\u0011$s\u0003\u0014E]\t\"\u007f\u0001W_\u001c]=~\u000b\u0006\ty\r\u0016Y\u0015\u0012$s\u0003\u0014E]\t\"\u007f\u0001WY\u0007\u0007c`\u0002\u001d\u001d$s\u0003\u0014E]\u0001(c\t\u000e\u001b\u0004\u001a(g3\tS\u001e\u0016.d\t\u001e\u0018\u0002\u001d*\u0017 q\u001cTZ\u0017\u0014(~\u0008TE\u0017\u001f(s\u0018\u001fR;\u0010\"~\u0010$s\u0003\u0014E]\u001f(w\t\u0014R\\\u0003#w&\u000e\u007f\u0019\u0016RR\u001d\"dL\u0019D\u0017\u00129uL\u000e^\u0017S q\u001cZU\u001d\u001d9b\u0003\u0016\u0016\u0002\u0012#u\u0000\r\tu\u001f\u0019D\u001b\u00039y\u0003\u0014\u000cR\u0006\u001by\t\r\u000cR\t.\u007f\u0001\nY\u001c\u0016#d\u0012 q\u001cTL\u001d\u001c Y\u0002TB\u001d\u001c!d\u0005\n\u0018 q\u001cTL\u001d\u001c _\u0019\u000e\u0018\u0001\u0016!u\u000f\u000eS\u0016:.\u007f\u0002\u0006.u\u0002\u000eS\u0000";
		int packedLength = packed.length();
		char partLength = '\u0004';
		int pos = -1;
		int seed = 88;
		boolean secondPart = false;
		while (true) {
			pos++;
			decoded[count++] = decode(packed.substring(pos, pos + partLength), seed);
			if ((pos += partLength) < packedLength) {
				partLength = packed.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			secondPart = true;
			packed = "%t\u0019QI\u0018\u0019%\\\u0007QZ\u0014\u0019&\u0010%t\u0019QI\u0018\u0019%Z\u001c\u000b\u001d\u001e\u0015'{";
			packedLength = packed.length();
			partLength = '\u000f';
			pos = -1;
			seed = 93;
		}
		strings = decoded;
	}

	@SuppressWarnings("unused")
	private JPanel topLevelPanel;

	protected final Level2 siteView;

	private final static String zoomOutTooltip = strings[6];
	private final static String resetTooltip = strings[22];
	private final static String legendTooltip = strings[5];

	private int buttonSize = 32;
	private final int minScale = 200;
	private int maxScale = 400;
	private int scaleFactor = minScale;
	private final int horizontalIncrement = 100;
	private int scaleRatio = horizontalIncrement;

	private static String decode(String part, int seed) {
		char[] chars = part.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 7) {
			case 0:
				key = 21;
				break;
			case 1:
				key = 72;
				break;
			case 2:
				key = 52;
				break;
			case 3:
				key = 34;
				break;
			case 4:
				key = 110;
				break;
			case 5:
				key = 42;
				break;
			default:
				key = 43;
				break;
			}
			chars[index] = (char) (chars[index] ^ (seed ^ key));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	/**
	 * 
	 * @return The Level2 component embedded in this MapControlPanel.
	 */
	@NotNull
	public Level2 getMapView() {
		return siteView;
	}


	public void setInteractive(boolean enable) {
		this.siteView.setInteractive(enable);	}


	public void setFrozen(boolean enable) {
		this.siteView.setActive(!enable);	
	}
	
	/**
	 *  Draws the site diagram on the supplied Camera.
	 *  This convenience method delegates to the corresponding
	 *   method of the component (Level2) that does the actual drawing of site plans.
	 */
	public void paintScaled(Point3d point, Camera camera, float width, float height) {
		if( siteView == null ) return;
		float k = siteView.getSettings().getScale();		
		this.siteView.paintScaled(point, camera, k*width, k*height);
	}
	
	/**
	 * Sets the session for this panel.   Delegates to its
	 *  siteView.
	 */
	public void setDocument(EngineOptions document) {
		siteView.setDocument(document);
	}
	
	/**
	 * @returns the session associated with this panel's siteView
	 */
	public EngineOptions getDocument() {
		return siteView.getDocument();
	}
	
	/**
	 * @return the current selection of the site view contained in this 
	 *   MapControlPanel.
	 */
	public Catalog getSelection() {
		return siteView.getSelection();
	}
	
	/**
	 * @return the current scale of the site view contained in this 
	 *  MapControlPanel.
	 */
	public double getScale() {
		return siteView.getZoom();
	}
	
	public void setSelection(Catalog selection) {
		this.siteView.setSelection(selection);
		
	}
	
	/**
	 * Process user action meant to associate the selected elements of this
	 *  MapControlPanel with the supplied node.
	 */
	public void applyToNode(Catalog node) {
		if (siteView != null && session != null) {
			Object val = session.getActionManager().query(ActionType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, node);

			PropertyMap dwd = new PropertyMap();
			dwd.put(strings[34],  siteView);
			dwd.put(strings[11], node);
			if (val == Boolean.valueOf(false)) {
				Executors.newSingleThreadExecutor().submit(
						() -> session.getActionManager().perform(ActionType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT,
                                dwd));
			} else {
				session.getActionManager().perform(ActionType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT,
						dwd);
			}
		}

	}

	private EngineOptions session;
	
	/**
	 * A compound component that combines a JPanel that contains commands to 
	 *  manipulate the display of a site view.
	 */
	@SuppressWarnings("rawtypes")
	public MapControlPanel(AppContext2 f,
                           Catalog node, EngineOptions launch) {

		super();
		
		this.siteView = new Level2(f,InteractionMode.AUTOMATIC,"");
		
		try {
			// A separate view instance is registered as model listener
			f.addModelListener((ModelListener2) new Level2(f,InteractionMode.AUTOMATIC,""));	
			siteView.getCanvas().initialize();

			siteView.showNode(node, null, null);
	
			String m = (launch != null) ? launch.getTitle()
					: strings[9];
	
			String p = (launch != null) ? launch.getDescription()
					: strings[0];
			
			siteView.setTitle(strings[33] + m);
			siteView.setSubtitle(strings[32] + p);
			siteView.setHeaderVisible(true);
	
			f.addView(siteView);
	
	
			this.session = launch;
			this.topLevelPanel = this;
	
			
			new Font(strings[26], 0, 3);
			
	        this.setLayout(new BorderLayout());
	
			JPanel toolbarPanel = new JPanel();
			toolbarPanel.setLayout(new BorderLayout(0, 0));
	
			JPanel leftButtonPanel = new JPanel();
	        leftButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT,5,2));
	        toolbarPanel.add(leftButtonPanel, strings[18]);
	
			JPanel rightButtonPanel = new JPanel();
			rightButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT,5,2));
			toolbarPanel.add(rightButtonPanel, strings[15]);

			// Create the toolbar buttons
			List zoomInPair = ButtonFactory.listOf(
					f.getResources().
							lookup((Object) strings[38], strings[25]),
					f.getResources().
							lookup((Object) strings[12], strings[13]));

			JButton zoomInButton = ButtonFactory.createButton(
					Messages.TOOLBAR_STYLE, zoomInPair,
					"", strings[21], null, new Messages(strings[35]),
					buttonSize);
	
			zoomInButton.addMouseListener(new ZoomInMouseListener(this));

			zoomInButton.addActionListener(this);
	
			leftButtonPanel.add(zoomInButton);

			List zoomOutPair = ButtonFactory.listOf(
					f.getResources().
							lookup((Object) strings[39], strings[27]),
					f.getResources().
							lookup((Object) strings[36], strings[16]));

			JButton zoomOutButton = ButtonFactory.createButton(
					Messages.TOOLBAR_STYLE, zoomOutPair,
					"", zoomOutTooltip, null, new Messages(strings[7]),
					buttonSize);
	
			zoomOutButton.addMouseListener(new ZoomOutMouseListener(this));
			zoomOutButton.addActionListener(this);
	
			leftButtonPanel.add(zoomOutButton);

			List resetPair = ButtonFactory.listOf(
					f.getResources().
							lookup((Object) strings[2], strings[17]),
					f.getResources().
							lookup((Object) strings[19], strings[28]));

			JButton resetButton = ButtonFactory.createButton(
					Messages.TOOLBAR_STYLE, resetPair,
					"", resetTooltip, null, new Messages(strings[23]),
					buttonSize);

			resetButton.addMouseListener(new ResetMouseListener(this));
			resetButton.addActionListener(this);

			rightButtonPanel.add(resetButton);
			
			List legendPair = ButtonFactory.listOf(
					f.getResources().
							lookup((Object) strings[4], strings[30]), 
							f.getResources().
							lookup((Object) strings[29], strings[24]));
	
			JButton legendButton = ButtonFactory.createButton(
					Messages.TOOLBAR_STYLE, legendPair,
					"", legendTooltip,
					null, new Messages(strings[3]),
					buttonSize);

			legendButton.addMouseListener(new LegendMouseListener(this));

			legendButton.addActionListener(this);


			rightButtonPanel.add(legendButton);
			
			this.add(toolbarPanel, strings[8]);
			this.add(siteView, strings[10]);
		}
		
		catch (Exception e) {
			Log.log.error(strings[31]);
			Log.log.debug(Log.stackTrace(e));

		}
	}


	final void showWaitCursor() {
		if (session == null) return;
		session.getCanvas().setCursor(
				new Cursor(Cursor.HAND_CURSOR));
		
	}

	final void clearView() {
			if (session == null) return;
			session.execute(ViewAction.CLEAR);				
	}

		
	/**
	 * Process user interaction to repaint the component.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		EngineOptions options = siteView.getDocument();

		String c = e.getActionCommand();
		if (c.equals(strings[20])) {
			if (options == null) return;
				
			if (this.scaleFactor >= this.maxScale)
				this.scaleRatio = -this.horizontalIncrement;
			else {
				if (this.scaleFactor <= this.minScale)
					this.scaleRatio = this.horizontalIncrement;
			}
			this.scaleFactor += this.scaleRatio;
			
			options.resize(this.scaleFactor, scaleFactor);
			this.revalidate();
		} else if (c.equals(strings[14])) {
			siteView.resetView();
		} else if (c.equals(strings[37])) {
			if (options == null) return;
			ElementInfo m = options.getCanvas().getViewport();
			if (m == null) return;
			if ((m.getLocation()==null) || !(siteView.centerOn(m.getLocation().getX(),
			m.getLocation().getZ(),
					siteView.getZoom()))) return;
			revalidate();
			siteView.refresh();
		} else if (c.equals(strings[1])) {
			Log.log.debug(c);
			if (options != null) {
				options.setChanged(true);
			}
			this.revalidate();
		}
	}


}
