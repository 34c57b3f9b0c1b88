package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ViewSettings 
{

	public static final int MIN_HEIGHT_CM = 20;

	public static final int MAX_HEIGHT_CM = 250;

	public static final int MIN_WIDTH_CM = 20;

	public static final int MAX_WIDTH_CM = 250;

	public static final int MIN_ZOOM_STEP = 10;

	public static final int MAX_DISTANCE = 300;

	public static final int DEFAULT_RADIUS = 30;

	// single instance of ViewSettings class
	private static final ViewSettings INSTANCE;

	/**
	 * @return single static instance of ViewSettings class
	 */
	public static ViewSettings getInstance()
	{
		return INSTANCE;
	}

	protected boolean enabled = true;

	protected boolean inverted = false;

	protected boolean visible = true;

	protected float scale = 1.0f;

	protected float tolerance = 0.1f;

	protected float maxDistance = 10.0f;

	protected float lineWidth = 2.0f;

	protected float percent = 2.0f;

	protected float zoomStep = 5.0f;

	protected float fontSize = 18.0f;

	protected String label = null;

	protected int index = -1;

	protected float speedX = 1.0f;

	protected float speedY = 1.0f;

	protected float radius = 8.0f;

	protected String title = ViewSettings.tagNames[19];

	protected int style = -1;

	protected float opacity = 1.0f;

	protected int mode = 0;

	protected boolean defaults = true;

	static final private String[] tagNames;

	// builds the tag name table, then the shared instance
	static
	{
		String[] decoded = new String[39];
		int count = 0;
		String encoded = "{QLH>AJ\u007f]H^\u0018ML|qG^\u0006A@l\\Jv+P[nG\u000bgQH^\"lLbSVO\u0005{]JX&\th\\[X%iHx_\u0007dD_X'PP\u0007}]MR,HL\u001e{QLH>AJ\u007f]H^\u0018ML|qG^\u0006A@l\\Jv+P[nG\t\u007f[R^<EGhQ\u0007}]MR,HL\t\u007f[R^<EGhQ\u0005x@GW+\tg]P^\u0019MM\u007f\\\u000b{QLH>AJ\u007f]H^\u000cdFJS!C[jDVR-\u0004f[Z^\rdFJS!r@nCpZ#A\n|URW\u0006A@l\\J\u0005oQNO&\u0004f[Z^";
		int encodedLength = "{QLH>AJ\u007f]H^\u0018ML|qG^\u0006A@l\\Jv+P[nG\u000bgQH^\"lLbSVO\u0005{]JX&\th\\[X%iHx_\u0007dD_X'PP\u0007}]MR,HL\u001e{QLH>AJ\u007f]H^\u0018ML|qG^\u0006A@l\\Jv+P[nG\t\u007f[R^<EGhQ\u0007}]MR,HL\t\u007f[R^<EGhQ\u0005x@GW+\tg]P^\u0019MM\u007f\\\u000b{QLH>AJ\u007f]H^\u000cdFJS!C[jDVR-\u0004f[Z^\rdFJS!r@nCpZ#A\n|URW\u0006A@l\\J\u0005oQNO&\u0004f[Z^"
			.length();
		char chunkLength = '\u001e';
		int pos = -1;
		outer: while (true)
		{
			int key = 60;
			pos++;
			String chunk = encoded.substring(pos, pos + chunkLength);
			int stage = -1;
			while (true)
			{
				int currentStage = stage;
				char[] buffer = chunk.toCharArray();
				int charCount = buffer.length;
				int index = 0;
				int currentKey = key;
				int done;
				if (charCount <= 1)
				{
					done = 0;
				}
				else
				{
					done = 1;
				}
				while (true)
				{
					if (done != 0)
					{
						if (charCount <= index)
						{
							String value = new String(buffer).intern();
							switch (currentStage)
							{
							case 0:
								decoded[count++] = value;
								if ((pos += chunkLength) < encodedLength)
								{
									chunkLength = encoded.charAt(pos);
									break;
								}
								tagNames = decoded;
								INSTANCE = new ViewSettings();
								break outer;
							default:
								decoded[count++] = value;
								if ((pos += chunkLength) < encodedLength)
								{
									chunkLength = encoded.charAt(pos);
									continue outer;
								}
								encoded = "~{lxHrcL|4=\u000cgiLgtiHtfHe\tA{vx?kkYz\nZstq gfJzl\u000b]wjn\u0018glY{nx\u0005]{l~\u0000\rB`lu\u0007TfHeV|\u0005g\u0005Y{lq\r\u0007^by~\u0001lh\u000bAwnx\u0004JjDupi\u0004A{vx\u0004A{vx\u0005Iwhi\u0000\u0005^faq\r\u0007]wj~\rl{\u000cB`lu\u0007e}Lbpt\u000b\u0007]wj~\rl{\tNz}~\u0003On^y\u0007Bby~\u0001vv\u0007^by~\u0001lh\u0005Y{lq\r";
								encodedLength = "~{lxHrcL|4=\u000cgiLgtiHtfHe\tA{vx?kkYz\nZstq gfJzl\u000b]wjn\u0018glY{nx\u0005]{l~\u0000\rB`lu\u0007TfHeV|\u0005g\u0005Y{lq\r\u0007^by~\u0001lh\u000bAwnx\u0004JjDupi\u0004A{vx\u0004A{vx\u0005Iwhi\u0000\u0005^faq\r\u0007]wj~\rl{\u000cB`lu\u0007e}Lbpt\u000b\u0007]wj~\rl{\tNz}~\u0003On^y\u0007Bby~\u0001vv\u0007^by~\u0001lh\u0005Y{lq\r"
									.length();
								chunkLength = '\u0017';
								pos = -1;
								break;
							}
							key = 26;
							pos++;
							chunk = encoded.substring(pos, pos + chunkLength);
							stage = 0;
							break;
						}
						done = 0;
						continue;
					}
					int keyValue = currentKey;
					char[] target = buffer;
					int at = index;
					while (true)
					{
						int salt;
						switch (index % 7)
						{
						case 0:
							salt = 55;
							break;
						case 1:
							salt = 8;
							break;
						case 2:
							salt = 2;
							break;
						case 3:
							salt = 7;
							break;
						case 4:
							salt = 114;
							break;
						case 5:
							salt = 24;
							break;
						default:
							salt = 21;
							break;
						}
						target[at] = (char) (target[at] ^ (keyValue ^ salt));
						index++;
						if (currentKey != 0)
						{
							done = 1;
							break;
						}
						keyValue = currentKey;
						target = buffer;
						at = currentKey;
					}
				}
			}
		}
	}

	/**
	 * 
	 * @return - true if field enabled set to true
	 */
	public boolean getEnabled()
	{
		return enabled;
	}

	/**
	 * 
	 * @return - true if field inverted set to true
	 */
	public boolean getInverted()
	{
		return inverted;
	}

	/**
	 * 
	 * @return - true if field visible set to true
	 */
	public boolean getVisible()
	{
		return visible;
	}

	public float getScale()
	{
		return scale;
	}

	public float getTolerance()
	{
		return tolerance;
	}

	public float getMaxDistance()
	{
		return maxDistance;
	}

	public float getPercent()
	{
		return percent * 0.01f;
	}

	public float getLineWidth()
	{
		return lineWidth;
	}

	public String getLabel()
	{
		return label;
	}

	public int getIndex()
	{
		return index;
	}

	public float getZoomStep()
	{
		return zoomStep;
	}

	public float getFontSize()
	{
		return fontSize;
	}

	public float getSpeedX()
	{
		return speedX;
	}

	public float getSpeedY()
	{
		return speedY;
	}

	public float getRadius()
	{
		return radius;
	}

	public String getTitle()
	{
		return title;
	}

	public int getStyle()
	{
		return style;
	}

	public float getOpacity()
	{
		return opacity;
	}

	public int getMode()
	{
		return mode;
	}

	/**
	 * @return true if the plan shows the station marker (bit 1 of the check mask)
	 */
	public boolean isLocatorShown()
	{
		return (index & 1) != 0;
	}

	/**
	 * @return true if the plan shows the station's field of view (bit 2 of the check mask)
	 */
	public boolean isFieldShown()
	{
		return (index & 2) != 0;
	}

	/**
	 * @return the size of the station marker in the plan (m), from the style; -1 for the program's default
	 */
	public float getLocatorSize()
	{
		return style > 0 ? style : -1.0f;
	}

	public void setEnabled(boolean b)
	{
		enabled = b;
		defaults = false;
	}

	public void setInverted(boolean b)
	{
		inverted = b;
		defaults = false;
	}

	public void setVisible(boolean b)
	{
		visible = b;
		defaults = false;
	}

	public void setScale(float f)
	{
		scale = f;
		defaults = false;
	}

	public void setTolerance(float f)
	{
		tolerance = f;
		defaults = false;
	}

	public void setMaxDistance(float f)
	{
		maxDistance = f;
		defaults = false;
	}

	public void setPercent(float f)
	{
		percent = f;
		defaults = false;
	}

	public void setLineWidth(float f)
	{
		lineWidth = f;
		defaults = false;
	}

	public void setLabel(String s)
	{
		label = s;
		defaults = false;
	}

	public void setIndex(int n)
	{
		index = n;
		defaults = false;
	}

	public void setZoomStep(float n)
	{
		zoomStep = n;
		defaults = false;
	}

	public void setFontSize(float n)
	{
		fontSize = n;
		defaults = false;
	}

	public void setSpeedX(float x)
	{
		speedX = x;
		defaults = false;
	}

	public void setSpeedY(float x)
	{
		speedY = x;
		defaults = false;
	}

	public void setRadius(float x)
	{
		radius = x;
		defaults = false;
	}

	public void setTitle(String x)
	{
		title = x;
		defaults = false;
	}

	public void setStyle(int n)
	{
		style = n;
		defaults = false;
	}

	public void setOpacity(float n)
	{
		opacity = n;
		defaults = false;
	}

	public void setMode(int n)
	{
		mode = n;
		defaults = false;
	}

	public ViewSettings()
	{
		defaults = true;
	}

	/**
	 * Writes all view settings to xml
	 */
	public void writeXml(Element root, String rootTag)
	{
		Document doc = root.getOwnerDocument();

		if (defaults)
			return;

		Element pvsNode = doc.createElement(rootTag);

		Element node;

		root.appendChild(pvsNode);

		node = doc.createElement(tagNames[22]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(enabled ? 1 : 0)));

		node = doc.createElement(tagNames[13]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(inverted ? 1 : 0)));

		node = doc.createElement(tagNames[8]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(visible ? 1 : 0)));

		node = doc.createElement(tagNames[0]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(scale)));

		node = doc.createElement(tagNames[7]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(tolerance)));

		node = doc.createElement(tagNames[2]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(maxDistance)));

		node = doc.createElement(tagNames[11]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(lineWidth)));

		node = doc.createElement(tagNames[34]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(percent)));

		node = doc.createElement(tagNames[16]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(zoomStep)));

		node = doc.createElement(tagNames[1]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(fontSize)));

		node = doc.createElement(tagNames[18]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(mode)));

		if (label != null)
		{
			node = doc.createElement(tagNames[15]);
			pvsNode.appendChild(node);
			node.appendChild(doc.createTextNode(label));
		}

		node = doc.createElement(tagNames[35]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(index)));

		node = doc.createElement(tagNames[29]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(speedX)));

		node = doc.createElement(tagNames[30]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(speedY)));

		node = doc.createElement(tagNames[37]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(radius)));

		if (title != null)
		{
			node = doc.createElement(tagNames[38]);
			pvsNode.appendChild(node);
			node.appendChild(doc.createTextNode(title));
		}

		node = doc.createElement(tagNames[31]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(style)));

		node = doc.createElement(tagNames[4]);
		pvsNode.appendChild(node);
		node.appendChild(doc.createTextNode(String.valueOf(opacity)));
	}

	/**
	 * Reads all view settings from xml
	 */
	public void readXml(Element root, String rootTag)
	{
		int flag = ControlFlags.getFlag();
		String s;

		Element pvsNode = XmlUtils.getChild(root, rootTag);
		if (pvsNode == null)
			return;

		// "1" takes the state of the control flag, any other value clears the option
		if ((s = XmlUtils.getValue(pvsNode, tagNames[12])) != null)
		{
			if (s.equals("1"))
			{
				enabled = flag != 0;
			}
			else
			{
				enabled = false;
			}
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[33])) != null)
		{
			if (s.equals("1"))
			{
				inverted = flag != 0;
			}
			else
			{
				inverted = false;
			}
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[5])) != null)
		{
			if (s.equals("1"))
			{
				visible = flag != 0;
			}
			else
			{
				visible = false;
			}
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[6])) != null)
		{
			float f = Float.parseFloat(s);
			UnitConverter<?> wm;

			wm = new UnitConverter<>(Unit.METRE, f);
			float cm = wm.to(Unit.CENTIMETER).floatValue();

			if (cm < MIN_HEIGHT_CM || cm > MAX_HEIGHT_CM)
			{
				wm = new UnitConverter<>(Unit.CENTIMETER, MIN_HEIGHT_CM
					+ (MAX_HEIGHT_CM - MIN_HEIGHT_CM) * (f / 100));
				f = wm.to(Unit.METRE).floatValue();
			}

			scale = f;
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[9])) != null)
		{
			float f = Float.parseFloat(s);
			if (f < 0 || f > 1)
			{
				f /= 100;
				if (f < 0.01f)
					f = 0.01f;
				if (f > 0.29999998f)
					f = 0.29999998f;
			}
			tolerance = f;
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[23])) != null)
		{
			maxDistance = Float.parseFloat(s);
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[20])) != null)
		{
			lineWidth = Float.parseFloat(s);
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[32])) != null)
		{
			percent = Float.parseFloat(s);
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[27])) != null)
		{
			setFontSize(Float.parseFloat(s));
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[21])) != null)
		{
			float f = Float.parseFloat(s);
			if (f > DEFAULT_RADIUS || f < 1)
			{
				f = 1 + (DEFAULT_RADIUS - 1) * (f / 100);
			}
			zoomStep = f;
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[14])) != null)
		{
			mode = Integer.parseInt(s);
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[24])) != null)
		{
			label = s;
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[3])) != null)
		{
			index = Integer.parseInt(s);
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[28])) != null)
		{
			speedX = Float.parseFloat(s);
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[17])) != null)
		{
			float f = Float.parseFloat(s);
			if (f > 2.5f || f < 0.19999999f)
			{
				f = 0.19999999f + (2.5f - 0.19999999f) * (f / 100f);
			}
			speedY = f;
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[26])) != null)
		{
			radius = Float.parseFloat(s);
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[25])) != null)
		{
			title = s;
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[10])) != null)
		{
			style = Integer.parseInt(s);
		}

		if ((s = XmlUtils.getValue(pvsNode, tagNames[36])) != null)
		{
			opacity = Float.parseFloat(s);
		}

		defaults = false;
	}

}
