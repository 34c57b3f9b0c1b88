package unnamed;

public class PhaseStatusMessage extends BaseStatusMessage {

	private int level;

	private double amount;

	public PhaseStatusMessage() {

	}

	@Override
	public int kind() {
		return 1;
	}

	public void setLevel(int n) {
		level = n;
	}

	public void setAmount(double d) {
		amount = d;
	}

	private static final String[] strings;

	static {

		String[] decoded = new String[19];

		int count = 0;
		String source = "8m\u0002R'VH\u0007=/UBbWD\u00010\u0006=/UBbW\u001bku\u0006P7IF|d\u0013A!NFku\u0006P'\u0014\u0007vf\u0008M,]\u0014ku\u0006P7IF|d\u0013A!NFhs\u0002B+B\u00018\u001dku\u0006P7IF|d\u0013A!NFhi\u0006W'\u0014\u001c}y\u0013Q0S\u0006\u007f\u00024!\u00084!\u000bA4_\u00048\u0001=\u0007td\tC6RH\u00016\u0013ku\u0006P7IFhi\u0006W'\u0014\u0018jn\u0017E%\u00011\u0002\"!\u0018ku\u0006P7IF|d\u0013A!NFku\u0006P'\u0014\u000cwo\u0002";
		int sourceLength = source.length();
		char partLength = 7;
		int position = -1;
		outer: while (true) {
			int key = 82;
			String part = source.substring(++position, position + partLength);
			int pass = -1;
			while (true) {
				char[] chars = part.toCharArray();
				int length = chars.length;
				int index = 0;
				// the first character is decoded before the bounds check
				do {
					int mask;
					switch (index % 7) {
					case 0:
						mask = 74;
						break;
					case 1:
						mask = 83;
						break;
					case 2:
						mask = 53;
						break;
					case 3:
						mask = 118;
						break;
					case 4:
						mask = 16;
						break;
					case 5:
						mask = 104;
						break;
					default:
						mask = 58;
						break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				} while (index < length);

				String str = new String(chars).intern();

				switch (pass) {
				case 0:
					decoded[count++] = str;
					if ((position += partLength) < sourceLength) {
						partLength = source.charAt(position);
						break;
					}
					break outer;
				default:
					decoded[count++] = str;
					if ((position += partLength) < sourceLength) {
						partLength = source.charAt(position);
						continue outer;
					}
					source = "_A2d\u0003}rHP'u\u0015zr_A2d\u0013 :M\\?u\u0012\u0013_A2d\u0003}r\\]2c\u0013 8IA6s\u0002";
					sourceLength = source.length();
					partLength = 26;
					position = -1;
					break;
				}
				key = 102;
				part = source.substring(++position, position + partLength);
				pass = 0;
			}
		}

		strings = decoded;
	}

	@Override
	public String describe() {

		int[] currFitModel = FitModel.current();
		String result = (new Messages(strings[5])).toString();
		switch (phase) {
		case DETECT:
			result += (new Messages(strings[18])).toString();
			if (currFitModel != null)
				break;
			// falls through
		case PROPAG:
			result += (new Messages(strings[13])).toString();
			if (currFitModel != null)
				break;
			// falls through
		case TEXTURING:
			result += (new Messages(strings[7])).toString();
			break;
		default:
			break;
		}

		switch (state) {
		case ONGOING:
			result += (new Messages(strings[4])).toString();
			if (amount != 0 && level != 0) {
				result += strings[6];
				result += strings[2] + String.format(strings[3], amount) + strings[9] + level + strings[14];
			}
			if (progress > 0) {
				result += strings[8] + (int) progress + strings[10];
			}
			break;
		case DONE_FAIL:
			result += (new Messages(strings[17])).toString();
			result += ".";
			break;
		case DONE_SUCCESS:
			result += (new Messages(strings[16])).toString();
			result += strings[15];
			result += strings[11] + String.format(strings[1], amount) + strings[0] + level + strings[12];
			break;
		default:
			result = null;
			break;
		}

		return result;
	}

}
