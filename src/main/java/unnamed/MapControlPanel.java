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
		String packed = "";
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
			packed = "";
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
		this.siteView.setFrozen(enable);	
	}
	
	/**
	 *  Draws the site diagram on the supplied Camera.
	 *  This convenience method delegates to the corresponding
	 *   method of the component (Level2) that does the actual drawing of site plans.
	 */
	public void paintScaled(Point3d point, Camera camera, float width, float height) {
		if( siteView == null ) return;
		float k = siteView.getViewSettings().getScaleFactor();		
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
		return siteView.getScale();
	}
	
	public void setSelection(Catalog selection) {
		this.siteView.setSelection(selection);
		
	}
	
	/**
	 * Process user action meant to associate the selected elements of this
	 *  MapControlPanel with the supplied node.
	 */
	public void applyToNode(Catalog node) {
		if (siteView != null) {
			Object val = session.getActionManager().query(EventType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, node);

			PropertyMap dwd = new PropertyMap();
			dwd.put(strings[34],  siteView);
			dwd.put(strings[11], node);
			if (val == Boolean.valueOf(false)) {
				Executors.newSingleThreadExecutor().submit(
						() -> session.getActionManager().perform(EventType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT,
                                dwd));
			} else {
				session.getActionManager().perform(EventType.APPLY_NODE_IN_SITE_LEVEL_COMPONENT,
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
	
			String m = (launch != null) ? launch.getName()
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
			Log.logger.error(strings[31]);
			Log.logger.debug(Log.getStackTrace(e));

		}
	}


	final void showWaitCursor() {
		session.getView().setCursor(
				new Cursor(Cursor.HAND_CURSOR));
		
	}

	final void clearView() {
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
			ElementInfo m = options.getView().getSelectedElement();
			if (m == null) return;
			if ((m.getLocation()==null) || !(siteView.centerOn(m.getLocation().getX(),
			m.getLocation().getY(),
					siteView.getScale()))) return;
			revalidate();
			siteView.refresh();
		} else if (c.equals(strings[1])) {
			Log.logger.debug(c);
			if (options != null) {
				options.setChanged(true);
			}
			this.revalidate();
		}
	}


}
