package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import geometry.ColorSpec;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.TransparencyAttributes;

public class AppearanceRegistry {
	private static final String[] lookupStrings;

	private LineAttributes lineAttributes = null;
	private Material material = null;
	private ColoringAttributes coloringAttributes = null;
	private RenderingAttributes renderingAttributes = null;
	private TextureAttributes textureAttributes = null;

	public Appearance defaultAppearance;

	// Colors

	public static final Color whiteColor;
	public static final ColorSpec whiteVector;

	public static final Color redColor;
	public static final ColorSpec redVector;

	public static final Color greenColor;
	public static final ColorSpec greenVector;

	public static final Color blueColor;
	public static final ColorSpec blueVector;

	public static final Color yellowColor;
	public static final ColorSpec yellowVector;

	public static final Color lightGrayColor;
	public static final ColorSpec lightGrayVector;

	public static final Color darkGrayColor;
	public static final ColorSpec darkGrayVector;

	public static final Color blackColor;
	public static final ColorSpec blackVector;

	// Font

	public static final Hashtable<TextAttribute, Object> fontAttributes;

	// Constants

	public static final int textureMode = 5;
	public static final int zeroValue = 0;

	// Alpha composites

	public static final Composite alphaHalf;
	public static final Composite alphaLow;
	public static final Composite alphaFaint;

	// Preset sizes

	public static final int fontSize = 12;
	public static final int strokeWidthSmall = 6;
	public static final int strokeWidthMedium = strokeWidthSmall - 2;
	public static final int strokeWidthLarge = strokeWidthMedium * 3;

	private static final boolean debugEnabled = false;

	// Stored visuals

	public static Color selectedVertexColor;
	public static ColorSpec selectedVertexVector;
	public static ColorSpec defaultVector;

	private static float baseScale;
	private static float scaleX;
	private static float scaleY;
	private static float scaleZ;
	private static float radius;
	private static float radiusMin;
	private static float radiusMax;
	private static int alphaTestFunction;
	private static float alphaTestValue;
	private static float shininess;
	public static float lineScale;
	public static float lineWidthBase;
	public static float maxLineWidth;

	public static Map<String, ColorSpec> namedVectors;
	public static Map<String, ColorSpec> namedLineVectors;

	public static Map<String, ColorSpec> namedPointVectors;
	static {
		String[] decoded = new String[105];
		int count = decodeBlock("\tb\u000b\u0018*\u000b\u000c\u0006q\u001eS;\u0016\u0004\u0006f)\u001c/\u0010\u0018\u001b\u0007\u001bg\t\u001b*\u001a\u0008\u0006\u000bg\t\u000e$\u000b\u0008\u0018}\u0017\u0004'\u0010\u0003\r\u0005\u001b}\u0017\u0014/\u001e\tb\u000b\u0018*\u000b\u000c\u0006q\u001eS8\u001c\u0001\rq\u000f\u0018//\u0008\u001af\u001e\u0005\u0008\u0016\u0001\u0007`\u0011\tb\u000b\u0018*\u000b\u000c\u0006q\u001eS8\u001a\u000c\u0004w!\t\u0000{\u001c\u0015'\u0010\n\u0000f\u0016\tb\u000b\u0018*\u000b\u000c\u0006q\u001eS;\u0016\u0004\u0006f)\u001c/\u0010\u0018\u001b\u0005\u0018}\u0012\u0013?\u0014\tb\u000b\u0018*\u000b\u000c\u0006q\u001eS8\u0011\u0004\u0006{\u0015\u00188\n\u0006\ng\u0019\u001f'\u001c\u0006\u0000w\u0017\r.\u000b\u0005\u000fz\u0014\u000e?\u0007\u000cw\u001d\u001c>\u0015\u0019\u0005\t~\u001e\u000f?\u0011\tb\u000b\u0018*\u000b\u000c\u0006q\u001eS8\u001a\u000c\u0004w!\u0004\u001f{\t\u0018\u0014\tb\u000b\u0018*\u000b\u000c\u0006q\u001eS)\u0018\u001e\rA\u0018\u001c'\u001c\u0004\u0018s\u000f\u0015\u0019\tb\u000b\u0018*\u000b\u000c\u0006q\u001eS;\u0016\u0004\u0006f)\u001c/\u0010\u0018\u001b_\u001a\u0005\u001c\tb\u000b\u0018*\u000b\u000c\u0006q\u001eS*\u0015\u001d\u0000s/\u00188\r+\u001d|\u0018\t\"\u0016\u0003\u000c\u000b}\u0015\u000e?\u000b\u0018\u000bf\u0012\u0012%\u0005\u0004s\u0019\u0018'\u0014\tb\u000b\u0018*\u000b\u000c\u0006q\u001eS)\u0018\u001e\rA\u0018\u001c'\u001c\u0003\n}\u0003\u0004\u000es\u0018\u0018\t\u000c{\u0016\u0018%\n\u0004\u0007|\u0004\u0004{\u0015\u0018\t\rj\u000f\u0018%\n\u0004\u0007|\u0006\u001f{\u0015\u0019$\u000e\u0004\u0005w\u0008\u0015", 22, 12, decoded, 0);
		decodeBlock("I\"KXjKLF1^\u0013xQDF;UXxJ\u0004X;KX\u000bX>Z^nQBD6^O\u0010I\"KXjKLF1^\u0013xZLD7\u0015I\"KXjKLF1^\u0013sxUA!xRgV_\u0003M<_\u0006K=WHfW\nX TWnZYA=U\u0010I\"KXjKLF1^\u0013xZLD7\u0007[&ZIbVC\tK3UYb]L\\7\u0005X>ZSn\u0004R=UX\u0007E7ZN~KH\u0005Z=NIn\u0006^=WHf\\\u0007G'OQbWH\u0019I\"KXjKLF1^\u0013{VDF&i\\oPX[\u001fRS\u0008J=NSoX_Q\u0005[&ZTy\u0005I*RNR\u0019I\"KXjKLF1^\u0013jU]@3oXxM{I>NX\u0004L=TO\u0006E3IVnK\u0008_3BMdPC\\\u001cI\"KXjKLF1^\u0013jU]@3oXxMk]<XIbVC\u0005[&ZO\u007f\u0006G\"ZL~\\\u0007X T[bUH\u0005I*RNQ\u0007[7XIbVC\u0007K7RQbWJ\u0007_3ISbWJ\u0015I\"KXjKLF1^\u0013rxUA!xRgV_\u0006^7IInA\u0019I\"KXjKLF1^\u0013jU]@3oXxM{I>NX\tN=TI{KDF&\u0019I\"KXjKLF1^\u0013{VDF&i\\oPX[\u001fRS\u0004I ^\\\u0008K+WTe]HZ\u0006Z7\\TdW\u0006J=IYnK\u0007K>RMIVU\u0005[\"Z^n\u0017I\"KXjKLF1^\u001dhXN@7\u001bNbCH\u0012r\u0004[>Z_\u0015I\"KXjKLF1^\u0013qxUA!xRgV_\t[7WXhMDG<\u0007D=X\\\u007fV_\u0004Z=TP\u0006@;_YnW\u0006D7ZYnK\u0004O RY\t{3UNX\\_A4\u001eI\"KXjKLF1^\u0013x\\AM1OXooHZ&^EHVAG \t_;IXmKLE7\u0006K3VXyX\u0004_3WQ\u0019I\"KXjKLF1^\u0013{VDF&i\\oPX[\u001fZE\u0007K=UIdL_\tA<MTxPOD7\u0005O'RYn\u0005I*RNS\u0004J7ZP\u0004Z=T[\u0004I*RN\u0007@=ON{VY\u0011I\"KXjKLF1^\u0013xZLD7c\u0011I\"KXjKLF1^\u0013xZLD7c\u0004M6\\X\u0005N>TRy\u0005\\ Z^`\u0005M IRy", 20, 76, decoded, count);
		lookupStrings = decoded;
	}

	// A block is a run of chunks: the first chunk length is given, each later
	// length is the character that follows the previous chunk.
	private static int decodeBlock(String block, int firstLength, int key, String[] target, int count) {
		int length = firstLength;
		int position = -1;
		while (true) {
			position++;
			char[] chars = block.substring(position, position + length).toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
				index++;
			} while (index < chars.length);
			target[count++] = new String(chars).intern();
			position += length;
			if (position >= block.length()) {
				return count;
			}
			length = block.charAt(position);
		}
	}

	private static int mask(int index) {
		switch (index % 7) {
		case 0:
			return 100;
		case 1:
			return 30;
		case 2:
			return 119;
		case 3:
			return 113;
		case 4:
			return 71;
		case 5:
			return 117;
		default:
			return 97;
		}
	}

	public static Appearance newAppearance() {
		return new Appearance();
	}

	public static Color findColor(ColorSpec vectorColor) {
		for (PresetColor c : PresetColor.values()) {
			if (c.toVector().equals(vectorColor)) {
				return c.toColor();
			}
		}
		return new Color((int) (vectorColor.x * 255), (int) (vectorColor.y * 255), (int) (vectorColor.z * 255));
	}

	// --------------------------------------------------------------------------
	// Materials
	// --------------------------------------------------------------------------

	private void storeMaterial(Material m, String name) {
		materialMap.put(name, (Material) m.cloneNodeComponent(true));
	}

	// --------------------------------------------------------------------------
	// Point attributes
	// --------------------------------------------------------------------------

	private void storePointAttributes(PointAttributes pa, String name) {
		pointAttributesMap.put(name, (PointAttributes) pa.cloneNodeComponent(true));
	}

	// --------------------------------------------------------------------------
	// Line attributes
	// --------------------------------------------------------------------------

	private void storeLineAttributes(LineAttributes pa, String name) {
		lineAttributesMap.put(name, (LineAttributes) pa.cloneNodeComponent(true));
	}

	// --------------------------------------------------------------------------
	// Transparency attributes
	// --------------------------------------------------------------------------

	private void storeTransparencyAttributes(TransparencyAttributes ta, String name) {
		transparencyAttributesMap.put(name, (TransparencyAttributes) ta.cloneNodeComponent(true));
	}

	// --------------------------------------------------------------------------
	// Polygon attributes
	// --------------------------------------------------------------------------

	private void storePolygonAttributes(PolygonAttributes a, String name) {
		polygonAttributesMap.put(name, (PolygonAttributes) a.cloneNodeComponent(true));
	}

	// --------------------------------------------------------------------------
	// Miscellaneous items
	// --------------------------------------------------------------------------

	private void setAllTransparency(float trans) {
		for (Iterator<Map.Entry<String, TransparencyAttributes>> iter = transparencyAttributesMap.entrySet()
				.iterator(); iter.hasNext();) {
			TransparencyAttributes ta = (TransparencyAttributes) ((Map.Entry) iter.next()).getValue();
			if (ta != null) {
				ta.setTransparency(trans);
			}
		}
	}

	private static void putSelectedColor(ColorSpec vector, String key) {
		namedVectors.put(key, vector);
	}

	public static void putVertexColor(ColorSpec vector, String key) {
		namedLineVectors.put(key, vector);
	}

	public static ColorSpec getLineVector(SelectionState state, String name, Color fallback, Appearance appearance) {
		if (appearance != null) {
			Material mat = appearance.getMaterial();
			if (mat != null) {
				ColorSpec v = new ColorSpec();
				mat.getDiffuseColor(v);
				return v;
			}
		}

		ColorSpec vector = null;
		if (namedLineVectors.containsKey(name)) {
			vector = namedLineVectors.get(name);
		}

		if (vector != null) {
			return vector;
		}

		return new ColorSpec(fallback.getRed() / 255f, fallback.getGreen() / 255f, fallback.getBlue() / 255f);
	}

	public static ColorSpec getFillVector(SelectionState state, String name, Color fallback, Appearance appearance) {
		if (state == SelectionState.SELECTED_VERTEX) {
			return selectedVertexVector;
		}

		if (appearance != null) {
			Material mat = appearance.getMaterial();
			if (mat != null) {
				ColorSpec v = new ColorSpec();
				mat.getDiffuseColor(v);
				return v;
			}
		}

		ColorSpec vector = null;
		if (namedVectors.containsKey(name)) {
			vector = namedVectors.get(name);
		}

		if (vector != null) {
			return vector;
		}

		return new ColorSpec(fallback.getRed() / 255f, fallback.getGreen() / 255f, fallback.getBlue() / 255f);
	}

	public static Color getFillColor(SelectionState state, String name, Color fallback, Appearance appearance) {
		if (state == SelectionState.SELECTED_VERTEX) {
			return selectedVertexColor;
		}

		if (appearance != null) {
			Material mat = appearance.getMaterial();
			if (mat != null) {
				ColorSpec v = new ColorSpec();
				mat.getDiffuseColor(v);
				return findColor(v);
			}
		}

		ColorSpec vector = null;
		if (namedVectors.containsKey(name)) {
			vector = namedVectors.get(name);
		}

		if (vector != null) {
			return findColor(vector);
		}

		return fallback;

	}

	private static void putPointVector(ColorSpec vector, String key) {
		namedPointVectors.put(key, vector);
	}

	public static Color vectorToColor(ColorSpec vector) {
		return new Color((int) (vector.x * 255), (int) (vector.y * 255), (int) (vector.z * 255));
	}

	// --------------------------------------------------------------------------
	// Settings
	// --------------------------------------------------------------------------
	private static ColorSpec xAxisVector, yAxisVector, zAxisVector;

	public static void loadSettings(AppContext2 context) {
		PropertyMap p = (context == null) ? new PropertyMap() : context.getProperties();

		if (p.containsKey(lookupStrings[10]))
			shininess = (float) ((Double) p.get(lookupStrings[32])).doubleValue();

		if (p.containsKey(lookupStrings[86])) {
			selectedVertexVector = (ColorSpec) p.get(lookupStrings[5]);
			selectedVertexColor = findColor(selectedVertexVector);
		}

		if (p.containsKey(lookupStrings[8])) {
			radius = (float) ((Double) p.get(lookupStrings[0])).doubleValue();
			radiusMax = radius;
			radiusMin = radius;
		}

		if (p.containsKey(lookupStrings[90])) {
			radiusMax = (float) ((Double) p.get(lookupStrings[20])).doubleValue();
			radiusMin = radiusMax;
		}

		if (p.containsKey(lookupStrings[69]))
			radiusMin = (float) ((Double) p.get(lookupStrings[49])).doubleValue();

		if (!p.containsKey(lookupStrings[8]) && !p.containsKey(lookupStrings[90]))
			radiusMax = 2 * radiusMin;

		if (p.containsKey(lookupStrings[24])) {
			baseScale = (float) ((Double) p.get(lookupStrings[18])).doubleValue();
			scaleX = scaleY = scaleZ = baseScale;
		}

		if (p.containsKey(lookupStrings[35]))
			scaleX = scaleY = scaleZ = (float) ((Double) p.get(lookupStrings[40])).doubleValue();

		if (p.containsKey(lookupStrings[99]))
			scaleX = (float) ((Double) p.get(lookupStrings[100])).doubleValue();

		if (p.containsKey(lookupStrings[6]))
			scaleZ = (float) ((Double) p.get(lookupStrings[16])).doubleValue();

		if (p.containsKey(lookupStrings[21]))
			alphaTestFunction = (Integer) p.get(lookupStrings[57]);

		if (p.containsKey(lookupStrings[67]))
			alphaTestValue = (float) ((Double) p.get(lookupStrings[53])).doubleValue();

		xAxisVector = (ColorSpec) p.get(lookupStrings[36]);
		yAxisVector = (ColorSpec) p.get(lookupStrings[65]);
		zAxisVector = (ColorSpec) p.get(lookupStrings[78]);

		if (xAxisVector == null)
			xAxisVector = new ColorSpec(Color.red);

		if (yAxisVector == null)
			yAxisVector = new ColorSpec(Color.green);

		if (zAxisVector == null)
			zAxisVector = new ColorSpec(Color.blue);

	}

	// --------------------------------------------------------------------------
	// AppearanceRegistry
	// --------------------------------------------------------------------------

	private PropertyMap settings;

	private Map<String, TransparencyAttributes> transparencyAttributesMap;
	private Map<String, PolygonAttributes> polygonAttributesMap;
	private Map<String, LineAttributes> lineAttributesMap;
	private Map<String, PointAttributes> pointAttributesMap;
	private Map<String, Material> materialMap;
	private Map<String, Appearance> appearanceMap;

	public AppearanceRegistry() {
		settings = new PropertyMap();

		transparencyAttributesMap = new HashMap<String, TransparencyAttributes>();
		polygonAttributesMap = new HashMap<String, PolygonAttributes>();
		lineAttributesMap = new HashMap<String, LineAttributes>();
		pointAttributesMap = new HashMap<String, PointAttributes>();
		materialMap = new HashMap<String, Material>();

		appearanceMap = new HashMap<String, Appearance>();

		lineAttributes = new LineAttributes(1, LineAttributes.PATTERN_SOLID, true);
		lineAttributes.setLineAntialiasingEnable(true);
		lineAttributes.setCapability(LineAttributes.ALLOW_WIDTH_WRITE);

		material = new Material();
		material.setCapability(Material.ALLOW_COMPONENT_READ);
		material.setCapability(Material.ALLOW_COMPONENT_WRITE);
		material.setLightingEnable(true);
		material.setShininess(shininess);

		coloringAttributes = new ColoringAttributes();
		coloringAttributes.setShadeModel(ColoringAttributes.NICEST);

		renderingAttributes = new RenderingAttributes();
		renderingAttributes.setCapability(3);
		renderingAttributes.setCapability(11);
		renderingAttributes.setCapability(1);
		renderingAttributes.setCapability(13);
		renderingAttributes.setCapability(10);
		renderingAttributes.setAlphaTestFunction(alphaTestFunction);
		renderingAttributes.setAlphaTestValue(alphaTestValue);

		textureAttributes = new TextureAttributes();
		textureAttributes.setTextureMode(textureMode);

		{
			PointAttributes pointAttributes = new PointAttributes();
			pointAttributes.setPointSize(20);
			pointAttributes.setPointAntialiasingEnable(false);
			storePointAttributes(pointAttributes, lookupStrings[55]);
		}

		{
			putSelectedColor(redVector, lookupStrings[79]);
		}

		{
			LineAttributes lineAttributes = new LineAttributes();
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(2);
			lineAttributes.setLinePattern(LineAttributes.PATTERN_DOT);
			storeLineAttributes(lineAttributes, lookupStrings[93]);
		}

		{
			LineAttributes lineAttributes = new LineAttributes();
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(1.5f);
			storeLineAttributes(lineAttributes, lookupStrings[101]);
			storeLineAttributes(lineAttributes, lookupStrings[48]);
			storeLineAttributes(lineAttributes, lookupStrings[91]);

		}

		{
			LineAttributes lineAttributes = new LineAttributes();
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(1);
			lineAttributes.setLinePattern(LineAttributes.PATTERN_SOLID);
			storeLineAttributes(lineAttributes, lookupStrings[17]);
			storeLineAttributes(lineAttributes, lookupStrings[84]);
			storeLineAttributes(lineAttributes, lookupStrings[97]);
			storeLineAttributes(lineAttributes, lookupStrings[46]);
		}

		{
			LineAttributes lineAttributes = new LineAttributes();
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(2);
			lineAttributes.setLinePattern(LineAttributes.PATTERN_SOLID);
			storeLineAttributes(lineAttributes, lookupStrings[28]);
		}

		{
			LineAttributes lineAttributes = new LineAttributes();
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(2);
			lineAttributes.setLinePattern(LineAttributes.PATTERN_DOT);
			storeLineAttributes(lineAttributes, lookupStrings[39]);
			storeLineAttributes(lineAttributes, lookupStrings[29]);
		}

		{
			LineAttributes lineAttributes = new LineAttributes();
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(1);
			lineAttributes.setLinePattern(LineAttributes.PATTERN_DOT);
			storeLineAttributes(lineAttributes, lookupStrings[12]);
			storeLineAttributes(lineAttributes, lookupStrings[22]);
		}

		{
			LineAttributes lineAttributes = new LineAttributes();
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(1);
			storeLineAttributes(lineAttributes, lookupStrings[3]);
			storeLineAttributes(lineAttributes, lookupStrings[60]);
			storeLineAttributes(lineAttributes, lookupStrings[62]);
			storeLineAttributes(lineAttributes, lookupStrings[73]);
		}

		{
			LineAttributes lineAttributes = new LineAttributes();
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(3);
			storeLineAttributes(lineAttributes, lookupStrings[19]);
			storeLineAttributes(lineAttributes, lookupStrings[103]);
			storeLineAttributes(lineAttributes, lookupStrings[50]);
			storeLineAttributes(lineAttributes, lookupStrings[7]);
		}

		{
			LineAttributes lineAttributes = new LineAttributes();
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(2);
			storeLineAttributes(lineAttributes, lookupStrings[45]);
		}

		{
			LineAttributes lineAttributes = new LineAttributes();
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(strokeWidthSmall);
			storeLineAttributes(lineAttributes, lookupStrings[33]);
		}

		{
			LineAttributes lineAttributes = new LineAttributes();
			lineAttributes.setLineAntialiasingEnable(true);
			lineAttributes.setLineWidth(2);
			storeLineAttributes(lineAttributes, lookupStrings[27]);
			storeLineAttributes(lineAttributes, lookupStrings[83]);
		}

		{
			PolygonAttributes polygonAttributes = new PolygonAttributes();
			polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_FILL);
			polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
			polygonAttributes.setBackFaceNormalFlip(true);
			storePolygonAttributes(polygonAttributes, lookupStrings[1]);
			storePolygonAttributes(polygonAttributes, lookupStrings[98]);
			storePolygonAttributes(polygonAttributes, lookupStrings[43]);
			storePolygonAttributes(polygonAttributes, lookupStrings[80]);
			storePolygonAttributes(polygonAttributes, lookupStrings[41]);
			storePolygonAttributes(polygonAttributes, lookupStrings[88]);
			storePolygonAttributes(polygonAttributes, lookupStrings[26]);
			storePolygonAttributes(polygonAttributes, lookupStrings[31]);
		}

		{
			PolygonAttributes polygonAttributes = new PolygonAttributes();
			polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_FILL);
			polygonAttributes.setCullFace(PolygonAttributes.CULL_BACK);
			storePolygonAttributes(polygonAttributes, lookupStrings[4]);
			storePolygonAttributes(polygonAttributes, lookupStrings[25]);
			storePolygonAttributes(polygonAttributes, lookupStrings[71]);
		}

		{
			PolygonAttributes polygonAttributes = new PolygonAttributes();
			polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_LINE);
			polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
			storePolygonAttributes(polygonAttributes, lookupStrings[87]);
		}

		{
			TransparencyAttributes transparencyAttributes = new TransparencyAttributes();
			transparencyAttributes.setTransparencyMode(TransparencyAttributes.FASTEST);
			transparencyAttributes.setTransparency(0.1f);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[2]);
		}

		{
			TransparencyAttributes transparencyAttributes = new TransparencyAttributes();
			transparencyAttributes.setTransparencyMode(TransparencyAttributes.FASTEST);
			transparencyAttributes.setTransparency(0.3f);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[70]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[47]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[81]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[89]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[102]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[63]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[54]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[30]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[80]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[41]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[88]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[44]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[72]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[68]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[77]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[38]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[95]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[51]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[96]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[75]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[74]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[11]);
		}

		{
			TransparencyAttributes transparencyAttributes = new TransparencyAttributes();
			transparencyAttributes.setTransparencyMode(TransparencyAttributes.FASTEST);
			transparencyAttributes.setTransparency(0.7f);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[13]);
		}

		{
			TransparencyAttributes transparencyAttributes = new TransparencyAttributes();
			transparencyAttributes.setTransparencyMode(TransparencyAttributes.FASTEST);
			transparencyAttributes.setTransparency(1);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[82]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[98]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[92]);
			storeTransparencyAttributes(transparencyAttributes, lookupStrings[34]);
		}

		{
			putPointVector(whiteVector, lookupStrings[2]);
			putPointVector(whiteVector, lookupStrings[66]);
			putPointVector(whiteVector, lookupStrings[9]);
		}

		{
			putPointVector(xAxisVector, lookupStrings[94]);
			putPointVector(yAxisVector, lookupStrings[52]);
			putPointVector(zAxisVector, lookupStrings[61]);
		}

		{
			putPointVector(redVector, lookupStrings[58]);
			putPointVector(blueVector, lookupStrings[37]);
			putPointVector(greenVector, lookupStrings[56]);
		}

		{
			putPointVector(redVector, lookupStrings[104]);
			putPointVector(yellowVector, lookupStrings[64]);
			putPointVector(yellowVector, lookupStrings[42]);
		}

		{

			putPointVector(yellowVector, lookupStrings[98]);
			putPointVector(greenVector, lookupStrings[80]);
			putPointVector(greenVector, lookupStrings[41]);
			putPointVector(redVector, lookupStrings[88]);
		}

		putPointVector(whiteVector, lookupStrings[23]);
		putPointVector(redVector, lookupStrings[15]);

		defaultAppearance = createAppearance(buildKey(SelectionState.UNSELECTED, lookupStrings[14], "", "", yellowColor,
				null, false));
	}

	public static ColorSpec getPointVector(SelectionState state, String name, Color fallback) {
		ColorSpec vector = null;
		if (namedPointVectors.containsKey(name)) {
			vector = namedPointVectors.get(name);
		}

		if (vector != null) {
			return vector;
		}

		switch (state) {
		case SELECTED_VERTEX:
			return selectedVertexVector;
		default:
			break;
		}

		if (fallback == null) {
			vector = defaultVector;
		} else {
			vector = new ColorSpec(fallback.getRed() / 255f, fallback.getGreen() / 255f, fallback.getBlue() / 255f);
		}

		return vector;
	}

	public static ColorSpec colorToVector(Color color) {
		return new ColorSpec(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f);
	}

	private String buildKey(SelectionState state, String objectTag, String pointTag, String vertexTag, Color fallback,
			Filter selectionFilter, boolean dataObject) {
		return AppearanceBuilder.buildKey(state, objectTag, pointTag, vertexTag, fallback, selectionFilter, dataObject,
				transparencyAttributesMap, polygonAttributesMap, lineAttributesMap, pointAttributesMap, materialMap);
	}

	private Appearance createAppearance(String key) {
		return AppearanceBuilder.buildAppearance(key, transparencyAttributesMap, polygonAttributesMap, lineAttributesMap,
				pointAttributesMap, materialMap, lineAttributes, renderingAttributes, radius, radiusMin, radiusMax,
				shininess);
	}

	public static Material createMaterial(int r, int g, int b, float shine) {
		ColorSpec diffuse = new ColorSpec(r / 255f, g / 255f, b / 255f);
		Material m = new Material();
		m.setCapability(Material.ALLOW_COMPONENT_READ);
		m.setCapability(Material.ALLOW_COMPONENT_WRITE);
		m.setLightingEnable(true);
		m.setShininess(shine);
		m.setDiffuseColor(diffuse);
		m.setAmbientColor(new ColorSpec(0, 0, 0));
		m.setSpecularColor(new ColorSpec(0.5f, 0.5f, 0.5f));

		return m;
	}

	public Appearance getAppearance(SelectionState state, String objectTag, String pointTag, String vertexTag,
			Color fallback, Filter selectionFilter, boolean dataObject) {
		String key = buildKey(state, objectTag, pointTag, vertexTag, fallback, selectionFilter, dataObject);
		Appearance appearance = appearanceMap.get(key);
		if (appearance == null) {
			appearance = createAppearance(key);
			appearanceMap.put(key, appearance);
			if (appearanceMap.size() % 10 == 0)
				Log.log.debug(new StringBuilder(lookupStrings[76]).append(appearanceMap.size()).toString());
		}

		return appearance;
	}

	public Appearance getStateAppearance(String objectTag, boolean selected, boolean hovered, float trans,
			String pointTag, String vertexTag, Color fallback, Filter selectionFilter, boolean dataObject) {
		SelectionState state = SelectionState.UNSELECTED;
		if (selected) {
			state = SelectionState.SELECTED;
		} else if (hovered) {
			state = SelectionState.HOVERED;
		}

		Appearance a = getAppearance(state, objectTag, pointTag, null, fallback, selectionFilter, dataObject);

		if (!lookupStrings[59].equals(pointTag)) {
			if (!selected && !hovered && trans != -1) {
				Appearance appearance = (Appearance) a.cloneNodeComponent(true);
				TransparencyAttributes tda = new TransparencyAttributes();
				tda.setTransparencyMode(TransparencyAttributes.FASTEST);
				tda.setTransparency(trans);
				appearance.setTransparencyAttributes(tda);
				a = appearance;
			}
		}

		if (AppContext2.getInstance() != null) {
			if (AppContext2.getInstance().isWireframe()) {
				Appearance appearance = (Appearance) a.cloneNodeComponent(true);
				PolygonAttributes pa = new PolygonAttributes();
				pa.setPolygonMode(PolygonAttributes.POLYGON_LINE);
				appearance.setPolygonAttributes(pa);
				a = appearance;
			}
		}
		return a;
	}

	static {
		whiteColor = PresetColor.COLOR_WHITE.toColor();
		whiteVector = PresetColor.COLOR_WHITE.toVector();
		redColor = PresetColor.COLOR_RED.toColor();
		redVector = PresetColor.COLOR_RED.toVector();
		greenColor = PresetColor.COLOR_GREEN.toColor();
		greenVector = PresetColor.COLOR_GREEN.toVector();
		blueColor = PresetColor.COLOR_BLUE.toColor();
		blueVector = PresetColor.COLOR_BLUE.toVector();
		yellowColor = PresetColor.COLOR_YELLOW.toColor();
		yellowVector = PresetColor.COLOR_YELLOW.toVector();
		lightGrayColor = PresetColor.COLOR_LIGHT_GRAY.toColor();
		lightGrayVector = PresetColor.COLOR_LIGHT_GRAY.toVector();
		darkGrayColor = PresetColor.COLOR_DARK_GRAY.toColor();
		darkGrayVector = PresetColor.COLOR_DARK_GRAY.toVector();
		blackColor = PresetColor.COLOR_BLACK.toColor();
		blackVector = PresetColor.COLOR_BLACK.toVector();
	}

	static {

		fontAttributes = new Hashtable<TextAttribute, Object>();

		fontAttributes.put(TextAttribute.FAMILY, lookupStrings[85]);
		fontAttributes.put(TextAttribute.FOREGROUND, Color.WHITE);
		fontAttributes.put(TextAttribute.SIZE, new Float(15));
	}
	static {

		alphaHalf = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
		alphaLow = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
		alphaFaint = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f);

	}
	static {

		selectedVertexColor = whiteColor;
		selectedVertexVector = whiteVector;

		defaultVector = blueVector;

		baseScale = 1;
		scaleX = 1;
		scaleY = 1;
		scaleZ = 1;

		radius = 1;
		radiusMin = 1;
		radiusMax = 1;

		alphaTestFunction = 2;
		alphaTestValue = 1;
		shininess = 64;

		lineScale = 1;
		lineWidthBase = 2;
		maxLineWidth = 5;

		namedVectors = new HashMap<String, ColorSpec>();
		namedLineVectors = new HashMap<String, ColorSpec>();
		namedPointVectors = new HashMap<String, ColorSpec>();
	}

}
