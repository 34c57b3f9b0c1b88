package unnamed;

import annotations.MaybeNull;
import geometry.Point3d;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Transform3D;

@SuppressWarnings("unused")
@Deprecated
public class ObjectNode {

    public int[] intData=null;

    public Object userData=null;
    public boolean enabled=false;

    @MaybeNull
    private Bounds2 parent=null;
    public Object attachment=null;

    public ShapeNode shape=null;

    public Transform3D transform=new Transform3D();

    public Point3d geometry=new Point3d();

    @MaybeNull
    private PlanElement reference=null;

    public Point3d extent=null;

    public String name=null;
    public Object tag=null;

    public Vector3 listener=null;

    public State state=new State();

    public double offsetX=0f;
    public double offsetY=0f;
    public double scale=1f;

    public boolean locked=false;
    public boolean active=true;
    public boolean selected=false;

    public Bounds2 root;

    public ChildSelector content=null;

    private BufferList bufferA=new BufferList();
    private BufferList bufferB=new BufferList();

    public ObjectNode() {

    }

    public BufferList getBufferA() {
        return bufferA;
    }

    public BufferList getBufferB() {
        return bufferB;
    }

    @MaybeNull
    public Bounds2 getParent() {
        return parent;
    }

    @MaybeNull
    public Point3d getEffectiveBounds() {

        return getReference()!=null?getReference().getBounds().getExtent():null;

    }

    @MaybeNull
    public PlanElement getReference() {
        return reference;
    }

    public ObjectNode setReference(PlanElement ea) {

        if (DebugFlags.isEnabled()) {
            if (ea != null) Log.log.debug(table[1] + ea);
        }

        reference = ea != null ? new PlanElement(ea) : null;

        return this;
    }

    @Override
    public String toString(){

        StringBuilder sb = new StringBuilder();
        List<String> props = collectProperties(new String[] {
                table[19],
                table[12],
                table[20],
                table[2],
                table[8],
                table[14],
                table[13],
                table[24],
                table[9]
        });
        for (String s : props) {
            sb.append(table[4]).append(s);
        }
        return sb.toString();

    }

    public List<String> collectProperties(String[] names) {

        List<String> props=new ArrayList<>();

        for (String name : names) {

            String value=table[7];
            if (name.equals(table[10])) {
                if (shape != null) {
                    value = shape.getModel().getName();
                }
            } else if (name.equals(table[23])) {
                if (content != null) {
                    value = content.getLabel();
                }
            } else if (name.equals(table[18])) {
                value = Boolean.toString(locked);
            } else if (name.equals(table[21])) {
                value = Boolean.toString(selected);
            } else if (name.equals(table[25])) {
                if (root != null) {
                    value = root.getLabel();
                }
            } else if (name.equals(table[5])) {
                if (getReference() != null) {
                    value = getReference().toString();
                }
            } else if (name.equals(table[6])) {
                if (bufferA != null) {
                    value = bufferA.toString();
                }
            } else if (name.equals(table[16])) {
                if (bufferB != null) {
                    value = bufferB.toString();
                }
            } else if (name.equals(table[15])) {
                Bounds2 parent=getParent();
                if (parent != null) {
                    value = parent.getLabel();
                }
            } else if (name.equals(table[11])) {
                if (state != null)
                    value = state.toString();
            } else if (name.equals(table[22])) {
                value = geometry.toString();
            }
            props.add(String.join(" ", name, "=", value));
        }
        return props;
    }

    public boolean isReady() {

        if (this.state == null) return false;

        return this.state.isReady();

    }

    public boolean hasParent() {
        return parent!=null;
    }

    public void setParent(@MaybeNull Bounds2 node) {

        this.parent = node;

        if (DebugFlags.isEnabled()) {
            if (this.parent != null) {

                if (this.parent instanceof ShapeNode sh) {
                    Log.log.debug(table[17] + sh.getModel().getName());
                }else{
                    Log.log.debug(table[0] + parent.getTypeName());
                }

            } else {
                Log.log.debug(table[3]);
            }
        }

    }

    public static final String strings;

    private static final String[] table;

    static {
        String[] decoded = new String[26];
        int count = initTable(decoded, 0, "1\u0015V&u$\u000e\u0012\u0011Po;;G\u000f\u0010\u0004\u000f3\u0011B&i5@\u0002\u0011\u00040~$\u0014A\u0007\u0002\u001bJ7~>Z\u000e1\u0015V&u$\u000e\u0002\u0018A\"i5J\u0001k\t\u0013\u0011B&i5@\u0002\u0011\u0007\u0003\u0001B%~\"o\u0004\u000f\u0001H/\t\u0013\u0011B&i5@\u0002\u0011\u0008\u0012\u0011H&x$K\u0005\u0005\u0012\u001cE3~\u0005\u0012\u0000E7~\u0006\u0011\u0015V&u$\u0008\u0006\u0011K.~$\\\u0018\u0005\u0012\u0000E7~\u0006\u0011\u0015V&u$\u0007\u0003\u0001B%~\"l", '\u0011', 17);
        initTable(decoded, count, ";\u001f\\,\u007f.\u0004\u0018\u001bZie5\u0004\u001f\u0016Kib2E\u001b\u001b\u000e'~>AK\u0011Hie2AK\u0013A-t6\u0004\u0006\u0007\u0011M\"t>\u0005\u0018\u0016O9t\u0004\u0019\u0011A=\u0008\u0018\u001bB,r.A\u000f\u0008\u000c\u001bA$t.V\u0012\u0007\u0008\u0011@=t4P\u0006\u0007\u0011M\"t>\u0004\u0019\u0011A=", '*', 27);
        table = decoded;
        strings = table[15];
    }

    // Splits the encoded text into length-prefixed chunks and XOR-decodes each chunk into the table
    private static int initTable(String[] arr_s, int i, String line, char chunkLen, int key) {

        int line_len = line.length();
        int pos = -1;
        while (true) {
            pos++;
            char[] temp_s = line.substring(pos, pos + chunkLen).toCharArray();
            int j = 0;
            do {
                temp_s[j] = (char) (temp_s[j] ^ (key ^ xorMask(j)));
                j++;
            } while (j < temp_s.length);
            arr_s[i++] = new String(temp_s).intern();
            if ((pos += chunkLen) < line_len) {
                chunkLen = line.charAt(pos);
            } else {
                return i;
            }
        }
    }

    private static final char xorMask(int i) {
        switch (i % 7) {
            case 0:
                return (char) 112;
            case 1:
                return (char) 101;
            case 2:
                return (char) 53;
            case 3:
                return (char) 82;
            case 4:
                return (char) 10;
            case 5:
                return (char) 65;
            default:
                return (char) 63;
        }
    }

}
