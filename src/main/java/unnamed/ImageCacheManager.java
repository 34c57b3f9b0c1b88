package unnamed;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.net.URL;

import org.apache.logging.log4j.Logger;

public class ImageCacheManager {

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    // MODE_SINGLE makes every public operation synchronize on this instance
    public static int threadSafe;

    private PropertyMap cache = new PropertyMap();

    public synchronized BufferedImage getCached(String id) {
        if (cache.hasProperty(id)) {
            return (BufferedImage) cache.get(id);

        } else {
            return null;
        }
    }

    public BufferedImage fetchFromPath(String id, String iPath) {
        if (ImageCacheManager.threadSafe == MODE_SINGLE) {
            synchronized (this) {

                BufferedImage im = this.loadImageFromPath(id, iPath);
                return im;

            }
        } else {
            BufferedImage im = this.loadImageFromPath(id, iPath);
            return im;
        }

    }

    private BufferedImage loadImageFromPath(String id, String iPath) {
        BufferedImage image = null;
        try {
            image = ImageWriter.load(iPath);
        } catch (Exception e) {
            Logger log = Log.log;
            log.error(strings[7] + iPath + strings[1]);
        }
        if (image != null) {
            return storeImage(id, image);
        }
        return image;
    }

    public BufferedImage cacheImage(String id, BufferedImage image) {

        if (ImageCacheManager.threadSafe == MODE_SINGLE) {
            synchronized (this) {

                return this.storeImage(id, image);
            }
        } else {
            return this.storeImage(id, image);
        }

    }

    private BufferedImage storeImage(String id, BufferedImage image) {
        if (image != null) {
            cache.put(id, image, 1);
            return image;

        } else {
            return null;
        }
    }

    public BufferedImage fetchFromUrl(String id, URL iUrl) {
        if (iUrl == null) {
            return null;
        }
        if (ImageCacheManager.threadSafe == MODE_SINGLE) {
            synchronized (this) {

                return this.loadImageFromUrl(id, iUrl);

            }
        } else {
            return this.loadImageFromUrl(id, iUrl);
        }
    }

    private BufferedImage loadImageFromUrl(String id, URL iUrl) {

        if (iUrl == null) {
            return null;
        }

        BufferedImage image = null;

        try {
            image = ImageWriter.load(iUrl);
        } catch (Exception e) {

            String iUrlWithDrive = null;
            try {
                iUrlWithDrive = iUrl.toURI().toString();
            } catch (Exception ex) {
                Log.log.error(strings[4] + iUrl.toString() + strings[12]);
            }
            if (iUrlWithDrive != null) {
                Log.log.error(strings[0] + iUrlWithDrive + strings[3]);
            }
        }

        if (image != null) {
            return cacheImage(id, image);
        }

        return cacheImage(id, image);
    }

    public void release(String id) {
        if (ImageCacheManager.threadSafe == MODE_SINGLE) {
            synchronized (this) {

                this.releaseInternal(id);
            }
        } else {

            this.releaseInternal(id);
        }
    }

    // Drops one consumer; the image is removed once no consumer is left
    private void releaseInternal(String id) {
        if (cache.hasProperty(id)) {
            int consumers = cache.getCount(id);
            consumers--;
            if (consumers <= 0) {
                cache.remove(id);
            } else {
                cache.setCount(id, consumers);
            }
        }
    }

    public BufferedImage acquirePath(String id, String imagePath) {
        if (ImageCacheManager.threadSafe == MODE_SINGLE) {
            synchronized (this) {

                BufferedImage im = this.acquirePathUnsync(id, imagePath);
                return im;

            }
        } else {
            BufferedImage im = this.acquirePathUnsync(id, imagePath);
            return im;
        }
    }

    private BufferedImage acquirePathUnsync(String id, String imagePath) {
        if (cache.hasProperty(id)) {
            int c_counter = cache.getCount(id);
            c_counter++;
            cache.setCount(id, c_counter);

        } else {
            loadImageFromPath(id, imagePath);
        }
        return getCached(id);
    }

    public BufferedImage acquireImage(String id, BufferedImage image) {
        if (ImageCacheManager.threadSafe == MODE_SINGLE) {
            synchronized (this) {

                BufferedImage im = this.acquireImageUnsync(id, image);
                return im;

            }
        } else {
            BufferedImage im = this.acquireImageUnsync(id, image);
            return im;
        }

    }

    private BufferedImage acquireImageUnsync(String id,BufferedImage image){
        if (cache.hasProperty(id)) {
            int c_counter = cache.getCount(id);
            c_counter++;
            cache.setCount(id, c_counter);
            return image;
        } else {
            this.storeImage(id, image);
        }
        return image;
    }

    // Lists the cached images, leaving out those smaller than the given size
    public String describeCache(Dimension d) {
        String s = strings[10];

        for (int i = 0; i < cache.size(); i++) {
            String id = cache.getKey(i);

            BufferedImage im = (BufferedImage) cache.get(id);

            boolean write = true;
            if (im != null && d != null) {
                if (im.getWidth() < d.getWidth() && im.getHeight() < d.getHeight()) {
                    write = false;
                }
            }

            if (write) {
                int conAmount = cache.getCount(id);
                String entry = id + strings[6] + conAmount + strings[9];

                if (im == null) {
                    entry += strings[11];
                } else {
                    entry += strings[5] + im.getWidth() + strings[8] + im.getHeight() + strings[2];
                }

                s += "\n" + entry;
            }
        }

        return s;
    }

    @Override
    public String toString() {
        return describeCache(null);
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[13];
        int i = 0;
        String packed = "x5\u0000eC@zW;\u000fo\u000c]7Z3\u000b+JF5VnN\u0019\u0001t\u0003b_G3U3Nd^\u00144T NjB\u00143V5\tn\u0003\u001b$\u0016\u000e\u001b|\u001cnMPz]5\u0007gIPs\u0013y5\n+EY;\\1NjHP(^'\u001d1\u000c\u0002\u0017t\u0002\u0001t\u001bx5\u0000eC@zI1\u000fo\u000c@2^t\u0007fMS?\u001b2\u0007gI\u0014\u0001C";
        int packedLength = packed.length();
        char segmentLength = 24;
        int k = -1;
        segments: for (;;) {
            char key = 125;
            String segment = packed.substring(++k, k + segmentLength);
            int mode = -1;
            for (;;) {
                // each character is XORed with the segment key and a seven-step mask
                char[] chars = segment.toCharArray();
                int count = chars.length;
                int m = 0;
                do {
                    chars[m] = (char) (chars[m] ^ key ^ ((m % 7) == 0 ? 70
                            : ((m % 7) == 1 ? 41
                            : ((m % 7) == 2 ? 19
                            : ((m % 7) == 3 ? 118
                            : ((m % 7) == 4 ? 81
                            : ((m % 7) == 5 ? 73 : 39)))))));
                    ++m;
                } while (m < count);
                String value = new String(chars).intern();
                switch (mode) {
                    case 0:
                        decoded[i++] = value;
                        if ((k += segmentLength) < packedLength) {
                            segmentLength = packed.charAt(k);
                            break;
                        }
                        strings = decoded;
                        threadSafe = 1;
                        break segments;
                    default:
                        decoded[i++] = value;
                        if ((k += segmentLength) < packedLength) {
                            segmentLength = packed.charAt(k);
                            continue segments;
                        }
                        packed = "\u0019#\u001flJ\u000cp;\rnK\u0016;X5\u0004l\u0014\n\u0015v\u0002f\u000e_5X1\t\u000c\u0019~\u0002fZ\u00169\u0019\u0003>@\u0007";
                        packedLength = packed.length();
                        segmentLength = 5;
                        k = -1;
                }
                key = 127;
                segment = packed.substring(++k, k + segmentLength);
                mode = 0;
            }
        }
    }
}
