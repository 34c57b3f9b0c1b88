package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.CompletableFuture;

/**
 * One input file of an index job: its points, read as a stream, with their count and bounds from a first scan.
 */
public class Task {

    private final File sourceFile;
    private final InputFormat format;
    private final int index;
    private long pointCount = -1;
    private double[] bounds;
    private long startTime;

    /** The file in the format, the index'th in the job's file index. */
    public Task(File sourceFile, InputFormat format, int index) {
        this.sourceFile = sourceFile;
        this.format = format;
        this.index = index;
    }

    public String getName() {
        return sourceFile.getName();
    }

    public File getSourceFile() {
        return sourceFile;
    }

    /** The file's place in the job's file index. */
    public int getIndex() {
        return index;
    }

    /** The bytes of the file (at most the largest int); -1 when it is no readable file. */
    public int getLength() {
        return sourceFile.isFile() && sourceFile.canRead() ? (int) Math.min(Integer.MAX_VALUE, sourceFile.length()) : -1;
    }

    /** The points of the file. */
    public synchronized long getPointCount() {
        scan();
        return pointCount;
    }

    /** The box of the file's points: min x, y, z, max x, y, z; null when it has none. */
    public synchronized double[] getBounds() {
        scan();
        return bounds == null ? null : bounds.clone();
    }

    /** Notes when the task's points began to be read (the first time only). */
    public synchronized void markStarted() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            Log.log.debug(getName() + " started");
        }
    }

    /** Readies the task to be read: scans it where that is not done yet; true when it is ready. */
    public CompletableFuture<Boolean> prepare() {
        return CompletableFuture.supplyAsync(() -> {
            getPointCount();
            return true;
        });
    }

    /** The file's points, every step'th one, read as they are asked for. */
    public Iterator<Position2> tileIterator(int step) {
        return new PointIterator(Math.max(1, step));
    }

    private void scan() {
        if (pointCount >= 0) {
            return;
        }
        long count = 0;
        double[] box = null;
        Iterator<Position2> points = new PointIterator(1);
        while (points.hasNext()) {
            Position2 p = points.next();
            if (box == null) {
                box = new double[] {p.getX(), p.getY(), p.getZ(), p.getX(), p.getY(), p.getZ()};
            } else {
                box[0] = Math.min(box[0], p.getX());
                box[1] = Math.min(box[1], p.getY());
                box[2] = Math.min(box[2], p.getZ());
                box[3] = Math.max(box[3], p.getX());
                box[4] = Math.max(box[4], p.getY());
                box[5] = Math.max(box[5], p.getZ());
            }
            count++;
        }
        bounds = box;
        pointCount = count;
    }

    /** Reads the file's lines as points, skipping the format's header lines and the lines that hold no point. */
    private class PointIterator implements Iterator<Position2> {

        private final int step;
        private BufferedReader reader;
        private Position2 next;
        private long seen;

        PointIterator(int step) {
            this.step = step;
            try {
                reader = Files.newBufferedReader(sourceFile.toPath(), StandardCharsets.UTF_8);
                for (int i = 0; i < format.getHeaderLines() && reader.readLine() != null; i++) {
                    // the header holds no point
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            advance();
        }

        private void advance() {
            next = null;
            try {
                String line;
                while (reader != null && (line = reader.readLine()) != null) {
                    Position2 point = format.parse(line);
                    if (point != null && seen++ % step == 0) {
                        next = point;
                        return;
                    }
                }
                if (reader != null) {
                    reader.close();
                    reader = null;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public Position2 next() {
            if (next == null) {
                throw new NoSuchElementException();
            }
            Position2 point = next;
            advance();
            return point;
        }
    }
}
