package unnamed;

import geometry.ColorSpec;

import java.awt.Color;
import java.util.ArrayList;

public class AppConfig {

	public static final int DEFAULT_SIZE = 20;
	public static final float DEFAULT_RATIO = 0.15f;
	private static double alpha = 3.0;
	public static int count = 3;
	private static double minRatio = 0.30f;
	private static double maxRatio = 0.45f;
	public static int steps = 15;
	public static double threshold = 0.5f;
	public static Color color = new Color(0.0f, 0.5f, 0.0f);
	public static PropertyMap config = null;
	public static PropertyMap settings = new PropertyMap();
	public static String[] names = null;
	public static String title;
	public static PropertyMap extra = null;
	
	public static double getAlpha() {
		return alpha;
	}
	
	public static double getMinRatio() {
		return minRatio;
	}
	
	public static double getMaxRatio() {
		return maxRatio;
	}
	
	public static void load(PropertyMap val) {
		String[] strings = getStrings();
		settings = val;
		
		if (settings.containsKey(keys[11])) {
			alpha = (Double) settings.get(keys[18]);
		}
		minRatio = settings.getDouble(keys[2], minRatio);
		maxRatio = settings.getDouble(keys[14], maxRatio);
		steps = settings.getInt(keys[22], steps);
		threshold = settings.getDouble(keys[24], threshold);
	
		if (settings.containsKey(keys[21])) {
			count = (Integer) settings.get(keys[0]);
		}
		if (settings.containsKey(keys[8])) {
			ColorSpec colSpec = settings.getObject(keys[20], 
					ColorSpec.class, new ColorSpec(0.0f, 
					0.5882353f, 0.0f));
			color = new Color(colSpec.getX(), 
					colSpec.getY(), colSpec.getZ());
		}
		if (settings.containsKey(keys[15])) {
			title = (String) settings.get(keys[26]);
		}
		if (settings.containsKey(keys[6])) {
			String[] segms = ((String) settings.get(keys[3])).split(";");
			names = new String[segms.length];
			
			if (strings == null) {
				AppState.initialize(new AppState[5]);
			}
			
			for (int j = 0; j < names.length; j++) {
				
				String scale;
				scale = segms[j].trim();
				
				if (scale.contains(keys[19])) {
					String[] parts = scale.split(keys[25]);
					names[j] = parts[0].trim();
					if (strings == null)
						names[j] = scale;
				}
				else {
					names[j] = scale;
				}
				
			}
			
			ScaleSettings.scaleNames = names;
			ScaleSettings.selectedScale = names[0];
		}

		config = ConfigReader.read(settings);
	}
	
	public static String[] getNames() {
		if (config == null)
			return null;
		return (String[]) config.get(keys[16]);
	}
	
	public static int getCount() {
		if (config == null)
			return DEFAULT_SIZE;
		
		String value = AppConfig.keys[10];
		return config.containsKey(value) ? 
				Integer.parseInt((String) 
				config.get(AppConfig.keys[5])) : 
					DEFAULT_SIZE;
	}
	
	public static boolean isDefault() {
		if (config == null)
			return true;
		
		String value = keys[23];
		return !config.containsKey(value) ? true : 
			!((String) config.get(keys[17])).
				equalsIgnoreCase(keys[9]);
	}
	
	public static String getTitle() {
		if (config == null)
	
			return null;
		return (String) config.get(keys[4]);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public static ArrayList<PropertyMap> getChildren() {
		if (config == null)
			return null;
		return (ArrayList<PropertyMap>) config.get(keys[12]);
	}
	
	public static PropertyMap getRoot() {
		if (config == null)
			return null;
		return (PropertyMap) config.get(keys[1]);
	}
	
	
	public static String getVersion() {
		return (String) settings.get(keys[13]);
	}
	
	
	// strings
	private static String[] strings;
	
	public static void setStrings(String[] strings) {
		AppConfig.strings = strings;
	}
	
	public static String[] getStrings() {
		return AppConfig.strings;
	}
	
	// lookup keys
	private static final String[] keys;

	// decodes the stored keys, which come in two parts
	static {
		String[] decoded = new String[27];
		int count = 0;
		String encoded = "ps\u0003)Fx\u0014io\u0003)EjWTi\u0004.\\ljat?%OvUj\u0004vi\u00024\u000fps\u0003)Fx\u0014io\u0003\u0012IkSk\rps\u0003)Fx\u0014we\u000c,Ml\u0005po\u0019,M\u0005gi\u0018.\\\rps\u0003)Fx\u0014we\u000c,Ml\u0008Qh\u0019)\\s_`\u000cps\u0003)Fx\u0014gi\u0001/Z\u0006gs\u001e4Gr\u0005gi\u0018.\\\u000cps\u0003)Fx\u0014ej\u001d(I\u0008gn\u0004,Lm_j\u000eps\u0003)Fx\u0014rc\u001f3ApT\u000fps\u0003)Fx\u0014ig\u0015\u0012IkSk\u000cps\u0003)Fx\u0014po\u0019,M\u0005jg\u0000%[\u0004ii\t%\u000cps\u0003)Fx\u0014ej\u001d(I\u0001x\u000cps\u0003)Fx\u0014gi\u0001/Z\u001dps\u0003)Fx\u0014io\u0003)EjWTi\u0004.\\ljat?%OvUj\u000cps\u0003)Fx\u0014wr\u00080[\u0004ii\t%\u0010ps\u0003)Fx\u0014pn\u001f%[wUhb";
		int length = encoded.length();
		String[] initialStrings = new String[1];
		int chunkLength = '\u001d';
		setStrings(initialStrings);
		int position = -1;
		int base = 78;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int salt;
				switch (index % 7) {
				case 0:
					salt = 74;
					break;
				case 1:
					salt = 72;
					break;
				case 2:
					salt = 35;
					break;
				case 3:
					salt = 14;
					break;
				case 4:
					salt = 102;
					break;
				case 5:
					salt = 81;
					break;
				default:
					salt = 116;
					break;
				}
				chars[index] ^= base ^ salt;
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < length) {
				chunkLength = encoded.charAt(position);
			} else if (!lastPart) {
				encoded = "$\u0006\u000c\u000c\u000f\u007fU:\u0004h\u000c\u0013eP1";
				length = encoded.length();
				chunkLength = 2;
				position = -1;
				base = 50;
				lastPart = true;
			} else {
				break;
			}
		}
		keys = decoded;
		title = keys[7];
	}
	
}
