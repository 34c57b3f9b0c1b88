package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The kinds of input that the index writer reads: E57 scans, PTS files (a count line, then a point a line) and
 * locator files (a point a line, "x y z" with any columns after). A line that holds no point is passed over.
 */
public enum InputFormat {
    /** Laser scans in E57; no reader of them is served. */
    E57(0),
    /** A count line, then "x y z ..." a line. */
    PTS(1),
    /** "x y z ..." a line. */
    LOCATORS(0);

    private final int headerLines;

    InputFormat(int headerLines) {
        this.headerLines = headerLines;
    }

    /** The lines at the head of a file that hold no point. */
    public int getHeaderLines() {
        return headerLines;
    }

    /** The point that a line gives (its first three numbers, split by blanks or commas); null when it gives none. */
    public Position2 parse(String line) {
        String[] parts = line.trim().split("[\\s,;]+");
        if (parts.length < 3) {
            return null;
        }
        try {
            return new Position2(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
                    Double.parseDouble(parts[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The job's input files as tasks, each registered in the writer's file index: the input file, or the files
     * of the input folder by name, those that the config's stream filter keeps. E57 gives none and says why.
     */
    public List<Task> listSources(ChunkedIndexWriter writer, Config config) {
        List<Task> tasks = new ArrayList<>();
        if (this == E57) {
            config.logger.accept(Messages.get("pointcloud.e57.unsupported"));
            return tasks;
        }
        File input = config.inputPath.toFile();
        File[] files = input.isDirectory() ? input.listFiles(file -> file.isFile() && !file.isHidden())
                : new File[] {input};
        if (files == null) {
            return tasks;
        }
        Arrays.sort(files, Comparator.comparing(File::getName));
        for (File file : files) {
            Task task = new Task(file, this, -1);
            if (config.streamFilter == null || config.streamFilter.test(task)) {
                tasks.add(new Task(file, this, writer.registerName(file.getName())));
            }
        }
        return tasks;
    }

    /** The box of the tasks' points together: min x, y, z, max x, y, z; a box of no size at 0 when they have none. */
    public double[] computeBounds(List<Task> tasks, Config config) {
        double[] box = null;
        for (Task task : tasks) {
            double[] bounds = task.getBounds();
            if (bounds == null) {
                continue;
            }
            if (box == null) {
                box = bounds;
            } else {
                for (int i = 0; i < 3; i++) {
                    box[i] = Math.min(box[i], bounds[i]);
                    box[i + 3] = Math.max(box[i + 3], bounds[i + 3]);
                }
            }
        }
        return box == null ? new double[6] : box;
    }
}
