package unnamed;

import java.io.IOException;
import java.util.function.Consumer;

import geometry.Matrix2;
import geometry.Vector3;
import org.apache.commons.io.FilenameUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RenderSpec extends BaseLayer {
	
	final ResourceLoader2 loader;
	
	public final int tintRed, tintGreen, tintBlue;
	public final int baseRed, baseGreen, baseBlue;
	public final int fillRed, fillGreen, fillBlue;
	public final boolean hasOverride;
	
	public final boolean flipY;
	public final boolean invert;
	public final boolean smooth;
	public final boolean dither;
	
	public final int leftPad, topPad, rightPad, bottomPad;
	public final int cellWidth, cellHeight;
	
	private final String sourceName;
	private final String targetName;
	
	public float scaleX;
	public float scaleY;
	private float unitScale;
	
	private int lastColumn;
	private int lastRow;
	
	Matrix2 transform;
	Vector3 offset;
	
	private Node rootNode;
	private RawField sourceSize;
	
	private static final String[] decodedStrings;
	// decodes the obfuscated string table: length-prefixed segments, each xor-ed with a key and a 7-step mask
	static{ 
		String[] strings = new String[37];
		int index = 0;
		String data = "\u0008\u0013S2Nj*\u0002\u0002U\u0006\u000b\u000e\u000eE\u0015Sb.\u000e\u0015K\u0015\u0001U\r\u0019\u0013H\u000eM`\u0002\u001b\u0004M\u0016Uc\u000b\u0019\u0013H\u000eM`\u0006\u0014\u0018A\u0003\u0002U\u0004\u0002U\u0006\u0010\u0013\u0012P\u001eN}&\u000e\u0005i\u0012Ng\"\u000f\u0011\u0010\u0013\u0012P\u001eN}&\u000e\u0005i\u001aXg\"\u000f\u0011\u000b\u0014\u0013VANa=\u0017\u001dH#\u0008\u0019\u0013H\u0014R\\*\u001e\u000b\u0013\u0012@\u001eXL \u000f\u0012@\u0008\u0004\n\u0013W\u001e\n\u0019\u0013H\u0014RI=\u001f\u0019J\u000e\t\u000cL\u001eRg,\u001b\u0010v\u001aNi*\u000f\u0013\u0012P\u001eN}&\u000e\u0005h\u0012Mg;\t\u0012\t\u000cL\u001eRg,\u001b\u0010a\u0017Ex.\u000e\u0015K\u0015\t\u0013\u0012P\u001eN}&\u000e\u0005\n\u0019\u001dV\u000fE}&\u001b\u0012~\u000b\u0014\u0013VANa=\u0017\u001dH\"\u0010\t\u000cL\u001eRg,\u001b\u0010e\u0001Ic:\u000e\u0014\u0002U\u0005\n\u0019\u001dV\u000fE}&\u001b\u0012}\u0002U\u0005\u000b\u0014\u0013VANa=\u0017\u001dH!\u0002U\u0004\u0008\u0008\u0013P\u001aTg \u0014\u0008\u0008\u0013P\u001aTg \u0014\n\u0019\u001dV\u000fE}&\u001b\u0012|\u0010\u0013\u0012P\u001eN}&\u000e\u0005i\u0012Ng\"\u000f\u0011\n\u0008\u0013S6Av&\u0017\tI\u0001U\u000b\u000e\u000eE\u0015Sb.\u000e\u0015K\u0015\t\u0019\u0013H\u0014RL#\u000f\u0019";
		int len = data.length();
		char separator = 0x0008;
		int i = -1;
		int key = 0x0032;
		int mode = -1;
		while (true) {
			i++;
			String current = data.substring(i , i + separator);
			char[] chars = current.toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0:
					mask = 0x0048;
					break;
				case 1:
					mask = 0x004E;
					break;
				case 2:
					mask = 0x0016;
					break;
				case 3:
					mask = 0x0049;
					break;
				case 4:
					mask = 0x0012;
					break;
				case 5:
					mask = 0x003C;
					break;
				default:
					mask = 0x007D;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			strings[index++] = new String(chars).intern();
			i += separator;
			if (i < len) {
				separator = data.charAt(i);
				continue;
			}
			if (mode == 0) {
				break;
			}
			// switch to the second table, decoded with another key
			data = "@A\u0003M\u001d.u]V:I\u000b4q\\B\u0002\u0006X";
			len = data.length();
			separator = 0x0010;
			i = -1;
			key = 0x0061;
			mode = 0;
		}
		decodedStrings = strings;
	}
	
	public RenderSpec(ResourceLoader2 loader, Element loaderRootNode, Element rootNode, String sourceName, String targetName) throws IOException {
		super(loader, loaderRootNode);
		this.loader = loader;
		
		this.sourceName = sourceName;
		this.targetName = targetName;
		
		boolean flipY = false;
		boolean invert = false;
		boolean smooth = false;
		boolean dither = false;
		int tintRed = 0;
		int tintGreen = 1;
		int tintBlue = 2;
		int baseRed = 9;
		int baseGreen = 10;
		int baseBlue = 11;
		int isPadLeft = 3;
		int isPadTop = 4;
		int isPadRight = 5;
		int isPadBottom = 6;
		int cellWidth = 7;
		int cellHeight = 8;
		
		int fillRed = 12;
		int fillGreen = 13;
		int fillBlue = 14;
		boolean hasOverride = false;
		for (int ix = 0; ix < columnNames.size(); ix++) { 
			String c = columnNames.get(ix);
			switch (c.hashCode()) {
				case -1815290480:{
					if (c.equals(decodedStrings[29])) {
						hasOverride = true;
						tintRed = ix;
					}
				}
				break;
				case -1815290479:{
					if (c.equals(decodedStrings[23])) {
						tintGreen = ix;
					}
				}
				break;
				case -1815290478:{
					if (c.equals(decodedStrings[19])) {
						tintBlue = ix;
					}
				}
				break;
				case -1121152945:{
					if (c.equals(decodedStrings[21])) {
						baseGreen = ix;
					}
				}
				break;
				case -855241956:{
					if (c.equals(decodedStrings[5])) {
						cellHeight = ix;
					}
				}
				break;
				case -628837842:{
					if (c.equals(decodedStrings[11])) {
						invert = true;
						isPadTop = ix;
					}
				}
				break;
				case -194292568:{
					if (c.equals(decodedStrings[10])) {
						dither = true;
						fillRed = ix;
					}
				}
				break;
				case -194292567:{
					if (c.equals(decodedStrings[20])) {
						fillGreen = ix;
					}
				}
				break;
				case -194292566:{
					if (c.equals(decodedStrings[25])) {
						fillBlue = ix;
					}
				}
				break;
				case 23238424:{
					if (c.equals(decodedStrings[0])) {
						cellWidth = ix;
					}
				}
				break;
				case 28568704:{
					if (c.equals(decodedStrings[17])) {
						baseBlue = ix;
					}
				}
				break;
				case 499324979:{
					if (c.equals(decodedStrings[18])) {
						isPadLeft = ix;
						smooth = true;
					}
				}
				break;
				case 997032160:{
					if (c.equals(decodedStrings[15])) {
						flipY = true;
						baseRed = ix;
					}
				}
				break;
				case 1267455328:{
					if (c.equals(decodedStrings[14])) {
						isPadRight = ix;
					}
				}
				break;
				case 1980394077:{
					if (c.equals(decodedStrings[34])) {
						isPadBottom = ix;
					}
				}
				break;
			}
		}
		this.tintRed = tintRed;
		this.tintGreen = tintGreen;
		this.tintBlue = tintBlue;
		this.baseGreen = baseGreen;
		this.baseBlue = baseBlue;
		this.baseRed = baseRed;
		this.leftPad = isPadLeft;
		this.topPad = isPadTop;
		this.rightPad = isPadRight;
		this.bottomPad = isPadBottom;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		this.fillRed = fillRed;
		this.fillGreen = fillGreen;
		this.fillBlue = fillBlue;
		this.hasOverride = hasOverride;
		this.flipY = flipY;
		this.invert = invert;
		this.smooth = smooth;
		this.dither = dither;
		
		Element source;
		String source1 = decodedStrings[16];
		source = (Element) rootNode.getElementsByTagName(source1).item(0);
		
		if (source != null){
			Element sizeElement = (Element) source.getElementsByTagName(decodedStrings[35]).item(0);
			sourceSize = new RawField(sizeElement);
			scaleX = sourceSize.length;
			scaleY = sourceSize.offset;
			unitScale = (float) sourceSize.scale; 
			scaleY *= unitScale;
			scaleX *= unitScale;
			if (!(scaleX != 0)) { 
				// fall back to the scale values stored in their own elements
				scaleX = ResourceLoader2.readFloat(source.getElementsByTagName(decodedStrings[9]).item(0).getTextContent(), sourceName + "" + decodedStrings[3] + "" + decodedStrings[9], false);
				scaleY = ResourceLoader2.readFloat(source.getElementsByTagName(decodedStrings[30]).item(0).getTextContent(), sourceName + "" + decodedStrings[3] + "" + decodedStrings[8], false);
			}
		}else{
			scaleX = 255;
			scaleY = 0;
		}
		
		Element grid;
		String gk = decodedStrings[12]; 
		grid = (Element) rootNode.getElementsByTagName(gk).item(0);
		
		if(grid != null){
			lastColumn = Integer.parseInt(grid.getElementsByTagName(decodedStrings[4]).item(0).getTextContent());
			lastRow = Integer.parseInt(grid.getElementsByTagName(decodedStrings[31]).item(0).getTextContent());
		}else{
			lastColumn = -1;
			lastRow = -1;
		}
		
		Element transformElement = null;
		Element offsetElement = null;
		String t = decodedStrings[13];
		Element transformGroup = (Element) rootNode.getElementsByTagName(t).item(0);
		if(transformGroup!=null){
			transformElement = (Element) transformGroup.getElementsByTagName(decodedStrings[28]).item(0);
			if(transformElement!=null){
				String transformBase = this.sourceName + "" + decodedStrings[32] + "" + decodedStrings[27];
				transform = ResourceLoader2.createMatrix(
						ResourceLoader2.readFloat(transformElement.getElementsByTagName("w").item(0).getTextContent(), transformBase + decodedStrings[36], false),
						ResourceLoader2.readFloat(transformElement.getElementsByTagName("x").item(0).getTextContent(), transformBase + decodedStrings[26], false),
						ResourceLoader2.readFloat(transformElement.getElementsByTagName("y").item(0).getTextContent(), transformBase + decodedStrings[24], false),
						ResourceLoader2.readFloat(transformElement.getElementsByTagName("z").item(0).getTextContent(), transformBase + decodedStrings[1], false)
				);
			}
			offsetElement = (Element) transformGroup.getElementsByTagName(decodedStrings[33]).item(0);
			if(offsetElement!=null){
				String offsetBase = this.sourceName + "" + decodedStrings[32] + "" + decodedStrings[2];
				double ox = ResourceLoader2.readDouble(offsetElement.getElementsByTagName("x").item(0).getTextContent(), offsetBase + decodedStrings[6], false);
				double oy = ResourceLoader2.readDouble(offsetElement.getElementsByTagName("y").item(0).getTextContent(), offsetBase + decodedStrings[22], false);
				double oz = ResourceLoader2.readDouble(offsetElement.getElementsByTagName("z").item(0).getTextContent(), offsetBase + decodedStrings[7], false);
				offset = new Vector3(ox, oy, oz);
			}
		}
		if(transformElement==null){
			transform = new Matrix2();
			transform.setIdentity();
		}
		if(offsetElement==null){
			offset = new Vector3(0.0, 0.0, 0.0);
		}
	}
	
	public boolean fillChannels(int[] colors) {
		boolean n = false;
		if (hasOverride) {
			colors[0] = tintRed;
			colors[1] = tintGreen;
			colors[2] = tintBlue;
			n = true;
		}else{
			colors[0] = baseRed;
			colors[1] = baseGreen;
			colors[2] = baseBlue;
		}
		return n;
	}
	
	public boolean isGridSet() {
		return lastColumn >= 0 && lastRow >= 0;
	}

	public int getColumnCount() {
		return lastColumn + 1;
	}

	public int getRowCount() {
		return lastRow + 1;
	}
	
	public Matrix2 getTransform(){
		return transform;
	}
	
	public Vector3 getOffset(){
		return offset;
	}
	
	public ImageRenderer createRenderer(Consumer<Double> progressConsumer) { 
		return createRenderer(progressConsumer, ResourceLoader2.defaultChannel);
	}
	
	public ImageRenderer createRenderer(Consumer<Double> progressConsumer, int defaultChannel) { 
		if(progressConsumer==null) {
			progressConsumer = (p)->{};
		}
		return new ImageRenderer(
				this, 
				(hasOverride)?tintRed:baseRed, 
				(hasOverride)?tintGreen:baseGreen,
				(hasOverride)?tintBlue:baseBlue,
				topPad, rightPad, bottomPad, leftPad,
				cellWidth, cellHeight,
				progressConsumer,
				defaultChannel,
				hasOverride, invert, smooth);
	}

	public String getSourceName() {
		return sourceName;
	}

	public String getTargetName() {
		return targetName;
	}

	public String getFileBaseName() {
		return FilenameUtils.getBaseName(loader.file.getName());
	}
	
}
