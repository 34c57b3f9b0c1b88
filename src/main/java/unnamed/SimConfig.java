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
	/** Whether the detection checks every shape against the shared limits rather than its own (the detection view's toolbar option). */
	public static boolean globalFlag = true;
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
	/** The bounds in percent that the detection window's limits dialog edits. */
	public static Integer rangeStart = 0, rangeEnd = 100;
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
		int count = unpack("jYn\u000c9W\u0006aR4\r?E\u000e{PnG)W\n~\u0011jYn\u000c9W\u0006aR4\u001f?Q\raO\u007f\u0010jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e\u0010jYn\u000c9W\u0006aR4\u001d?[\u001b \u000f\u0013jYn\u000c9W\u0006aR4\u001a7L\u0000zTs\u0007=\u0018jYn\u000c9W\u0006aR4\u001b?B\u001d ^h\u00081FAc]b\u0018jYn\u000c9W\u0006aR4\u001a.F\n|\u0012y\u0006)\r\u001dk]h\u0019jYn\u000c9W\u0006aR4\u001b?B\u001d X{\u0004*F\u001d Qs\u0007\u0003m]h\u0015jYn\u000c9W\u0006aR4\u0004;I\u0000|\u0012n\u00009H\u001c\u0013jYn\u000c9W\u0006aR4\u001e3G\u001bf\u0012w\u00004\u0003eYc\u0013jYn\u000c9W\u0006aR4\u001a2L\u0018 ]b\u000c)\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \r)\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \r.\u0019jYn\u000c9W\u0006aR4\u001e2F\nb^{\u001a?\r\u001cm]v\u000c\u0008vY\u007f\u000e5L\u001dm\u0013jYn\u000c9W\u0006aR4\u0006*B\u000cgHcG;\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \r\"\u0013jYn\u000c9W\u0006aR4\u001b3G\n On\u000c*\u0016jYn\u000c9W\u0006aR4\u000e(J\u000b _u\u001c4WAj\u0017jYn\u000c9W\u0006aR4\u001d2J\u001dj\u0012y\u00066V\u0002`O\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e(\u0015jYn\u000c9W\u0006aR4\u00043M\u0000|\u0012n\u00009H\u001c\u0017jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012{\u001b8\r\u0002gR\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e/\u0008jUi\u001d;M\u000ck\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e-\u0014jYn\u000c9W\u0006aR4\u000e;N\u0002o\u0012i\u001d?S\u0017jYn\u000c9W\u0006aR4\u001b?B\u001d Hc\u001b?\r\u0002oD\u0013jYn\u000c9W\u0006aR4\u0006*B\u000cgHcG>\u0007mSv\u001c7M\u001c\u000fjYn\u000c9W\u0006aR4\u001a.F\u001f}\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \u000f)\n}Sh\u001dtL\u001djYh\u0012jYn\u000c9W\u0006aR4\u0006<E\u001ckH4\r\u0011jYn\u000c9W\u0006aR4\n5O\u001acRi\u0016jYn\u000c9W\u0006aR4\u001d?[\u001b P{\u000b?O0m\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \u000f\"\u0005b]x\u000c6\u001cjYn\u000c9W\u0006aR4\u001d2J\u001dj\u0012n\u001b;M\u001cb]n\u00005M\u001c\u001bjYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012h\u000c8L\u001a`X4\u00043M\u0005zUn\u0005?\u0015jYn\u000c9W\u0006aR4\u000b/E\tkN4\u001a3Y\n\u0013jYn\u000c9W\u0006aR4\u001d5O\n|]t\n?\u001cjYn\u000c9W\u0006aR4\u001d2J\u001dj\u0012n\u001b;M\u001cb]n\u00005M\u001c\u0015jYn\u000c9W\u0006aR4\u000b/E\tkN4\u001a3Y\n\u000fjYn\u000c9W\u0006aR4\u001d;A\u0003k\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \u0008\"\u0018jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012n\u0010(FAc]b\u0011jYn\u000c9W\u0006aR4\u00043MAzS\u007f\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \t+\u0016jYn\u000c9W\u0006aR4\u001d2J\u001dj\u0012}\u001b5V\u001f}\u0018jYn\u000c9W\u0006aR4\u001a?@\u0000`X4\n5O\u001acRi\u0015jYn\u000c9W\u0006aR4\u001a?@\u0000`X4\u0002?Z\u001c\u0018jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012x\u001c7SAc]b\u0017jYn\u000c9W\u0006aR4\u001a?@\u0000`X4\u000e(L\u001a~O\u0005zUn\u0005?\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \t\"\u0015jYn\u000c9W\u0006aR4\u001a*Q\u0006`[4\u001a.F\u001f\u0014jYn\u000c9W\u0006aR4\u00043MAm]w\u000b?Q\u0015jYn\u000c9W\u0006aR4\u001a*Q\u0006`[4\u001a.F\u001f\u001djYn\u000c9W\u0006aR4\u001a?@\u0000`X4\u001d(B\u0001}P{\u001d3L\u0001}\u000fjYn\u000c9W\u0006aR4\u001d;A\u0003k\u0014jYn\u000c9W\u0006aR4\n;N\rkN4\u001b;G\u0018jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012n\u0010(FAcUt\u0015jYn\u000c9W\u0006aR4\u001a2L\u0018 P{\u000b?O\u001c\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \n-\u0013jYn\u000c9W\u0006aR4\u000e(J\u000b Nu\u001e)\u0019jYn\u000c9W\u0006aR4\u001b?B\u001d Oj\u001b3M\u0008 Q{\u0011\u0003.Qw\u000b}Sh\u001dt@\u0000bIw\u0007\u0017jYn\u000c9W\u0006aR4\r?E\u000e{PnG,B\u0003{Y\u0012jYn\u000c9W\u0006aR4\u000b3M\u000bgR}\u001a\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \u000b.\u0019jYn\u000c9W\u0006aR4\u001a.F\n|\u0012y\u0006)\r\u001b|]y\u0002\u0017jYn\u000c9W\u0006aR4\u000c*P\u0006bStG)N\u000ebP\u0005x]v\u001c?\u0005bUw\u0000.\u001djYn\u000c9W\u0006aR4\u001a?@\u0000`X4\u001d(B\u0001}P{\u001d3L\u0001}\u0014jYn\u000c9W\u0006aR4\u00043MAm]w\u000b?Q\u0013jYn\u000c9W\u0006aR4\u001e3G\u001bf\u0012w\u00004\u0015jYn\u000c9W\u0006aR4\u001d2J\u001dj\u0012n\u00088O\n\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \u0004)\u0013jYn\u000c9W\u0006aR4\u0006*B\u000cgHcG;\u0016jYn\u000c9W\u0006aR4\u001d?[\u001b P{\u000b?O0o\u000ejYn\u000c9W\u0006aR4\u0002?Z\u001c\u0019jYn\u000c9W\u0006aR4\u00043MA}Lh\u00004DA}H\u007f\u0019\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \u0004\"\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \u0004#\u0016jYn\u000c9W\u0006aR4\u000e(J\u000b _u\u001c4WAm\u0018jYn\u000c9W\u0006aR4\u001b?B\u001d ^h\u00081FAc]b\u0016jYn\u000c9W\u0006aR4\u000e(J\u000b _u\u001c4WAj\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \u0005)\u0014jYn\u000c9W\u0006aR4\u001a2L\u0018 Hh\u00089H\u0011jYn\u000c9W\u0006aR4\u001d?[\u001b \u0005/\u0003eYc\u0008bYh\u000c8L\u0007{\u0013jYn\u000c9W\u0006aR4\u000e(J\u000b Nu\u001e)\u0019jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012n\u001b;@\u0004 Q{\u0011\u0016jYn\u000c9W\u0006aR4\u001a?@\u0000`X4\u001d;A\u0003k\u0016jYn\u000c9W\u0006aR4\u000e(J\u000b _u\u001c4WAo\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \r*[\u0017jYn\u000c9W\u0006aR4\u001a?@\u0000`X4\u000e(L\u001a~O\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \r*]\u0005b]x\u000c6\u0012jYn\u000c9W\u0006aR4\u0006<E\u001ckH4\n\u0013jYn\u000c9W\u0006aR4\u0006*B\u000cgHcG8\u000ejYn\u000c9W\u0006aR4\n;Q\u001c\u0019jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012x\u001b;H\n Q{\u0011\u0013jYn\u000c9W\u0006aR4\u00043MAjYj\u001d2\u0013jYn\u000c9W\u0006aR4\u001b3G\n On\u000c*\u0017jYn\u000c9W\u0006aR4\u001a.F\n|\u0012{\u0007=O\n ^\u0011jYn\u000c9W\u0006aR4\u001a*B\u000cgR}\u0008vY\u007f\u000e5L\u001dm\u0017jYn\u000c9W\u0006aR4\n5Q\u0001kN4\u001b;G\u0006{O\u001bjYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012h\u000c8L\u001a`X4\u00043M\u0014jYn\u000c9W\u0006aR4\u001d2J\u001dj\u0012q\u000c#P\u0014jYn\u000c9W\u0006aR4\u0004;[AhN{\u0004?P\u0016jYn\u000c9W\u0006aR4\u001a.Q\u0000eY4\u001e3G\u001bf\u0017jYn\u000c9W\u0006aR4\u001a.F\n|\u0012{\u0007=O\n ]\u0015jYn\u000c9W\u0006aR4\u0004;I\u0000|\u0012n\u00009H\u001c\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \r([\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \r(Z\u0017jYn\u000c9W\u0006aR4\r?E\u000e{PnG(B\u0001iY\u00013\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \r(_\u0014jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012t\u00087F\u0016jYn\u000c9W\u0006aR4\u00089@\n`H4\n5O\u0000|\u0013jYn\u000c9W\u0006aR4\u001e3G\u001bf\u0012w\u0008\"\u0014jYn\u000c9W\u0006aR4\u001a2L\u0018 Hc\u001b?P\u0017jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012{\u001b8\r\u0002oD\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \r)[\u0016jYn\u000c9W\u0006aR4\u001b?B\u001d ]h\u000btN\u0006`\u0006fYs\u000e2W\u0017jYn\u000c9W\u0006aR4\u001b?B\u001d Hc\u001b?\r\u0002gR\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \r)_\u0003i]j\u0012jYn\u000c9W\u0006aR4\u0006<E\u001ckH4\u0008\u0013jYn\u000c9W\u0006aR4\u00053M\n Nu\u001e)\u000ejYn\u000c9W\u0006aR4\u0002?Z\u001c\u000fjYn\u000c9W\u0006aR4\u001a.F\u001f}\u001ajYn\u000c9W\u0006aR4\u001b?B\u001d N\u007f\u000b5V\u0001j\u0012w\u0008\"\u0003.\u0013:\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \r.]\u0013jYn\u000c9W\u0006aR4\u001a/AAzUy\u0002)\u0016jYn\u000c9W\u0006aR4\u001a.Q\u0000eY4\u001e3G\u001bf\u0002Qn\u0015jYn\u000c9W\u0006aR4\n;N\rkN4\u001a.F\u001f\u0016jYn\u000c9W\u0006aR4\u001d(B\u0001}P{\u001d3L\u0001}\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \r/Y\u0015jYn\u000c9W\u0006aR4\r;P\u0007 P\u007f\u0007=W\u0007\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \r/[\u0018jYn\u000c9W\u0006aR4\u001a?@\u0000`X4\n5O\u001acRi\u0007mSv\u001c7M\u001c\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \r/\\\u0014jYn\u000c9W\u0006aR4\u001a2L\u0018 Hh\u00089H\u0015jYn\u000c9W\u0006aR4\u001d2J\u001dj\u0012n\u00088O\n\u0010jYn\u000c9W\u0006aR4\u001b;M\u0008kO\u0014jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012t\u00087F\u0006iNu\u001c*P\u0016jYn\u000c9W\u0006aR4\u000e(J\u000b _u\u001c4WAo\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \r,[\u0004`]w\u000c\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \r,]\u0016jYn\u000c9W\u0006aR4\u001d#Q\n Js\u001a3A\u0003k\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \r,_\u0015jYn\u000c9W\u0006aR4\u001a2L\u0018 P{\u000b?O\u001c\u0019jYn\u000c9W\u0006aR4\u001a.F\n|\u0012y\u0006)\r\t|St\u001d\u0010jYn\u000c9W\u0006aR4\u001b;M\u0008kO\u0010jYn\u000c9W\u0006aR4\u000f3O\u001bkN\u0006b]x\u000c6\u0019\u0016jYn\u000c9W\u0006aR4\u001d?[\u001b P{\u000b?O0j\u0019jYn\u000c9W\u0006aR4\u001b?B\u001d X{\u0004*F\u001d Qs\u0007\u0015jYn\u000c9W\u0006aR4\u0004;[AkRn\u001b3F\u001c\u0012jYn\u000c9W\u0006aR4\u000b3M\u000bgR}\u001a\u0011jYn\u000c9W\u0006aR4\n5O\u001acRi\njYi\n?M\u000bgR}\u0013jYn\u000c9W\u0006aR4\u001a2L\u0018 [h\u0000>\u0001\u00bf\u0016jYn\u000c9W\u0006aR4\u001a2L\u0018 Sl\u000c(O\u000ew\u0017jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012{\u001b8\r\u0002gR\u0019jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012x\u001b;H\n Q{\u0011\u0015jYn\u000c9W\u0006aR4\u001a.F\u001f Q\u007f\r3V\u0002\u001ajYn\u000c9W\u0006aR4\u0019(F\u000cgOs\u00064\r\u000bg[s\u001d)\u0019jYn\u000c9W\u0006aR4\u001a.F\n|\u0012y\u0006)\r\t|St\u001d\u0008bYh\u000c8L\u0007{\u0018jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012n\u0010(FAcUt\u0011jYn\u000c9W\u0006aR4\u00043MAzS\u007f\u0017jYn\u000c9W\u0006aR4\u001b?B\u001d ^o\u0004*\r\u0002oD\u0004|Y{\u001b\u0013jYn\u000c9W\u0006aR4\u00053M\n _u\u0005)\u0015jYn\u000c9W\u0006aR4\u001a?@\u0000`X4\u0002?Z\u001c\u0008vY\u007f\u000e5L\u001dm\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \r#]\u0015jYn\u000c9W\u0006aR4\u001a.F\u001f Q\u007f\r3V\u0002\u0017jYn\u000c9W\u0006aR4\u001a.F\n|\u0012{\u0007=O\n ^\u0010jYn\u000c9W\u0006aR4\u000e(L\u001a~O\u0012jYn\u000c9W\u0006aR4\u0006<E\u001ckH4\u000b\u0016jYn\u000c9W\u0006aR4\u000e(J\u000b _u\u001c4WAl\u0014jYn\u000c9W\u0006aR4\u0005;A\nb\u0012i\u001d?S\u0005bUw\u0000.\u0004`]w\u000c\u0016jYn\u000c9W\u0006aR4\u001b?B\u001d ]h\u000btN\u000ev\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e*]\u001ajYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012i\u0019(J\u0001i\u0012w\u0008\"\u0005oR}\u0005?\u0018jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012x\u001c7SAc]b\u0017jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012{\u001b8\r\u0002oD\u0010jYn\u000c9W\u0006aR4\u001f;O\u001akO\u0016jYn\u000c9W\u0006aR4\u001d(B\u0001}P{\u001d3L\u0001}\u0019jYn\u000c9W\u0006aR4\u00043MA}Lh\u00004DA}H\u007f\u0019\u0016jYn\u000c9W\u0006aR4\u001d2J\u001dj\u0012|\u00006W\n|\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e+Z\u0019jYn\u000c9W\u0006aR4\u001a.F\n|\u0012y\u0006)\r\u001b|]y\u0002\u0013jYn\u000c9W\u0006aR4\u0004;[AjYj\u001d2\u0012jYn\u000c9W\u0006aR4\u0006<E\u001ckH4\u000b\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e+^\nhNu\u0007.\r\u001cgF\u007f\u0017jYn\u000c9W\u0006aR4\u001b?B\u001d Hc\u001b?\r\u0002gR\u000czN{\u0007)O\u000ezUu\u0007)\u0017jYn\u000c9W\u0006aR4\u001d2J\u001dj\u0012y\u00066V\u0002`O\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e([\u001ajYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012i\u0019(J\u0001i\u0012w\u0008\"\u0013jYn\u000c9W\u0006aR4\u0006*B\u000cgHcG9\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e(\\\n}Sh\u001dtL\u001djYh\u0013jYn\u000c9W\u0006aR4\u000e(J\u000b _u\u0005)\u0013jYn\u000c9W\u0006aR4\u00053M\n Nu\u001e)\u0014jYn\u000c9W\u0006aR4\u0005;A\nb\u0012i\u001d?S\u0017jYn\u000c9W\u0006aR4\r?E\u000e{PnG,B\u0003{Y\u0016jYn\u000c9W\u0006aR4\u00089@\n`H4\n5O\u0000|\u001ajYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012~\u00087S\n|\u0012w\u00004\u0001#\u0014jYn\u000c9W\u0006aR4\u001a.F\u001f Ow\u00086O\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e)\\\u0014jYn\u000c9W\u0006aR4\u001c)FAmIi\u001d5N\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e)^\u0019jYn\u000c9W\u0006aR4\u001b?B\u001d Oj\u001b3M\u0008 Q{\u0011\u0008jU{\u0004?W\n|\u0003.Qw\u0002Qp\u0017jYn\u000c9W\u0006aR4\u001a.F\n|\u0012{\u0007=O\n ]\u0018jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012n\u0010(FAc]b\u0018jYn\u000c9W\u0006aR4\u001a.F\n|\u0012y\u0006)\r\u001dk]h\u0017jYn\u000c9W\u0006aR4\n5Q\u0001kN4\u001b;G\u0006{O\u0007jY|\u0008/O\u001b\u0017jYn\u000c9W\u0006aR4\u00043MA|U~\u000ctP\u001bkL\u0013jYn\u000c9W\u0006aR4\u0006*B\u000cgHcG8\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e.P\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e/Y\u001ajYn\u000c9W\u0006aR4\u001b?B\u001d N\u007f\u000b5V\u0001j\u0012w\u0008\"\u0013jYn\u000c9W\u0006aR4\u0006*B\u000cgHcG9\u0010jYn\u000c9W\u0006aR4\u001f;O\u001akO\u0014jYn\u000c9W\u0006aR4\u00013D\u0007 Ps\u00043W\u0017jYn\u000c9W\u0006aR4\u001b?B\u001d ^o\u0004*\r\u0002oD\u0013jYn\u000c9W\u0006aR4\u001a7L\u0000zTs\u0007=\u0013jYn\u000c9W\u0006aR4\u00043MAjYj\u001d2\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e/Q\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e/P\u0005hNu\u0007.\u001ajYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012~\u00087S\n|\u0012w\u00004\u0011jYn\u000c9W\u0006aR4\u001a*B\u000cgR}\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e,Z\u0016jYn\u000c9W\u0006aR4\u001d2J\u001dj\u0012}\u001b5V\u001f}\u0012jYn\u000c9W\u0006aR4\u0006<E\u001ckH4\n\u0005x]v\u001c?\u0012jYn\u000c9W\u0006aR4\u0006<E\u001ckH4\r\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e,Q\u001ajYn\u000c9W\u0006aR4\u0019(F\u000cgOs\u00064\r\u000bg[s\u001d)\u0013jYn\u000c9W\u0006aR4\u00053M\n _u\u0005)\u0014jYn\u000c9W\u0006aR4\u001d2J\u001dj\u0012q\u000c#P\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e-[\u0014jYn\u000c9W\u0006aR4\n;N\rkN4\u001b;G\u000czN{\u0007)O\u000ezUu\u0007)\u0016jYn\u000c9W\u0006aR4\u001d?[\u001b P{\u000b?O0l\u000b}Sh\u001dt@\u0000bIw\u0007\u0013jYn\u000c9W\u0006aR4\u00055TAbUw\u0000.\u0016jYn\u000c9W\u0006aR4\r?E\u000e{PnG)W\n~\u0013jYn\u000c9W\u0006aR4\u00055TAbUw\u0000.\u0005yU~\u001d2\u0012jYn\u000c9W\u0006aR4\u0006<E\u001ckH4\u0008\u0016jYn\u000c9W\u0006aR4\u001a2L\u0018 Sl\u000c(O\u000ew\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e\"Z\u0016jYn\u000c9W\u0006aR4\u001b?B\u001d ]h\u000btN\u0006`\u0006iNu\u001c*P\u0015jYn\u000c9W\u0006aR4\n;N\rkN4\u001a.F\u001f\u0013jYn\u000c9W\u0006aR4\u001a2L\u0018 [h\u0000>\u0017jYn\u000c9W\u0006aR4\u000c*P\u0006bStG)N\u000ebP\u00013\u0013jYn\u000c9W\u0006aR4\u0006*B\u000cgHcG>\u0017jYn\u000c9W\u0006aR4\r?E\u000e{PnG(B\u0001iY\u000ejYn\u000c9W\u0006aR4\n;Q\u001c\u0014jYn\u000c9W\u0006aR4\u000e;N\u0002o\u0012i\u001d?S\u0019jYn\u000c9W\u0006aR4\u001e2F\nb^{\u001a?\r\u001cm]v\u000c\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e#\\\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e#_\u0018jYn\u000c9W\u0006aR4\u001b?B\u001d Hh\u00089HAc]b\nhNu\u0007.\r\u0003gOn\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000e#P\u0006}T{\u0019?P\t|Y{\u001btO\u0006}H\u0015jYn\u000c9W\u0006aR4\u0004;[AkRn\u001b3F\u001c\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000f*Z\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000f*]\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000f*\\\u0014jYn\u000c9W\u0006aR4\u00013D\u0007 Ps\u00043W\t|Y{\u001btP\u0006tY\u001ajYn\u000c9W\u0006aR4\u001b3G\n T\u007f\u0000=K\u001b On\u000c*\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000f*P\u0010jYn\u000c9W\u0006aR4\u000e(L\u001a~O\u001ajYn\u000c9W\u0006aR4\u001b3G\n T\u007f\u0000=K\u001b On\u000c*\u0016jYn\u000c9W\u0006aR4\u000e(J\u000b _u\u001c4WAm\u0017jYn\u000c9W\u0006aR4\u001a?@\u0000`X4\u000f3O\u001bkN\u0013jYn\u000c9W\u0006aR4\u001e3G\u001bf\u0012w\u0008\"\u0016jYn\u000c9W\u0006aR4\u000e(J\u000b _u\u001c4WAl\u0016jYn\u000c9W\u0006aR4\u001a?@\u0000`X4\u001d;A\u0003k\u0014jYn\u000c9W\u0006aR4\u0004;[AhN{\u0004?P\u0019jYn\u000c9W\u0006aR4\u000f(L\u0001z\u0012n\u001b;@\u0004 Q{\u0011\u0005hPo\u001a2\u0013jYn\u000c9W\u0006aR4\u001a/AAzUy\u0002)\u0012jYn\u000c9W\u0006aR4\u001d5FA}H\u007f\u0019\u0011jYn\u000c9W\u0006aR4\u001f?Q\raO\u007f\u0016jYn\u000c9W\u0006aR4\u001b?B\u001d ]h\u000btN\u000ev\u0014jYn\u000c9W\u0006aR4\u001a.F\u001f Ow\u00086O\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000f(\\\u0008~Si\u0000.J\u0000`\u0014jYn\u000c9W\u0006aR4\u001c)FAmIi\u001d5N\u0013jYn\u000c9W\u0006aR4\u001d5O\n|]t\n?\u0006b]x\u000c6\u0019\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000f)Y\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000f)X\u0016jYn\u000c9W\u0006aR4\u001d#Q\n Js\u001a3A\u0003k\u0017jYn\u000c9W\u0006aR4\u001b?B\u001d Hc\u001b?\r\u0002oD\u0013jYn\u000c9W\u0006aR4\u001a2L\u0018 ]b\u000c)\njYi\n?M\u000bgR}\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000f)_\u0015jYn\u000c9W\u0006aR4\r;P\u0007 P\u007f\u0007=W\u0007\u0004~]s\u001b\u0013jYn\u000c9W\u0006aR4\u0004;[AjYj\u001d2\u0013jYn\u000c9W\u0006aR4\u000e(J\u000b _u\u0005)\u0017jYn\u000c9W\u0006aR4\u00043MA|U~\u000ctP\u001bkL\u0006}T{\u0019?P\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000f.Z\u0012jYn\u000c9W\u0006aR4\u001d?[\u001b \u000f.]\u0015jYn\u000c9W\u0006aR4\u00043M\u0000|\u0012n\u00009H\u001c\u0014jYn\u000c9W\u0006aR4\u001a2L\u0018 Hc\u001b?P", '\u0016', 43, table, 0);
		unpack("?\u000c;Yl\u0002S4\u0007aNj\u0017Hu\u001d=]l\u001d\u00146\u00087\u0012?\u000c;Yl\u0002S4\u0007aH`\u0013\u0014(\u001d*L", '\u0018', 126, table, count);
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
			ColorSpec color = settings.getObject(strings[231], ColorSpec.class, new ColorSpec(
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
			String[] entries = str.split(";");
			if (entries != null) {
				for (String entry : entries) {
					if (CollectionUtils.isEmpty(entry))
						continue;
					String[] parts = entry.split(",");
					if (parts == null || parts.length != 2)
						continue;
					String member = null;
					String path = null;
					for (int i = 0; i < 2; ++i) {
						String t = parts[i].trim();
						if (!t.contains("="))
							continue;
						if (t.toLowerCase().startsWith(strings[96])) {
							String[] kv = t.split("=");
							if (kv.length != 2 || !kv[0].trim().equalsIgnoreCase(strings[11]))
								continue;
							member = kv[1].trim();
							continue;
						}
						if (t.toLowerCase().startsWith(strings[342])) {
							String[] kv = t.split("=");
							if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(strings[300]))
								path = kv[1].trim();
						}
					}
					if (CollectionUtils.isEmpty(member) || CollectionUtils.isEmpty(path))
						continue;
					if (!path.contains("/"))
						path = path + "/";
					String[] values = path.split("/");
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
			String[] entries = str.split(";");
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
			frontParams.put(strings[31], keyVal.split(","));
		}
		if (settings.containsKey(strings[63])) {
			if (frontParams == null)
				frontParams = new PropertyMap();
			frontParams.putAll(ConfigReader.parseValue((String) settings.get(strings[47])));
		}
		if (settings.containsKey(strings[197])) {
			if (frontParams == null)
				frontParams = new PropertyMap();
			String raw = (String) settings.get(strings[310]);
			if (raw != null) {
				ArrayList<PropertyMap> list = ConfigReader.parseList(raw);
				frontParams.put(strings[160], list);
			}
		}
		if (settings.containsKey(strings[149])) {
			if (frontParams == null)
				frontParams = new PropertyMap();
			PropertyMap rows = ConfigReader.parseValue((String) settings.get(strings[210]));
			frontParams.put(strings[220], rows);
		}
		if (settings.containsKey(strings[86])) {
			String keyVal = (String) settings.get(strings[140]);
			frontKeys = keyVal.split(",");
		}
		if (settings.containsKey(strings[153])) {
			if (rearParams == null)
				rearParams = new PropertyMap();
			String keyVal = (String) settings.get(strings[53]);
			rearParams.put(strings[154], keyVal.split(","));
		}
		if (settings.containsKey(strings[316])) {
			if (rearParams == null)
				rearParams = new PropertyMap();
			rearParams.putAll(ConfigReader.parseValue((String) settings.get(strings[100])));
		}
		if (settings.containsKey(strings[56])) {
			if (rearParams == null)
				rearParams = new PropertyMap();
			String raw = (String) settings.get(strings[103]);
			if (raw != null) {
				ArrayList<PropertyMap> list = ConfigReader.parseList(raw);
				rearParams.put(strings[285], list);
			}
		}
		if (settings.containsKey(strings[79])) {
			if (rearParams == null)
				rearParams = new PropertyMap();
			PropertyMap rows = ConfigReader.parseValue((String) settings.get(strings[62]));
			rearParams.put(strings[274], rows);
		}
		if (settings.containsKey(strings[192])) {
			String keyVal = (String) settings.get(strings[54]);
			rearKeys = keyVal.split(",");
		}
		if (settings.containsKey(strings[221])) {
			if (tireParams == null)
				tireParams = new PropertyMap();
			String keyVal = (String) settings.get(strings[21]);
			tireParams.put(strings[154], keyVal.split(","));
		}
		if (settings.containsKey(strings[82])) {
			if (tireParams == null)
				tireParams = new PropertyMap();
			tireParams.putAll(ConfigReader.parseValue((String) settings.get(strings[157])));
		}
		if (settings.containsKey(strings[52])) {
			if (tireParams == null)
				tireParams = new PropertyMap();
			String raw = (String) settings.get(strings[264]);
			if (raw != null) {
				ArrayList<PropertyMap> list = ConfigReader.parseList(raw);
				tireParams.put(strings[285], list);
			}
		}
		if (settings.containsKey(strings[40])) {
			if (tireParams == null)
				tireParams = new PropertyMap();
			PropertyMap rows = ConfigReader.parseValue((String) settings.get(strings[45]));
			tireParams.put(strings[274], rows);
		}
		if (settings.containsKey(strings[117])) {
			String keyVal = (String) settings.get(strings[271]);
			tireKeys = keyVal.split(",");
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
			String[] entries = str.split(";");
			if (entries != null) {
				for (String entry : entries) {
					if (CollectionUtils.isEmpty(entry))
						continue;
					String[] parts = entry.split(",");
					if (parts == null || parts.length != 2)
						continue;
					double key = Double.POSITIVE_INFINITY;
					double value = Double.POSITIVE_INFINITY;
					for (int i = 0; i < 2; ++i) {
						String t = parts[i].trim();
						if (!t.contains("="))
							continue;
						if (t.toLowerCase().startsWith(strings[201])) {
							String[] kv = t.split("=");
							if (kv.length != 2 || !kv[0].trim().equalsIgnoreCase(strings[78]))
								continue;
							key = Double.parseDouble(kv[1].trim());
							continue;
						}
						if (t.toLowerCase().startsWith(strings[266])) {
							String[] kv = t.split("=");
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
			String[] entries = str.split(";");
			if (entries != null) {
				for (String entry : entries) {
					if (CollectionUtils.isEmpty(entry))
						continue;
					String[] parts = entry.split(",");
					if (parts == null || parts.length != 2)
						continue;
					String label = null;
					double v = Double.POSITIVE_INFINITY;
					for (int i = 0; i < 2; ++i) {
						String t = parts[i].trim();
						if (!t.contains("="))
							continue;
						if (t.toLowerCase().startsWith(strings[163])) {
							String[] kv = t.split("=");
							if (kv.length != 2 || !kv[0].trim().equalsIgnoreCase(strings[202]))
								continue;
							label = kv[1].trim();
							continue;
						}
						if (t.toLowerCase().startsWith(strings[77])) {
							String[] kv = t.split("=");
							if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(strings[77]))
								v = Double.parseDouble(kv[1].trim());
						}
					}
					if (!CollectionUtils.isEmpty(label) && v != Double.POSITIVE_INFINITY)
						numericOverrides.put(label.toLowerCase(), v);
				}
			}
		}
		if (settings.containsKey(strings[158])) {
			rangeOverrides.clear();
			String str = (String) settings.get(strings[169]);
			String[] entries = str.split(";");
			if (entries != null) {
				for (String entry : entries) {
					if (CollectionUtils.isEmpty(entry))
						continue;
					String[] parts = entry.split(",");
					if (parts == null || parts.length != 2)
						continue;
					String label = null;
					Point22 range = null;
					for (int i = 0; i < 2; ++i) {
						String t = parts[i].trim();
						if (!t.contains("="))
							continue;
						if (t.toLowerCase().startsWith(strings[202])) {
							String[] kv = t.split("=");
							if (kv.length != 2 || !kv[0].trim().equalsIgnoreCase(strings[202]))
								continue;
							label = kv[1].trim();
							continue;
						}
						if (t.toLowerCase().startsWith(strings[77])) {
							String[] kv = t.split("=");
							if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(strings[77])) {
								String[] bounds = kv[1].trim().split(" ");
								range = new Point22(
										Double.parseDouble(bounds[0].trim()),
										Double.parseDouble(bounds[1].trim()));
							}
						}
					}
					if (CollectionUtils.isEmpty(label) || range == null)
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
		String str = String.valueOf(deg) + "\u00b0";
		return str;
	}

	public static String formatRangeDegrees() {
		double deg = 1000L * Math.round(steerAngleB * 180.0 / Math.PI * 1000.0) / 1000.0 / 1000.0;
		String str = String.valueOf(deg) + "\u00b0";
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
		String str = String.valueOf(theta) + "\u00b0";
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
		case 1117485280:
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
