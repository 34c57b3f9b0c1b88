package unnamed;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JToolTip;

public class ComponentToolTip extends JToolTip {
	private static final long serialVersionUID = 1L;
	private static final String[] strings;

	// Decodes the string table from its two encoded sources.
	static {
		String[] decoded = new String[64];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		int chunkLength = 8;
		int offset = -1;
		int key = 72;
		boolean secondSource = false;

		while (true) {
			offset++;
			char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 42;
						break;
					case 1:
						mask = 103;
						break;
					case 2:
						mask = 113;
						break;
					case 3:
						mask = 51;
						break;
					case 4:
						mask = 7;
						break;
					case 5:
						mask = 96;
						break;
					default:
						mask = 82;
						break;
				}
				chars[index] ^= key ^ mask;
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();

			offset += chunkLength;
			if (offset < encodedLength) {
				chunkLength = encoded.charAt(offset);
				continue;
			}
			if (secondSource) {
				break;
			}
			secondSource = true;
			encoded = "";
			encodedLength = "".length();
			chunkLength = 8;
			offset = -1;
			key = 24;
		}
		strings = decoded;
	}

	public ComponentToolTip(JComponent owner) {
		super();
		this.setComponent(owner);
		super.setBackground(Color.yellow);
	}

	private static String formatRow(String key, String value, String id) {
		return new StringBuilder(strings[55]).append(id).append(strings[38]).append(key).append(strings[39]).append(value).append(strings[19]).append(strings[48]).toString();
	}

	public static String buildHtml(BuildInfo info) {
		StringBuilder binHex = new StringBuilder();
		binHex.append(strings[1]);
		binHex.append(strings[46]);
		binHex.append(strings[20]);
		binHex.append(strings[22]);
		binHex.append(strings[36]);
		binHex.append(strings[47]);
		binHex.append(strings[15]);
		binHex.append(strings[6]);
		binHex.append(strings[37]);
		binHex.append(strings[44]);
		binHex.append(strings[35]);
		binHex.append(strings[3]);
		binHex.append(strings[11]);
		binHex.append(strings[29]);
		binHex.append(formatRow(Messages2.getString(strings[26]), new StringBuilder(String.valueOf(info.getMajor())).append(strings[40]).append(info.getMinor()).toString(), strings[24]));
		binHex.append(formatRow(Messages2.getString(strings[60]), info.getDate(), strings[41]));
		binHex.append(formatRow(Messages2.getString(strings[4]), new StringBuilder(String.valueOf(info.getPatch())).append(strings[9]).append(info.getSuffix()).toString(), strings[24]));
		binHex.append(formatRow(Messages2.getString(strings[12]), String.valueOf(info.getCount()), strings[33]));
		binHex.append(formatRow(strings[31], new StringBuilder().append(info.getHost()).append(strings[2]).append(info.getPort()).append(strings[34]).toString(), strings[24]));
		binHex.append(formatRow(strings[10], info.getFlags(true), strings[33]));
		info.getExtras().forEach((key, value) -> {
			binHex.append(formatRow(new StringBuilder(strings[53]).append(key).toString(), value, strings[49]));
			binHex.append(strings[58]);
		});

		binHex.append(strings[62]);
		binHex.append(strings[0]);
		binHex.append(strings[51]);
		binHex.append(strings[63]);
		binHex.append(strings[42]);
		return binHex.toString();
	}

	public static String buildHeader(String fontFamily) {
		String html = "";
		html = new StringBuilder(String.valueOf(html)).append(strings[50]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[16]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[45]).toString();
		int[] checksum = Checks.fetch();
		html = new StringBuilder(String.valueOf(html)).append(strings[5]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[13]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[52]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[7]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[14]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[23]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[56]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[27]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[54]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[17]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[30]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[28]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[43]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[21]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[59]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[18]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[57]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[25]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[32]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[61]).toString();
		html = new StringBuilder(String.valueOf(html)).append(strings[8]).toString();
		if (checksum == null) {
			AppState.check(new AppState[4]);
		}

		return html;
	}
}
