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
        prefs.put(STRINGS[97], edgeScroll);
        prefs.put(STRINGS[72], swapButtons);
        prefs.put(STRINGS[171], invertPitch);
        prefs.put(STRINGS[113], Tuning.value);
        prefs.put(STRINGS[84], String.valueOf(autoSwitch));
        prefs.put(STRINGS[73], x.getSettings().getValue(STRINGS[108], 0.1));
        prefs.put(STRINGS[2], x.getSettings().getValue(STRINGS[156], 0.1));
        prefs.put(STRINGS[148], x.getSettings().getValue(STRINGS[136], 10.0));
        prefs.put(STRINGS[115], x.getSettings().getValue(STRINGS[155], 10.0));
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
            AppContext2.depthOfField = true;
            depthOfField = true;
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
            stretchView = Boolean.parseBoolean(prefs.getString(STRINGS[149], STRINGS[103]));
            smoothZoom = Boolean.parseBoolean(prefs.getString(STRINGS[57], STRINGS[36]));
            clampPitch = Boolean.parseBoolean(prefs.getString(STRINGS[53], STRINGS[36]));
            lowValueA = Integer.parseInt(prefs.getString(STRINGS[11], String.valueOf(lowValueA)));
            lowValueB = Integer.parseInt(prefs.getString(STRINGS[87], String.valueOf(lowValueB)));
            highValueA = Integer.parseInt(prefs.getString(STRINGS[75], String.valueOf(highValueA)));
            highValueB = Integer.parseInt(prefs.getString(STRINGS[124], String.valueOf(highValueB)));
            Defaults.level = Integer.parseInt((String) prefs.get(STRINGS[157]));
            Preferences2.set(false, Integer.parseInt((String) prefs.get(STRINGS[101])));
            Preferences2.set(true, Integer.parseInt((String) prefs.get(STRINGS[173])));
            String cameraModeName = prefs.getString(STRINGS[174], null);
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
            Tuning.value = prefs.getString(STRINGS[7], Tuning.value);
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
            fovOffset = ConfigParser.parseNumber(prefs.getString(STRINGS[55], "")).floatValue();
            unitSystem = CollectionUtils.enumValue(Unit.class, prefs.getString(STRINGS[86], STRINGS[138]), Unit.METRE);
            PipeSpec.PIPE_DIAM.setUnit(unitSystem, false);
            pollIntervalMs = prefs.getInt(STRINGS[47], pollIntervalMs);
            cameraHeight = prefs.getFloat(STRINGS[1], cameraHeight);
            cameraDistance = prefs.getFloat(STRINGS[178], cameraDistance);
            hasPendingSave = prefs.getBoolean(STRINGS[44], false);
        } catch(Exception e) {
            String message = String.valueOf(Translations.get(STRINGS[43], new Object[0])) + path + "\n"
                    + STRINGS[62] + index + STRINGS[77] + detail;
            String title = Translations.get(STRINGS[20], new Object[0]);
            JFrame frame = null;
            if(AppContext2.getInstance() != null) {
                frame = AppContext2.getInstance().getFrame();
            }
            JOptionPane.showMessageDialog(frame, message, title, JOptionPane.ERROR_MESSAGE);
            if(Log.log != null) {
                Log.log.error(STRINGS[78] + path + STRINGS[92] + index + STRINGS[154] + detail);
                Log.log.error(Log.stackTraceOf(e));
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
            out.println(STRINGS[93] + STRINGS[114] + x.getSettings().getValue(STRINGS[146], 10.0));
            out.println(STRINGS[52] + STRINGS[114] + x.getSettings().getValue(STRINGS[170], 10.0));
            out.println(STRINGS[76] + STRINGS[114] + x.getSettings().getValue(STRINGS[192], 0.1));
            out.println(STRINGS[189] + STRINGS[114] + x.getSettings().getValue(STRINGS[90], 0.1));
            out.println(STRINGS[16] + STRINGS[114] + x.getSettings().getValue(STRINGS[16], true));
            out.close();
        } catch(IOException e) {
            Log.log.error(STRINGS[102] + Log.stackTraceOf(e));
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
        String enc = "";
        int encLen = ""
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
                        enc = "";
                        encLen = ""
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
