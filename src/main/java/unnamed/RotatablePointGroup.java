package unnamed;

import geometry.Point4;

import java.util.ArrayList;
import java.util.List;

class RotatablePointGroup {
	final Point4[] points;
	int heading;
	String primaryName;
	String secondaryName;
	String tertiaryName;
	String quaternaryName;
	String fallbackName;
	private static final String keyword;
	
	static {
		// Decodes the obfuscated string constant
		String s = "9JGq/\u0019`\u001dP\\q>\u000e`\u000b\\\u000ek3\u000f`\u0001@O{2\u0004'IJH?(\u001e!\u001dLAq{\u0011=S\u0005Ub{\u0005&IQFz{\u001d)\rQF";
		char[] chars;
		int j = (chars = s.toCharArray()).length;
		for(int i = 0; i < j; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 89;
					break;
				case 1:
					key = 21;
					break;
				case 2:
					key = 30;
					break;
				case 3:
					key = 47;
					break;
				case 4:
					key = 107;
					break;
				case 5:
					key = 90;
					break;
				default:
					key = 112;
					break;
			}
			chars[i] = (char)(chars[i] ^ (48 ^ key));
		}
		keyword = (new String(chars)).intern();
	}
	
	RotatablePointGroup() {
		this.points = new Point4[4];
		this.heading = Integer.MIN_VALUE;
		this.primaryName = null;
		this.secondaryName = null;
		this.tertiaryName = null;
		this.quaternaryName = null;
		this.fallbackName = null;
		for(int i = 0; i < this.points.length; i++) {
			this.points[i] = new Point4();
			this.points[i].x = Integer.MIN_VALUE;
			this.points[i].y = Integer.MIN_VALUE;
		}
	}
	
	public Point4 pointAt(int idx) {
		return this.points[idx];
	}
	
	public int getX(int idx) {
		return pointAt(idx).x;
	}
	
	public int getY(int idx) {
		return pointAt(idx).y;
	}
	
	public void setX(int idx, String pt) {
		pointAt(idx).x = (IntParser.parse(pt, Integer.valueOf(Integer.MIN_VALUE))).intValue();
	}
	
	public void setY(int idx, String pt) {
		pointAt(idx).y = (IntParser.parse(pt, Integer.valueOf(Integer.MIN_VALUE))).intValue();
	}
	
	public int getHeading() {
		return this.heading;
	}
	
	public void setHeading(String s) {
		this.heading = (IntParser.parse(s, Integer.valueOf(Integer.MIN_VALUE))).intValue();
	}
	
	public String getPrimaryName() {
		return this.primaryName;
	}
	
	public void setPrimaryName(String pt) {
		this.primaryName = ("".equals(pt) ? null : pt);
	}
	
	public String getSecondaryName() {
		return this.secondaryName;
	}
	
	public void setSecondaryName(String s) {
		this.secondaryName = ("".equals(s) ? null : s);
	}
	
	public String getTertiaryName() {
		return this.tertiaryName;
	}
	
	public void setTertiaryName(String s) {
		this.tertiaryName = ("".equals(s) ? null : s);
	}
	
	public String getQuaternaryName() {
		return this.quaternaryName;
	}
	
	public void setQuaternaryName(String s) {
		this.quaternaryName = ("".equals(s) ? null : s);
	}
	
	public String getFallbackName() {
		return this.fallbackName;
	}
	
	public void setFallbackName(String s) {
		this.fallbackName = ("".equals(s) ? null : s);
	}
	
	public String getDisplayName() {
		return (getTertiaryName() != null) ? getTertiaryName() : getQuaternaryName();
	}
	
	public Location copyRotated(boolean cont, GeoPosition geo, int limit) {
		List<Point4> pointList = new ArrayList<>(this.points.length);
		for(Point4 pt : this.points) {
			pointList.add(new Point4(pt));
		}
		if (cont) {
			// Maps the angle (radians) onto an x offset within [0, limit)
			int offs = (int)(limit * (180.0D + 180.0D * (geo.getAngle() / 3.141592653589793D)) / 360.0D);
			if (offs < 0) {
				offs += limit;
			}
			String s = geo.getName();
			Log.log.info(keyword, s, Double.valueOf((double) offs / limit));
			for(int j = 0; j < pointList.size(); j++) {
				pointList.get(j).x = (this.points[j].x + offs) % limit;
			}
		}
		Location l = new Location();
		l.loadGrid(pointList, limit, geo);
		return l;
	}
}
