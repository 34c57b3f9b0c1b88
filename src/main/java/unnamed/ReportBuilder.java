package unnamed;

import java.util.Iterator;

class ReportBuilder implements ReportSource {
	final TimeMath timeMath;
	
	ReportBuilder(TimeMath timeMath) {
		this.timeMath = timeMath;
	}
	
	private final static String[] texts;

	static {
		// Decodes the string table
		String[] decoded = new String[3];
		int count = 0;
		int[] mask = {40, 118, 90, 126, 118, 32, 40};
		String data = "o\u0016:\u001e\u0016@o\u0002o1\u0012Q\u007f7@X\u0005\u0000\u0001N{V\u001b\u001f\u0000\u0015TeG";
		int length = data.length();
		int chunkLength = 7;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (77 ^ mask[index % 7]));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos >= length) {
				break;
			}
			chunkLength = data.charAt(pos);
		}
		texts = decoded;
	}
	
	@Override
	public String buildReport() {
		String marker = ScheduleView.getMarker();
		String result = texts[2] + texts[1];
		Iterator<Schedule> it = timeMath.schedules.items.iterator();
		// a non-null marker skips the first hasNext check
		boolean flag = marker == null;
		while (true) {
			if (flag && !it.hasNext()) {
				return result;
			}
			Schedule v = it.next();
			result = result + v.toReportString();
			result += texts[0];
			flag = true;
		}
	}
}
