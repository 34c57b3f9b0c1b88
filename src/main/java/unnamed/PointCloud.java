package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.function.Consumer;

import geometry.ColorSpec;
import geometry.Vector3;
import org.jogamp.vecmath.Point4f;

import org.apache.poi.util.NotImplemented;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.Shape3D;

public class PointCloud extends BranchGroup
{
	private static final float defaultPointSize = 1.0f;
	private static final boolean defaultAntialias = false;

	protected static final PointAttributes pickAttributes = new PointAttributes(1.0f,
		false);

	protected static final PointAttributes baseAttributes = new PointAttributes(1.0f,
		false);

	protected static final PointAttributes dimAttributes = new PointAttributes(1.0f,
		false);

	protected static final PointAttributes pointAttributes = new PointAttributes(
		1.0f, false);

	protected static final double INV_PI = 0.31830987334251404;

	private static final String nameKey;

	private static final String labelKey;

	public static final String kindKey;

	@NotImplemented
	@Deprecated
	public static final String legacyKeyA;

	@NotImplemented
	@Deprecated
	public static final String legacyKeyB;

	public static final String pointsKey;

	public static final String typeKey;

	public static final String valueKey;

	private ShaderAppearance appearance = createAppearance();
	private int sourceIndex = 0;

	public int getSourceIndex()
	{
		return sourceIndex;
	}

	private PointBounds bounds = null;
	private Shape3D shape;
	private ScheduledFuture<?> cancelTask;
	private boolean visible;
	private ShaderProperty sizeProp, positionProp, opacityProp, scaleProp,
		offsetXProp, offsetYProp, colorIndexProp, timeProp;
	private Point4f referencePoint;

	private static ShaderAppearanceFactory shaderFactory;
	private static final String[] strings;


	public void setVisible(boolean v)
	{
		this.visible = v;
		shaderFactory.setUniform(appearance, strings[1], visible ? 1f : 0f);
	}

	public boolean getVisible()
	{
		return visible;
	}

	public PointBounds getPointBounds()
	{
		return bounds;
	}

	@Override
	public void detach()
	{
		super.detach();
		if (cancelTask != null)
		{
			cancelTask.cancel(false);
		}
	}

	private static ShaderAppearance createAppearance()
	{
		var appearance = shaderFactory.createAppearance((Canvas3D) null);

		appearance.setPointAttributes(pointAttributes);

		return appearance;
	}

	public PointCloud()
	{
		setPickable(false);
		setCapability(BranchGroup.ALLOW_DETACH);

		setUserData(strings[12]);

		sizeProp = shaderFactory.createProperty(appearance, strings[2], Float.class);
		positionProp = shaderFactory.createProperty(appearance, strings[14], Vector3.class);
		opacityProp = shaderFactory.createProperty(appearance, strings[22], Float.class);
		RouteFinder.getName();
		scaleProp = shaderFactory.createProperty(appearance, strings[19], Float.class);
		offsetXProp = shaderFactory.createProperty(appearance, strings[8], Float.class);
		offsetYProp = shaderFactory.createProperty(appearance, strings[4], Float.class);
		colorIndexProp = shaderFactory.createProperty(appearance, strings[13], Integer.class);
		timeProp = shaderFactory.createProperty(appearance, strings[27], Float.class);

		shaderFactory.setUniform(appearance, strings[11], 1f);
		shaderFactory.setUniform(appearance, strings[23], 1f);

		shaderFactory.setUniform(appearance, strings[16], 1f);

		shape = new Shape3D();
		shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);

		shape.setAppearance(appearance);

		addChild(shape);

		if (AppState.current()!=null)
			RouteFinder.setName("");
	}

	public boolean updateReferencePoint(ColorSpec n1)
	{
		boolean higher = isHigher(n1, referencePoint);

		if (n1 == null || higher)
		{
			Point4f newRef = (n1 == null) ? new Point4f()
				: new Point4f(n1.x, n1.y, n1.z, 0f);

			boolean jail = n1 == null;

			shaderFactory.setUniform(appearance, strings[24], jail ? 0f : 1f);
			shaderFactory.setUniform(appearance, strings[25], newRef);
			referencePoint = jail ? null : newRef;
		}

		return higher;
	}

	private static boolean isHigher(ColorSpec n1, Point4f o1)
	{
		if (n1 != null)
		{
			if (o1 == null || n1.getY() > o1.getY())
			{
				return true;
			}
		}

		return false;
	}

	public PointCloud(CloudSource eg, boolean visible)
	{
		this();

		this.visible = visible;

		bounds = new PointBounds();

		if (eg != null)
		{
			bounds.include(eg.extent);
		}

		applyData(eg);

		this.setEnabled(false);
	}

	public void applyData(CloudSource eg)
	{
		String label = (eg != null) ? eg.getLabel() : null;

		sourceIndex = (eg != null) ? eg.index : 0;

		shape.setAppearance(appearance);

		Geometry geo = (eg != null) ? eg.geometry : null;
		if (geo != null)
		{
			if (shape.getGeometry() != geo)
			{
				shape.setGeometry(geo);
			}
			shape.setUserData(label);
		}
	}

	public PointCloud(List<Position2> list, Camera camera)
	{
		this();

		bounds = new PointBounds();

		if (list != null && !list.isEmpty())
		{
			bounds.addAll(list);

			loadData(list, camera);
		}
	}

	private void loadData(List<Position2> list, Camera camera)
	{
		if (CollectionUtils.isEmpty((Collection) list))
		{
			return;
		}

		CloudSource source = new CloudSource(list.stream(), list.size(), SourceKind.LIST, false, false, 10);

		if (!source.isValid())
		{
			return;
		}

		applyData(source);
	}

	public void setAppearance(Appearance appearance)
	{
		if (shape != null)
		{
			shape.setAppearance(appearance);
		}
	}

	public static void applyPointAttributes(AppContext2 x)
	{
		boolean antialiasing = pointAttributes.getPointAntialiasingEnable();

		setPointStyle(x.getPointSize(), antialiasing);
	}

	public static void setPointStyle(float radius, boolean antialias)
	{
		setPointSize(radius);
		setPointAntialiasing(antialias);
	}

	public static void setPointSize(float radius)
	{
		pointAttributes.setPointSize(radius);
	}

	public static void setPointAntialiasing(boolean antialias)
	{
		pointAttributes.setPointAntialiasingEnable(antialias);
	}

	public void updateState(float aI, boolean selectedByUser,
		double selectTimeProp, ColorSpec n1, PropertyMap delta)
	{
	}

	public static boolean getPointAntialiasing()
	{
		return pointAttributes.getPointAntialiasingEnable();
	}

	public static PointAttributes getPointAttributes()
	{
		return pointAttributes;
	}

	public void setParameters(Vector3 reference, float distance, float opacity, float offsetx,
		float offsety, int secondaryColor)
	{
		positionProp.setValue(reference);

		scaleProp.setValue(distance);
		opacityProp.setValue(opacity);

		offsetXProp.setValue(offsetx);
		offsetYProp.setValue(offsety);

		colorIndexProp.setValue(secondaryColor);
	}

	public void setTime(double time)
	{
		timeProp.setValue((float) time);
	}

	public void setSize(float size)
	{
		if (sizeProp == null)
		{
			sizeProp = shaderFactory.createProperty(appearance, strings[15], Float.class);
		}

		sizeProp.setValue(size);
	}

	public void setHighlighted(boolean highlight)
	{
		shaderFactory.setUniform(appearance, strings[26], (highlight ? 1f : 0f));
	}

	public void refresh()
	{
		shaderFactory.updateAppearance(appearance);
	}

	public void setHovered(boolean hover)
	{
		shaderFactory.setUniform(appearance, strings[6], (hover ? 1f : 0f));
	}

	public void setEnabled(boolean enabled)
	{
		shaderFactory.setUniform(appearance, strings[3], enabled);
	}

	static
	{
		String[] decoded = new String[29];
		int count = 0;
		String encoded = "`:+]`I\u0010\u007f &\u001ddX\u0013`00Gm\u0004\u0017y;&\u0007f<1ZvF\u0019\t`:+]`y\u0015j0\u0007u;#QxO\u0018\u0007\u007f3$@q^%\u0019`:+]`I\u0010\u007f &\u001ddX\u0013`00Gm\u0004\nq97V\u0007x:4VfO\u0018\n`:+]`y\u0008i9'\u0007\u007f3$@q^$\u001d`:+]`I\u0010\u007f &\u001ddX\u0013`00Gm\u0004\u0015~!']gC\u0008i\u001a`:+]`I\u0010\u007f &\u001ddX\u0013`00Gm\u0004\u000c\u007f<,Gg\nr'+T|^\u0012u&1\n`:+]`I\u0010\u007f &\ns:.\\fc\u0012t0:\u0008`:1Z`C\u0013~\t`:+]`y\u0015j0\u0008s:,GfK\u000fd\u0019`:+]`I\u0010\u007f &\u001ddX\u0013`00Gm\u0004\u0010q7'_\u0019`:+]`I\u0010\u007f &\u001ddX\u0013`00Gm\u0004\u001f\u007f9-A\u0005c6#_q\n`:+]`I\u0010\u007f &\u0018`:+]`I\u0010\u007f &\u001ddX\u0013`00Gm\u0004\u0008i%'\u0007\u007f%#P}^\u0005\u0005w4/^u";
		int encodedLength = "`:+]`I\u0010\u007f &\u001ddX\u0013`00Gm\u0004\u0017y;&\u0007f<1ZvF\u0019\t`:+]`y\u0015j0\u0007u;#QxO\u0018\u0007\u007f3$@q^%\u0019`:+]`I\u0010\u007f &\u001ddX\u0013`00Gm\u0004\nq97V\u0007x:4VfO\u0018\n`:+]`y\u0008i9'\u0007\u007f3$@q^$\u001d`:+]`I\u0010\u007f &\u001ddX\u0013`00Gm\u0004\u0015~!']gC\u0008i\u001a`:+]`I\u0010\u007f &\u001ddX\u0013`00Gm\u0004\u000c\u007f<,Gg\nr'+T|^\u0012u&1\n`:+]`I\u0010\u007f &\ns:.\\fc\u0012t0:\u0008`:1Z`C\u0013~\t`:+]`y\u0015j0\u0008s:,GfK\u000fd\u0019`:+]`I\u0010\u007f &\u001ddX\u0013`00Gm\u0004\u0010q7'_\u0019`:+]`I\u0010\u007f &\u001ddX\u0013`00Gm\u0004\u001f\u007f9-A\u0005c6#_q\n`:+]`I\u0010\u007f &\u0018`:+]`I\u0010\u007f &\u001ddX\u0013`00Gm\u0004\u0008i%'\u0007\u007f%#P}^\u0005\u0005w4/^u".length();
		char segmentLength = '\u0018';
		int position = -1;
		int key = 15;
		boolean lastBlock = false;

		// two encoded blocks of length-prefixed segments, each with its own key
		while (true)
		{
			position++;
			char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
			int index = 0;

			do
			{
				int much;
				switch (index % 7)
				{
					case 0:
						much = 31;

						break;
					case 1:
						much = 90;

						break;
					case 2:
						much = 77;

						break;
					case 3:
						much = 60;

						break;
					case 4:
						much = 27;

						break;
					case 5:
						much = 37;

						break;
					default:
						much = 115;

						break;
				}

				chars[index] = (char) (chars[index] ^ (key ^ much));
				index++;
			}
			while (chars.length > index);

			decoded[count++] = new String(chars).intern();

			if ((position += segmentLength) < encodedLength)
			{
				segmentLength = encoded.charAt(position);
				continue;
			}

			if (lastBlock)
			{
				break;
			}

			encoded = "M\u001f\u000byI`=\\\u001f8o^a\u000eM\u001f\u000byI`=\\\u001f=sRk'\u000bW\u0013\ntWl4W\u000e\u0008x\u0004K\u0013\u0000y\u0018O\u0015\u0004rOf?P\u000f\t2Kw<O\u001f\u001fhB+=^\u0017\u0008";
			encodedLength = "M\u001f\u000byI`=\\\u001f8o^a\u000eM\u001f\u000byI`=\\\u001f=sRk'\u000bW\u0013\ntWl4W\u000e\u0008x\u0004K\u0013\u0000y\u0018O\u0015\u0004rOf?P\u000f\t2Kw<O\u001f\u001fhB+=^\u0017\u0008".length();
			segmentLength = '\r';
			position = -1;
			key = 32;
			lastBlock = true;
		}

		strings = decoded;

		valueKey = strings[5];
		labelKey = strings[17];
		legacyKeyA = strings[18];
		kindKey = strings[0];
		pointsKey = strings[10];
		nameKey = strings[28];
		legacyKeyB = strings[9];
		typeKey = strings[21];

		pointAttributes.setCapability(PointAttributes.ALLOW_SIZE_WRITE);
		pointAttributes.setCapability(PointAttributes.ALLOW_ANTIALIASING_WRITE);

		Consumer<AppContext2> listener = PointCloud::applyPointAttributes;
		AppContext2.addListener(listener, new ListenerKey(strings[7]));

		shaderFactory = ShaderAppearanceFactory.load(strings[20]);
	}
}
