package unnamed;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

public class SceneSettings {
	public final GeoPosition scene;
	public final String title;
	public final String[] sourceFiles;
	private static final String[] messages;

	static {
		String[] decoded = new String[10];
		int count = 0;
		String packed = "4Bc\u0005p\u0005'\u001bN\u0005m\u00012\u0010N\u0007w\u0019>\u001aJZ\u001f\u0007W\u00182\u0003BG\u0008\u0019P\u00046WXK\u0007h\ts\u001eX\u0008\u0008k\u0018s\u0016\u000bF\u0013i\u000e6\u0005\u0005w\u000f2\u001bN\u0004j\r>\u0012";
		int packedLength = "4Bc\u0005p\u0005'\u001bN\u0005m\u00012\u0010N\u0007w\u0019>\u001aJZ\u001f\u0007W\u00182\u0003BG\u0008\u0019P\u00046WXK\u0007h\ts\u001eX\u0008\u0008k\u0018s\u0016\u000bF\u0013i\u000e6\u0005\u0005w\u000f2\u001bN\u0004j\r>\u0012".length();
		char chunkLength = '\u0003';
		int offset = -1;
		outer: while (true) {
			int key = 37;
			offset++;
			String chunk = packed.substring(offset, offset + chunkLength);
			int phase = -1;
			while (true) {
				int currentPhase = phase;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int position = 0;
				int limit = charCount;
				char[] buffer = chars;
				int mask = key;
				int pending;
				if (charCount <= 1) {
					pending = 0;
				} else {
					pending = 1;
				}
				while (true) {
					if (pending != 0) {
						if (limit <= position) {
							String value = new String(buffer).intern();
							switch (currentPhase) {
								case 0:
									decoded[count++] = value;
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										break;
									}
									messages = decoded;
									break outer;
								default:
									decoded[count++] = value;
									if ((offset += chunkLength) < packedLength) {
										chunkLength = packed.charAt(offset);
										continue outer;
									}
									packed = "\u0015bC\u001cp$\u0016w{g5M8\u001a8e(/Wl\u001d8\u007f('\u0004\"\u0006:im4";
									packedLength = "\u0015bC\u001cp$\u0016w{g5M8\u001a8e(/Wl\u001d8\u007f('\u0004\"\u0006:im4".length();
									chunkLength = '\u0003';
									offset = -1;
									break;
							}
							key = 5;
							offset++;
							chunk = packed.substring(offset, offset + chunkLength);
							phase = 0;
							break;
						}
						pending = 0;
						continue;
					}
					int currentMask = mask;
					char[] target = buffer;
					int cursor = position;
					while (true) {
						char[] output = target;
						int slot = cursor;
						int appliedMask = currentMask;
						char original = target[cursor];
						int salt;
						switch (position % 7) {
							case 0:
								salt = 33;
								break;
							case 1:
								salt = 73;
								break;
							case 2:
								salt = 118;
								break;
							case 3:
								salt = 82;
								break;
							case 4:
								salt = 14;
								break;
							case 5:
								salt = 13;
								break;
							default:
								salt = 67;
								break;
						}
						output[slot] = (char) (original ^ (appliedMask ^ salt));
						position++;
						if (mask != 0) {
							pending = 1;
							break;
						}
						currentMask = mask;
						target = buffer;
						cursor = mask;
					}
				}
			}
		}
	}

	public SceneSettings(final Map<String, String> attributes, final Path baseDir, final String[] sourceFiles) throws SettingsException {
		final String sceneAttr = attributes.getOrDefault(messages[7], messages[4]);
		final String uhdFileName = attributes.getOrDefault(messages[2], "");
		final Path uhdSource = baseDir.resolve(ImageFormat.JPG.withExtension(uhdFileName));

		scene = GeoPosition.create(sceneAttr);

		scene.setResolution(Resolution.UHD);
		scene.setSource(SourceKind.UHD_SOURCE, uhdSource, false);

		try {
			final double fPlx = IntParser.parse(attributes.getOrDefault("x", messages[0])).doubleValue();

			final double fPly = IntParser.parse(attributes.getOrDefault("y", messages[0])).doubleValue();

			final double fPlz = IntParser.parse(attributes.getOrDefault("z", messages[0])).doubleValue();

			scene.setPosition(ChangeBuilder.createPoint(fPlx, fPly, fPlz));
		} catch (final NumberFormatException e) {
			throw new NumericSettingException(messages[9], e);
		}
		try {
			double scale = IntParser
					.parse(attributes.getOrDefault(messages[6], messages[8]))
					.doubleValue();

			scene.setScale(scale, false);
		} catch (final NumberFormatException e) {
			throw new NumericSettingException(messages[5], e);
		}
		final Date mTime = Checks.lastModified(uhdSource, new Date());

		attributes.computeIfAbsent(PropertyKey.ROTATION_TIME_PROPERTY, key -> PropertyKey.DATE_FORMAT.format(mTime));
		attributes.computeIfAbsent(PropertyKey.PRESENTATION_TIME_PROPERTY, key -> PropertyKey.TIME_FORMAT.format(mTime));
		attributes.computeIfAbsent(PropertyKey.STREET_COUNT_PROPERTY, key -> PropertyKey.DEFAULT_STREET_COUNT);
		attributes.computeIfAbsent(messages[3], key -> Checks.summarize(uhdSource));

		this.title = attributes.getOrDefault(messages[1], "");
		this.sourceFiles = sourceFiles;

		final ElementInfo info = scene.getInfo();

		attributes.forEach((k, v) -> {
			if (!Arrays.stream(SceneKeys.IGNORED_KEYS).noneMatch(k::equals)) {
				return;
			}
			if (scene.applyProperty(k, v)) {
				return;
			}
			info.put(k, (Object) v);
		});
		scene.commit();
	}

}
