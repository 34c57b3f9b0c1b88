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
import unnamed.Camera;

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
		String S = "";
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

			S = "";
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

    String framePathTemplate = FRAME_FILE_PATTERN + ImageFormat.JPG.extension();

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
      sceneGeoPosition.load((Accessory) null, (Camera) null, (Map) null);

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
        sceneGeoPosition.load((Accessory) null, (Camera) null, (Map) null);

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
