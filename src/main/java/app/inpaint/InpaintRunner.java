package app.inpaint;

import imaging.DoubleImage;
import imaging.ImageFormat;

import annotations.NotNull;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;

import nu.pattern.OpenCV;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Range;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.photo.Photo;

import unnamed.Log;

public class InpaintRunner {

    private static final String[] STRINGS;

    // Decodes the message table: two encoded blocks of length-prefixed chunks, each chunk XOR-masked
    static {
        String[] decoded = new String[25];
        int count = 0;
        String data = "4\u0014k8\u00064x.Xf1\u001eqjh@f%J3dz\\#'\u000b\"xkG\u0017+\u000403E5b}Db%\u0003%rQ\u00113d\u000e\u007f{`S\u0017+\u000403E5b}Db%\u0003%rQ\u00113d\u000e\u007f{`S)C]p$\u0003?l.]n6\r4+aF#3\u0003\"{oFj#\u0013}+hFb:\u000fqxe]s'\u000f5\u00144\u0014g8\u001d?&}Un'\u00064o.@t>\t4\u0013+\u000403E8foSf\u0008Oa8j\u001as9\r\u0006HFb:\u000fq\u0006HFb:\u000fq\r.[ew\u00194z{Qm4\u000fq\u000cjUw6E8e~Uj9\u001e)C]p$\u0003?l.]n6\r4+aF#3\u0003\"{oFj#\u0013}+hFb:\u000fqxe]s'\u000f5*Z\\fw\u0003<jiQ#6\u00045+g@pw\u000e8x~Uq>\u001e(+j]e1\u000f#+gZ#$\u0003+n\tj]p'\u000b#bzM 4\u0014k8\u00064x\"\u0014g8\u001d?&}Un'\u00068ei\u0014w?\u000fqbcUd2,.Gw>\u0006=+fUpw\u0002>gkG#6\u000c%n|\u0014j9\u001a0b`@j9\r}+}Qr\"\u000f?hk\u0014\u0012+\u000403E<j}_\\rZbo Dm0!.\\b$J9dbQp{J8e~Uj9\u001e8ei\u0018#$\u000f ~kZ`2J\tj]p'\u000b#bzM\u000cjUw6E8e~Uj9\u001e\u0012+\u000403E<j}_\\rZbo Dm0";
        int dataLength = data.length();
        char chunkLength = '\u001e';
        int pos = -1;
        int key = 15;
        boolean secondBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mix;
                switch (index % 7) {
                    case 0:
                        mix = 1;
                        break;
                    case 1:
                        mix = 59;
                        break;
                    case 2:
                        mix = 12;
                        break;
                    case 3:
                        mix = 88;
                        break;
                    case 4:
                        mix = 101;
                        break;
                    case 5:
                        mix = 94;
                        break;
                    default:
                        mix = 4;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mix));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = ")1\t]aAO\u00185\u0006W.A\u0007\u000fp\u0003Z}E\u000e\u00189\u0013J.X\u000e\u0019;\rJ?\u0001\u0013}P\u001e\u001f5\tPk\u0015\u0006,\"\u0006^k\u0015\u0013O`TW!\\\u0002\u000b7\u0002l+\u0005\\\u000e~\u0017]i\u0006,\"\u0006^k\u0015";
            dataLength = data.length();
            chunkLength = '\u001e';
            pos = -1;
            key = 107;
            secondBlock = true;
        }
        STRINGS = decoded;
    }

    public static void main(String[] args) {
        OpenCV.loadLocally();
        int testCase = 5;
        if (testCase == 3) {
            testInpaint();
        } else if (testCase == 4) {
            testInpaintImage();
        }
    }


    private static void testInpaint() {
        for (int t = 0; t < 195; t++) {
            int finalT = t;
            Path dataDir = Paths.get(STRINGS[9]);
            Path filePathIn = dataDir.resolve(String.format(STRINGS[5], finalT, finalT));
            Path filePathMask3 = dataDir.resolve(String.format(STRINGS[15], finalT, finalT));
            String filePathDisparity = String.format(STRINGS[2], finalT, finalT);
            BufferedImage img3;
            try {
                img3 = ImageIO.read(filePathMask3.toFile());
            } catch (IOException ex) {
                return;
            }
            DoubleImage maskDisp = DoubleImage.fromImage(img3, ImageFormat.FORMAT_V1);
            Mat matRGBA = Imgcodecs.imread(filePathIn.toString(), -1);
            Mat mask = DockPanel.loadMat(dataDir, filePathDisparity, 8, "", 4, STRINGS[12]);

            if (matRGBA.empty() || mask.empty()) {
                Log.log.error(STRINGS[3]);
                continue;
            }
            Scene3 meshes3 = DockPanel.createScene(matRGBA, mask, maskDisp);
            if (!meshes3.isAcceptable(10, 0.9)) {
                Log.log.info(STRINGS[7] + finalT + STRINGS[16] + finalT);
                matRGBA = inpaintTiles(matRGBA, computeMask(maskDisp));
                meshes3 = DockPanel.createScene(matRGBA, mask, maskDisp);
            }
            if (!meshes3.isAcceptable(10, 0.9)) {
                Log.log.info(STRINGS[6] + finalT + STRINGS[14] + finalT);
            }
        }
    }

    private static void testInpaintImage() {
        for (int t = 0; t < 195; t++) {
            int finalT = t;
            Path dataDir = Paths.get(STRINGS[18]);
            Path filePathIn = dataDir.resolve(String.format(STRINGS[23], finalT, finalT));
            Path filePathMask2 = dataDir.resolve(String.format(STRINGS[19], finalT, finalT));
            String filePathDisparity = String.format(STRINGS[1], finalT, finalT);
            BufferedImage img2;
            try {
                img2 = ImageIO.read(filePathMask2.toFile());
            } catch (IOException ex) {
                Log.log.error(STRINGS[20]);
                return;
            }
            DoubleImage maskDisp = DoubleImage.fromImage(img2, ImageFormat.FORMAT_V1);
            Mat matRGBA = Imgcodecs.imread(filePathIn.toString(), -1);
            Mat mask = DockPanel.loadMat(dataDir, filePathDisparity, 8, "", 4, STRINGS[17]);
            if (matRGBA.empty() || mask.empty()) {
                Log.log.error(STRINGS[10]);
                continue;
            }
            Scene3 meshes2 = DockPanel.createScene(matRGBA, mask, maskDisp);
            if (!meshes2.isAcceptable(10, 0.9)) {
                Log.log.info(STRINGS[22] + finalT + STRINGS[8] + finalT + STRINGS[13]);
                Mat matInpaint2 = new Mat(matRGBA.height() / 2, matRGBA.width() / 2, matRGBA.type());
                meshes2 = DockPanel.createScene(matInpaint2, mask, downsampleMin(matRGBA, maskDisp, matInpaint2));
                if (!meshes2.isAcceptable(10, 0.9)) {
                    Log.log.info(STRINGS[24] + finalT + STRINGS[21] + finalT + STRINGS[4]);
                    matInpaint2 = new Mat(matRGBA.height() / 2, matRGBA.width() / 2, matRGBA.type());
                    meshes2 = DockPanel.createScene(matInpaint2, mask, downsampleMin(matRGBA, maskDisp, matInpaint2));
                }
            }
            if (!meshes2.isAcceptable(10, 0.9)) {
                Log.log.info(STRINGS[24] + finalT + STRINGS[21] + finalT + STRINGS[0]);
                continue;
            }
            Log.log.info(STRINGS[24] + finalT + STRINGS[21] + finalT + "\n" + meshes2.describe());
        }
    }

    private static Mat inpaintTiles(Mat src, Mat mask) {
        Mat srcTmp = null;
        int tileSize = 108;
        int paddingSize = 10;

        for (int tileIdxY = 0; tileIdxY < (src.height() - 1) / tileSize + 1; ++tileIdxY) {
            Mat srcTmpRow = null;
            int tileStartWoPaddingIdxY = tileIdxY * tileSize;
            int paddedTileStartIdxY = Math.max(tileStartWoPaddingIdxY - paddingSize, 0);
            int paddedTileEndIdxY = Math.min(tileStartWoPaddingIdxY + tileSize + paddingSize, src.height());
            int offsetTileIdxY = tileStartWoPaddingIdxY - paddedTileStartIdxY;
            int offsetTileEndIdxY = Math.min(offsetTileIdxY + tileSize, paddedTileEndIdxY - paddedTileStartIdxY);
            Range paddedTileRangeY = new Range(paddedTileStartIdxY, paddedTileEndIdxY);
            Range offsetTileRangeY = new Range(offsetTileIdxY, offsetTileEndIdxY);

            for (int tileIdxX = 0; tileIdxX < (src.width() - 1) / tileSize + 1; ++tileIdxX) {
                int tileStartWoPaddingIdxX = tileIdxX * tileSize;
                int paddedTileStartIdxX = Math.max(tileStartWoPaddingIdxX - paddingSize, 0);
                int paddedTileEndIdxX = Math.min(tileStartWoPaddingIdxX + tileSize + paddingSize, src.width());
                int offsetTileIdxX = tileStartWoPaddingIdxX - paddedTileStartIdxX;
                int offsetTileEndIdxX = Math.min(offsetTileIdxX + tileSize, paddedTileEndIdxX - paddedTileStartIdxX);
                Range paddedTileRangeX = new Range(paddedTileStartIdxX, paddedTileEndIdxX);
                Range offsetTileRangeX = new Range(offsetTileIdxX, offsetTileEndIdxX);

                Mat srcPaddedTile = src.submat(paddedTileRangeY, paddedTileRangeX);
                Mat maskPaddedTile = mask.submat(paddedTileRangeY, paddedTileRangeX);
                Mat srcTmpPaddedTile = new Mat(srcPaddedTile.size(), CvType.CV_8UC3);

                Photo.inpaint(srcPaddedTile, maskPaddedTile, srcTmpPaddedTile, 5d, Photo.INPAINT_TELEA);

                if (srcTmpRow == null) {
                    srcTmpRow = srcTmpPaddedTile.submat(offsetTileRangeY, offsetTileRangeX);
                } else {
                    Core.hconcat(Arrays.asList(srcTmpRow, srcTmpPaddedTile.submat(offsetTileRangeY, offsetTileRangeX)), srcTmpRow);
                }
            }

            if (srcTmp == null) {
                srcTmp = srcTmpRow;
            } else {
                Core.vconcat(Arrays.asList(srcTmp, srcTmpRow), srcTmp);
            }
        }

        return srcTmp;
    }

    @NotNull
    private static DoubleImage downsampleMin(@NotNull Mat src, @NotNull DoubleImage disparity, @NotNull Mat srcTmp) {
        if (src.height() != disparity.getHeight() || src.width() != disparity.getWidth()) {
            Log.log.error(STRINGS[11]);
            return disparity;
        }

        int width = src.width() / 2;
        int height = src.height() / 2;
        Mat disparityInfinity = toInfinityMat(disparity);
        Mat disparityInfinityTmp = MatConverter.toMat(disparity.getData());
        Mat disparityTmp = new Mat(height, width, disparityInfinityTmp.type());

        for (int tgtY = 0; tgtY < height; ++tgtY) {
            for (int tgtX = 0; tgtX < width; ++tgtX) {
                int idxBaseY = tgtY * 2;
                int idxBaseX = tgtX * 2;
                int tmpIdx = 0;
                if (disparityInfinity.get(idxBaseY + 0, idxBaseX + 1)[0] < disparityInfinity.get(idxBaseY + tmpIdx / 2, idxBaseX + tmpIdx % 2)[0])
                    tmpIdx = 1;
                if (disparityInfinity.get(idxBaseY + 1, idxBaseX + 0)[0] < disparityInfinity.get(idxBaseY + tmpIdx / 2, idxBaseX + tmpIdx % 2)[0])
                    tmpIdx = 2;
                if (disparityInfinity.get(idxBaseY + 1, idxBaseX + 1)[0] < disparityInfinity.get(idxBaseY + tmpIdx / 2, idxBaseX + tmpIdx % 2)[0])
                    tmpIdx = 3;

                disparityTmp.put(tgtY, tgtX, disparityInfinityTmp.get(idxBaseY + tmpIdx / 2, idxBaseX + tmpIdx % 2));
                srcTmp.put(tgtY, tgtX, src.get(idxBaseY + tmpIdx / 2, idxBaseX + tmpIdx % 2));
            }
        }

        return DoubleImage.fromImage(MatConverter.fromMat(disparityTmp), ImageFormat.FORMAT_V1);
    }

    private static Mat toInfinityMat(DoubleImage disparity) {
        Mat mat = new Mat(disparity.getHeight(), disparity.getWidth(), CvType.CV_32FC1);

        for (int x = 0; x < disparity.getWidth(); x++) {
            for (int y = 0; y < disparity.getHeight(); y++) {
                final double d = disparity.get(x, y);
                mat.put(y, x, d == 0 ? Double.POSITIVE_INFINITY : d);
            }
        }

        return mat;
    }

    private static Mat computeMask(DoubleImage disparity) {
        Mat srcMat = new Mat(disparity.getHeight(), disparity.getWidth(), CvType.CV_32F);
        Mat maskMat = new Mat(disparity.getHeight(), disparity.getWidth(), CvType.CV_8UC1);

        Mat tmpMat1 = new Mat(disparity.getHeight(), disparity.getWidth(), CvType.CV_32F);
        Mat tmpMat2 = new Mat(disparity.getHeight(), disparity.getWidth(), CvType.CV_32F);
        Mat tmpMat3 = new Mat(disparity.getHeight(), disparity.getWidth(), CvType.CV_32F);

        for (int x = 0; x < disparity.getWidth(); x++) {
            for (int y = 0; y < disparity.getHeight(); y++) {
                double d = disparity.get(x, y);
                srcMat.put(y, x, d);
                maskMat.put(y, x, d != 0 ? 1 : 0);
            }
        }

        // Local mean of the valid disparities and the local variance around it, both over a 7x7 Gaussian window
        Imgproc.GaussianBlur(srcMat, tmpMat1, new org.opencv.core.Size(7, 7), 0);
        maskMat.convertTo(tmpMat2, CvType.CV_32F);
        Imgproc.GaussianBlur(tmpMat2, tmpMat2, new org.opencv.core.Size(7, 7), 0);
        for (int x = 0; x < disparity.getWidth(); x++) {
            for (int y = 0; y < disparity.getHeight(); y++) {
                final double eps = 1e-4;
                // this avoids some nasty cases of nan's/inf's
                final double m = tmpMat1.get(y, x)[0] / Math.max(tmpMat2.get(y, x)[0], eps);
                double aux = srcMat.get(y, x)[0] - m;
                if (srcMat.get(y, x)[0] == 0) aux = 0;
                tmpMat3.put(y, x, aux * aux);

            }
        }
        Imgproc.GaussianBlur(tmpMat3, tmpMat3, new org.opencv.core.Size(7, 7), 0);

        // Pixels to inpaint: empty ones and uncertain ones lying above the local mean
        for (int x = 0; x < disparity.getWidth(); x++) {
            for (int y = 0; y < disparity.getHeight(); y++) {
                final double eps = 1e-4;
                // this avoids some nasty cases of nan's/inf's
                final double m = tmpMat1.get(y, x)[0] / Math.max(tmpMat2.get(y, x)[0], eps);
                final double v = Math.sqrt(tmpMat3.get(y, x)[0] / Math.max(tmpMat2.get(y, x)[0], eps));
                final boolean condUncertain = v > 0.05;

                final boolean cond1 = srcMat.get(y, x)[0] != 0;
                final boolean cond2 = srcMat.get(y, x)[0] > m + (v / 8);
                final boolean f = cond1 && (!condUncertain || !cond2);
                maskMat.put(y, x, f ? 0 : 255);
            }
        }

        return maskMat;
    }
}
