package unnamed;

import geometry.Matrix2;
import geometry.Matrix4;
import geometry.Point22;
import geometry.Point3;
import geometry.Point32;
import geometry.Point3d;
import geometry.Transform;
import geometry.Vector32;

import annotations.Evaluated;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TimelineItem extends Node4 implements Comparable<TimelineItem> {

	public static final long TIME_STEP = 10;
	private SceneObject target;
	private long startTime = -1, endTime = -1;
	private Group2 timing = null;
	protected String label = "";
	private int index = -1;
	private ArrayList<TimelineItem> children = new ArrayList<TimelineItem>();
	private TimelineItem parent = null;
	private TimelineItem previous = null;
	public Transform startMatrix = null;
	public Transform endMatrix = null;
	private Transform offsetMatrix = null;
	private Segment currentSegment = null;
	private ArrayList<Segment> segments = new ArrayList<Segment>();
	private ArrayList<Booking> timeRanges = new ArrayList<Booking>();
	private ArrayList<Event> events = new ArrayList<Event>();
	private boolean active = true;
	private long offset = 0;

	private boolean highlighted = false;
	private PropertyMap properties;
	Matrix4 transform = new Matrix4();
	private PropertyMap pathProperties;
	private Matrix4 pose;
	private boolean hasCachedPoses = false;
	private List<Matrix4> cachedPoses = null;
	private boolean[] flagHolder = new boolean[1];
	private Item mediaInfo = new Item();
	private Point3d origin = new Point3d();
	private Point3d position = new Point3d();
	private long lastUpdate = 0;
	private Modifiers modifiers = new Modifiers();

	ArrayList<Matrix2> localTransforms = new ArrayList<Matrix2>();
	ArrayList<Point32> localPositions = new ArrayList<Point32>();
	ArrayList<Point32> worldPositions = new ArrayList<Point32>();
	ArrayList<Matrix2> parentTransforms = new ArrayList<Matrix2>();
	ArrayList<Point32> worldPoints = new ArrayList<Point32>();
	ArrayList<Point32> pivotPoints = new ArrayList<Point32>();
	ArrayList<Long> timestamps = new ArrayList<Long>();

	private static final String[] STRINGS;

	static {
		// decodes the string table: two encoded parts, each a run of
		// length-prefixed chunks
		String[] table = new String[64];
		int count = 0;
		String encoded = "MbF4].\u0003\u000fr\u0011?\u001c8Z\u0007eQuC3K\u0004+\u007f@6\t\u0003eL6R)E\re\u0012^i\u001b\u001eA/C\u0010x\u001fg\u001c?\u0012^iWe\u0006\u0017eW>R1\u0004^iWe\u0014^i\u001b\u000b\\.E\u0016bJ5\ta\u0003\u00005\u00199Ac\u00136c@{Z)I\u000f+V/R/X\u0011+D/\u0013\u0005\u0017eL/J\u000eDeG(Cf\n\u000ciV+\u0008p\u000c\u0013\u001br\\\"\u001e\u0010aOoA{{\u0015\u0016\u000ff\u001f(@\u000b.bK0V9\u000c\u000b\u007f@6\t\u0016yD5@;C\u0010f\u000f^i\u001b\u0008G<X\u0017x\u001fg\u001c?\u0012B\u0012^i\u001b\u000fR/K\u0007\u007f\u001fg\u001c?\u0012^iWe\u001dBjC/V/\u000c\u0016c@{V3HBdC{Z)_BxF>]8\u0000B\t1h@5V}I\u000co\u0005\u0017eL/J\u0004^iWe\u001cMbF4].\u0003\u000fr\u0011?\u001c8Z\u0007eQv_4B\tnAuC3K\t\u0016yD5@;C\u0010f\u0004\u000b\u007f@6\u0006\u0017eW>R1\u0004^iWe\u000eDeG(Cf\n\u000ciV+\u0008p\u000c\u0006\u0007sU4A)\u0012^i\u001b\u0014U;_\u0007\u007f\u001fg\u001c?\u0012^iWe\u0015\u000fr\u0011?\u001d4X\u0007f\u000b6V3YLy@6\\+I\u00116c@{Z)I\u000f+@5W.\u000c\u0003\u007f\u0005\u001aMbF4].\u0003\u000fr\u0011?\u001c8Z\u0007eQvZ)I\u000f%U5T\u0011^i\u001b\u0017Z3G\u00111\u0019tQc\u0010\u0000y\u001b\u0011^i\u001b\t\\(X\u00071\u0019tQc\u0010\u0000y\u001b\u0013\u000fr\u0011?\u001d4X\u0007f\u000b6V3YLnA2G\u0013\u001br\\\"\u001e\u0010aOoA{{\u0015\u0016\u000ff\u001f(@ Bi@=\\/IB\u007fM>\u0013.X\u0003yQ{\\;\u000c\u000b\u007fV{@>I\u000cn\t{\u0004+\u007f@6\t^cQ6_c\u0010\u00005\u0017\u000fr\u0011?\u001d4X\u0007f\u000b6V3YLxF)\\1@\u0016d\u000cDeG(Cf\n\u000ciV+\u0008\u0014\u000fr\u0011?\u001d4X\u0007f\u000b6V3YLyJ.G8\u0003B&\u0005\u0004^$Ge\u0015\u000fr\u0011?\u001d4X\u0007f\u000b6V3YL~K7Z3G\u0019\u000fr\u0011?\u001d4X\u0007f\u000b6V3YL{W4C8^\u0016b@(\u0013\u000fr\u0011?\u001d4X\u0007f\u000b6V3YLxM4D\r^i\u001b\u000fZ0IX7\n9\r}\t=TA>Q(K=T\u0004\u0011jS>\u0004\u0011jS>\u0015\u000fr\u0011?\u001d4X\u0007f\u000b6V3YLo@7V)I\u0015\u000fr\u0011?\u001d4X\u0007f\u000b6V3YLyD5T8_\u0016\u000fr\u0011?\u001d4X\u0007f\u000b6V3YLo@/R4@\u0011\u0019\u000fr\u0011?\u001d4X\u0007f\u000b6V3YL{W4C8^\u0016b@(\u0013\u001br\\\"\u001e\u0010aOoA{{\u0015\u0016\u000ff\u001f(@\u0004^iWe\u0013\u000fr\u0011?\u001d4X\u0007f\u000b6V3YLdU>]G6c@{G<^\u0005nQ{[<_Bx@-V/M\u000e+U)\\-I\u0010\u007f\\{@8X\u00111\u0005/[8\u000c\u0004bW(G}C\u000cn\u0005/R6I\u0011+Q3V}X\u0010jK(U2^\u000f\u0004\u000b\u007f@6\t\u0003eL6R)E\re";
		int length = encoded.length();
		int chunkLength = '\u0015';
		int position = -1;
		int key = 16;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
				case 0:
					mask = 114;
					break;
				case 1:
					mask = 27;
					break;
				case 2:
					mask = 53;
					break;
				case 3:
					mask = 75;
					break;
				case 4:
					mask = 35;
					break;
				case 5:
					mask = 77;
					break;
				default:
					mask = 60;
					break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);
			table[count++] = new String(chars).intern();
			if ((position += chunkLength) < length) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			encoded = "K\u000f)Z1W\u00163\u0004vr;@$a\u0002;\u00161^{3I*\u0008bR31\u0013v\u001f1Os}\u000c\"\u0002,\u0016\u0016x{b\u000brE-\u0012b\u001f|RpY5j\u000bf[;^4!\u0008-A\u000b\\\u0005-X;\u00102{\u0007:B";
			length = encoded.length();
			chunkLength = '\u0006';
			position = -1;
			key = 125;
			lastPart = true;
		}
		STRINGS = table;
	}

	private static String $(int index) {
		return STRINGS[index];
	}

	public SceneObject getTarget() {
		return target;
	}

	public void setTarget(SceneObject t) {
		target = t;
	}

	@Evaluated
	public String getTargetName() {
		return target != null ? target.getName() : "";
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	@Evaluated
	public String getType() {
		return highlighted ? $(11) : $(1);
	}

	public Group2 getTiming() {
		return timing;
	}

	public void setTiming(Group2 t) {
		timing = t;
	}

	@Evaluated
	public String getTimingLabel() {
		return timing != null ? timing.getName() : "";
	}

	public int getIndex() {
		return index;
	}

	public void setChildren(ArrayList<TimelineItem> list) {
		children = list;
	}

	public ArrayList<TimelineItem> getChildren() {
		return children;
	}

	public void setParent(TimelineItem p) {

		// remove this item from the previous parent container
		if (parent != null && parent.getChildren() != null) {
			parent.getChildren().remove(this);
		}

		parent = p;
	}

	public TimelineItem getParent() {
		return parent;
	}

	public void setPrevious(TimelineItem p) {
		previous = p;
	}

	public TimelineItem getPrevious() {
		return previous;
	}

	public void setStartMatrix(Transform t) {
		startMatrix = t;
	}

	public Transform getStartMatrix() {
		return startMatrix;
	}

	public void setEndMatrix(Transform t) {
		endMatrix = t;
	}

	public Transform getEndMatrix() {
		return endMatrix;
	}

	public void setOffsetMatrix(Transform t) {
		offsetMatrix = t;
	}

	public Transform getOffsetMatrix() {
		return offsetMatrix;
	}

	public Segment getCurrentSegment() {
		return currentSegment;
	}

	public void setCurrentSegment(Segment s) {
		currentSegment = s;
	}

	public ArrayList<Segment> getSegments() {
		return segments;
	}

	public Segment findSegment(String name) {

		for (Segment y : segments) {
			if (y.getId().equals(name)) {
				return y;
			}
		}

		return null;
	}

	public void removeSegment(Segment s) {
		if (segments.contains(s)) {
			segments.remove(s);
			renumberSegments();
		}
	}

	private void renumberSegments() {
		int counter = 0;
		for (Segment y : segments) {
			y.setId("" + counter);
			counter++;
		}
	}

	public ArrayList<Booking> getTimeRanges() {
		return timeRanges;
	}

	public ArrayList<Event> getEvents() {
		return events;
	}

	@Evaluated
	public String getDisplayName() {
		return "";
	}

	@Override
	public Calendar getEnd() {

		long gap = timing != null ? timing.getTotalDuration() : 0;
		long start = startCalendar != null ? startCalendar.getTimeInMillis() : 0;
		endCalendar.setTimeInMillis(start + gap);

		return endCalendar;
	}

	public long getOffset() {
		return offset;
	}

	public void setOffset(long o) {
		offset = o;
		updateLayout();
	}

	public void addOffset(long o) {
		offset += o;
		updateLayout();
	}

	public String getOffsetText() {
		return AmountFormatter.format(offset);
	}

	public void setTransform(Matrix4 t) {
		relativeMatrix = t;
		updateTransform();
	}

	public void updateTransform() {
		Matrix4 m = new Matrix4(owner.getAbsoluteMatrix());
		m.mul(relativeMatrix);
		absoluteMatrix = m;
	}

	public static Matrix4 createViewMatrix(Vector32 right, Vector32 up,
			Vector32 forward, Point32 eye) {

		Matrix4 m = new Matrix4();
		m.setIdentity();

		// Set rotation part
		m.m00 = right.x;
		m.m01 = right.y;
		m.m02 = right.z;

		m.m10 = up.x;
		m.m11 = up.y;
		m.m12 = up.z;

		m.m20 = forward.x;
		m.m21 = forward.y;
		m.m22 = forward.z;

		// Set translation part
		Vector32 e = new Vector32(eye.x, eye.y, eye.z);
		m.m03 = -e.dot(right);
		m.m13 = -e.dot(up);
		m.m23 = -e.dot(forward);

		return m;
	}

	public SceneRoot getSceneRoot() {
		return owner != null ? owner.getRoot() : null;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public PropertyMap getProperties() {
		return properties;
	}

	public void setProperties(PropertyMap properties) {
		this.properties = properties;
	}

	public void updateProperties() {

		if (transform == null)
			return;

		PropertyMap map = null;
		if (getTarget() instanceof Node2 || getTarget() instanceof Viewer) {
			map = new PropertyMap();
			map.put($(12), transform);
		} else {
			map = getTarget().getProperties();
			if (map != null) {
				Set set = map.entries();
				if (set.size() > 1) {
					System.err.println($(56));
				}
				Iterator i = set.iterator();
				if (i.hasNext()) {
					Map.Entry me = (Map.Entry) i.next();
					PropertyMap value = (PropertyMap) me.getValue();

					if (value != null) {
						value.put($(20), transform);
					}
				}
			}
		}

		properties = map;
	}

	public PropertyMap getPathProperties() {
		return pathProperties;
	}

	public void setPathProperties(PropertyMap pathProperties) {
		this.pathProperties = pathProperties;
	}

	public Matrix4 getPose() {
		return pose;
	}

	public void setPose(Matrix4 pose) {
		this.pose = pose;
	}

	public void setMediaInfo(Item mediaInfo) {
		this.mediaInfo = mediaInfo;
	}

	public Item getMediaInfo() {
		return mediaInfo;
	}

	@Evaluated
	public String getMediaName() {
		return mediaInfo != null ? mediaInfo.getName() : "";
	}

	/** Where the item places its target in the world: its page's matrix, then its own. */
	public Matrix4 getTransform() {
		return absoluteMatrix;
	}

	/** The item's place relative to its page (what {@link #setTransform} sets). */
	public Matrix4 getOffsetTransform() {
		return relativeMatrix;
	}

	/** One of the item's properties by its key; null when the item has none. */
	public Object getAttributeValue(String key) {
		return properties == null ? null : properties.get(key);
	}

	/** The text of one of the item's properties; empty when the item has none. */
	public String getAttributeText(String key) {
		return properties == null ? "" : properties.lookup(key, "");
	}

	public void setOrigin(Point3d p) {
		origin = p;
		setPosition(origin);
	}

	public Point3d getOrigin() {
		return origin;
	}

	public void setPosition(Point3d p) {
		position = p;
	}

	public Point3d getPosition() {
		return position;
	}

	public Matrix4 getPositionMatrix() {
		Matrix4 transform = new Matrix4();
		transform.setIdentity();
		transform.setTranslation(new Vector32(position));
		return transform;
	}

	@Override
	@Evaluated
	public String describePosition() {

		return Converter.convert(position.x, position.y, position.z).toString();
	}

	public void setLastUpdate(long state) {
		lastUpdate = state;
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	public Modifiers getModifiers() {
		return modifiers;
	}

	public ArrayList<Matrix2> getLocalTransforms() {
		return localTransforms;
	}

	public ArrayList<Point32> getLocalPositions() {
		return localPositions;
	}

	public ArrayList<Long> getTimestamps() {
		return timestamps;
	}

	public TimelineItem(Node4 element, AppContext7 c) {
		super(element, c);
		flagHolder[0] = false;

		Matrix4 identity = new Matrix4();
		identity.setIdentity();

		setTransform(identity);

	}

	public void updateLayout() {

		// the item is laid out along its route: not before it has one
		if (this.getSceneRoot() == null || getTiming() == null) {
			return;
		}

		ensureCaches(); // auto-rebuild if missing
		clearCachedPoses();

		Calendar cal = getStart();

		// with no dependencies the item starts at the start of the scene
		if (dependencies.size() == 0) {
			cal.setTimeInMillis(getSceneRoot().getSceneStart().getTimeInMillis()
					+ getOffset());

		}
		// otherwise it is offset relative to its dependencies
		else {
			cal.setTimeInMillis(getEarliestStart().getTimeInMillis() + getOffset());
		}

		Group2 timing = getTiming();

		getEnd().setTimeInMillis(
				getEarliestStart().getTimeInMillis() + getOffset() + timing.getTotalDuration());
		getSpan();
		applyStart(getStart());
		applyEnd(getEnd());
		applySpan(getSpan());
	}

	@Override
	public boolean setY(int y) {
		this.y = y;
		return true;
	}

	public boolean checkBounds() {

		boolean touched = false;
		Log.reset();

		if (getSceneRoot() == null || owner.getLevel() != 0) {
			return touched;
		}

		boolean tooEarly = false;
		if (startCalendar != null && getSceneRoot() != null) {
			tooEarly = startCalendar.compareTo(getSceneRoot().getSceneStart()) < 0;
		}

		boolean tooLate = false;
		if (getEnd() != null && getSceneRoot() != null) {
			tooLate = getEnd().compareTo(getSceneRoot().getSceneEnd()) > 0;
		}

		if (tooEarly) {
			String message = $(7)
					+ DateFormatter.format(startCalendar.getTime(), $(33)) + $(34)
					+ DateFormatter.format(getSceneRoot().getSceneStart().getTime(), $(61));
			Log.warn($(63), message);
			touched = true;
		}

		if (tooLate) {
			String message = $(28)
					+ DateFormatter.format(getEnd().getTime(), $(61))
					+ $(15)
					+ DateFormatter.format(getSceneRoot().getSceneEnd().getTime(), $(61));
			Log.warn($(16), message);
			touched = true;
		}

		return touched;
	}

	@Override
	public boolean drawLabel(boolean draw, Point3 c, Graphics2D g,
			Calendar now, DrawContext wc, DrawState state, int dragOffset) {

		boolean mouseOver = false;
		Color R = new Color(0, 0, 200);
		Color r = (new Color(0, 0, 200)); // Not used
		Stroke h = null;
		Stroke s = (new BasicStroke(2));
		Composite composite = null;
		Composite c_ = null;

		AffineTransform t = new AffineTransform();
		t.setToIdentity();

		LayoutInfo layout = this.getLayout();

		int hBox = layout.rowHeight;
		int yPos = y;
		int width = layout.labelWidth;

		Color backColor = (new Color(255, 255, 255));
		Color textColor = (new Color(0, 0, 0));

		if (flagged) {
			textColor = (new Color(200, 100, 0));
		} else if (hasErrors()) {
			textColor = (new Color(255, 0, 0));
		} else {
			textColor = new Color(0, 0, 0);
		}

		if (state.selected == this) {

			if (enabled) {

				backColor = (new Color(200, 200, 200));
			} else {

				backColor = (new Color(200, 200, 200));
			}
		}

		int xIndent = 30;
		if (ControlFlags.drawBox(draw, c, g, new Point22(xIndent, yPos), width - xIndent,
				hBox, FillMode.FILLED, backColor, R, h, s, composite, c_)) {

			mouseOver = true;
			state.hovered = this;

			if (state.eventId == MouseEvent.MOUSE_CLICKED
					&& state.button == MouseEvent.BUTTON1) {
				state.selected = this;
			}
		}

		if (draw) {

			String prefix = "";
			String iconName = "";
			int _hBox = layout.iconSize;
			int iconX = 0;

			iconName = $(0);

			if (getSceneRoot() == null) {
				iconName = "";
			} else {
				if (highlighted) {
					iconName = $(19);
				} else {
					iconName = $(29);
				}

				if (((Controller) owner).isIndented()) {
					iconX = 30;
				}
			}

			BufferedImage icon = null;

			if (iconName != null) {
				icon = Settings3.loadImage(iconName);
			}

			if (icon != null) {

				g.drawImage(icon, iconX, (int) (yPos + 0.5 * hBox - 0.5
						* _hBox), _hBox, _hBox, null);
			}

			String text = prefix + name;

			Font font = new Font($(59), Font.PLAIN, 14);
			float textYOffset = ControlFlags.textHeight(g, text, font);

			ControlFlags.drawText(g, text, new Point22(iconX + xIndent, yPos + 0.5
					* hBox + 0.5 * textYOffset), font, false, textColor,
					textColor, 2, 0.5f, t);

		} // End draw

		return mouseOver;
	}

	@Override
	public boolean drawRow(boolean draw, Point3 c, Graphics2D g,
			Calendar now, DrawContext wc, DrawState state, int dragOffset) {
		if (this.getSceneRoot() == null) {
			return false;
		}

		boolean hover = false;
		if (drawBar(draw, c, g, state, now, wc, dragOffset - getLayout().labelWidth)) {
			state.hovered = (this);
			hover = true;

			if (state.eventId == MouseEvent.MOUSE_CLICKED
					&& state.button == MouseEvent.BUTTON1) {
				state.selected = this;
			}
		}
		return hover;
	}

	public boolean drawBar(boolean draw, Point3 c, Graphics2D g,
			DrawState state, Calendar now, DrawContext wc, int dragOffset) {

		boolean setToCursor = false;
		boolean dragged = false;
		boolean singleItem = false;

		if (state.hovered == this) {
			singleItem = true;
		}

		if (state.selected == this) {
			dragged = true;
		}

		LayoutInfo layout = getLayout();

		int hBox_ = layout.rowHeight;
		int yPos = y;
		int width = layout.labelWidth;

		Color R = (new Color(0, 0, 200));
		Color r = (new Color(200, 0, 0)); // Not used

		Stroke h = null;
		Stroke h_ = (new BasicStroke(1)); // Not used
		Stroke s = (new BasicStroke(1)); // Not used
		Stroke s_ = (new BasicStroke(2));

		if (singleItem) {
			h_ = (new BasicStroke(4));
			s_ = (new BasicStroke(8));
		} else if (dragged) {
			h_ = (new BasicStroke(2));
			s_ = (new BasicStroke(4));
		}

		Composite composite = null;

		composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
		if (singleItem || dragged) {
			composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);
		}

		Composite c_ = null;

		Color backColor = (new Color(0, 0, 255));
		Color fillColor = (new Color(0, 0, 100)); // Not used

		if (this.enabled) {

			if (singleItem) {

				backColor = (new Color(0, 0, 255));
			} else {

				backColor = (new Color(0, 0, 200));
			}

			fillColor = (new Color(0, 0, 100));

		} else {

			if (singleItem) {

				backColor = (new Color(120, 120, 120));
			} else {

				backColor = (new Color(100, 100, 100));
			}

			if (singleItem) {

				fillColor = (new Color(60, 60, 60));
			} else {

				fillColor = (new Color(50, 50, 50));
			}

		}

		if (hasErrors()) {

			if (singleItem) {

				backColor = (new Color(255, 0, 0));
			} else {

				backColor = (new Color(255, 0, 0));
			}

			R = (new Color(255, 0, 0));

		}

		int delta = 10;

		if (singleItem || dragged) {
			hBox_ = (int) (1.5 * (hBox_ - 2 * delta));
		} else {
			hBox_ -= delta * 2;
		}

		yPos = (int) (yPos + 0.5F * layout.rowHeight - 0.5 * hBox_);

		double headX = 0;
		double endX = dragOffset;

		double sceneStartX = 0;
		double sceneEndX = 0;

		double pX_ = TimeMath.toX(startCalendar, now, wc.zoom, dragOffset);
		double nX_ = TimeMath.toX(this.getEnd(), now, wc.zoom, dragOffset);

		if (getSceneRoot() != null) {
			sceneStartX = TimeMath.toX(this.getSceneRoot().getSceneStart(), now, wc.zoom,
					dragOffset);
			sceneEndX = TimeMath.toX(this.getSceneRoot().getSceneEnd(), now, wc.zoom,
					dragOffset);
		}

		double pX = pX_;
		double nX = nX_;
		double sceneX = sceneStartX;
		double sceneWidth = sceneEndX;

		double hX = pX;
		double wX = nX;

		pX = Math.max(pX, headX);
		nX = Math.min(nX, endX);

		if (nX - pX < 0.0) {
			return setToCursor;
		}

		hX = width + hX - headX;
		wX = width + wX - headX - hX;
		sceneX = width + sceneX - headX;
		sceneWidth = sceneWidth - sceneX;

		if (ControlFlags.drawBox(draw, c, g, new Point22(hX, yPos), (int) wX, hBox_,
				FillMode.FILLED_AND_HEDGE, backColor, R, h, s_, composite, c_)) {
			setToCursor = true;
		}

		return setToCursor;
	}

	public boolean drawRange(boolean draw, Point3 c, Graphics2D g,
			RangeKey key, DrawState state, Calendar now, DrawContext wc, int dragOffset,
			Calendar rangeStart, Calendar rangeEnd) {

		if (this.getSceneRoot() == null) {
			return false;
		}

		boolean extended = false;

		extended = state.selectedKeys != null ? state.selectedKeys.contains(key) : false;

		Color R = (new Color(0, 0, 0));
		Stroke h = null;
		Stroke h_ = (extended ? (new BasicStroke(3)) : (new BasicStroke(1)));
		Composite composite = null;
		Composite c_ = null;

		Color backColor = extended ? (new Color(250, 150, 0)) : (new Color(
				200, 100, 0));

		int delta = 10;
		int hBox_ = getLayout().rowHeight;
		int yPos = y;

		if (extended) {
			hBox_ = (int) (1.5 * (hBox_ - 2 * delta));
		} else {
			hBox_ -= delta * 2;
		}

		yPos = (int) (yPos + 0.5F * getLayout().rowHeight - 0.5 * hBox_);

		double headX = 0;
		double endX = dragOffset - getLayout().labelWidth;

		double pX = TimeMath.toX(rangeStart, now, wc.zoom, dragOffset
				- getLayout().labelWidth);
		double nX = TimeMath.toX(rangeEnd, now, wc.zoom, dragOffset
				- getLayout().labelWidth);

		double minX = Math.max(pX, headX) - headX;
		double maxX = Math.min(nX, endX) - headX;

		if (maxX - minX < 0) {
			return false;
		}

		return ControlFlags.drawBox(draw, c, g, new Point22(getLayout().labelWidth
				+ pX - headX, yPos), (int) (nX - pX), hBox_,
				FillMode.FILLED_AND_HEDGE, backColor, R, h, h_, composite, c_);
	}

	@Override
	public boolean writeFlag(DataOutputStream s) {

		if (!flagged) {
			return false;
		}

		try {
			s.writeBytes("");
		} catch (Exception ex) {

			Log.log.debug(ex.toString());

		}

		return true;
	}

	public void applyLock(boolean locked) {

		if (target instanceof Node2) {

			Node2 node = (Node2) target;
			if (locked) {
				node.lock();
			} else {
				node.unlock();
			}
			return;

		}

		if (target instanceof Document2) {

			Document2 doc = (Document2) target;
			Model model = doc.getModel();
			if (locked) {
				model.lock();
			} else {
				model.unlock();
			}

		}

	}

	public void ensureCaches() {
		// an item without a route has no transforms to build until it gets one
		if (timing != null && CollectionUtils.isEmpty(localTransforms)
				&& CollectionUtils.isEmpty(localPositions)) {
			rebuildTransforms();
		}
	}

	public void writeProject(DataOutputStream s, String intent,
			boolean isHead, ArrayList<SceneObject> T, Path pathMoov) {

		ensureCaches(); // auto-rebuild if missing

		try {
			super.writeProjectHeader(s, intent, isHead, pathMoov);
			String targetId = target != null ? target.getName() : "";
			s.writeUTF(targetId);

			boolean hasTime = timing != null;
			s.writeBoolean(hasTime);
			if (timing != null) {
				timing.write(s, intent, isHead, pathMoov);
			}
			s.writeLong(offset);

			s.writeFloat((float) absoluteMatrix.m00);
			s.writeFloat((float) absoluteMatrix.m01);
			s.writeFloat((float) absoluteMatrix.m02);
			s.writeFloat((float) absoluteMatrix.m03);

			s.writeFloat((float) absoluteMatrix.m10);
			s.writeFloat((float) absoluteMatrix.m11);
			s.writeFloat((float) absoluteMatrix.m12);
			s.writeFloat((float) absoluteMatrix.m13);

			s.writeFloat((float) absoluteMatrix.m20);
			s.writeFloat((float) absoluteMatrix.m21);
			s.writeFloat((float) absoluteMatrix.m22);
			s.writeFloat((float) absoluteMatrix.m23);

			s.writeFloat((float) absoluteMatrix.m30);
			s.writeFloat((float) absoluteMatrix.m31);
			s.writeFloat((float) absoluteMatrix.m32);
			s.writeFloat((float) absoluteMatrix.m33);

			s.writeInt(segments != null ? segments.size() : 0);
			if (segments != null && segments.size() > 0) {
				for (Segment segment : segments) {
					segment.writeProject(s, intent, isHead, pathMoov);
				}
			}

			modifiers.writeProject(s, intent, isHead, pathMoov);

			Matrix4 props = AmountFormatter.toMatrix(getProperties(), target);
			s.writeBoolean(props != null);
			if (props != null) {
				s.writeFloat((float) props.m00);
				s.writeFloat((float) props.m01);
				s.writeFloat((float) props.m02);
				s.writeFloat((float) props.m03);

				s.writeFloat((float) props.m10);
				s.writeFloat((float) props.m11);
				s.writeFloat((float) props.m12);
				s.writeFloat((float) props.m13);

				s.writeFloat((float) props.m20);
				s.writeFloat((float) props.m21);
				s.writeFloat((float) props.m22);
				s.writeFloat((float) props.m23);
			}

		} catch (Exception ex) {
			Log.log.error(Log.stackTrace(ex));
		}
	}

	@Override
	public void writeData(DataOutputStream s, String intent, boolean isHead,
			Path pathMoov) {

		ensureCaches(); // auto-rebuild if missing

		super.writeData(s, intent, isHead, pathMoov);

		String val = intent != null ? intent : $(25);
		val = val.trim();
		val = val.toLowerCase();

		try {

			int targetType = timing != null ? timing.getKind() : -1;
			s.writeInt(targetType);

			boolean isEngineSpecific = intent.equals($(8))
					|| intent.equals($(4));
			if (isEngineSpecific) {
				int nodeType = target instanceof Node2 ? 0
						: target instanceof Document2 ? 1
								: target instanceof Viewer ? 2 : -1;
				s.writeInt(nodeType);
			}
			long targetLong = target != null ? target.getId() : 0;
			s.writeLong(targetLong);
			s.writeLong(offset);
			s.writeFloat((float) absoluteMatrix.m00);
			s.writeFloat((float) absoluteMatrix.m01);
			s.writeFloat((float) absoluteMatrix.m02);
			s.writeFloat((float) absoluteMatrix.m03);

			s.writeFloat((float) absoluteMatrix.m10);
			s.writeFloat((float) absoluteMatrix.m11);
			s.writeFloat((float) absoluteMatrix.m12);
			s.writeFloat((float) absoluteMatrix.m13);

			s.writeFloat((float) absoluteMatrix.m20);
			s.writeFloat((float) absoluteMatrix.m21);
			s.writeFloat((float) absoluteMatrix.m22);
			s.writeFloat((float) absoluteMatrix.m23);

			s.writeFloat((float) absoluteMatrix.m30);
			s.writeFloat((float) absoluteMatrix.m31);
			s.writeFloat((float) absoluteMatrix.m32);
			s.writeFloat((float) absoluteMatrix.m33);

			s.writeDouble(position.x);
			s.writeDouble(position.y);
			s.writeDouble(
					position.z);

			if (val.equals($(47)) || val.equals($(2))
					|| val.equals($(17)) || val.equals($(22))) {

				int size = segments != null ? segments.size() : 0;

				s.writeInt(size);
				if (segments != null && segments.size() > 0) {
					for (Segment segment : segments) {
						segment.write(s, intent, isHead, pathMoov);
					}
				}

			}

			if (val.equals($(58)) || val.equals($(17))
					|| val.equals($(22))) {

				modifiers.write(s, intent, isHead, pathMoov);
			}

			if (val.equals($(17)) || val.equals($(22))) {

				Matrix4 props = AmountFormatter.toMatrix(getProperties(), target);

				boolean valid = props != null;
				s.writeBoolean(valid);
				if (props != null) {
					s.writeFloat((float) props.m00);
					s.writeFloat((float) props.m01);
					s.writeFloat((float) props.m02);
					s.writeFloat((float) props.m03);

					s.writeFloat((float) props.m10);
					s.writeFloat((float) props.m11);
					s.writeFloat((float) props.m12);
					s.writeFloat((float) props.m13);

					s.writeFloat((float) props.m20);
					s.writeFloat((float) props.m21);
					s.writeFloat((float) props.m22);
					s.writeFloat((float) props.m23);
				}

			}

		} catch (Exception ex) {
			Log.log.error(Log.stackTrace(ex));
		}

	}

	@Override
	public void readData(DataInputStream s, String intent) {

		super.readData(s, intent);

		try {

			if (s == null) {
				return;
			}

			index = s.readInt();

			if ((intent.equals($(17)) || intent.equals($(22)))) {
				endTime = s.readInt();
			}

			startTime = s.readLong();
			offset = s.readLong();

			absoluteMatrix.m00 = s.readFloat();
			absoluteMatrix.m01 = s.readFloat();
			absoluteMatrix.m02 = s.readFloat();
			absoluteMatrix.m03 = s.readFloat();

			absoluteMatrix.m10 = s.readFloat();
			absoluteMatrix.m11 = s.readFloat();
			absoluteMatrix.m12 = s.readFloat();
			absoluteMatrix.m13 = s.readFloat();

			absoluteMatrix.m20 = s.readFloat();
			absoluteMatrix.m21 = s.readFloat();
			absoluteMatrix.m22 = s.readFloat();
			absoluteMatrix.m23 = s.readFloat();

			absoluteMatrix.m30 = s.readFloat();
			absoluteMatrix.m31 = s.readFloat();
			absoluteMatrix.m32 = s.readFloat();
			absoluteMatrix.m33 = s.readFloat();

			position.x = s.readDouble();
			position.y = s.readDouble();
			position.z = s.readDouble();

			if (intent.equals($(48)) || intent.equals($(58))
					|| intent.equals($(17)) || intent.equals($(22))) {

				int size = s.readInt();
				for (int i = 0; i < size; i++) {
					Segment segment = new Segment();
					segment.read(s, intent);
					segments.add(segment);
				}

			}

			if (intent.equals($(58)) || intent.equals($(17))
					|| intent.equals($(22))) {

				modifiers.read(s, intent);
			}

			if (intent.equals($(17)) || intent.equals($(22))) {

				boolean valid = s.readBoolean();
				if (valid) {

					transform.m00 = s.readFloat();
					transform.m01 = s.readFloat();
					transform.m02 = s.readFloat();
					transform.m03 = s.readFloat();

					transform.m10 = s.readFloat();
					transform.m11 = s.readFloat();
					transform.m12 = s.readFloat();
					transform.m13 = s.readFloat();

					transform.m20 = s.readFloat();
					transform.m21 = s.readFloat();
					transform.m22 = s.readFloat();
					transform.m23 = s.readFloat();

					transform.m30 = 0;
					transform.m31 = 0;
					transform.m32 = 0;
					transform.m33 = 1;

				}
			}

		} catch (Exception ex) {

		}

	}

	@Override
	public String getDescription() {

		String description = $(36) + name
				+ $(41);

		description += $(18);

		if (getEnd() != null && startCalendar != null) {
			description += $(45) + DateFormatter.format(startCalendar.getTime(), $(10)) + $(40) + 
					DateFormatter.format(getEnd().getTime(), $(53)) + $(23);
		}

		description += $(13) + getStatus()
				+ $(5);

		if (links != null && links.size() > 0) {
			description = description
					+ $(30);
			for (Iterator i = getLinks().iterator(); i.hasNext();) {
				Node4 node = (Node4) i.next();

				description = description
						+ $(9) + node.name + $(5);
			}
		}

		if (dependencies != null && dependencies.size() > 0) {
			description = description + $(60);
			for (Iterator i = getDependencies().iterator(); i.hasNext();) {
				Node4 node = (Node4) i.next();
				description = description + $(24) + node.name
						+ $(5);
			}
		}

		if (target != null) {
			description = description
					+ $(14);
			description = description + $(38) + target.getName() + $(5);
		}

		if (timing != null) {
			description = description
					+ $(31);
			description = description + $(38) + timing.getName()
					+ $(5);
		}

		description = description + $(26);
		description = description + $(38) + AmountFormatter.format(offset) + $(5);

		description = description + $(6);
		description = description + $(38) + position.toString() + $(5);

		if (this.hasErrors()) {
			description += $(3);
			description += this.getErrors().toText($(54), true);
		}

		return description;

	}

	@Override
	public List<MenuItem> getContextItems(ContextMenu e) {

		MainWindow view = getDocument().getView();
		AppContext7 controller = view.getController();

		if (Feature.MY4D_EXTENDED.isEnabled()
				&& e.component instanceof ExtendedTable) {

			return createExtendedMenuItems();
		}

		List<MenuItem> items = new ArrayList<MenuItem>();

		items.add(MenuItemFactory.create($(55),
				"", true, false,
				() -> {

			view.getEventTable().open(view, this);
		}));

		items.add(MenuItemFactory.create($(37),
				"", true, false,
				() -> {

			PageActions.scrollToNode(view, (Node4) this);

		}));

		items.add(MenuItemFactory.create($(42),
				"", true, false,
				() -> {

			PageActions.unlinkItem(view, this);

		}));

		if (timing != null) {
			items.add(MenuItemFactory.create($(39),
					"", true, false,
					() -> {

				TreeActions.showPropertiesDialog(controller, timing);

			}));
		}

		items.add(MenuItemFactory.create($(62),
				"", true, false,
				() -> {

			PageActions.showNewItemDialog(view, this);

		}));

		items.add(MenuItemFactory.create($(49),
				"", true, false,
				() -> {

			PageActions.confirmDeleteItem(view, this);

		}));

		items.add(MenuItemFactory.create($(52),
				"", true, false,
				() -> {
			PageActions.showItemProperties(view, this);
		}));

		if (Feature.MY4D_EXTENDED.isEnabled()
				&& (target instanceof Node2 || target instanceof Document2)) {

			items.add(MenuItemFactory.create($(50),
					"", true, false,
					() -> {

				PageActions.showItemEditor(view, this);

			}));

			items.add(MenuItemFactory.create($(51),
					"", true, false,
					() -> {

				PageActions.showItemDetails(view, this);

			}));

		}

		return items;

	}

	private List<MenuItem> createExtendedMenuItems() {
		List<MenuItem> items = new ArrayList<MenuItem>();

		MainWindow view = getDocument().getView();

		ExtendedTable handler = view.getExtendedTable();

		new PropertyMap().put($(57), this);

		items.add(MenuItemFactory.create($(44),
				"", true, false,
				() -> {

			handler.show(view, this);

		}));

		new PropertyMap().put($(21), this);

		items.add(MenuItemFactory.create($(32),
				"", true, false,
				() -> {

			handler.edit(view, this);

		}));

		items.add(MenuItemFactory.create($(43),
				"", true, false,
				() -> {

			PageActions.showItemProperties(view, this);

		}));

		items.add(MenuItemFactory.create($(27),
				"", true, false,
				() -> {

			PageActions.confirmRemoveItem(view, this);

		}));

		return items;
	}

	@Override
	public int compareTo(TimelineItem y) {

		if (startCalendar == null || y.getStart() == null) {
			return 0;
		}

		return startCalendar.compareTo(y.getStart());
	}

	public void refreshBindings() {

		properties = target != null ? target.getProperties() : null;
		pose = properties != null ? target.getPoseAt(position) : null;
	}

	@Override
	public String getTypeName() {
		return $(35);
	}

	private Transform computeWorldMatrix(long timeInMs, boolean[] blockedHolder) {

		Transform worldMatrix;

		if (timeInMs >= endCalendar.getTimeInMillis()
				&& timeInMs <= owner.getEnd().getTimeInMillis()) {

			List segs = timing.getSteps();

			int lastIndex = segs.size() - 1;
			Transform segmentsMatrix = timing.poseAtStep(lastIndex,
					getLocalTransforms(), getLocalPositions(),
					getPositionMatrix(), 1);
			worldMatrix = segmentsMatrix;

		} else if (currentSegment != null && currentSegment.isLookAt()) {

			Matrix4 transform = AmountFormatter.lookAt(currentSegment.getLookFrom(),
					currentSegment.getLookTo(), new Vector32(0, 0, 1),
					new Vector32(0, 1, 0), currentSegment.getLookOffset(),
					parent.getTiming().getHeading(), currentSegment.isFixed());

			worldMatrix = new Transform(transform);

		} else {

			worldMatrix = timing.poseAtTime(
					getStart().getTimeInMillis(), timeInMs,
					getTimestamps(), getLocalTransforms(), getLocalPositions(),
					getPositionMatrix(), blockedHolder);

		}
		return worldMatrix;

	}

	private Transform computeParentMatrix(long timeInMs, boolean[] blockedHolder) {

		if (parent == null) {
			return null;
		}

		Transform parentMatrix = new Transform();
		parentMatrix.setIdentity();
		Transform m_ = parent.computeMatrix(timeInMs, blockedHolder);

		if (m_ != null) {
			parentMatrix.mul(new Transform(m_));
		}
		return parentMatrix;

	}

	public Transform computeMatrix(long timeInMs, boolean[] blockedHolder) {

		Transform a = new Transform();
		a.setIdentity();

		Transform worldMatrix = null;
		Transform parentMatrix = null;
		Matrix4 offsetMatrix0 = null;
		Matrix4 properties_ = null;
		Matrix4 segmentProperties = null;
		Matrix4 segmentProperties_ = null;

		parentMatrix = computeParentMatrix(timeInMs, blockedHolder);

		worldMatrix = computeWorldMatrix(timeInMs, blockedHolder);

		if (parent != null) {

			offsetMatrix0 = AmountFormatter.toMatrix(parent.getProperties(),
					parent.getTarget());
		}

		properties_ = AmountFormatter.toMatrix(getPathProperties(),
				target);

		if (currentSegment != null && currentSegment.hasOffsets()) {
			segmentProperties = currentSegment.getStartOffset();
			segmentProperties_ = currentSegment.getEndOffset();
		}

		{

			if (parentMatrix != null) {
				Transform m = new Transform(parentMatrix);

				Transform parentOffsetInv = null;
				if (offsetMatrix0 != null) {
					parentOffsetInv = new Transform(offsetMatrix0);
					parentOffsetInv.invert();

					if (parentOffsetInv != null) {
						m.mul(parentOffsetInv);
					}
				}

				if (currentSegment != null && currentSegment.isLookAt()) {

					Transform m2 = new Transform();
					m2.setIdentity();
					a.mul(new Transform(m));
				} else {

					a.mul(new Transform(m));
				}

				if (offsetMatrix0 != null) {
					a.mul(new Transform(offsetMatrix0));
				}
			}

			if (currentSegment != null && currentSegment.hasOffsets()) {
				if (segmentProperties != null) {
					a.mul(new Transform(segmentProperties));
				}
			}

			if (currentSegment != null && !currentSegment.hasOffsets()) {

				if (offsetMatrix0 != null) {
					Transform offsetMatrixInv = new Transform(offsetMatrix0);
					offsetMatrixInv.invert();
					a.mul(offsetMatrixInv);
				}

				if (startMatrix != null) {
					Transform startMatrixInv = new Transform(startMatrix);
					startMatrixInv.invert();
					a.mul(startMatrixInv);
				}
			}

			if (currentSegment == null || (!currentSegment.hasOffsets())) {

				if (properties_ != null) {
					a.mul(new Transform(properties_));
				}
			}

			{

				if (worldMatrix != null) {
					Transform m = new Transform();
					m.setIdentity();

					if (currentSegment != null && currentSegment.isLookAt()) {
						Matrix4 s = AmountFormatter.lookAt(currentSegment.getLookFrom(),
								currentSegment.getLookTo(), new Vector32(0, 0, 1),
								new Vector32(0, 1, 0), currentSegment.getLookOffset(),
								parent.getTiming().getHeading(),
								currentSegment.isFixed());

						if (endMatrix != null && !currentSegment.isFixed()) {
							m.mul(endMatrix);
						}

						m.mul(new Transform(s));

					} else {

						m.mul(worldMatrix);
					}

					if ((currentSegment == null)
							|| (currentSegment != null && !currentSegment
									.isFixed())) {
						if (offsetMatrix != null) {
							Transform offsetMatrix_ = new Transform(
									offsetMatrix);
							offsetMatrix_.invert();
							m.mul(offsetMatrix_);
						}
					}

					if (currentSegment != null && currentSegment.hasOffsets()) {
						if (segmentProperties_ != null) {
							m.mul(new Transform(segmentProperties_));
						}
					}

					a.mul(new Transform(m));

				}
			}

		}

		return a;
	}

	public void rebuildTransforms() {

		localTransforms.clear();
		localPositions.clear();
		parentTransforms.clear();
		worldPositions.clear();
		pivotPoints.clear();
		timestamps.clear();

		Matrix2 parentTransform = new Matrix2();
		parentTransform.setIdentity();

		localTransforms.add(parentTransform);
		localPositions.add(new Point32());
		worldPositions.add(new Point32());

		parentTransform = new Matrix2();
		parentTransform.setIdentity();

		parentTransforms.add(parentTransform);
		pivotPoints.add(new Point32());
		timestamps.add(0L);

		long cumulativeMs = 0;

		int idx = 1;

		for (;;) {

			if (idx > getTiming().getSteps().size()) {
				break;
			}

			Account accountBlock = getTiming().getSteps().get(idx - 1);

			Matrix2 L = accountBlock.getTransform(1);
			parentTransforms.add(L);

			Matrix2 L_ = new Matrix2(L);
			Matrix2 P = localTransforms.get(idx - 1);
			L_.mul(P);
			localTransforms.add(L_);

			Point32 u = localPositions.get(idx - 1);

			Point3d p_ = getTiming().stepPosition(P, u, getPositionMatrix(),
					accountBlock, 1);

			worldPositions.add(new Point32(p_));

			Point3d origin = new Point3d();
			Matrix2 T = new Matrix2();
			T.setIdentity();

			for (int i = 0; i < idx; i++) {

				Point3d p = new Point3d(worldPositions.get(idx - i));
				T.transform(p);
				origin.add(p);

				T.mul(parentTransforms.get(idx - i));
			}

			Point32 _position = new Point32(origin);
			localPositions.add(_position);

			long increment = accountBlock.getDuration();
			cumulativeMs += increment;
			timestamps.add(cumulativeMs);

			idx++;

		}

	}

	public boolean drawFrame(long timeInMs) {

		if (cachedPoses == null || hasCachedPoses == false) {
			return false;
		}

		int count = cachedPoses.size();

		Controller controller = (Controller) getOwner();
		if (controller == null || controller.getStart() == null) {
			return false;
		}

		double offsetFrame = (timeInMs - controller.getStart()
				.getTimeInMillis()) / 10.0;
		int index0 = (int) offsetFrame;
		double fraction = (offsetFrame - (double) index0);
		int index1 = index0 + 1;

		if (index0 < 0) {
			index0 = 0;
			index1 = 0;
			fraction = 0.0;
		}

		if (index0 >= count) {
			index0 = count - 1;
			index1 = count - 1;
			fraction = 0.0;
		}

		if (index1 >= count) {
			index1 = count - 1;
		}

		Matrix4 current = cachedPoses.get(index0);
		Matrix4 next = cachedPoses.get(index1);

		Transform transform = new Transform(current);
		Matrix4 w = target.applyTransform(transform, pathProperties, false, true, true,
				true);

		return true;
	}

	public boolean renderAt(long timeMs, long frames, DataOutputStream out,
			boolean record) {

		if (timing == null || target == null) {
			return false;
		}

		if (record == false && hasCachedPoses == true) {
			boolean drawn = drawFrame(frames);
			return drawn;
		}

		updateVisibility(frames);

		Transform modelMatrix = null;
		modelMatrix = computeMatrix(frames, flagHolder);

		Matrix4 transform = null;
		if (currentSegment != null && currentSegment.hasOffsets()) {
			transform = target.applyTransform(
					modelMatrix, pathProperties, false, true, true, true);
		} else {
			transform = target.applyTransform(modelMatrix, pathProperties, false, true, true,
					true);
		}

		if (transform == null) {
			transform = target.getMatrix();
		}

		if (out != null) {
			Angles.write(transform, out, $(58), "");
		}

		if (record) {
			addCachedPose(transform);
		}

		return true;
	}

	// true when no range covers the given time
	private boolean isBlocked(long timeMs) {
		boolean inRange = false;

		for (Iterator m = timeRanges.iterator(); m.hasNext();) {
			Booking rangeItem = (Booking) m.next();
			inRange = rangeItem.covers(timeMs);

			if (inRange) {
				break;
			}

		}

		return !inRange;
	}

	private void updateVisibility(long timeMs) {

		if (!(target instanceof ItemWrapper)) {
			return;
		}

		boolean blocked = isBlocked(timeMs);

		if (active == !blocked) {

			ItemWrapper w = (ItemWrapper) target;
			boolean block = blocked;
			w.applyState(block, true);
			active = block;
		}
	}

	public boolean updateSegment(long timeMs, long timeStamp) {

		if (segments.size() == 0) {

			if (parent != null) {
				parent.getChildren().remove(this);
				parent = null;
				currentSegment = null;
			}

			return false;
		}

		if (currentSegment != null && currentSegment.covers(timeStamp)) {
			return true;
		}

		if (currentSegment != null) {

			offsetMatrix = computeWorldMatrix(timeStamp, flagHolder);
			pathProperties = getTarget().getProperties();
		}

		for (Segment segment : segments) {
			if (segment.covers(timeStamp)) {

				if (name.equals($(46))) {
					System.out.println("");
				}

				if (parent != null) {
					parent.getChildren().remove(this);
				}

				currentSegment = segment;
				parent = currentSegment.anchor;
				previous = parent;

				PropertyMap map = parent.getProperties();
				Matrix4 matrixMap = AmountFormatter.toMatrix(map,
						parent.getTarget());
				Matrix4 inverse = new Matrix4(matrixMap);
				inverse.invert();
				Transform parentStart = parent
						.computeMatrix(timeStamp, flagHolder);
				startMatrix = parentStart;
				startMatrix.mul(new Transform(inverse));

				endMatrix = computeWorldMatrix(timeStamp, flagHolder);

				parent.getChildren().add(this);

				return true;

			}
		}

		if (parent != null) {
			startMatrix = null;
			endMatrix = null;
			offsetMatrix = computeWorldMatrix(timeStamp, flagHolder);
			pathProperties = getTarget().getProperties();
		}

		parent = null;
		currentSegment = null;

		return false;
	}

	public void clearCachedPoses() {
		cachedPoses = null;
		hasCachedPoses = false;
	}

	public void addCachedPose(Matrix4 cachedPose) {

		if (cachedPoses == null) {
			cachedPoses = new ArrayList<Matrix4>();
		}

		cachedPoses.add(cachedPose);
	}

	public void enableCache() {
		hasCachedPoses = true;
	}

}
