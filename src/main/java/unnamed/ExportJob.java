package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import geometry.Transform;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class ExportJob
{
    public static final Path baseDir;
    private static final String[] strings;
    public Storage settings;

    @NonNull
    public java.io.File sourceFile;
    public Camera options;
    public String format;

    public java.util.Date timestamp;

    public String owner;
    public String sessionId;
    private java.util.Map<java.nio.file.Path, java.nio.file.Path> extraFiles;
    @Nullable
    public java.io.File targetDir;

    public ChildSelector project;
    private boolean relocate;
    private boolean verify;

    public boolean compressed;

    @Nullable
    public String tag;

    public String version;

    private boolean done;
    @Deprecated
    public BiConsumer<Float, String> progressListener;


    @Nullable
    public Transform report;
    private String logText;

    private byte[] payload;
    public boolean keepOriginal = false;

    /**
     * Gets payload.
     *
     * @return the payload
     */
    public byte[] getPayload() {
        return payload;
    }

    /**
     * Sets payload.
     *
     * @param payload the payload
     */
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    /**
     * Add extra file.
     *
     * @param file       the file to copy into the output directory
     * @param targetPath the path whose parent is the sub directory inside the output directory
     */
    public void addExtraFile(@NonNull Path file, Path targetPath) {
        this.extraFiles.put(file, targetPath);
    }

    @NonNull
    public StyleSheet2 reporter;

    /**
     * Instantiates a new Export job.
     */
    public ExportJob() {
        this.sessionId = Settings4.getTertiaryLabel();
        this.extraFiles = new HashMap<>();
        this.reporter = PanelCallback.create(null, strings[20], -1F);
        this.relocate = true;
        this.verify = true;
    }

    public ExportJob(ChildSelector project, Storage settings, java.io.File file, java.io.File targetDirectory, Camera options, BiConsumer<Float, String> listener, boolean compressed, String tag, String sessionId, String format, String owner, java.util.Date timestamp, String dataformat, boolean done, Transform report) {
        this();
        this.project = project;
        this.settings = settings;
        this.sourceFile = Objects.requireNonNull(file);
        this.targetDir = targetDirectory;
        this.options = options;
        this.progressListener = listener;
        this.compressed = compressed;
        this.tag = tag;
        this.sessionId = sessionId;
        this.format = format;
        this.owner = owner;
        this.timestamp = timestamp;
        this.version = dataformat;
        this.setDone(done);
        this.report = report;
    }

    /**
     * Instantiates a new Export job.
     *
     * @param project              the project
     * @param payload              the payload
     * @param settings             the settings
     * @param reportFile           the report file
     * @param targetDirectory      the target directory
     * @param options              the options
     * @param progressListener     the progress listener
     * @param compressFile         the compress file
     * @param reportLabel          the report label
     * @param applicationSessionId the application session id
     * @param username             the username
     * @param buildTimestamp       the build timestamp
     * @param buildVersion         the build version
     * @param report               the report
     */
    public ExportJob(ChildSelector project, byte[] payload, Storage settings,
                     java.io.File reportFile, java.io.File targetDirectory, Camera options, BiConsumer<Float, String> progressListener,
                     boolean compressFile, String reportLabel, String applicationSessionId, String username, java.util.Date buildTimestamp, String buildVersion, Transform report) {

        this();

        this.project = project;
        this.payload = payload;
        this.settings = settings;
        this.sourceFile = Objects.requireNonNull(reportFile);
        this.targetDir = targetDirectory;
        this.options = options;
        this.progressListener = progressListener;
        this.compressed = compressFile;
        this.tag = reportLabel;
        this.sessionId = applicationSessionId;
        this.owner = username;
        this.timestamp = buildTimestamp;
        this.version = buildVersion;
        this.report = report;
    }

    /**
     * Execute boolean.
     *
     * @return the boolean
     */
    public boolean execute() {
        String flag = ControlFlag.get();
        boolean result = false;
        if (this.project instanceof ItemBuilder vc) {
            vc.initProgress(new AtomicLong(0), 1);
        }

        this.initLog();
        CompletableFuture<Boolean> future = this.runAsync();

        try {
            result = future.get();
            if (result) {
                this.reporter.info(strings[32]);
                // without a control flag a success ends here
                if (flag == null) {
                    return result;
                }
            }
            this.reporter.info(strings[8]);
        } catch (InterruptedException e) {
            var msg = Arrays.toString(e.getStackTrace());
            this.reporter.error(msg);
            Thread.currentThread().interrupt();

        } catch (ExecutionException e) {
            var msg = Log.stackTrace(e);
            this.reporter.error(msg);
        }
        return result;
    }

    private void initLog() {
        if (this.getLogText() == null && this.project != null) {
            this.setLogText(buildHeader());
            this.logReport();
        }
    }

    /**
     * Log report.
     */
    public void logReport() {
        Transform matrix = null;
        if(options != null) {
            matrix = options.getTransform(false);
        }
        if (matrix != null) {
            this.appendLog(strings[33] + MatOps.format(matrix) + strings[13]);
        }
        if (this.report != null) {
            this.appendLog(strings[4] + MatOps.format(this.report) + strings[11]);
        }
    }

    @NonNull
    private String buildHeader() {
        if (this.settings == null) {
            this.settings = Storage.getDefault();
        }
        String project = this.settings.getProject();
        String projektKennung = this.settings.getProjectId();
        String timeLabel = DateFormatter.format(this.timestamp, strings[22]);

        String packageName = Settings4.getSecondaryLabel();

        String licenceType = LevelValidator.getInstance().getLicenceType();
        String result = "";
        result += strings[16] + this.version + strings[19] + packageName + strings[11];
        result += strings[27] + licenceType + strings[11];
        result += strings[24] + project + strings[11];

        result += strings[30] + this.owner + strings[11];
        result += strings[6] + projektKennung + strings[11];
        result += strings[5] + timeLabel + strings[11];
        if (this.options != null) {
            result += strings[25] + this.options.getInfo() + strings[11];
            result += strings[23] + this.options.getDetails(true) + strings[11];
        }
        result += strings[10] + this.project.getName() + strings[11] + strings[18] + this.project.getDescription() +
                strings[11];
        // both missing dates fall back to the same current time
        Date now = new Date();
        Date created = this.project.getCreationDate();
        result += strings[21] + (created != null ? created : now).getTime() + strings[11];
        result += strings[3] +
                (this.project.getModificationDate() != null ? this.project.getModificationDate() : now).getTime() +
                strings[11] + strings[14] + Feature.Sharing2All.getLabel() +
                strings[11] + strings[12] + (this.tag != null ? this.tag : "") + strings[11];
        result += strings[9] + this.sessionId + strings[11];
        return result;
    }


    private CompletableFuture<Boolean> runAsync() {

        return CompletableFuture.supplyAsync(this::exportFile);
    }


    private boolean exportFile() {
        ControlFlag.get();
        if (this.project == null) {
            return false;
        }

        // Initialize context
        AppContext2 context = AppContext2.getInstance();

        if (this.progressListener == null) {
            this.progressListener = this.reporter;
        }
        // Prepare file paths
        final EntryFilter exporter = ReportExporter.REPORT_FILTER;

        String baseName = FilenameUtils.getBaseName(this.sourceFile.getName());
        String extension = FilenameUtils.getExtension(this.sourceFile.getName());
        if (CollectionUtils.isBlank(extension)) {
            ReportExporter.FALLBACK_FILTER.init();
        }

        File targetDirectory = this.sourceFile.getParentFile();

        if (this.targetDir != null && !this.targetDir.getAbsolutePath().equals("")) {
            targetDirectory = this.targetDir;
        }

        File outputDirectory = new File(targetDirectory, baseName);

        Checks.prepareDirectory(outputDirectory.toPath(), false);


        if (this.payload == null) {
            String projectName = context != null ? context.getProjectName() : "";

            this.payload = ReportWriter.write(
                    this.project, true, this.project instanceof Bounds2,
                    projectName, outputDirectory.toPath(), baseName, exporter, sessionId, format,
                    context, this.compressed,
                    this.progressListener, this.keepOriginal, this.isDone(), false);


            if (this.payload == null) {

                this.reporter.error(strings[2]);
                Log.log.error(strings[17]);
                return false;
            }
        }

        File targetFile = new File(outputDirectory, exporter.getFileName(baseName, false));

        try (FileOutputStream fos = new FileOutputStream(targetFile)) {
            fos.write(this.payload);
        } catch (FileNotFoundException e) {

            this.reporter.error(strings[7]);

            Log.log.error(Log.stackTrace(e));
            return false;
        } catch (IOException e) {

            this.reporter.error(strings[1]);

            Log.log.error(Log.stackTrace(e));
            return false;
        }

        try {
            if (this.relocate) {
                if (extraFiles.size() > 0) {
                    for (var entry : extraFiles.entrySet()) {
                        Path key = entry.getKey();
                        Path outDir = entry.getValue();
                        Path subDir = outDir.getParent();
                        copyFileTo(key, outputDirectory.toPath(), subDir);
                    }
                } else {
                    collectRelocations(project, this.sourceFile, outputDirectory, this.verify);
                }
            }

            //Metadaten dazu
            ReportWriter.writeMetadata(this.project, outputDirectory);
        } catch (Exception ex) {

            if (this.reporter != null) {
                this.reporter.error(strings[0]);
            }
            Log.log.error(Log.stackTrace(ex));
            return false;
        }

        return verifyAndMove(this.sourceFile, this.getLogText(), outputDirectory, this.reporter);
    }

    /**
     * Copy file to path.
     *
     * @param sourceFile the source file
     * @param targetRoot the target root
     * @param targetDir  the sub directory inside the target root
     * @return the path
     */
    public static Path copyFileTo(@NonNull Path sourceFile, @NonNull Path targetRoot, Path targetDir) {

        File in = sourceFile.toFile();
        Path out = null;
        if (in.exists()) {

            String filename = in.getName();

            if (targetDir != null) {
                out = targetDir.resolve(filename);
            } else {
                out = Paths.get(filename);
            }

            Path out2 = targetDir != null ? targetRoot.resolve(targetDir) : targetRoot;
            Path out3 = targetRoot.resolve(out);
            try {
                Checks.createDirectories(out2);
                FileUtils.copyFile(in, out3.toFile());

            } catch (Exception ex) {
                Log.log.error(strings[26] + sourceFile + strings[31] + out3);
            }
        }
        return out;
    }


    /**
     * Collects the relocations of the project and its children.
     *
     * @param builder         der exportierende child
     * @param sourceFile      Quelldatei
     * @param targetDirectory Zielverzeichnis
     * @param printVersion    flag passed on to each child
     * @return Map the collected relocations
     */
    private static Map<Path, Path> collectRelocations(@NonNull ChildSelector builder, @NonNull File sourceFile, @NonNull File targetDirectory, boolean printVersion) {
        String flag = ControlFlag.get();
        Map<Path, Path> relocations = new HashMap<>();
        if (builder instanceof Bounds2 child) {
            child.collectRelocations(relocations, sourceFile, targetDirectory.toPath(), baseDir, printVersion);
            if (flag == null) {
                return relocations;
            }
        }
        if (builder instanceof ItemBuilder vc) {
            vc.forEachChild(child -> child.collectRelocations(relocations, sourceFile, targetDirectory.toPath(), baseDir, printVersion));
        }
        return relocations;
    }

    private static boolean verifyAndMove(@NonNull File sourceFile, String logText, @NonNull File outputDir, StyleSheet2 reporter) {
        boolean moved = true;
        EntryFilterImpl exporter = new EntryFilterImpl(FilenameUtils.getExtension(sourceFile.getName()));
        if (CollectionUtils.isInvalid(exporter)) {
            exporter = ReportExporter.FALLBACK_FILTER;
        }

        File parentDir = sourceFile.getParentFile();
        Boolean valid = ArchivePacker.pack(outputDir.toPath().toAbsolutePath(), logText, exporter);
        if (outputDir.exists()) {
            Checks.deleteDirectory(outputDir.toPath(), true);
        }

        if (!valid) {
            if (reporter != null) {
                reporter.error(strings[15] + outputDir);
            }
            return false;
        }

        File relocated = new File(outputDir.getAbsolutePath() + exporter);
        if (relocated.exists()) {
            File parent = new File(parentDir, relocated.getName());
            try {
                Files.move(relocated.toPath(), parent.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                moved = false;
                if (reporter != null) {
                    reporter.error(strings[28] + parent.toPath());
                }

                Log.log.error(Log.stackTrace(e));
            }
        }

        return moved;
    }

    public boolean isDone() {
        return this.done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    /**
     * Gets log text.
     *
     * @return the log text
     */
    public String getLogText() {
        return this.logText;
    }

    /**
     * Sets log text.
     *
     * @param logText the log text
     */
    public void setLogText(String logText) {
        this.logText = logText;
    }

    /**
     * Append log.
     *
     * @param logText the log text
     */
    public void appendLog(String logText) {
        this.setLogText(this.getLogText() + logText);
    }

    // Decodes the string table from two encoded blocks of length-prefixed segments.
    static {
        String[] localStringsArray = new String[34];
        int primaryIndex = 0;
        String localData = "WZ;vN\u0017!{AnyEG64A&\u007f\nG={_+y^\u0010<4S'vODa!WZ;vN\u0017!{AnmX^;q\u0015:rO\u0017?fZ$\u007fICor\\\"\u007f\u0004!@]+:ZE ~P-n\nT aY*:DX;4W+:]E&`A+t\u0004\nYZ*sL^*p\u000fn\u0012FP>uXCo`G/tYQ fXt:\u0006PT:\u007f\u0010\u0017\u000cDG!pOT;4\\* \n&@]+:ZE ~P-n\nQ&xPnyEB#p\u0015 u^\u0017-q\u0015-hOV;qQ`\u000eQM>uXCorT'vOSa\tGP=iCX!.\u0015\u0006ZT#\u007f\u0010\u0017\u0001\u001e\u0005@T) \n\u0001\u001e\tG]/hCY(.\u0015\u001eWZ;vN\u0017!{AnjKT$4A&\u007f\nV=w]'lO\u0017 r\u0015\tBP<iCX!.\u0015,QM>uXC\u0005{Wt:^_*4G+jEE;4B<s^R=4R/lO\u0017!{\u0015>{S[ uQ\rPP=yX^?`\\!t\u0010\u0017\u000b8\u0015>{I\\.sPt:\u0006QM>uXC\tWG+{^R+.\u0015\u0013mL7c\u0007z\u00029Q*:b\u007fuyXtiY\u0010WT#\u007fXVopP:{C[<.\u0015\tDG!pOT;.\u0015\u0008WT#\u007fXVu4\u000fWZ;vN\u0017!{AnyEG64";
        int dataLength = "WZ;vN\u0017!{AnyEG64A&\u007f\nG={_+y^\u0010<4S'vODa!WZ;vN\u0017!{AnmX^;q\u0015:rO\u0017?fZ$\u007fICor\\\"\u007f\u0004!@]+:ZE ~P-n\nT aY*:DX;4W+:]E&`A+t\u0004\nYZ*sL^*p\u000fn\u0012FP>uXCo`G/tYQ fXt:\u0006PT:\u007f\u0010\u0017\u000cDG!pOT;4\\* \n&@]+:ZE ~P-n\nQ&xPnyEB#p\u0015 u^\u0017-q\u0015-hOV;qQ`\u000eQM>uXCorT'vOSa\tGP=iCX!.\u0015\u0006ZT#\u007f\u0010\u0017\u0001\u001e\u0005@T) \n\u0001\u001e\tG]/hCY(.\u0015\u001eWZ;vN\u0017!{AnjKT$4A&\u007f\nV=w]'lO\u0017 r\u0015\tBP<iCX!.\u0015,QM>uXC\u0005{Wt:^_*4G+jEE;4B<s^R=4R/lO\u0017!{\u0015>{S[ uQ\rPP=yX^?`\\!t\u0010\u0017\u000b8\u0015>{I\\.sPt:\u0006QM>uXC\tWG+{^R+.\u0015\u0013mL7c\u0007z\u00029Q*:b\u007fuyXtiY\u0010WT#\u007fXVopP:{C[<.\u0015\tDG!pOT;.\u0015\u0008WT#\u007fXVu4\u000fWZ;vN\u0017!{AnyEG64".length();
        int segmentLength = '#';
        int marker = -1;
        int key = 86;
        boolean secondBlock = false;

        while (true) {
            ++marker;
            char[] localCharArray = localData.substring(marker, marker + segmentLength).toCharArray();
            int idx = 0;
            do {
                int mask;
                switch (idx % 7) {
                    case 0:
                        mask = 66;
                        break;
                    case 1:
                        mask = 99;
                        break;
                    case 2:
                        mask = 24;
                        break;
                    case 3:
                        mask = 76;
                        break;
                    case 4:
                        mask = 124;
                        break;
                    case 5:
                        mask = 97;
                        break;
                    default:
                        mask = 25;
                        break;
                }
                localCharArray[idx] = (char) (localCharArray[idx] ^ (key ^ mask));
                ++idx;
            } while (idx < localCharArray.length);

            localStringsArray[primaryIndex++] = new String(localCharArray).intern();
            marker += segmentLength;
            if (marker < dataLength) {
                segmentLength = localData.charAt(marker);
                continue;
            }
            if (secondBlock) {
                break;
            }
            localData = "BF7e^N04\u000f\u001eM@!lT\r;a[tm_[0.[<e\u0010L'mG=vU\r!a\u000f\u0005hF8eC\u0006[\\1r\n\r\u0004.[; \u0010KW$oBYuhF:iCE0j\u0001\u0012MN9eBLuz]5nCK:|Bn ";
            dataLength = "BF7e^N04\u000f\u001eM@!lT\r;a[tm_[0.[<e\u0010L'mG=vU\r!a\u000f\u0005hF8eC\u0006[\\1r\n\r\u0004.[; \u0010KW$oBYuhF:iCE0j\u0001\u0012MN9eBLuz]5nCK:|Bn ".length();
            segmentLength = '\t';
            marker = -1;
            key = 76;
            secondBlock = true;
        }

        strings = localStringsArray;
        baseDir = Paths.get(strings[29]);
    }
}
