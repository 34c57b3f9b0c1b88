package app.inpaint;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.features2d.DescriptorMatcher;
import org.opencv.features2d.Feature2D;

import geometry.Transform;
import unnamed.CollectionUtils;
import unnamed.ImageWriter;
import unnamed.MatOps;
import unnamed.Accessory;
import unnamed.Log;
import unnamed.GeoPosition;
import unnamed.ImageFormat;
import unnamed.CameraTransform;

/**
 * Loads per-scene calibrations, computes per-scene transforms via
 * {@link DockPanel}, finds a consistent subset of scenes and logs how every
 * scene compares with the transform derived from that subset.
 */
public class FrameAligner {
	
  private static final String[] strings;

	
  // Decodes the obfuscated string table.
  static {
		final String[] s = new String[31];
		int count = 0;
		String S = "T/.Z4D\u0007\u00125&C\"AM\u0011Xg5A3\u0005]\u001d()\u000e\"\u0016[\u001b5g\u0018T#\"IkD]\u0006&)]+\u0005]\u001d()\u000e\"\u0016[\u001b5g\u0012T+(M&\u0010L\u0010g.@g\u0017J\u0011)\"\u000e\u0010\u0015+.I)\tL\u001a3hH5\u0005D\u00114\u001a\u0007$\"@\"AM[43O3\rF\u001ai7\\(\u0014L\u00063.K4\u0018Xg$O+\rK\u0006&3G(\n\t\u0000(gC(\u0000L\u0018}g\u0002yM\u000b\u0017&+G%\u0016H\u0000.(@\u00117()]\"\nZ\u00014gK5\u0016F\u0006}g\u001a\u0007$\"@\"AM[43O3\rF\u001ai7\\(\u0014L\u00063.K4\u0011Xg5A3\u0005]\u001d()\u000e\"\u0016[\u001b5g\u0010&\"!K5\u0001G\u0017\"gH5\u0005D\u0011g\u001a\u0015+.I)\tL\u001a3hM&\u0008@\u00165&Z.\u000bG\u0007i3V3\u000625&C\"D\u000f\u0015+.I)\tL\u001a3hM&\u0007A\u0011\u0019Ng*A#\u0001ET!5A*DJ\u0015+.L5\u0005]\u001d()\u000e\u000625&C\"D\u000625&C\"D\u0006T/.Z4D\u0010&\"!K5\u0001G\u0017\"gH5\u0005D\u0011g\u001c\\\u0019;$n\u0010L\u00073\u001b]lLu\u0010lnr4OZ\u0017\")K\u001b\u0017\u0002\u0006\\xfr#M\u000625&C\"D\u0018T#\"IkD]\u0006&)]+\u0005]\u001d()\u000e\"\u0016[\u001b5g\rNg)A3DE\u001b$&Z\"\u0000 51\"\\&\u0003LT*(J\"\u0008\t\u00125(Cg\u0007H\u0018.%\\&\u0010@\u001b)}\u000e";
		int s_l = S.length();
		int s_c = 6;
		int s_s = 62;
		int s_i = -1;
		int s_u = -1;

		while (true) {
			final String temp = S.substring(++s_i, s_i + s_c);
			final char[] chArray = temp.toCharArray();
			final int c_l = chArray.length;
			int s_ii = 0;

			do {
				final char c = chArray[s_ii];
				char cc;

				switch (s_ii % 7) {
				case 0:
					cc = (char) (c ^ (s_s ^ 'J'));
					break;
				case 1:
					cc = (char) (c ^ (s_s ^ 'y'));
					break;
				case 2:
					cc = (char) (c ^ (s_s ^ 'y'));
					break;
				case 3:
					cc = (char) (c ^ (s_s ^ '\u0010'));
					break;
				case 4:
					cc = (char) (c ^ (s_s ^ 'y'));
					break;
				case 5:
					cc = (char) (c ^ (s_s ^ 'Z'));
					break;
				default:
					cc = (char) (c ^ (s_s ^ '\u0017'));
					break;
				}
				chArray[s_ii] = cc;
				s_ii++;
			} while (s_ii < c_l);

			s[count++] = new String(chArray).intern();

			s_i += s_c;
			if (s_i < s_l) {
				s_c = S.charAt(s_i);
				continue;
			}

			if (s_u == 0) {
				break;
			}

			S = "o\u0015\u00125\u0019u\\\u0011z\u0018:~o\u001a\u000ez\u0011\u007fq.\u0010\u0015w\u000e>f&\u0013\u00125\u01be<\u001f\u0019{\u0019\u0003adT qWvN<W\u000ez\u0008>f&\u0013\u0012I\u000ft:\u0014QWHC\u0004\"bERHWw-u'\u0019P!\u0004?d!CI\u0018t;pU fWwIbW!*'o?vR!>T`(\u0014\u00199H'r9\u0012C qWv-f \u000f>T\u0004?d!CNLr+a!W=CeI*9!NQtOp \u0018>U`;\u0013\u000fW='r9\u0012C'%Qf<\u0012WT*F\u0004w\n!'8W\u0002-\u0013\u0018W<CvN<WTNQtOp'L8EqOdTC/':W\u0012'Q>!`N+WU*U\u0003adT'8W\u0002-\u0014LQ,R\u00029gCFN\u0019\u001aO\u0014QWHC\u0003vdUC< ,9g'Q>!`I\u007fQE;!t:pF'p9\u0002IbW!* ;9fCUI\u000ft:\u0014QWHC\u0004\"bERHWw-u'\u0019P!\u0004?d!CI\u0018t;pU fWwIbW!*'o?vR!>T`(\u0014\u00199H'r9\u0012C qWv-f \u000f>\u0008-s!\u000f\u0010t\u00086}! \u000f>T\u0004?d!CNLr+a!W=CeI*9!NQtOp \u0018>U`;\u0013\u000fW='r9\u0012C'%Qf<\u0012WT*F\u0004w\n!'8W\u0002-\u0013\u0018W<CvN<WTNQtOp'L8EqOdTC/':W\u0012'Q>!`N+WU*U";
			s_l = S.length();
			s_c = 4;
			s_s = 5;
			s_i = -1;
			s_u = 0;
		}

		strings = s;
  }

	/**
	 * Directory with input frames.
	 */
  private static final String INPUT_DIR = strings[5];

	/**
	 * Base directory passed to scene location and used for per-camera files.
	 */
  private static final String CACHE_DIR = strings[16];

	/**
	 * Input frame file name pattern.
	 */
  private static final String FRAME_FILE_PATTERN = strings[1];

	/**
	 * Distortion model coefficients.
	 */
  private static final float[] DISTORTION_COEFFS = { 0.054477718f, 0.023057126f, -0.021910382f,
      0.0056422194f };

	/**
	 * Camera calibration matrix.
	 */
  private static final float[] CALIBRATION_MATRIX = {

      847.0f, 0.0f, 959.5f, 0.0f, 847.0f, 719.5f, 0.0f, 0.0f, 1.0f };
	
	/**
	 * Calibration frames.
	 */
  private static final int[] CALIBRATION_FRAME_NUMBERS = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
      18 };
	
	/**
	 * Scale of images that are used for calibration.
	 */
  private static final float[] CALIBRATION_IMAGE_SCALE = {1, 2, 4};
	
	/**
	 * Feature detection/matching type.
	 */
  private static final FeatureType FEATURE_TYPE = FeatureType.SIFT;
	
	/**
	 * File with the reference calibrations.
	 */
  private static final String CALIBRATION_FILE = strings[14];

  public static void runAlignment() {
    ImageWriter.initialize();

    Map<Integer, Calibration> calibrations = loadCalibrations(Paths.get(CALIBRATION_FILE));

    if (CollectionUtils.isEmpty(calibrations)) {
      return;
    }

    List<Integer> sceneNumbers = new ArrayList<>(calibrations.keySet());

    Collections.shuffle(sceneNumbers, new Random(0));

    Path cacheRoot = Paths.get(CACHE_DIR);
    String uniqueCacheDir = strings[9];
    Path inputDir = Paths.get(INPUT_DIR);

    String framePathTemplate = FRAME_FILE_PATTERN + ImageFormat.JPG.getExtension();

    MatOfFloat distortion = new MatOfFloat(DISTORTION_COEFFS);
    Mat cameraMatrix = new Mat(3, 3, CvType.CV_32F);
    cameraMatrix.put(0, 0, CALIBRATION_MATRIX);
    CameraModel camera = new CameraModel(cameraMatrix, distortion, LensModel.FISHEYE);

    Feature2D detector = DockPanel.createDetector(FEATURE_TYPE);
    DescriptorMatcher matcher = DockPanel.createMatcher(FEATURE_TYPE);

    List<Scene3> calibTransforms = new ArrayList<>();
    List<Scene3> sceneTransforms = new ArrayList<>();

    Set<Integer> inlierSceneNumbers = null;

    first: for (int testFrameNumber : sceneNumbers) {

      Mat frame = DockPanel.loadFrame(inputDir, String.format(framePathTemplate, testFrameNumber), testFrameNumber);

      Scene3 sceneTransform = DockPanel.locateScene(cacheRoot, uniqueCacheDir, CALIBRATION_FRAME_NUMBERS, detector,
          matcher, frame, camera, CALIBRATION_IMAGE_SCALE);
      Path sceneNormalFile =
          cacheRoot.resolve(String.format(strings[11], sceneTransform.getId()));
      GeoPosition sceneGeoPosition = new GeoPosition(sceneNormalFile);
      sceneGeoPosition.load((Accessory) null, (CameraTransform) null, (Map) null);

      if (!sceneTransform.isReliable(5, -1.0)) {
        Log.log.info(strings[15] + testFrameNumber + strings[26]);
      } else {
        Transform calib2Main =
            MatOps.multiply(new Transform[] { sceneGeoPosition.getTransform(), MatOps.invert(sceneTransform.getTransform()) });

        Scene3 calibration =
            new Scene3(calibrations.get(testFrameNumber).toTransform());

        Transform inverseTransform =
            MatOps.multiply(new Transform[] { calib2Main, MatOps.invert(calibration.getTransform()) });
        Log.log.info(strings[19] + testFrameNumber +
            strings[4] + sceneTransform.getId() + strings[20] +
            sceneTransform.getScore() + strings[7] + inverseTransform.toString());
        Scene3 calibTransform = new Scene3(calib2Main);
        Scene3 testFrameTransform = new Scene3(inverseTransform);
        calibTransform.setId(testFrameNumber);
        calibTransform.setScore(sceneTransform.getScore());
        testFrameTransform.setId(testFrameNumber);
        testFrameTransform.setScore(sceneTransform.getScore());
        calibTransforms.add(calibTransform);
        sceneTransforms.add(testFrameTransform);
      }

      if (sceneTransforms.size() >= 5) {
        ConsensusResult consensus = DockPanel.findConsensus(sceneTransforms, 5);
        Log.log.info(strings[10] + consensus.error);
        if (consensus.error < 0.6) {
          inlierSceneNumbers = consensus.inliers;
          break first;
        }
      }
    }

    if (inlierSceneNumbers == null) {
      Log.log.warn("No consensus among the located frames: no alignment");
      return;
    }
    List<Scene3> inlierMains = new ArrayList<>();
    List<Scene3> inlierTests = new ArrayList<>();
    for (int i = 0; i < sceneTransforms.size(); i++)
      if (inlierSceneNumbers.contains(sceneTransforms.get(i).getId()))
      {

        inlierMains.add(calibTransforms.get(i));
        inlierTests.add(sceneTransforms.get(i));
      }

    int[] twoCalibrationIds = DockPanel.selectReferencePair(inlierTests);

    int inliest1CalibrationId = inlierTests.get(twoCalibrationIds[0]).getId();
    int inliest2CalibrationId = inlierTests.get(twoCalibrationIds[1]).getId();

    Scene3 inliest1MainRobust = inlierMains.get(twoCalibrationIds[0]);
    Scene3 inliest2MainRobust = inlierMains.get(twoCalibrationIds[1]);
    Scene3 inliest1CalibRobust =
        new Scene3(calibrations.get(inliest1CalibrationId).toTransform());
    Scene3 inliest2CalibRobust =
        new Scene3(calibrations.get(inliest2CalibrationId).toTransform());

    double refDist = DockPanel.distance(inliest1CalibRobust, inliest2CalibRobust, -1);
    double inlestDist = DockPanel.distance(inliest1MainRobust, inliest2MainRobust, -1);

    double scaler = (inlestDist / refDist);

    // Uniform scale between the reference calibrations and the measured scenes.
    Transform scaleTransform = new Transform(new double[] { scaler, 0, 0, 0, 0, scaler, 0, 0, 0, 0, scaler, 0, 0, 0,
        0, 1 });

    Transform calib1 = inliest1CalibRobust.getTransform();
    Transform calib2 = inliest2CalibRobust.getTransform();
    Transform main1 = MatOps.multiply(new Transform[] { inliest1MainRobust.getTransform(), scaleTransform,
        MatOps.invert(calib1) });
    Transform main2 = MatOps.multiply(new Transform[] { inliest2MainRobust.getTransform(), scaleTransform,
        MatOps.invert(calib2) });

    Transform inliestTransformsAvg = Scene3.average(main1, main2);

    Scene3 seg1 = new Scene3(main1);
    Scene3 seg2 = new Scene3(main2);
    Scene3 segAvg = new Scene3(inliestTransformsAvg);
    Log.log.info(strings[13] + inliest1CalibrationId + strings[17] + seg1.describe());
    Log.log.info(strings[21] + inliest2CalibrationId + strings[29] + seg2.describe());
    Log.log.info(strings[27] + segAvg.describe());

    Iterator<Integer> testFrameNumberIterator = calibrations.keySet().iterator();
    for (; testFrameNumberIterator.hasNext(); ) {
      int testFrameNumber = testFrameNumberIterator.next();

      Mat frame = DockPanel.loadFrame(inputDir, String.format(framePathTemplate, testFrameNumber), testFrameNumber);

        Scene3 sceneTransform = DockPanel.locateScene(cacheRoot, uniqueCacheDir, CALIBRATION_FRAME_NUMBERS, detector,
            matcher, frame, camera, CALIBRATION_IMAGE_SCALE);

        Path sceneNormalFile =
            cacheRoot.resolve(String.format(strings[6], sceneTransform.getId()));
        GeoPosition sceneGeoPosition = new GeoPosition(sceneNormalFile);
        sceneGeoPosition.load((Accessory) null, (CameraTransform) null, (Map) null);

        if (!sceneTransform.isReliable(5, -1.0)) {
          Log.log.info(strings[24] + testFrameNumber + strings[28] + sceneTransform.getId() + strings[0] +
              sceneTransform.getScore() + strings[12] + 999999 + strings[25] + 999999);
          continue;
        }

        Transform calib2MainNew =
            MatOps.multiply(new Transform[] { sceneGeoPosition.getTransform(), MatOps.invert(sceneTransform.getTransform()) });

        Transform calibration = new Scene3(calibrations.get(testFrameNumber).toTransform()).getTransform();

        Transform geoN2R = MatOps.multiply(new Transform[] { inliestTransformsAvg, calibration,
            MatOps.invert(scaleTransform) });

        double safeAngle = DockPanel.rotationError(calib2MainNew, geoN2R);
        double unsafeAngle = DockPanel.translationError(calib2MainNew, geoN2R);

        String logMessage = strings[18] + testFrameNumber + strings[28] + sceneTransform.getId() + strings[0] +
            sceneTransform.getScore() + strings[2] + safeAngle + strings[3] +
            unsafeAngle;

        Log.log.info(logMessage);


    }
  }


	/**
	 * Load scene numbers, rotation matrices and translation vectors from a file.
	 *
	 * @param fileName
	 * 		File name to parse from.
	 *
	 * @return Calibrations keyed by test number, or null if the file cannot be read.
	 */
  private static Map<Integer, Calibration> loadCalibrations(Path fileName)
  {
    Map<Integer, Calibration> calibrations = new TreeMap<>();

    String content = null;
    try
    {
      content = new String(Files.readAllBytes(fileName));
    } catch (IOException e)
    {
      Log.log.error(Log.stackTrace(e));
      return null;
    }
    content = content.replace(strings[8], "\n");

    Pattern record = Pattern.compile(strings[30]);
    Matcher matcher = record.matcher(content);

    while (matcher.find())
    {
      int scene1 = Integer.parseInt(matcher.group(1));
      double[] rotation = new double[9];
      for (int i = 0; i < rotation.length; i++)
        rotation[i] = Double.parseDouble(matcher.group(2 + i));
      double[] translation = new double[3];
      for (int i = 0; i < translation.length; i++)
        translation[i] = Double.parseDouble(matcher.group(11 + i));

      Pattern mc = Pattern.compile(strings[22] + scene1 +
          strings[23]);
      Matcher m = mc.matcher(content);
      m.find();
      int test1 = Integer.parseInt(m.group(2));
      calibrations.put(test1, new Calibration(scene1, test1, rotation, translation));
    }
    return calibrations;
  }

}
