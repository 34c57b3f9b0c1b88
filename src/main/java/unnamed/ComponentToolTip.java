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
		String encoded = "^\u0000M\u001a-D\u007f\\\u0006^GM\u0016#\u0016\u0001X\u0017^[X\u0019#M:\u0001JU\u0017<X{\u0001FW\u001cr\n*@\u0011\u0015\u0016@V\u0017;AjL_K\u0014%My\u0016\u0001[\u000e&D~\u0006\u0000@]\u0002oS\u001c\u0016]\u0017\u001e7\\h\u0003\u000fB[,Gv\r]\u0003[l\u001d*W\u001f\u000cKt\u0008g\u0001\u001f\u0007^\u0000Q\u001e.L$\u0001O\u0005$CX\u001c<\u0007^[[\u0014+Q$\u0015\u0016@V\u0017;AjL_K\u0014%My\u0016\u0001_\u0012#Mi\u0018BIV\u0015;\u0005|\u0003BP\u00176\u0012:1NW\u0008\u001cMh\u000bI\u0002\u0007\u0016N[\u0017*\u0008a&\u0016]\u0017\u001e9MtBT\u0019\u0019.Kq\u0005]V\u000e!L7\u0001@U\u0014=\u0012:AI\u000b\u001d}LyY\u000fD\u0006^G\\\u001a+\u0016\u0001\u001f\u0001\u001f\u0005^\u0000M\u001fq\u0017^\\M\u0002#M:\u0016VI\u001er\nn\u0007WMT,[i@\u0011\t\u0016]\u0017\u001e9MtBT$\u0016N[\u0017*\u0008aBMV\t+MhOLV\u0017#Ij\u0011J\u0003[,Gv\u000eNI\u0008*\u0013:\u001f\u001bBMV\t+MhOLV\u0017#Ij\u0011J\u0003[,Gv\u000eNI\u0008*\u0013\u0003\rK]\u0010BLV\u0017 Z B\u000c\u000cKz\u0018/R\u0014\u0017\u0016@V\u0017;AjL_K\u0014%My\u0016\u0001O\u001e=[s\rA\u0004\u0016K\u0019\u0000\u001bBMX\u0018$Oh\rZW\u001fbKu\u000e@KAo\u000b|\u0004I_\u001ew\u0013\u0001h\u0008\u0016]\u0017\u0014+L:\u0019\u00061JK\r*Z\u0001\u001f\u0004\u0007Y\\\u0015\u0006DA[\u0008?\u0013\u0006^MV\u001f6\u0016\u0018\u0016K\u0019\u0000oX{\u0006KP\u0015(\u0012:S_A[yXbY\u000fD\u0008^\u0000J\u000f6D\u007f\\\t@\u0011\u0005\u000f+\u0016&\u0000\u0011\r^\u0000[Es\u0007n\u0006\u0011\u0005\u000f+\u0016\u0001L\u0004\u0007Y\\\u0015\u0001h\u0001\u001f\u0007^\u0000Q\u001e.L$\u0017^\\M\u0002#M:\u0016VI\u001er\nn\u0007WMT,[i@\u0011\u0006^G\\\u001a+\u0016%\u0016]\u0017\u0014+L:\u0019\u000f[\u001a,C}\u0010@L\u0015+\u0005y\rCV\tu\u00089\u0004I_\u001d*\u0010!BR\u0006^\u0000M\tq\"\u0005\u0007WM\t.\u0006^GM\u0016#\u0016\u0007^\u0000[\u0014+Q$\u0011BIV\u0015;\u0005i\u000bU\\Ao\u0019*\u0012[\u0002\u000cDA[\u0008?\u0013<\u000cMJ\u000bt\u0012B_X\u001f+At\u0005\u0015\u0019J?P:T_A@\u000b^[K[,D{\u0011\\\u0004Y\u0001\u001f\n\u0016]\u0017\u001e7\\h\u0003\u000fB\u0001h\u001bBMX\u0018$Oh\rZW\u001fbKu\u000e@KAo\u000b|PI\u000b\u001f,\u0013\u0014\u0016@V\u0017;AjL_K\u0014%My\u0016\u0001]\u001a;M\u0008^\u0000J\u000f6D\u007f\\";
		int encodedLength = "^\u0000M\u001a-D\u007f\\\u0006^GM\u0016#\u0016\u0001X\u0017^[X\u0019#M:\u0001JU\u0017<X{\u0001FW\u001cr\n*@\u0011\u0015\u0016@V\u0017;AjL_K\u0014%My\u0016\u0001[\u000e&D~\u0006\u0000@]\u0002oS\u001c\u0016]\u0017\u001e7\\h\u0003\u000fB[,Gv\r]\u0003[l\u001d*W\u001f\u000cKt\u0008g\u0001\u001f\u0007^\u0000Q\u001e.L$\u0001O\u0005$CX\u001c<\u0007^[[\u0014+Q$\u0015\u0016@V\u0017;AjL_K\u0014%My\u0016\u0001_\u0012#Mi\u0018BIV\u0015;\u0005|\u0003BP\u00176\u0012:1NW\u0008\u001cMh\u000bI\u0002\u0007\u0016N[\u0017*\u0008a&\u0016]\u0017\u001e9MtBT\u0019\u0019.Kq\u0005]V\u000e!L7\u0001@U\u0014=\u0012:AI\u000b\u001d}LyY\u000fD\u0006^G\\\u001a+\u0016\u0001\u001f\u0001\u001f\u0005^\u0000M\u001fq\u0017^\\M\u0002#M:\u0016VI\u001er\nn\u0007WMT,[i@\u0011\t\u0016]\u0017\u001e9MtBT$\u0016N[\u0017*\u0008aBMV\t+MhOLV\u0017#Ij\u0011J\u0003[,Gv\u000eNI\u0008*\u0013:\u001f\u001bBMV\t+MhOLV\u0017#Ij\u0011J\u0003[,Gv\u000eNI\u0008*\u0013\u0003\rK]\u0010BLV\u0017 Z B\u000c\u000cKz\u0018/R\u0014\u0017\u0016@V\u0017;AjL_K\u0014%My\u0016\u0001O\u001e=[s\rA\u0004\u0016K\u0019\u0000\u001bBMX\u0018$Oh\rZW\u001fbKu\u000e@KAo\u000b|\u0004I_\u001ew\u0013\u0001h\u0008\u0016]\u0017\u0014+L:\u0019\u00061JK\r*Z\u0001\u001f\u0004\u0007Y\\\u0015\u0006DA[\u0008?\u0013\u0006^MV\u001f6\u0016\u0018\u0016K\u0019\u0000oX{\u0006KP\u0015(\u0012:S_A[yXbY\u000fD\u0008^\u0000J\u000f6D\u007f\\\t@\u0011\u0005\u000f+\u0016&\u0000\u0011\r^\u0000[Es\u0007n\u0006\u0011\u0005\u000f+\u0016\u0001L\u0004\u0007Y\\\u0015\u0001h\u0001\u001f\u0007^\u0000Q\u001e.L$\u0017^\\M\u0002#M:\u0016VI\u001er\nn\u0007WMT,[i@\u0011\u0006^G\\\u001a+\u0016%\u0016]\u0017\u0014+L:\u0019\u000f[\u001a,C}\u0010@L\u0015+\u0005y\rCV\tu\u00089\u0004I_\u001d*\u0010!BR\u0006^\u0000M\tq\"\u0005\u0007WM\t.\u0006^GM\u0016#\u0016\u0007^\u0000[\u0014+Q$\u0011BIV\u0015;\u0005i\u000bU\\Ao\u0019*\u0012[\u0002\u000cDA[\u0008?\u0013<\u000cMJ\u000bt\u0012B_X\u001f+At\u0005\u0015\u0019J?P:T_A@\u000b^[K[,D{\u0011\\\u0004Y\u0001\u001f\n\u0016]\u0017\u001e7\\h\u0003\u000fB\u0001h\u001bBMX\u0018$Oh\rZW\u001fbKu\u000e@KAo\u000b|PI\u000b\u001f,\u0013\u0014\u0016@V\u0017;AjL_K\u0014%My\u0016\u0001]\u001a;M\u0008^\u0000J\u000f6D\u007f\\".length();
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
			encoded = "\u000eP\u001dIp\u001c3\u000c\u0007\u000eP\u0001_r\u0014t";
			encodedLength = "\u000eP\u001dIp\u001c3\u000c\u0007\u000eP\u0001_r\u0014t".length();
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
		binHex.append(formatRow(Messages2.get(strings[26]), new StringBuilder(String.valueOf(info.getMajor())).append(strings[40]).append(info.getMinor()).toString(), strings[24]));
		binHex.append(formatRow(Messages2.get(strings[60]), info.getDate(), strings[41]));
		binHex.append(formatRow(Messages2.get(strings[4]), new StringBuilder(String.valueOf(info.getPatch())).append(strings[9]).append(info.getSuffix()).toString(), strings[24]));
		binHex.append(formatRow(Messages2.get(strings[12]), String.valueOf(info.getCount()), strings[33]));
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
