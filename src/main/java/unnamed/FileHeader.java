package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;

/**
 * The FileHeader class represents a file header read from a buffer.
 * It reads and validates file metadata including version, flags,
 * creation date, modification date, and other file attributes.
 *
 */
class FileHeader
{
	private static final int MAGIC = 0x4c;
	static final byte[] signature;

	private int version;
	private int flags;
	private Date createdDate;
	private Date expiryDate;
	private Date modifiedDate;
	int entryCount;
	int size;
	private FileKind type;
	private short status;

	private static final String[] messages;

	static {
		String[] decoded = new String[4];
		int count = 0;
		String encoded = "\u0019\u0018x\u0014(\u007f\u0003]Qy\u0001|#k\u0014e\u0002.l\u0007]Q~\u0002=~\u0007KQp\u000e9v\u0006JQw\u00159:\u000cV\u00056\u001d9h\r\u0013{\u0010rG0s\u000cRQe\u000e;t\u0003M\u0004d\u0002|";
		int encodedLength = "\u0019\u0018x\u0014(\u007f\u0003]Qy\u0001|#k\u0014e\u0002.l\u0007]Q~\u0002=~\u0007KQp\u000e9v\u0006JQw\u00159:\u000cV\u00056\u001d9h\r\u0013{\u0010rG0s\u000cRQe\u000e;t\u0003M\u0004d\u0002|"
				.length();
		char partLength = '\f';
		int offset = -1;
		outer: while (true) {
			int key = 68;
			offset++;
			String part = encoded.substring(offset, offset + partLength);
			int stage = -1;
			while (true) {
				int currentStage = stage;
				int stageCopy = stage;
				char[] chars = part.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int limit = charCount;
				char[] buffer = chars;
				int keyCopy = key;
				int pending;
				if (charCount <= 1) {
					pending = 0;
				} else {
					pending = 1;
				}
				while (true) {
					if (pending != 0) {
						int limitCopy = limit;
						char[] bufferCopy = buffer;
						int keyCopy2 = keyCopy;
						limit = limitCopy;
						if (limitCopy <= index) {
							String text = new String(buffer).intern();
							int limitCopy2 = limit;
							switch (currentStage) {
								case 0:
									decoded[count++] = text;
									if ((offset += partLength) < encodedLength) {
										partLength = encoded.charAt(offset);
										break;
									}
									messages = decoded;
									signature = HeaderUtils.decodeSignature(136193, (short) 0, (short) 0, -4611686018427387834L);
									break outer;
								default:
									decoded[count++] = text;
									if ((offset += partLength) < encodedLength) {
										partLength = encoded.charAt(offset);
										continue outer;
									}
									encoded = "B)K~\tJ5khB?\u0002J8";
									encodedLength = "B)K~\tJ5khB?\u0002J8"
											.length();
									partLength = '\u000e';
									offset = -1;
									break;
							}
							key = 125;
							offset++;
							part = encoded.substring(offset, offset + partLength);
							stage = 0;
							break;
						}
						pending = 0;
						continue;
					}
					int mixKey = keyCopy;
					char[] target = buffer;
					int position = index;
					while (true) {
						char[] targetCopy = target;
						int positionCopy = position;
						int mixKeyCopy = mixKey;
						char original = target[position];
						int salt;
						switch (index % 7) {
							case 0:
								salt = 125;
								break;
							case 1:
								salt = 53;
								break;
							case 2:
								salt = 82;
								break;
							case 3:
								salt = 35;
								break;
							case 4:
								salt = 24;
								break;
							case 5:
								salt = 94;
								break;
							default:
								salt = 38;
								break;
						}
						targetCopy[positionCopy] = (char) (original ^ (mixKeyCopy ^ salt));
						index++;
						if (keyCopy != 0) {
							pending = 1;
							break;
						}
						mixKey = keyCopy;
						target = buffer;
						position = keyCopy;
					}
				}
			}
		}
	}

	/**
	 * Constructs a FileHeader by reading from the provided ByteBuffer.
	 *
	 * @param bb The ByteBuffer to read the header from.
	 * @throws IOException If the magic number doesn't match or the signature is invalid.
	 */
	FileHeader(ByteBuffer bb) throws IOException
	{
		int magic = bb.getInt();
		if (magic != MAGIC)
		{
			throw new IOException(messages[3]);
		}

		byte[] sign = HeaderUtils.readBytes(bb);
		if (!Arrays.equals(sign, signature))
		{
			throw new IOException(messages[2]
					+ HeaderUtils.hexOf(sign) + messages[0] + HeaderUtils.hexOf(signature));
		}

		version = bb.getInt();
		flags = bb.getInt();
		createdDate = HeaderUtils.readDate(bb);
		modifiedDate = HeaderUtils.readDate(bb);
		expiryDate = HeaderUtils.readDate(bb);
		entryCount = bb.getInt();
		size = bb.getInt();
		type = FileKind.fromCode(bb.getInt());
		status = bb.getShort();
		short reserved0 = bb.getShort();

		int pad1 = bb.getInt();
		int pad2 = bb.getInt();

		if (reserved0 != 0 || pad1 != 0 || pad2 != 0) {
			throw new IllegalStateException(messages[1]);
		}
	}

    public boolean checkVersion(VersionRange vr) { return vr.contains(version); }
}
