/*
 * Visits the textures of one appearance and records a file texture's path into a caller-owned map
 * keyed by that appearance. Pixel-map textures are only logged as errors and add nothing to the
 * map. The static block builds the two log messages used by the Apply methods.
 */
package unnamed;

import cadex.ModelData_Appearance;
import cadex.ModelData_FileTexture;
import cadex.ModelData_PixMapTexture;
import cadex.ModelData_TextureVisitor;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

class TexturePathCollector extends ModelData_TextureVisitor {
	private ModelData_Appearance appearance;
	private Map<ModelData_Appearance, Path> pathsByAppearance;
	private static final String[] messages;
	
	static {
		// Decodes the obfuscated string constants; each chunk is preceded by its length
		String[] s = new String[2];
		String[] parts = s;
		String s2 = "Ubh&I>c!fdh\u001c!Qnh?]<&ubh&I>cr'q Ylhns0!I<vnud7X";
		// The packed string holds length-prefixed chunks. The first chunk has length 12 and spans
		// indices 0 to 11. The character at index 12 gives the next chunk's length, and that chunk
		// starts at index 13.
		int lineLength = ("Ubh&I>c!fdh\u001c!Qnh?]<&ubh&I>cr'q Ylhns0!I<vnud7X").length();
		int i = 0;
		int k = -1;
		int k2 = 12;
		while (true) {
			k++;
			char[] chars;
			int j = (chars = s2.substring(k, k + k2).toCharArray()).length;
			int l = 0;
			for(int m = j; m > l; l++) {
				int key;
				switch (l % 7) {
					case 0:
						key = 105;
						break;
					case 1:
						key = 111;
						break;
					case 2:
						key = 120;
						break;
					case 3:
						key = 58;
						break;
					case 4:
						key = 84;
						break;
					case 5:
						key = 36;
						break;
					default:
						key = 110;
						break;
				}
				chars[l] = (char)(chars[l] ^ (104 ^ key));
			}
			parts[i++] = (new String(chars)).intern();
			k += k2;
			// The loop stops once the offset reaches the end; a third chunk would overflow the
			// two-element array.
			if (lineLength <= k)
				break;
			k2 = s2.charAt(k);
		}
		messages = parts;
	}
	
	public TexturePathCollector(ModelData_Appearance app, Map<ModelData_Appearance, Path> pathMap) {
		this.appearance = app;
		this.pathsByAppearance = pathMap;
	}
	
	public void Apply(ModelData_PixMapTexture pix) {
		Log.log.error(messages[1]);
	}
	
	public void Apply(ModelData_FileTexture fil) {
		// The path is logged before it is stored.
		String fp = fil.FilePath().toString();
		Log.log.debug((new StringBuilder(messages[0])).append(fp).toString());
		Path fpath = Paths.get(fp, new String[0]);
		// A later file texture for the same appearance overwrites the earlier path, so the map
		// keeps one path per appearance.
		this.pathsByAppearance.put(this.appearance, fpath);
	}
}
