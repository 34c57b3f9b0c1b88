package unnamed;

import annotations.MaybeNull;
import geometry.Position;
import geometry.SpaceVector;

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

    public Position geometry=new Position();

    @MaybeNull
    private PlanElement reference=null;

    public Position extent=null;

    public String name=null;
    public Object tag=null;

    public SpaceVector listener=null;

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
    public Position getEffectiveBounds() {

        return getReference()!=null?getReference().getBounds().getExtent():null;

    }

    @MaybeNull
    public PlanElement getReference() {
        return reference;
    }

    public ObjectNode setReference(PlanElement ea) {

        if (EngineOptions.debugEnabled) {
            if (ea != null) Diagnostics.log.debug(table[1] + ea);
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
                    value = content.getDisplayName();
                }
            } else if (name.equals(table[18])) {
                value = Boolean.toString(locked);
            } else if (name.equals(table[21])) {
                value = Boolean.toString(selected);
            } else if (name.equals(table[25])) {
                if (root != null) {
                    value = root.getDisplayName();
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
                    value = parent.getDisplayName();
                }
            } else if (name.equals(table[11])) {
                if (state != null)
                    value = state.toString();
            } else if (name.equals(table[22])) {
                value = geometry.toString();
            }
            props.add(String.join(" ", name, "", value));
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

        if (EngineOptions.debugEnabled) {
            if (this.parent != null) {

                if (this.parent instanceof ShapeNode sh) {
                    Diagnostics.log.error(table[17] + sh.getModel().getName());
                }else{
                    Diagnostics.log.error(table[0] + parent.getKind());
                }

            } else {
                Diagnostics.log.error(table[3]);
            }
        }

    }

    public static final String strings;

    private static final String[] table;

    static {
        String[] decoded = new String[26];
        int count = initTable(decoded, 0, "", '\u0011', 17);
        initTable(decoded, count, "", '*', 27);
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
