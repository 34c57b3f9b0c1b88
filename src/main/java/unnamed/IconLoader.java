package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import geometry.Point4;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import org.apache.commons.io.FilenameUtils;

import resources.Readers;
import resources.ResourceManager;
import resources.ResourcePath;
import resources.ResourceRoot;

public class IconLoader {
    public static final String iconFolder;
    public static final String iconPackage;
    public static final String badgeName;
    public static final String appIconName;
    public static final String previewName;
    public static final List<Path> loggedPaths;
    private static String[] scaleSuffixes;
    private static final String[] strings;

    private IconLoader() {
        throw new IllegalStateException(strings[27]);
    }

    public static boolean resourceExists(URL resURL) {
        if (resURL == null) {
            return false;
        }
        try (InputStream resStream = resURL.openStream()) {
            if (resStream != null) {
                return true;
            }
        } catch (IOException e) {
            // not readable as a stream; fall back to the file system
        }
        return new File(resURL.getFile()).exists();
    }

    @Nullable
    public static ImageIcon loadIconVariant(Path directory, String baseName, int size, Color overlay, String suffix) {
        boolean scaleLoop = Feature.SVGIconDisplay.isEnabled();
        for (int i = scaleLoop ? 0 : 1; i < scaleSuffixes.length; i++) {
            URL path1;
            if (i <= 0 || suffix == null) {
                if (strings[1].equals(suffix)) {
                    path1 = ResourceLocator.getPathUrl(directory.resolve(baseName + suffix + scaleSuffixes[i]));
                } else {
                    path1 = ResourceLocator.getPathUrl(directory.resolve(baseName + scaleSuffixes[i]));
                }
            } else {
                path1 = ResourceLocator.getPathUrl(directory.resolve(baseName + suffix + scaleSuffixes[i]));
            }
            if (i != 0) {
                loggedPaths.add(directory.resolve(baseName + scaleSuffixes[i]));
            }
            if (resourceExists(path1)) {
                ImageIcon result = scaleSuffixes[i].equalsIgnoreCase(strings[3]) ? SvgIconLoader.load(path1, size, overlay) : ControlFlags.loadIcon(path1, size);
                result.setDescription(path1.toString());
                return result;
            }
        }
        ImageIcon result2 = SvgIconLoader.load(ResourceLocator.getPrefixedResource(strings[6]), size, overlay);
        Log.log.warn(strings[5] + directory + baseName + suffix + scaleSuffixes[1] + strings[16]);
        return result2;
    }

    @Nullable
    public static ImageIcon loadIconFromPath(@Nullable Path path, int size) {
        if (path == null) {
            return null;
        }
        String dir = path.getParent().toString();
        String fname = path.getFileName().toString();
        return loadIconFromDirectory(dir, fname, size);
    }

    public static ImageIcon loadIconFromString(@NotNull String path, int size) {
        return loadIconFromDirectory(FilenameUtils.getPath(path), FilenameUtils.getName(path), size);
    }

    @Nullable
    public static ImageIcon loadIconFromDirectory(@NotNull String dirstr, @Nullable String filestr, int size) {
        String dirstr2;
        String filestr2;
        String baseName = null;
        Color overlay = null;
        String suffix = "";
        if (dirstr.isEmpty() && filestr != null) {
            dirstr2 = FilenameUtils.getPath(filestr);
            filestr2 = FilenameUtils.getName(filestr);
        } else {
            dirstr2 = dirstr;
            filestr2 = filestr;
        }
        if (filestr2 != null) {
            String str = FilenameUtils.getBaseName(filestr2);
            baseName = str;
            if (str.endsWith(strings[25])) {
                baseName = str.replace(strings[1], "");
                overlay = new Color(35, 170, 255);
                suffix = strings[1];
            } else if (str.endsWith(strings[23])) {
                baseName = str.replace(strings[11], "");
                overlay = new Color(255, 162, 33);
                suffix = strings[11];
            } else if (str.endsWith(strings[28])) {
                baseName = str.replace(strings[2], "");
                overlay = new Color(35, 170, 255);
                suffix = strings[2];
            }
        }
        return loadIconVariant(Paths.get(dirstr2), baseName, size, overlay, suffix);
    }

    public static ImageIcon loadIconFromUrl(String dirstr, URL url, int size) {
        return loadIconFromDirectory(dirstr, url.getFile(), size);
    }

    public static List<Path> getLoggedPaths() {
        return loggedPaths;
    }

    public static void writeLoggedPaths(Path absolutePath) {
        DefaultPaths.prepare(absolutePath);
        try {
            absolutePath.toFile().createNewFile();
        } catch (IOException e) {
            Log.log.error(e);
            return;
        }
        try (PrintWriter out = new PrintWriter(absolutePath.toFile())) {
            for (Path p : loggedPaths) {
                out.println(p);
            }
        } catch (FileNotFoundException e2) {
            Log.log.error(e2);
        }
    }

    public static ImageIcon overlayIcon(ImageIcon original, String overlayName) {
        BufferedImage buffered = drawBadges(overlayName, (BufferedImage) original.getImage());
        return new ImageIcon(buffered);
    }

    public static BufferedImage drawBadges(String overlay, BufferedImage origImg) {
        BufferedImage out = new BufferedImage(origImg.getWidth(), origImg.getHeight(), 2);
        Graphics2D g2 = out.createGraphics();
        g2.drawImage(origImg, 0, 0, null);
        if (overlay.contains(strings[26])) {
            g2.drawImage(ScaledImages.load(ResourceLocator.getPrefixedResource(strings[24]), 16), 0, 0, null);
        }
        if (overlay.contains(strings[17])) {
            g2.drawImage(ScaledImages.load(ResourceLocator.getPrefixedResource(strings[32]), 16), 0, 0, null);
        }
        if (overlay.contains(strings[29])) {
            g2.drawImage(ScaledImages.load(ResourceLocator.getPrefixedResource(strings[30]), 16), 0, 0, null);
        }
        if (overlay.contains(strings[9])) {
            g2.drawImage(ScaledImages.load(ResourceLocator.getPrefixedResource(strings[0]), 16), 0, 0, null);
        }
        if (overlay.contains(strings[18])) {
            try {
                Point4 imageSize = new Point4(170, 170);
                ResourcePath iconSource = ResourcePath.of(ResourceRoot.APP_PACKAGE, Paths.get(strings[31]));
                BufferedImage iconImage = ResourceManager.instance.open(iconSource).as(Readers.image()).read();
                g2.drawImage(ImageWriter.scale(iconImage, imageSize.x, imageSize.y), 5 + ((out.getWidth() - imageSize.x) / 2), 40 + ((out.getHeight() - imageSize.y) / 2), null);
            } catch (IOException e) {
                Log.log.error(strings[10]);
                Log.log.error(Log.stackTrace(e));
            }
        }
        g2.dispose();
        return out;
    }

    public static ImageIcon loadScaledIcon(String filename, int size) {
        BufferedImage img = loadImage(filename);
        if (img == null) {
            Log.log.error(strings[15] + filename);
            return null;
        }
        Image scaledImg = new ImageIcon(img).getImage().getScaledInstance(size, size, 4);
        return new ImageIcon(scaledImg);
    }

    @Deprecated
    public static BufferedImage loadImage(String filename) {
        return readImage(Paths.get(filename));
    }

    public static BufferedImage readImage(Path path) {
        return ResourceManager.instance.open(ResourcePath.of(ResourceRoot.APP_PACKAGE, path)).as(Readers.image()).readQuietly();
    }

    static {
        // The string table is stored as length-prefixed parts in two chunks, each xor-coded with its own key.
        String[] decoded = new String[33];
        int count = 0;
        String encoded = "nebDlU\nfbjOlU\nfbjO2\u0016\u0007dm#Zq\u001d\u0005Xda_z\tXuhFz\u0019\u001cbb\u0004)u{M\u0004)l}M\u0010NebD?\u0014\u0007s&kEj\u0014\u000c=&\u0011nebDlU\u0005nu~Cq\u001dFtpj\u0005nebDl\rrhcKr\u001f\u000c)onEq\t\u0004kinA)DixF{Z\u0006hr-Nm\u001b\u001f'reO?\u001b\u0018wjdI~\u000e\u0001hh-C|\u0015\u0006'dlNx\u001f\u0007Xi\u007fKq\u001d\r\u0007wth\\v\u001f\u001f\u0004)vcM\u0004)adL\u0019DixF{Z\u0006hr-Fp\u001b\u000c'reO?\u0013\u0005fah\n";
        int encodedLength = "nebDlU\nfbjOlU\nfbjO2\u0016\u0007dm#Zq\u001d\u0005Xda_z\tXuhFz\u0019\u001cbb\u0004)u{M\u0004)l}M\u0010NebD?\u0014\u0007s&kEj\u0014\u000c=&\u0011nebDlU\u0005nu~Cq\u001dFtpj\u0005nebDl\rrhcKr\u001f\u000c)onEq\t\u0004kinA)DixF{Z\u0006hr-Nm\u001b\u001f'reO?\u001b\u0018wjdI~\u000e\u0001hh-C|\u0015\u0006'dlNx\u001f\u0007Xi\u007fKq\u001d\r\u0007wth\\v\u001f\u001f\u0004)vcM\u0004)adL\u0019DixF{Z\u0006hr-Fp\u001b\u000c'reO?\u0013\u0005fah\n".length();
        char partLength = '\u001b';
        int key = 11;
        int pos = -1;
        boolean lastChunk = false;
        while (true) {
            pos++;
            decoded[count++] = decode(encoded.substring(pos, pos + partLength), key);
            if ((pos += partLength) < encodedLength) {
                partLength = encoded.charAt(pos);
                continue;
            }
            if (lastChunk) {
                break;
            }
            lastChunk = true;
            encoded = "?2lMb\u0000\u001b3fq[+\n\u0019uslR\u007fN\u0015p}w\u0005v`kQy\u0003rbi\u0005=xi[l\u0004=aoY\u0006qs}Yn\u001d\u000crbi\u0013b\r\u0013}<iPl\u0007L}k_e\t\u0019\u001azqvPxA\u001erv~[xA\u001erv~[&\u0000\u0019d<iPl\u0005LpuKn\u0003}wn$ZqvPG\u0001\u001dwwk\u001eb\u001d\\r2jJj\u001a\u0015p2lJb\u0002\u0015gk9]g\u000f\u000f`\tLa|Rn\r\u0008vv\u0007dskPb\u0000\u001b\u001ezqvPxA\u001erv~[xA\u001erv~[&\u0019\u001da|pPl@\u000c}u\u000crbi\u0013b\r\u0013}<iPl\u001czqvPxA\u001erv~[xA\u001erv~[&\u000b\u000ea}k\u0010{\u0000\u001b";
            encodedLength = "?2lMb\u0000\u001b3fq[+\n\u0019uslR\u007fN\u0015p}w\u0005v`kQy\u0003rbi\u0005=xi[l\u0004=aoY\u0006qs}Yn\u001d\u000crbi\u0013b\r\u0013}<iPl\u0007L}k_e\t\u0019\u001azqvPxA\u001erv~[xA\u001erv~[&\u0000\u0019d<iPl\u0005LpuKn\u0003}wn$ZqvPG\u0001\u001dwwk\u001eb\u001d\\r2jJj\u001a\u0015p2lJb\u0002\u0015gk9]g\u000f\u000f`\tLa|Rn\r\u0008vv\u0007dskPb\u0000\u001b\u001ezqvPxA\u001erv~[xA\u001erv~[&\u0019\u001da|pPl@\u000c}u\u000crbi\u0013b\r\u0013}<iPl\u001czqvPxA\u001erv~[xA\u001erv~[&\u000b\u000ea}k\u0010{\u0000\u001b".length();
            partLength = '\u0018';
            key = 31;
            pos = -1;
        }
        strings = decoded;
        scaleSuffixes = new String[]{strings[20], strings[13], strings[14], strings[4], strings[19]};
        iconPackage = strings[8];
        badgeName = strings[21];
        previewName = strings[12];
        appIconName = strings[22];
        iconFolder = strings[7];
        loggedPaths = new ArrayList<>();
    }

    private static String decode(String part, int key) {
        char[] chars = part.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 12;
                    break;
                case 1:
                    mask = 13;
                    break;
                case 2:
                    mask = 6;
                    break;
                case 3:
                    mask = 33;
                    break;
                case 4:
                    mask = 20;
                    break;
                case 5:
                    mask = 113;
                    break;
                default:
                    mask = 99;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
