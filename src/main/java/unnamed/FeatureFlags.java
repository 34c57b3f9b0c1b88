package unnamed;

import annotations.NotNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.Objects;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class FeatureFlags {

    public static boolean secondaryMode;
    public static boolean showHints;
    public static boolean vsyncEnabled;
    public static boolean fullscreen;
    public static boolean smoothCamera;

    public static boolean shadowsEnabled;
    public static boolean reflectionsEnabled;
    public static boolean bloomEnabled;
    public static boolean motionBlurEnabled;
    public static boolean fogEnabled;
    public static boolean antiAliasing;
    public static boolean ambientOcclusion;
    public static boolean depthOfField;
    public static boolean particlesEnabled;
    public static boolean waterDetail;
    public static boolean foliageEnabled;
    public static boolean cloudsEnabled;
    public static boolean lensFlare;
    public static boolean debugOverlay;
    public static boolean sharpenImage;
    public static boolean dynamicLights;
    public static boolean showFps;
    public static boolean showPing;

    public static boolean uiScaling;
    public static boolean invertMouse;
    public static boolean showNames;
    public static boolean hideCrosshair;
    public static boolean subtitlesEnabled;
    @NotNull
    private static QualityLevel qualityLevel;
    public static boolean tooltipsEnabled;
    public static boolean pauseOnFocusLoss;
    public static boolean highContrast;
    public static boolean vibration;
    public static boolean crouchToggle;
    public static boolean stretchView;
    public static boolean smoothZoom;
    public static boolean clampPitch;
    public static boolean keepAspect;
    public static boolean tiltView;
    public static boolean rememberWindow;

    public static int lowValueA;
    public static int lowValueB;
    public static int highValueA;
    public static int highValueB;

    public static boolean edgeScroll;

    public static boolean swapButtons;
    public static boolean invertPitch;
    public static boolean alwaysRun;
    public static boolean autoSwitch;
    public static boolean clipEnabled;
    public static float fovOffset;
    @NotNull
    public static Unit unitSystem;

    public static int rangeMinA;
    public static int rangeMaxA;
    public static int rangeMinB;
    public static int rangeMaxB;

    public static float zoomLevelA;
    public static float zoomLevelB;
    public static float zoomLevelC;
    public static float zoomLevelD;
    public static final float STEP_SCALE = 2.0f;
    public static float zoomLevelE;
    public static final float MAX_STEP = 5.0f;

    public static CameraTarget cameraMode;

    private static final int[] rangeInts;

    private static final float[] rangeFloats;

    private static final float[] zoomFloats;

    private static final int DEFAULT_LEVEL = 1;
    private static final int LEVEL_COUNT = 3;

    public static final boolean ENABLE_LEGACY = false;

    public static boolean controlsLocked;

    public static int pollIntervalMs;
    public static float cameraHeight;
    public static float cameraDistance;
    public static boolean hasPendingSave;

    private PropertyMap prefs = new PropertyMap();

    private boolean userFileFound = false;
    private boolean dirty = false;

    public FeatureFlags(AppContext2 x) {
        saveToStore(x);
    }

    public void saveToStore(AppContext2 x) {
        prefs.put(STRINGS[179], "");
        prefs.put(STRINGS[33], String.valueOf(showHints));
        prefs.put(STRINGS[147], String.valueOf(showNames));
        prefs.put(STRINGS[61], String.valueOf(tooltipsEnabled));
        prefs.put(STRINGS[166], String.valueOf(subtitlesEnabled));
        prefs.put(STRINGS[71], String.valueOf(shadowsEnabled));
        prefs.put(STRINGS[194], String.valueOf(reflectionsEnabled));
        prefs.put(STRINGS[25], String.valueOf(bloomEnabled));
        prefs.put(STRINGS[82], String.valueOf(motionBlurEnabled));
        prefs.put(STRINGS[69], String.valueOf(fogEnabled));
        prefs.put(STRINGS[125], String.valueOf(antiAliasing));
        prefs.put(STRINGS[144], String.valueOf(ambientOcclusion));
        prefs.put(STRINGS[121], String.valueOf(depthOfField));
        prefs.put(STRINGS[193], String.valueOf(pauseOnFocusLoss));
        prefs.put(STRINGS[158], String.valueOf(particlesEnabled));
        prefs.put(STRINGS[19], String.valueOf(waterDetail));
        prefs.put(STRINGS[89], String.valueOf(foliageEnabled));
        prefs.put(STRINGS[180], String.valueOf(cloudsEnabled));
        prefs.put(STRINGS[196], String.valueOf(lensFlare));
        prefs.put(STRINGS[18], String.valueOf(debugOverlay));
        prefs.put(STRINGS[131], String.valueOf(sharpenImage));
        prefs.put(STRINGS[56], String.valueOf(dynamicLights));
        prefs.put(STRINGS[152], String.valueOf(uiScaling));
        String s = FlowState.current();
        prefs.put(STRINGS[153], String.valueOf(invertMouse));
        prefs.put(STRINGS[109], String.valueOf(showFps));
        prefs.put(STRINGS[59], String.valueOf(showPing));
        prefs.put(STRINGS[27], String.valueOf(highContrast));
        prefs.put(STRINGS[6], String.valueOf(crouchToggle));
        prefs.put(STRINGS[184], String.valueOf(keepAspect));
        prefs.put(STRINGS[190], String.valueOf(tiltView));
        prefs.put(STRINGS[162], String.valueOf(rememberWindow));
        prefs.put(STRINGS[143], String.valueOf(hideCrosshair));
        prefs.put(STRINGS[81], String.valueOf(getQuality().name()));
        prefs.put(STRINGS[22], String.valueOf(stretchView));
        prefs.put(STRINGS[66], String.valueOf(smoothZoom));
        prefs.put(STRINGS[105], String.valueOf(clampPitch));
        prefs.put(STRINGS[187], String.valueOf(Defaults.level));
        prefs.put(STRINGS[139], String.valueOf(Preferences2.get(false)));
        prefs.put(STRINGS[176], String.valueOf(Preferences2.get(true)));
        prefs.put(STRINGS[63], String.valueOf(lowValueA));
        prefs.put(STRINGS[54], String.valueOf(lowValueB));
        prefs.put(STRINGS[48], String.valueOf(highValueA));
        prefs.put(STRINGS[112], String.valueOf(highValueB));
        prefs.put(STRINGS[142], String.valueOf(rangeMinA));
        prefs.put(STRINGS[5], String.valueOf(rangeMaxA));
        prefs.put(STRINGS[111], String.valueOf(scaleToSlider(zoomLevelB)));
        prefs.put(STRINGS[37], String.valueOf(multiplierToSlider(zoomLevelD)));
        prefs.put(STRINGS[160], String.valueOf(rangeMinB));
        prefs.put(STRINGS[130], String.valueOf(rangeMaxB));
        prefs.put(STRINGS[118], String.valueOf(scaleToSlider(zoomLevelA)));
        prefs.put(STRINGS[0], String.valueOf(multiplierToSlider(zoomLevelC)));
        prefs.put(STRINGS[165], String.valueOf(multiplierToSlider(zoomLevelE)));
        prefs.put(STRINGS[97], String.valueOf(edgeScroll));
        prefs.put(STRINGS[72], String.valueOf(swapButtons));
        prefs.put(STRINGS[171], String.valueOf(invertPitch));
        prefs.put(STRINGS[113], Tuning.value);
        prefs.put(STRINGS[84], String.valueOf(autoSwitch));
        prefs.put(STRINGS[73], x.getProperties().getDouble(STRINGS[108], 0.1));
        prefs.put(STRINGS[2], x.getProperties().getDouble(STRINGS[156], 0.1));
        prefs.put(STRINGS[148], x.getProperties().getDouble(STRINGS[136], 10.0));
        prefs.put(STRINGS[115], x.getProperties().getDouble(STRINGS[155], 10.0));
        prefs.put(STRINGS[151], GameParams.bufferSize);
        prefs.put(STRINGS[65], ChangeSet.gain);
        prefs.put(STRINGS[172], ChangeSet.limit);
        prefs.put(STRINGS[85], ChangeSet.steps);
        prefs.put(STRINGS[17], ElementContainer.count);
        prefs.put(STRINGS[49], SpatialIndex.size);
        prefs.put(STRINGS[134], Bounds2.snapToGrid);
        prefs.put(STRINGS[98], String.valueOf(alwaysRun));
        prefs.put(STRINGS[164], String.valueOf(clipEnabled));
        prefs.put(STRINGS[50], String.valueOf(fovOffset));
        prefs.put(STRINGS[140], unitSystem.name());
        if(s != null) {
            AppState.reset(new AppState[1]);
        }
    }

    public void loadFromFile(AppContext2 x) {
        String s = FlowState.current();
        String detail = null;
        int index = 0;
        Path path = Storage.getInstance().getDataDirectory().resolve(STRINGS[123]);
        try {
            userFileFound = false;
            File userFile = path.toFile();
            boolean userFileExists = userFile.exists();
            if(userFileExists) {
                userFileFound = true;
                if(Log.log != null) Log.log.info(STRINGS[168] + path);
                if(Log.log == null || s != null) System.out.println(STRINGS[79] + path);
                readFileText(userFile);
            }
            if(!userFileExists || s != null) {
                if(Log.log != null) Log.log.error(STRINGS[141] + path);
                if(Log.log == null || s != null) System.out.println(STRINGS[24] + path);
            }
            path = Launcher.getInstance().getInstallation().getDirectory().resolve(STRINGS[68]);
            Log.log.info(STRINGS[110] + path);
            File internalFile = path.toFile();
            boolean internalFileExists = internalFile.exists();
            if(internalFileExists) {
                userFileFound = true;
                if(Log.log != null) Log.log.info(STRINGS[150] + path);
                if(Log.log == null || s != null) System.out.println(STRINGS[135] + path);
                readFileText(internalFile);
            }
            if(!internalFileExists || s != null) {
                if(Log.log != null) Log.log.warn(STRINGS[35] + path);
                if(Log.log == null || s != null) System.out.println(STRINGS[80] + path);
            }
            path = Storage.getInstance().getSettingsDirectory().resolve(STRINGS[68]);
            Log.log.info(STRINGS[117] + path);
            File cfgFile = path.toFile();
            boolean cfgFileExists = cfgFile.exists();
            if(cfgFileExists) {
                userFileFound = true;
                if(Log.log != null) Log.log.info(STRINGS[169] + path);
                if(Log.log == null || s != null) System.out.println(STRINGS[8] + path);
                readFileText(cfgFile);
            }
            if(!cfgFileExists || s != null) {
                if(Log.log != null) Log.log.warn(STRINGS[129] + path);
                if(Log.log == null || s != null) System.out.println(STRINGS[122] + path);
            }
            String srt = CollectionUtils.cast(prefs.get(STRINGS[58]), String.class, false);
            if(srt != null) {
                setQuality(CollectionUtils.enumValue(QualityLevel.class, srt, QualityLevel.MEDIUM));
            }
            if(srt == null || s != null) {
                Log.log.warn(STRINGS[106]);
                setHighOrMedium(Boolean.parseBoolean((String) prefs.get(STRINGS[91])));
                setHighOrNone(Boolean.parseBoolean((String) prefs.get(STRINGS[32])));
                Object nagVal = prefs.get(STRINGS[14]);
                if(nagVal instanceof String) {
                    String nag = (String) nagVal;
                    Log.log.error(STRINGS[126] + nag);
                }
            }
            showHints = Boolean.parseBoolean((String) prefs.get(STRINGS[137]));
            showNames = Boolean.parseBoolean((String) prefs.get(STRINGS[119]));
            tooltipsEnabled = Boolean.parseBoolean((String) prefs.get(STRINGS[23]));
            subtitlesEnabled = Boolean.parseBoolean((String) prefs.get(STRINGS[100]));
            pauseOnFocusLoss = Boolean.parseBoolean((String) prefs.get(STRINGS[31]));
            showHints = Boolean.parseBoolean((String) prefs.get(STRINGS[137]));
            shadowsEnabled = AppContext2.shadowsEnabled = Boolean.parseBoolean((String) prefs.get(STRINGS[159]));
            reflectionsEnabled = AppContext2.reflectionsEnabled = Boolean.parseBoolean((String) prefs.get(STRINGS[10]));
            bloomEnabled = AppContext2.bloomEnabled = Boolean.parseBoolean((String) prefs.get(STRINGS[40]));
            motionBlurEnabled = AppContext2.motionBlurEnabled = Boolean.parseBoolean((String) prefs.get(STRINGS[96]));
            fogEnabled = AppContext2.fogEnabled = Boolean.parseBoolean((String) prefs.get(STRINGS[116]));
            antiAliasing = AppContext2.antiAliasing = Boolean.parseBoolean((String) prefs.get(STRINGS[167]));
            ambientOcclusion = AppContext2.ambientOcclusion = Boolean.parseBoolean((String) prefs.get(STRINGS[163]));
            depthOfField = AppContext2.depthOfField = Boolean.parseBoolean((String) prefs.get(STRINGS[121]));
            particlesEnabled = AppContext2.particlesEnabled = Boolean.parseBoolean((String) prefs.get(STRINGS[12]));
            waterDetail = AppContext2.waterDetail = Boolean.parseBoolean((String) prefs.get(STRINGS[94]));
            foliageEnabled = AppContext2.foliageEnabled = Boolean.parseBoolean((String) prefs.get(STRINGS[175]));
            cloudsEnabled = AppContext2.cloudsEnabled = Boolean.parseBoolean((String) prefs.get(STRINGS[186]));
            lensFlare = AppContext2.lensFlare = Boolean.parseBoolean((String) prefs.get(STRINGS[183]));
            debugOverlay = AppContext2.debugOverlay = Boolean.parseBoolean((String) prefs.get(STRINGS[42]));
            sharpenImage = AppContext2.sharpenImage = Boolean.parseBoolean((String) prefs.get(STRINGS[132]));
            dynamicLights = AppContext2.dynamicLights = Boolean.parseBoolean((String) prefs.get(STRINGS[177]));
            uiScaling = AppContext2.uiScaling = Boolean.parseBoolean((String) prefs.get(STRINGS[161]));
            invertMouse = AppContext2.invertMouse = Boolean.parseBoolean((String) prefs.get(STRINGS[70]));
            showFps = AppContext2.showFps = Boolean.parseBoolean((String) prefs.get(STRINGS[104]));
            showPing = AppContext2.showPing = Boolean.parseBoolean((String) prefs.get(STRINGS[74]));
            highContrast = Defaults.highContrast = Boolean.parseBoolean((String) prefs.get(STRINGS[15]));
            crouchToggle = Boolean.parseBoolean((String) prefs.get(STRINGS[188]));
            keepAspect = Boolean.parseBoolean((String) prefs.get(STRINGS[13]));
            tiltView = Boolean.parseBoolean((String) prefs.get(STRINGS[51]));
            rememberWindow = Boolean.parseBoolean((String) prefs.get(STRINGS[60]));
            edgeScroll = Boolean.parseBoolean((String) prefs.get(STRINGS[45]));
            if(prefs.containsKey(STRINGS[3]))
                swapButtons = Boolean.parseBoolean((String) prefs.get(STRINGS[3]));
            if(prefs.containsKey(STRINGS[107]))
                invertPitch = Boolean.parseBoolean((String) prefs.get(STRINGS[107]));
            hideCrosshair = Boolean.parseBoolean((String) prefs.get(STRINGS[34]));
            stretchView = Boolean.parseBoolean(prefs.lookup(STRINGS[149], STRINGS[103]));
            smoothZoom = Boolean.parseBoolean(prefs.lookup(STRINGS[57], STRINGS[36]));
            clampPitch = Boolean.parseBoolean(prefs.lookup(STRINGS[53], STRINGS[36]));
            lowValueA = Integer.parseInt(prefs.lookup(STRINGS[11], String.valueOf(lowValueA)));
            lowValueB = Integer.parseInt(prefs.lookup(STRINGS[87], String.valueOf(lowValueB)));
            highValueA = Integer.parseInt(prefs.lookup(STRINGS[75], String.valueOf(highValueA)));
            highValueB = Integer.parseInt(prefs.lookup(STRINGS[124], String.valueOf(highValueB)));
            Defaults.level = Integer.parseInt((String) prefs.get(STRINGS[157]));
            Preferences2.set(false, Integer.parseInt((String) prefs.get(STRINGS[101])));
            Preferences2.set(true, Integer.parseInt((String) prefs.get(STRINGS[173])));
            String cameraModeName = prefs.lookup(STRINGS[174], null);
            if(cameraModeName != null) {
                CameraTarget mode = CameraTarget.valueOf(cameraModeName);
                Log.log.warn(CollectionUtils.format(STRINGS[26], new Object[]{cameraModeName}));
                boolean accepted = DebugFlags.isEnabled() && mode != CameraTarget.NOP;
                if(accepted) {
                    Log.log.info(STRINGS[182]);
                    cameraMode = mode;
                }
                if(!accepted || s != null) {
                    Log.log.info(STRINGS[4]);
                    cameraMode = CameraTarget.LOOKAT;
                }
            }
            Tuning.value = prefs.lookup(STRINGS[7], Tuning.value);
            autoSwitch = Boolean.parseBoolean((String) prefs.get(STRINGS[29]));
            rangeMinA = Integer.parseInt((String) prefs.get(STRINGS[88]));
            rangeMaxA = Integer.parseInt((String) prefs.get(STRINGS[120]));
            int rawScrollA = Integer.parseInt((String) prefs.get(STRINGS[39]));
            int rawTiltA = Integer.parseInt((String) prefs.get(STRINGS[99]));
            zoomLevelB = sliderToScale(rawScrollA);
            zoomLevelD = sliderToMultiplier(rawTiltA);
            rangeMinB = Integer.parseInt((String) prefs.get(STRINGS[195]));
            rangeMaxB = Integer.parseInt((String) prefs.get(STRINGS[128]));
            int rawScrollB = Integer.parseInt((String) prefs.get(STRINGS[133]));
            int rawTiltB = Integer.parseInt((String) prefs.get(STRINGS[95]));
            int rawZoomB = Integer.parseInt((String) prefs.get(STRINGS[185]));
            zoomLevelA = sliderToScale(rawScrollB);
            zoomLevelC = sliderToMultiplier(rawTiltB);
            zoomLevelE = sliderToZoom(rawZoomB);
            rangeInts[0] = rangeMinA;
            rangeInts[1] = rangeMaxA;
            rangeInts[2] = rangeMinB;
            rangeInts[3] = rangeMaxB;
            rangeFloats[0] = zoomLevelA;
            rangeFloats[1] = zoomLevelC;
            rangeFloats[2] = zoomLevelE;
            zoomFloats[0] = zoomLevelB;
            zoomFloats[1] = zoomLevelD;
            double rangeValA = prefs.getDouble(STRINGS[93], 10.0);
            x.setRangeB(rangeValA, false);
            double rangeValB = prefs.getDouble(STRINGS[52], 10.0);
            x.setRangeA(rangeValB, false);
            double zoomRate = prefs.getDouble(STRINGS[76], 0.1);
            x.setZoomRate(zoomRate, false);
            double rotRate = prefs.getDouble(STRINGS[189], 0.1);
            x.setRotationRate(rotRate, false);
            GameParams.bufferSize = prefs.getInt(STRINGS[145], GameParams.bufferSize);
            ChangeSet.gain = prefs.getFloat(STRINGS[9], ChangeSet.gain);
            ChangeSet.limit = prefs.getInt(STRINGS[28], ChangeSet.limit);
            ChangeSet.steps = prefs.getInt(STRINGS[21], ChangeSet.steps);
            ElementContainer.count = prefs.getInt(STRINGS[30], ElementContainer.count);
            SpatialIndex.size = prefs.getInt(STRINGS[127], SpatialIndex.size);
            Bounds2.snapToGrid = prefs.getBoolean(STRINGS[83], Bounds2.snapToGrid);
            alwaysRun = prefs.getBoolean(STRINGS[16], alwaysRun);
            clipEnabled = Boolean.parseBoolean((String) prefs.get(STRINGS[181]));
            fovOffset = ConfigParser.parseNumber(prefs.lookup(STRINGS[55], "")).floatValue();
            unitSystem = CollectionUtils.enumValue(Unit.class, prefs.lookup(STRINGS[86], STRINGS[138]), Unit.METRE);
            PipeSpec.PIPE_DIAM.setUnit(unitSystem, false);
            pollIntervalMs = prefs.getInt(STRINGS[47], pollIntervalMs);
            cameraHeight = prefs.getFloat(STRINGS[1], cameraHeight);
            cameraDistance = prefs.getFloat(STRINGS[178], cameraDistance);
            hasPendingSave = prefs.getBoolean(STRINGS[44], false);
        } catch(Exception e) {
            String message = String.valueOf(Messages.format(STRINGS[43], new Object[0])) + path + "\n"
                    + STRINGS[62] + index + STRINGS[77] + detail;
            String title = Messages.format(STRINGS[20], new Object[0]);
            JFrame frame = null;
            if(AppContext2.getInstance() != null) {
                frame = AppContext2.getInstance().getFrame();
            }
            JOptionPane.showMessageDialog(frame, message, title, JOptionPane.ERROR_MESSAGE);
            if(Log.log != null) {
                Log.log.error(STRINGS[78] + path + STRINGS[92] + index + STRINGS[154] + detail);
                Log.log.error(Log.stackTrace(e));
            }
        }
        Log.log.info(STRINGS[64]);
        Log.log.info(STRINGS[38]);
        Object[] keys = prefs.keys();
        int keyIndex = 0;
        boolean checkBounds = s == null;
        while(!checkBounds || keyIndex < keys.length) {
            Object key = keys[keyIndex];
            Log.log.info(String.format(STRINGS[191], key, prefs.get(key)));
            if(key.equals(STRINGS[41]) && prefs.get(key).equals(STRINGS[36])) {
                Log.log.info(STRINGS[46]);
            }
            keyIndex++;
            checkBounds = true;
        }
    }

    public void writeFile(AppContext2 x) {
        String s = FlowState.current();
        Path path = Storage.getInstance().getSettingsDirectory().resolve(STRINGS[68]);
        try(FileWriter fw = new FileWriter(path.toFile()); PrintWriter out = new PrintWriter(fw)) {
            out.println(STRINGS[93] + STRINGS[114] + x.getProperties().getDouble(STRINGS[146], 10.0));
            out.println(STRINGS[52] + STRINGS[114] + x.getProperties().getDouble(STRINGS[170], 10.0));
            out.println(STRINGS[76] + STRINGS[114] + x.getProperties().getDouble(STRINGS[192], 0.1));
            out.println(STRINGS[189] + STRINGS[114] + x.getProperties().getDouble(STRINGS[90], 0.1));
            out.println(STRINGS[16] + STRINGS[114] + x.getProperties().getBoolean(STRINGS[16], alwaysRun));
            out.close();
        } catch(IOException e) {
            Log.log.error(STRINGS[102] + Log.stackTrace(e));
        }
    }

    public static void restoreRangeValues() {
        zoomLevelB = zoomFloats[0];
        zoomLevelD = zoomFloats[1];
        zoomLevelA = rangeFloats[0];
        zoomLevelC = rangeFloats[1];
        zoomLevelE = rangeFloats[2];
        rangeMinA = rangeInts[0];
        rangeMaxA = rangeInts[1];
        rangeMinB = rangeInts[2];
        rangeMaxB = rangeInts[3];
    }

    public static boolean setQuality(@NotNull QualityLevel level) {
        qualityLevel = Objects.requireNonNull(level, STRINGS[67]);
        return true;
    }

    @NotNull
    public static QualityLevel getQuality() {
        return qualityLevel;
    }

    public static boolean isGraphicsOff() {
        return getQuality().isLevel(QualityLevel.NONE);
    }

    @Deprecated
    public static void setHighOrNone(boolean val) {
        setQuality(val ? QualityLevel.HIGH : QualityLevel.NONE);
    }

    @Deprecated
    public static void setHighOrMedium(boolean val) {
        setQuality(val ? QualityLevel.MEDIUM : QualityLevel.HIGH);
    }

    public static boolean isOriginalMode() {
        if(getQuality().getPatch() == PatchState.ORIG) return true;
        return false;
    }

    public static boolean usesZAxisMode() {
        if(getQuality().getZAxisPatch() == PatchState.Z) return true;
        return false;
    }

    public static int getPrimaryCount() { return secondaryMode ? highValueA : lowValueA; }

    public static int getSecondaryCount() { return secondaryMode ? highValueB : lowValueB; }

    public static float sliderToScale(int value) { return (float)value * 2.0f / 200.0f; }

    public static int scaleToSlider(float scale) { return Math.round(scale * 200.0f / 2.0f); }

    public static float sliderToMultiplier(int value) {
        float step = (float)value / 100.0f;
        float mult = 1.0f * step + 1.0f;
        if(mult == 0.0f) return 0.001f;
        return mult;
    }

    public static int multiplierToSlider(float multiplier) {
        float step = multiplier - 1.0f;
        float normalized = step / 1.0f;
        return Math.round(normalized * 100.0f);
    }

    public static float sliderToZoom(int value) {
        if(value >= 100) return 5.0f;
        if(value <= -100) return 0.0f;
        if(value == 0) return 1.0f;
        if(value < 0) {
            float fraction = (float)value / 100.0f;
            return 1.0f + fraction;
        }
        float fraction = (float)value / 100.0f;
        return 1.0f + 4.0f * fraction;
    }

    public static int zoomToSlider(float zoom) {
        if(zoom >= 5.0f) return 100;
        if(zoom <= 0.0f) return -100;
        if(zoom < 1.0f) {
            float fraction = zoom - 1.0f;
            return Math.round(fraction * 100.0f);
        }
        float fraction = (zoom - 1.0f) / 4.0f;
        return Math.round(fraction * 100.0f);
    }

    private String readFileText(File file) {
        return ConfigParser.load(file, prefs);
    }

    public static void adjustSlider(boolean forward, boolean primary) {
        String s = FlowState.current();
        int previous;
        if(primary) {
            previous = scaleToSlider(zoomLevelA);
            if(s != null) previous = scaleToSlider(zoomLevelB);
        } else {
            previous = scaleToSlider(zoomLevelB);
        }
        int value = previous;
        if(forward) {
            value++;
            if(s != null) value--;
        } else {
            value--;
        }
        if(value < -100) value = -100;
        if(value > 100) value = 100;
        if(primary) {
            zoomLevelA = sliderToScale(value);
            if(s != null) zoomLevelB = sliderToScale(value);
        } else {
            zoomLevelB = sliderToScale(value);
        }
        int delta = value - previous;
        if(delta == 0) return;
        int sliderMul = (primary ? multiplierToSlider(zoomLevelC) : multiplierToSlider(zoomLevelD)) + delta;
        if(sliderMul < -100) sliderMul = -100;
        if(sliderMul > 100) sliderMul = 100;
        if(sliderMul == 0) sliderMul = delta;
        if(primary) {
            zoomLevelC = sliderToMultiplier(sliderMul);
            if(s == null) return;
        }
        zoomLevelD = sliderToMultiplier(sliderMul);
    }

    public static void adjustZoom(boolean forward) {
        String s = FlowState.current();
        float zoom = zoomToSlider(zoomLevelE);
        String s2 = s;
        if(forward) {
            zoom += 3.0f;
            if(s2 != null) zoom -= 3.0f;
        } else {
            zoom -= 3.0f;
        }
        if(zoom > 100.0f) zoom = 100.0f;
        if(zoom < -100.0f) zoom = -100.0f;
        zoomLevelE = sliderToZoom((int)zoom);
    }

    public static final String SETTINGS_FILE;
    private static final String[] STRINGS;

    // Decodes the string table chunk by chunk, then sets the defaults.
    static {
        String[] table = new String[197];
        int idx = 0;
        String enc = "\u0018Oj\t<;K\u0004Ln!<?t\u0007`\u000c\u0008Bn\u0008+(Y\u000eJd\u0005-\u000c\u0019Lw\u000c- ~\u0005qb\u0019<\u000b\u0018Tb\u001d\u001b<e\u001fLm\u001e!(Bn\u0008+(1\u0006Lg\u0008y v\u0005Lq\u0008=e1\u001ePj\u0003>i]$lH,\r\t\u0019Bm\n<\u0004p\u0013b\u000c\u0008Ql\u0018:!E\u0004Dd\u0001<\u0006\u001fVm\u00047.\u001a9Fb\t0'vKWk\u0008y:t\u001fWj\u0003>:1\rQl\u0000y\n\u0008Kb\u0003>,V\nJm\u0012\u0019Fe\u0001<*e\u0002Lm\u001e\u001c'p\tOf\t\t\u0007Lt;8%d\u000eb\u0010\u001bBq\u00190*}\u000ePF\u00038+}\u000eG\n\u0000Ff\u001d\u0018:a\u000e@w\u000b\u001aVb\u00010=h%Lw\u0008\u000c\u0003Jd\u0005\u001a&\u007f\u001fQb\u001e-\t\nOt\u000c :C\u001eM\u000c\u000eOf\u0000<'e(Lv\u0003-\u000c\u000fFa\u0018>\u0006g\u000eQo\u000c \u000b\u001cBw\u0008+\rt\u001fBj\u0001\u0014\u0018Fw\u00190'v\u0018\rf\u001f+&cEWj\u00195,\u000b\u0008Kb\u0003>,B\u001fFs\u001e\u000b\u0018Wq\u0008-*y=Jf\u001a\u000f\u001fLl\u0001- a\u0018fm\u000c;%t\u000f\u0019%L#\u0018*,cKPf\u0019- \u007f\u000cP#\u000b0%tKBwM\u000c\tOl\u00024\u000c\u007f\nAo\u0008=*(Bn\u0008+(1\u0006Lg\u0008y;t\u001aVf\u001e-,uKAzM-!tKPf\u0019- \u007f\u000cP9M\"yl\u000c\u0003Jd\u0005\u001a&\u007f\u001fQb\u001e-\u000b\u0008Kb\u0003>,]\u0002Nj\u0019\n\nVw\u0002\n>x\u001f@k\u000c\u000eOf\u0000<'e(Lv\u0003-\u0010\u001bBv\u001e<\u0006\u007f-L`\u0018*\u0005~\u0018P\u000f\u000cQb\u001d1 r\u0018fm\u000c;%t\u000f\t\u0018Kl\u001a\u0011 \u007f\u001fP\r\u0003Jg\u0008\u001a;~\u0018Pk\u000c0;!%L#\u00047:e\nOo\u000c- ~\u0005\u0003p\u0008-=x\u0005DpM? }\u000e\u0003b\u0019y\u0004\u001fQv\u0008\u0010\u0018Oj\t<;K\u0004Ln!<?t\u0007g\u0011(Vq\u001f<'eKPf\u0019- \u007f\u000cP9\u0010\u0018Oj\t<;K\u0004Ln!<?t\u0007a\u000c\tOl\u00024\u000c\u007f\nAo\u0008=\u000c\u000fFa\u0018>\u0006g\u000eQo\u000c \u000c\u000fFa\u0018>\u0006g\u000eQo\u000c \u0013\u0018Fw\u00190'v\u0018\rf\u001f+&cEQf\u000c=\u000e\u0003Bp=<'u\u0002Md>8?t\n\u000eGd\u0008\n*c\u0004Oo\u0018/Fa\u0018>i~\u001dFq\u0001801\u0002P#\u00087(s\u0007Fg\u000e\u001bLo\u0001\u0010'e\u000eQu\u000c5\u0004b\n\u0003Jd\u0005\u000f(}\u001eFB\u0010\u0018Sb\u00190(}\"Mg\u0008!\u001ax\u0011F\t\rLu\"?/b\u000eW\u0008\u001fJo\u0019\u000f t\u001c\u0006\u0019Bm\n<\u0008\n\u0008Ob\u0000)\u0019x\u001f@k\t\u0007Lt;8%d\u000ea\t\rLu\"?/b\u000eW\r\u000fZm\u000c4 r'Jd\u0005-:\n\u0018Nl\u0002-!K\u0004Ln\u000c\u001aVb\u00010=h'Fu\u00085\u0008\u0018Kl\u001a\t \u007f\u000c\u000e\u0019Fn\u00084+t\u0019tj\u0003=&f\u000f\u001fLl\u0001- a\u0018fm\u000c;%t\u000f\u0006'Jm\u0008ci\t\u0007Lt;8%d\u000eb\u000f8Fw\u00190'v\u0018\u0003o\u00028-t\u000f\n\u0008Kb\u0003>,V\nJm\n\u0018Nl\u0002-!K\u0004Ln\u001e\u001aVb\u00010=hKOf\u001b<%1\u0006Vp\u0019y'~\u001f\u0003a\u0008y'd\u0007O\u0013\u0018Fw\u00190'v\u0018\rs\u001f69t\u0019Wj\u0008*\n\rLd(7(s\u0007Fg\u000b\u0002Mu\u0008+=\\\u0004Vp\u0008\u000e\u0018Kb\t6>b.Mb\u000f5,u\u000b\u0018Tb\u001d\u001b<e\u001fLm\u001e\u0008\u0011Ll\u0000\u000b(e\u000e\u0008\u0018Kl\u001a\t \u007f\u000c\n\u0003Jd\u0005\u000f(}\u001eFB\u0008\u0011Ll\u0000\u000b(e\u000e\nG\u0003g\u0008-(x\u0007\u0019#&.Qq\u0002+if\u0003Jo\u0008y;t\nGj\u0003>ie\u0003F#\u001e<=e\u0002Md\u001ey/x\u0007F#\u001f9Fb\t0'vKWk\u0008y<b\u000eQ#\u001e<=e\u0002Md\u001ey/c\u0004N#!%L#\u00047:e\nOo\u000c- ~\u0005\u0003p\u0008-=x\u0005DpM? }\u000e\u0003b\u0019y\u000c\u001aVb\u00010=h'Fu\u00085\u0011\u0006Lw\u00046'S\u0007Vq(7(s\u0007Fg\n\u0018Mb\u001d\r&V\u0019Jg\n\nVw\u0002\n>x\u001f@k\u000b\u0008Kb\u0003>,B\u001fFs\u001e\n\u001eMj\u0019\n0b\u001fFn\t\u0007Lt;8%d\u000ea\t\u0019Bm\n<\u0004x\u0005b\u000e\rLo\u00048.t.Mb\u000f5,u\u000c\u0019Lw\u000c- ~\u0005qb\u0019<\u000e\u0003Jd\u0005\u0008<p\u0007Jw\u0014\u0016/w\tKBwM5 \u007f\u000e\u0003\u0006\u0019Bm\n<\u000b\u000b\u001cBw\u0008+\rt\u001fBj\u0001\u0010\u0018Oj\t<;K\u0004Ln!<?t\u0007`\u0011\u0006Lw\u00046'S\u0007Vq(7(s\u0007Fg\n\u000eGd\u0008\n*c\u0004Oo\t\nOt\u000c :C\u001eM\u0010\u0018Oj\t<;K\u0004Ln!<?t\u0007g\u0010\u0018Va\u00190=}\u000ePF\u00038+}\u000eG\u0011\u001bQj\u00008;h;Qf\u000b<;t\u0005@f#(Lv\u0001=i\u007f\u0004W#\u001a+ e\u000e\u0003w\u0005<ib\u000eWw\u00047.bKEj\u0001<s1\u0004\u001fQv\u0008\u0007\u0018Kl\u001a\u001f9b\n\u0008Ob\u0000)\u0019x\u001f@k:%L#\u001c,(}\u0002WzM5,g\u000eO#\u00047ie\u0003F#\u001e<=e\u0002Md\u001euid\u0018Jm\ny=y\u000e\u0003o\u0008>(r\u0012\u0003l\u001d- ~\u0005P\u000b\u0002Mu\u0008+=A\u0002W`\u0005\u0008\u0011Ll\u0000\u000b(e\u000e\u0007\u0018Kl\u001a\u001f9b)'Ll\u00060'vKEl\u001fy=y\u000e\u0003j\u0003*=p\u0007Ob\u00190&\u007fKPf\u0019- \u007f\u000cP#\u000c-i\u0010\u0018Oj\t<;K\u0004Ln!<?t\u0007a\n\u0003Jd\u0005\u000f(}\u001eFA\u0006\u001fVm\u00047.\u0001V\u0006\u0019Bm\n<\u0008\n\rLd(7(s\u0007Fg\u001c'Ll\u00060'vKEl\u001fy=y\u000e\u0003p\u0008-=x\u0005DpM8=1\u0010\u0018Oj\t<;K\u0004Ln!<?t\u0007b\t\u0018Kl\u001a\u0017(|\u000eP\t\u0019Bm\n<\u0004p\u0013b\u000c\u000fFs\u00191\u0006w-Jf\u0001=\u0014%L#\u001e<=e\u0002Md\u001ey/x\u0007F#\u000c-i\u000f\u001ePf\u001fw9c\u0004Sf\u001f- t\u0018\n\u0003Jd\u0005\u000f(}\u001eFA\u000c\nMw\u0004\u0018%x\nPj\u0003>";
        int encLen = "\u0018Oj\t<;K\u0004Ln!<?t\u0007`\u000c\u0008Bn\u0008+(Y\u000eJd\u0005-\u000c\u0019Lw\u000c- ~\u0005qb\u0019<\u000b\u0018Tb\u001d\u001b<e\u001fLm\u001e!(Bn\u0008+(1\u0006Lg\u0008y v\u0005Lq\u0008=e1\u001ePj\u0003>i]$lH,\r\t\u0019Bm\n<\u0004p\u0013b\u000c\u0008Ql\u0018:!E\u0004Dd\u0001<\u0006\u001fVm\u00047.\u001a9Fb\t0'vKWk\u0008y:t\u001fWj\u0003>:1\rQl\u0000y\n\u0008Kb\u0003>,V\nJm\u0012\u0019Fe\u0001<*e\u0002Lm\u001e\u001c'p\tOf\t\t\u0007Lt;8%d\u000eb\u0010\u001bBq\u00190*}\u000ePF\u00038+}\u000eG\n\u0000Ff\u001d\u0018:a\u000e@w\u000b\u001aVb\u00010=h%Lw\u0008\u000c\u0003Jd\u0005\u001a&\u007f\u001fQb\u001e-\t\nOt\u000c :C\u001eM\u000c\u000eOf\u0000<'e(Lv\u0003-\u000c\u000fFa\u0018>\u0006g\u000eQo\u000c \u000b\u001cBw\u0008+\rt\u001fBj\u0001\u0014\u0018Fw\u00190'v\u0018\rf\u001f+&cEWj\u00195,\u000b\u0008Kb\u0003>,B\u001fFs\u001e\u000b\u0018Wq\u0008-*y=Jf\u001a\u000f\u001fLl\u0001- a\u0018fm\u000c;%t\u000f\u0019%L#\u0018*,cKPf\u0019- \u007f\u000cP#\u000b0%tKBwM\u000c\tOl\u00024\u000c\u007f\nAo\u0008=*(Bn\u0008+(1\u0006Lg\u0008y;t\u001aVf\u001e-,uKAzM-!tKPf\u0019- \u007f\u000cP9M\"yl\u000c\u0003Jd\u0005\u001a&\u007f\u001fQb\u001e-\u000b\u0008Kb\u0003>,]\u0002Nj\u0019\n\nVw\u0002\n>x\u001f@k\u000c\u000eOf\u0000<'e(Lv\u0003-\u0010\u001bBv\u001e<\u0006\u007f-L`\u0018*\u0005~\u0018P\u000f\u000cQb\u001d1 r\u0018fm\u000c;%t\u000f\t\u0018Kl\u001a\u0011 \u007f\u001fP\r\u0003Jg\u0008\u001a;~\u0018Pk\u000c0;!%L#\u00047:e\nOo\u000c- ~\u0005\u0003p\u0008-=x\u0005DpM? }\u000e\u0003b\u0019y\u0004\u001fQv\u0008\u0010\u0018Oj\t<;K\u0004Ln!<?t\u0007g\u0011(Vq\u001f<'eKPf\u0019- \u007f\u000cP9\u0010\u0018Oj\t<;K\u0004Ln!<?t\u0007a\u000c\tOl\u00024\u000c\u007f\nAo\u0008=\u000c\u000fFa\u0018>\u0006g\u000eQo\u000c \u000c\u000fFa\u0018>\u0006g\u000eQo\u000c \u0013\u0018Fw\u00190'v\u0018\rf\u001f+&cEQf\u000c=\u000e\u0003Bp=<'u\u0002Md>8?t\n\u000eGd\u0008\n*c\u0004Oo\u0018/Fa\u0018>i~\u001dFq\u0001801\u0002P#\u00087(s\u0007Fg\u000e\u001bLo\u0001\u0010'e\u000eQu\u000c5\u0004b\n\u0003Jd\u0005\u000f(}\u001eFB\u0010\u0018Sb\u00190(}\"Mg\u0008!\u001ax\u0011F\t\rLu\"?/b\u000eW\u0008\u001fJo\u0019\u000f t\u001c\u0006\u0019Bm\n<\u0008\n\u0008Ob\u0000)\u0019x\u001f@k\t\u0007Lt;8%d\u000ea\t\rLu\"?/b\u000eW\r\u000fZm\u000c4 r'Jd\u0005-:\n\u0018Nl\u0002-!K\u0004Ln\u000c\u001aVb\u00010=h'Fu\u00085\u0008\u0018Kl\u001a\t \u007f\u000c\u000e\u0019Fn\u00084+t\u0019tj\u0003=&f\u000f\u001fLl\u0001- a\u0018fm\u000c;%t\u000f\u0006'Jm\u0008ci\t\u0007Lt;8%d\u000eb\u000f8Fw\u00190'v\u0018\u0003o\u00028-t\u000f\n\u0008Kb\u0003>,V\nJm\n\u0018Nl\u0002-!K\u0004Ln\u001e\u001aVb\u00010=hKOf\u001b<%1\u0006Vp\u0019y'~\u001f\u0003a\u0008y'd\u0007O\u0013\u0018Fw\u00190'v\u0018\rs\u001f69t\u0019Wj\u0008*\n\rLd(7(s\u0007Fg\u000b\u0002Mu\u0008+=\\\u0004Vp\u0008\u000e\u0018Kb\t6>b.Mb\u000f5,u\u000b\u0018Tb\u001d\u001b<e\u001fLm\u001e\u0008\u0011Ll\u0000\u000b(e\u000e\u0008\u0018Kl\u001a\t \u007f\u000c\n\u0003Jd\u0005\u000f(}\u001eFB\u0008\u0011Ll\u0000\u000b(e\u000e\nG\u0003g\u0008-(x\u0007\u0019#&.Qq\u0002+if\u0003Jo\u0008y;t\nGj\u0003>ie\u0003F#\u001e<=e\u0002Md\u001ey/x\u0007F#\u001f9Fb\t0'vKWk\u0008y<b\u000eQ#\u001e<=e\u0002Md\u001ey/c\u0004N#!%L#\u00047:e\nOo\u000c- ~\u0005\u0003p\u0008-=x\u0005DpM? }\u000e\u0003b\u0019y\u000c\u001aVb\u00010=h'Fu\u00085\u0011\u0006Lw\u00046'S\u0007Vq(7(s\u0007Fg\n\u0018Mb\u001d\r&V\u0019Jg\n\nVw\u0002\n>x\u001f@k\u000b\u0008Kb\u0003>,B\u001fFs\u001e\n\u001eMj\u0019\n0b\u001fFn\t\u0007Lt;8%d\u000ea\t\u0019Bm\n<\u0004x\u0005b\u000e\rLo\u00048.t.Mb\u000f5,u\u000c\u0019Lw\u000c- ~\u0005qb\u0019<\u000e\u0003Jd\u0005\u0008<p\u0007Jw\u0014\u0016/w\tKBwM5 \u007f\u000e\u0003\u0006\u0019Bm\n<\u000b\u000b\u001cBw\u0008+\rt\u001fBj\u0001\u0010\u0018Oj\t<;K\u0004Ln!<?t\u0007`\u0011\u0006Lw\u00046'S\u0007Vq(7(s\u0007Fg\n\u000eGd\u0008\n*c\u0004Oo\t\nOt\u000c :C\u001eM\u0010\u0018Oj\t<;K\u0004Ln!<?t\u0007g\u0010\u0018Va\u00190=}\u000ePF\u00038+}\u000eG\u0011\u001bQj\u00008;h;Qf\u000b<;t\u0005@f#(Lv\u0001=i\u007f\u0004W#\u001a+ e\u000e\u0003w\u0005<ib\u000eWw\u00047.bKEj\u0001<s1\u0004\u001fQv\u0008\u0007\u0018Kl\u001a\u001f9b\n\u0008Ob\u0000)\u0019x\u001f@k:%L#\u001c,(}\u0002WzM5,g\u000eO#\u00047ie\u0003F#\u001e<=e\u0002Md\u001euid\u0018Jm\ny=y\u000e\u0003o\u0008>(r\u0012\u0003l\u001d- ~\u0005P\u000b\u0002Mu\u0008+=A\u0002W`\u0005\u0008\u0011Ll\u0000\u000b(e\u000e\u0007\u0018Kl\u001a\u001f9b)'Ll\u00060'vKEl\u001fy=y\u000e\u0003j\u0003*=p\u0007Ob\u00190&\u007fKPf\u0019- \u007f\u000cP#\u000c-i\u0010\u0018Oj\t<;K\u0004Ln!<?t\u0007a\n\u0003Jd\u0005\u000f(}\u001eFA\u0006\u001fVm\u00047.\u0001V\u0006\u0019Bm\n<\u0008\n\rLd(7(s\u0007Fg\u001c'Ll\u00060'vKEl\u001fy=y\u000e\u0003p\u0008-=x\u0005DpM8=1\u0010\u0018Oj\t<;K\u0004Ln!<?t\u0007b\t\u0018Kl\u001a\u0017(|\u000eP\t\u0019Bm\n<\u0004p\u0013b\u000c\u000fFs\u00191\u0006w-Jf\u0001=\u0014%L#\u001e<=e\u0002Md\u001ey/x\u0007F#\u000c-i\u000f\u001ePf\u001fw9c\u0004Sf\u001f- t\u0018\n\u0003Jd\u0005\u000f(}\u001eFA\u000c\nMw\u0004\u0018%x\nPj\u0003>"
                .length();
        int chunkLen = 16;
        int pos = -1;
        decode:
        while(true) {
            int key = 25;
            pos++;
            String chunk = enc.substring(pos, pos + chunkLen);
            int state = -1;
            while(true) {
                char[] chars = chunk.toCharArray();
                int i = 0;
                do {
                    int keyVal;
                    switch(i % 7) {
                        case 0:
                            keyVal = 114;
                            break;
                        case 1:
                            keyVal = 58;
                            break;
                        case 2:
                            keyVal = 26;
                            break;
                        case 3:
                            keyVal = 116;
                            break;
                        case 4:
                            keyVal = 64;
                            break;
                        case 5:
                            keyVal = 80;
                            break;
                        default:
                            keyVal = 8;
                            break;
                    }
                    chars[i] = (char)(chars[i] ^ (key ^ keyVal));
                    i++;
                } while(i < chars.length);
                String result = new String(chars).intern();
                switch(state) {
                    case 0:
                        table[idx++] = result;
                        if((pos += chunkLen) < encLen) {
                            chunkLen = enc.charAt(pos);
                            break;
                        }
                        STRINGS = table;
                        SETTINGS_FILE = STRINGS[68];
                        secondaryMode = false;
                        showHints = false;
                        vsyncEnabled = false;
                        fullscreen = false;
                        smoothCamera = true;
                        shadowsEnabled = AppContext2.shadowsEnabled;
                        reflectionsEnabled = AppContext2.reflectionsEnabled;
                        bloomEnabled = AppContext2.bloomEnabled;
                        motionBlurEnabled = AppContext2.motionBlurEnabled;
                        fogEnabled = AppContext2.fogEnabled;
                        antiAliasing = AppContext2.antiAliasing;
                        ambientOcclusion = AppContext2.ambientOcclusion;
                        depthOfField = AppContext2.depthOfField;
                        particlesEnabled = AppContext2.particlesEnabled;
                        waterDetail = AppContext2.waterDetail;
                        foliageEnabled = AppContext2.foliageEnabled;
                        cloudsEnabled = AppContext2.cloudsEnabled;
                        lensFlare = AppContext2.lensFlare;
                        debugOverlay = AppContext2.debugOverlay;
                        sharpenImage = AppContext2.sharpenImage;
                        dynamicLights = AppContext2.dynamicLights;
                        showFps = AppContext2.showFps;
                        showPing = AppContext2.showPing;
                        uiScaling = AppContext2.uiScaling;
                        invertMouse = AppContext2.invertMouse;
                        showNames = true;
                        hideCrosshair = true;
                        subtitlesEnabled = true;
                        qualityLevel = QualityLevel.HIGH;
                        tooltipsEnabled = true;
                        pauseOnFocusLoss = true;
                        highContrast = Defaults.highContrast;
                        vibration = true;
                        crouchToggle = false;
                        stretchView = true;
                        smoothZoom = true;
                        clampPitch = true;
                        keepAspect = false;
                        tiltView = false;
                        rememberWindow = true;
                        lowValueA = 50;
                        lowValueB = 12;
                        highValueA = 100;
                        highValueB = 20;
                        edgeScroll = false;
                        swapButtons = false;
                        invertPitch = false;
                        alwaysRun = true;
                        autoSwitch = true;
                        clipEnabled = false;
                        fovOffset = 0.0f;
                        unitSystem = Unit.METRE;
                        rangeMinA = 0;
                        rangeMaxA = 255;
                        rangeMinB = 0;
                        rangeMaxB = 255;
                        zoomLevelA = 0.0f;
                        zoomLevelB = 0.0f;
                        zoomLevelC = 1.0f;
                        zoomLevelD = 1.0f;
                        zoomLevelE = 1.0f;
                        cameraMode = CameraTarget.LOOKAT;
                        rangeInts = new int[]{rangeMinA,
                                              rangeMaxA,
                                              rangeMinB,
                                              rangeMaxB};
                        rangeFloats = new float[]{zoomLevelA,
                                                  zoomLevelC,
                                                  zoomLevelE};
                        zoomFloats = new float[]{zoomLevelB,
                                                 zoomLevelD};
                        controlsLocked = false;
                        pollIntervalMs = 500;
                        cameraHeight = 1.6f;
                        cameraDistance = 25.0f;
                        hasPendingSave = false;
                        break decode;
                    default:
                        table[idx++] = result;
                        if((pos += chunkLen) < encLen) {
                            chunkLen = enc.charAt(pos);
                            continue decode;
                        }
                        enc = ":[y\u0011'-,\u0007K\u007f\u001c- uVPq\u0004!n,\u0010\u0005N\u007f\u0004-5`?Pz\u0015<\u0007e\u000c[\t\u0004_p\u0017!\u0019m\u000e|\u00148Q>\u0003! x\u001fPy\u0003d2e\u001a[>\u00110t\t\u0004_p\u0017!\u0019m\u000e|\u000c\u0005V\u007f\u000241b?S\u007f\u0017!\u000c\u0005V\u007f\u000241b?S\u007f\u0017!\u0010\u0005Rw\u0014!&V\u0019Qs<!\"i\u001a\u007f\n\u0005P\u007f\u0000\u0010;K\u0004Wz'$[\u007f\u0014-:kVJv\u0015d=b\u0005J\u007f\u001c(5x\u001fQpP71x\u0002Wp\u00177tj\u0004QsP\u0006\u0004_p\u0017!\u0016\t\u0005Vq\u0007\u000c=b\u0002M\u0005;{J\"\u0001\u0011\u0006Lw\u001d%&u&L{\u0016!&i\u0018]{\n\u0003Pw\u0004\u0017-\u007f\u0002[s\u00198Q>\u000571~VM{\u00040=b\u0011M>\u0016-8iV_jP\t\u0004_p\u0017!\u0019e\u0018\u007f\r\u001eWz\u0015\u0007&c\u0005Mv\u0011-&\u0010\u0017S|\u0019!:x9]}\u001c1'e\u0019P\n\u0014Kx\u0016!&_\u001fD{\u0006\u0004_p\u0017!\u0016\t\u0005Vq\u0007\n5a\u0013M\u0006\u0004_p\u0017!\u0016\u000b\u0005Jl\u001507d W{\u0007'$[\u007f\u0014-:kVJv\u0015d=b\u0005J\u007f\u001c(5x\u001fQpP71x\u0002Wp\u00177tj\u0004QsP\n\u0014Kx\u0016!&_\u001fD{\t\u0003WM\u0013%8e\u0018Y\u000b\u001fPh\u00156 A\u0019Km\u0015\nZ\u001ez\u001505e\u001a\u0004>\u0006\u0004_p\u0017!\u0015\u000c\u0004Qj\u00110=c\u0018l\u007f\u0004!\u000c\u0012[x\u001118x:[h\u0015(\u0010\u0006_l\u0004-7`\u0013M[\u001e%6`\u0013Z\u000e\u0005V\u007f\u0014+#\u007f3P\u007f\u0012(1h\t\u0004_p\u0017!\u0019e\u0018|\t\u0003WM\u0013%8e\u0018Y\u000e\u0004[s\u0015)6i\u0004iw\u001e ;{\u0010\u0017S|\u0019!:x9]}\u001c1'e\u0019P\u000b\u0015Rw\u0000\u0001:m\u0014R{\u0014\u0010\u0005Rw\u0014!&V\u0019Qs<!\"i\u001a{\u0010\u0005K|\u0004- `\u0013M[\u001e%6`\u0013Z\u000c\u0017Pj\u0019\u00058e\u0017Mw\u001e#\u001f$[\u007f\u0014-:kVJv\u0015d!\u007f\u0013L>\u0003! x\u001fPy\u0003d2~\u0019S>\u001a$[\u007f\u0014-:kVJv\u0015d'i\u0002Jw\u001e#',\u0010Lq\u001dd\u0006\u0004_p\u0017!\u0015\u000b\u001fPh\u00156 \\\u001fJ}\u0018\u000b\u0015V\u007f\u001e#1@\u001fSw\u0004\u0013\u0005[}\u001f*0m\u0004GN\u0002!2i\u0004[p\u0013!\n\u0015_s\u001565A\u0019Z{\u000e\u0010Qr\u0019%3i3P\u007f\u0012(1h\u0013\u0005[}\u001f*0m\u0004GN\u0002!2i\u0004[p\u0013!\r\u0012Gp\u0011)=o:Wy\u00180'\u000e\u0015_s\u001565H\u001fMj\u0011*7i\r\u0015Qp\u0016-3Z\u0013Lm\u0019+:\r\u0015Rq\u0005 'I\u0018_|\u001c!0\u000b\u0015Rw\u0000\u0001:m\u0014R{\u0014\u00145_s\u001565,\u001bQz\u0015d5o\u0015[n\u0004!0\t\u001a[p\u0003\u00028m\u0004[\n\u001d[{\u0000\u0005'|\u0013]j\u0010\u0005Rw\u0014!&V\u0019Qs<!\"i\u001a{\r\u0015Rq\u0005 'I\u0018_|\u001c!0\u000c\u0012[x\u001118x:[h\u0015(\u000c\u0015Lq\u0005'<X\u0019Yy\u001c!\u000c\u0004Qj\u00110=c\u0018l\u007f\u0004!\u0008\u0002Wr\u0004\u0012=i\u0001\u0007SM>Mdq\u007f\u0008\u000cQq\u001d\u00165x\u0013\u0010\u0006_k\u0003!\u001bb0Q}\u00057\u0018c\u0005M\u0012\u0004[x\u001c!7x\u001fQp\u0003\u0001:m\u0014R{\u0014\t\u0004_p\u0017!\u0019e\u0018|\t\u001a[p\u0003\u00028m\u0004[";
                        encLen = ":[y\u0011'-,\u0007K\u007f\u001c- uVPq\u0004!n,\u0010\u0005N\u007f\u0004-5`?Pz\u0015<\u0007e\u000c[\t\u0004_p\u0017!\u0019m\u000e|\u00148Q>\u0003! x\u001fPy\u0003d2e\u001a[>\u00110t\t\u0004_p\u0017!\u0019m\u000e|\u000c\u0005V\u007f\u000241b?S\u007f\u0017!\u000c\u0005V\u007f\u000241b?S\u007f\u0017!\u0010\u0005Rw\u0014!&V\u0019Qs<!\"i\u001a\u007f\n\u0005P\u007f\u0000\u0010;K\u0004Wz'$[\u007f\u0014-:kVJv\u0015d=b\u0005J\u007f\u001c(5x\u001fQpP71x\u0002Wp\u00177tj\u0004QsP\u0006\u0004_p\u0017!\u0016\t\u0005Vq\u0007\u000c=b\u0002M\u0005;{J\"\u0001\u0011\u0006Lw\u001d%&u&L{\u0016!&i\u0018]{\n\u0003Pw\u0004\u0017-\u007f\u0002[s\u00198Q>\u000571~VM{\u00040=b\u0011M>\u0016-8iV_jP\t\u0004_p\u0017!\u0019e\u0018\u007f\r\u001eWz\u0015\u0007&c\u0005Mv\u0011-&\u0010\u0017S|\u0019!:x9]}\u001c1'e\u0019P\n\u0014Kx\u0016!&_\u001fD{\u0006\u0004_p\u0017!\u0016\t\u0005Vq\u0007\n5a\u0013M\u0006\u0004_p\u0017!\u0016\u000b\u0005Jl\u001507d W{\u0007'$[\u007f\u0014-:kVJv\u0015d=b\u0005J\u007f\u001c(5x\u001fQpP71x\u0002Wp\u00177tj\u0004QsP\n\u0014Kx\u0016!&_\u001fD{\t\u0003WM\u0013%8e\u0018Y\u000b\u001fPh\u00156 A\u0019Km\u0015\nZ\u001ez\u001505e\u001a\u0004>\u0006\u0004_p\u0017!\u0015\u000c\u0004Qj\u00110=c\u0018l\u007f\u0004!\u000c\u0012[x\u001118x:[h\u0015(\u0010\u0006_l\u0004-7`\u0013M[\u001e%6`\u0013Z\u000e\u0005V\u007f\u0014+#\u007f3P\u007f\u0012(1h\t\u0004_p\u0017!\u0019e\u0018|\t\u0003WM\u0013%8e\u0018Y\u000e\u0004[s\u0015)6i\u0004iw\u001e ;{\u0010\u0017S|\u0019!:x9]}\u001c1'e\u0019P\u000b\u0015Rw\u0000\u0001:m\u0014R{\u0014\u0010\u0005Rw\u0014!&V\u0019Qs<!\"i\u001a{\u0010\u0005K|\u0004- `\u0013M[\u001e%6`\u0013Z\u000c\u0017Pj\u0019\u00058e\u0017Mw\u001e#\u001f$[\u007f\u0014-:kVJv\u0015d!\u007f\u0013L>\u0003! x\u001fPy\u0003d2~\u0019S>\u001a$[\u007f\u0014-:kVJv\u0015d'i\u0002Jw\u001e#',\u0010Lq\u001dd\u0006\u0004_p\u0017!\u0015\u000b\u001fPh\u00156 \\\u001fJ}\u0018\u000b\u0015V\u007f\u001e#1@\u001fSw\u0004\u0013\u0005[}\u001f*0m\u0004GN\u0002!2i\u0004[p\u0013!\n\u0015_s\u001565A\u0019Z{\u000e\u0010Qr\u0019%3i3P\u007f\u0012(1h\u0013\u0005[}\u001f*0m\u0004GN\u0002!2i\u0004[p\u0013!\r\u0012Gp\u0011)=o:Wy\u00180'\u000e\u0015_s\u001565H\u001fMj\u0011*7i\r\u0015Qp\u0016-3Z\u0013Lm\u0019+:\r\u0015Rq\u0005 'I\u0018_|\u001c!0\u000b\u0015Rw\u0000\u0001:m\u0014R{\u0014\u00145_s\u001565,\u001bQz\u0015d5o\u0015[n\u0004!0\t\u001a[p\u0003\u00028m\u0004[\n\u001d[{\u0000\u0005'|\u0013]j\u0010\u0005Rw\u0014!&V\u0019Qs<!\"i\u001a{\r\u0015Rq\u0005 'I\u0018_|\u001c!0\u000c\u0012[x\u001118x:[h\u0015(\u000c\u0015Lq\u0005'<X\u0019Yy\u001c!\u000c\u0004Qj\u00110=c\u0018l\u007f\u0004!\u0008\u0002Wr\u0004\u0012=i\u0001\u0007SM>Mdq\u007f\u0008\u000cQq\u001d\u00165x\u0013\u0010\u0006_k\u0003!\u001bb0Q}\u00057\u0018c\u0005M\u0012\u0004[x\u001c!7x\u001fQp\u0003\u0001:m\u0014R{\u0014\t\u0004_p\u0017!\u0019e\u0018|\t\u001a[p\u0003\u00028m\u0004["
                                .length();
                        chunkLen = 21;
                        pos = -1;
                        break;
                }
                key = 4;
                pos++;
                chunk = enc.substring(pos, pos + chunkLen);
                state = 0;
            }
        }
    }
}
