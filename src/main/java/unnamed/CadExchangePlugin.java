package unnamed;

import geometry.Platform;

import cadex.Collada_Reader;
import cadex.DXF_Reader;
import cadex.FBX_Reader;
import cadex.IFC_Reader;
import cadex.Para_Reader;
import cadex.SLD_Reader;
import cadex.STEP_Reader;
import cadex.STL_Reader;
import cadex.VRML_Reader;

import annotations.Nullable;
import annotations.Evaluated;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Plugin that registers the CADExchange model readers.
 *
 * @see unnamed.ModelLoader
 *
 */
@PluginLibrary(directory="lib/CADExchange/", nativeDirectory="Plugin_STEP/lib_64bits/CADExchange")
@Evaluated
public class CadExchangePlugin implements Plugin
{

    /** true if the plugin was successfully initialized. */
    static boolean loaded;
    /** The class loader that was used to load this plugin. */
    static ClassLoader pluginClassLoader;

    @Evaluated
    public CadExchangePlugin()
    {
    }

    /** add the importers to the group. */
    public static boolean registerReaders()
    {
        int bits = Platform.bits();

        if (stepReader == null)
        {
            Log.log.info(messages[26]);
            stepReader = new StepGroup();
            Registry.GROUP.register(stepReader);
            ReaderRegistry.register(messages[20], STEP_Reader.class);
            ReaderRegistry.register(messages[24], STEP_Reader.class);
        }
        if (ifcReader == null)
            {
                Log.log.info(messages[14]);
                ifcReader = new IfcGroup();
                Registry.GROUP.register(ifcReader);
                ReaderRegistry.register(messages[19], IFC_Reader.class);
            }
        if (stlReader == null)
            {
                Log.log.info(messages[5]);
                stlReader = new StlGroup();
                Registry.GROUP.register(stlReader);
                ReaderRegistry.register(messages[11], STL_Reader.class);
            }
        if (vrmlReader == null)
            {
                Log.log.info(messages[3]);
                vrmlReader = new VrmlGroup();
                Registry.GROUP.register(vrmlReader);
                ReaderRegistry.register(messages[4], VRML_Reader.class);
            }
        if (colladaReader == null)
            {
                Log.log.info(messages[25]);
                colladaReader = new ColladaGroup();
                Registry.GROUP.register(colladaReader);
                ReaderRegistry.register(messages[6], Collada_Reader.class);
            }
        if (paraReader == null)
            {
                Log.log.info(messages[29]);
                paraReader = new ParaGroup();
                Registry.GROUP.register(paraReader);
                ReaderRegistry.register(messages[23], Para_Reader.class);
                ReaderRegistry.register(messages[1], Para_Reader.class);
            }
        if (CadExchangePlugin.sldReader == null)
            {
                Log.log.info(messages[15]);
                CadExchangePlugin.sldReader = new SldGroup();
                Registry.GROUP.register(CadExchangePlugin.sldReader);
                ReaderRegistry.register(messages[17], SLD_Reader.class);
                ReaderRegistry.register(messages[9], SLD_Reader.class);
            }
        if (fbxReader == null)
            {
                Log.log.info(messages[21]);
                fbxReader = new FbxGroup();
                Registry.GROUP.register(fbxReader);
                ReaderRegistry.register(messages[27], FBX_Reader.class);
            }
        if (dxfReader == null)
            {
                Log.log.info(messages[7]);
                dxfReader = new DxfGroup();
                Registry.GROUP.register(dxfReader);
                ReaderRegistry.register(messages[10], DXF_Reader.class);
            }

        Log.log.info(messages[28]);

        if (bits == 0)
            AppState.reset(new AppState[2]);

        return true;
    }

    @Override
    public boolean accepts(File model_file)
    {
        return false;
    }


    @Override
    public SizePair getCapabilities()
    {
        return new SizePair(0, 1);
    }

    @Override
    public SizePair getImportFlags()
    {
        return new SizePair(1, 4, 2, 0);
    }


    /**
     * Load a model file and return a builder for it.
     *
     * @param context the file to load and its bundle
     */
    private static ItemBuilder loadFile(Context context, ClassLoader plugin_loader)
    {
        File file = context.getFile();

        String stem = context.getBundle().getName();

        ItemBuilder builder = null; //returned

        //use the plugin's class loader as the context class loader while the model loads
        ClassLoader original_class_loader = Thread.currentThread().getContextClassLoader();
        boolean switched = false;
        try
        {
            try
            {
                if (plugin_loader != null)
                {
                    Thread.currentThread().setContextClassLoader(plugin_loader);
                    switched = true;
                }


                builder = ModelLoader.loadModel(file, file.getName(), context);

                Log.log.info(stem + messages[22] + file);
                Log.log.info(stem + messages[8] + builder);
            }
            catch (Throwable e)
            {
                Log.log.error(stem + messages[16] + file);
                Log.log.error(Log.stackTrace(e));
            }
        }
        finally
        {

            if (switched)
                Thread.currentThread().setContextClassLoader(original_class_loader);
        }

        return builder;
    }

    @Override
    public boolean isSupported(@Nullable AppContext2 context, @Nullable PluginLoader loader)
    {
        //Native libraries and the license initialization.
        try
        {
            if (ModelLoader.loadNativeLibraries())
                {
                    loaded = ModelLoader.checkLicense() ? true : false;
                }
            else
                loaded = false;

            Log.log.info(messages[30]);
        }
        catch (Throwable e)
        {
            Log.log.error(messages[18]);
            Log.log.error(Log.stackTrace(e));
        }
        if (!loaded)
        {
            Log.log.error(messages[12]);
            return false;
        }

        // add the importers to the group.
        try
        {
            return registerReaders();
        }
        catch (Throwable e)
        {
            Log.log.error(messages[13]);
            return false;
        }
    }

    public static void main(String[] args)
    {
        System.out.println(messages[0]);
        System.out.println(messages[2]);
        try
            {
                System.in.read();
            }
        catch (IOException e)
            {
                Log.log.debug(Log.stackTrace(e));
            }
    }

    @Override
    public void setup(Object component, List<MenuItem> menus)
    {
    }



    @Override
    public void setClassLoader(ClassLoader loader)
    {
        CadExchangePlugin.pluginClassLoader = loader;
    }



    public static final EntryFilterImpl[] formatGroupA = new EntryFilterImpl[]
    {
        ReportExporter.strainType, ReportExporter.viscosityType
    };
    public static final EntryFilterImpl[] formatGroupB = new EntryFilterImpl[]
    {
        ReportExporter.flowType
    };
    public static final EntryFilterImpl[] formatGroupC = new EntryFilterImpl[]
    {
        ReportExporter.resistanceType
    };
    public static final EntryFilterImpl[] formatGroupD = new EntryFilterImpl[]
    {
        ReportExporter.conductanceType
    };
    public static final EntryFilterImpl[] formatGroupE = new EntryFilterImpl[]
    {
        ReportExporter.capacitanceType
    };
    public static final EntryFilterImpl[] formatGroupF = new EntryFilterImpl[]
    {
        ReportExporter.inductanceType, ReportExporter.chargeType
    };
    public static final EntryFilterImpl[] formatGroupG = new EntryFilterImpl[]
    {
        ReportExporter.voltageType, ReportExporter.currentType
    };
    public static final EntryFilterImpl[] formatGroupH = new EntryFilterImpl[]
    {
        ReportExporter.fluxType
    };
    public static final EntryFilterImpl[] formatGroupI = new EntryFilterImpl[]
    {
        ReportExporter.fieldType
    };


    //Reader groups, created once by registerReaders().
    private static StepGroup stepReader = null;
    private static IfcGroup ifcReader = null;
    private static StlGroup stlReader = null;
    private static DxfGroup dxfReader = null;
    private static VrmlGroup vrmlReader = null;
    private static ColladaGroup colladaReader = null;
    private static ParaGroup paraReader = null;
    private static SldGroup sldReader = null;
    private static FbxGroup fbxReader = null;

    @Override
    public boolean isLoaded()
    {
        return CadExchangePlugin.loaded;
    }


    private static final String[] messages;
    static
    {
        String[] temp = new String[31];
        int count = 0;
        // two packed blocks; each entry is preceded by its length character
        String raw = "\u0010`\u0011.6\\g$9\u0001\u001a\u0000\nG%z*:*Mg/9271M/4wbs2\u001b,i7put\u0003\u0003%F A\rl6{-^q}s#)dCl}m*>dZp2~0:)\rq}i..#Cl.9$4(Ng/7b\u000b6Oq.9\u000750Op}m-{5_k)7\u001b\u000f|%27^g/p,<d^j89\u0014\t\tf\"/|#?!X\u0003*k.\u001a\u000f|%27^g/p,<d^j89\u0011\u000f\u0008\np8x&>6\u00039x'\u001a\u000f|%27^g/p,<d^j89\u0006\u0003\u0002\np8x&>6\ng9 .-Ff8kb\u0006.u&:7G\u00039a$\u0003.m.2\u001eX\u0006{\u0001Ra5x,<!X\"4jb5+^\"<o#2(K`1|x{4Fw:4+5dDm)9.4%Ng9,\u001ev77 \nl2mb)!Mk.m')d^j89\u0001\u001a\u0000\nG%z*:*Mg/90>%Ng/j\u001a\u000f|%27^g/p,<d^j89\u000b\u001d\u0007\np8x&>6!\u000f|%27^g/p,<d^j89\u00114(Cf\nv007\np8x&>6\u0011g9!41Ff}w-/dFm<}b\u0006.u&+6^\"\u001ev77 \nl2mb2*Cv4x.27O\"\u001eX\u0006{\u0001Ra5x,<!X\u00034\u007f!\u0003.m2\u001a\u000f|%27^g/p,<d^j89\u0004\u0019\u001c\np8x&>6\tg9.4%Ng99\u0003%F6\u0004.m'+\u001e\u000f|%27^g/p,<d^j89\u00014(Fc9xb)!Kf8k\u001b\u000f|%27^g/p,<d^j89\u0011\u000f\u0001z\"/|#?!X\u0003;{:";
        int last = raw.length();
        int length = 41;
        int start = -1;
        int key = 110;
        boolean second_block = false;

        while (true)
        {
            start += 1;
            char[] chars = raw.substring(start, start + length).toCharArray();

            for (int index = 0; index < chars.length; index += 1)
            {
                int mask;
                switch (index % 7)
                {
                    case 0:
                        mask = 51;
                        break;
                    case 1:
                        mask = 119;
                        break;
                    case 2:
                        mask = 44;
                        break;
                    case 3:
                        mask = 53;
                        break;
                    case 4:
                        mask = 42;
                        break;
                    case 5:
                        mask = 68;
                        break;
                    default:
                        mask = 108;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }

            temp[count++] = new String(chars).intern();
            if ((start += length) < last)
            {
                length = raw.charAt(start);
                continue;
            }

            if (second_block)
                break;

            raw = "@)r'[7\u001a!\u0000fdp\u00170f l'j\u0013?e lt8\u0017:e z S ynk\u0002;s,p`8\u00026deNfj\u0017-n)wc8\u0004;`!{u)B\u0004Z']\u000e=i$p`}\u0004~o$jnn\u0013-!$pc8\u001a7b pd}V=i }l}\u0012";
            last = raw.length();
            length = 31;
            start = -1;
            key = 50;
            second_block = true;
        }

        messages = temp;
    }


}
