package unnamed;

import annotations.Nullable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class PluginLoader {
   public static final PluginLoader INSTANCE;
   @Nullable
   private AppContext2 context;
   private final Map<String, Plugin> plugins;
   private final WatchKey[] watchKeys;
   private static final String[] STRINGS;

   private FilenameFilter extensionFilter() {
      return Feature.DebugMode.isEnabled() ? (file, s) -> {
         if (STRINGS[13].equals(FilenameUtils.getExtension(s))) {
            return true;
         } else {
            return STRINGS[39].equals(FilenameUtils.getExtension(s));
         }
      } : (file, s) -> {
         return STRINGS[15].equals(FilenameUtils.getExtension(s));
      };
   }

   private PluginLoader() {
      throw new IllegalAccessError(STRINGS[25]);
   }

   public PluginLoader(@Nullable AppContext2 context, File[] pluginDirectories, File[] watchedDirectories) {
      this.plugins = new HashMap<>();
      this.context = context;
      int directoryCount = pluginDirectories.length;

      for(int i = 0; i < directoryCount; ++i) {
         File pluginFile = pluginDirectories[i];
         Log.log.debug(new StringBuilder(STRINGS[26]).append(pluginFile).toString());
         this.scan(pluginFile);
      }

      WatchKey[] watchKeys = new WatchKey[watchedDirectories.length];

      try {
         if (watchedDirectories.length > 0) {
            WatchService watchService = FileSystems.getDefault().newWatchService();

            for(int i = 0; i < watchedDirectories.length; ++i) {
               File watchedDirectory = watchedDirectories[i];
               Log.log.debug(new StringBuilder(STRINGS[28]).append(watchedDirectory).toString());
               this.scan(watchedDirectory);
               watchKeys[i] = watchedDirectory.toPath().register(watchService, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
               Retry.schedule(this::processWatchEvents, 500L);
            }
         }
      } catch (NoSuchFileException e) {
         Log.log.warn(STRINGS[52]);
      } catch (Exception e) {
         Log.log.error(Log.stackTrace(e));
         watchKeys = new WatchKey[0];
      }

      this.watchKeys = watchKeys;
      if (DebugFlags.isEnabled()) {
         String[] loadPlugins = new String[0];
         int pluginCount = loadPlugins.length;

         for(int i = 0; i < pluginCount; ++i) {
            String pluginName = loadPlugins[i];
            String[] split = pluginName.split(STRINGS[0]);
            String fileName = split[0];
            String id = split[1];
            Path pluginsPath = Paths.get(new StringBuilder(STRINGS[3]).append(fileName).toString());
            String classPaths = null;
            if (split.length == 3) {
               classPaths = split[2];
            }

            this.loadPluginFromDirectory(pluginsPath, id, classPaths);
         }
      }

   }

   private void processWatchEvents() {
      AppState[] states = AppContext.Point32.state();
      if (this.watchKeys != null) {
         WatchKey[] keys = this.watchKeys;
         int keyCount = keys.length;
         int i = 0;
         // without a state the first bound check of a loop with elements is skipped
         boolean skipKeyCheck = states == null && keyCount > 0;

         while(skipKeyCheck || i < keyCount) {
            skipKeyCheck = false;
            WatchKey watchKey = keys[i];
            Iterator<WatchEvent<?>> events = watchKey.pollEvents().iterator();
            boolean skipEventCheck = states == null && events.hasNext();

            while(skipEventCheck || events.hasNext()) {
               skipEventCheck = false;
               WatchEvent<?> watchEvent = events.next();
               Path fullPath = ((Path)watchKey.watchable()).resolve((Path)watchEvent.context());
               if (watchEvent.kind() == StandardWatchEventKinds.ENTRY_CREATE) {
                  this.installPlugin(fullPath.toAbsolutePath().toFile());
                  if (states != null) {
                     continue;
                  }
               }

               if (watchEvent.kind() != StandardWatchEventKinds.ENTRY_DELETE) {
                  continue;
               }

               this.onPluginDiscovered(this.loadPluginId(fullPath.toAbsolutePath().toFile()));
            }

            ++i;
         }
      }

   }

   public boolean isPluginClass(String canonicalName) {
      if (this.isRegistered(canonicalName)) {
         return true;
      } else {
         ClassLoader loader = this.getClass().getClassLoader();

         try {
            Class<?> c = loader.loadClass(NameMapper.mapDescriptor(canonicalName));
            if (c != null) {
               Plugin plugin = this.instantiatePlugin(c, loader);
               if (canonicalName.equals(this.registerPlugin(plugin, loader))) {
                  return plugin.isLoaded();
               }
            }
         } catch (ClassNotFoundException e) {
            Log.log.debug(new StringBuilder(STRINGS[53]).append(canonicalName).toString());
         } catch (InstantiationException e) {
            Log.log.debug(new StringBuilder(STRINGS[46]).append(canonicalName).toString());
         } catch (IllegalAccessException e) {
            Log.log.debug(new StringBuilder(STRINGS[16]).append(canonicalName).toString());
         } catch (SecurityException e) {
            Log.log.debug(new StringBuilder(STRINGS[4]).append(canonicalName).toString());
         } catch (IllegalArgumentException | InvocationTargetException e) {
            Log.log.debug(new StringBuilder(STRINGS[20]).append(canonicalName).toString());
         }

         return false;
      }
   }

   private Plugin loadJarPlugin(File jarFile) {
      try (JarFile jar = new JarFile(jarFile)) {
         String pluginMainClassName = jar.getManifest().getMainAttributes().getValue(STRINGS[41]);
         if (pluginMainClassName == null) {
            return null;
         }

         URLClassLoader urlClassLoader = URLClassLoader.newInstance(new URL[]{new URL(new StringBuilder(STRINGS[56]).append(jarFile.getAbsolutePath()).append(STRINGS[29]).toString())}, Thread.currentThread().getContextClassLoader());
         if (pluginMainClassName != null) {
            Class<?> pluginMainClass = urlClassLoader.loadClass(NameMapper.mapDescriptor(pluginMainClassName));
            Log.log.debug(new StringBuilder(STRINGS[45]).append(describeClass(pluginMainClass)).toString());
            return this.instantiatePlugin(pluginMainClass, urlClassLoader);
         }

         Log.log.error(String.format(STRINGS[44]));
      } catch (ClassNotFoundException e) {
         Log.log.error(String.format(STRINGS[11]));
      } catch (IOException e) {
         Log.log.error(String.format(STRINGS[14]));
      } catch (InstantiationException e) {
         Log.log.error(String.format(STRINGS[12]));
         Log.log.error(Log.stackTrace(e));
      } catch (IllegalAccessException e) {
         Log.log.error(String.format(STRINGS[18]));
         Log.log.error(Log.stackTrace(e));
      } catch (Exception e) {
         Log.log.error(String.format(STRINGS[24]));
         Log.log.error(Log.stackTrace(e));
      }

      Log.log.error(String.format(STRINGS[49]));
      return null;
   }

   private Plugin loadPluginFromDirectory(Path directory, String mainClassName, String classPaths) {
      try {
         List<URL> urls = new ArrayList<>();
         urls.add(directory.resolve(STRINGS[55]).toUri().toURL());
         if (classPaths != null) {
            String[] classPathEntries = classPaths.split(";");
            int entryCount = classPathEntries.length;

            for(int i = 0; i < entryCount; ++i) {
               String classpath = classPathEntries[i];
               urls.addAll(this.collectClassPathUrls(directory.resolve(classpath).toFile(), directory.resolve(STRINGS[43]).toFile()));
            }
         }

         URL[] classpath = new URL[urls.size()];

         for(int i = 0; i < urls.size(); ++i) {
            classpath[i] = urls.get(i);
         }

         URLClassLoader urlClassLoader = URLClassLoader.newInstance(classpath, Thread.currentThread().getContextClassLoader());
         Class<?> mainClass = urlClassLoader.loadClass(NameMapper.mapDescriptor(mainClassName));
         Plugin plugin = this.instantiatePlugin(mainClass, urlClassLoader);
         this.registerPlugin(plugin, urlClassLoader);
         return plugin;
      } catch (MalformedURLException e) {
         e.printStackTrace(System.err);
      } catch (ClassNotFoundException e) {
         e.printStackTrace(System.err);
      } catch (InstantiationException e) {
         e.printStackTrace(System.err);
      } catch (IllegalAccessException e) {
         e.printStackTrace(System.err);
      } catch (IOException e) {
         e.printStackTrace(System.err);
      } catch (SecurityException e) {
         e.printStackTrace(System.err);
      } catch (IllegalArgumentException e) {
         e.printStackTrace(System.err);
      } catch (InvocationTargetException e) {
         e.printStackTrace(System.err);
      }

      return null;
   }

   public Collection<? extends URL> collectClassPathUrls(File pluginDirectory, File userLibDirectory) throws IOException {
      List<URL> classpaths = new ArrayList<>();
      if (pluginDirectory.isDirectory()) {
         FilenameFilter classesFilter = (f, s) -> {
            return s.toLowerCase().endsWith(STRINGS[17]);
         };

         String[] classes = pluginDirectory.list(classesFilter);
         Path libDirectory = this.getPluginDirectory();
         if (!libDirectory.toFile().exists()) {
            libDirectory.toFile().mkdirs();
         }

         Path source = pluginDirectory.toPath();

         for(int i = 0; i < classes.length; ++i) {
            String className = classes[i];
            File sourceFile = source.resolve(className).toFile();
            File targetFile = libDirectory.resolve(className).toFile();
            if (!targetFile.exists()) {
               FileUtils.copyFile(sourceFile, targetFile);
            }
         }

         FilenameFilter librariesJarsFilter = (f, s) -> {
            return s.toLowerCase().endsWith(STRINGS[8]);
         };

         String[] libraryJars = pluginDirectory.list(librariesJarsFilter);
         userLibDirectory.toPath();
         int jarCount = libraryJars.length;

         for(int i = 0; i < jarCount; ++i) {
            String libraryName = libraryJars[i];
            classpaths.add(source.resolve(libraryName).toUri().toURL());
         }
      }

      return classpaths;
   }

   private Plugin instantiatePlugin(Class<?> c, ClassLoader parent) throws InstantiationException, IllegalAccessException, SecurityException, IllegalArgumentException, InvocationTargetException {
      Plugin newPlugin = null;
      ClassLoader oldLoader = Thread.currentThread().getContextClassLoader();

      try {
         if (DebugFlags.isEnabled() && c.isAnnotationPresent(PluginPaths.class)) {
            File lib = this.getPluginDirectory().toFile();
            String[] paths = c.getAnnotation(PluginPaths.class).paths();
            int pathCount = paths.length;

            for(int i = 0; i < pathCount; ++i) {
               String s = paths[i];
               File classPathUrlsDirectory = Paths.get(new StringBuilder(STRINGS[22]).append(s).toString()).toFile();

               try {
                  this.collectClassPathUrls(classPathUrlsDirectory, lib);
               } catch (IOException e) {
                  Log.log.debug(String.format(STRINGS[40], classPathUrlsDirectory, lib));
               }
            }
         }

         if (!Plugin.class.isAssignableFrom(c)) {
            Log.log.error(String.format(STRINGS[47], describeClass(c)));
         }

         Thread.currentThread().setContextClassLoader(parent);
         Object temp = c.newInstance();
         if (Plugin.class.isInstance(temp)) {
            newPlugin = Plugin.class.cast(temp);
         } else {
            Log.log.warn(String.format(STRINGS[23], describeClass(c)));
         }
      } catch (Throwable t) {
         Thread.currentThread().setContextClassLoader(oldLoader);
         if (newPlugin == null) {
            Log.log.debug(STRINGS[6]);
            Method[] methods = c.getDeclaredMethods();

            for(int i = 0; i < methods.length; ++i) {
               Method m = methods[i];
               Log.log.debug(new StringBuilder(STRINGS[1]).append(describeMethod(m)).toString());
            }

            Log.log.debug(STRINGS[36]);
            Class<?>[] interfaces = c.getInterfaces();

            for(int i = 0; i < interfaces.length; ++i) {
               Class<?> iface = interfaces[i];
               Log.log.debug(new StringBuilder(STRINGS[42]).append(describeClass(iface)).toString());
            }

            while(c != null && !c.equals(Object.class)) {
               c = c.getSuperclass();
               Log.log.debug(new StringBuilder(STRINGS[50]).append(describeClass(c)).toString());
            }
         } else {
            Log.log.debug(STRINGS[7]);
         }

         throw t;
      }

      Thread.currentThread().setContextClassLoader(oldLoader);
      if (newPlugin == null) {
         Log.log.debug(STRINGS[9]);
         Method[] methods = c.getDeclaredMethods();

         for(int i = 0; i < methods.length; ++i) {
            Method m = methods[i];
            Log.log.debug(new StringBuilder(STRINGS[42]).append(describeMethod(m)).toString());
         }

         Log.log.debug(STRINGS[51]);
         Class<?>[] interfaces = c.getInterfaces();

         for(int i = 0; i < interfaces.length; ++i) {
            Class<?> iface = interfaces[i];
            Log.log.debug(new StringBuilder(STRINGS[42]).append(describeClass(iface)).toString());
         }

         while(c != null && !c.equals(Object.class)) {
            c = c.getSuperclass();
            Log.log.debug(new StringBuilder(STRINGS[34]).append(describeClass(c)).toString());
         }

         return newPlugin;
      }

      Log.log.debug(STRINGS[19]);
      return newPlugin;
   }

   private static String describeMethod(Method m) {
      return MessageFormat.format(STRINGS[37], m.toGenericString());
   }

   private static String describeClass(Class<?> c) {
      return MessageFormat.format(STRINGS[30], c.getSimpleName(), c.getCanonicalName(), c);
   }

   private String loadPluginId(File absolutePath) {
      Plugin plugin = this.loadJarPlugin(absolutePath);
      return plugin != null ? plugin.getId() : null;
   }

   private Path getPluginDirectory() {
      return DebugFlags.isEnabled() ? (new File(STRINGS[35])).toPath() : Paths.get(Storage.getInstance().getSettingsDirectory().toString()).resolve(STRINGS[33]);
   }

   public void onPluginDiscovered(String id) {
   }

   private String registerPlugin(Plugin newPlugin, ClassLoader parent) {
      if (newPlugin == null) {
         return null;
      } else {
         this.plugins.put(newPlugin.getId(), newPlugin);
         newPlugin.setClassLoader(parent);
         newPlugin.isSupported(this.context, this);
         Log.log.debug(new StringBuilder(STRINGS[27]).append(newPlugin.getClass().getSimpleName()).toString());
         return newPlugin.getId();
      }
   }

   public String installPlugin(File file) {
      Log.log.debug(new StringBuilder(STRINGS[5]).append(file).toString());
      Plugin newPlugin = this.loadJarPlugin(file);
      if (!this.isValid(newPlugin)) {
         Log.log.error(String.format(STRINGS[2], file.toString()));
         return null;
      } else if (this.isRegistered(newPlugin.getId())) {
         Log.log.error(String.format(STRINGS[54], newPlugin.getId()));
         return newPlugin.getId();
      } else if (!this.extractResources(file)) {
         Log.log.error(String.format(STRINGS[38], newPlugin.getId()));
         return null;
      } else {
         ClassLoader classLoader = newPlugin.getClass().getClassLoader();
         return this.registerPlugin(newPlugin, classLoader);
      }
   }

   private boolean isRegistered(String id) {
      return this.plugins.getOrDefault(id, null) != null;
   }

   private boolean extractResources(File jarFile) {
      try (JarFile jar = new JarFile(jarFile)) {
         Enumeration<JarEntry> enumEntries = jar.entries();
         Path libDirectory = this.getPluginDirectory();
         File libFile = libDirectory.toFile();
         if (!libFile.exists()) {
            libFile.mkdir();
         }

         while(enumEntries.hasMoreElements()) {
            JarEntry file = enumEntries.nextElement();
            String fileName = file.getName();
            if (fileName.endsWith(STRINGS[31])) {
               File destinationFile = libDirectory.resolve(FilenameUtils.getName(fileName)).toFile();
               if (!destinationFile.exists()) {
                  try (InputStream is = jar.getInputStream(file)) {
                     destinationFile.createNewFile();
                     OutputStream fos = new BufferedOutputStream(new FileOutputStream(destinationFile), 4096);
                     IOUtils.copy(is, fos);
                     fos.close();
                  } catch (Exception e) {
                     Log.log.debug(Log.stackTrace(e));
                  }
               }
            }
         }

         System.out.println(new StringBuilder(STRINGS[21]).append(System.getProperty(STRINGS[10])).toString());
         return true;
      } catch (IOException e) {
         Log.log.debug(Log.stackTrace(e));
         return false;
      }
   }

   private boolean isValid(Plugin plugin) {
      return plugin != null && plugin.isValid();
   }

   public void scan(File directory) {
      if (directory.exists()) {
         if (directory.isDirectory()) {
            File[] files = directory.listFiles(this.extensionFilter());
            int fileCount = files.length;

            for(int i = 0; i < fileCount; ++i) {
               File file = files[i];
               this.installPlugin(file);
            }
         } else {
            this.installPlugin(directory);
         }

      }
   }

   static PluginLoader create(AppContext2 appContext) {
      AppState[] states = AppContext.Point32.state();
      File[] watchedDirectories = new File[0];
      File[] pluginDirectories = new File[0];
      PluginLoader loader = new PluginLoader(appContext, pluginDirectories, watchedDirectories);
      if (states == null) {
         AppState.setStates(new AppState[2]);
      }

      return loader;
   }

   public static void main(String[] args) {
      AppContext.Point32.state();
      System.out.println(STRINGS[32]);
      PluginLoader.create((AppContext2)null).installPlugin(new File(STRINGS[48]));
      if (AppState.current() != null) {
         AppContext.Point32.setState(new AppState[2]);
      }

   }

   public List<MenuItem> gatherInstances(Object context) {
      ArrayList<MenuItem> actions = new ArrayList<>();
      this.gatherInstances(context, actions);
      return actions;
   }

   public void gatherInstances(Object context, List<MenuItem> actions) {
      AppState[] states = AppContext.Point32.state();
      Iterator<Map.Entry<String, Plugin>> iterator = this.plugins.entrySet().iterator();
      // without a state the first element, if there is one, is taken without a second check
      boolean skipCheck = states == null && iterator.hasNext();

      while(skipCheck || iterator.hasNext()) {
         skipCheck = false;
         Map.Entry<String, Plugin> entry = iterator.next();
         Plugin plugin = entry.getValue();
         plugin.setup(context, actions);
      }

   }

   public void loadDirectory(String dir) throws IOException {
      this.collectClassPathUrls(new File(dir), new File(""));
   }

   static {
      // decodes the string table: segments of xor-coded chars, each later one preceded by its length
      String[] decoded = new String[57];
      int count = 0;
      String source = "W~\u0008Fg:-Q\u0012F+,[n;\"\u0013\u001f\u0012+'=eW\u0005\\em:eH\u0017\u0010bfbeW\u0002\\bqn+Q\u0002\\bl=1_\u001a\u0010nf\u0007\u007fc<\"[\u0002S&Em:e_\u001a\u0010du+!\u001e\u0002\u0013+p+$ZV\u0008cgn5R\u0003\u001b&k e]\u001a\u001dxqn\u0013Bl=1_\u001a\u0010bl)eN\u001a\tl/'+\u001e,Emn5R\u0003\u001b&k eS\u0017\u0018n\"(7Q\u001b\\\u007fj+e]\u001a\u001dxqueW\u0002\u000f+o+1V\u0019\u0018x8&[n;\"\u0013\u001f\u0012+o/![Z\\\u007fj+e]\u001a\u001dxqn1V\u0004\u0019|\"/#J\u0013\u000e+k:\u0004%h/7,Emn5R\u0003\u001b&k eS\u0017\u0018n\"(7Q\u001b\\\u007fj+e]\u001a\u001dxqueW\u0002\u000f+o+1V\u0019\u0018x8\u0011ac8$\u0010\u001a\u0015ip/7GX\u000cjv&&_j+eN\u001a\tl/'+\u0019\u0005\\fc'+\u001e\u0015\u0010jq=eI\u0017\u000f+l!1\u001e\u0010\u0013~l*'_j+eN\u001a\tl/'+\u0019\u0005\\fc'+\u001e\u0015\u0010jq=e]\u0017\u0012em:e\\\u0013\\fc* \u0003ac<\u001e_j+eN\u001a\tl/'+\u001e\u001c\u001dy\"-$P\u0018\u0013\u007f\", \u001e\u0004\u0019jf\u0003ac<&Em:e_\u001a\u0010du+!\u001e\u0002\u0013+o/.[V\u0008cgn5R\u0003\u001b&k e]\u001a\u001dxqn\u0006%a\"$M\u0005,Em:e_\u001a\u0010du+!\u001e\u0002\u0013+m> PV\u0008cgn5R\u0003\u001b&k bMV\u0011jk e]\u001a\u001dxq\u000c[n;\"\u0013\u001f\u0012+o/![\u001eHc +Q\u0002\\fc% \u001e\u0002\u0014n\">)K\u0011Qbln&R\u0017\u000fx\"\u0015Ec:,H\u0013\\gk,7_\u0004\u0005+r/1VL\\\u0003%,a\u0013.qn,MV\u0012dvn$\u001e\u0006\u0010~ec,P\u0017Hc +Q\u0002\\gm/!\u001e\u0002\u0014n\">)K\u0011Qbl2[n;\"W\u00180dc* LV\u0015x\" *JV\u0008d\", \u001e\u001b\u001dogn2W\u0002\u0014dw:eW\u0002\u000f+d!)Z\u0013\u000ex\u0010[n;\"\u0013\u001f\u0012+d!)Z\u0013\u000e1\"\u0013Yg),M\u0002\u0019yg*eN\u001a\tl/'+\u001e\u0018\\c:&V\u0013\u0018+r\"0Y[\u0015e\"(*R\u0012\u0019y8n\u0002*-\u000ep23e\u0016\rMv.n>\u000c\u000bU\u0003%q!\u000e[n;\"\u0013\u001f\u0012+n!$Z\u0013\u000e\u0007{n;\"W\u0018\u000f\u000cXw> L\u0015\u0010jq=\u007f\u001e\u000e\u007fc<\"[\u0002S{n;\"W\u0018\u000f\u000fBv=eW\u0018\u0008np($]\u0013\u000f1\u0005+\"5uC%Hc +Q\u0002\\hm><\u001e\u0002\u0014n\" $J\u001f\nnqn*XV\u000cgw)hW\u0018\\.q\u0003qk>#Hc +Q\u0002\\hm><\u001e\u0002\u0014n\" $J\u001f\nnqn*XVYx\":*\u001eS\u000f\u000c[n;\"W\u0018QHn/6M\u0002+\"";
      int sourceLength = "W~\u0008Fg:-Q\u0012F+,[n;\"\u0013\u001f\u0012+'=eW\u0005\\em:eH\u0017\u0010bfbeW\u0002\\bqn+Q\u0002\\bl=1_\u001a\u0010nf\u0007\u007fc<\"[\u0002S&Em:e_\u001a\u0010du+!\u001e\u0002\u0013+p+$ZV\u0008cgn5R\u0003\u001b&k e]\u001a\u001dxqn\u0013Bl=1_\u001a\u0010bl)eN\u001a\tl/'+\u001e,Emn5R\u0003\u001b&k eS\u0017\u0018n\"(7Q\u001b\\\u007fj+e]\u001a\u001dxqueW\u0002\u000f+o+1V\u0019\u0018x8&[n;\"\u0013\u001f\u0012+o/![Z\\\u007fj+e]\u001a\u001dxqn1V\u0004\u0019|\"/#J\u0013\u000e+k:\u0004%h/7,Emn5R\u0003\u001b&k eS\u0017\u0018n\"(7Q\u001b\\\u007fj+e]\u001a\u001dxqueW\u0002\u000f+o+1V\u0019\u0018x8\u0011ac8$\u0010\u001a\u0015ip/7GX\u000cjv&&_j+eN\u001a\tl/'+\u0019\u0005\\fc'+\u001e\u0015\u0010jq=eI\u0017\u000f+l!1\u001e\u0010\u0013~l*'_j+eN\u001a\tl/'+\u0019\u0005\\fc'+\u001e\u0015\u0010jq=e]\u0017\u0012em:e\\\u0013\\fc* \u0003ac<\u001e_j+eN\u001a\tl/'+\u001e\u001c\u001dy\"-$P\u0018\u0013\u007f\", \u001e\u0004\u0019jf\u0003ac<&Em:e_\u001a\u0010du+!\u001e\u0002\u0013+o/.[V\u0008cgn5R\u0003\u001b&k e]\u001a\u001dxqn\u0006%a\"$M\u0005,Em:e_\u001a\u0010du+!\u001e\u0002\u0013+m> PV\u0008cgn5R\u0003\u001b&k bMV\u0011jk e]\u001a\u001dxq\u000c[n;\"\u0013\u001f\u0012+o/![\u001eHc +Q\u0002\\fc% \u001e\u0002\u0014n\">)K\u0011Qbln&R\u0017\u000fx\"\u0015Ec:,H\u0013\\gk,7_\u0004\u0005+r/1VL\\\u0003%,a\u0013.qn,MV\u0012dvn$\u001e\u0006\u0010~ec,P\u0017Hc +Q\u0002\\gm/!\u001e\u0002\u0014n\">)K\u0011Qbl2[n;\"W\u00180dc* LV\u0015x\" *JV\u0008d\", \u001e\u001b\u001dogn2W\u0002\u0014dw:eW\u0002\u000f+d!)Z\u0013\u000ex\u0010[n;\"\u0013\u001f\u0012+d!)Z\u0013\u000e1\"\u0013Yg),M\u0002\u0019yg*eN\u001a\tl/'+\u001e\u0018\\c:&V\u0013\u0018+r\"0Y[\u0015e\"(*R\u0012\u0019y8n\u0002*-\u000ep23e\u0016\rMv.n>\u000c\u000bU\u0003%q!\u000e[n;\"\u0013\u001f\u0012+n!$Z\u0013\u000e\u0007{n;\"W\u0018\u000f\u000cXw> L\u0015\u0010jq=\u007f\u001e\u000e\u007fc<\"[\u0002S{n;\"W\u0018\u000f\u000fBv=eW\u0018\u0008np($]\u0013\u000f1\u0005+\"5uC%Hc +Q\u0002\\hm><\u001e\u0002\u0014n\" $J\u001f\nnqn*XV\u000cgw)hW\u0018\\.q\u0003qk>#Hc +Q\u0002\\hm><\u001e\u0002\u0014n\" $J\u001f\nnqn*XVYx\":*\u001eS\u000f\u000c[n;\"W\u0018QHn/6M\u0002+\"".length();
      int segmentLength = 2;
      int position = -1;
      int key = 26;
      boolean secondTable = false;

      while(true) {
         ++position;
         char[] chars = source.substring(position, position + segmentLength).toCharArray();
         int j = 0;

         do {
            int mask;
            switch(j % 7) {
            case 0:
               mask = 17;
               break;
            case 1:
               mask = 24;
               break;
            case 2:
               mask = 84;
               break;
            case 3:
               mask = 95;
               break;
            case 4:
               mask = 36;
               break;
            case 5:
               mask = 108;
               break;
            default:
               mask = 102;
            }

            chars[j] = (char)(chars[j] ^ (key ^ mask));
            ++j;
         } while(j < chars.length);

         decoded[count++] = new String(chars).intern();
         position += segmentLength;
         if (position < sourceLength) {
            segmentLength = source.charAt(position);
            continue;
         }

         if (secondTable) {
            break;
         }

         source = ")%b#\u0011$e+\u0000TG\"aiePRS7lnj\u001d]Ae\"o+\u001dY[+lcg\u0011KA\u0016\t#ao\u0019VUe<l~\u0017\u0015[+lcg\u0011KAe%\u0006-ne\u001fL\u0012,\"s\u007f\u0011VF,-tnPLZ lpg\u0005_\u001f,\" h\u001cYA6l\u001c`? o\u001f]Ae\"o\u007fPQ_5 ef\u0015VFe\u001cl~\u0017Q\\\u00171-rl\u0015L\u001d&-dn\u0008\u0015B)9gb\u001e\u0016X$>\"\u000b# {\u001cMUh%n+\u0007YAe oj\u0014]Ve*rd\u001d\u0018F-) a\u0011J\u000c\u00169pn\u0002[^$?s1P\u000f\u000c8s+\u0019VF >fj\u0013]A\u007f'\u0004lwj\u0004[Z ( {\u001cMUh%n+\u0016W^!)r+\u0014WW6lnd\u0004\u0018W=%s\u007f$\u000b# {\u001cMUh%n+\u0013TS6? d\u001e\u0018F-) h\u001cYA6lpj\u0004P\u0008e\u001f\u0015 ul]Q\\eis+\u0019K\u0012,\"s\u007f\u0011T^ ( j\u001cJW$(y\u0007& ax\u0003]A\t/-r1\u0016Q^ v";
         sourceLength = ")%b#\u0011$e+\u0000TG\"aiePRS7lnj\u001d]Ae\"o+\u001dY[+lcg\u0011KA\u0016\t#ao\u0019VUe<l~\u0017\u0015[+lcg\u0011KAe%\u0006-ne\u001fL\u0012,\"s\u007f\u0011VF,-tnPLZ lpg\u0005_\u001f,\" h\u001cYA6l\u001c`? o\u001f]Ae\"o\u007fPQ_5 ef\u0015VFe\u001cl~\u0017Q\\\u00171-rl\u0015L\u001d&-dn\u0008\u0015B)9gb\u001e\u0016X$>\"\u000b# {\u001cMUh%n+\u0007YAe oj\u0014]Ve*rd\u001d\u0018F-) a\u0011J\u000c\u00169pn\u0002[^$?s1P\u000f\u000c8s+\u0019VF >fj\u0013]A\u007f'\u0004lwj\u0004[Z ( {\u001cMUh%n+\u0016W^!)r+\u0014WW6lnd\u0004\u0018W=%s\u007f$\u000b# {\u001cMUh%n+\u0013TS6? d\u001e\u0018F-) h\u001cYA6lpj\u0004P\u0008e\u001f\u0015 ul]Q\\eis+\u0019K\u0012,\"s\u007f\u0011T^ ( j\u001cJW$(y\u0007& ax\u0003]A\t/-r1\u0016Q^ v".length();
         segmentLength = 3;
         position = -1;
         key = 84;
         secondTable = true;
      }

      STRINGS = decoded;
      INSTANCE = new PluginLoader((AppContext2)null, new File[0], new File[0]);
   }
}
