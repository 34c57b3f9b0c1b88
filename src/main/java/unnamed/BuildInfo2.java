package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class BuildInfo2 {
	private static final String versionKey;

	private static final String emptyText = "";
	private static String buildDate;
	private static String versionText;
	private static String manifestText;

	public static final boolean enabled = true;
	private static final String[] strings;

	static {
		final String[] decoded = new String[33];
		final int count = unpack("^eP_?>m\\wMS9\nW}]Ez%E\u0003`@\u0005\u000bw\u0004\u0019$\u0016giTP2\u0005m@pEH>\u0007f\u0003RAN$\u0001g@\u000cCeNS%>m\\wMS9\u000b}qVJ2\u0011[[mPY\nlqMP3ELOpA\u0008lqMP#EJW\u0005lqMP3\u0007\u000bw\u0004\u0014r\u001b!\u0005\u001e*\u0014\u0012g\u0007[jOR8\u001ff\nlqMP3EA@bK\u000elqMP3EZKrMO>\u0007f\u0014giTP2\u0005m@pEH>\u0007f\u0003PMH;\r\u0015giTP2\u0005m@pEH>\u0007f\u0003RAR3\u0007z\u0007XaVO>\u0007f\u0002\u0014$\u0006AqPL\"\u001c\u0005LqMP3\u000cCmJS%>m\\wMS9\nmvA]#\rl\u0003F]/|aEX>\u0006o\u000efQU;\u000c(GjBS%\u0005iZmKRw\u000ezAi\u0004H?\r(DeV\u001c:\tfGbAO#\u000b\u000b`\n\u00193F-J*\u0001X\tlqMP3EBJo\u0007\u000bw\u0004gr\u001bU\nceMRz+dOwW\u000bLqMP3&}CfAN\u0006\u000e,@Y!A\nmhEO$EXOpL", '\f', 27, decoded, 0);
		unpack("\u0012e^^&\u000eoS\u007f^M'U\u000cLuB[*\u0013r||QO0\u0007Hu@G1\u0008C", '\r', 15, decoded, count);
		strings = decoded;
		versionKey = strings[16];
	}

	public static final String label = strings[8];
	public static final String outputBase = strings[32] + ReportExporter.widthType.getLabel();
	public static final Path outputPath = Paths.get(strings[18], outputBase);

	static {
		buildDate = strings[11];
		versionText = strings[30];
	}

	private BuildInfo2() {		
	}

	/**
	 * Splits a packed string into length-prefixed segments, XOR-decodes each one and stores it
	 * in the target array starting at the given index. Returns the next free index.
	 */
	private static int unpack(final String packed, char segmentLength, final int seed, final String[] target, int count) {
		final int length = packed.length();
		int position = -1;
		while (true) {
			position++;
			final char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				switch (index % 7) {
				case 0:
					mask = 53;
					break;
				case 1:
					mask = 31;
					break;
				case 2:
					mask = 63;
					break;
				case 3:
					mask = 39;
					break;
				case 4:
					mask = 76;
					break;
				case 5:
					mask = 115;
					break;
				default:
					mask = 19;
					break;
				}
				chars[index] = (char) (chars[index] ^ (seed ^ mask));
				index++;
			} while (index < chars.length);
			target[count++] = new String(chars).intern();
			position += segmentLength;
			if (position >= length) {
				return count;
			}
			segmentLength = packed.charAt(position);
		}
	}

	public static String getAttributeText() {
		return manifestText;
	}

	public static String getProductTag() {
		return strings[5];
	}

	public static String getEmptyText() {
		return emptyText;
	}

	public static String getBuildDate() {
		return buildDate;
	}

	public static String getVersionText() {
		return versionText;
	}

	/** The Java runtime that the program runs on. */
	public static String getRuntimeInfo() {
		return System.getProperty("java.runtime.name") + " " + System.getProperty("java.runtime.version");
	}

	/** The operating system that the program runs on. */
	public static String getSystemInfo() {
		return System.getProperty("os.name") + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")";
	}

	public static void parseManifest(final Manifest manifest) {
		System.out.println(strings[22]);

		final int[] dマニフェスト解析 = LicenseUtils.getFlags();

		String versionTag = strings[10];
		String productTag = emptyText;
		String buildSignature = null;

		Attributes attribute_set = manifest.getEntries().get(strings[12]);
		if (attribute_set != null) {
			List<String> flat_attributes = new ArrayList<String>(attribute_set.size());
			for (final Map.Entry<Object,Object> entry : attribute_set.entrySet()) {
				final String key_string = entry.getKey().toString();
				final String value_string = entry.getValue().toString();
				final String pair_text = key_string + strings[17] + value_string;
				flat_attributes.add(pair_text);

				if (key_string.equals(strings[6])) {
					buildDate = value_string;
					if (dマニフェスト解析 != null) {
						productTag = value_string;
						versionTag = value_string;
						buildSignature = value_string;
					}
				} else if (key_string.equals(strings[14])) {
					productTag = value_string;
					if (dマニフェスト解析 != null) {
						versionTag = value_string;
						buildSignature = value_string;
					}
				} else if (key_string.equals(strings[3])) {
					versionTag = value_string;
					if (dマニフェスト解析 != null) {
						buildSignature = value_string;
					}
				} else if (key_string.equals(strings[13])) {
					buildSignature = value_string;
				}
			}

			flat_attributes.sort((String s1, String s2) -> s1.compareTo(s2));
			manifestText = String.join("\n", flat_attributes);			
			versionText = String.format(strings[2], versionTag, productTag);
		}

		if (buildSignature != null && !buildSignature.equals(emptyText)) {
			versionText = String.format(strings[9], versionText, buildSignature);
		}
	}	

	public static void formatBuildInfo(final Properties jvmProp, final Properties manifestProp, final Properties resProp) {
		int 	major = Integer.parseInt(manifestProp.getProperty(strings[4], emptyText));
		int 	minor = Integer.parseInt(manifestProp.getProperty(strings[20], emptyText));
		int 	patch = Integer.parseInt(manifestProp.getProperty(strings[0], emptyText));
		int 	extra = Integer.parseInt(resProp.getProperty(strings[27], emptyText));				
		String 	flags = manifestProp.getProperty(strings[31],emptyText);

		versionText = String.format(strings[23], major, minor, patch, extra);
		if (flags != null && !flags.equals(emptyText)) versionText = String.format(strings[25], versionText, flags);

		buildDate = new SimpleDateFormat(strings[1]).format(new Date());
		versionText = versionText + strings[28];
	}	
}
