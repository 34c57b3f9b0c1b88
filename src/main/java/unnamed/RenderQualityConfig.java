package unnamed;

import annotations.NotNull;
import bench.opencl.ClContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

public class RenderQualityConfig {
	private static final String tableText14, tableText16, tableText1, tableText25, tableText5, tableText31;
	public static final QualityLevel defaultQuality;
	@NotNull private QualityLevel quality = defaultQuality;
	public static QualityLevel fallbackQuality;
	private DetailLevel detailLevel = DetailLevel.VERY_LOW;
	public static DetailLevel lowMemoryDetail;
	private static DetailLevel defaultDetail;
	private DetailLevel fallbackDetail = defaultDetail;
	private static boolean postProcessEnabled;
	private static boolean shadowsEnabled;

	public QualityLevel getQuality() {
		return quality.accepts(fallbackQuality) ? fallbackQuality : quality;
	}

	public DetailLevel getDetailLevel() {
		return detailLevel.accepts(lowMemoryDetail) ? lowMemoryDetail : detailLevel;
	}

	public DetailLevel getFallbackDetail() {
		return fallbackDetail.accepts(defaultDetail) ? defaultDetail : fallbackDetail;
	}

	public static boolean isPostProcessEnabled() {
		return postProcessEnabled;
	}

	public static boolean isShadowsEnabled() {
		return shadowsEnabled;
	}

	public int viewportWidth = Preferences2.get(false);
	public int viewportHeight = Preferences2.get(true);
	public boolean vsync = false;
	private static RenderQualityConfig savedConfig;
	private static RenderQualityConfig activeConfig;
	private static final AtomicBoolean overrideActive;
	private static final String[] stringTable;

	public RenderQualityConfig() {
		copyFrom(detectConfig());
	}

	public RenderQualityConfig(QualityLevel quality, DetailLevel detail, boolean vsync, int width, int height) {
		assign(quality, detail, vsync, width, height);
	}

	public RenderQualityConfig(RenderQualityConfig source) {
		copyFrom(source);
	}

	public final void assign(QualityLevel quality, DetailLevel detail, boolean vsync, int width, int height) {
		this.quality = quality;
		this.detailLevel = detail;
		this.vsync = vsync;
		this.viewportWidth = width;
		this.viewportHeight = height;
	}

	public final void copyFrom(RenderQualityConfig source) {
		assign(source.quality, source.detailLevel, source.vsync, source.viewportWidth, source.viewportHeight);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof RenderQualityConfig) {
			RenderQualityConfig other = (RenderQualityConfig) obj;
			return (detailLevel == other.detailLevel) &&
						(quality == other.quality) &&
						(vsync == other.vsync) &&
						(viewportWidth == other.viewportWidth) &&
						(viewportHeight == other.viewportHeight);
		}

		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(detailLevel, quality, vsync, viewportWidth, viewportHeight);
	}


	public static RenderQualityConfig resetToDetected() {
		if (activeConfig != null)
			activeConfig.applyConfig(false);

		return detectConfig();
	}

	public static RenderQualityConfig getSavedDetected() {
		if (savedConfig != null)
			savedConfig.applyConfig(false);

		return detectConfig();
	}

	public static void initialize() {
		loadFrom(null);
	}

	public static void loadFrom(Path path) {
		savedConfig = detectConfig();
		activeConfig = detectConfig();
		readConfigFile(path);
		adjustForMemory();
		if (!isOverrideActive())
			activeConfig.applyConfig(false);
	}

	protected static boolean readConfigFile(Path path) {
		AppState[] appStates = Monkey.getStates();
		if (path == null)
			return false;
		File configFile = path.resolve(stringTable[29]).toFile();
		if (configFile.exists()) {
			try {
				try (Scanner scanner = new Scanner(configFile)) {
					// without app states the first line is read before any check
					if (appStates == null)
						activeConfig.parseSetting(scanner.nextLine());
					while (scanner.hasNextLine())
						activeConfig.parseSetting(scanner.nextLine());
				}
			} catch (FileNotFoundException | NumberFormatException e) {
				Log.log.debug(Log.stackTrace(e));
				return false;
			}
		}
		return true;
	}

	protected static void adjustForMemory() {
		float maxMemory = getMaxMemoryGb(), highThreshold = MemoryThreshold.HIGH.getThreshold();
		Log.log.info(new StringBuilder(stringTable[11]).append(new DecimalFormat(stringTable[20])
				.format(maxMemory))
				.append(stringTable[8])
				.append(stringTable[15])
				.append((long)(maxMemory * 1024 * 1024 * 1024))
				.append(stringTable[24])
				.toString());
		if (maxMemory < highThreshold) {
			Log.log.info(new StringBuilder(stringTable[33])
					.append(String.format(stringTable[10], MemoryThreshold.HIGH.getThreshold()))
					.append(stringTable[19])
					.toString());
			fallbackQuality = QualityLevel.HIGH;
			Log.log.info(stringTable[18]);
			defaultDetail = DetailLevel.VERY_LOW;
		}
		if (maxMemory < MemoryThreshold.MEDIUM.getThreshold()) {
			Log.log.info(stringTable[26]);
			fallbackQuality = QualityLevel.MEDIUM;
			Log.log.info(stringTable[6]);
			postProcessEnabled = false;
			Log.log.info(stringTable[2]);
			shadowsEnabled = false;
		}
		if (maxMemory < MemoryThreshold.LOW.getThreshold()) {
			Log.log.info(stringTable[32]);
			lowMemoryDetail = DetailLevel.LOW;
		}
		if (maxMemory < MemoryThreshold.VERYLOW.getThreshold()) {
			Log.log.info(stringTable[3]);
			lowMemoryDetail = DetailLevel.VERY_LOW;
		}
		FeatureFlags.secondaryMode = (maxMemory >= highThreshold);
	}

	public static float getMaxMemoryGb() {
		return (float)Runtime.getRuntime().maxMemory() / (float)(1024 * 1024 * 1024);
	}

	public static int getProcessorCount() {
		return Runtime.getRuntime().availableProcessors();
	}

	public static float getRenderScore() {
		return ClContext.getInstance().freeMemory();
	}

	public static long getFrameBudget() {
		return ClContext.getInstance().totalMemory();
	}

	public static long getStorageSize() {
		return ClContext.getInstance().maxAllocation();
	}

	public static RenderQualityConfig detectConfig() {
		AppState[] appStates = Monkey.getStates();
		QualityLevel quality = FeatureFlags.getQuality();
		DetailLevel detail = DetailLevel.VERY_LOW;
		if (FeatureFlags.tooltipsEnabled && FeatureFlags.hideCrosshair) {
			if (FeatureFlags.subtitlesEnabled && FeatureFlags.showNames && appStates != null)
				detail = DetailLevel.MEDIUM;
			else
				detail = DetailLevel.LOW;
		}

		int width = Preferences2.get(false);
		int height = Preferences2.get(true);

		boolean vsync = FeatureFlags.vsyncEnabled;
		return new RenderQualityConfig(quality, detail, vsync, width, height);
	}

	public void applyConfig(boolean updateActive) {
		AppState[] appStates = Monkey.getStates();
		boolean skipApply = false;
		if (isOverrideActive()) {
			Log.log.warn(stringTable[30]);
			skipApply = appStates != null;
		}
		if (!skipApply) {
			DetailLevel detail = getDetailLevel();
			FeatureFlags.tooltipsEnabled = detail.isAtLeast(DetailLevel.LOW);
			FeatureFlags.hideCrosshair = FeatureFlags.tooltipsEnabled;
			FeatureFlags.showNames = detail.isAtLeast(DetailLevel.MEDIUM);
			FeatureFlags.subtitlesEnabled = FeatureFlags.showNames;
			FeatureFlags.setQuality(getQuality());
			Preferences2.set(false, viewportWidth);
			Preferences2.set(true, viewportHeight);
		}
		if (updateActive)
			activeConfig.copyFrom(detectConfig());
	}

	void parseSetting(String line) {
		AppState[] appStates = Monkey.getStates();
		String[] parts = line.split(stringTable[13]);
		if (parts.length != 2)
			return;
		String value = parts[1];
		String key = parts[0].trim().toUpperCase();
		int target;
		if (key.equals(stringTable[7]))
			target = 0;
		else if (key.equals(stringTable[0]))
			target = 1;
		else if (key.equals(stringTable[23]))
			target = 2;
		else if (key.equals(stringTable[4]))
			target = 3;
		else if (key.equals(stringTable[22]))
			target = 4;
		else
			return;
		// without app states each setting falls through to the following ones
		switch (target) {
			case 0 : {
				viewportWidth = Integer.parseInt(value);
				if (appStates != null)
					break;
			}
			case 1 : {
				viewportHeight = Integer.parseInt(value);
				if (appStates != null)
					break;
			}
			case 2 : {
				quality = CollectionUtils.enumValue(QualityLevel.class, value, defaultQuality);
				if (appStates != null)
					break;
			}
			case 3 : {
				detailLevel = CollectionUtils.enumValue(DetailLevel.class, value, DetailLevel.VERY_LOW);
				if (appStates != null)
					break;
			}
			case 4 : {
				vsync = Boolean.parseBoolean(value);
				break;
			}
		}
	}

	void writeReport(@NotNull PrintWriter writer) {
		writer.println(new StringBuilder(stringTable[9])
				.append(new SimpleDateFormat().format(new Date()))
				.toString());
		if (savedConfig == null || savedConfig.quality != quality) {
			writer.println(new StringBuilder(stringTable[27])
					.append(quality.name())
					.toString());
		}
		if (savedConfig == null || savedConfig.detailLevel != detailLevel) {
			writer.println(new StringBuilder(stringTable[12])
					.append(detailLevel)
					.toString());
		}
		if (savedConfig == null || savedConfig.vsync != vsync) {
			writer.println(new StringBuilder(stringTable[17])
					.append(vsync)
					.toString());
		}

		writer.println("");
		if (savedConfig == null || savedConfig.viewportWidth != viewportWidth) {
			writer.println(new StringBuilder(stringTable[21])
					.append(viewportWidth)
					.toString());
		}
		if (savedConfig == null || savedConfig.viewportHeight != viewportHeight) {
			writer.println(new StringBuilder(stringTable[28])
					.append(viewportHeight)
					.toString());
		}
	}


	public static boolean isOverrideActive() {
		return overrideActive.get();
	}

	public static void unlockOverride() {
		overrideActive.set(false);
	}

	public static void lockOverride() {
		overrideActive.set(true);
	}

	static {
		// decodes the string table from two length-prefixed blocks
		String[] table = new String[34];
		int stringIndex = 0;
		String data = "\u0002t-\u000f<@R\ni+\u0015*YD\u001ee\u000e<X\r.\u0006e;?H\u0002&\ncb\u0017\u001dU\u0002.\u000c`hn\\\u0011/Ccn<S\u0006.Cx}(\u0013'\u001aU\u0006j\u0007ro/T\u000fj\u000frm+QC#\u00107x/M\u0013/\u00077z:\u001d\u0015/\u0011n;\"R\u0014d\u0006\nx7\u000b*[\u000c*X\u0017+\n{;\"X\u0015/\u000f\u001e\u001eR\u0010>Ngi!^\u00069\u0010~u)\u001d\n9Ccn<S\u0006.Cx}(\u0013\u0010\u001er*\u00047HH\u0007g&\u0015*YD\u001ee\u0003nz!\u0019m\u001d1/\rs~<\u001d\u0010/\u0017cr Z\u0010fCdz8X\u0007j\u0007k\u0013R,CPY\u001f\u0003\\\u001b#\u000ebvnP\u0006'\u000cebnR\u0005j\u0017\u007f~nM\u0011%\u0004ez#\u0007C\u0007\nx7\u000b*[&\u0001s\r8X\u0011>\ntz\"\u001d\u00103\rt\u0002n\u0015\n>R\n$\u00177h'G\u0006\u0006\u0018n:\u0004 *%\u001aU\u0006j\u0007r}/H\u000f>Cs~:\\\n&C{~8X\u000fj\nd;8X\u00113C{t9\u0013\u0019nR\u0005j\u000erv!O\u001aj\u0002e~n\\\u0015+\n{z,Q\u0006d\u0004~\u0013Sz\u0011\u001er*\u00047HH\u0007g&\u0015*YD\u001ee^\u0005\u0018n:\u0004 \u0007\u001fh\"\u0006*CB\u0007n_\u001a>\u0006d2\n\"T\r/C`r*I\u000b'\u001aU\u0006j\u0011ru*X\u0011j\u0012bz\"T\u00173C~hn^\u0002:\u0013r\u007fn\\\u0017j\u000er\u007f'H\u000ed\u0008\u001fh\"\u0006*CBs\u0011\u0002t-\u000f<@R\ni+\u0015*YD\u001ee^\u0010<X\r.\u0006e6=X\u0017?\u00139x(Z5\u001aU\u0006j\u0011ru*X\u0011j\u0010ro:T\r-\u00107z<XC&\u000ctp+YXj\u0017\u007f~7\u001d\u00028\u00067u!IC+\u0013gw'X\u0007d";
		int dataLength = "\u0002t-\u000f<@R\ni+\u0015*YD\u001ee\u000e<X\r.\u0006e;?H\u0002&\ncb\u0017\u001dU\u0002.\u000c`hn\\\u0011/Ccn<S\u0006.Cx}(\u0013'\u001aU\u0006j\u0007ro/T\u000fj\u000frm+QC#\u00107x/M\u0013/\u00077z:\u001d\u0015/\u0011n;\"R\u0014d\u0006\nx7\u000b*[\u000c*X\u0017+\n{;\"X\u0015/\u000f\u001e\u001eR\u0010>Ngi!^\u00069\u0010~u)\u001d\n9Ccn<S\u0006.Cx}(\u0013\u0010\u001er*\u00047HH\u0007g&\u0015*YD\u001ee\u0003nz!\u0019m\u001d1/\rs~<\u001d\u0010/\u0017cr Z\u0010fCdz8X\u0007j\u0007k\u0013R,CPY\u001f\u0003\\\u001b#\u000ebvnP\u0006'\u000cebnR\u0005j\u0017\u007f~nM\u0011%\u0004ez#\u0007C\u0007\nx7\u000b*[&\u0001s\r8X\u0011>\ntz\"\u001d\u00103\rt\u0002n\u0015\n>R\n$\u00177h'G\u0006\u0006\u0018n:\u0004 *%\u001aU\u0006j\u0007r}/H\u000f>Cs~:\\\n&C{~8X\u000fj\nd;8X\u00113C{t9\u0013\u0019nR\u0005j\u000erv!O\u001aj\u0002e~n\\\u0015+\n{z,Q\u0006d\u0004~\u0013Sz\u0011\u001er*\u00047HH\u0007g&\u0015*YD\u001ee^\u0005\u0018n:\u0004 \u0007\u001fh\"\u0006*CB\u0007n_\u001a>\u0006d2\n\"T\r/C`r*I\u000b'\u001aU\u0006j\u0011ru*X\u0011j\u0012bz\"T\u00173C~hn^\u0002:\u0013r\u007fn\\\u0017j\u000er\u007f'H\u000ed\u0008\u001fh\"\u0006*CBs\u0011\u0002t-\u000f<@R\ni+\u0015*YD\u001ee^\u0010<X\r.\u0006e6=X\u0017?\u00139x(Z5\u001aU\u0006j\u0011ru*X\u0011j\u0010ro:T\r-\u00107z<XC&\u000ctp+YXj\u0017\u007f~7\u001d\u00028\u00067u!IC+\u0013gw'X\u0007d".length();
		int chunkSize = '\u0010';
		int bytePos = -1;
		int xorKey = 83;
		boolean secondBlock = false;
		while (true) {
			bytePos++;
			char[] chunkChars = data.substring(bytePos, bytePos + chunkSize).toCharArray();
			int charIdx = 0;
			do {
				int fallback;
				switch (charIdx % 7) {
					case 0:
						fallback = 29;
						break;
					case 1:
						fallback = 110;
						break;
					case 2:
						fallback = 48;
						break;
					case 3:
						fallback = 25;
						break;
					case 4:
						fallback = 48;
						break;
					case 5:
						fallback = 68;
						break;
					default:
						fallback = 72;
				}
				chunkChars[charIdx] = (char)(chunkChars[charIdx] ^ (xorKey ^ fallback));
				charIdx++;
			} while (charIdx < chunkChars.length);
			table[stringIndex++] = (new String(chunkChars)).intern();
			if ((bytePos += chunkSize) < dataLength) {
				chunkSize = data.charAt(bytePos);
				continue;
			}
			if (secondBlock)
				break;
			data = "q5`Ck\u0008VR%oKg\u000e\u000f\u00031`C.\u001e\u0013W1gK.\u001e\u0013W5mSk\u001eVE\"aJ.\u000e\u001eFpcBc\u0015\u0004Zp}Nt\u001f\"w8k\u0007j\u001f\u0002B9b\u0007b\u001f\u0000F<.N}Z\u0015B ~BjZ\u0017WpbHyT\no5}T.\u000e\u001eB>.";
			dataLength = "q5`Ck\u0008VR%oKg\u000e\u000f\u00031`C.\u001e\u0013W1gK.\u001e\u0013W5mSk\u001eVE\"aJ.\u000e\u001eFpcBc\u0015\u0004Zp}Nt\u001f\"w8k\u0007j\u001f\u0002B9b\u0007b\u001f\u0000F<.N}Z\u0015B ~BjZ\u0017WpbHyT\no5}T.\u000e\u001eB>.".length();
			chunkSize = '7';
			bytePos = -1;
			xorKey = 62;
			secondBlock = true;
		}
		stringTable = table;

		tableText5 = stringTable[5];
		tableText14 = stringTable[14];
		tableText16 = stringTable[16];
		tableText25 = stringTable[25];
		tableText31 = stringTable[31];
		tableText1 = stringTable[1];
		defaultQuality = QualityLevel.MEDIUM;
		fallbackQuality = QualityLevel.HIGH;
		lowMemoryDetail = DetailLevel.MEDIUM;
		defaultDetail = DetailLevel.MEDIUM;
		postProcessEnabled = true;
		shadowsEnabled = true;
		overrideActive = new AtomicBoolean(false);
	}
}
