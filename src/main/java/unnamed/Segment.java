package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;

import geometry.Matrix4;
import geometry.Point32;
import geometry.Vector32;

/**
 * A span of a timeline item's time in which it follows another item (its anchor): the span in ms,
 * whether the item is snapped to the anchor, whether it looks from one point to another, and the
 * placements it adds at the span's start and end.
 */
public class Segment {

    /** The item that the item follows in this span; null until the page links it. */
    public TimelineItem anchor;

    private String id = "";
    private long start;
    private long end;
    private boolean snapped;
    private boolean lookAt;
    private boolean fixed;
    private Point32 lookFrom = new Point32();
    private Point32 lookTo = new Point32();
    private Vector32 lookOffset = new Vector32();
    private Matrix4 startOffset;
    private Matrix4 endOffset;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** True when the time (ms) lies in the span, its ends included. */
    public boolean covers(long time) {
        return time >= start && time <= end;
    }

    /** True while the item sticks to its anchor: moving the anchor moves it. */
    public boolean isSnapped() {
        return snapped;
    }

    public void setSnapped(boolean snapped) {
        this.snapped = snapped;
    }

    /** True when the item looks from {@link #getLookFrom} to {@link #getLookTo} in this span. */
    public boolean isLookAt() {
        return lookAt;
    }

    /** True when the look keeps its direction instead of following the item's end placement. */
    public boolean isFixed() {
        return fixed;
    }

    public Point32 getLookFrom() {
        return lookFrom;
    }

    public Point32 getLookTo() {
        return lookTo;
    }

    public Vector32 getLookOffset() {
        return lookOffset;
    }

    /** True when the span adds a placement at its start and its end. */
    public boolean hasOffsets() {
        return startOffset != null && endOffset != null;
    }

    public Matrix4 getStartOffset() {
        return startOffset;
    }

    public Matrix4 getEndOffset() {
        return endOffset;
    }

    /** Writes the span into a saved page (the anchor is the page's to link again). */
    public void write(DataOutputStream out, String intent, boolean isHead, Path media) throws IOException {
        out.writeUTF(id);
        out.writeLong(start);
        out.writeLong(end);
        out.writeBoolean(snapped);
        out.writeBoolean(lookAt);
        out.writeBoolean(fixed);
        for (float value : new float[] {lookFrom.x, lookFrom.y, lookFrom.z, lookTo.x, lookTo.y, lookTo.z,
                lookOffset.x, lookOffset.y, lookOffset.z}) {
            out.writeFloat(value);
        }
        out.writeBoolean(hasOffsets());
        if (hasOffsets()) {
            writeMatrix(out, startOffset);
            writeMatrix(out, endOffset);
        }
    }

    /** Writes the span into a published project, as {@link #write} does. */
    public void writeProject(DataOutputStream out, String intent, boolean isHead, Path media) throws IOException {
        write(out, intent, isHead, media);
    }

    /** Reads the span that {@link #write} wrote. */
    public void read(DataInputStream in, String intent) throws IOException {
        id = in.readUTF();
        start = in.readLong();
        end = in.readLong();
        snapped = in.readBoolean();
        lookAt = in.readBoolean();
        fixed = in.readBoolean();
        lookFrom = new Point32(in.readFloat(), in.readFloat(), in.readFloat());
        lookTo = new Point32(in.readFloat(), in.readFloat(), in.readFloat());
        lookOffset = new Vector32(in.readFloat(), in.readFloat(), in.readFloat());
        if (in.readBoolean()) {
            startOffset = readMatrix(in);
            endOffset = readMatrix(in);
        } else {
            startOffset = null;
            endOffset = null;
        }
    }

    private static void writeMatrix(DataOutputStream out, Matrix4 m) throws IOException {
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                out.writeDouble(m.getElement(row, column));
            }
        }
    }

    private static Matrix4 readMatrix(DataInputStream in) throws IOException {
        Matrix4 m = new Matrix4();
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                m.setElement(row, column, in.readDouble());
            }
        }
        return m;
    }
}
