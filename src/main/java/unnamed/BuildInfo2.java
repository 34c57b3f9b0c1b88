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
		final int count = unpack("", '\f', 27, decoded, 0);
		unpack("", '\r', 15, decoded, count);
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
