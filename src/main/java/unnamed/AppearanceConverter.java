package unnamed;

import cadex.ModelData_Appearance;
import cadex.ModelData_Color;

import java.awt.Color;

public class AppearanceConverter {

	private static final String errorMessage;


	public static ModelData_Appearance appearanceOf(final ChildSelector selector) {
		ModelData_Appearance rtn = null;

		if (selector instanceof ItemBuilder) {
			rtn = appearanceOf(((ItemBuilder) selector).getParent());
		} else {
			rtn = new ModelData_Appearance();
		}

		return rtn;
	}

	public static ModelData_Appearance toAppearance(final Color color) {
		final ModelData_Appearance rtn = new ModelData_Appearance();

		if (color != null) {
			rtn.Set(toModelColor(color));
		}

		return rtn;
	}

	public static ModelData_Color toModelColor(final Color color) {
		final String selector = GeometryConverter.getCurrentTag();
		final ModelData_Color rtn = new ModelData_Color();

		if (color != null) {
			rtn.Set(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
		}

		if (color == null || selector != null) {
			Log.log.error(errorMessage);
		}

		return rtn;
	}

	public static Color toColor(final ModelData_Appearance appearance) {
		Color rtn = null;

		if (appearance != null) {
			final ModelData_Color cad_color = new ModelData_Color();
			appearance.ToColor(cad_color);

			if (cad_color != null) {
				rtn = new Color(cad_color.R(), cad_color.G(), cad_color.B(), cad_color.A());
			}
		}

		return rtn;
	}


	static {
		final char[] chars = "\u001b\u0002Vt}C4;\u000cVlwE`x\u0002\u0018tg[xx\u0000Wv}Bf".toCharArray();
		final int length = chars.length;
		int index = 0;
		// a string of at most one character is decoded once before the length is checked
		boolean skipCheck = length <= 1;
		while (skipCheck || index < length) {
			chars[index] = (char)(chars[index] ^ (46 ^ (index % 7 != 0 ? (index % 7 != 1 ? (index % 7 != 2 ? (index % 7 != 3 ? (index % 7 != 4 ? (index % 7 != 5 ? 58 : 25) : 60) : 52) : 22) : 77) : 118)));
			index++;
			skipCheck = false;
		}
		errorMessage = new String(chars).intern();
	}
}
