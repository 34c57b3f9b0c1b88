package unnamed;

import cadex.LicenseManager;
import cadex.ModelData_Model;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.FilenameUtils;

public class ModelLoader extends NoopProgress{

    private static boolean licensed= false;

    private static final String[] strings;

    public static synchronized boolean loadNativeLibraries() {
        int[] arr = RuntimeProbe.probe();
        String home = System.getProperty(strings[3]);
        Log.log.debug(String.format(strings[14], home));
        AtomicBoolean successful = new AtomicBoolean(false);
        if (DebugFlags.isEnabled()){
            try {
                System.loadLibrary(strings[19]);
                System.loadLibrary(strings[35]);
                System.loadLibrary(strings[1]);
                System.loadLibrary(strings[21]);
                System.loadLibrary(strings[4]);
                System.loadLibrary(strings[20]);
                System.loadLibrary(strings[0]);
                System.loadLibrary(strings[39]);
                System.loadLibrary(strings[9]);
                System.loadLibrary(strings[26]);
                System.loadLibrary(strings[23]);
                System.loadLibrary(strings[34]);
                System.loadLibrary(strings[27]);
                System.loadLibrary(strings[33]);
                System.loadLibrary(strings[5]);
                successful.set(true);
                return successful.get();
            } catch (UnsatisfiedLinkError ex) {
                for (String loc : home.split(":")) {
                    Path base = Paths.get(loc);
                    Path dllPath = base.resolve(strings[29]);
                    Log.log.error(String.format(strings[37], dllPath, Boolean.valueOf(dllPath.toFile().exists())));
                }
                Log.log.error(new StringBuilder().append(strings[7]).append(ex).toString());
                Log.log.error(Log.stackTrace(ex));
                Log.log.error("The CAD Exchanger libraries were looked for in the folders above");
                // only without a probe result is the second library set tried
                if (arr != null){
                    return successful.get();
                }
            }
        }
        try {
            System.loadLibrary(strings[25]);
            System.loadLibrary(strings[18]);
            System.loadLibrary(strings[30]);
            System.loadLibrary(strings[12]);
            System.loadLibrary(strings[8]);
            System.loadLibrary(strings[41]);
            System.loadLibrary(strings[22]);
            System.loadLibrary(strings[10]);
            System.loadLibrary(strings[6]);
            System.loadLibrary(strings[40]);
            successful.set(true);
        }
        catch (UnsatisfiedLinkError ex) {
            Log.log.error(new StringBuilder().append(strings[42]).append(Log.stackTrace(ex)).toString());
        }
        return successful.get();
    }

    public static boolean checkLicense() {
        int[] arr = RuntimeProbe.probe();
        if (licensed){
            return true;
        }
        String key = strings[38];
        if (!LicenseManager.Activate(key)) {
            if (Log.log != null) {
                Log.log.error(strings[17]);
                // without a probe result the failure also goes to the console
                if (arr != null){
                    return false;
                }
            }
            System.err.println(strings[11]);
            return false;
        }
        licensed = true;
        return true;
    }

    @Override
    public SceneNode unsupported() {
        throw new LoadException();
    }

    public static ItemBuilder loadModel(File file, String padding, Context context) {
        ItemBuilder builder = null;
        long t1 = System.currentTimeMillis();
        if (!checkLicense()) {
            Log.log.info(strings[36]);
            return null;
        }
        long t2 = System.currentTimeMillis();
        Log.log.info(new StringBuilder().append(strings[2]).append(t2 - t1).toString());
        Log.log.info(String.format(strings[31], file));
        ModelData_Model cad_model = new ModelData_Model();
        Model root = context.getModel();
        ModelContext model_context = root != null ? root.getContext() : null;
        ModelSerializer serializer = new ModelSerializer(file.toString(), context, cad_model, model_context);
        serializer.write(padding, cad_model, root, true, true, true, true);
        byte[] original = serializer.output().toByteArray();
        byte[] data = original;
        boolean export_enabled = !context.isShowHidden();
        DocumentReader reader = new DocumentReader(new ByteArrayInputStream(original));
        try {
            ArchiveLoader al = new ArchiveLoader(AppContext2.getInstance(), root.getContext());
            ExportSettings settings = new ExportSettings();
            settings.showHidden = context.isShowHidden();
            settings.root = root;
            settings.exportEnabled = export_enabled;
            al.configure(settings);
            al.readDocument(reader);
            builder = al.getBuilder().lookup(strings[24], ItemBuilder.class);
            if (builder != null && serializer.isValid()) {
                DataType type = DataType.of(root.getFormat());
                ModelSection section = SectionFactory.create(file.toPath(), type, model_context);
                section.name = strings[28];
                section.data = original;
                section.header = serializer.getHeader();
                section.footer = serializer.getFooter();
                builder.addSection(section);
                data = ReportWriter.write(builder, true, true, false, serializer.getHeader(), serializer.getFooter());
                builder.addSection(null);
            }
            ModelProcessor processor = new ModelProcessor(builder, null, Units.MSZ, true, context.isShowHidden(), true, context.isSortByDate(), false, root, null, context.getRootFilter(), context.getHighlightColor(), data, true, al.getPairs(), al.getLookup(), null);
            processor.setOptions(serializer.getOptions());
            processor.run();
            ModelSection section = builder.getSection();
            section.data = original;
            section.valid = serializer.isValid();
        }
        catch (Exception ex) {
            Log.log.error(strings[13]);
            Log.log.error(Log.stackTrace(ex));
            return null;
        }
        long t3 = System.currentTimeMillis();
        String ext = FilenameUtils.getExtension(file.toString());
        Log.log.info(String.format(strings[16], ext.toUpperCase(), file));
        Log.log.info(new StringBuilder().append(strings[15]).append(ext.toUpperCase()).append(strings[32]).append(t3 - t1).toString());
        return builder;
    }

    static {
        String[] decoded = new String[43];
        int count = 0;
        String data = "!W\u0002\u0002\u0013!9$\t!W\u0002\u0002\u001365'f%!w\"g.\u001d\u0002\nW\u0008 \u000e\u0017A\u000e_\u0005\"\u0005\u0006\u0004BU\u000e\"\u0008\u000e\u0004\u0006\u0016\u000f)K\u0008\u0012X\u0016\u0011\u0008W\u0010&E\t\u0008\u0000D\u00075\u0012K\u0011\u0003B\u000e\u0008!W\u0002\u0002\u0013,'!\t!W\u0002\u0002\u0013/\u0000\u0014W\u0008!W\u0002\u0002\u0013##:/!W\u0008)\u0004\u0011A\u000eY\u0007#K\u0011\t\u0007\u0016%\u0006/E$\u001aU\u000e&\u0005\u0002\u0004\u0010\u0016\u0002\"\t\u0010\u0006BZ\u000f%\u0019\u0004\u0013\u000bS\u0015}K\t!W\u0002\u0002\u001333/z\u000c!W\u0002\u0002\u0013&\u000e\u000eZ\u0007#\n\u0008!W\u0002\u0002\u00136-&*!w\"g.\u001d\u0002\nW\u0008 \u000e\u0017[BB\u000e\"K\t\u0008\u0001S\u0008$\u000eE\n\u0007OF0\n\u0016A\u0010S\u00002\u0018\u0000\u0005\u0008!W\u0002\u0002\u001365.\u0015!W\u0008)\u0004\u0011A\u0010S\u0007#K\u0011\t\u0007\u0016\u000b(\u000f\u0000\r\u001e!w\"g.\u001d\u0002\nW\u0008 \u000e\u0017A\u000e_\u00045\n\u0017\u0018BF\u00073\u0003_AGE\u00050S\u0007#K\u0011GEF*\u0004\u0001\u0004\u000e\u0016\u0014\"\n\u0001[B\u0013\u0015)6^\u0003g($%Bs\u001e$\u0003\u0004\u000f\u0005S\u0014g\u0007\u000c\u0002\u0007X\u0005\"K\u000e\u0004\u001b\u0016\u0011&\u0018E\u0013\u0007P\u00134\u000e\u0001\t!W\u0002\u0002\u001365'f\t!W\u0002\u0002\u0013&\u000e\u0010S\u0008!W\u0002\u0002\u001365.\t!W\u0002\u0002\u0013,&'e\t!W\u0002\u0002\u00135\u0000\u0010W\u0008!W\u0002\u0002\u00136-&\u0007\u0000C\u000f+\u000f\u0000\u0013\t!W\u0002\u0002\u0013&\u000e\u0010S\t!W\u0002\u0002\u00135\u0000\u0010W\u0007!W\u0002\u0002\u0013/5\u0005\u000fY\u0002\"\u0007\u000f\u000e_\u0004\u0004\n\u0001$\u001au\t5\u000eK\u0012\r\u0008!W\u0002\u0002\u0013,'!\n0S\u0007#\u0002\u000b\u0006B\u0013\u0015\u0008B_\u0008g\u0006\u0016[B\t!W\u0002\u0002\u00133\u0008\u0007A\u0008!W\u0002\u0002\u0013##:\t!W\u0002\u0002\u0013(\u0004\u0011^/,YF\u0004*!A'N\u0005/\n\u000b\u0006\u0007DF+\u0002\u0006\u0004\u000cU\u0003}K\u0011\t\u0007\u0016\u000b(\u000f\u0000\rB_\u0015g\u0005\n\u0015BD\u0003&\u000f\rGEF\"\u0013\u000c\u0012\u0016E\\gN\u0016\u000e\u000cYK+\u0002\u0006\u0004\u000cU\u0003j\u0000\u0000\u0018\t!W\u0002\u0002\u001333/z";
        int length = "!W\u0002\u0002\u0013!9$\t!W\u0002\u0002\u001365'f%!w\"g.\u001d\u0002\nW\u0008 \u000e\u0017A\u000e_\u0005\"\u0005\u0006\u0004BU\u000e\"\u0008\u000e\u0004\u0006\u0016\u000f)K\u0008\u0012X\u0016\u0011\u0008W\u0010&E\t\u0008\u0000D\u00075\u0012K\u0011\u0003B\u000e\u0008!W\u0002\u0002\u0013,'!\t!W\u0002\u0002\u0013/\u0000\u0014W\u0008!W\u0002\u0002\u0013##:/!W\u0008)\u0004\u0011A\u000eY\u0007#K\u0011\t\u0007\u0016%\u0006/E$\u001aU\u000e&\u0005\u0002\u0004\u0010\u0016\u0002\"\t\u0010\u0006BZ\u000f%\u0019\u0004\u0013\u000bS\u0015}K\t!W\u0002\u0002\u001333/z\u000c!W\u0002\u0002\u0013&\u000e\u000eZ\u0007#\n\u0008!W\u0002\u0002\u00136-&*!w\"g.\u001d\u0002\nW\u0008 \u000e\u0017[BB\u000e\"K\t\u0008\u0001S\u0008$\u000eE\n\u0007OF0\n\u0016A\u0010S\u00002\u0018\u0000\u0005\u0008!W\u0002\u0002\u001365.\u0015!W\u0008)\u0004\u0011A\u0010S\u0007#K\u0011\t\u0007\u0016\u000b(\u000f\u0000\r\u001e!w\"g.\u001d\u0002\nW\u0008 \u000e\u0017A\u000e_\u00045\n\u0017\u0018BF\u00073\u0003_AGE\u00050S\u0007#K\u0011GEF*\u0004\u0001\u0004\u000e\u0016\u0014\"\n\u0001[B\u0013\u0015)6^\u0003g($%Bs\u001e$\u0003\u0004\u000f\u0005S\u0014g\u0007\u000c\u0002\u0007X\u0005\"K\u000e\u0004\u001b\u0016\u0011&\u0018E\u0013\u0007P\u00134\u000e\u0001\t!W\u0002\u0002\u001365'f\t!W\u0002\u0002\u0013&\u000e\u0010S\u0008!W\u0002\u0002\u001365.\t!W\u0002\u0002\u0013,&'e\t!W\u0002\u0002\u00135\u0000\u0010W\u0008!W\u0002\u0002\u00136-&\u0007\u0000C\u000f+\u000f\u0000\u0013\t!W\u0002\u0002\u0013&\u000e\u0010S\t!W\u0002\u0002\u00135\u0000\u0010W\u0007!W\u0002\u0002\u0013/5\u0005\u000fY\u0002\"\u0007\u000f\u000e_\u0004\u0004\n\u0001$\u001au\t5\u000eK\u0012\r\u0008!W\u0002\u0002\u0013,'!\n0S\u0007#\u0002\u000b\u0006B\u0013\u0015\u0008B_\u0008g\u0006\u0016[B\t!W\u0002\u0002\u00133\u0008\u0007A\u0008!W\u0002\u0002\u0013##:\t!W\u0002\u0002\u0013(\u0004\u0011^/,YF\u0004*!A'N\u0005/\n\u000b\u0006\u0007DF+\u0002\u0006\u0004\u000cU\u0003}K\u0011\t\u0007\u0016\u000b(\u000f\u0000\rB_\u0015g\u0005\n\u0015BD\u0003&\u000f\rGEF\"\u0013\u000c\u0012\u0016E\\gN\u0016\u000e\u000cYK+\u0002\u0006\u0004\u000cU\u0003j\u0000\u0000\u0018\t!W\u0002\u0002\u001333/z".length();
        char chunkLength = '\b';
        int position = -1;
        int key = 112;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            // each character is xored with the part key and a seven-step mask
            do {
                int mask;
                switch (index % 7) {
                    case 0: {
                        mask = 18;
                        break;
                    }
                    case 1: {
                        mask = 70;
                        break;
                    }
                    case 2: {
                        mask = 22;
                        break;
                    }
                    case 3: {
                        mask = 55;
                        break;
                    }
                    case 4: {
                        mask = 27;
                        break;
                    }
                    case 5: {
                        mask = 21;
                        break;
                    }
                    default: {
                        mask = 17;
                        break;
                    }
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < length) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "i\u001fJJ[iql\u000ci\u001fJJ[nFF\u0012OkB)i\u001f@aLY\tF\u0011Ok\u0003YAO^mNg\rlR\u001dFnMJLX^BfA_HX\u0017K|\u0019\r";
            length = "i\u001fJJ[iql\u000ci\u001fJJ[nFF\u0012OkB)i\u001f@aLY\tF\u0011Ok\u0003YAO^mNg\rlR\u001dFnMJLX^BfA_HX\u0017K|\u0019\r".length();
            chunkLength = '\b';
            position = -1;
            key = 56;
            lastPart = true;
        }
        strings = decoded;
    }
}
