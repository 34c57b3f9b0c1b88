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
		String data = "";
		int dataLength = "".length();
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
					data = "";
					dataLength = "".length();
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
		requiredFileName = IconFactory.getRequiredFileName();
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
                Log.log.debug(Log.stackTraceOf(e));
            }
        } else {
            try {
                URI uri = Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI();
                System.out.println(strings[54] + uri);

                File jarFile = Paths.get(uri).toFile();
                System.out.println(strings[94] + jarFile.toString() + "");
                try (JarFile jar = new JarFile(jarFile);) {
                    BuildInfo2.parseManifest(jar.getManifest());
                } catch (IOException e) {
                    Log.log.debug(Log.stackTraceOf(e));
                }
            } catch (URISyntaxException e) {
                Log.log.debug(Log.stackTraceOf(e));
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
        		Log.log.error(Log.stackTraceOf(x));
        	} else {
        		System.err.println(Log.stackTraceOf(x));
        	}

        	//show a detailed exception dialog
			runner.showDialog(new Messages(strings[100], Log.stackTraceOf(x)), new Messages(strings[132]), Severity.ERROR, null);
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
				runner.showDialog(new Messages(strings[103]), new Messages(strings[58]), Severity.ERROR, IconFactory.getIcon());
				return finish(LaunchResult.PROJECT_SECURITY, license);
			}
			
			if (!security.isValidFor(session.getUserId())) {
				runner.showDialog(new Messages(strings[37]), new Messages(strings[155]), Severity.ERROR, IconFactory.getLogo());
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
                runner.showDialog(new Messages(strings[102]), new Messages(strings[91]), Severity.ERROR, IconFactory.getIcon());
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
    			String newPropertyString = propertyString.substring(0, propertyString.indexOf(requiredFileName) - 1) + "" + requiredFileName  ;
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
			runner.showMessage(new Messages(strings[64]), new Messages(strings[77]), Severity.ERROR, IconFactory.getLogo());
			return LaunchResult.LICENCE_REJECTED;
		}
		
		if (!Feature.ProtectedProjectReading.isEnabled() && buildInfo.hasProtectedContent()) {
			runner.showMessage(new Messages(strings[10]), new Messages(strings[147]), Severity.ERROR, IconFactory.getLogo());
			return LaunchResult.LICENCE_REJECTED;
		}
		
		if (!Feature.MSCREATOR.isEnabled() && runner.usesMsCreator()) {
			runner.showMessage(new Messages(strings[116]), new Messages(strings[135]), Severity.ERROR, IconFactory.getLogo());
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
			Log.log.error(Log.stackTraceOf(e));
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
						double longitude = CollectionUtils.parseDouble(args[++i].replace("", ""));
						double latitude = CollectionUtils.parseDouble(args[++i].replace("", ""));
						optsMap.put(strings[25],
								String.format(strings[30], CollectionUtils.round(longitude, 5), CollectionUtils.round(latitude, 5)));
					}
				} catch (Throwable t) {
					System.err.print(Log.stackTraceOf(t));
					System.err.println();
				}
			} else if (key.equals(strings[3])) {
				optsMap.put(ROOT_OPTION, strings[136]);
			} else if (key.equals(strings[45])) {
				optsMap.put(strings[140], strings[136]);
			} else if (key.equals(strings[60])) {
				try {
					if (i < args.length -3) {
						double longtude = CollectionUtils.parseDouble(args[++i].replace("", ""));
						double latitude = CollectionUtils.parseDouble(args[++i].replace("", ""));
						double area= CollectionUtils.parseDouble(args[++i].replace("", ""));
						optsMap.put(strings[154],
								String.format(strings[81], CollectionUtils.round(longtude, 5), CollectionUtils.round(latitude, 5), CollectionUtils.round(area, 5)));
					}
				} catch (Throwable t) {
					System.err.print(Log.stackTraceOf(t));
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
