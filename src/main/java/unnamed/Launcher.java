package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import app.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;
import java.util.jar.JarFile;

import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.Level;

public class Launcher extends LauncherBase
{
	public static final String PROJECT_OPTION;
	public static final String CONFIG_FILE_NAME;
	public static final String SEPARATOR;
	public static final String LOG_LEVEL_OPTION;
	public static final String FILE_OPTION;
	public static final String TEMP_DIR_NAME;
	public static final String LICENSE_OPTION;
	public static final String ROOT_OPTION;
	public static final String INDEX_OPTION;
	public static final String DEBUG_OPTION;
	public static final String LEVEL_OPTION;
	public static final String LICENSE_FILE_NAME;
	public static final String PATH_OPTION;
	public static final String QUIET_OPTION;
	public static final String LOCALE_OPTION;
	private static String requiredFileName;
	private static boolean debugEnabled;
	protected static RemoteClient server;
	private static Launcher instance;
	private static boolean remoteEnabled;
	public static final EntryFilter extension;
	protected static File outputFile;
	private static final String[] strings;

	// decodes the string table
	static {
		String[] decoded = new String[164];
		int count = 0;
		String data = "dQ\u000c\u001d\\:Up\u0006\u0013\u0001M\u000beA\u001c\r@?U'\\\u0007\u001c\u0002$D\u0006$I\u001b\u0005G\"\u0006eG\u001c\tB)\u000eYZ\u0010\u000bK?C)N\u0016\u0004Kv\u0010\u000eZ\\\u001e\u001aZaEy\u0008\u000b\u0007A'\u0010\u0007yI\u001c\u0003O+U\u001eeI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0001@:QeA\u001bFZ%DeM\t$[\u001e\u000eK!_mM!eI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0018\\#DlK\u000b\rJ\u000f_g\\\u001a\u0006Z-Z\\\u001e\u001aZaEy\u0008\u000c\u001cA<@lLEHZ$U)E\u0010\u000cK \u0010aG\u0013\u000c]l^f\u0008\u000f\u001aA&Uj\\Q\u0010k]\u0016\u0004Jb@{G\u000f\r\\8Yl[\t$F\u0010\u001b^ Qz@\u000eYZ\u0010\u0002K/D)F\u001e\u0005Kv\u0010\u001aeI\n\u0006M$U{\u0006\u000c\tH)}fL\u001aF_9Uz\\\u0016\u0007@\u0013eA\u001c\r@?U$L\u001a\u000eO9\\}\u0006\u000b\u0010Z.JI\u0011\u0006A8\u0010eA\u000c\u001c\u000e8Xl\u0008\u0019\u0001B)C)G\u0019HZ$U)G\n\u001c^9D)L\u0016\u001aK/DfZ\u0006F\u0017HZ\u001c\u0000G:YgO_\u0018\\#ZlK\u000bHH%\\l\u0008\u001aeI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u001bC-B}g\u0011\u0004W\u0011jG\u0011\u000eG+\u001eyZ\u0010\u0018K>D`M\u000c\u0001)\u0008$D\u0016\u000bH%\\l\u0014dQ\u000c\u001d\\:Up\u0006\u000f\u001aA&Uj\\1\tC)\u001eYZ\u0010\u0002K/D)I\r\u000bF%F`F\u0018HG?\u0010mA\u000c\tL Um\u0006\u0006eG\u0011\u0004O8\u0017eI\n\u0006M$U{\u0006\u000c\tH)}fL\u001aFZ%DeM\u0011FX\u001a\u0006G\"W)X\r\u0007D)S}\u0012_\u0010dQ\u000c\u001d\\:Up\u0006\u001d\t])t`Z\u0008eG\u0018\u0004K:Ue\u0005,[SM]\u0008gG\u000c\u0018B-Ca\u0005mM\u001d\u001dI\u000enA\u000bF^>_yM\r\u001cG)CB]@\u001aHA9Dy]\u000bHJ%BlK\u000b\u0007\\5\u0010mG\u001a\u001b\u000e\"_}\u0008\u001a\u0010G?D3\u0008\u0011\u0007\u000e<BfK\u001a\u001b]lV`D\u001a\u001b\u000e8_)K\u0013\rO\"\u0010|XQ\u0004'R\u0016\u0018\u0004h]\u000b\u0007\u0018eI\n\u0006M$U{\u0006\u000c\rM9B`\\\u0006FJ)^`M\u001b\u0012YZ\u001a\u001eG#Ez\u0008\u001e\u001aM$Y\u007fMEH2Z\\\u001e\u001aZaEy\u0008\u000c\u001cA<@lLEHZ$U)X\r\u0007D)S}\u0008\u000f\tZ$\u0010mG\u001a\u001b\u000e\"_}\u0008\u001a\u0010G?D'\u0004|[\u001a\u001a$JG\n\u0004Jl^f\\_\u001f\\%Dl\u0008\u000b\u0000Kl@{G\u0015\rM8\u0010hZ\u001c\u0000G:U'\u0002$N\t$D\u0010\u000fB)FlD\u0008$X\r\u0007D)S}\u000b$N\n\u0004B?S{M\u001a\u0006\u0018eI\n\u0006M$U{\u0006\u000f\u001aA&Uj\\Q\u0005G?C`F\u0018\u0011f]\u000b\u0018[8\u001eyZ\u0010\u0018K>D`M\u000c\u0008EG\u0018\u000fK>\n)\u0018YZ\u0010\u0002K/D)I\r\u000bF%Fl\u0008\u0008\u001aG8DlFQ\u0014EA\u001c\r@/U)Z\u001a\tJlV{G\u0012HU1\u0008$X\r\u0007D)S}\r$M\u0007\u0018K>YdM\u0011\u001cO \u0013@F\u000c\u001cO \\)L\u0016\u001aK/DfZ\u0006R\u000e\rJG\u001b\r\u000e?_|Z\u001c\r\u0014l\u0006$E\u0010\u000cK \u000bCi))q\u0004\u007fDmEH\u001e]@\u001aH^>_jM\u000c\u001b\u000e*YeM_\u0001]l^f\\_\u001eO Ym\u0006\u001feI\n\u0006M$U{\u0006\u000c\rM9B`\\\u0006FC%CzA\u0011\u000f\u00008Y}D\u001a\u0005$]\u000c\r\\\u000b$D\u0010\u0006B-DhZ\u001a\t\u0002$]\u0004$D\u0010\u000f\u0017MM\u0013\rZ%^n\u0008\u000f\u001aA/Uz[_\u000eG U3\u0008!eI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0018\\#DlK\u000b\rJ\u001cBfB\u001a\u000bZ\u0006$A\u0011\u000cK4'GG_\u0005A(Ue\u0008\u0008\t]lS{M\u001e\u001cK(\n)[\u000b\t\\8\u001d|X_\tL#B}M\u001bF\u0015J@\u001a\u000bE%^n\u0008\u000b\u0000Kl\\`K\u001a\u0006M)\u001e\u001dYZ\u0010\u0002K/D)X\u001e\u001cFlTfM\u000cH@#D)M\u0007\u0001]8\n)\u0004$X\u0010\u000b\u0008EG\u001c\tB)\n)'YZ\u0010\u0002K/D)X\u001e\u001cFlW`^\u001a\u0006\u000e#^)\\\u0017\r\u000e/_dE\u001e\u0006Jl\\`F\u001aF\u001deI\n\u0006M$U{\u0006\r\r_9Y{M\u001b.G U'E\u0016\u001b]%^n\u0006$D\u001a\u001eK \u0006$L\u001a\n[+\u000eYZ\u0010\u0002K/D)X\u001e\u001cFv\u0010\u000byZ\u0010\u0002K/DOA\u0013\r'eI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0018\\#DlK\u000b\rJ\u001cBfB\u001a\u000bZbD`\\\u0013\r\u0008$D\u0016\u000bK\"Cl\u0007$[\u0010\u001d\\/U\u000bjG\u0012\u0005O\"TeA\u0011\r\u0008,[SM]`\u0015z>HF\u0010\u001cF)B)A\u0011\u001bZ-^jM_\u0001]lB|F\u0011\u0001@+\n)@\u001e\u0006J%^n\u0008\u000b\u0000KlQ{O\n\u0005K\"Dz\u0008\u0010\u001eK>\u0010}G_\u0001Zb\u0005$N\u0016\u0004K\u00012\u0005hL\u0012\u0001@*HF\u0010\u001cF)B)A\u0011\u001bZ-^jM_\u001cA#[)G\t\r\\v\u0010}@\u0016\u001b\u000e#^l\u0008\u001a\u0006J?\u001e\u0008$D\u0016\u000bK\"Cl)JG\n\u0004Jl^f\\_\u000cK U}M_\u001cF)\u0010z\\\u001e\u0004Kl@{G\u001c\r]?\u0010oA\u0013\r\u0014l\u0005mM\u001d\u001dI\u0007$D\u0010\u0006B-D\u0019eI\n\u0006M$U{\u0006\u0011\u0007Z\r\\eG\u0008\rJbD`\\\u0013\r#eI\n\u0006M$U{\u0006\r\r_9Y{M\u001b.G U'E\u0016\u001b]%^n\u0006\u000b\u0001Z U\u00012\u0019[M\u001e\u000cG\"W)\\\u0017\r\u000e!QgA\u0019\r]8\u0010fN_O\t_M\r\u001bG#^3\u0008\u0008yZ\u0010\u0002K/D$\u0005$X\u001e\u001cF\u000fcI\t\t\u0000/\\h[\u000cF^-Da\u001aZ\\\u001e\u0004Kl@{G\u001c\r]?\u0010oA\u0013\r\u000e*_|F\u001bR\u000e\u0019eI\n\u0006M$U{\u0006\u001a\u001a\\#B']\u0011\rV<Uj\\\u001a\u000c\n$D\u0010\u000f\u0003 U\u007fM\u0013\u001aeI\n\u0006M$U{\u0006\u000f\u001aA&Uj\\Q\u000c[<\\`K\u001e\u001cK\u0019eI\n\u0006M$U{\u0006\u000c\rM9B`\\\u0006FC%CzA\u0011\u000f\u0003$F\u000c\u0008dQ\u000c\u001d\\:Up\u0008$^\u001a\u001a]%_g\u0011dQ\u000c\u001d\\:Up\u0006\u001b\rL9WMA\r\u000ecI\t\t\u0000%_'\\\u0012\u0018J%B\u0008$D\u0016\u000bK\"Sl\u000blF\t\u0001\\#^dM\u0011\u001c\u001b@F\t\tB%T)X\r\u0007D)S}\u0008\u001b\u0001\\)S}G\r\u0011\u0014l\nHZ\u001c\u0000G:YgO_\ryZ\u0010\u0002K/DZG\n\u001aM)\u0001)\u0006)A\u0011\u001cAl\u001aeI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0005]\u000fBlI\u000b\u0007\\\u000e%\u0008\u001d\u001dG T)L\u001e\u001cKv\u00101@F\u000b\r\\>Ey\\\u001a\u000c\u000e;X`D\u001aHY-Y}A\u0011\u000f\u000e*_{\u0008\u000b\u0000Kl_}@\u001a\u001a\u000e%^z\\\u001e\u0006M)\u001e\u000fzM\u001c\u001d\\%Dpm\u0011\u001c\\%Uz\u0003$D\u0019\u000c$D\u0016\u000bK\"ClN\u0016\u0004K\u0007$Z\u001a\u0005A8U$JI\u0011\u0006A8\u0010jZ\u001a\tZ)\u0010}@\u001aH^>_cM\u001c\u001c\u000e(Y{M\u001c\u001cA>I)\u0010\\[\u001a\u001a\u000e(Y{M\u001c\u001cA>I3\u0008\u0007%\u0008\u000c\u0001T)\u0010\u001dFX\u000b\u0001A\"\u0010r\u0018\u0002H@)Um[_\t\u000e*YeM_\u0006O!U'\u0005$X\r\u0007D\u000bHZ\u0018\u001dC)^}[EH%MM\u001d\u001dIl_y\\\u0016\u0007@lCl\\EH@#\u0010yZ\u0010\u0002K/D)I\r\u000bF%Fl\u0006\tCi))q\u0004\u007fDm\u001dGG_\u0007Z$U{\u0008\u0016\u0006]8QgK\u001aHG?\u0010{]\u0011\u0006G\"W'\u001feI\n\u0006M$U{\u0006\u001a\u001a\\#B']\u0011\rV<Uj\\\u001a\u000c\u00008Y}D\u001a+MM\u001d\u001dIl]fL\u001aR\u000e?DhD\u001aH^>_jM\u000c\u001b\u000e*YeM\u000cHY)Bl\u0008\u0019\u0007[\"T'#JG\n\u0004Jl^f\\_\t\\/X`^\u001aHZ$U)X\r\u0007D)S}\u0008\u0019\u0001B)\u001e eI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0005]\u000fBlI\u000b\u0007\\bD`\\\u0013\r\u0004}Z\n\r\t$D\u0010\u000fB)FlD\u0019[M\u000e\u001dG>Um\u0008\u0019\u0001B)\u0010gG\u000bHH#EgLEH\u0008zM\u001c\u001d\\%Dp\no]\u0013\u0004]/BlM\u0011\u000bZ\\\u001e\u001aZ%^n\u0006QF\u0004)\\\u0010H']@\u001aHC#TlD_\u0000A Tz\u0008\u0011\u0007\u000e<BfB\u001a\u000bZlYgN\u0010\u001aC-D`G\u0011F\u0011EA\u001c\r@/U)I\u001c\u000bK<DlLQ\u001eeI\n\u0006M$U{\u0006\u000f\u001aA&Uj\\Q\u0005G?C`F\u0018FZ%DeM\u0002$X'eI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0018\\#DlK\u000b\rJ\u000f_g\\\u001a\u0006ZbD`\\\u0013\r\u0004'X\u0016\u000c(%\u0008\n\u001bG\"W)\\\u0017\r\u000e8UdX\u0010\u001aO>I)L\u0016\u001aK/DfZ\u0006HG\"C}M\u001e\u000c\u0000\u0007$D\u0010\u000bO U\u0007eA\u001c\r@?U\u0005$G\u000f\r@\u000eJG\u0012\u0005O\"T)D\u0016\u0006Kv\u0010\neG\u0011\u0004O8Q{M\u001e\u001eeI\n\u0006M$U{\u0006\u000c\rM9B`\\\u0006FJ)^`M\u001bFZ%DeM\u0008dQ\u000c\u001d\\:Up\u0005$X\u001e\u001cF\u0005$N\u0016\u0004K-MM\u0019\t[ D)D\u0016\u000bK\"Sl\u0008\r\rO(\u0010oZ\u0010\u0005\u000e8Xl\u0008\u001d\t])\u0010mA\r\rM8_{QQ\u001dFX\u000b\u0001A\"\u0010r\u0018\u0002H@)Um[_\t\u000e9ClZ_\u0006O!U'\u0018eI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0001@:QeA\u001b";
		int dataLength = "dQ\u000c\u001d\\:Up\u0006\u0013\u0001M\u000beA\u001c\r@?U'\\\u0007\u001c\u0002$D\u0006$I\u001b\u0005G\"\u0006eG\u001c\tB)\u000eYZ\u0010\u000bK?C)N\u0016\u0004Kv\u0010\u000eZ\\\u001e\u001aZaEy\u0008\u000b\u0007A'\u0010\u0007yI\u001c\u0003O+U\u001eeI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0001@:QeA\u001bFZ%DeM\t$[\u001e\u000eK!_mM!eI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0018\\#DlK\u000b\rJ\u000f_g\\\u001a\u0006Z-Z\\\u001e\u001aZaEy\u0008\u000c\u001cA<@lLEHZ$U)E\u0010\u000cK \u0010aG\u0013\u000c]l^f\u0008\u000f\u001aA&Uj\\Q\u0010k]\u0016\u0004Jb@{G\u000f\r\\8Yl[\t$F\u0010\u001b^ Qz@\u000eYZ\u0010\u0002K/D)F\u001e\u0005Kv\u0010\u001aeI\n\u0006M$U{\u0006\u000c\tH)}fL\u001aF_9Uz\\\u0016\u0007@\u0013eA\u001c\r@?U$L\u001a\u000eO9\\}\u0006\u000b\u0010Z.JI\u0011\u0006A8\u0010eA\u000c\u001c\u000e8Xl\u0008\u0019\u0001B)C)G\u0019HZ$U)G\n\u001c^9D)L\u0016\u001aK/DfZ\u0006F\u0017HZ\u001c\u0000G:YgO_\u0018\\#ZlK\u000bHH%\\l\u0008\u001aeI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u001bC-B}g\u0011\u0004W\u0011jG\u0011\u000eG+\u001eyZ\u0010\u0018K>D`M\u000c\u0001)\u0008$D\u0016\u000bH%\\l\u0014dQ\u000c\u001d\\:Up\u0006\u000f\u001aA&Uj\\1\tC)\u001eYZ\u0010\u0002K/D)I\r\u000bF%F`F\u0018HG?\u0010mA\u000c\tL Um\u0006\u0006eG\u0011\u0004O8\u0017eI\n\u0006M$U{\u0006\u000c\tH)}fL\u001aFZ%DeM\u0011FX\u001a\u0006G\"W)X\r\u0007D)S}\u0012_\u0010dQ\u000c\u001d\\:Up\u0006\u001d\t])t`Z\u0008eG\u0018\u0004K:Ue\u0005,[SM]\u0008gG\u000c\u0018B-Ca\u0005mM\u001d\u001dI\u000enA\u000bF^>_yM\r\u001cG)CB]@\u001aHA9Dy]\u000bHJ%BlK\u000b\u0007\\5\u0010mG\u001a\u001b\u000e\"_}\u0008\u001a\u0010G?D3\u0008\u0011\u0007\u000e<BfK\u001a\u001b]lV`D\u001a\u001b\u000e8_)K\u0013\rO\"\u0010|XQ\u0004'R\u0016\u0018\u0004h]\u000b\u0007\u0018eI\n\u0006M$U{\u0006\u000c\rM9B`\\\u0006FJ)^`M\u001b\u0012YZ\u001a\u001eG#Ez\u0008\u001e\u001aM$Y\u007fMEH2Z\\\u001e\u001aZaEy\u0008\u000c\u001cA<@lLEHZ$U)X\r\u0007D)S}\u0008\u000f\tZ$\u0010mG\u001a\u001b\u000e\"_}\u0008\u001a\u0010G?D'\u0004|[\u001a\u001a$JG\n\u0004Jl^f\\_\u001f\\%Dl\u0008\u000b\u0000Kl@{G\u0015\rM8\u0010hZ\u001c\u0000G:U'\u0002$N\t$D\u0010\u000fB)FlD\u0008$X\r\u0007D)S}\u000b$N\n\u0004B?S{M\u001a\u0006\u0018eI\n\u0006M$U{\u0006\u000f\u001aA&Uj\\Q\u0005G?C`F\u0018\u0011f]\u000b\u0018[8\u001eyZ\u0010\u0018K>D`M\u000c\u0008EG\u0018\u000fK>\n)\u0018YZ\u0010\u0002K/D)I\r\u000bF%Fl\u0008\u0008\u001aG8DlFQ\u0014EA\u001c\r@/U)Z\u001a\tJlV{G\u0012HU1\u0008$X\r\u0007D)S}\r$M\u0007\u0018K>YdM\u0011\u001cO \u0013@F\u000c\u001cO \\)L\u0016\u001aK/DfZ\u0006R\u000e\rJG\u001b\r\u000e?_|Z\u001c\r\u0014l\u0006$E\u0010\u000cK \u000bCi))q\u0004\u007fDmEH\u001e]@\u001aH^>_jM\u000c\u001b\u000e*YeM_\u0001]l^f\\_\u001eO Ym\u0006\u001feI\n\u0006M$U{\u0006\u000c\rM9B`\\\u0006FC%CzA\u0011\u000f\u00008Y}D\u001a\u0005$]\u000c\r\\\u000b$D\u0010\u0006B-DhZ\u001a\t\u0002$]\u0004$D\u0010\u000f\u0017MM\u0013\rZ%^n\u0008\u000f\u001aA/Uz[_\u000eG U3\u0008!eI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0018\\#DlK\u000b\rJ\u001cBfB\u001a\u000bZ\u0006$A\u0011\u000cK4'GG_\u0005A(Ue\u0008\u0008\t]lS{M\u001e\u001cK(\n)[\u000b\t\\8\u001d|X_\tL#B}M\u001bF\u0015J@\u001a\u000bE%^n\u0008\u000b\u0000Kl\\`K\u001a\u0006M)\u001e\u001dYZ\u0010\u0002K/D)X\u001e\u001cFlTfM\u000cH@#D)M\u0007\u0001]8\n)\u0004$X\u0010\u000b\u0008EG\u001c\tB)\n)'YZ\u0010\u0002K/D)X\u001e\u001cFlW`^\u001a\u0006\u000e#^)\\\u0017\r\u000e/_dE\u001e\u0006Jl\\`F\u001aF\u001deI\n\u0006M$U{\u0006\r\r_9Y{M\u001b.G U'E\u0016\u001b]%^n\u0006$D\u001a\u001eK \u0006$L\u001a\n[+\u000eYZ\u0010\u0002K/D)X\u001e\u001cFv\u0010\u000byZ\u0010\u0002K/DOA\u0013\r'eI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0018\\#DlK\u000b\rJ\u001cBfB\u001a\u000bZbD`\\\u0013\r\u0008$D\u0016\u000bK\"Cl\u0007$[\u0010\u001d\\/U\u000bjG\u0012\u0005O\"TeA\u0011\r\u0008,[SM]`\u0015z>HF\u0010\u001cF)B)A\u0011\u001bZ-^jM_\u0001]lB|F\u0011\u0001@+\n)@\u001e\u0006J%^n\u0008\u000b\u0000KlQ{O\n\u0005K\"Dz\u0008\u0010\u001eK>\u0010}G_\u0001Zb\u0005$N\u0016\u0004K\u00012\u0005hL\u0012\u0001@*HF\u0010\u001cF)B)A\u0011\u001bZ-^jM_\u001cA#[)G\t\r\\v\u0010}@\u0016\u001b\u000e#^l\u0008\u001a\u0006J?\u001e\u0008$D\u0016\u000bK\"Cl)JG\n\u0004Jl^f\\_\u000cK U}M_\u001cF)\u0010z\\\u001e\u0004Kl@{G\u001c\r]?\u0010oA\u0013\r\u0014l\u0005mM\u001d\u001dI\u0007$D\u0010\u0006B-D\u0019eI\n\u0006M$U{\u0006\u0011\u0007Z\r\\eG\u0008\rJbD`\\\u0013\r#eI\n\u0006M$U{\u0006\r\r_9Y{M\u001b.G U'E\u0016\u001b]%^n\u0006\u000b\u0001Z U\u00012\u0019[M\u001e\u000cG\"W)\\\u0017\r\u000e!QgA\u0019\r]8\u0010fN_O\t_M\r\u001bG#^3\u0008\u0008yZ\u0010\u0002K/D$\u0005$X\u001e\u001cF\u000fcI\t\t\u0000/\\h[\u000cF^-Da\u001aZ\\\u001e\u0004Kl@{G\u001c\r]?\u0010oA\u0013\r\u000e*_|F\u001bR\u000e\u0019eI\n\u0006M$U{\u0006\u001a\u001a\\#B']\u0011\rV<Uj\\\u001a\u000c\n$D\u0010\u000f\u0003 U\u007fM\u0013\u001aeI\n\u0006M$U{\u0006\u000f\u001aA&Uj\\Q\u000c[<\\`K\u001e\u001cK\u0019eI\n\u0006M$U{\u0006\u000c\rM9B`\\\u0006FC%CzA\u0011\u000f\u0003$F\u000c\u0008dQ\u000c\u001d\\:Up\u0008$^\u001a\u001a]%_g\u0011dQ\u000c\u001d\\:Up\u0006\u001b\rL9WMA\r\u000ecI\t\t\u0000%_'\\\u0012\u0018J%B\u0008$D\u0016\u000bK\"Sl\u000blF\t\u0001\\#^dM\u0011\u001c\u001b@F\t\tB%T)X\r\u0007D)S}\u0008\u001b\u0001\\)S}G\r\u0011\u0014l\nHZ\u001c\u0000G:YgO_\ryZ\u0010\u0002K/DZG\n\u001aM)\u0001)\u0006)A\u0011\u001cAl\u001aeI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0005]\u000fBlI\u000b\u0007\\\u000e%\u0008\u001d\u001dG T)L\u001e\u001cKv\u00101@F\u000b\r\\>Ey\\\u001a\u000c\u000e;X`D\u001aHY-Y}A\u0011\u000f\u000e*_{\u0008\u000b\u0000Kl_}@\u001a\u001a\u000e%^z\\\u001e\u0006M)\u001e\u000fzM\u001c\u001d\\%Dpm\u0011\u001c\\%Uz\u0003$D\u0019\u000c$D\u0016\u000bK\"ClN\u0016\u0004K\u0007$Z\u001a\u0005A8U$JI\u0011\u0006A8\u0010jZ\u001a\tZ)\u0010}@\u001aH^>_cM\u001c\u001c\u000e(Y{M\u001c\u001cA>I)\u0010\\[\u001a\u001a\u000e(Y{M\u001c\u001cA>I3\u0008\u0007%\u0008\u000c\u0001T)\u0010\u001dFX\u000b\u0001A\"\u0010r\u0018\u0002H@)Um[_\t\u000e*YeM_\u0006O!U'\u0005$X\r\u0007D\u000bHZ\u0018\u001dC)^}[EH%MM\u001d\u001dIl_y\\\u0016\u0007@lCl\\EH@#\u0010yZ\u0010\u0002K/D)I\r\u000bF%Fl\u0006\tCi))q\u0004\u007fDm\u001dGG_\u0007Z$U{\u0008\u0016\u0006]8QgK\u001aHG?\u0010{]\u0011\u0006G\"W'\u001feI\n\u0006M$U{\u0006\u001a\u001a\\#B']\u0011\rV<Uj\\\u001a\u000c\u00008Y}D\u001a+MM\u001d\u001dIl]fL\u001aR\u000e?DhD\u001aH^>_jM\u000c\u001b\u000e*YeM\u000cHY)Bl\u0008\u0019\u0007[\"T'#JG\n\u0004Jl^f\\_\t\\/X`^\u001aHZ$U)X\r\u0007D)S}\u0008\u0019\u0001B)\u001e eI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0005]\u000fBlI\u000b\u0007\\bD`\\\u0013\r\u0004}Z\n\r\t$D\u0010\u000fB)FlD\u0019[M\u000e\u001dG>Um\u0008\u0019\u0001B)\u0010gG\u000bHH#EgLEH\u0008zM\u001c\u001d\\%Dp\no]\u0013\u0004]/BlM\u0011\u000bZ\\\u001e\u001aZ%^n\u0006QF\u0004)\\\u0010H']@\u001aHC#TlD_\u0000A Tz\u0008\u0011\u0007\u000e<BfB\u001a\u000bZlYgN\u0010\u001aC-D`G\u0011F\u0011EA\u001c\r@/U)I\u001c\u000bK<DlLQ\u001eeI\n\u0006M$U{\u0006\u000f\u001aA&Uj\\Q\u0005G?C`F\u0018FZ%DeM\u0002$X'eI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0018\\#DlK\u000b\rJ\u000f_g\\\u001a\u0006ZbD`\\\u0013\r\u0004'X\u0016\u000c(%\u0008\n\u001bG\"W)\\\u0017\r\u000e8UdX\u0010\u001aO>I)L\u0016\u001aK/DfZ\u0006HG\"C}M\u001e\u000c\u0000\u0007$D\u0010\u000bO U\u0007eA\u001c\r@?U\u0005$G\u000f\r@\u000eJG\u0012\u0005O\"T)D\u0016\u0006Kv\u0010\neG\u0011\u0004O8Q{M\u001e\u001eeI\n\u0006M$U{\u0006\u000c\rM9B`\\\u0006FJ)^`M\u001bFZ%DeM\u0008dQ\u000c\u001d\\:Up\u0005$X\u001e\u001cF\u0005$N\u0016\u0004K-MM\u0019\t[ D)D\u0016\u000bK\"Sl\u0008\r\rO(\u0010oZ\u0010\u0005\u000e8Xl\u0008\u001d\t])\u0010mA\r\rM8_{QQ\u001dFX\u000b\u0001A\"\u0010r\u0018\u0002H@)Um[_\t\u000e9ClZ_\u0006O!U'\u0018eI\n\u0006M$U{\u0006\u0013\u0001M)^zMQ\u0001@:QeA\u001b".length();
		char partLength = '\f';
		int pos = -1;
		decode: while (true) {
			int key = 32;
			String part = data.substring(++pos, pos + partLength);
			int section = -1;
			while (true) {
				char[] chars = part.toCharArray();
				int index = 0;
				do {
					int mask;
					switch (index % 7) {
						case 0:
							mask = 41;
							break;
						case 1:
							mask = 8;
							break;
						case 2:
							mask = 95;
							break;
						case 3:
							mask = 72;
							break;
						case 4:
							mask = 14;
							break;
						case 5:
							mask = 108;
							break;
						default:
							mask = 16;
							break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				} while (index < chars.length);
				String text = new String(chars).intern();
				if (section == 0) {
					decoded[count++] = text;
					if ((pos += partLength) >= dataLength) {
						break decode;
					}
					partLength = data.charAt(pos);
				} else {
					decoded[count++] = text;
					if ((pos += partLength) < dataLength) {
						partLength = data.charAt(pos);
						continue decode;
					}
					data = "\u0000&|t$\u0014\n&ei\"K:\u0014i`u.@:\u00154Vn-F";
					dataLength = "\u0000&|t$\u0014\n&ei\"K:\u0014i`u.@:\u00154Vn-F".length();
					partLength = '\u0005';
					pos = -1;
				}
				key = 79;
				part = data.substring(++pos, pos + partLength);
				section = 0;
			}
		}
		strings = decoded;
		QUIET_OPTION = strings[76];
		FILE_OPTION = strings[83];
		INDEX_OPTION = strings[65];
		CONFIG_FILE_NAME = strings[20];
		LOG_LEVEL_OPTION = strings[43];
		LEVEL_OPTION = strings[32];
		DEBUG_OPTION = strings[89];
		PATH_OPTION = strings[157];
		ROOT_OPTION = strings[85];
		PROJECT_OPTION = strings[44];
		LICENSE_OPTION = strings[78];
		LICENSE_FILE_NAME = strings[0];
		TEMP_DIR_NAME = strings[105];
		SEPARATOR = strings[93];
		LOCALE_OPTION = strings[151];
		requiredFileName = ResourceLocator.getRequiredFileName();
		debugEnabled = false;
		extension = new EntryFilterImpl(strings[148]);
	}

	protected static RemoteClient getServer(){
		if (server == null)
        {
		    server = new RemoteClient();
        }
		return server;
	}
	
	protected Launcher() {
	    instance = this;
	}

	/** The launcher that started the program, or null before one is made. */
	public static Launcher getInstance() {
	    return instance;
	}

	/** The program's installation: the folder its code lies in. */
	public Installation getInstallation() {
	    return Installation.current();
	}
	
	public static void main(String[] args) {
	    launch(new Launcher(), args);
	}
	
    @Override
    protected void handleResult(LaunchResult result) {
        if (result != LaunchResult.SUCCESS) {
            if (result == LaunchResult.USER_ABORT || result == LaunchResult.LICENCE_REJECTED || result == LaunchResult.NOTALLOAWED_BYADMIN) {
                deleteOutputFile();
            }
            System.exit(result.ordinal());
        }
    }

	@Override
	protected AppContext3 createRunner(String[] args) {
	    if (HeadlessRunner.createFromArgs(args)) {
	        return new HeadlessRunner();
	    }
	    Supplier fallback = AppContext3::new;
	    Supplier supplier = ConsoleApp.createFromArgs(args);
	    if (supplier != null) {
	        return (AppContext3) supplier.get();
	    }
	    return (AppContext3) fallback.get();
	}
	
	@Override
	protected LaunchResult run(AppContext2 runner, String[] args) {
		runner.prepare();

	    String[] noAutoCreation= FileNames.loadNames();
	    Path path = null;
        
        if (DebugFlags.isDebugMode()) {
		    //format and print build information
		    try {
			    Properties buildInfo = new Properties();
			    ClassLoader classLoader = getClass().getClassLoader();
			    buildInfo.load(classLoader.getResourceAsStream(strings[12]));
			    Properties gitInfo = new Properties();
			    gitInfo.load(AppContext2.class.getClassLoader().getResourceAsStream(strings[33]));
			    Properties outPutInfo = new Properties();
			    outPutInfo.load(getClass().getClassLoader().getResourceAsStream(strings[47]));
			    BuildInfo2.formatBuildInfo(gitInfo, buildInfo, outPutInfo);
            } catch (IOException e){
                Log.log.debug(Log.stackTrace(e));
            }
        } else {
            try {
                URI uri = Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI();
                System.out.println(strings[54] + uri);

                File jarFile = Paths.get(uri).toFile();
                System.out.println(strings[94] + jarFile.toString() + "'");
                try (JarFile jar = new JarFile(jarFile);) {
                    BuildInfo2.parseManifest(jar.getManifest());
                } catch (IOException e) {
                    Log.log.debug(Log.stackTrace(e));
                }
            } catch (URISyntaxException e) {
                Log.log.debug(Log.stackTrace(e));
            }
		}

        System.out.println(strings[128] + String.join(strings[114], args));
        if (args != null && args.length > 0) {
		    for (int i = 0; i < args.length; i++) {
			    String option = args[i].toLowerCase();
			    if (option.equals(strings[97])) {
			    	System.out.println(strings[71]);
			    	i++;
			    	
			    	path = Paths.get(args[i]).toAbsolutePath();
			    } else if (option.equals(strings[106])) {
				    System.out.println(strings[95] + BuildInfo2.getVersionText() + strings[117] + BuildInfo2.getBuildDate());
				    return LaunchResult.SUCCESS;
				}
			}
		}
        System.out.println(strings[141]);
        Log.endTime = Log.now();
		
        try{
            return runWithPath(runner, args, path);
        } catch (Exception x) {
        	if (Log.log != null) {
        		Log.log.error(Log.stackTrace(x));
        	} else {
        		System.err.println(Log.stackTrace(x));
        	}

        	//show a detailed exception dialog
			runner.showDialog(new Messages(strings[100], Log.stackTrace(x)), new Messages(strings[132]), Severity.ERROR, null);
	        return LaunchResult.FAILED;
        }
	}

    
	/**
	 * Runs the launch sequence: session, locale, license, model and project.
	 * 
	 * @param runner the application runner
	 * @param args the arguments
	 * @param path the path given on the command line, may be null
	 * @return the launch result
	 */
	private LaunchResult runWithPath(AppContext2 runner, String[] args, Path path) {
	
	    String[] noAutoCreation= FileNames.loadNames();
		DecimalFormatSymbols sym;
		LicenseUtils license = null;
		ModelContext modelContext;
        
		Map<String, String> opts = parseArgs(args);
		AppSession session = AppSession.getCurrent();
        if (opts.containsKey(QUIET_OPTION)) {
            session.setProjectFile(opts.get(QUIET_OPTION));
        }
        Messages2.reload();

		if (needsRemoteCheck(opts)) {
		    checkSafeMode(session, runner);
			LookAndFeelManager.setLookAndFeelByName(LookAndFeelManager.getSelectedThemeName());

			setProjectPath(path, session);
            session.setFileProperty(session.getBaseDir(), strings[28]);

			if (DebugFlags.isDebugMode()) {
                session.setFileProperty(session.getBaseDir(), strings[107]);
			}
            if (!checkProjectPath(runner, session)) {
                return LaunchResult.NOTALLOAWED_BYADMIN;
            }
            if (!checkLicenseFile(runner, session)) {
                return LaunchResult.FAILED;
            }

            session.initialize();
			
		    if (CollectionUtils.isEmpty(Storage.getPreferencesPath()))
			{
	            String locale = Locale.getDefault().getLanguage();
	            if (session.isInteractive()) {
	                LanguageDialog dialog = new LanguageDialog(null, null, locale);
	                dialog.setVisible(true);
	                if (dialog.accepted) {
	                    Storage.saveLocale(dialog.currentLocale);
	                }
	            } else {//headless
	                LanguageChooser language = new LanguageChooser();
	                language.setLanguage(locale);
	                Storage.saveLocale(language.getLanguage());
	            }
			}
			Locale l = new Locale(AppSession.getLanguageCode());	
			Locale.setDefault(l);

            Messages2.setLocale(l);
			Observables.fireLocaleChanged(l);
			Observables.fireLocaleRefresh(l);
        	System.out.println(strings[70] + l.getLanguage());

			String installDir = session.getInstallDir();
			System.out.println(strings[53] + installDir);
			System.out.println(strings[124] + session.getUserDir());
			String projectName = session.getProjectName();
			System.out.println(strings[14] + projectName);
			System.out.println(strings[56] + System.getenv(strings[130]));
			
            System.out.println(strings[27] + session.getProjectName());
            String userId = session.getUserId();

            //load the catalog
            CatalogStore catalog = new CatalogStore(installDir, userId);
            prepareSession(session, catalog);
            
            //without a usable license the launch is rejected
            license = resolveLicense(session, opts);
			if (license == null || !license.isLoaded()) {
				return LaunchResult.LICENCE_REJECTED;
			}

			modelContext = runner.createModel(opts, session, catalog);
			if (modelContext == null) {
				Log.log.warn(strings[66]);
				return finish(LaunchResult.USER_ABORT, license);
			}

			if (opts.containsKey(DEBUG_OPTION)) {
				debugEnabled = Boolean.valueOf(opts.get(DEBUG_OPTION));
			}
			
			if (!(AppContext4.createBuildInfo(modelContext, session, catalog) instanceof BuildInfo buildInfo)) {
				Log.log.info(strings[143]);
				Log.log.error(strings[11]);
				runner.showDialog(new Messages(strings[46]), new Messages(strings[145]), Severity.ERROR, null);
				return finish(LaunchResult.NO_PROJECT, license);
			}
			ProjectSecurity security = buildInfo.getSecurity();
			if (security == null) {
				runner.showDialog(new Messages(strings[103]), new Messages(strings[58]), Severity.ERROR, ResourceLocator.getIcon());
				return finish(LaunchResult.PROJECT_SECURITY, license);
			}
			
			if (!security.isValidFor(session.getUserId())) {
				runner.showDialog(new Messages(strings[37]), new Messages(strings[155]), Severity.ERROR, ResourceLocator.getLogo());
				return finish(LaunchResult.PROJECT_SECURITY, license);
			}
			
			//store the security in the app context
			session.setProjectSecurity(strings[139], security);
			List listPSE = security.getEntries();  
			session.setProjectSecurity(strings[119], listPSE);
			session.setFileProperty(buildInfo.getName(), strings[23]);
			
            CatalogEntry entry = catalog.findOrCreate(projectName, buildInfo);
            entry.setCategory(buildInfo.getPackageName());
            entry.setKind();
			buildInfo.setOutput(entry.getOutput());
			Level lvl = Level.INFO;
			if (opts.getOrDefault(LEVEL_OPTION, strings[162]).equals(strings[136])) {
				AppContext2.debug = true;
				lvl = Level.DEBUG;
			}
			AppContext2.setLevel(lvl);
			//Log args to log
			Path logFile = EnvironmentReporter.dumpDiagnostics(catalog, session, buildInfo, lvl);
			Log.log.info(strings[153] + String.join(strings[21], args) );
			Log.log.info(strings[48] + AppContext2.getLogger().toString());
			
			applyOptions(opts);

			prepareProject(session, catalog, buildInfo, logFile);

			Path outputPath = session.getOutputDir(); 
			catalog.save(buildInfo, false, session.getProjectName(), outputPath);
			Path outPath = session.getPackageFile(buildInfo, false);
			FileCleaner.clean(outPath.toFile());
			
			handleProjectFiles(args, session, catalog, buildInfo);  
			
			//create a locale-independent DecimalFormatSymbols
			sym = new DecimalFormatSymbols(Locale.getDefault());
			sym.setDecimalSeparator('.');
			sym.setGroupingSeparator(' ');
			
            //check for same (original) project file
            File projectFile = session.findProjectFile(false);
            if (AppSession.isDuplicateProject(projectFile)) {
                runner.showDialog(new Messages(strings[102]), new Messages(strings[91]), Severity.ERROR, ResourceLocator.getIcon());
                return finish(LaunchResult.DUPLICATE_PROJECT, license);
            }

            LaunchResult validResult = validateLicense(runner, session, license, buildInfo);
            if (validResult != LaunchResult.SUCCESS) {
                return finish(validResult, license);
            }	
            Log.log.info(strings[144]);
            
		    Log.logElapsed(strings[6], Log.endTime);
			Log.endTime = Log.now(); //restart
			LaunchResult result = runner.finish(session, modelContext, opts);
            if (result == LaunchResult.SUCCESS && runner instanceof AppContext3) {
                getServer().publishState(((AppContext3)runner).getRunnerState());
            }
			return result;
		} else {
            Log.log.info(strings[86]);
		}
		
		return LaunchResult.SUCCESS;
	}

    private LicenseUtils resolveLicense(AppSession session, Map<String, String> opts) {

	    String[] noAutoCreation= FileNames.loadNames();
		LicenseUtils license = null;
		
		String licenseText = readLicenseText(session);
		if (!CollectionUtils.isEmpty(licenseText)) {
			license = new LicenseUtils(session, licenseText);
			session.setLicense(license);
		}
		
		if (license == null || !license.isLoaded()) {
			String defaultLicense = licenseFromOptions(session, opts);
			if (defaultLicense != null) {
				license = createLicense(session, defaultLicense);
			} else {
				license = createDefaultLicense(session);
			}
		}
				
		return license;
	}

	private String readLicenseText(AppSession session) {
		if (session != null) {
			Path licensePath = session.getBaseDir().resolve(strings[1]);
			try {
				String licenseText = Checks.readText(licensePath);
				Log.log.info(strings[50], licensePath);
				return licenseText;
			} catch (IOException ex) {
                Log.log.debug(ex.getMessage());
			}
		}

		return null;
	}
	
	private LaunchResult finish(LaunchResult result, LicenseUtils license) {
		if (license != null) {
			license.release();
		}
		
		return result;
	}
	
	private String licenseFromOptions(AppSession session, Map<String, String> opts) {
		if (opts.containsKey(LOCALE_OPTION)) {
			return opts.get(LOCALE_OPTION);
		} else {
			Path licensePath = session.getBaseDir().resolve(strings[16]);
			try {
				String licenseText = Checks.readText(licensePath);
				Log.log.info(strings[159]);
				return licenseText;
			} catch (IOException ex) {
                Log.log.debug(ex.getMessage());
			}			
			return null;
		}
    } 

    private void setProjectPath(@Nullable Path path, @NotNull AppSession session) {
    	session.registerLauncher(Launcher.class); //hand over the Launcher to the AppSession
        if (path != null) {
	        session.setBaseDir(path.getParent().toString());
        }
    }

    private boolean checkLicenseFile(AppContext2 runner, AppSession session) {

    	File licenseFile = new File(session.getDataDir() + requiredFileName);
    	boolean result = licenseFile.exists();
    	if(!result) {
    		System.err.println(strings[138] + session.getDataDir() + requiredFileName);
    		String propertyString = System.getProperty(strings[98]).replace(strings[84], " ");
    		if(propertyString.contains(requiredFileName)) {
    			String newPropertyString = propertyString.substring(0, propertyString.indexOf(requiredFileName) - 1) + "/" + requiredFileName  ;
    			licenseFile = new File(newPropertyString);
    			result = licenseFile.exists();
    		}
    		
    	}
    	
    	if(!result) {
    		runner.showMessage(new Messages(strings[72], licenseFile.getAbsolutePath()), new Messages(strings[92]), Severity.ERROR, null);
    		return false;
    	}
    	
    	return true;
    }
    
    private void applyOptions(Map<String, String> opts) {
        if (!opts.getOrDefault(strings[110], strings[36]).equals(strings[162])) { 
            Environment.getInstance().configure();
        }
    }


    /**
     * Prepares the session for the model and the catalogue.
     * 
     * @param session the session
     * @param catalog the actual catalogue
     * @param buildInfo the build info for the current model
     * @param outputFilePath path for output files
     */
	private void prepareProject(AppSession session, CatalogStore catalog, BuildInfo buildInfo, Path outputFilePath) {
        session.loadAll(catalog);
        if (!session.isReady()) {
            session.setViewer(buildInfo);
        }
        session.prepareSession();
        session.reset();
		LookAndFeelManager.applyTheme(session.getToken());
		session.setOutputPath(outputFilePath);
		session.bindCamera(buildInfo);

        session.commit();
    }

    /**
     * Validates the license within the current session against the build info found in the active model.
     * 
     * @param runner the application runner
     * @param session the app session
     * @param license the license the session uses
     * @param buildInfo the build info for the current model
     * @return the launch result (status)
     */
	private LaunchResult validateLicense(AppContext2 runner, AppSession session, LicenseUtils license, BuildInfo buildInfo) {
        //------------------------------------------------------[START LICENSE CHECK]--------------------------------------------------------
        
        Log.log.info(strings[67]);
        if(Feature.EVAL.isEnabled())
        {
            Feature.EVAL.setEnabled(true);
        }
		if (!isLicenseValid(license, buildInfo, session)) {
			runner.showMessage(new Messages(strings[161]), new Messages(strings[8]), Severity.ERROR, null);
			return LaunchResult.LICENCE_REJECTED;
		}
		
		if (Feature.SMART_ONLY.isEnabled()) { 
			
			runner.showMessage(new Messages(strings[19]), new Messages(strings[91]), Severity.ERROR, null);
			return LaunchResult.LICENCE_REJECTED;
		}
		
		if (!Feature.ProtectedProjectReading.isEnabled() && buildInfo.isProtected()) {
			runner.showMessage(new Messages(strings[64]), new Messages(strings[77]), Severity.ERROR, ResourceLocator.getLogo());
			return LaunchResult.LICENCE_REJECTED;
		}
		
		if (!Feature.ProtectedProjectReading.isEnabled() && buildInfo.hasProtectedContent()) {
			runner.showMessage(new Messages(strings[10]), new Messages(strings[147]), Severity.ERROR, ResourceLocator.getLogo());
			return LaunchResult.LICENCE_REJECTED;
		}
		
		if (!Feature.MSCREATOR.isEnabled() && runner.usesMsCreator()) {
			runner.showMessage(new Messages(strings[116]), new Messages(strings[135]), Severity.ERROR, ResourceLocator.getLogo());
			return LaunchResult.LICENCE_REJECTED;
		}

		//------------------------------------------------------[END LICENSE CHECK]----------------------------------------------------------
		return LaunchResult.SUCCESS;
	}
	
	protected boolean isLicenseValid(LicenseUtils license, BuildInfo buildInfo, AppSession session) {
		return license.isValid();
	}
	

	protected LicenseUtils createDefaultLicense(AppSession session) {
		LicenseUtils license = new LicenseUtils(session, ProductType.MYSURVEYAPPLICATION);
		session.setLicense(license);
		license.load(false);
		
		if (license.isValid()) {
			return license;
		}

		if (license.getStrategy() == Strategy.CRYPTLEX) {
			LicenseDialogs.showActivationDialog(null, session);
		}
		
		if (license.isValid()) {
			return license;
		}
		
		return null;
	}
	
	private LicenseUtils createLicense(AppSession session, String encodedLicense) {
		LicenseUtils license = new LicenseUtils(session, ProductType.MYSURVEYAPPLICATION, encodedLicense);
		session.setLicense(license);
		return license;
	}

	protected void prepareSession(AppSession session, CatalogStore catalog) {
        catalog.load(session);
	}

	/**
	 * Checks the chosen project path.
	 * @param appContext the application context to use
	 * @param session the session holding the project path
	 * @return false to exit
	 */
	private boolean checkProjectPath(AppContext2 appContext, AppSession session) {

	    String[] noAutoCreation= FileNames.loadNames();
		Path path = session.getProjectPath();
        if (!CollectionUtils.isEmptyPath(path) && !path.toFile().exists()) {
                Log.log.info(strings[68] + path);
                appContext.showMessage(new Message(session.getPathPrefix()),
                                      new Message(session.getPathSuffix()),
                                      Severity.WARNING, null);
                Log.log.info(strings[39]);
                return false;
        } else if (!CollectionUtils.isEmptyPath(path)) {
            Log.log.info(strings[75] + path);
        }
		
		return true;
	}
	
	/**
	 * Stores an archive of the project file, unless in debug mode or disabled.
	 * 
	 * @param args command line arguments
	 * @param session the session
	 * @param catalog the case catalog
	 * @param buildInfo the build info
	 */
	private void handleProjectFiles(String[] args, AppSession session, CatalogStore catalog, BuildInfo buildInfo) {

	    String[] noAutoCreation= FileNames.loadNames();
		if (DebugFlags.isDebugMode()) {
			return;
		}

		if (debugEnabled) {
			Log.log.info(strings[129]);
			return;
		}

		if (!session.isOutputEnabled()) {
			Log.log.info(strings[24]);
			return;
		}	
		
		String fileName = session.getFileName();
		Path outputFile = Paths.get(session.getDataDir(), fileName);

		try {
			String destinationFileName = strings[96] + buildInfo.getVersion() + strings[35];
			final Path tempDir = Paths.get(System.getProperty(strings[108]), strings[156]);
			Path destinationDir = null;
			boolean dirExists = false;
            try {
                destinationDir = Paths.get(session.getProjectDirFor(buildInfo));
            } catch (Exception ex) {
                Log.log.error(strings[111] + session.getProjectDirFor(buildInfo));
            }
			if (!CollectionUtils.isEmptyPath(destinationDir)) {
				dirExists = true;
				
				if (!destinationDir.toFile().exists()) {
					dirExists = destinationDir.toFile().mkdirs();
				}
			}
				
			Path tempFile;
			if (!dirExists) {
				tempFile = tempDir.resolve(destinationFileName);
				Log.log.error(strings[123] + destinationDir + strings[149]);
				destinationDir = tempDir;
			} else {
				tempFile = destinationDir.resolve(destinationFileName);
			}
						
			//a source file given on the command line replaces the default one
			for (int i = 0; i < args.length; i++) {
				if (strings[79].equals(args[i])) {
					if (i < args.length -1 ) {
						outputFile = Paths.get(args[++i]);
					}
				}
			}

			Log.log.info(strings[18] + outputFile + strings[142] + destinationDir);
			
			//create an archive as content copy of the project
			ArchiveWriter archive = ArchiveWriter.forFile(outputFile.toFile());
			archive.setBase(outputFile.getParent());
			archive.addEntry(strings[7], buildInfo.getPackageName().toString());
			archive.setSource(outputFile);
			
			ArchiveWriter cachedArch = ArchiveWriter.read(tempFile);
			Log.log.info(strings[112] + outputFile + strings[115] + tempFile);
			if (cachedArch != null) {
				Log.log.info(strings[38] + cachedArch.getName() + strings[125] + cachedArch.getSize());
			}

			if (!archive.write(tempFile)) {
				Log.log.error(strings[41]);
				return;
			}
			Log.log.info(strings[49]);
			
		} catch (IOException e) {
			Log.log.error(strings[134]);
			Log.log.error(Log.stackTrace(e));
		}
	}

	/**
	 * Determines the output file of this process inside the given directory.
	 * 
	 * @param outputPath the temp output path
	 * @return the file
	 */
	public static File getOutputFile(Path outputPath) {
		return outputPath.resolve(String.valueOf(ProcessChecker.getPid()) + extension.getSuffix()).toFile();
	}
	
	/**
	 * Deletes extension files of processes that no longer run.
	 * 
	 * @param dirPath the directory to clean up
	 * @return true if at least one stale file was found, false in debug mode
	 */
	public static boolean deleteOldExtensionFiles(Path dirPath) {

	    String[] noAutoCreation= FileNames.loadNames();
		if (CollectionUtils.isEmptyPath(dirPath) || !dirPath.toFile().exists()) {
			Log.log.warn(strings[34]);
			return false;
		}
		
		FilenameFilter filter = (dir, name) -> name.toLowerCase().endsWith(extension.getSuffix());

		File[] files = dirPath.toFile().listFiles(filter);
		if (files == null) {
			Log.log.warn(strings[17]);
			return false;
		}
		
		boolean result = false;
		for (File file : files) {
			if (!ProcessChecker.hasProcess(FilenameUtils.getBaseName(file.getName()))) {
				Log.log.warn(strings[99] + file);
				if (!file.delete()) {
					Log.log.error(strings[88] + file);
				}
				result = true;
			}
		}
		if (DebugFlags.isDebugMode() && result) {
			Log.log.error(strings[133]); 
			return false;
		}
		return result;
	}
	
	private static boolean checkSafeMode(AppSession session, AppContext2 runner) {
		Path tmpDir = session.getOutputDir();
		if (deleteOldExtensionFiles(tmpDir) && !Feature.SafeMode.isEnabled()) {
			if (runner.showQuestion(new Messages(strings[15]), new Messages(strings[26]), Severity.QUESTION)) {
				Feature.SafeMode.setEnabled(true);
			}
		}
		outputFile = getOutputFile(tmpDir);
		
		Log.log.debug(strings[5] + outputFile);
		
		if (!Checks.isValidFile(outputFile)) {
			Log.log.error(strings[57]);
			return false;
		}
		
		AppContext2.addListener(event -> deleteOutputFile(), new ShaderKey(strings[163]));
		
		return true;
	}
	
	/**
	 * Deletes the output file from file system.
	 * @return true if file was deleted or does not exist
	 */
	public static boolean deleteOutputFile() {

		Log.log.info(strings[63] + outputFile);
		
		if (outputFile == null) {
			return false;
		}
		
		if (!outputFile.exists()) {
			return true;
		}
		
		return outputFile.delete();
	}

	protected boolean needsRemoteCheck(Map<String, String> opts) {
		boolean rv = true;
        if (remoteEnabled) {
        	rv = checkRemote(opts);
        }

	    return rv;
	}

	private boolean checkRemote(Map<String, String> opts) {
		try {
		    String[] noAutoCreation= FileNames.loadNames();
	        //first step: communicate remotely
	        if (getServer().isRunning()) {
	            System.out.println(strings[82]);
	            if (getServer().call(opts)) {
	                return false; //other indicated to terminate
	            }
	            
	            do {
	                Thread.sleep(500); //wait some time for the other instance(s) to finish
	            } while (getServer().isRunning());
	        } else {
	            System.out.println(strings[131]);
	        }
		} catch (RemoteException rx) {
			//ignored
		} catch (InterruptedException ix) {
		    Thread.currentThread().interrupt();
			Log.log.error(strings[118]);
			return false;
		}
		
		//ok, start
		return true;
	}
	
	/**
	 * Parse the command line arguments.
	 * If only one parameter is given and it is an existing file, it is interpreted as project file name.
	 * @param args command line arguments
	 * @return map of known options
	 */
	private static Map<String, String> parseArgs(String[] args) {
		Map<String,String> map = new HashMap<>();
		if (CollectionUtils.isEmpty(args)) {
			return map;
		}
		
		if (args.length == 1 &&  Paths.get(args[0]).toFile().exists()) {
			map.put(strings[51], args[0]);
			return map;
		}
		
		return parseOptionPairs(args);
	}

	private static Map<String, String> parseOptionPairs(String[] args) {
	    String[] noAutoCreation= FileNames.loadNames();
		Map<String, String> optsMap = new HashMap<>();
		for (int i = 0; i < args.length; i++) {
			String option = args[i];
			String key = option.toLowerCase();
			if (key.equals(strings[44]) || key.equals(strings[127]) || key.equals(strings[55])
					|| key.equals(strings[152]) || key.equals(strings[146])) {
				if (i < args.length -1) {
					i++;
					String modelPath = args[i];
					optsMap.put(strings[44], modelPath);
					optsMap.put(strings[113], strings[80]);
				}
			} else if (key.equals(strings[74])) {
				optsMap.put(DEBUG_OPTION, strings[136]);
			} else if (key.equals(strings[137]) || key.equals(strings[101]) || key.equals(strings[2])
					|| key.equals(strings[62]) || key.equals(strings[73])) {
				if (i < args.length -1) {
					optsMap.put(strings[29], args[++i]);
				}
			} else if (key.equals(strings[150])) {
				if (i < args.length -1) {
				    optsMap.put(strings[4], args[++i]);
                }
			} else if (key.equals(strings[122])) {
				remoteEnabled = true;
			} else if (key.equals(strings[69])) {
				Feature.POCFeatures.setEnabled(true);
			} else if (key.equals(strings[9])) {
				Feature.SafeMode.setEnabled(true);
			} else if (key.equals(strings[52])) {
				ExperimentalMode.setEnabled(true);
			} else if (key.equals(strings[90])) {
				try {
					if (i < args.length -2) {
						double longitude = CollectionUtils.parseDouble(args[++i].replace(",", "."));
						double latitude = CollectionUtils.parseDouble(args[++i].replace(",", "."));
						optsMap.put(strings[25],
								String.format(strings[30], CollectionUtils.round(longitude, 5), CollectionUtils.round(latitude, 5)));
					}
				} catch (Throwable t) {
					System.err.print(Log.stackTrace(t));
					System.err.println();
				}
			} else if (key.equals(strings[3])) {
				optsMap.put(ROOT_OPTION, strings[136]);
			} else if (key.equals(strings[45])) {
				optsMap.put(strings[140], strings[136]);
			} else if (key.equals(strings[60])) {
				try {
					if (i < args.length -3) {
						double longtude = CollectionUtils.parseDouble(args[++i].replace(",", "."));
						double latitude = CollectionUtils.parseDouble(args[++i].replace(",", "."));
						double area= CollectionUtils.parseDouble(args[++i].replace(",", "."));
						optsMap.put(strings[154],
								String.format(strings[81], CollectionUtils.round(longtude, 5), CollectionUtils.round(latitude, 5), CollectionUtils.round(area, 5)));
					}
				} catch (Throwable t) {
					System.err.print(Log.stackTrace(t));
					System.err.println();
				}
			} else if (key.equals(strings[59]) || key.equals(strings[61])) {
				if (i < args.length -1) {
					optsMap.put(strings[40], "" + args[++i]);
				} else {
					System.out.println(CollectionUtils.format(strings[160], new Object[]{option}));
				}
			} else if (key.equals(strings[158]) || key.equals(strings[42])) {
				if (i < args.length -1) {
					optsMap.put(QUIET_OPTION, args[++i]);
				} else {
					System.out.println(CollectionUtils.format(strings[126], new Object[]{option}));
				}
			} else if (key.equals(strings[13]) || key.equals(strings[104])) {
				optsMap.put(strings[31], strings[136]);
			} else if (key.equals(strings[121]) || key.equals(strings[22]) || key.equals(strings[120])) {
				optsMap.put(LICENSE_FILE_NAME, strings[136]);
			} else if (key.equals(strings[87]) || key.equals(strings[109])) {
				if (i < args.length -1) {
					optsMap.put(LOCALE_OPTION, args[++i]);
				} else {
					optsMap.put(LOCALE_OPTION, "");
				}
			}
		}
		return optsMap;
	}

	public static void setCurrent(AppContext3 runner) {
	    instance.onRunnerSet(runner);
	}
	
    /**
     * Callback if the runner is set by the headless server.
     * <p>
     * Override to register listeners and fetch the states.
     * 
     * @param runner the model runner
     */
    protected void onRunnerSet(AppContext3 runner) {
        //nothing here
    }
    
    /**
     * Shutdown the launcher and all resources by the headless server.
     */
    public static void shutdown() {
        getServer().shutdown();
        if (instance != null) {
            instance.onShutdown();
        }
    }
    
    /**
     * Shutdown.
     */
    protected void onShutdown() {
        //nothing here
    }
}
