package unnamed;

import java.util.List;

import javax.swing.JToolBar;

public class ResultPairTool extends ToolBase {

    private static final String[] strings;

    public ResultPairTool(List<MenuItem> list, int idx) {
        super(list, idx);
    }

    public ResultPairTool(JToolBar toolbar, int idx) {
        super(toolbar, idx);
    }

    public ResultPairTool(int buttons, List<ButtonFactory> items) {
        super(buttons, items);
    }

    @Override
    public List<ClassBinding> getBindings() {
        ClassBinding[] array = new ClassBinding[2];
        array[0] = new ClassBinding(SphereObject.class, new Messages(strings[2]), strings[0]);
        array[1] = new ClassBinding(TargetPoint.class, new Messages(strings[6]), strings[1]);
        return CollectionUtils.toList(array);
    }

    @Override
    public Messages getTitle() {
        return new Messages(strings[5]);
    }

    @Override
    public String getHelpKey() {
        return strings[4];
    }

    @Override
    public boolean isValid(Object ob) {
        if (!super.isValid(ob)) {
            return false;
        }
        if (requiredCount == 1) {
            TargetPoint element = (TargetPoint)ob;
            if (!element.isSet()) {
                Log.log.error(strings[3]);
                return false;
            }
        }
        return true;
    }

    @Override
    public Object buildResult() {
        SphereObject sphere = (SphereObject) items.get(0);
        TargetPoint target = (TargetPoint) items.get(1);
        RouteResult routeResult = RouteResult.compute(sphere, target);
        if (routeResult == null) {
            return new RouteResult[0];
        }
        routeResult.setBounds(sphere.getStart(), sphere.getEnd());
        routeResult.setLabelText(ReportExporter.formatLength(routeResult.computeRadius(false), null)); // the distance, shown beside the result
        routeResult.finish();
        return routeResult;
    }

    // Decodes the string table: two length-prefixed blobs, each with its own key.
    static {
        String[] decoded = new String[7];
        int count = 0;
        String blob = "\u000cXt\u0000Q\u0015d\u001dBy\u0006W\u000b\u000bIn\u0002F\u0004{\u0010Ar\u0011\u0017\u000bGs\t\r\u0003[\u0017Mn\u0000s\u001fB\u0011\\2\u0016S\u0018N\rM";
        int blobLength = blob.length();
        char chunkLength = '\f';
        int offset = -1;
        int key = 11;
        boolean secondBlob = false;
        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 116;
                        break;
                    case 1:
                        mask = 35;
                        break;
                    case 2:
                        mask = 23;
                        break;
                    case 3:
                        mask = 110;
                        break;
                    case 4:
                        mask = 40;
                        break;
                    case 5:
                        mask = 123;
                        break;
                    default:
                        mask = 32;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < blobLength) {
                chunkLength = blob.charAt(offset);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "v\u001d$\u0018\u000eB\u001fL\u0001aQ\r\r\u0018M\u0001aK\u001bYZ\u0002\u0006.\u0018\u0017YVA\u0014/V\u0011YV@\u0010aU\u001bL\u0005W\u0007$\\^Y\u0019\u0016J\u0010-HPY\u0019M\u00192\u0016\r]\u001eG\u0007$h\u0011D\u0018V\u0010V\u001a.TP^\u0006J\u00103].B\u001fL\u0001\u0016V\u001a.TP^\u0006J\u00103].B\u001fL\u0001oH\u0011D\u0018V";
            blobLength = blob.length();
            chunkLength = '1';
            offset = -1;
            key = 86;
            secondBlob = true;
        }
        strings = decoded;
    }
}
