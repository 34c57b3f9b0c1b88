package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/** A project's details (name, description, date, type, patch mode) and stage, saved in the project's folder. */
public class ProjectModel {

    /** The file in the project folder that holds the details. */
    public static final String FILE_NAME = "project-details.properties";

    private final Path file;
    private String name = "";
    private String description = "";
    private Date date;
    private ProjectType type = ProjectType.SURVEY;
    private DesignStage stage = DesignStage.DESIGN;
    private PatchMode mode = PatchMode.VIRTUAL;
    private Path publishedPath;
    private boolean contentChanged;

    /** The details of the project in {@code folder}, read from its file when there is one (else named as the folder). */
    public ProjectModel(Path folder) {
        this.file = folder.resolve(FILE_NAME);
        this.name = folder.getFileName().toString();
        if (Files.isRegularFile(file)) {
            Properties p = new Properties();
            try (Reader in = Files.newBufferedReader(file)) {
                p.load(in);
            } catch (IOException e) {
                Log.log.error(Log.stackTrace(e));
            }
            name = p.getProperty("name", name);
            description = p.getProperty("description", "");
            String d = p.getProperty("date");
            date = d == null ? null : new Date(Long.parseLong(d));
            type = ProjectType.valueOf(p.getProperty("type", ProjectType.SURVEY.name()));
            stage = DesignStage.valueOf(p.getProperty("stage", DesignStage.DESIGN.name()));
            mode = PatchMode.valueOf(p.getProperty("patchMode", PatchMode.VIRTUAL.name()));
            String pub = p.getProperty("published");
            publishedPath = pub == null ? null : Paths.get(pub);
        }
    }

    /** Writes the details to the project's file. */
    public void save() {
        Properties p = new Properties();
        p.setProperty("name", name);
        p.setProperty("description", description);
        if (date != null) {
            p.setProperty("date", Long.toString(date.getTime()));
        }
        p.setProperty("type", type.name());
        p.setProperty("stage", stage.name());
        p.setProperty("patchMode", mode.name());
        if (publishedPath != null) {
            p.setProperty("published", publishedPath.toString());
        }
        try (Writer out = Files.newBufferedWriter(file)) {
            p.store(out, null);
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
    }

    /** Ends an edit: the details as edited are written, and the changes count as taken into account. */
    public void release() {
        contentChanged = false;
        save();
    }

    /** True when a change since the last build makes the build out of date. */
    public boolean needsReset() {
        return contentChanged && stage != DesignStage.DESIGN;
    }

    /** Records a successful build. */
    public void markCompiled() {
        stage = DesignStage.COMPILED;
        contentChanged = false;
        save();
    }

    /** The folders the project is published to: the project's own folder. */
    public List<Path> getTargets() {
        List<Path> targets = new ArrayList<>();
        targets.add(file.getParent());
        return targets;
    }

    public Path getFolder() {
        return file.getParent();
    }

    public String getName() { return name; }

    public void setName(String value) {
        contentChanged |= !value.equals(name);
        name = value;
    }

    public String getDescription() { return description; }

    public void setDescription(String value) { description = value; }

    public Date getDate() { return date; }

    public void setDate(Date value) { date = value; }

    public ProjectType getType() { return type; }

    public void setType(ProjectType value) {
        contentChanged |= value != type;
        type = value;
    }

    public DesignStage getStage() { return stage; }

    public void setStage(DesignStage value) { stage = value; }

    public PatchMode getMode() { return mode; }

    public void setPatchMode(PatchMode value) {
        contentChanged |= value != mode;
        mode = value;
    }

    public Path getPublishedPath() { return publishedPath; }

    public void setPublishedPath(Path value) {
        publishedPath = value;
        save();
    }
}
