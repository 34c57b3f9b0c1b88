package unnamed;

import geometry.Point22;
import geometry.Point3;
import geometry.Point3d;
import geometry.Point32;
import geometry.Point4;
import geometry.Transform;
import geometry.Vector32;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Location {

	private List<Point3> points;
	private List<Point32> vertices;
	
	public List<Point32> getVertices() {
		return vertices;
	}
	
	public double getAverage() {
		return !CollectionUtils.isEmpty(vertices) ? 
				RouteUtils.average(vertices) : 0;
	}
	
	private Vector32 shape;
	private List<Vector32> shapes;
	private GeoPosition place;
	private String label;
	
	public List<Vector32> getShapes() {
		return shapes;
	}

	private Quality quality = Quality.LOC_QUALITY_NONE;
	
	public void setQuality(Quality value) {
		quality = value;
	}
	
	public Quality getQuality() {
		return quality;
	}
	
	public String getPlaceName() {
		return place.getName();
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public GeoPosition getPlace() {
		return place;
	}
	
	public String getName() {
		String value = label;
		if ((value == null) && (place != null))
			value = place.getName();
		return value;
	}
	
	public Location() {
		points = null;
		vertices = null;
		place = null;
		label = null;
		shapes = null;
	}

	public void loadGrid(List<Point4> points, int size, GeoPosition val) {
		place = val;
		
		this.points = null;
		if (points != null) {
			int halfSize = size / 2;
			this.points = new ArrayList<>();
			
			for (Point4 item : points) {
				int x = item.x;
				int y = item.y;
				Point3 value = new Point3((float)((size-1-x) * Math.PI * 2.0/ size), 
						(float)(Math.PI * (0.5 - (double)y/halfSize)));
				this.points.add(value);
			}
		}
		
		rebuild();
	}
	
	public void loadPoints(List<Point4> points, GeoPosition val) {
		place = val;
		
		this.points = null;
		if (points != null) {
			this.points = new ArrayList<>();
			
			for (Point4 item : points) {
				int x = item.x;
				int y = item.y;
				Point22 ptLocal = place.getPointAt(x, y);
				Point3 value = new Point3(ptLocal);
				this.points.add(value);
			}
		}
		
		rebuild();
	}
	
	public void rebuild() {
		if (place == null) {
			label = null;
			vertices = null;
			shape = null;
			shapes = null;
			return;
		}
		
		Transform trans = place.getTransform();
		label = place.getLabel();
		shapes = new ArrayList<>();
		
		vertices = new ArrayList<>();
		if (points != null) {

			for (Point3 pos : points) {
				Point3d pt0 = MatOps.project(new Point22(pos));
				Point32 pt1 = new Point32(ChangeBuilder.fromDisplay(pt0.x, pt0.y, pt0.z));
				
				if (trans != null)
					trans.transform(pt1);
				vertices.add(pt1);
				
				Vector32 shape1 = Dynamics.difference(
						new Point32(place.getPosition()), pt1);
				shapes.add(shape1);
			}
			
			Point3d pt0 = RouteUtils.center(vertices);
			shape = Dynamics.difference(
					new Point32(place.getPosition()), new Point32(pt0));
		}
	}
	

	public Vector32 getShape() {
		return shape;
	}

	public Point32 getPosition() {
		return place != null ? new Point32(place.getPosition()) : null;
	}
	
	
	public String describe() {
		if ((points == null) || points.isEmpty())
			return null;
		
		String placeName = (place != null) ? place.getName() : "";
		String value = new StringBuilder(Location.strings[1])
			.append(placeName).append(";")
			.append((this.label != null) ? this.label : "")
			.append(";").toString();
		boolean entry = true;
		
		for (Point3 item : points) {
			value += (entry ? "" : ",") +
				item.x + " " + item.y;
				entry = false;
		}
		return value + ";" + quality.toString();
	}
	
	public void parse(String[] pairs, ProjectInfo projectInfo) {
		String key = pairs[0];
	    String val = (pairs.length == 2) ? pairs[1] : "";
	      
	    if (key.equals(Location.strings[2])) {
			String[] segms = val.split(";");
			String placeName;
			String rest;
			String argument;
			
			placeName = segms[0];
			place = projectInfo.lookupId(placeName.trim());
			label = segms[1].trim();
			rest = segms[2].trim();
			String[] items = rest.split(",");

			points = new ArrayList<>();
			for (int j = 0; j < items.length; j++) {
				argument = items[j].trim();
				
				String[] xy = argument.split(" ");
				float x = Float.parseFloat(xy[0].trim());
				float y = Float.parseFloat(xy[1].trim());
				Point3 value = new Point3(x, y);
				points.add(value);
			}
			
			String rest1 = segms[3].trim();
			quality = Quality.valueOf(rest1);
	    }
	}
	
	
	
	// files
	public void write(DataOutputStream stream, String basePath, String projectPath) throws IOException {
		try {
			String placeName = getPlaceName();
			
			try {
				stream.writeUTF(placeName);
				String locLabel = (label != null) ? label : "";
				stream.writeUTF(locLabel); 
			}
			catch (Exception e) {
				throw wrap(e);
			}
				
			
			int count = (points != null) ? points.size() : 0;
			
			try {
				stream.writeInt(count); 
				
				if ((points != null) && !points.isEmpty()) {
					for (Point3 item : points) {
						stream.writeFloat(item.x); 
						stream.writeFloat(item.y); 
					}
				}
			}
			catch (Exception e) {
				throw wrap(e);
			}
			
			stream.writeInt(quality.ordinal()); 
		} catch (Exception e) {
			Log.log.debug(Log.stackTrace(e));
			throw new IOException(e);
		}
	}
	

	public void read(DataInputStream stream, String basePath, String projectPath,
			ProjectInfo projectInfo) {
		
		try {
			
			String placeName = stream.readUTF();
			GeoPosition position;
			
			try {
				position = (projectInfo != null) ? 
						projectInfo.lookupId(placeName) :
							null;
				
			}
			catch (Exception e) {
				throw wrap(e);
			}
			
			place = position;
			
			String locLabel = stream.readUTF();
			label = locLabel;
			
			points = new ArrayList<>();
			int count = stream.readInt();
			for (int j = 0; j < count; j++) {
				Point3 item = new Point3(stream.readFloat(), 
						stream.readFloat());
				points.add(item);
			}

			int n = stream.readInt();
			quality = Quality.values()[n];
			
			
		} catch (Exception e) {
			Log.log.error(Location.strings[0]);
		}
		
	}
	
	
	// strings
	private static final String[] strings;

	// decodes the stored strings
	static {
		String[] decoded = new String[3];
		int count = 0;
		String encoded = "i0\u0019Qls,X4\u0016[#f,F>\u0014^wncDq\u0011Mlj,L8\u001bZ-\tF>\u0014^wncDl\u0008F>\u0014^wncD";
		int length = encoded.length();
		int chunkLength = '!';
		int position = -1;
		setDebugMode(false);
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int salt;
				switch (index % 7) {
				case 0:
					salt = 78;
					break;
				case 1:
					salt = 53;
					break;
				case 2:
					salt = 19;
					break;
				case 3:
					salt = 91;
					break;
				case 4:
					salt = 103;
					break;
				case 5:
					salt = 99;
					break;
				default:
					salt = 104;
					break;
				}
				chars[index] ^= 100 ^ salt;
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < length) {
				chunkLength = encoded.charAt(position);
			} else {
				break;
			}
		}
		strings = decoded;
	}
	
	
	// settings
	
	private static boolean debugMode = false;
	
	public static void setDebugMode(boolean val) {
		debugMode = val;
	}
	
	public static boolean isDebugMode() {
		return debugMode;
	}
	
	public static boolean isReleaseMode() {
		return !isDebugMode();
	}
	
	private static Exception wrap(Exception e) {
		return e;
	}

}
