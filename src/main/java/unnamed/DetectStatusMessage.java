package unnamed;

public class DetectStatusMessage extends BaseStatusMessage {

	private double amount;

	public DetectStatusMessage() {

	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	@Override
	public int kind() {
		return 3;
	}

	private static final String[] strings;

	static {

		String[] decoded = new String[16];

		int count = 0;
		String source = "^E!\u00123W\u0017IT4\u0003%P\u0017^E!\u0012#\n_LX,\u0003\"\u0001\u0001\u0002\r\\\u001d^E!\u00123W\u0017IT4\u0003%P\u0017]Y!\u0015#\nMHI4\u00134MWJ\u0001\r\u0004\u0008\u001fr\u0000\u0001\u0008\u001a^E!\u00123W\u0017IT4\u0003%P\u0017]Y!\u0015#\n]HE%\u00052\u0002\u0017\u0011\u0004\u0008\u001fr\u0000\u0014^E!\u00123W\u0017IT4\u0003%P\u0017]C%\u0000/\\\u0018^E!\u00123W\u0017IT4\u0003%P\u0017^E!\u0012#\n]B_%";
		int sourceLength = source.length();
		char partLength = 26;
		int position = -1;
		outer: while (true) {
			int key = 55;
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
						mask = 26;
						break;
					case 1:
						mask = 6;
						break;
					case 2:
						mask = 119;
						break;
					case 3:
						mask = 81;
						break;
					case 4:
						mask = 113;
						break;
					case 5:
						mask = 19;
						break;
					default:
						mask = 14;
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
					source = "\t\u0018aKc\u0010\u001c\u001fQ\u001b\u001e\u0005aRs\u0017W\t\u0014tCe\u0010W\u001e\u0005aRcJ\u0016\u0003\u0016oOh\u0003\u0001M\u0002M\u001c";
					sourceLength = source.length();
					partLength = 9;
					position = -1;
					break;
				}
				key = 119;
				part = source.substring(++position, position + partLength);
				pass = 0;
			}
		}

		strings = decoded;
	}

	@Override
	public String describe() {

		int[] currFitModel = FitModel.current();
		String result = (new Messages(strings[10])).toString();
		switch (phase) {
		case DETECT:
			result += (new Messages(strings[7])).toString();
			if (currFitModel != null)
				break;
			// falls through
		case TEXTURING:
			result += (new Messages(strings[3])).toString();
			break;
		default:
			break;
		}

		switch (state) {
		case ONGOING:
			result += (new Messages(strings[13])).toString();
			if (amount != 0) {
				result += strings[1];
				result += strings[14] + String.format(strings[9], amount) + strings[2];
			}
			if (progress > 0)
				result += strings[4] + (int) progress + strings[6];
			break;
		case DONE_FAIL:
			result += (new Messages(strings[0])).toString();
			result += ".";
			break;
		case DONE_SUCCESS:
			result += (new Messages(strings[11])).toString() + strings[8];
			result += strings[12] + String.format(strings[5], amount) + strings[15];
			break;
		default:
			result = null;
			break;
		}
		return result;
	}

	public static void sendFailure() {
		DetectStatusMessage msg = new DetectStatusMessage();
		msg.setPhase(Phase.DETECT);
		msg.setState(State.DONE_FAIL);
		Dispatcher.dispatch(new MessageEvent(msg));
	}

	public static void sendSuccess(double amount) {
		DetectStatusMessage msg = new DetectStatusMessage();
		msg.setPhase(Phase.DETECT);
		msg.setState(State.DONE_SUCCESS);
		msg.setAmount(amount);
		Dispatcher.dispatch(new MessageEvent(msg));
	}

}
