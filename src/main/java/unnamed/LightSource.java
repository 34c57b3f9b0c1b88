package unnamed;

import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3f;

import org.jogamp.java3d.AmbientLight;
import org.jogamp.java3d.BoundingSphere;
import org.jogamp.java3d.DirectionalLight;
import org.jogamp.java3d.Light;
import org.jogamp.java3d.PointLight;

/**
 * Contains options for Ambient, Directional and Point lights
 */
public class LightSource 
{

	private String name = "";

	private Light	light			= null;
	private int		type			= 0;
	private boolean	selected		= false;
	private int		index			= -1;
	private Point3f		position_		= null;
	
	/**
	 * @return the index
	 */
	public int getIndex()
	{
		return index;
	}

	/**
	 * @param index the index to set
	 */
	public void setIndex(int index)
	{
		this.index = index;
	}

	/** type of light - ambient */
	public final static int	TYPE_AMBIENT		= 1;
	/** type of light - directional */
	public final static int	TYPE_DIRECTIONAL	= 2;
	/** type of light - point */
	public final static int	TYPE_POINT			= 3;

	/**
	 * Constructor
	 * 
	 */
	public LightSource()
	{
		this.light = null;
	}
	
	/** Retrieves string name of light */
	public String getName() {return name;}

	/** Retrieves light object */
	public Light getLight() {return light;}

	/**
	 * Creates the light of the given type and applies its settings
	 */
	public void configure(String _name, int _type, Color3f _color, Point3f _lightPosition,
		Vector3f _lightDirection, double _influenceRadius)
	{
		int flag = ControlFlags.getFlag();
		this.name = _name;

		light = null;
		type = _type;

		// with the control flag cleared each case falls through to the next one
		switch (type)
		{
		case TYPE_AMBIENT:
			light = new AmbientLight();
			light.setCapability(14);
			light.setCapability(15);
			light.setCapability(16);
			light.setCapability(17);
			if (flag != 0)
				break;
		case TYPE_DIRECTIONAL:
			light = new DirectionalLight();
			light.setCapability(18);
			light.setCapability(19);
			light.setCapability(14);
			light.setCapability(15);
			light.setCapability(16);
			light.setCapability(17);
			if (flag != 0)
				break;
		case TYPE_POINT:
			light = new PointLight();
			light.setCapability(18);
			light.setCapability(19);
			light.setCapability(14);
			light.setCapability(15);
			light.setCapability(16);
			light.setCapability(17);
			if (flag == 0)
				return;
			break;
		default:
			return;
		}

		setPosition2(_lightPosition);
		setDirection2(_lightDirection);
		setColor(_color);

		setInfluenceRadius(_influenceRadius);
	}

	/**
	 * Sets Direction
	 * 
	 * @param direction
	 */
	public void setDirection2(Vector3f direction)
	{
		int flag = ControlFlags.getFlag();
		if (light == null)
		{
			return;
		}
		
		if (direction == null)
		{
			return;
		}

		switch (type)
		{
		case TYPE_AMBIENT:
			if (flag != 0)
				return;
		case TYPE_DIRECTIONAL:
			break;
		case TYPE_POINT:
			return;
		default:
			return;
		}

		((DirectionalLight)light).setDirection(direction);
	}
		
	/**
	 * Sets Position
	 * 
	 * @param position
	 */
	public void setPosition2(Point3f position)
	{
		int flag = ControlFlags.getAltFlag();
		if (light == null)
			return;
		
		if (position == null)
			return;
		
		switch (type)
		{
		case TYPE_AMBIENT:
		case TYPE_DIRECTIONAL:
			if (flag == 0)
				return;
			break;
		case TYPE_POINT:
			break;
		default:
			return;
		}
		((PointLight)light).setPosition(position);
	}

	/**
	 * Sets Color
	 * 
	 * @param color
	 */
	public void setColor(Color3f color)
	{
		if (light == null)
		{
			return;
		}
		if (color != null)
		{
			light.setColor(color);
		}
	}

	/**
	 * Sets the influence radius to the specified value, centred at point 0,0,0.
	 */
	public void setInfluenceRadius(double radius)
	{
		if (light == null)
		{
			return;
		}
		BoundingSphere influenceBounds = new BoundingSphere(new Point3d(0d, 0d,
			0d), radius);
		light.setInfluencingBounds(influenceBounds);
	}

	/** Sets light enabled/disabled based on boolean value */
	public void setEnabled(boolean enabled)
	{
		if (light == null)
		{
			return;
		}
		light.setEnable(enabled);
	}

	/** returns true if light is on */
	public boolean isLightOn()
	{
		if (light == null)
		{
			return false;
		}

		return light.getEnable();
	}

	/**
	 * Sets the selected boolean value
	 * 
	 * @param selected
	 */
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
	
	/**
	 * 
	 * @return boolean value indicating if object is currently selected or not
	 */
	public boolean isSelected()
	{
		return selected;
	}

}
