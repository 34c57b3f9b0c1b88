package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import javax.swing.JToolBar;

public class RouteSearchTool extends ToolBase {

    static boolean batchMode;
    private ToolTitle titleHelper;
    private boolean useTolerance;
    List<Position2> collected;
    private static final String[] strings;

    public RouteSearchTool() {
        super();
        titleHelper = new ToolTitle(this, strings[5]);
        useTolerance = true;
        setActive(false);
    }

    public RouteSearchTool(int cnt, List<ButtonFactory> namesSet) {
        super(cnt, namesSet);
        titleHelper = new ToolTitle(this, strings[5]);
        useTolerance = true;
        setActive(false);
    }

    public RouteSearchTool(List<MenuItem> menuItemsSet, int level) {
        this(menuItemsSet, level, true);
    }

    public RouteSearchTool(List<MenuItem> menuItemsSet, int level, boolean useTolerance) {
        super(menuItemsSet, level);
        titleHelper = new ToolTitle(this, strings[22]);
        this.useTolerance = true;
        this.useTolerance = useTolerance;
        setActive(false);
    }

    public RouteSearchTool(JToolBar toolBar, int level) {
        super(toolBar, level);
        titleHelper = new ToolTitle(this, strings[5]);
        useTolerance = true;
        setActive(false);
    }

    @Override
    public List<ClassBinding> getBindings() {
        if (!batchMode) {
            ClassBinding[] array = new ClassBinding[4];
            array[0] = new ClassBinding(PlanElement.class, new Messages(strings[19]), null);
            array[1] = new ClassBinding(PlanElement.class, new Messages(strings[0]), null);
            array[2] = new ClassBinding(PlanElement.class, new Messages(strings[9]), null);
            array[3] = new ClassBinding(PlanElement.class, new Messages(strings[10]), null);
            return CollectionUtils.toList(array);
        } else {
            ClassBinding[] array = new ClassBinding[2];
            array[0] = new ClassBinding(PlanElement.class, new Messages(strings[17]), null);
            array[1] = new ClassBinding(PlanElement.class, new Messages(strings[9]), null);
            return CollectionUtils.toList(array);
        }
    }

    @Override
    public Messages getTitle() {
        return new Messages(strings[25]);
    }

    @Override
    public String getHelpKey() {
        return strings[4];
    }

    @Override
    public boolean isValid(Object ob) {
        AppState[] states = ToolBase.getStates();
        if (!super.isValid(ob)) {
            return false;
        }
        PlanElement el = (PlanElement)ob;
        AppContext.Point32 point = new AppContext.Point32(el.getHitPoint());
        // with states set, the first item is checked before the count is
        for (int i = 0; (states != null && i == 0) || (i < requiredCount); i++) {
            PlanElement item = getItem(i);
            AppContext.Point32 point2 = new AppContext.Point32(item.getHitPoint());
            if (point2.equals(point)) {
                Log.log.error(strings[27]);
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean isValidItem(Object item) {
        if (!super.isValidItem(item)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean isMultiSelect() {
        return true;
    }

    @Override
    public void init(Object currentNode, Function<Object, ExecutionResult> doneCallback) {
        super.init(currentNode, doneCallback);
        titleHelper.reset();
        collected = new ArrayList<>();
    }

    @Override
    protected void release() {
        super.release();
        titleHelper.dispose();
        collected = null;
    }

    @Override
    protected boolean onAdd(PlanElement ea) {
        try {
            addItem(ea);
        } catch (Exception ex) {
            Log.log.error(Log.stackTrace(ex));
        }
        return true;
    }

    @Override
    protected boolean onSelect(PlanElement ea) {
        if (!batchMode)
            return false;
        if (itemCount() > 0) {
            Position2 position = ea.getPosition();
            collected.add(position);
            if (ea.shape != null) {
                ea.shape.refresh();
            }
        }
        return true;
    }

    @Override
    public Object buildResult() {
        AppState[] states = ToolBase.getStates();
        List positionList = new ArrayList<>();
        if (!batchMode) {
            Log.log.debug(strings[12]);
            for (int i = 0; (states != null && i == 0) || (i < itemCount()); i++) {
                PlanElement item = getItem(i);
                AppContext.Point32 point = new AppContext.Point32(item.getHitPoint());
                SegmentRecord segmentRecord = new SegmentRecord(point);
                positionList.add(segmentRecord);
            }
        } else {
            positionList = collected;
        }

        return computeRoute(positionList);
    }

    private SphereObject computeRoute(List<Position2> points) {
        AppState[] states = ToolBase.getStates();
        ProgressWidget progress = AppContext2.getInstance() != null ? AppContext2.getInstance().getProgress() : null;
        ProgressWidget.setMessage(progress, Messages.format(strings[2]));
        if (progress != null) {
            progress.setIndeterminate(true);
        }

        Log.log.debug(strings[24]);
        SphereFit fit = new SphereFit();
        boolean success = fit.setFromPoints(points);
        Log.log.debug(strings[21]);
        if (!success) {
            Log.log.debug(strings[11]);
            DetectStatusMessage.sendFailure();
            ProgressWidget.close(progress);
            return null;
        }
        if (ProgressWidget.isCancelled(progress)) {
            DetectStatusMessage.sendFailure();
            ProgressWidget.close(progress);
            return null;
        }
        double[] parameters = fit.getParameters();
        AppContext.Point32 center = new AppContext.Point32(parameters[0], parameters[1], parameters[2]);
        double radius = parameters[3];
        if (radius > Epsilon.maxRadius) {
            Log.log.debug(strings[26]);
            DetectStatusMessage.sendFailure();
            ProgressWidget.close(progress);
            return null;
        }

        ItemBuilder document = AppContext5.getDocument();
        if (document == null) {
            DetectStatusMessage.sendFailure();
            ProgressWidget.close(progress);
            return null;
        }

        ModelContext ctx = document.getContext();
        AppContext.Point32 center2 = CameraTransform.projectCenter(center, ctx);
        Log.log.debug(strings[14]);
        List planElements = AppContext4.getItems();
        SphereObject object = new SphereObject(null, ctx);
        object.setCenter(center2, ctx, false);
        object.setRadius(radius, false);
        object.setStyle(strings[1], false);
        object.setClosed(true, false);
        object.finish();
        FitModel fitModel = object.tessellate(planElements, null, false, 0, null, 2);
        if (fitModel != null) {
            object.setProperty(strings[7], fitModel.toString(), false);
        }
        Log.log.debug(strings[13]);
        if (useTolerance) {
            Log.log.debug(strings[6]);
            SphereObject sphereObject = new SphereObject(null, ctx);
            sphereObject.setCenter(center2, ctx, false);
            sphereObject.setRadius(1.1 * radius, false);
            sphereObject.finish();

            SphereObject sphereObject2 = new SphereObject(null, ctx);
            sphereObject2.setCenter(center2, ctx, false);
            sphereObject2.setRadius(0.9 * radius, false);
            sphereObject2.finish();

            List<RouteBranch> starts = new ArrayList<>();
            starts.add(new RouteBranch(sphereObject));
            List<RouteBranch> excludePoints = new ArrayList<>();
            excludePoints.add(new RouteBranch(sphereObject2, BranchMode.EXCLUDE));
            List routeCandidates = RouteFinder.findRoutes(starts, planElements, excludePoints, ctx, 2, false, 0, null, 0, RouteFilter::new, null);
            List<Position2> filteredPoints = new ArrayList<>();
            Iterator iterator = routeCandidates.iterator();
            // with states set, the first element is taken before hasNext is checked
            for (boolean first = true; (states != null && first) || iterator.hasNext(); first = false) {
                Position2 item = (Position2) iterator.next();
                if (!sphereObject2.isInside(item.getPoint())) {
                    filteredPoints.add(item);
                }
            }

            if (ProgressWidget.isCancelled(progress)) {
                DetectStatusMessage.sendFailure();
                ProgressWidget.close(progress);
                return null;
            }

            Log.log.debug(strings[20]);
            RouteCandidate routeCandidate = SphereFit.createModel(center, radius, filteredPoints, null);
            if (routeCandidate != null) {
                Log.log.debug(strings[23]);
                double[] parameters3 = routeCandidate.getParameters();
                AppContext.Point32 center3 = new AppContext.Point32(parameters3[0], parameters3[1], parameters3[2]);
                double radius2 = parameters3[3];
                SphereObject sphereObject3 = new SphereObject(null, ctx);
                sphereObject3.setCenter(center3, ctx, false);
                sphereObject3.setRadius(radius2, false);
                sphereObject3.setStyle(object.getStyle(), false);
                sphereObject3.setClosed(true, false);
                sphereObject3.finish();
                Log.log.debug(strings[16]);
                FitModel fitModel2 = sphereObject3.tessellate(planElements, null, false, 0, null, 2);
                if (fitModel2 != null) {
                    sphereObject3.setProperty(strings[18], fitModel2.toString(), false);
                }
                selection: {
                    if (fitModel == null || (fitModel2 != null && fitModel2.getScore() < fitModel.getScore())) {
                        Log.log.debug(strings[3]);
                        object = sphereObject3;
                        if (states == null)
                            break selection;
                    }

                    Log.log.debug(strings[8]);
                }
            }
        }

        Log.log.debug(strings[15]);
        object.applyChange(document, (String)null);
        DetectStatusMessage.sendSuccess(2.0F * object.getSize(false));
        ProgressWidget.close(progress);
        return object;
    }

    public PlanElement getItem(int idx) {
        Object item = items.get(idx);
        if (item instanceof PlanElement)
            return (PlanElement) item;
        return null;
    }

    public int itemCount() {
        return items.size();
    }

    // Decodes the string table: two length-prefixed blobs, each with its own key.
    static {
        String[] decoded = new String[28];
        int count = 0;
        String blob = "adbT{\u00193}n\u007f]\u0013\u00037;{bQ;\u001emfnnW;\u000e\u0006sbyL0\u000e\u0017adbT{\u00193}n\u007f]\u0013\u00037;{\u007fW2\u0018&fx7F{e]'\u000fcsby\u0002u\u001e+p+\u007f]3\u0003-po-K%\u0002&gn-^<\u001e05ihL!\u000f19+dLu\u000305\u007flS0\u0004\u0014}naH{\u001e,zg~\u0016&\u001a+pyh~<\u001e\u0014adbT{\u00193}n\u007f]\u0013\u00037;\u007fdL9\u000f4F{e]'\u000fcsby\u0002u\u0018&sbcQ;\rcbbyPu\u001e+p+}W<\u00047f+c]4\u0018cach\u0018&\u001a+pyh\u0008sbyk6\u00051p4F{e]'\u000fcsby\u0002u\u001e+p+kQ'\u001975x}P0\u0018&5mdL&J!p\u007fy]'Fc|\u007f-Q&J(p{y\u0019adbT{\u00193}n\u007f]\u0013\u00037;{bQ;\u001em{nuL\u001badbT{\u00193}n\u007f]\u0013\u00037;{bQ;\u001emsdxJ!\u0002%F{e]'\u000fcsby\u0002u\u0004,5x}P0\u0018&5mdL&J7}n-H:\u0003-ax1F{e]'\u000fcsby\u0002u\u000c*a\u007fdV2J\"5x}P0\u0018&5\u007fb\u0018!\u0002&5{d[>\u000f'5{bQ;\u001e0&F{e]'\u000fcsby\u0002u\u001e+p+kQ'\u001975x}P0\u0018&5b~\u0018&\t,gni-F{e]'\u000fcsby\u0002u\u001e+p+n];\u001e1p+dKu\u001a/thh\\u\u0003-5\u007fe]u\u0007,qna/F{e]'\u000fcsby\u0002u\u001e+p+~H=\u000f1p+dKu\u000b'qni\u0018!\u0005cach\u00181\u0005 `fhV!&F{e]'\u000fcsby\u0002u\u0019 zydV2J7}n-J0\u000c*{ni\u0018&\u001a+pyh\u001aadbT{\u00193}n\u007f]\u0013\u00037;{bQ;\u001emwjy[=\u0008sbyk6\u00051p\u001aadbT{\u00193}n\u007f]\u0013\u00037;{bQ;\u001emsb\u007fK!";
        int blobLength = blob.length();
        char chunkLength = '\u001b';
        int offset = -1;
        int key = 86;
        boolean secondBlob = false;
        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 67;
                        break;
                    case 1:
                        mask = 93;
                        break;
                    case 2:
                        mask = 91;
                        break;
                    case 3:
                        mask = 110;
                        break;
                    case 4:
                        mask = 3;
                        break;
                    case 5:
                        mask = 60;
                        break;
                    default:
                        mask = 21;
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
            blob = "sNPh\u0012:VFWL7@-\u0013FWLy\t1\u0011\u0000JW-\u00147\u0013\u0000NWd\u000e+\u0005\u0000\\]y\u0017:\u0013N\u001e\u0008#Y\u007f\u0004\u0000_Vi@nX\u0011\u001eJ!sNPh\u0012:VFWL7@+\u001eE\u001e^d\u0012,\u0002\u0000XQy@6\u0005\u0000ZWc\u0005\u0014TQWaN,\u0006H[Jh&6\u0002\u000eJQy\u000c:'sNPh\u0012:VFWL7@+\u001eE\u001eJh\u00066\u0018EZ\u0018~\u00107\u0013R[\u0018d\u0013\u007f\u0010OKVi\u001csNPh\u0012:VFWL7@9\u001fTJQc\u0007\u007f\u0017\u0000MHe\u0005-\u0013\u000eTQWaN,\u0006H[Jh&6\u00022sNPh\u0012:VFWL7@+\u001eE\u001eJl\u00046\u0003S\u001eQ~@0\u0000EL\u0018y\u0008:VL_Jj\u0005,\u0002\u0000_Ta\u000f(\u0013D\u001etV]-\u0013>\u001bE\u001eHb\t1\u0002\u0000WK-\u00106\u0015K[\\-\u0014(\u001fC[";
            blobLength = blob.length();
            chunkLength = ';';
            offset = -1;
            key = 99;
            secondBlob = true;
        }
        strings = decoded;
        batchMode = false;
    }
}
