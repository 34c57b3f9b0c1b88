package unnamed;

import geometry.ColorSpec;
import geometry.Point22;
import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimConfig {
	public static final double STEER_STEP_LOW = 0.03;
	public static final double STEER_STEP_HIGH = 0.01;
	public static final double BRAKE_STEP = 0.05;
	public static final double THROTTLE_STEP = 0.05;
	public static final double DEFAULT_SCALE = 1.0;
	public static double camberStep = STEER_STEP_LOW;
	public static double toeStep = STEER_STEP_HIGH;
	public static double rideStep = BRAKE_STEP;
	public static double springStep = DEFAULT_SCALE;
	public static double damperStep = THROTTLE_STEP;
	public static final double FULL_SCALE = 1.0;
	public static final double HALF_SCALE = 0.5;
	public static final double MAX_LIMIT = 20.0;
	public static final boolean ENABLED_BY_DEFAULT = true;
	public static final int PRECISION = 3;
	public static final double MILLI_FACTOR = 1000.0;
	public static final double DEG_TO_RAD = 0.017453292519943295;
	public static final double SMALL_STEP = 0.05;
	public static final double COS_ONE_DEG = Math.cos(DEG_TO_RAD);
	public static Suspension trackBounds;
	public static final String TEXT_74;
	public static final String TEXT_51;
	public static final String TEXT_268;
	public static final String TEXT_296;
	public static final String TEXT_263;
	public static final String TEXT_343;
	public static final String TEXT_3;
	public static final String TEXT_283;
	public static final String TEXT_330;
	public static final String TEXT_150;
	public static final String TEXT_235;
	public static final String TEXT_325;
	public static final String TEXT_250;
	public static final String TEXT_155;
	public static final String TEXT_299;
	public static final String TEXT_144;
	public static final String TEXT_13;
	public static final String TEXT_22;
	public static final String TEXT_225;
	public static final String TEXT_331;
	public static final String TEXT_309;
	public static final String TEXT_272;
	public static final String TEXT_303;
	public static final String TEXT_222;
	public static final String TEXT_33;
	public static final String TEXT_58;
	public static final String TEXT_258;
	public static final String TEXT_136;
	public static final String TEXT_132;
	public static final String TEXT_25;
	public static final String TEXT_249;
	public static final String TEXT_89;
	public static final String TEXT_67;
	public static final String TEXT_83;
	public static final String TEXT_123;
	public static List<Double> stepValues;
	public static List<Double> stepThresholds;
	public static double minRideStep;
	public static double minSpringStep;
	public static boolean dirtyOnLoad;
	public static final String TEXT_164;
	public static final String TEXT_213;
	public static final String TEXT_344;
	public static final String TEXT_122;
	public static final String TEXT_14;
	public static final String TEXT_259;
	public static final String TEXT_27;
	public static final String TEXT_152;
	public static final String TEXT_18;
	public static final String TEXT_126;
	public static final String TEXT_2;
	public static final String TEXT_166;
	public static final String TEXT_237;
	public static final String TEXT_304;
	public static final String TEXT_295;
	public static final String TEXT_93;
	public static final String TEXT_102;
	public static final String TEXT_88;
	public static final String TEXT_217;
	public static final String TEXT_48;
	public static final int DEFAULT_ANGLE = 18;
	public static final String TEXT_162;
	public static final String TEXT_95;
	public static final String TEXT_305;
	public static final String TEXT_104;
	public static final String TEXT_38;
	public static final String TEXT_336;
	public static final String TEXT_194;
	public static final String TEXT_204;
	public static double steerCosFront;
	public static double steerCosRear;
	public static double steerCosTrack;
	public static double lowLimit;
	public static double highLimit;
	public static int bufferSize;
	public static boolean useCustom;
	public static boolean showGrid;
	public static boolean showAxes;
	public static boolean showLabels;
	public static boolean showTrack;
	public static int minorTicks;
	public static int majorTicks;
	public static int subTicks;
	public static int labelStep;
	public static double opacityA;
	public static double opacityB;
	public static double opacityC;
	public static double opacityD;
	public static int gridCountA;
	public static int gridCountB;
	public static int gridCountC;
	public static int gridCountD;
	public static Map<String, List<String>> bindings;
	public static Map<String, Double> numericOverrides;
	public static Map<String, Point22> rangeOverrides;
	public static double minCamber;
	public static double minToe;
	private static double defaultValue;
	private static Point22 defaultRange;
	public static double defaultStep;
	public static double offsetA;
	public static double offsetB;
	public static double offsetC;
	public static double offsetD;
	public static double frontSpringMax;
	public static double rearSpringMax;
	public static double frontDamperMin;
	public static double rearDamperMin;
	public static double frontBumpMax;
	public static double rearBumpMax;
	public static double frontReboundMin;
	public static double rearReboundMax;
	public static double frontArbMax;
	public static double rearArbMax;
	public static double frontArbMin;
	public static double rearArbMin;
	public static double frontBrakeMax;
	public static double rearBrakeMax;
	public static double frontTyreMax;
	public static double rearTyreMax;
	public static double frontTyreMin;
	public static double rearTyreMin;
	public static double frontTrackMax;
	public static double rearTrackMax;
	public static double wheelbaseScale;
	public static double steerAngleA;
	public static double steerAngleB;
	public static double rideHeightStep;
	public static double gammaStep;
	public static double stepSmall;
	public static double camberRad;
	public static double stepMedium;
	public static int iterations;
	public static String frontName;
	public static String frontList;
	public static String frontSize;
	public static String rearName;
	public static String rearList;
	public static String rearSize;
	public static int precisionDigits;
	public static boolean tyreVisible;
	public static double epsilonSmall;
	public static boolean verbose;
	public static double widthMin;
	public static double widthMax;
	public static double cornerRadius;
	public static int maxFrames;
	public static double spacing;
	public static double maxDepth;
	public static double minDepth;
	public static int gridRows;
	public static int gridCols;
	public static int lineRows;
	public static int lineCols;
	public static double strokeWidth;
	public static double dashLength;
	public static int maxEntries;
	public static Color accentColor;
	public static String[] frontKeys;
	public static PropertyMap frontParams;
	public static String[] rearKeys;
	public static PropertyMap rearParams;
	public static String[] tireKeys;
	public static PropertyMap tireParams;
	public static boolean autoApply;
	public static boolean showOverlay;
	public static double tolerance;
	public static PropertyMap settings;
	public static String[] carNames;
	public static final String TEXT_LABEL_A;
	public static final String TEXT_LABEL_B;
	public static final String TEXT_LABEL_C;
	public static final String TEXT_LABEL_D;
	public static String[] carLabels;
	public static boolean showTyres;
	public static boolean debugEnabled;
	public static boolean smoothing;
	public static List<ShapeTab> cars;
	private static Map<String, ModelNode[]> carIndex;
	private static boolean indexDirty;
	private static final String[] strings;

	static {
		String[] table = new String[349];
		int count = unpack("", '\u0016', 43, table, 0);
		unpack("", '\u0018', 126, table, count);
		strings = table;
		TEXT_89 = strings[89];
		TEXT_93 = strings[93];
		TEXT_150 = strings[150];
		TEXT_225 = strings[225];
		TEXT_25 = strings[25];
		TEXT_123 = strings[123];
		TEXT_222 = strings[222];
		TEXT_132 = strings[132];
		TEXT_14 = strings[14];
		TEXT_152 = strings[152];
		TEXT_LABEL_A = strings[85];
		TEXT_67 = strings[67];
		TEXT_164 = strings[164];
		TEXT_LABEL_D = strings[172];
		TEXT_18 = strings[18];
		TEXT_296 = strings[296];
		TEXT_283 = strings[283];
		TEXT_258 = strings[258];
		TEXT_344 = strings[344];
		TEXT_330 = strings[330];
		TEXT_259 = strings[259];
		TEXT_155 = strings[155];
		TEXT_13 = strings[13];
		TEXT_217 = strings[217];
		TEXT_74 = strings[74];
		TEXT_325 = strings[325];
		TEXT_263 = strings[263];
		TEXT_88 = strings[88];
		TEXT_237 = strings[237];
		TEXT_27 = strings[27];
		TEXT_194 = strings[194];
		TEXT_331 = strings[331];
		TEXT_295 = strings[295];
		TEXT_3 = strings[3];
		TEXT_102 = strings[102];
		TEXT_104 = strings[104];
		TEXT_250 = strings[250];
		TEXT_235 = strings[235];
		TEXT_48 = strings[48];
		TEXT_268 = strings[268];
		TEXT_83 = strings[83];
		TEXT_144 = strings[144];
		TEXT_309 = strings[309];
		TEXT_33 = strings[33];
		TEXT_51 = strings[51];
		TEXT_38 = strings[38];
		TEXT_95 = strings[95];
		TEXT_343 = strings[343];
		TEXT_304 = strings[304];
		TEXT_LABEL_C = strings[37];
		TEXT_249 = strings[249];
		TEXT_126 = strings[126];
		TEXT_213 = strings[213];
		TEXT_22 = strings[22];
		TEXT_204 = strings[204];
		TEXT_303 = strings[303];
		TEXT_299 = strings[299];
		TEXT_2 = strings[2];
		TEXT_162 = strings[162];
		TEXT_272 = strings[272];
		TEXT_305 = strings[305];
		TEXT_336 = strings[336];
		TEXT_166 = strings[166];
		TEXT_58 = strings[58];
		TEXT_136 = strings[136];
		TEXT_LABEL_B = strings[275];
		TEXT_122 = strings[122];
		stepValues = new ArrayList<>();
		stepThresholds = new ArrayList<>();
		minRideStep = 0.01;
		minSpringStep = 0.01;
		dirtyOnLoad = true;
		steerCosFront = Math.abs(Math.cos(0.8726646259971648));
		steerCosRear = Math.abs(Math.cos(0.8726646259971648));
		steerCosTrack = Math.abs(Math.cos(0.3490658503988659));
		lowLimit = 5.0;
		highLimit = 10.0;
		bufferSize = 8192;
		useCustom = false;
		showGrid = true;
		showAxes = true;
		showLabels = true;
		showTrack = true;
		minorTicks = 1;
		majorTicks = 1;
		subTicks = 1;
		labelStep = 1;
		opacityA = 0.65;
		opacityB = 0.65;
		opacityC = 0.65;
		opacityD = 0.65;
		gridCountA = 5;
		gridCountB = 5;
		gridCountC = 5;
		gridCountD = 5;
		bindings = null;
		numericOverrides = new HashMap<>();
		rangeOverrides = new HashMap<>();
		minCamber = 0.01;
		minToe = 0.01;
		defaultValue = 0.02;
		defaultRange = new Point22(-0.05, 0.05);
		defaultStep = 0.05;
		offsetA = 0.02;
		offsetB = 0.02;
		offsetC = 0.02;
		offsetD = 0.02;
		frontSpringMax = 1.5;
		rearSpringMax = 1.5;
		frontDamperMin = 0.8;
		rearDamperMin = 0.8;
		frontBumpMax = 1.5;
		rearBumpMax = 2.5;
		frontReboundMin = 0.8;
		rearReboundMax = 2.0;
		frontArbMax = 1.5;
		rearArbMax = 1.5;
		frontArbMin = 0.8;
		rearArbMin = 0.8;
		frontBrakeMax = 1.5;
		rearBrakeMax = 1.5;
		frontTyreMax = 1.5;
		rearTyreMax = 1.5;
		frontTyreMin = 1.5;
		rearTyreMin = 1.5;
		frontTrackMax = 1.5;
		rearTrackMax = 1.5;
		wheelbaseScale = 1.0;
		steerAngleA = 0.010000736613927507;
		steerAngleB = 0.017453292519943295;
		rideHeightStep = 0.05;
		gammaStep = 0.005;
		stepSmall = 0.010000736613927507;
		camberRad = 0.01;
		stepMedium = 0.001;
		iterations = 100;
		frontName = strings[260];
		frontList = strings[298];
		frontSize = strings[218];
		rearName = strings[190];
		rearList = strings[301];
		rearSize = strings[307];
		precisionDigits = 3;
		tyreVisible = true;
		epsilonSmall = 0.003;
		verbose = false;
		widthMin = 5.0;
		widthMax = 20.0;
		cornerRadius = 0.1;
		maxFrames = 60;
		spacing = 0.1;
		maxDepth = 4.0;
		minDepth = 0.5;
		gridRows = 5;
		gridCols = 2;
		lineRows = 5;
		lineCols = 2;
		strokeWidth = 0.05;
		dashLength = 0.1;
		maxEntries = 100;
		accentColor = new Color(0.0f, 0.5f, 0.0f);
		frontKeys = null;
		frontParams = null;
		rearKeys = null;
		rearParams = null;
		tireKeys = null;
		tireParams = null;
		autoApply = true;
		showOverlay = true;
		tolerance = 0.002;
		settings = new PropertyMap();
		carNames = null;
		carLabels = null;
		showTyres = true;
		debugEnabled = Feature.DebugMode.isEnabled();
		smoothing = false;
		cars = new ArrayList<ShapeTab>();
		carIndex = new HashMap<>();
		indexDirty = true;
	}

	// Splits a packed block into length-prefixed parts and decodes each one into the table.
	private static int unpack(String packed, int firstLength, int key, String[] table, int count) {
		int length = firstLength;
		int pos = -1;
		while (true) {
			pos++;
			table[count++] = decode(packed.substring(pos, pos + length), key);
			pos += length;
			if (pos >= packed.length())
				return count;
			length = packed.charAt(pos);
		}
	}

	private static String decode(String part, int key) {
		char[] chars = part.toCharArray();
		int idx = 0;
		do {
			int mask;
			switch (idx % 7) {
			case 0:
				mask = 37;
				break;
			case 1:
				mask = 23;
				break;
			case 2:
				mask = 49;
				break;
			case 3:
				mask = 66;
				break;
			case 4:
				mask = 113;
				break;
			case 5:
				mask = 8;
				break;
			default:
				mask = 68;
				break;
			}
			chars[idx] = (char) (chars[idx] ^ (key ^ mask));
			idx++;
		} while (idx < chars.length);
		return new String(chars).intern();
	}

	static public double lookupStep(double magnitude) {
		int idx = 0;
		for (Double threshold : stepThresholds) {
			if (magnitude <= threshold)
				return stepValues.get(idx);
			++idx;
		}
		return stepValues.get(stepValues.size() - 1);
	}

	public static Point22 symmetricRange(double magnitude) {
		double step = lookupStep(magnitude);
		return new Point22(-step, step);
	}

	public static String stripMarkers(String key) {
		return key.replace(strings[241], "").replace(strings[147], "");
	}

	public static boolean hasAlpha(String key) {
		return key.contains(strings[137]);
	}

	public static boolean hasBeta(String key) {
		return key.contains(strings[206]);
	}

	public static boolean hasGamma(String key) {
		return key.contains(strings[319]);
	}

	public static boolean hasDelta(String key) {
		return key.contains(strings[26]);
	}

	public static boolean hasEpsilon(String key) {
		return key.contains(strings[134]);
	}

	public static boolean hasZeta(String key) {
		return key.contains(strings[280]);
	}

	public static boolean hasEta(String key) {
		return key.contains(strings[239]);
	}

	public static boolean hasTheta(String key) {
		return key.contains(strings[326]);
	}

	private static boolean containsBinding(String key, String apiName) {
		if (bindings == null)
			return true;
		List<String> names = bindings.get(key);
		if (CollectionUtils.isEmpty(names))
			return false;
		for (String name : names) {
			if (name.equalsIgnoreCase(apiName))
				return true;
		}
		return false;
	}

	public static boolean containsBindingFor(String key, ModelNode car) {
		return car == null ? false : containsBinding(key, car.getApiName());
	}

	public static List<String> keysBoundTo(String apiName) {
		if (bindings == null)
			return null;
		List<String> result = new ArrayList<String>();
		for (Map.Entry<String, List<String>> entry : bindings.entrySet()) {
			String key = entry.getKey();
			List<String> names = entry.getValue();
			if (CollectionUtils.isEmpty(names) || !names.contains(apiName))
				continue;
			result.add(key);
		}
		return result;
	}

	public static void markDirty() {
		indexDirty = true;
	}

	public static void rebuildIndex() {
		if (!indexDirty)
			return;
		carIndex.clear();
		for (ShapeTab car : cars) {
			if (car == null)
				continue;
			List<ModelNode> nodes = car.getNodes();
			if (CollectionUtils.isEmpty(nodes))
				continue;
			for (ModelNode node : nodes) {
				String key = (String) node.getProperty(strings[338]);
				if (key == null) {
					key = (String) node.getProperty(strings[105]);
					if (key != null && key.equals(node.getName()))
						key = null;
				}
				if (key == null)
					continue;
				ModelNode[] pair = carIndex.get(key);
				if (pair == null) {
					pair = new ModelNode[2];
					pair[0] = null;
					pair[1] = null;
					carIndex.put(key, pair);
				}
				if (pair[0] == null) {
					pair[0] = node;
					continue;
				}
				pair[1] = node;
			}
		}
		indexDirty = false;
	}

	public static ModelNode findPartner(ModelNode car) {
		if (car == null)
			return null;
		if (indexDirty)
			rebuildIndex();
		String key = (String) car.getProperty(strings[338]);
		if (key == null) {
			key = (String) car.getProperty(strings[39]);
			if (key != null && key.equals(car.getName()))
				key = null;
		}
		if (key == null)
			return null;
		ModelNode[] pair = carIndex.get(key);
		if (pair == null)
			return null;
		if (pair[0] != car)
			return pair[0];
		if (pair[1] != car)
			return pair[1];
		return null;
	}

	public static List<ModelNode> carsWithName(String name) {
		List<ModelNode> found = null;
		for (ShapeTab car : cars) {
			if (car == null)
				continue;
			List<ModelNode> nodes = car.getNodes();
			if (CollectionUtils.isEmpty(nodes))
				continue;
			for (ModelNode node : nodes) {
				String carName = (String) node.getProperty(strings[8]);
				if (carName != null && carName.equals(name)) {
					if (found == null)
						found = new ArrayList<>();
					found.add(node);
				}
			}
		}
		return found;
	}

	public static void applySettings(PropertyMap ps) {
		settings = ps;
		if (settings.containsKey(strings[337]))
			dashLength = (double) settings.get(strings[151]);
		if (settings.containsKey(strings[6]))
			steerCosRear = Math.abs(Math.cos((double) settings.get(strings[244]) * Math.PI / 180.0));
		if (settings.containsKey(strings[75]))
			steerCosTrack = Math.abs(Math.cos((double) settings.get(strings[214]) * Math.PI / 180.0));
		if (settings.containsKey(strings[185]))
			steerCosFront = Math.abs(Math.cos((double) settings.get(strings[168]) * Math.PI / 180.0));
		if (settings.containsKey(strings[306]))
			highLimit = (double) settings.get(strings[254]);
		if (settings.containsKey(strings[279]))
			lowLimit = (double) settings.get(strings[277]);
		if (settings.containsKey(strings[236]))
			useCustom = (boolean) settings.get(strings[327]);
		if (settings.containsKey(strings[46]))
			bufferSize = (int) settings.get(strings[43]);
		if (settings.containsKey(strings[230]))
			defaultValue = (double) settings.get(strings[72]);
		if (settings.containsKey(strings[291])) {
			double bound = (double) settings.get(strings[124]);
			defaultRange.x = -bound;
			defaultRange.y = bound;
		}
		if (settings.containsKey(strings[242]))
			steerAngleA = (double) settings.get(strings[120]) * Math.PI / 180.0;
		if (settings.containsKey(strings[196]))
			steerAngleB = (double) settings.get(strings[112]) * Math.PI / 180.0;
		if (settings.containsKey(strings[278]))
			defaultStep = (double) settings.get(strings[0]);
		if (settings.containsKey(strings[308]))
			rideHeightStep = (double) settings.get(strings[311]);
		if (settings.containsKey(strings[28]))
			gammaStep = (double) settings.get(strings[293]);
		if (settings.containsKey(strings[324]))
			stepSmall = (double) settings.get(strings[234]) * Math.PI / 180.0;
		if (settings.containsKey(strings[273]))
			camberRad = (double) settings.get(strings[64]);
		if (settings.containsKey(strings[60]))
			minCamber = (double) settings.get(strings[80]);
		if (settings.containsKey(strings[188]))
			minToe = (double) settings.get(strings[50]);
		if (settings.containsKey(strings[183]))
			stepMedium = (double) settings.get(strings[195]);
		if (settings.containsKey(strings[281]))
			offsetA = (double) settings.get(strings[138]);
		if (settings.containsKey(strings[216]))
			offsetB = (double) settings.get(strings[198]);
		if (settings.containsKey(strings[106]))
			offsetC = (double) settings.get(strings[265]);
		if (settings.containsKey(strings[35]))
			offsetD = (double) settings.get(strings[267]);
		if (settings.containsKey(strings[159]))
			frontName = (String) settings.get(strings[127]);
		if (settings.containsKey(strings[269]))
			precisionDigits = (int) settings.get(strings[184]);
		if (settings.containsKey(strings[76]))
			epsilonSmall = (double) settings.get(strings[288]);
		if (settings.containsKey(strings[115]))
			cornerRadius = (double) settings.get(strings[245]);
		if (settings.containsKey(strings[322]))
			verbose = settings.getBoolean(strings[1], false);
		if (settings.containsKey(strings[10]))
			widthMin = settings.getDouble(strings[81], widthMin);
		if (settings.containsKey(strings[129]))
			widthMax = settings.getDouble(strings[314], widthMax);
		if (settings.containsKey(strings[317]))
			maxFrames = (int) settings.get(strings[118]);
		if (settings.containsKey(strings[113]))
			spacing = (double) settings.get(strings[262]);
		if (settings.containsKey(strings[339]))
			maxDepth = (double) settings.get(strings[215]);
		if (settings.containsKey(strings[257]))
			minDepth = (double) settings.get(strings[110]);
		if (settings.containsKey(strings[68]))
			gridRows = (int) settings.get(strings[98]);
		if (settings.containsKey(strings[227]))
			gridCols = (int) settings.get(strings[340]);
		if (settings.containsKey(strings[139]))
			lineRows = (int) settings.get(strings[228]);
		if (settings.containsKey(strings[270]))
			lineCols = (int) settings.get(strings[191]);
		if (settings.containsKey(strings[146]))
			strokeWidth = (double) settings.get(strings[119]);
		if (settings.containsKey(strings[128])) {
			ColorSpec color = settings.getAs(strings[231], ColorSpec.class, new ColorSpec(
					0.0f, 0.5882353f, 0.0f));
			accentColor = new Color(color.getX(), color.getY(), color.getZ());
		}
		if (settings.containsKey(strings[302]))
			maxEntries = (int) settings.get(strings[174]);
		if (settings.containsKey(strings[165]))
			tyreVisible = (boolean) settings.get(strings[332]);
		if (settings.containsKey(strings[205]))
			frontSpringMax = (double) settings.get(strings[223]);
		if (settings.containsKey(strings[238]))
			rearSpringMax = (double) settings.get(strings[69]);
		if (settings.containsKey(strings[232]))
			frontDamperMin = (double) settings.get(strings[261]);
		if (settings.containsKey(strings[7]))
			rearDamperMin = (double) settings.get(strings[173]);
		if (settings.containsKey(strings[55]))
			frontBumpMax = (double) settings.get(strings[207]);
		if (settings.containsKey(strings[255]))
			rearBumpMax = (double) settings.get(strings[189]);
		if (settings.containsKey(strings[41]))
			frontReboundMin = (double) settings.get(strings[116]);
		if (settings.containsKey(strings[251]))
			rearReboundMax = (double) settings.get(strings[142]);
		if (settings.containsKey(strings[131]))
			frontArbMax = (double) settings.get(strings[208]);
		if (settings.containsKey(strings[323]))
			rearArbMax = (double) settings.get(strings[203]);
		if (settings.containsKey(strings[181]))
			frontArbMin = (double) settings.get(strings[24]);
		if (settings.containsKey(strings[284]))
			rearArbMin = (double) settings.get(strings[133]);
		if (settings.containsKey(strings[109]))
			frontBrakeMax = (double) settings.get(strings[182]);
		if (settings.containsKey(strings[5]))
			rearBrakeMax = (double) settings.get(strings[91]);
		if (settings.containsKey(strings[243]))
			frontTyreMax = (double) settings.get(strings[49]);
		if (settings.containsKey(strings[333]))
			rearTyreMax = (double) settings.get(strings[29]);
		if (settings.containsKey(strings[187]))
			frontTyreMin = (double) settings.get(strings[65]);
		if (settings.containsKey(strings[135]))
			rearTyreMin = (double) settings.get(strings[219]);
		if (settings.containsKey(strings[318]))
			frontTrackMax = (double) settings.get(strings[99]);
		if (settings.containsKey(strings[297]))
			rearTrackMax = (double) settings.get(strings[347]);
		if (settings.containsKey(strings[294]))
			wheelbaseScale = (double) settings.get(strings[15]);
		if (settings.containsKey(strings[346]))
			showTyres = (boolean) settings.get(strings[130]);
		if (settings.containsKey(strings[286]))
			camberStep = (double) settings.get(strings[148]);
		if (settings.containsKey(strings[348]))
			toeStep = (double) settings.get(strings[321]);
		if (settings.containsKey(strings[111]))
			rideStep = (double) settings.get(strings[19]);
		if (settings.containsKey(strings[59]))
			springStep = (double) settings.get(strings[61]);
		if (settings.containsKey(strings[341]))
			minRideStep = (double) settings.get(strings[247]);
		if (settings.containsKey(strings[87]))
			minSpringStep = (double) settings.get(strings[211]);
		if (settings.containsKey(strings[178]))
			showGrid = settings.getBoolean(strings[287], true);
		if (settings.containsKey(strings[12]))
			showAxes = settings.getBoolean(strings[334], true);
		if (settings.containsKey(strings[66]))
			showLabels = settings.getBoolean(strings[167], true);
		if (settings.containsKey(strings[94]))
			showTrack = settings.getBoolean(strings[156], true);
		if (settings.containsKey(strings[23]))
			minorTicks = (int) settings.get(strings[345]);
		if (settings.containsKey(strings[121]))
			majorTicks = (int) settings.get(strings[9]);
		if (settings.containsKey(strings[145]))
			subTicks = (int) settings.get(strings[320]);
		if (settings.containsKey(strings[200]))
			labelStep = (int) settings.get(strings[229]);
		if (settings.containsKey(strings[84]))
			opacityA = (double) settings.get(strings[17]);
		if (settings.containsKey(strings[107]))
			opacityB = (double) settings.get(strings[248]);
		if (settings.containsKey(strings[224]))
			opacityC = (double) settings.get(strings[252]);
		if (settings.containsKey(strings[290]))
			opacityD = (double) settings.get(strings[30]);
		if (settings.containsKey(strings[101]))
			gridCountA = (int) settings.get(strings[161]);
		if (settings.containsKey(strings[315]))
			gridCountB = (int) settings.get(strings[199]);
		if (settings.containsKey(strings[90]))
			gridCountC = (int) settings.get(strings[312]);
		if (settings.containsKey(strings[20]))
			gridCountD = (int) settings.get(strings[92]);
		if (settings.containsKey(strings[282]))
			showOverlay = settings.getBoolean(strings[180], false);
		if (settings.containsKey(strings[328]))
			tolerance = (double) settings.get(strings[44]);
		if (settings.containsKey(strings[4]))
			smoothing = settings.getBoolean(strings[256], false);
		if (settings.containsKey(strings[175])) {
			bindings = new HashMap<String, List<String>>();
			String str = (String) settings.get(strings[73]);
			String[] entries = str.split("");
			if (entries != null) {
				for (String entry : entries) {
					if (CollectionUtils.isNullOrEmpty(entry))
						continue;
					String[] parts = entry.split("");
					if (parts == null || parts.length != 2)
						continue;
					String member = null;
					String path = null;
					for (int i = 0; i < 2; ++i) {
						String t = parts[i].trim();
						if (!t.contains(""))
							continue;
						if (t.toLowerCase().startsWith(strings[96])) {
							String[] kv = t.split("");
							if (kv.length != 2 || !kv[0].trim().equalsIgnoreCase(strings[11]))
								continue;
							member = kv[1].trim();
							continue;
						}
						if (t.toLowerCase().startsWith(strings[342])) {
							String[] kv = t.split("");
							if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(strings[300]))
								path = kv[1].trim();
						}
					}
					if (CollectionUtils.isNullOrEmpty(member) || CollectionUtils.isNullOrEmpty(path))
						continue;
					if (!path.contains(""))
						path = path + "";
					String[] values = path.split("");
					if (values == null || values.length == 0)
						continue;
					List<String> list = new ArrayList<>();
					for (String v : values)
						list.add(v.trim());
					if (!CollectionUtils.isEmpty(list))
						bindings.put(member, list);
				}
			}
		}
		if (settings.containsKey(strings[292])) {
			String str = (String) settings.get(strings[108]);
			String[] entries = str.split("");
			carNames = new String[entries.length];
			carLabels = new String[entries.length];
			for (int i = 0; i < carLabels.length; i++)
				carLabels[i] = strings[233];
			for (int i = 0; i < carNames.length; i++) {
				String entry = entries[i].trim();
				if (entry.contains(strings[125])) {
					String[] parts = entry.split(strings[289]);
					carNames[i] = parts[0].trim();
					if (parts[1].trim().startsWith(strings[329]))
						carLabels[i] = parts[1].substring(strings[171].length()).trim();
				} else {
					carNames[i] = entry;
				}
			}
			ModelNode.carNames = carNames;
			ModelNode.carLabels = carLabels;
			ModelNode.defaultCarName = carNames[0];
		}
		if (settings.containsKey(strings[36])) {
			if (frontParams == null)
				frontParams = new PropertyMap();
			String keyVal = (String) settings.get(strings[176]);
			frontParams.put(strings[31], keyVal.split(""));
		}
		if (settings.containsKey(strings[63])) {
			if (frontParams == null)
				frontParams = new PropertyMap();
			frontParams.load((String) settings.get(strings[47]));
		}
		if (settings.containsKey(strings[197])) {
			if (frontParams == null)
				frontParams = new PropertyMap();
			String raw = (String) settings.get(strings[310]);
			if (raw != null) {
				ArrayList<PropertyMap> list = ColumnFactory.parseList(raw);
				frontParams.put(strings[160], list);
			}
		}
		if (settings.containsKey(strings[149])) {
			PropertyMap rows = ColumnFactory.parseMap((String) settings.get(strings[210]));
			frontParams.put(strings[220], rows);
		}
		if (settings.containsKey(strings[86])) {
			String keyVal = (String) settings.get(strings[140]);
			frontKeys = keyVal.split("");
		}
		if (settings.containsKey(strings[153])) {
			if (rearParams == null)
				rearParams = new PropertyMap();
			String keyVal = (String) settings.get(strings[53]);
			rearParams.put(strings[154], keyVal.split(""));
		}
		if (settings.containsKey(strings[316])) {
			if (rearParams == null)
				rearParams = new PropertyMap();
			rearParams.load((String) settings.get(strings[100]));
		}
		if (settings.containsKey(strings[56])) {
			if (rearParams == null)
				rearParams = new PropertyMap();
			String raw = (String) settings.get(strings[103]);
			if (raw != null) {
				ArrayList<PropertyMap> list = ColumnFactory.parseList(raw);
				rearParams.put(strings[285], list);
			}
		}
		if (settings.containsKey(strings[79])) {
			PropertyMap rows = ColumnFactory.parseMap((String) settings.get(strings[62]));
			rearParams.put(strings[274], rows);
		}
		if (settings.containsKey(strings[192])) {
			String keyVal = (String) settings.get(strings[54]);
			rearKeys = keyVal.split("");
		}
		if (settings.containsKey(strings[221])) {
			if (tireParams == null)
				tireParams = new PropertyMap();
			String keyVal = (String) settings.get(strings[21]);
			tireParams.put(strings[154], keyVal.split(""));
		}
		if (settings.containsKey(strings[82])) {
			if (tireParams == null)
				tireParams = new PropertyMap();
			tireParams.load((String) settings.get(strings[157]));
		}
		if (settings.containsKey(strings[52])) {
			if (tireParams == null)
				tireParams = new PropertyMap();
			String raw = (String) settings.get(strings[264]);
			if (raw != null) {
				ArrayList<PropertyMap> list = ColumnFactory.parseList(raw);
				tireParams.put(strings[285], list);
			}
		}
		if (settings.containsKey(strings[40])) {
			PropertyMap rows = ColumnFactory.parseMap((String) settings.get(strings[45]));
			tireParams.put(strings[274], rows);
		}
		if (settings.containsKey(strings[117])) {
			String keyVal = (String) settings.get(strings[271]);
			tireKeys = keyVal.split("");
		}
		float outerLow = -30.0f * (float) stepMedium;
		float midLow = -10.0f * (float) stepMedium;
		float innerLow = -(float) stepMedium;
		float center = 0.0f;
		float innerHigh = (float) stepMedium;
		float midHigh = 10.0f * (float) stepMedium;
		float outerHigh = 30.0f * (float) stepMedium;
		trackBounds = new Suspension(outerLow, midLow, innerLow, center,
				innerHigh, midHigh, outerHigh);
		if (settings.containsKey(strings[32])) {
			stepThresholds.clear();
			stepValues.clear();
			String str = (String) settings.get(strings[141]);
			String[] entries = str.split("");
			if (entries != null) {
				for (String entry : entries) {
					if (CollectionUtils.isNullOrEmpty(entry))
						continue;
					String[] parts = entry.split("");
					if (parts == null || parts.length != 2)
						continue;
					double key = Double.POSITIVE_INFINITY;
					double value = Double.POSITIVE_INFINITY;
					for (int i = 0; i < 2; ++i) {
						String t = parts[i].trim();
						if (!t.contains(""))
							continue;
						if (t.toLowerCase().startsWith(strings[201])) {
							String[] kv = t.split("");
							if (kv.length != 2 || !kv[0].trim().equalsIgnoreCase(strings[78]))
								continue;
							key = Double.parseDouble(kv[1].trim());
							continue;
						}
						if (t.toLowerCase().startsWith(strings[266])) {
							String[] kv = t.split("");
							if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(strings[77]))
								value = Double.parseDouble(kv[1].trim());
						}
					}
					if (key == Double.POSITIVE_INFINITY || value == Double.POSITIVE_INFINITY)
						continue;
					// Keep the thresholds sorted in ascending order
					int insertAt = -1;
					for (int j = 0; j < stepThresholds.size(); j++) {
						if (key < stepThresholds.get(j)) {
							insertAt = j;
							break;
						}
					}
					if (insertAt != -1) {
						stepThresholds.add(insertAt, key);
						stepValues.add(insertAt, value);
					} else {
						stepThresholds.add(key);
						stepValues.add(value);
					}
				}
			}
		}
		if (settings.containsKey(strings[209])) {
			numericOverrides.clear();
			String str = (String) settings.get(strings[253]);
			String[] entries = str.split("");
			if (entries != null) {
				for (String entry : entries) {
					if (CollectionUtils.isNullOrEmpty(entry))
						continue;
					String[] parts = entry.split("");
					if (parts == null || parts.length != 2)
						continue;
					String label = null;
					double v = Double.POSITIVE_INFINITY;
					for (int i = 0; i < 2; ++i) {
						String t = parts[i].trim();
						if (!t.contains(""))
							continue;
						if (t.toLowerCase().startsWith(strings[163])) {
							String[] kv = t.split("");
							if (kv.length != 2 || !kv[0].trim().equalsIgnoreCase(strings[202]))
								continue;
							label = kv[1].trim();
							continue;
						}
						if (t.toLowerCase().startsWith(strings[77])) {
							String[] kv = t.split("");
							if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(strings[77]))
								v = Double.parseDouble(kv[1].trim());
						}
					}
					if (!CollectionUtils.isNullOrEmpty(label) && v != Double.POSITIVE_INFINITY)
						numericOverrides.put(label.toLowerCase(), v);
				}
			}
		}
		if (settings.containsKey(strings[158])) {
			rangeOverrides.clear();
			String str = (String) settings.get(strings[169]);
			String[] entries = str.split("");
			if (entries != null) {
				for (String entry : entries) {
					if (CollectionUtils.isNullOrEmpty(entry))
						continue;
					String[] parts = entry.split("");
					if (parts == null || parts.length != 2)
						continue;
					String label = null;
					Point22 range = null;
					for (int i = 0; i < 2; ++i) {
						String t = parts[i].trim();
						if (!t.contains(""))
							continue;
						if (t.toLowerCase().startsWith(strings[202])) {
							String[] kv = t.split("");
							if (kv.length != 2 || !kv[0].trim().equalsIgnoreCase(strings[202]))
								continue;
							label = kv[1].trim();
							continue;
						}
						if (t.toLowerCase().startsWith(strings[77])) {
							String[] kv = t.split("");
							if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(strings[77])) {
								String[] bounds = kv[1].trim().split(" ");
								range = new Point22(
										Double.parseDouble(bounds[0].trim()),
										Double.parseDouble(bounds[1].trim()));
							}
						}
					}
					if (CollectionUtils.isNullOrEmpty(label) || range == null)
						continue;
					if (strings[246].equalsIgnoreCase(label))
						defaultRange = range;
					else
						rangeOverrides.put(label.toLowerCase(), range);
				}
			}
		}
	}

	public static double getStepFor(String key) {
		if (key == null)
			return defaultValue;
		key = key.toLowerCase();
		if (numericOverrides.containsKey(key))
			return numericOverrides.get(key);
		return defaultValue;
	}

	public static Point22 getRangeFor(String key) {
		double l = getStepFor(key);
		return new Point22(-l, l);
	}

	public static Point22 getRangeOverride(String key) {
		if (key == null)
			return defaultRange;
		key = key.toLowerCase();
		if (!rangeOverrides.containsKey(key))
			return defaultRange;
		return rangeOverrides.get(key);
	}

	public static String[] getFrontTyres() {
		if (frontParams == null)
			return null;
		return (String[]) frontParams.get(strings[154]);
	}

	public static int getFrontSize() {
		if (frontParams == null)
			return DEFAULT_ANGLE;
		if (frontParams.containsKey(strings[276]))
			return Integer.parseInt((String) frontParams.get(strings[276]));
		return DEFAULT_ANGLE;
	}

	public static boolean isFrontDefault() {
		if (frontParams == null)
			return true;
		if (frontParams.containsKey(strings[34])
				&& ((String) frontParams.get(strings[226])).equalsIgnoreCase(strings[177]))
			return false;
		return true;
	}

	public static String getFrontName() {
		if (frontParams == null)
			return null;
		return (String) frontParams.get(strings[57]);
	}

	public static ArrayList<PropertyMap> getFrontList() {
		if (frontParams == null)
			return null;
		return (ArrayList<PropertyMap>) frontParams.get(strings[285]);
	}

	public static PropertyMap getFrontSettings() {
		if (frontParams == null)
			return null;
		return (PropertyMap) frontParams.get(strings[274]);
	}

	public static String[] getRearTyres() {
		if (tireParams == null)
			return null;
		return (String[]) tireParams.get(strings[154]);
	}

	public static int getRearSize() {
		if (tireParams == null)
			return DEFAULT_ANGLE;
		if (tireParams.containsKey(strings[71]))
			return Integer.parseInt((String) tireParams.get(strings[276]));
		return DEFAULT_ANGLE;
	}

	public static boolean isRearDefault() {
		if (tireParams == null)
			return true;
		if (tireParams.containsKey(strings[226])
				&& ((String) tireParams.get(strings[226])).equalsIgnoreCase(strings[335]))
			return false;
		return true;
	}

	public static String getRearName() {
		if (tireParams == null)
			return null;
		return (String) tireParams.get(strings[57]);
	}

	public static ArrayList<PropertyMap> getRearList() {
		if (tireParams == null)
			return null;
		return (ArrayList<PropertyMap>) tireParams.get(strings[285]);
	}

	public static PropertyMap getRearSettings() {
		if (tireParams == null)
			return null;
		return (PropertyMap) tireParams.get(strings[274]);
	}

	public static String[] getTyres() {
		if (rearParams == null)
			return null;
		return (String[]) rearParams.get(strings[154]);
	}

	public static int getSize() {
		if (rearParams == null)
			return DEFAULT_ANGLE;
		if (rearParams.containsKey(strings[276]))
			return Integer.parseInt((String) rearParams.get(strings[276]));
		return DEFAULT_ANGLE;
	}

	public static boolean isDefault() {
		if (rearParams == null)
			return true;
		if (rearParams.containsKey(strings[226])
				&& ((String) rearParams.get(strings[226])).equalsIgnoreCase(strings[335]))
			return false;
		return true;
	}

	public static String getName() {
		if (rearParams == null)
			return null;
		return (String) rearParams.get(strings[42]);
	}

	public static ArrayList<PropertyMap> getList() {
		if (rearParams == null)
			return null;
		return (ArrayList<PropertyMap>) rearParams.get(strings[285]);
	}

	public static PropertyMap getSettings() {
		if (rearParams == null)
			return null;
		return (PropertyMap) rearParams.get(strings[274]);
	}

	public static String formatStepDegrees() {
		double deg = 1000L * Math.round(steerAngleA * 180.0 / Math.PI * 1000.0) / 1000.0 / 1000.0;
		String str = String.valueOf(deg) + "";
		return str;
	}

	public static String formatRangeDegrees() {
		double deg = 1000L * Math.round(steerAngleB * 180.0 / Math.PI * 1000.0) / 1000.0 / 1000.0;
		String str = String.valueOf(deg) + "";
		return str;
	}

	public static String formatLowRange(String key) {
		return formatRange(getRangeFor(key));
	}

	public static String formatHighRange(String key) {
		return formatRange(getRangeOverride(key));
	}

	public static String formatRange(Point22 r) {
		String str = "";
		if (r == null)
			return str;
		if (r.x == -r.y) {
			str = strings[179] + (int) (1000L * Math.round(Math.abs(r.x) * 1000.0) / 1000.0f) + strings[240];
			return str;
		}
		str = (int) (1000L * Math.round(r.y * 1000.0) / 1000.0f) + strings[143]
				+ (int) (1000L * Math.round(r.x * 1000.0) / 1000.0f) + strings[240];
		return str;
	}

	public static String formatDelta() {
		return formatDouble(defaultStep);
	}

	public static String formatEpsilon() {
		return formatDouble(rideHeightStep);
	}

	public static String formatZeta() {
		return formatDouble(gammaStep);
	}

	public static String formatSymmetric(double magnitude) {
		return formatRange(symmetricRange(magnitude));
	}

	public static String formatEta() {
		return formatDouble(camberRad);
	}

	public static String formatCarStep(ModelNode car) {
		return formatDouble(car.getStepValue());
	}

	public static String formatBeta() {
		return formatDouble(minToe);
	}

	public static String formatGamma() {
		return formatDouble(stepMedium);
	}

	public static String formatDouble(double val) {
		if (val != Double.POSITIVE_INFINITY && val != Double.NEGATIVE_INFINITY) {
			int scaled = (int) (1000L * Math.round(val * 1000.0) / 1000.0);
			return String.valueOf(scaled) + strings[70];
		}
		return "";
	}

	public static String formatTheta() {
		double theta = 1000L * Math.round(stepSmall * 180.0 / Math.PI * 1000.0) / 1000.0 / 1000.0;
		String str = String.valueOf(theta) + "";
		return str;
	}

	public static String[] getTyresFor(String travel) {
		switch (travel.hashCode()) {
		case 1117485280:
			if (travel.equals(strings[114]))
				return getRearTyres();
			break;
		case 2048542086:
			if (travel.equals(strings[186]))
				return getTyres();
			break;
		default:
			break;
		}
		return getFrontTyres();
	}

	public static boolean isDefaultFor(String travel) {
		switch (travel.hashCode()) {
		case 1117485280:
			if (travel.equals(strings[16]))
				return isRearDefault();
			break;
		case 2048542086:
			if (travel.equals(strings[97]))
				return isDefault();
			break;
		default:
			break;
		}
		return isFrontDefault();
	}

	public static int getSizeFor(String travel) {
		switch (travel.hashCode()) {
		case 1708914125:
			if (travel.equals(strings[193]))
				return getRearSize();
			break;
		case 2048542086:
			if (travel.equals(strings[186]))
				return getSize();
			break;
		default:
			break;
		}
		return getFrontSize();
	}

	public static String getNameFor(String travel) {
		switch (travel.hashCode()) {
		case 1117485280:
			if (travel.equals(strings[114]))
				return getRearName();
			break;
		case 2048542086:
			if (travel.equals(strings[186]))
				return getName();
			break;
		default:
			break;
		}
		return getFrontName();
	}

	public static ArrayList<PropertyMap> getListFor(String travel) {
		switch (travel.hashCode()) {
		case 1117485280:
			if (travel.equals(strings[114]))
				return getRearList();
			break;
		case 2048542086:
			if (travel.equals(strings[186]))
				return getList();
			break;
		default:
			break;
		}
		return getFrontList();
	}

	public static PropertyMap getSettingsFor(String travel) {
		switch (travel.hashCode()) {
		case 1117485280:
			if (travel.equals(strings[114]))
				return getRearSettings();
			break;
		case 2048542086:
			if (travel.equals(strings[186]))
				return getSettings();
			break;
		default:
			break;
		}
		return getFrontSettings();
	}

	public static String getRawSetting(String travel) {
		switch (travel.hashCode()) {
		case 1117485280:
			if (travel.equals(strings[114]))
				return (String) settings.get(strings[212]);
			break;
		case 2048542086:
			if (travel.equals(strings[186]))
				return (String) settings.get(strings[313]);
			break;
		default:
			break;
		}
		return (String) settings.get(strings[170]);
	}
}
