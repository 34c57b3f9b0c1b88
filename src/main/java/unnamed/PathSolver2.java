package unnamed;

import unnamed.BaseStatusMessage.Phase;
import unnamed.BaseStatusMessage.State;
import geometry.Point32;
import geometry.Point3d;
import geometry.Vector3;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jogamp.vecmath.Tuple3d;

public class PathSolver2 {
    private static final String[] lookupStrings;

    static {
        String[] table = new String[107];
        int count = 0;
        String blob = "i[s0$\u000eNx}m83\u0004/\u000c,?\u0016dM?*/\u000fO*Vpy9\u000fJxAwy,\u0018Dg\u0005nG},-\n*O3y/\u0018YeP?\u0011yVm,)\u001e^xG@5?\u001dX|W|!dM?*?\u0018MkAzy:\u0005BdVly+\u0018D\u007fL{y>\u0002N*Qz<.%~Mpy,\u000f\\*Rp0$\u001eX*Mqy>\u0002N*Dv->\u000fO*Af5#\u0004OoP2lKk-/\u000e\u000bkE~0$\u0019_*Gi<8\u0013\u000bzMv7>JIoVh</\u0004\u000b~Jzy9\u000fJxAwy/\u0004Oy\u0011dM?:3\u0006BdFz+j\u000cD\u007fL{\u0006kZv*pJ\u0012iCl-#\u0004L*P~ 9JMxMry\u001a*Rp0$\u001eX*Kq*#\u000eN*\nr68\u000f\u000b~J~7j\nxGy0>/YxMm\u000fzPv4+\u0018RUTx*3\u0010_k\u000bfKq<j\u000bScQ%y\u0004/\u000c,?!~Jzy9\u000fNn\u0002s0/\u0019\u000beL?7%JX\u007fPy8)\u000f\u000bzMv7>\ryG~+)\u0002\u000bxGx0%\u0004\u000ei[s0$\u000eNx\u0002y+%\u0007\u000b\u0014xGy0$\u000fnnEz*pJEe\u0002s0$\u000f%dM?82\u0003X*Dp,$\u000e\u0007*Qz88\tCcLxy+JXzJz+/JDl\u0002 ~Jzy,\u0003YyV?>8\u0005^zG{y\"\u0003_*Kly'\u0003XyKq>\u0010yWm?+\tN*Rp0$\u001eX0\u0002\u00070\u0002p7&\u0013\u000b ~Jzy:\u0005BdVly+\u0018N*Vp6j\u000cGkV?-%JXfK|<\u0016dM?*/\u000fO*Vpy9\u000fJxAwy,\u0018Dg\u001a*Rp0$\u001eX*Kq*#\u000eN*\nr68\u000f\u000b~J~7j oL{y9\u0004JzRz=j\u0005E~M?8j\tYeQlt9\u000fH~Kp7\u0008&\u0002z+8\u0005Y*\ti[s0$\u000eNxQ'~Jzy9\u000fNn\u0002s0/\u0019\u000beDyy>\u0002N*Dv->\u000fO*Af5#\u0004OoP%y\niMm<j\u000cYeO?\u0003lKk\u0002*O\u000cyNv:#\u0004L*Fp7/\u000elKk-/\u000e\u000bxC{0?\u0019\u000b\u0005xGy0>\u0017xGy0$\u000fnnEz*\u000b\u0006_0\u0002q6j\u0006BdG\u0012yNv:#\u0004L*Vw<j\u001aDcLk*\u001bnGk<)\u001eBeL1:3\u0006BdFz+d\u001aYeEm<9\u0019\u0006*Ap+/\u0019\u000blKky/\u0018YeP%y\u0006&\u0002}0$J\u000ei[s0$\u000eNx\u0002y6?\u0004O\u0013kF{0$\u0008^cN{\u0006+\u0006Q~Jj 0\u0002*O\t&\u0002m8.\u0003^y\u0002\u0008&\u0002z+8\u0005Y*\u0014xGk,8\u0004X~Ck,95ZcHh##\u0019'~Jzy9\u000fNn\u0002s0/\u0019\u000beDyy>\u0002N*Dv->\u000fO*Af5#\u0004OoP%y\u0001P\u0008lKk\u001c8\u0018Dx!~Jzy&\u0003Eo\u0002}<&\u0005EmQ?-%JJdMk1/\u0018\u000bgM{<&\tI[s0$\u000eNx\u0002\u0004xO~!!*Rp0$\u001eX*Mqy>\u0002N*Qw<&\u0006\u000b\"Dz./\u0018\u000b~J~7j\rlKq8&5D\u007fOu =\u0008\u0008iMm+#\u000eDx\u000cbKky8\u000bOcWlcj\u0012xGy0$\u000fNdFl\u0006)\u0007AsDf,\u0010xGy0>\u001eNn\u000e?<8\u0018Dx\u0002\u0006yGs<)\u001e!~Jzy9\u000fNn\u0002s0/\u0019\u000beL?7%JX\u007fPy8)\u000f\u000bzMv7>\u000ei[s0$\u000eNx\u0002u6(P\u000b\u0008zMv7>\u0019\u0011*\u0004oL{y\u00020\u0002\u000elKk-/\u000e\u000bxC{0?\u0019\u000b2lKk-/\u000e\u000bkE~0$\u0019_*Gi<8\u0013\u000bzMv7>JIoVh</\u0004\u000b~Jzy9\u000fJxAwy/\u0004Oy\t&\u0002m8.\u0003^y\u0002\n*O3y/\u0018YeP?\u0001R\u0006kZv*pJ\u0012yG|6$\u000eJx[@8&\u001d^xFk1\u0001S\u000bbKky:\u0005BdV%y\u0004oL{y\u0010xGy0>\u001eNn\u000e?<8\u0018Dx\u0002\u0004xOv7\u0012xCf*j\u0002B~\u0002~y9\u001fYlC|<\u0019xGy0>\u001eBdE?8&\u0005Em\u0002k1/JJrKly\u0006~Cm>/\u001e\u0019xGy0>\u001eBdE?8&\u0005Em\u0002k1/JJrKly\u00020\u0002\u0004*Vpy\u0004*Vpy\u0012xCf*j\u0002B~\u0002~y9\u001fYlC|<\r~P~:/\u000e\u000bkZv*pJ\u0014mGq<8\u000b_cLxy)\u0013GcL{<8\u0019\u000ci[s0$\u000eNx}m83%dM?82\u0003X*Dp,$\u000e\u0007*Qz88\tCcLxy+JXzJz+/JDl\u0002\u0006&\u0002}0$J\u0012~Jzy,\u0003_*Fv//\u0018LoF%y\u00070\u0002p7&\u0013\u000b'eLzy\"\u0003_0\u0002v-9JX\u007fPy8)\u000f\u000bdMm4+\u0006\u000bcQ?-\"\u000f\u000bkZv*\u00020\u0002\u000cbKky8\u000bOcWlcj'eLzy\"\u0003_0\u0002v-9JX\u007fPy8)\u000f\u000bdMm4+\u0006\u000bcQ?-\"\u000f\u000bkZv*\u0012~Jzy,\u0003_*Fv//\u0018LoF%y ~Jzy,\u0003YyV?>8\u0005^zG{y\"\u0003_*Kly'\u0003XyKq>";
        int blobLength = "i[s0$\u000eNx}m83\u0004/\u000c,?\u0016dM?*/\u000fO*Vpy9\u000fJxAwy,\u0018Dg\u0005nG},-\n*O3y/\u0018YeP?\u0011yVm,)\u001e^xG@5?\u001dX|W|!dM?*?\u0018MkAzy:\u0005BdVly+\u0018D\u007fL{y>\u0002N*Qz<.%~Mpy,\u000f\\*Rp0$\u001eX*Mqy>\u0002N*Dv->\u000fO*Af5#\u0004OoP2lKk-/\u000e\u000bkE~0$\u0019_*Gi<8\u0013\u000bzMv7>JIoVh</\u0004\u000b~Jzy9\u000fJxAwy/\u0004Oy\u0011dM?:3\u0006BdFz+j\u000cD\u007fL{\u0006kZv*pJ\u0012iCl-#\u0004L*P~ 9JMxMry\u001a*Rp0$\u001eX*Kq*#\u000eN*\nr68\u000f\u000b~J~7j\nxGy0>/YxMm\u000fzPv4+\u0018RUTx*3\u0010_k\u000bfKq<j\u000bScQ%y\u0004/\u000c,?!~Jzy9\u000fNn\u0002s0/\u0019\u000beL?7%JX\u007fPy8)\u000f\u000bzMv7>\ryG~+)\u0002\u000bxGx0%\u0004\u000ei[s0$\u000eNx\u0002y+%\u0007\u000b\u0014xGy0$\u000fnnEz*pJEe\u0002s0$\u000f%dM?82\u0003X*Dp,$\u000e\u0007*Qz88\tCcLxy+JXzJz+/JDl\u0002 ~Jzy,\u0003YyV?>8\u0005^zG{y\"\u0003_*Kly'\u0003XyKq>\u0010yWm?+\tN*Rp0$\u001eX0\u0002\u00070\u0002p7&\u0013\u000b ~Jzy:\u0005BdVly+\u0018N*Vp6j\u000cGkV?-%JXfK|<\u0016dM?*/\u000fO*Vpy9\u000fJxAwy,\u0018Dg\u001a*Rp0$\u001eX*Kq*#\u000eN*\nr68\u000f\u000b~J~7j oL{y9\u0004JzRz=j\u0005E~M?8j\tYeQlt9\u000fH~Kp7\u0008&\u0002z+8\u0005Y*\ti[s0$\u000eNxQ'~Jzy9\u000fNn\u0002s0/\u0019\u000beDyy>\u0002N*Dv->\u000fO*Af5#\u0004OoP%y\niMm<j\u000cYeO?\u0003lKk\u0002*O\u000cyNv:#\u0004L*Fp7/\u000elKk-/\u000e\u000bxC{0?\u0019\u000b\u0005xGy0>\u0017xGy0$\u000fnnEz*\u000b\u0006_0\u0002q6j\u0006BdG\u0012yNv:#\u0004L*Vw<j\u001aDcLk*\u001bnGk<)\u001eBeL1:3\u0006BdFz+d\u001aYeEm<9\u0019\u0006*Ap+/\u0019\u000blKky/\u0018YeP%y\u0006&\u0002}0$J\u000ei[s0$\u000eNx\u0002y6?\u0004O\u0013kF{0$\u0008^cN{\u0006+\u0006Q~Jj 0\u0002*O\t&\u0002m8.\u0003^y\u0002\u0008&\u0002z+8\u0005Y*\u0014xGk,8\u0004X~Ck,95ZcHh##\u0019'~Jzy9\u000fNn\u0002s0/\u0019\u000beDyy>\u0002N*Dv->\u000fO*Af5#\u0004OoP%y\u0001P\u0008lKk\u001c8\u0018Dx!~Jzy&\u0003Eo\u0002}<&\u0005EmQ?-%JJdMk1/\u0018\u000bgM{<&\tI[s0$\u000eNx\u0002\u0004xO~!!*Rp0$\u001eX*Mqy>\u0002N*Qw<&\u0006\u000b\"Dz./\u0018\u000b~J~7j\rlKq8&5D\u007fOu =\u0008\u0008iMm+#\u000eDx\u000cbKky8\u000bOcWlcj\u0012xGy0$\u000fNdFl\u0006)\u0007AsDf,\u0010xGy0>\u001eNn\u000e?<8\u0018Dx\u0002\u0006yGs<)\u001e!~Jzy9\u000fNn\u0002s0/\u0019\u000beL?7%JX\u007fPy8)\u000f\u000bzMv7>\u000ei[s0$\u000eNx\u0002u6(P\u000b\u0008zMv7>\u0019\u0011*\u0004oL{y\u00020\u0002\u000elKk-/\u000e\u000bxC{0?\u0019\u000b2lKk-/\u000e\u000bkE~0$\u0019_*Gi<8\u0013\u000bzMv7>JIoVh</\u0004\u000b~Jzy9\u000fJxAwy/\u0004Oy\t&\u0002m8.\u0003^y\u0002\n*O3y/\u0018YeP?\u0001R\u0006kZv*pJ\u0012yG|6$\u000eJx[@8&\u001d^xFk1\u0001S\u000bbKky:\u0005BdV%y\u0004oL{y\u0010xGy0>\u001eNn\u000e?<8\u0018Dx\u0002\u0004xOv7\u0012xCf*j\u0002B~\u0002~y9\u001fYlC|<\u0019xGy0>\u001eBdE?8&\u0005Em\u0002k1/JJrKly\u0006~Cm>/\u001e\u0019xGy0>\u001eBdE?8&\u0005Em\u0002k1/JJrKly\u00020\u0002\u0004*Vpy\u0004*Vpy\u0012xCf*j\u0002B~\u0002~y9\u001fYlC|<\r~P~:/\u000e\u000bkZv*pJ\u0014mGq<8\u000b_cLxy)\u0013GcL{<8\u0019\u000ci[s0$\u000eNx}m83%dM?82\u0003X*Dp,$\u000e\u0007*Qz88\tCcLxy+JXzJz+/JDl\u0002\u0006&\u0002}0$J\u0012~Jzy,\u0003_*Fv//\u0018LoF%y\u00070\u0002p7&\u0013\u000b'eLzy\"\u0003_0\u0002v-9JX\u007fPy8)\u000f\u000bdMm4+\u0006\u000bcQ?-\"\u000f\u000bkZv*\u00020\u0002\u000cbKky8\u000bOcWlcj'eLzy\"\u0003_0\u0002v-9JX\u007fPy8)\u000f\u000bdMm4+\u0006\u000bcQ?-\"\u000f\u000bkZv*\u0012~Jzy,\u0003_*Fv//\u0018LoF%y ~Jzy,\u0003YyV?>8\u0005^zG{y\"\u0003_*Kly'\u0003XyKq>".length();
        char segmentLength = '\f';
        int pos = -1;
        int key = 51;
        boolean lastBlob = false;
        // Each segment is prefixed by its length and XOR-decoded with a per-blob key.
        while (true) {
            pos++;
            char[] chars = blob.substring(pos, pos + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 57;
                        break;
                    case 1:
                        mask = 17;
                        break;
                    case 2:
                        mask = 44;
                        break;
                    case 3:
                        mask = 106;
                        break;
                    case 4:
                        mask = 121;
                        break;
                    case 5:
                        mask = 89;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            pos += segmentLength;
            if (pos < blobLength) {
                segmentLength = blob.charAt(pos);
                continue;
            }
            if (lastBlob) {
                break;
            }
            lastBlob = true;
            blob = "\u001e0\nXLn)M5\u0017WCy?We \u0008+\u001c\u001e^c-\u001d5\u001dZ\rb\"\u0019*X_\rn>\u00026\u000b\u0013^h/\u0019,\u0017P!\u0003*XMX\u007f*\u000c&\u001d\u001e]b%\u00031\u000b\u001eL\u007f#\u0018+\u001c\u001eYe)M6\u001d[I\u0012\u000e$\u000bJDc+M7\u0019G^-*\u001f*\u0015\u001e\u000b\u0005,\u000c\u001e]b%\u00031B\u001e!M5\u0017WCy?M*\u0016\u001eYe)M6\u0010[AalE#\u001dIH\u007fl\u0019-\u0019P\r";
            blobLength = "\u001e0\nXLn)M5\u0017WCy?We \u0008+\u001c\u001e^c-\u001d5\u001dZ\rb\"\u0019*X_\rn>\u00026\u000b\u0013^h/\u0019,\u0017P!\u0003*XMX\u007f*\u000c&\u001d\u001e]b%\u00031\u000b\u001eL\u007f#\u0018+\u001c\u001eYe)M6\u001d[I\u0012\u000e$\u000bJDc+M7\u0019G^-*\u001f*\u0015\u001e\u000b\u0005,\u000c\u001e]b%\u00031B\u001e!M5\u0017WCy?M*\u0016\u001eYe)M6\u0010[AalE#\u001dIH\u007fl\u0019-\u0019P\r".length();
            segmentLength = '\u0010';
            pos = -1;
            key = 84;
        }
        lookupStrings = table;
    }

    public static LineObject createShape(List<Hazard> hazards, LineObject existing, Point3d seed, ModelContext context,
            boolean searchFlag, int searchLevel, boolean rangeEnabled, double minRadius, double maxRadius,
            boolean refineEnds, ModelContext debugContext, Model model, int searchLimit) {
        int[] guard = FitModel.probe();
        PathParams params = new PathParams(rangeEnabled, minRadius, maxRadius);
        params.setSeed(seed, context);
        params.reference = null;
        params.refineEnds = refineEnds;
        params.setHazards(hazards);
        params.debugPath = Feature.DebugMode.isEnabled() ? Paths.get(debugContext.getCatalog().getDirectory()) : null;
        Map map = new HashMap<>();
        LineObject result = buildOrUpdate(existing, params, null, searchFlag, searchLevel, existing != null, model, map,
                searchLimit, true, existing != null ? existing.hasPrimary() : false,
                existing != null ? existing.hasSecondary() : false, existing != null ? existing.hasFinal() : false);
        // Release the nodes collected during the search.
        Iterator iterator = map.entrySet().iterator();
        int phase = guard == null ? 0 : 1;
        while (true) {
            if (phase != 0) {
                if (!iterator.hasNext()) {
                    return result;
                }
                phase = 0;
                continue;
            }
            NodeKey value = (NodeKey) ((Map.Entry) iterator.next()).getValue();
            if (value != null) {
                value.dispose();
                phase = 1;
                continue;
            }
            phase = 1;
        }
    }

    public static FitResult searchBestPath(PathParams params, List<Obstacle> obstacles, boolean searchFlag,
            int searchLevel, Model model, double searchLength, double rayMin, double rayMax, double sampleSpacing,
            Map<NodeKey, NodeKey> nodeMap, int searchLimit) {
        int[] guard = FitModel.probe();
        double maxResidual = 0.01;
        ModelContext context = model != null ? model.getContext() : null;
        ItemCatalog catalog = context != null ? context.getCatalog() : null;
        ChangeSet changeSet = context != null ? context.getChangeSet() : null;
        boolean hasEndHints = params.startHint != null && params.endHint != null;
        Placeholder placeholder = null;
        Vector3[] directions = null;
        if (params.directionHint != null) {
            Vector3 direction = AppContext4.resolve(params.directionHint, params.directionFrame, context);
            Dynamics.isValid(direction);
            directions = new Vector3[1];
            directions[0] = direction;
        }
        Point3d[] seeds = null;
        Point3d startHint = hasEndHints ? AppContext4.resolve(params.startHint, params.startFrame, context) : null;
        Point3d endHint = hasEndHints ? AppContext4.resolve(params.endHint, params.endFrame, context) : null;
        Vector3 hintAxis = hasEndHints ? Dynamics.direction(startHint, endHint) : null;
        // Seeds are either the explicit seed or samples along the hinted segment.
        seedSetup: {
            if (params.getSeed() == null) {
                if (hasEndHints) {
                    Point3d from = startHint;
                    Point3d to = endHint;
                    Vector3 axis = hintAxis;
                    if (axis != null) {
                        double length = Dynamics.distance(from, to);
                        int count = Math.min(1 + (int) ((float) length / sampleSpacing), Epsilon.MAX_SAMPLES);
                        double spacing = count == 1 ? 0.0 : length / (count - 1);
                        seeds = new Point3d[count];
                        int index = 0;
                        int phase = guard == null ? 0 : 1;
                        while (true) {
                            if (phase != 0) {
                                if (index >= count) {
                                    break seedSetup;
                                }
                                phase = 0;
                            } else {
                                seeds[index] = Dynamics.offset(from, axis, index * spacing);
                                index++;
                                phase = 1;
                            }
                        }
                    }
                    seeds = new Point3d[1];
                    seeds[0] = from;
                }
            } else {
                seeds = new Point3d[1];
                seeds[0] = AppContext4.resolve(params.getSeed(), params.getSeedFrame(), context);
            }
        }
        if (seeds == null) {
            Log.log.debug(lookupStrings[2]);
            return null;
        }
        Point3d seedPoint = null;
        Point3d hitPoint = null;
        Vector3 axis = null;
        double hitRadius = 0.0;
        if (params.debugPath != null) {
            CollectionUtils.checkPath(params.debugPath, lookupStrings[90], true);
        }
        Log.log.debug(new StringBuilder(lookupStrings[104]).append(seeds.length).append(" seeds").toString());
        RayHit[] hits = new RayHit[seeds.length];
        int index = 0;
        int phase = guard == null ? 0 : 1;
        while (true) {
            if (phase != 0) {
                if (index >= seeds.length) {
                    break;
                }
                phase = 0;
                continue;
            }
            if (ProgressWidget.isCancelled(params.progress)) {
                return null;
            }
            hits[index] = RayCaster.castFromPoint(seeds[index], directions, searchLength, rayMin, rayMax,
                    params.tolerances, context, params.getHazards(), obstacles, searchFlag, searchLevel,
                    params.debugPath, new StringBuilder(lookupStrings[0]).append(index).toString(), true, nodeMap,
                    searchLimit);
            index++;
            phase = 1;
        }
        List groupIndices = Grouping.group(hits);
        if (!CollectionUtils.isEmpty((Collection) groupIndices)) {
            int firstIndex = (Integer) groupIndices.get(0);
            RayHit firstHit = hits[firstIndex];
            if (firstHit == null) {
                Log.log.error(lookupStrings[100]);
                return null;
            }
            hitPoint = new Point3d(firstHit.getX(), firstHit.getY(), firstHit.getZ());
            hitRadius = firstHit.weight;
            seedPoint = seeds[firstIndex];
            if (groupIndices.size() == 1) {
                Log.log.debug(lookupStrings[98]);
                axis = new Vector3(firstHit.getSurface().thirdAxis());
                axis.normalize();
            } else {
                RayHit lastHit = hits[((Integer) groupIndices.get(groupIndices.size() - 1)).intValue()];
                Point3d lastPoint = new Point3d(lastHit.getX(), lastHit.getY(), lastHit.getZ());
                axis = Dynamics.direction(hitPoint, lastPoint);
                if (hasEndHints) {
                    Point3d from = hitPoint;
                    Point3d to = lastPoint;
                    double radiusSum = 0.0;
                    Iterator iterator = groupIndices.iterator();
                    int sumPhase = guard == null ? 0 : 1;
                    while (true) {
                        if (sumPhase != 0) {
                            if (!iterator.hasNext()) {
                                FitResult traced = tracePath(from, to, radiusSum / groupIndices.size(), context,
                                        params.getHazards(), obstacles, searchFlag, searchLevel, nodeMap, searchLimit);
                                if (traced != null) {
                                    traced.placeholder = placeholder;
                                    return traced;
                                }
                                break;
                            }
                            sumPhase = 0;
                        } else {
                            radiusSum += hits[((Integer) iterator.next()).intValue()].weight;
                            sumPhase = 1;
                        }
                    }
                }
            }
        }
        Point3d searchStart = null;
        Point3d searchEnd = null;
        double searchRadius = 0.0;
        double seedSize = 0.2 * searchLength;
        SceneItem region;
        if (hitPoint != null && axis != null && seedPoint != null) {
            Log.log.debug(lookupStrings[80]);
            Log.log.debug(new StringBuilder(lookupStrings[76]).append(hitPoint).toString());
            Log.log.debug(new StringBuilder(lookupStrings[73]).append(axis).toString());
            Log.log.debug(new StringBuilder(lookupStrings[97]).append(hitRadius).toString());
            searchStart = Dynamics.offset(hitPoint, axis, -sampleSpacing / 2.0);
            searchEnd = Dynamics.offset(hitPoint, axis, sampleSpacing / 2.0);
            searchRadius = hitRadius;
            region = new LineObject(null, context);
            Point3d lineStart;
            Point3d lineEnd;
            if (hasEndHints) {
                double startDepth = Dynamics.dot(Dynamics.subtract(hitPoint, startHint), axis);
                double endDepth = Dynamics.dot(Dynamics.subtract(hitPoint, endHint), axis);
                lineStart = Dynamics.offset(hitPoint, axis, startDepth);
                lineEnd = Dynamics.offset(hitPoint, axis, endDepth);
            } else {
                lineStart = Dynamics.offset(hitPoint, axis, -searchLength / 2.0);
                lineEnd = Dynamics.offset(hitPoint, axis, searchLength / 2.0);
            }
            ((LineObject) region).setEndpoints(lineStart, lineEnd, 1.2 * hitRadius);
        } else {
            Log.log.debug(new StringBuilder(lookupStrings[21]).append(seedSize).append(" m").toString());
            seedPoint = seeds[0];
            region = new Sphere(null, context);
            ((Sphere) region).initAt(seedPoint, context, false);
            ((Sphere) region).setRadius(0.5 * seedSize, false);
        }
        if (region == null) {
            return null;
        }
        region.finish();
        region.setLabel(lookupStrings[18], false);
        List branches = new ArrayList<>();
        branches.add(new RouteBranch(region));
        List surfacePoints = RouteFinder.findRoutes(branches, params.getHazards(), obstacles, context, searchLimit,
                searchFlag, searchLevel, null, 0, RouteFilter::new, nodeMap);
        Log.log.debug(new StringBuilder(lookupStrings[101]).append(surfacePoints != null ? surfacePoints.size() : 0)
                .toString());
        if (CollectionUtils.isEmpty((Collection) surfacePoints)) {
            Log.log.debug(lookupStrings[6]);
            return null;
        }
        double locateRadius = 0.5 * seedSize;
        SurfaceTracer tracer = new SurfaceTracer(100, 0.009999999776482582, surfacePoints, context);
        Hit seedHit = tracer.locate(seedPoint.x, seedPoint.y, seedPoint.z, locateRadius);
        if (seedHit == null) {
            Log.log.debug(lookupStrings[17]);
            return null;
        }
        // Walk the surface outward from the seed, refitting after each batch of new points.
        Walker walker = new Walker(tracer, seedHit);
        FitResult current = new FitResult();
        Point3d fitStart = null;
        Point3d fitEnd = null;
        FitModel firstFit = null;
        FitModel bestFit = null;
        int firstIteration = 0;
        int bestIteration = 0;
        int collected = 0;
        boolean stopped = false;
        boolean done = false;
        ShapeGroup bounds = new ShapeGroup();
        List boundary = new ArrayList<>();
        List pending = new ArrayList<>();
        List visited = new ArrayList<>();
        int iteration = 0;
        while (!done) {
            if (ProgressWidget.isCancelled(params.progress)) {
                return null;
            }
            List reached = walker.step(Epsilon.WALK_STEP);
            if (walker.isFinished()) {
                done = true;
                if (guard != null) {
                    break;
                }
            }
            if (reached != null) {
                visited.addAll(reached);
                Iterator iterator = reached.iterator();
                int hitPhase = guard == null ? 0 : 1;
                while (true) {
                    if (hitPhase != 0) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        hitPhase = 0;
                    } else {
                        List points = ((Hit) iterator.next()).getPoints();
                        if (points != null) {
                            pending.addAll(points);
                            hitPhase = 1;
                            continue;
                        }
                        hitPhase = 1;
                    }
                }
            }
            int total = collected + pending.size();
            if (total > collected + Epsilon.BATCH_SIZE) {
                collected = total;
                boundary.addAll(pending);
                bounds.addAll(pending);
                pending.clear();
                iteration++;
                FitResult step = fitBoundedCandidate(boundary, bounds, searchStart, searchEnd, searchRadius,
                        params.tolerances.getMinRadius(), params.tolerances.getMaxRadius(), sampleSpacing, current);
                if (step == null && guard != null) {
                    continue;
                }
                FitModel stepFit = step.fit;
                fitStart = step.start;
                fitEnd = step.end;
                current = step;
                boolean stop = false;
                firstCheck: {
                    if (firstFit == null) {
                        firstFit = stepFit;
                        bestFit = firstFit;
                        firstIteration = iteration;
                        bestIteration = iteration;
                        if (guard != null) {
                            break firstCheck;
                        }
                    }
                    if (stepFit.getScore() < bestFit.getScore()) {
                        bestFit = stepFit;
                        bestIteration = iteration;
                    }
                }
                searchStart = fitStart;
                searchEnd = fitEnd;
                searchRadius = (float) stepFit.getParameters()[4];
                if (iteration > firstIteration + Epsilon.MAX_STALE_ITERATIONS || iteration >= Epsilon.MAX_ITERATIONS) {
                    stop = true;
                }
                if (stop) {
                    stopped = true;
                    done = true;
                    if (guard != null) {
                        break;
                    }
                }
            }
            if (!stopped && iteration <= Epsilon.MAX_ITERATIONS) {
                continue;
            }
            done = true;
            if (guard != null) {
                break;
            }
        }
        // No batch fit succeeded: fit once against every surface point between the search ends.
        if (bestFit == null && searchStart != null && searchEnd != null) {
            boundary = surfacePoints;
            fitStart = new Point3d(searchStart);
            fitEnd = new Point3d(searchEnd);
            bestFit = new PlaneFitter();
            bestFit.setParameters(PlaneFitter.initialParams(fitStart, fitEnd, searchRadius));
            Vector3 lineAxis = Dynamics.direction(fitStart, fitEnd);
            double lineLength = Dynamics.distance(fitStart, fitEnd);
            short[] flags = new short[boundary.size()];
            int pointIndex = 0;
            int flagPhase = guard == null ? 0 : 1;
            while (true) {
                if (flagPhase != 0) {
                    if (pointIndex >= boundary.size()) {
                        double[] residuals = new double[boundary.size()];
                        bestFit.fitMasked(boundary, flags);
                        if (Double.isNaN(bestFit.getScore())) {
                            Log.log.debug(new StringBuilder(lookupStrings[93]).append(bestFit.getScore()).toString());
                            return null;
                        }
                        Log.log.debug(lookupStrings[69]);
                        break;
                    }
                    flagPhase = 0;
                } else {
                    Point32 point = ((Position2) boundary.get(pointIndex)).getPointF();
                    double along = Dynamics.dotProduct(point.x - searchStart.x, point.y - searchStart.y,
                            point.z - searchStart.z, lineAxis.x, lineAxis.y, lineAxis.z);
                    flags[pointIndex] = along > 0.0 && along < lineLength ? (short) 1 : (short) 0;
                    pointIndex++;
                    flagPhase = 1;
                }
            }
        }
        if (fitStart != null && fitEnd != null) {
            LineObject line = new LineObject(null, context);
            double[] fitParams = bestFit.getParameters();
            line.setEndpoints(fitStart, fitEnd, (float) fitParams[4]);
            line.setFromParams(fitParams, fitStart, fitEnd);
            Point3d lineStart = line.getHandlePoint(0, false);
            Point3d lineEnd = line.getHandlePoint(1, false);
            double radius = 0.5 * line.getRadius(false);
            double minCoverage = 0.05;
            double pointArea = Epsilon.POINT_SPACING * Epsilon.POINT_SPACING;
            int expected = (int) (6.283185307179586 * radius * line.getLength(false) / pointArea);
            int onSurface = 0;
            Iterator iterator = boundary.iterator();
            int countPhase = guard == null ? 0 : 1;
            while (true) {
                if (countPhase != 0) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    countPhase = 0;
                    continue;
                }
                if (Math.abs(line.signedDistance(((Position2) iterator.next()).getPoint())) < Epsilon.SURFACE_TOLERANCE) {
                    onSurface++;
                    countPhase = 1;
                    continue;
                }
                countPhase = 1;
            }
            // Too few points lie on the fitted surface.
            if ((double) onSurface / expected < minCoverage) {
                Log.log.debug(lookupStrings[7]);
                return null;
            }
            Point3d[] checked = seeds;
            int seedCount = seeds.length;
            int seedIndex = 0;
            int seedPhase = guard == null ? 0 : 1;
            while (true) {
                if (seedPhase != 0) {
                    if (seedIndex >= seedCount) {
                        break;
                    }
                    seedPhase = 0;
                    continue;
                }
                Point3d checkedSeed = checked[seedIndex];
                double residual = PlaneFitter.residual(checkedSeed.x, checkedSeed.y, checkedSeed.z, lineStart.x,
                        lineStart.y, lineStart.z, lineEnd.x, lineEnd.y, lineEnd.z, radius);
                if (Math.abs(residual) > maxResidual) {
                    Log.log.debug(new StringBuilder(lookupStrings[31]).append(residual).append(lookupStrings[46])
                            .toString());
                    return null;
                }
                seedIndex++;
                seedPhase = 1;
            }
            double fittedRadius = bestFit.getParameters()[4];
            Log.log.debug(new StringBuilder(lookupStrings[68]).append((float) fittedRadius).append(lookupStrings[4])
                    .append(bestFit.getScore()).toString());
            Vector3 lineAxis = line.getDirection(false);
            Log.log.debug(new StringBuilder(lookupStrings[15]).append(lineAxis).toString());
            if (Dynamics.isValid(lineAxis) && !CollectionUtils.isEmpty((Collection) boundary)) {
                Log.log.debug(new StringBuilder(lookupStrings[83]).append(lineAxis).append(lookupStrings[48])
                        .append(bestFit.getScore()).toString());
                Point3d refitEnd = Dynamics.offset(fitStart, lineAxis, line.getLength(false));
                bestFit.getScore();
                bestFit = fitPlane(fitStart, refitEnd, 0.5F * line.getRadius(false), boundary, false);
                double refitRadius = bestFit != null ? bestFit.getParameters()[4] : 0.0;
                if (bestFit != null && bestFit.getScore() < Epsilon.MAX_FIT_ERROR
                        && params.tolerances.accepts(refitRadius)) {
                    line.setFromParams(bestFit.getParameters(), fitStart, fitEnd);
                    Log.log.debug(new StringBuilder(lookupStrings[78]).append(bestFit.getScore()).toString());
                }
            }
            line.finish();
            FitResult result = new FitResult();
            result.start = fitStart;
            result.end = fitEnd;
            result.shape = line;
            result.placeholder = placeholder;
            result.fit = bestFit;
            return result;
        }
        return null;
    }

    public static FitResult tracePath(Point3d start, Point3d end, double radius, ModelContext context,
            List<Hazard> hazards, List<Obstacle> obstacles, boolean searchFlag, int searchLevel,
            Map<NodeKey, NodeKey> nodeMap, int searchLimit) {
        LineObject corridor = new LineObject(null, context);
        corridor.setEndpoints(start, end, 1.1 * radius);
        corridor.finish();
        corridor.setLabel(lookupStrings[58], false);
        int[] guard = FitModel.probe();
        Vector3 axis = Dynamics.direction(start, end);
        List branches = new ArrayList<>();
        branches.add(new RouteBranch(corridor));
        List points = RouteFinder.findRoutes(branches, hazards, obstacles, context, searchLimit, searchFlag, searchLevel,
                null, 0, RouteFilter::new, nodeMap);
        if (CollectionUtils.isEmpty((Collection) points)) {
            return null;
        }
        double[] initial = PlaneFitter.initialParams(start, end, radius);
        FitModel fit = new PlaneFitter();
        fit.setParameters(initial);
        double length = Dynamics.distance(start, end);
        short[] flags = new short[points.size()];
        int index = 0;
        int phase = guard == null ? 0 : 1;
        while (true) {
            if (phase != 0) {
                if (index >= points.size()) {
                    break;
                }
                phase = 0;
                continue;
            }
            Position2 point = (Position2) points.get(index);
            double along = Dynamics.dotProduct(point.getX() - start.x, point.getY() - start.y,
                    point.getZ() - start.z, axis.x, axis.y, axis.z);
            flags[index] = along > 0.0 && along < length ? (short) 1 : (short) 0;
            index++;
            phase = 1;
        }
        fit.fit(points, flags, new double[points.size()]);
        double[] fitParams = fit.getParameters();
        double error = fit.getScore();
        if (!Double.isNaN(error) && !(error > Epsilon.MAX_FIT_ERROR)) {
            double fittedRadius = fitParams[4];
            LineObject line = new LineObject(null, context);
            line.setEndpoints(start, end, (float) fittedRadius);
            Vector3 lineAxis = line.getDirection(false);
            Log.log.debug(new StringBuilder(lookupStrings[88]).append(lineAxis).toString());
            Log.log.debug(new StringBuilder(lookupStrings[42]).append(error).toString());
            line.finish();
            FitResult result = new FitResult();
            result.start = start;
            result.end = end;
            result.shape = line;
            result.fit = fit;
            return result;
        }
        return null;
    }

    private static FitResult fitAlongDirection(List<Position2> points, Vector3 direction, double maxRadius,
            double minLength, FitResult previous) {
        if (CollectionUtils.isEmpty((Collection) points)) {
            return null;
        }
        if (direction != null && direction.lengthSquared() != 0.0) {
            Vector3 normal = new Vector3(direction);
            normal.normalize();
            Grid grid = new Grid();
            grid.setNormal(normal, false);
            ShapeGroup bounds = new ShapeGroup(grid);
            bounds.addAll(points);
            double sizeX = bounds.getExtentX();
            double sizeY = bounds.getExtentY();
            if (bounds.getExtentZ() < minLength) {
                return null;
            }
            double radius = 0.5 * Math.max(sizeX, sizeY);
            double minX = bounds.getMin().x;
            double minY = bounds.getMin().y;
            double minZ = bounds.getMin().z;
            double maxZ = bounds.getMax().z;
            Point3d start = grid.toWorld(minX + radius, minY + radius, minZ);
            Point3d end = grid.toWorld(minX + radius, minY + radius, maxZ);
            FitModel previousFit = previous != null ? previous.fit : null;
            FitModel fit = fitPlane(start, end, radius, points, false);
            if (fit != null && !(fit.getScore() > Epsilon.MAX_FIT_ERROR) && !(fit.getParameters()[4] > maxRadius)) {
                if (previousFit != null && fit.getScore() > previousFit.getScore()) {
                    return null;
                }
                FitResult result = new FitResult();
                result.fit = fit;
                result.start = start;
                result.end = end;
                return result;
            }
            return null;
        }
        return null;
    }

    private static FitResult fitBoundedCandidate(List<Position2> points, ShapeGroup bounds, Point3d start,
            Point3d end, double radius, double minRadius, double maxRadius, double sampleSpacing,
            FitResult previous) {
        int[] guard = FitModel.probe();
        if (CollectionUtils.isEmpty((Collection) points)) {
            return null;
        }
        FitResult result = null;
        FitModel previousFit = previous != null ? previous.fit : null;
        Point3d previousStart = previous != null ? previous.start : null;
        Point3d previousEnd = previous != null ? previous.end : null;
        FitResult best = previous;
        if (start == null || end == null || radius == 0.0) {
            Iterator iterator = RayCaster.SEARCH_DIRECTIONS.iterator();
            int phase = guard == null ? 0 : 1;
            while (true) {
                if (phase != 0) {
                    if (!iterator.hasNext()) {
                        return result;
                    }
                    phase = 0;
                } else {
                    FitResult candidate = fitAlongDirection(points, (Vector3) iterator.next(), maxRadius,
                            sampleSpacing, best);
                    if (candidate != null) {
                        result = best = candidate;
                        phase = 1;
                        continue;
                    }
                    phase = 1;
                }
            }
        }
        FitModel fit = fitPlane(start, end, radius, points, false);
        if (fit != null && fit.getScore() < Epsilon.MAX_FIT_ERROR && fit.getParameters()[4] < maxRadius
                && fit.getParameters()[4] > minRadius && (previousFit == null || fit.getScore() < previousFit.getScore())) {
            FitModel accepted = fit;
            Vector3 axis = Dynamics.direction(start, end);
            Vector3 normal = PlaneFitter.normalOf(accepted.getParameters());
            if (Dynamics.dot(normal, axis) < 0.0) {
                normal.negate();
            }
            // Stretch the candidate to span the bounding box corners along its axis.
            double minProjection = Double.POSITIVE_INFINITY;
            double maxProjection = Double.NEGATIVE_INFINITY;
            Point32[] corners = bounds.getCorners(false);
            int cornerCount = corners.length;
            int index = 0;
            int phase = guard == null ? 0 : 1;
            while (true) {
                if (phase != 0) {
                    if (index >= cornerCount) {
                        double extent = maxProjection - minProjection;
                        Point3d middle = Dynamics.midpoint(start, end);
                        Point3d newStart = Dynamics.offset(middle, normal, -0.5 * extent);
                        Point3d newEnd = Dynamics.offset(middle, normal, 0.5 * extent);
                        result = new FitResult();
                        result.fit = accepted;
                        result.start = newStart;
                        result.end = newEnd;
                        return result;
                    }
                    phase = 0;
                } else {
                    Point32 corner = corners[index];
                    double projection = Dynamics.dotProduct(corner.x, corner.y, corner.z, normal.x, normal.y,
                            normal.z);
                    if (projection < minProjection) {
                        minProjection = projection;
                    }
                    if (projection > maxProjection) {
                        maxProjection = projection;
                    }
                    index++;
                    phase = 1;
                }
            }
        }
        return result;
    }

    public static String runJob(JobSpec job, int jobIndex, Map<NodeKey, NodeKey> nodeMap, int searchLimit) {
        List hazards = job.obstacles;
        Point3d start = job.start;
        ModelContext context = job.context;
        boolean searchFlag = job.isGroup;
        int searchLevel = job.depth;
        String outputPath = job.outputPath;
        int[] guard = FitModel.probe();
        Object source = job.source;
        Model model = job.model;
        boolean rangeEnabled = Epsilon.DEFAULT_RANGE_ENABLED;
        double minRadius = Epsilon.DEFAULT_MIN_RADIUS;
        double maxRadius = Epsilon.DEFAULT_MAX_RADIUS;
        PathParams params = new PathParams(rangeEnabled, minRadius, maxRadius);
        params.setSeed(start, context);
        params.setHazards(hazards);
        params.debugPath = outputPath != null ? Paths.get(outputPath) : null;
        params.target = null;
        params.batchMode = true;
        params.progress = AppContext2.getInstance() != null ? AppContext2.getInstance().getProgress() : null;
        ProgressWidget.setMessage(params.progress, Messages.format(lookupStrings[40], new Object[0]));
        params.progressMax = 100.0F;
        if (params.progress != null) {
            params.progress.setIndeterminate(true);
        }
        String label = new StringBuilder(lookupStrings[54]).append(jobIndex).toString();
        params.target = null;
        params.refineEnds = false;
        params.makeStructure = false;
        boolean returnStatus = false;
        boolean addInBuild = false;
        boolean recordUndo = true;
        boolean primaryOption = true;
        boolean secondaryOption = true;
        boolean finalOption = false;
        boolean select = false;
        if (source instanceof String) {
            PropertyMap properties = PresetStore.find((String) source);
            if (properties != null) {
                Iterator iterator = properties.entries().iterator();
                int phase = guard == null ? 0 : 1;
                while (true) {
                    if (phase != 0) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        phase = 0;
                        continue;
                    }
                    phase = 1;
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    // Later stages are reached by fall-through when the guard is absent.
                    int stage;
                    String lowerKey;
                    switch ((lowerKey = key.toLowerCase()).hashCode()) {
                        case 1777905267:
                            if (!lowerKey.equals(lookupStrings[5])) {
                                continue;
                            }
                            stage = 1;
                            break;
                        case 176597199:
                            if (!lowerKey.equals(lookupStrings[60])) {
                                continue;
                            }
                            params.refineEnds = value == null || "true".equals(value);
                            if (guard != null) {
                                continue;
                            }
                            stage = 1;
                            break;
                        case 351107458:
                            if (!lowerKey.equals(lookupStrings[49])) {
                                continue;
                            }
                            stage = 2;
                            break;
                        case -1049725750:
                            if (!lowerKey.equals(lookupStrings[45])) {
                                continue;
                            }
                            stage = 3;
                            break;
                        case -338201869:
                            if (!lowerKey.equals(lookupStrings[14])) {
                                continue;
                            }
                            stage = 4;
                            break;
                        case -1107236262:
                            if (!lowerKey.equals(lookupStrings[74])) {
                                continue;
                            }
                            stage = 5;
                            break;
                        case -1857729960:
                            if (!lowerKey.equals(lookupStrings[57])) {
                                continue;
                            }
                            stage = 6;
                            break;
                        case 3504288:
                            if (!lowerKey.equals(lookupStrings[79])) {
                                continue;
                            }
                            stage = 7;
                            break;
                        case 3504050:
                            if (!lowerKey.equals(lookupStrings[55])) {
                                continue;
                            }
                            stage = 8;
                            break;
                        case -906021636:
                            if (!lowerKey.equals(lookupStrings[62])) {
                                continue;
                            }
                            stage = 9;
                            break;
                        default:
                            continue;
                    }
                    if (stage <= 1) {
                        params.makeStructure = value == null || "true".equals(value);
                        if (!params.makeStructure) {
                            continue;
                        }
                        params.refineEnds = true;
                        if (guard != null) {
                            continue;
                        }
                    }
                    if (stage <= 2) {
                        returnStatus = value == null || "true".equals(value);
                        if (guard != null) {
                            continue;
                        }
                    }
                    if (stage <= 3) {
                        addInBuild = value == null || "true".equals(value);
                        if (guard != null) {
                            continue;
                        }
                    }
                    if (stage <= 4) {
                        primaryOption = value == null || "true".equals(value);
                        if (guard != null) {
                            continue;
                        }
                    }
                    if (stage <= 5) {
                        secondaryOption = value == null || "true".equals(value);
                        if (guard != null) {
                            continue;
                        }
                    }
                    if (stage <= 6) {
                        finalOption = value == null || "true".equals(value);
                        if (guard != null) {
                            continue;
                        }
                    }
                    if (stage <= 7) {
                        rangeEnabled = true;
                        minRadius = Double.parseDouble(value.trim());
                        if (guard != null) {
                            continue;
                        }
                    }
                    if (stage <= 8) {
                        rangeEnabled = true;
                        maxRadius = Double.parseDouble(value.trim());
                        if (guard != null) {
                            continue;
                        }
                    }
                    select = value == null || "true".equals(value);
                }
            }
            if (rangeEnabled) {
                params.tolerances.set(rangeEnabled, minRadius, maxRadius);
            }
        }
        PhaseStatusMessage started = new PhaseStatusMessage();
        started.setPhase(Phase.DETECT);
        started.setState(State.ONGOING);
        Dispatcher.dispatch(new MessageEvent(started));
        SceneItem item = createItem(params, null, searchFlag, searchLevel, model, nodeMap, searchLimit, addInBuild,
                recordUndo, primaryOption, secondaryOption, finalOption);
        PhaseStatusMessage finished = new PhaseStatusMessage();
        finished.setPhase(Phase.DETECT);
        String status;
        outcome: {
            if (item == null) {
                finished.setState(State.DONE_FAIL);
                status = lookupStrings[9];
                if (guard != null) {
                    break outcome;
                }
            }
            if (!CollectionUtils.isBlank(job.text)) {
                label = job.text;
            }
            if (item instanceof LineObject) {
                float size = ((LineObject) item).getRadius(false);
                UnitConverter quantity = new UnitConverter<>(Unit.METRE, size);
                label = MessageFormat.format(job.text != null ? job.text : "{0}",
                        quantity.to(Unit.INCH).format(1));
            }
            item.setLabel(label, true);
            if (item.getContext() != null && item.getContext().getChangeSet() != null) {
                item.getContext().getChangeSet().record(ChangeType.GROUP_MODIFIED, model, false);
            }
            if (select) {
                AppContext5.getInstance().select(item);
            }
            finished.setState(State.DONE_SUCCESS);
            double amount = item instanceof MeasuredObject ? ((MeasuredObject) item).getMeasure()
                    : ((LineObject) item).getLength(false);
            int level = item instanceof MeasuredObject ? ((MeasuredObject) item).getSegmentCount() - 1 : 1;
            finished.setAmount(amount);
            finished.setLevel(level);
            finished.setResult(item);
            status = lookupStrings[44];
        }
        ProgressWidget.close(params.progress);
        Dispatcher.dispatch(new MessageEvent(finished));
        Log.log.debug(new StringBuilder(lookupStrings[64]).append(status).toString());
        return returnStatus ? status : null;
    }

    public static SceneItem createItem(PathParams params, List<Obstacle> obstacles, boolean searchFlag,
            int searchLevel, Model model, Map<NodeKey, NodeKey> nodeMap, int searchLimit, boolean addInBuild,
            boolean recordUndo, boolean primaryOption, boolean secondaryOption, boolean finalOption) {
        Model target = model;
        if (target == null) {
            Camera camera = AppContext4.getContext().getActiveCamera();
            ItemCatalog catalog = camera != null ? camera.getCatalog() : null;
            target = catalog != null && catalog.getActiveBuilder() != null ? catalog.getActiveBuilder().getModelNode()
                    : null;
        }
        ModelContext context = target != null ? target.getContext() : null;
        LineObject line = buildOrUpdate(null, params, obstacles, searchFlag, searchLevel, addInBuild, target, nodeMap,
                searchLimit, recordUndo, primaryOption, secondaryOption, finalOption);
        if (line == null) {
            return null;
        }
        if (!addInBuild && context != null && context.getCatalog() != null && context.getChangeSet() != null) {
            context.getCatalog().insert(line, target, new AddOptions(primaryOption, secondaryOption, finalOption),
                    recordUndo, -1, null);
            context.getChangeSet().recordItem(ChangeType.ITEM_ADDED, model, false, line);
        }
        if (!params.makeStructure) {
            return line;
        }
        MeasuredObject structure = toStructure(line, params, obstacles, searchFlag, searchLevel, nodeMap, searchLimit,
                recordUndo);
        if (structure == null) {
            return null;
        }
        structure.setDirty(false);
        structure.applyChange(ChangeType.RECALCULATE_SHAPE, false);
        return structure;
    }

    public static MeasuredObject toStructure(LineObject line, PathParams params, List<Obstacle> obstacles,
            boolean searchFlag, int searchLevel, Map<NodeKey, NodeKey> nodeMap, int searchLimit, boolean recordUndo) {
        if (line == null) {
            return null;
        }
        ModelContext context = line.getContext();
        ItemBuilder builder = line.getBuilder();
        Model model = builder != null ? builder.getModelNode() : null;
        MeasuredObject structure = new MeasuredObject(null, line.getContext());
        List points = new ArrayList<>();
        points.add(line.getHandlePoint(0, false));
        points.add(line.getHandlePoint(1, false));
        structure.setPoints(points, 0.5F * line.getRadius(false));
        structure.finish();
        // The line is replaced by the structure.
        List removed = new ArrayList<>();
        removed.add(line);
        if (AppContext2.getInstance() != null) {
            AppContext2.getInstance().dispatch(ActionType.DELETE_ITEMS, removed);
        }
        if (context != null && model != null && context.getCatalog() != null && context.getChangeSet() != null) {
            boolean primaryOption = line.hasPrimary();
            boolean secondaryOption = line.hasSecondary();
            boolean finalOption = line.hasFinal();
            context.getCatalog().insert(structure, model, new AddOptions(primaryOption, secondaryOption, finalOption),
                    recordUndo, -1, null);
            context.getChangeSet().record(ChangeType.GROUP_MODIFIED, model, false);
        }
        if (Placer.place(structure, obstacles, params.getHazards(), searchFlag, searchLevel, params.debugPath,
                params.tolerances, nodeMap, searchLimit, true, true, true, params.progress) == -1) {
            List discarded = new ArrayList<>();
            discarded.add(structure);
            if (AppContext2.getInstance() != null) {
                AppContext2.getInstance().dispatch(ActionType.DELETE_ITEMS, discarded);
            }
            return null;
        }
        return structure;
    }

    public static LineObject buildOrUpdate(LineObject existing, PathParams params, List<Obstacle> obstacles,
            boolean searchFlag, int searchLevel, boolean addInBuild, Model model, Map<NodeKey, NodeKey> nodeMap,
            int searchLimit, boolean recordUndo, boolean primaryOption, boolean secondaryOption,
            boolean finalOption) {
        int[] guard = FitModel.probe();
        Model target = model;
        resolveModel: {
            if (target == null) {
                if (existing != null && existing.getBuilder() != null) {
                    target = existing.getBuilder().getModelNode();
                    if (guard != null) {
                        break resolveModel;
                    }
                }
                Camera camera = AppContext4.getContext().getActiveCamera();
                if (camera != null) {
                    ItemCatalog catalog = camera.getCatalog();
                    target = catalog != null && catalog.getActiveBuilder() != null
                            ? catalog.getActiveBuilder().getModelNode()
                            : null;
                }
            }
        }
        ModelContext context = target != null ? target.getContext() : null;
        if (existing != null && existing.getContext() != context) {
            Log.log.error(lookupStrings[53]);
            return null;
        }
        FitResult found = searchAlternate(params, obstacles, searchFlag, searchLevel, target, Epsilon.SEARCH_LENGTH,
                Epsilon.RAY_MIN, Epsilon.RAY_MAX, Epsilon.SAMPLE_SPACING, nodeMap, searchLimit);
        if (found == null) {
            return null;
        }
        LineObject line = found.shape;
        FitModel fit = found.fit;
        if (line != null && fit != null) {
            line.setProperty(lookupStrings[33], fit.toString(), false);
            line.setProperty(lookupStrings[52], Double.valueOf(fit.getScore()), false);
            boolean refineEnds = params.refineEnds;
            boolean hasEndHints = params.startHint != null && params.endHint != null;
            Point3d startHint = hasEndHints ? AppContext4.resolve(params.startHint, params.startFrame, context) : null;
            Point3d endHint = hasEndHints ? AppContext4.resolve(params.endHint, params.endFrame, context) : null;
            Vector3 hintAxis = hasEndHints ? Dynamics.direction(startHint, endHint) : null;
            // Clip the line to the hinted end points.
            if (hasEndHints && !refineEnds) {
                Point3d origin = line.getHandlePoint(0, false);
                Vector3 axis = line.getDirection(false);
                Grid grid = new Grid();
                grid.setOrigin((Tuple3d) origin);
                grid.setNormal(axis, false);
                double startDepth = grid.localZ(startHint.x, startHint.y, startHint.z);
                double endDepth = grid.localZ(endHint.x, endHint.y, endHint.z);
                line.setEndpoints(grid.toWorld(0.0, 0.0, startDepth), grid.toWorld(0.0, 0.0, endDepth),
                        0.5 * line.getRadius(false));
                line.refresh();
            }
            if (ProgressWidget.isCancelled(params.progress)) {
                return null;
            }
            update: {
                if (existing != null) {
                    existing.setEndpoints(line.getHandlePoint(0, false), line.getHandlePoint(1, false),
                            0.5 * line.getRadius(false));
                    existing.refresh();
                    existing.commit();
                    existing.setProperty(lookupStrings[37], fit.toString(), false);
                    existing.setProperty(lookupStrings[13], Double.valueOf(fit.getScore()), false);
                    if (!addInBuild) {
                        break update;
                    }
                    existing.applyChange(ChangeType.RECALCULATE_SHAPE, false);
                    existing.applyChange(ChangeType.STRUCTURE_MODIFIED, false);
                    if (guard != null) {
                        break update;
                    }
                }
                if (addInBuild && context != null && context.getCatalog() != null
                        && context.getChangeSet() != null) {
                    context.getCatalog().insert(line, target,
                            new AddOptions(primaryOption, secondaryOption, finalOption), recordUndo, -1, null);
                    context.getChangeSet().recordItem(ChangeType.ITEM_ADDED, target, false, line);
                }
            }
            LineObject result = existing != null ? existing : line;
            if (!refineEnds) {
                return result;
            }
            LineObject refined = result;
            FitModel endFit = refineEdgesAlt(refined, obstacles, params.getHazards(), params.tolerances, searchFlag,
                    searchLevel, addInBuild, nodeMap, searchLimit, params.progress);
            if (endFit == null) {
                return null;
            }
            refined.setProperty(lookupStrings[37], endFit.toString(), false);
            refined.setProperty(lookupStrings[13], Double.valueOf(endFit.getScore()), false);
            return refined;
        }
        return null;
    }

    public static FitModel fitPlane(Point3d start, Point3d end, double radius, List<Position2> points,
            boolean maskByLength) {
        int[] guard = FitModel.probe();
        if (start != null && end != null && !CollectionUtils.isEmpty((Collection) points)) {
            Vector3 axis = Dynamics.direction(start, end);
            if (axis == null) {
                return null;
            }
            double length = Dynamics.distance(start, end);
            short[] flags = null;
            if (maskByLength) {
                // Flag the points that project inside the segment.
                flags = new short[points.size()];
                int index = 0;
                int phase = guard == null ? 0 : 1;
                while (true) {
                    if (phase != 0) {
                        if (index >= points.size()) {
                            break;
                        }
                        phase = 0;
                    } else {
                        Position2 point = points.get(index);
                        double along = Dynamics.dotProduct(point.getX() - start.x, point.getY() - start.y,
                                point.getZ() - start.z, axis.x, axis.y, axis.z);
                        flags[index] = along > 0.0 && along < length ? (short) 1 : (short) 0;
                        index++;
                        phase = 1;
                    }
                }
            }
            return fitPlaneWeighted(start, end, radius, points, flags);
        }
        return null;
    }

    public static FitModel fitPlaneWeighted(Point3d start, Point3d end, double radius, List<Position2> points,
            short[] flags) {
        if (start != null && end != null && !CollectionUtils.isEmpty((Collection) points)) {
            double[] initial = PlaneFitter.initialParams(start, end, radius);
            double[] residuals = new double[points.size()];
            FitModel fit = new PlaneFitter();
            fit.setParameters(initial);
            fit.fit(points, flags, residuals);
            return fit;
        }
        return null;
    }

    public static FitModel fitFromHolder(LineObject line, SurfaceHolder holder, Tolerances tolerances,
            boolean addInBuild, Map<NodeKey, NodeKey> nodeMap, int searchLimit, ProgressWidget progress) {
        if (holder != null && holder.getItem() != null && holder.getItem().getHazard() != null) {
            List hazards = new ArrayList<>();
            hazards.add(holder.getItem().getHazard());
            return refineEdgesAlt(line, holder.getObstacles(), hazards, tolerances, false, 0, addInBuild, nodeMap,
                    searchLimit, progress);
        }
        return null;
    }

    public static FitModel refineEdges(LineObject line, List<Obstacle> obstacles, List<Hazard> hazards,
            Tolerances tolerances, boolean searchFlag, int searchLevel, boolean addInBuild,
            Map<NodeKey, NodeKey> nodeMap, int searchLimit, ProgressWidget progress) {
        int[] guard = FitModel.probe();
        if (line == null) {
            Log.log.error(lookupStrings[20]);
            return null;
        }
        ModelContext context = line.getContext();
        boolean[] settled = new boolean[2];
        int outerPhase = guard == null ? 0 : 1;
        while (true) {
            if (outerPhase != 0) {
                if (settled[0] && settled[1]) {
                    return line == null ? null
                            : line.tessellate(hazards, obstacles, searchFlag, searchLevel, nodeMap, searchLimit);
                }
                outerPhase = 0;
                continue;
            }
            int side = 0;
            int sidePhase = guard == null ? 0 : 1;
            while (true) {
                if (sidePhase != 0) {
                    if (side >= 2) {
                        outerPhase = 1;
                        break;
                    }
                    sidePhase = 0;
                    continue;
                }
                if (ProgressWidget.isCancelled(progress)) {
                    return null;
                }
                endCheck: {
                    if (!settled[side] || guard == null) {
                        Point3d first = line.getHandlePoint(0, false);
                        Point3d second = line.getHandlePoint(1, false);
                        double radius = 0.5 * line.getRadius(false);
                        Vector3 axis = line.getDirection(false);
                        Point3d endPoint = side == 0 ? first : second;
                        Vector3 outward = side == 0 ? new Vector3(-axis.x, -axis.y, -axis.z) : new Vector3(axis);
                        double probeRadius = radius * Epsilon.END_PROBE_SCALE;
                        Grid grid = new Grid();
                        grid.setOrigin((Tuple3d) endPoint);
                        grid.setNormal(outward, false);
                        Point3d probeEnd = Dynamics.offset(endPoint, outward,
                                Epsilon.END_PROBE_LENGTH + Epsilon.END_PROBE_MARGIN);
                        LineObject probe = new LineObject(null, context);
                        probe.setEndpoints(endPoint, probeEnd, probeRadius);
                        probe.finish();
                        List branches = new ArrayList<>();
                        branches.add(new RouteBranch(probe, probe.getContext(), BranchMode.ISOLATE, 0.0F));
                        List found = RouteFinder.findRoutes(branches, hazards, obstacles, context, searchLimit,
                                searchFlag, searchLevel, null, 0, RouteFilter::new, nodeMap);
                        if (CollectionUtils.isEmpty((Collection) found)) {
                            settled[side] = true;
                            if (guard != null) {
                                break endCheck;
                            }
                        }
                        List local = new ArrayList<>();
                        ShapeGroup bounds = new ShapeGroup();
                        Iterator iterator = found.iterator();
                        int pointPhase = guard == null ? 0 : 1;
                        while (true) {
                            if (pointPhase != 0) {
                                if (!iterator.hasNext()) {
                                    float height = bounds.getExtent().z;
                                    if (height < Epsilon.END_PROBE_MARGIN) {
                                        settled[side] = true;
                                        if (guard != null) {
                                            break;
                                        }
                                    }
                                    // Bin points along the probe: inside the surface and on its shell.
                                    int binCount = (int) (height / (float) Epsilon.BIN_SIZE);
                                    Histogram inner = new Histogram(binCount, Epsilon.BIN_SIZE, 0.0);
                                    Histogram shell = new Histogram(binCount, Epsilon.BIN_SIZE, 0.0);
                                    double[] distances = PlaneFitter.seedParams(local, 0.0, 0.0, 0.0, 0.0, 0.0,
                                            Epsilon.END_PROBE_LENGTH, radius);
                                    double tolerance = Epsilon.SHELL_TOLERANCE * radius;
                                    int index = 0;
                                    int binPhase = guard == null ? 0 : 1;
                                    while (true) {
                                        if (binPhase != 0) {
                                            if (index >= local.size()) {
                                                int maxBins = Math.max(inner.size(), shell.size());
                                                if (maxBins < Epsilon.BIN_WINDOW) {
                                                    settled[side] = true;
                                                    if (guard != null) {
                                                        break;
                                                    }
                                                }
                                                int cutBin = -1;
                                                int[] range = PathParams.computeRange(radius,
                                                        3.0 * Epsilon.POINT_SPACING);
                                                int minShell = range[0];
                                                int maxInner = range[1];
                                                int bin = 0;
                                                int scanPhase = guard == null ? 0 : 1;
                                                scan: while (true) {
                                                    if (scanPhase == 0) {
                                                        int innerCount = 0;
                                                        int shellCount = 0;
                                                        int offset = 0;
                                                        int sumPhase = guard == null ? 0 : 1;
                                                        while (true) {
                                                            if (sumPhase != 0) {
                                                                if (offset >= Epsilon.BIN_WINDOW) {
                                                                    if (innerCount > maxInner) {
                                                                        Log.log.debug(new StringBuilder(
                                                                                lookupStrings[66]).append(side)
                                                                                .append(lookupStrings[43]).append(bin)
                                                                                .append(lookupStrings[84])
                                                                                .append(innerCount)
                                                                                .append(lookupStrings[27])
                                                                                .append(maxInner).append(")")
                                                                                .toString());
                                                                        cutBin = bin;
                                                                        if (guard != null) {
                                                                            break;
                                                                        }
                                                                    }
                                                                    if (shellCount < minShell) {
                                                                        Log.log.debug(new StringBuilder(
                                                                                lookupStrings[66]).append(side)
                                                                                .append(lookupStrings[43]).append(bin)
                                                                                .append(lookupStrings[94])
                                                                                .append(shellCount)
                                                                                .append(lookupStrings[56])
                                                                                .append(minShell).append(")")
                                                                                .toString());
                                                                        cutBin = bin;
                                                                        if (guard != null) {
                                                                            break;
                                                                        }
                                                                    }
                                                                    bin++;
                                                                    scanPhase = 1;
                                                                    continue scan;
                                                                }
                                                                sumPhase = 0;
                                                                continue;
                                                            }
                                                            innerCount += bin + offset < inner.size()
                                                                    ? inner.get(bin + offset)
                                                                    : 0;
                                                            shellCount += bin + offset < shell.size()
                                                                    ? shell.get(bin + offset)
                                                                    : 0;
                                                            offset++;
                                                            sumPhase = 1;
                                                        }
                                                    } else if (bin < maxBins - Epsilon.BIN_WINDOW) {
                                                        scanPhase = 0;
                                                        continue;
                                                    }
                                                    break;
                                                }
                                                boolean snap = false;
                                                int chosenBin = cutBin;
                                                if (chosenBin == -1) {
                                                    chosenBin = maxBins - 1;
                                                    snap = true;
                                                    if (guard == null) {
                                                        settled[side] = true;
                                                    }
                                                } else {
                                                    settled[side] = true;
                                                }
                                                Point3d newEnd = Dynamics.offset(side == 0 ? first : second, outward,
                                                        chosenBin * Epsilon.BIN_SIZE);
                                                if (snap) {
                                                    Grid endGrid = new Grid();
                                                    endGrid.setOrigin((Tuple3d) newEnd);
                                                    endGrid.setNormal(outward, false);
                                                    RayHit hit = RayCaster.castInPlane(endGrid, 2.0 * probeRadius,
                                                            2.0 * probeRadius, null, context, found, tolerances, null,
                                                            null, true, Epsilon.RAY_MIN, Epsilon.RAY_MAX,
                                                            Epsilon.CAST_TOLERANCE, 0.0, Double.POSITIVE_INFINITY,
                                                            Epsilon.CAST_LIMIT);
                                                    if (hit != null && RayCaster.accepts(hit.weight, radius)) {
                                                        newEnd = new Point3d(hit.getX(), hit.getY(), hit.getZ());
                                                        Log.log.debug(lookupStrings[102]);
                                                    }
                                                }
                                                line.setPoint(side, newEnd);
                                                line.refresh();
                                                if (addInBuild) {
                                                    line.commit();
                                                    line.applyChange(ChangeType.RECALCULATE_SHAPE, false);
                                                    line.setDirty(false);
                                                }
                                                break;
                                            }
                                            binPhase = 0;
                                        } else {
                                            Position2 point = (Position2) local.get(index);
                                            double distance = distances[index];
                                            binning: {
                                                if (distance < -tolerance) {
                                                    inner.add(point.getZ());
                                                    if (guard != null) {
                                                        break binning;
                                                    }
                                                }
                                                if (distance < tolerance) {
                                                    shell.add(point.getZ());
                                                }
                                            }
                                            index++;
                                            binPhase = 1;
                                        }
                                    }
                                    break;
                                }
                                pointPhase = 0;
                            } else {
                                Point32 localPoint = grid.toLocalPoint(((Position2) iterator.next()).getPointF());
                                local.add(new SegmentRecord(localPoint.x, localPoint.y, localPoint.z));
                                bounds.addPoint(localPoint);
                                pointPhase = 1;
                            }
                        }
                    }
                }
                side++;
                sidePhase = 1;
            }
        }
    }

    public static void main(String[] args) {
        double spacing = 1.0;
        double columns = 4.0;
        double rows = 4.0;
        double heightFactor = 4.0;
        double minRadius = 0.02;
        double maxRadius = 0.4;
        double pointSpacing = 0.003;
        double noise = 0.001;
        Path path = Paths.get(lookupStrings[82], lookupStrings[3], lookupStrings[30]);
        Checks.createDirectories(path);
        Random random = new Random(0L);
        ModelContext context = null;
        Log.log.debug(lookupStrings[89]);
        List points = new ArrayList<>();
        int[] guard = FitModel.probe();
        Vector3 up = new Vector3(0.0, 0.0, 1.0);
        // Generate a grid of noisy synthetic cylinders.
        int column = 0;
        int columnPhase = guard == null ? 0 : 1;
        while (true) {
            if (columnPhase != 0) {
                if (!(column < columns)) {
                    break;
                }
                columnPhase = 0;
                continue;
            }
            int row = 0;
            int rowPhase = guard == null ? 0 : 1;
            while (true) {
                if (rowPhase != 0) {
                    if (!(row < rows)) {
                        column++;
                        columnPhase = 1;
                        break;
                    }
                    rowPhase = 0;
                    continue;
                }
                Point3d bottom = new Point3d(column * spacing, row * spacing, 0.0);
                Point3d top = new Point3d(column * spacing, row * spacing, heightFactor * spacing);
                double radius = minRadius + random.nextDouble() * (maxRadius - minRadius);
                Log.log.debug(new StringBuilder(lookupStrings[19]).append(bottom).append(lookupStrings[86]).append(top)
                        .append(lookupStrings[70]).append(radius).toString());
                List cylinder = new ArrayList<>();
                Grid grid = new Grid();
                grid.setNormal(up, false);
                grid.setOrigin((Tuple3d) Dynamics.midpoint(bottom, top));
                double length = Dynamics.distance(bottom, top);
                int count = (int) (6.283185307179586 * radius * length / (pointSpacing * pointSpacing));
                int index = 0;
                int pointPhase = guard == null ? 0 : 1;
                while (true) {
                    if (pointPhase != 0) {
                        if (index >= count) {
                            if (!CollectionUtils.isEmpty((Collection) cylinder)) {
                                points.addAll(cylinder);
                            }
                            row++;
                            rowPhase = 1;
                            break;
                        }
                        pointPhase = 0;
                        continue;
                    }
                    double angle = random.nextDouble() * 2.0 * 3.141592653589793;
                    double height = (random.nextDouble() - 0.5) * length;
                    double noisyRadius = radius + (random.nextDouble() - 0.5) * noise;
                    double cos = Math.cos(angle);
                    double sin = Math.sin(angle);
                    double localX = noisyRadius * cos;
                    double localY = noisyRadius * sin;
                    double localZ = height;
                    double x = grid.toWorld(localX, localY, localZ).x;
                    double y = grid.toWorld(localX, localY, localZ).y;
                    double z = grid.toWorld(localX, localY, localZ).z;
                    cylinder.add(new SegmentRecord(x, y, z));
                    index++;
                    pointPhase = 1;
                }
            }
        }
        Log.log.debug(new StringBuilder(lookupStrings[65]).append(points.size()).toString());
        Log.log.debug(lookupStrings[39]);
        double sliceThickness = 0.1;
        double sliceSpacing = 0.1;
        double clusterDistance = 5.0 * sliceSpacing;
        double traceTolerance = 0.003;
        double traceStep = 0.01;
        double traceScale = 1.0;
        ShapeGroup bounds = new ShapeGroup();
        bounds.addAll(points);
        int slicesX = (int) (bounds.getExtentX() / sliceSpacing);
        int slicesY = (int) (bounds.getExtentY() / sliceSpacing);
        int slicesZ = (int) (bounds.getExtentZ() / sliceSpacing);
        if (slicesX > 1 && slicesY > 1 && slicesZ > 1) {
            Point3d center = bounds.getCenter();
            new Point3d();
            Point3d[] origins = new Point3d[3];
            origins[0] = new Point3d(bounds.getMin().x, center.y, center.z);
            origins[1] = new Point3d(center.x, bounds.getMin().y, center.z);
            origins[2] = new Point3d(center.x, center.y, bounds.getMin().z);
            int[] sliceCounts = new int[3];
            sliceCounts[0] = slicesX;
            sliceCounts[1] = slicesY;
            sliceCounts[2] = slicesZ;
            Vector3[] firstAxes = new Vector3[3];
            firstAxes[0] = Dynamics.axisY();
            firstAxes[1] = Dynamics.axisZ();
            firstAxes[2] = Dynamics.axisX();
            Vector3[] secondAxes = new Vector3[3];
            secondAxes[0] = Dynamics.axisZ();
            secondAxes[1] = Dynamics.axisX();
            secondAxes[2] = Dynamics.axisY();
            Vector3[] sweepAxes = new Vector3[3];
            sweepAxes[0] = Dynamics.axisX();
            sweepAxes[1] = Dynamics.axisY();
            sweepAxes[2] = Dynamics.axisZ();
            Vector3[] sliceSizes = new Vector3[3];
            sliceSizes[0] = new Vector3(bounds.getExtentY(), bounds.getExtentZ(), sliceThickness);
            sliceSizes[1] = new Vector3(bounds.getExtentZ(), bounds.getExtentX(), sliceThickness);
            sliceSizes[2] = new Vector3(bounds.getExtentX(), bounds.getExtentY(), sliceThickness);
            String[] prefixes = new String[3];
            prefixes[0] = lookupStrings[72];
            prefixes[1] = lookupStrings[75];
            prefixes[2] = lookupStrings[51];
            new HashMap<>();
            List cores = new ArrayList<>();
            int axisIndex = 0;
            int axisPhase = guard == null ? 0 : 1;
            while (true) {
                if (axisPhase != 0) {
                    if (axisIndex >= 3) {
                        Log.log.debug(lookupStrings[35]);
                        return;
                    }
                    axisPhase = 0;
                    continue;
                }
                if (axisIndex == 2 || guard == null) {
                    Vector3 sweepAxis = sweepAxes[axisIndex];
                    List sliceGroups = new ArrayList<>();
                    int slice = 0;
                    int slicePhase = guard == null ? 0 : 1;
                    while (true) {
                        if (slicePhase != 0) {
                            if (slice >= sliceCounts[axisIndex]) {
                                // Join hits from consecutive slices into cores.
                                List clusters = Grouping.cluster(sliceGroups, Epsilon.CLUSTER_TOLERANCE,
                                        clusterDistance, true, true);
                                if (!CollectionUtils.isEmpty((Collection) clusters)) {
                                    Log.log.debug(new StringBuilder(String.valueOf(prefixes[axisIndex]))
                                            .append(lookupStrings[67]).append(clusters.size())
                                            .append(lookupStrings[41]).toString());
                                    int coreIndex = 0;
                                    Iterator iterator = clusters.iterator();
                                    int clusterPhase = guard == null ? 0 : 1;
                                    while (true) {
                                        if (clusterPhase != 0) {
                                            if (!iterator.hasNext()) {
                                                break;
                                            }
                                            clusterPhase = 0;
                                        } else {
                                            List cluster = (List) iterator.next();
                                            coreIndex++;
                                            RayHit firstHit = (RayHit) cluster.get(0);
                                            RayHit lastHit = (RayHit) cluster.get(cluster.size() - 1);
                                            LineObject core = new LineObject(null, context);
                                            core.setLabel(new StringBuilder(String.valueOf(prefixes[axisIndex]))
                                                    .append(coreIndex).toString(), false);
                                            Point3d coreStart = new Point3d(firstHit.getX(), firstHit.getY(),
                                                    firstHit.getZ());
                                            Point3d coreEnd = new Point3d(lastHit.getX(), lastHit.getY(),
                                                    lastHit.getZ());
                                            double coreRadius = 0.5 * (firstHit.weight + lastHit.weight);
                                            core.setEndpoints(coreStart, coreEnd, coreRadius);
                                            core.finish();
                                            cores.add(core);
                                            Log.log.debug(new StringBuilder(lookupStrings[32])
                                                    .append(CollectionUtils.formatPoint(coreStart.x, coreStart.y,
                                                            coreStart.z, lookupStrings[1]))
                                                    .append(lookupStrings[85])
                                                    .append(CollectionUtils.formatPoint(coreEnd.x, coreEnd.y,
                                                            coreEnd.z, lookupStrings[16]))
                                                    .append(lookupStrings[47])
                                                    .append(CollectionUtils.formatNumber(Double.valueOf(coreRadius)))
                                                    .toString());
                                            clusterPhase = 1;
                                        }
                                    }
                                }
                                break;
                            }
                            slicePhase = 0;
                        } else {
                            Point3d sliceOrigin = Dynamics.offset(origins[axisIndex], sweepAxis,
                                    slice * sliceSpacing);
                            Grid grid = new Grid();
                            grid.setOrigin((Tuple3d) sliceOrigin);
                            grid.orient(firstAxes[axisIndex], secondAxes[axisIndex], false, false);
                            double halfWidth = 0.6 * sliceSizes[axisIndex].x;
                            double halfHeight = 0.6 * sliceSizes[axisIndex].y;
                            double halfDepth = 0.5 * sliceSizes[axisIndex].z;
                            String sliceName = new StringBuilder(String.valueOf(prefixes[axisIndex]))
                                    .append(slice + 1).toString();
                            Grouping traced = Grouping.trace(grid, 2.0 * halfWidth, 2.0 * halfHeight, context, points,
                                    Epsilon.CAST_TOLERANCE, 0.0, 0.0, path, sliceName, true, null, traceTolerance,
                                    sliceThickness, traceStep, traceScale, Epsilon.CAST_LIMIT);
                            if (traced != null && !CollectionUtils.isEmpty((Collection) traced.items)) {
                                sliceGroups.add(traced.items);
                            }
                            slice++;
                            slicePhase = 1;
                        }
                    }
                }
                axisIndex++;
                axisPhase = 1;
            }
        }
        Log.log.error(lookupStrings[25]);
    }

    public static FitResult searchAlternate(PathParams params, List<Obstacle> obstacles, boolean searchFlag,
            int searchLevel, Model model, double searchLength, double rayMin, double rayMax, double sampleSpacing,
            Map<NodeKey, NodeKey> nodeMap, int searchLimit) {
        int[] guard = FitModel.probe();
        double maxResidual = 0.01;
        ModelContext context = model != null ? model.getContext() : null;
        ItemCatalog catalog = context != null ? context.getCatalog() : null;
        ChangeSet changeSet = context != null ? context.getChangeSet() : null;
        boolean hasEndHints = params.startHint != null && params.endHint != null;
        Placeholder placeholder = null;
        Vector3[] directions = null;
        if (params.directionHint != null) {
            Vector3 direction = AppContext4.resolve(params.directionHint, params.directionFrame, context);
            Dynamics.isValid(direction);
            directions = new Vector3[1];
            directions[0] = direction;
        }
        Point3d[] seeds = null;
        Point3d startHint = hasEndHints ? AppContext4.resolve(params.startHint, params.startFrame, context) : null;
        Point3d endHint = hasEndHints ? AppContext4.resolve(params.endHint, params.endFrame, context) : null;
        Vector3 hintAxis = hasEndHints ? Dynamics.direction(startHint, endHint) : null;
        // Seeds are either the explicit seed or samples along the hinted segment.
        seedSetup: {
            if (params.getSeed() == null) {
                if (hasEndHints) {
                    Point3d from = startHint;
                    Point3d to = endHint;
                    Vector3 axis = hintAxis;
                    if (axis != null) {
                        double length = Dynamics.distance(from, to);
                        int count = Math.min(1 + (int) ((float) length / sampleSpacing), Epsilon.MAX_SAMPLES);
                        double spacing = count == 1 ? 0.0 : length / (count - 1);
                        seeds = new Point3d[count];
                        int index = 0;
                        int phase = guard == null ? 0 : 1;
                        while (true) {
                            if (phase != 0) {
                                if (index >= count) {
                                    break seedSetup;
                                }
                                phase = 0;
                            } else {
                                seeds[index] = Dynamics.offset(from, axis, index * spacing);
                                index++;
                                phase = 1;
                            }
                        }
                    }
                    seeds = new Point3d[1];
                    seeds[0] = from;
                }
            } else {
                seeds = new Point3d[1];
                seeds[0] = AppContext4.resolve(params.getSeed(), params.getSeedFrame(), context);
            }
        }
        if (seeds == null) {
            Log.log.debug(lookupStrings[26]);
            return null;
        }
        Point3d seedPoint = null;
        Point3d hitPoint = null;
        Vector3 axis = null;
        double hitRadius = 0.0;
        if (params.debugPath != null) {
            CollectionUtils.checkPath(params.debugPath, lookupStrings[0], true);
        }
        Log.log.debug(new StringBuilder(lookupStrings[11]).append(seeds.length).append(" seeds").toString());
        RayHit[] hits = new RayHit[seeds.length];
        int index = 0;
        int phase = guard == null ? 0 : 1;
        while (true) {
            if (phase != 0) {
                if (index >= seeds.length) {
                    break;
                }
                phase = 0;
                continue;
            }
            if (ProgressWidget.isCancelled(params.progress)) {
                return null;
            }
            hits[index] = RayCaster.castFromPoint(seeds[index], directions, searchLength, rayMin, rayMax,
                    params.tolerances, context, params.getHazards(), obstacles, searchFlag, searchLevel,
                    params.debugPath, new StringBuilder(lookupStrings[0]).append(index).toString(), true, nodeMap,
                    searchLimit);
            index++;
            phase = 1;
        }
        List groupIndices = Grouping.group(hits);
        if (!CollectionUtils.isEmpty((Collection) groupIndices)) {
            int firstIndex = (Integer) groupIndices.get(0);
            RayHit firstHit = hits[firstIndex];
            if (firstHit == null) {
                Log.log.error(lookupStrings[22]);
                return null;
            }
            hitPoint = new Point3d(firstHit.getX(), firstHit.getY(), firstHit.getZ());
            hitRadius = firstHit.weight;
            seedPoint = seeds[firstIndex];
            if (groupIndices.size() == 1) {
                Log.log.debug(lookupStrings[95]);
                axis = new Vector3(firstHit.getSurface().thirdAxis());
                axis.normalize();
            } else {
                RayHit lastHit = hits[((Integer) groupIndices.get(groupIndices.size() - 1)).intValue()];
                Point3d lastPoint = new Point3d(lastHit.getX(), lastHit.getY(), lastHit.getZ());
                axis = Dynamics.direction(hitPoint, lastPoint);
                if (hasEndHints) {
                    Point3d from = hitPoint;
                    Point3d to = lastPoint;
                    double radiusSum = 0.0;
                    Iterator iterator = groupIndices.iterator();
                    int sumPhase = guard == null ? 0 : 1;
                    while (true) {
                        if (sumPhase != 0) {
                            if (!iterator.hasNext()) {
                                FitResult traced = tracePath(from, to, radiusSum / groupIndices.size(), context,
                                        params.getHazards(), obstacles, searchFlag, searchLevel, nodeMap, searchLimit);
                                if (traced != null) {
                                    traced.placeholder = placeholder;
                                    return traced;
                                }
                                break;
                            }
                            sumPhase = 0;
                        } else {
                            radiusSum += hits[((Integer) iterator.next()).intValue()].weight;
                            sumPhase = 1;
                        }
                    }
                }
            }
        }
        Point3d searchStart = null;
        Point3d searchEnd = null;
        double searchRadius = 0.0;
        double seedSize = 0.2 * searchLength;
        SceneItem region;
        if (hitPoint != null && axis != null && seedPoint != null) {
            Log.log.debug(lookupStrings[87]);
            Log.log.debug(new StringBuilder(lookupStrings[105]).append(hitPoint).toString());
            Log.log.debug(new StringBuilder(lookupStrings[10]).append(axis).toString());
            Log.log.debug(new StringBuilder(lookupStrings[59]).append(hitRadius).toString());
            searchStart = Dynamics.offset(hitPoint, axis, -sampleSpacing / 2.0);
            searchEnd = Dynamics.offset(hitPoint, axis, sampleSpacing / 2.0);
            searchRadius = hitRadius;
            region = new LineObject(null, context);
            Point3d lineStart;
            Point3d lineEnd;
            if (hasEndHints) {
                double startDepth = Dynamics.dot(Dynamics.subtract(hitPoint, startHint), axis);
                double endDepth = Dynamics.dot(Dynamics.subtract(hitPoint, endHint), axis);
                lineStart = Dynamics.offset(hitPoint, axis, startDepth);
                lineEnd = Dynamics.offset(hitPoint, axis, endDepth);
            } else {
                lineStart = Dynamics.offset(hitPoint, axis, -searchLength / 2.0);
                lineEnd = Dynamics.offset(hitPoint, axis, searchLength / 2.0);
            }
            ((LineObject) region).setEndpoints(lineStart, lineEnd, 1.2 * hitRadius);
        } else {
            Log.log.debug(new StringBuilder(lookupStrings[91]).append(seedSize).append(" m").toString());
            seedPoint = seeds[0];
            region = new Sphere(null, context);
            ((Sphere) region).initAt(seedPoint, context, false);
            ((Sphere) region).setRadius(0.5 * seedSize, false);
        }
        if (region == null) {
            return null;
        }
        region.finish();
        region.setLabel(lookupStrings[18], false);
        List branches = new ArrayList<>();
        branches.add(new RouteBranch(region));
        List surfacePoints = RouteFinder.findRoutes(branches, params.getHazards(), obstacles, context, searchLimit,
                searchFlag, searchLevel, null, 0, RouteFilter::new, nodeMap);
        Log.log.debug(new StringBuilder(lookupStrings[23]).append(surfacePoints != null ? surfacePoints.size() : 0)
                .toString());
        if (CollectionUtils.isEmpty((Collection) surfacePoints)) {
            Log.log.debug(lookupStrings[103]);
            return null;
        }
        double locateRadius = 0.5 * seedSize;
        SurfaceTracer tracer = new SurfaceTracer(100, 0.009999999776482582, surfacePoints, context);
        Hit seedHit = tracer.locate(seedPoint.x, seedPoint.y, seedPoint.z, locateRadius);
        if (seedHit == null) {
            Log.log.debug(lookupStrings[63]);
            return null;
        }
        // Walk the surface outward from the seed, refitting after each batch of new points.
        Walker walker = new Walker(tracer, seedHit);
        FitResult current = new FitResult();
        Point3d fitStart = null;
        Point3d fitEnd = null;
        FitModel firstFit = null;
        FitModel bestFit = null;
        int firstIteration = 0;
        int bestIteration = 0;
        int collected = 0;
        boolean stopped = false;
        boolean done = false;
        ShapeGroup bounds = new ShapeGroup();
        List boundary = new ArrayList<>();
        List pending = new ArrayList<>();
        List visited = new ArrayList<>();
        int iteration = 0;
        while (!done) {
            if (ProgressWidget.isCancelled(params.progress)) {
                return null;
            }
            List reached = walker.step(Epsilon.WALK_STEP);
            if (walker.isFinished()) {
                done = true;
                if (guard != null) {
                    break;
                }
            }
            if (reached != null) {
                visited.addAll(reached);
                Iterator iterator = reached.iterator();
                int hitPhase = guard == null ? 0 : 1;
                while (true) {
                    if (hitPhase != 0) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        hitPhase = 0;
                    } else {
                        List points = ((Hit) iterator.next()).getPoints();
                        if (points != null) {
                            pending.addAll(points);
                            hitPhase = 1;
                            continue;
                        }
                        hitPhase = 1;
                    }
                }
            }
            int total = collected + pending.size();
            if (total > collected + Epsilon.BATCH_SIZE) {
                collected = total;
                boundary.addAll(pending);
                bounds.addAll(pending);
                pending.clear();
                iteration++;
                FitResult step = fitBoundedCandidate(boundary, bounds, searchStart, searchEnd, searchRadius,
                        params.tolerances.getMinRadius(), params.tolerances.getMaxRadius(), sampleSpacing, current);
                if (step == null && guard != null) {
                    continue;
                }
                FitModel stepFit = step.fit;
                fitStart = step.start;
                fitEnd = step.end;
                current = step;
                boolean stop = false;
                firstCheck: {
                    if (firstFit == null) {
                        firstFit = stepFit;
                        bestFit = firstFit;
                        firstIteration = iteration;
                        bestIteration = iteration;
                        if (guard != null) {
                            break firstCheck;
                        }
                    }
                    if (stepFit.getScore() < bestFit.getScore()) {
                        bestFit = stepFit;
                        bestIteration = iteration;
                    }
                }
                searchStart = fitStart;
                searchEnd = fitEnd;
                searchRadius = (float) stepFit.getParameters()[4];
                if (iteration > firstIteration + Epsilon.MAX_STALE_ITERATIONS || iteration >= Epsilon.MAX_ITERATIONS) {
                    stop = true;
                }
                if (stop) {
                    stopped = true;
                    done = true;
                    if (guard != null) {
                        break;
                    }
                }
            }
            if (!stopped && iteration <= Epsilon.MAX_ITERATIONS) {
                continue;
            }
            done = true;
            if (guard != null) {
                break;
            }
        }
        // No batch fit succeeded: fit once against every surface point between the search ends.
        if (bestFit == null && searchStart != null && searchEnd != null) {
            boundary = surfacePoints;
            fitStart = new Point3d(searchStart);
            fitEnd = new Point3d(searchEnd);
            bestFit = new PlaneFitter();
            bestFit.setParameters(PlaneFitter.initialParams(fitStart, fitEnd, searchRadius));
            Vector3 lineAxis = Dynamics.direction(fitStart, fitEnd);
            double lineLength = Dynamics.distance(fitStart, fitEnd);
            short[] flags = new short[boundary.size()];
            int pointIndex = 0;
            int flagPhase = guard == null ? 0 : 1;
            while (true) {
                if (flagPhase != 0) {
                    if (pointIndex >= boundary.size()) {
                        double[] residuals = new double[boundary.size()];
                        bestFit.fitMasked(boundary, flags);
                        if (Double.isNaN(bestFit.getScore())) {
                            Log.log.debug(new StringBuilder(lookupStrings[99]).append(bestFit.getScore()).toString());
                            return null;
                        }
                        Log.log.debug(lookupStrings[8]);
                        break;
                    }
                    flagPhase = 0;
                } else {
                    Point32 point = ((Position2) boundary.get(pointIndex)).getPointF();
                    double along = Dynamics.dotProduct(point.x - searchStart.x, point.y - searchStart.y,
                            point.z - searchStart.z, lineAxis.x, lineAxis.y, lineAxis.z);
                    flags[pointIndex] = along > 0.0 && along < lineLength ? (short) 1 : (short) 0;
                    pointIndex++;
                    flagPhase = 1;
                }
            }
        }
        if (fitStart != null && fitEnd != null) {
            LineObject line = new LineObject(null, context);
            double[] fitParams = bestFit.getParameters();
            line.setEndpoints(fitStart, fitEnd, (float) fitParams[4]);
            line.setFromParams(fitParams, fitStart, fitEnd);
            Point3d lineStart = line.getHandlePoint(0, false);
            Point3d lineEnd = line.getHandlePoint(1, false);
            double radius = 0.5 * line.getRadius(false);
            double minCoverage = 0.05;
            double pointArea = Epsilon.POINT_SPACING * Epsilon.POINT_SPACING;
            int expected = (int) (6.283185307179586 * radius * line.getLength(false) / pointArea);
            int onSurface = 0;
            Iterator iterator = boundary.iterator();
            int countPhase = guard == null ? 0 : 1;
            while (true) {
                if (countPhase != 0) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    countPhase = 0;
                    continue;
                }
                if (Math.abs(line.signedDistance(((Position2) iterator.next()).getPoint())) < Epsilon.SURFACE_TOLERANCE) {
                    onSurface++;
                    countPhase = 1;
                    continue;
                }
                countPhase = 1;
            }
            double coverage = (double) onSurface / expected;
            Point3d[] checked = seeds;
            int seedCount = seeds.length;
            int seedIndex = 0;
            int seedPhase = guard == null ? 0 : 1;
            while (true) {
                if (seedPhase != 0) {
                    if (seedIndex >= seedCount) {
                        break;
                    }
                    seedPhase = 0;
                    continue;
                }
                Point3d checkedSeed = checked[seedIndex];
                double residual = PlaneFitter.residual(checkedSeed.x, checkedSeed.y, checkedSeed.z, lineStart.x,
                        lineStart.y, lineStart.z, lineEnd.x, lineEnd.y, lineEnd.z, radius);
                if (Math.abs(residual) > maxResidual) {
                    Log.log.debug(new StringBuilder(lookupStrings[50]).append(residual).append(lookupStrings[34])
                            .toString());
                    return null;
                }
                seedIndex++;
                seedPhase = 1;
            }
            double fittedRadius = bestFit.getParameters()[4];
            Log.log.debug(new StringBuilder(lookupStrings[36]).append((float) fittedRadius).append(lookupStrings[71])
                    .append(bestFit.getScore()).toString());
            Vector3 lineAxis = line.getDirection(false);
            Log.log.debug(new StringBuilder(lookupStrings[15]).append(lineAxis).toString());
            if (Dynamics.isValid(lineAxis) && !CollectionUtils.isEmpty((Collection) boundary)) {
                Log.log.debug(new StringBuilder(lookupStrings[81]).append(lineAxis).append(lookupStrings[29])
                        .append(bestFit.getScore()).toString());
                Point3d refitEnd = Dynamics.offset(fitStart, lineAxis, line.getLength(false));
                bestFit.getScore();
                bestFit = fitPlane(fitStart, refitEnd, 0.5F * line.getRadius(false), boundary, false);
                double refitRadius = bestFit != null ? bestFit.getParameters()[4] : 0.0;
                if (bestFit != null && bestFit.getScore() < Epsilon.MAX_FIT_ERROR
                        && params.tolerances.accepts(refitRadius)) {
                    line.setFromParams(bestFit.getParameters(), fitStart, fitEnd);
                    Log.log.debug(new StringBuilder(lookupStrings[61]).append(bestFit.getScore()).toString());
                }
            }
            line.finish();
            FitResult result = new FitResult();
            result.start = fitStart;
            result.end = fitEnd;
            result.shape = line;
            result.placeholder = placeholder;
            result.fit = bestFit;
            return result;
        }
        return null;
    }

    public static FitModel refineEdgesAlt(LineObject line, List<Obstacle> obstacles, List<Hazard> hazards,
            Tolerances tolerances, boolean searchFlag, int searchLevel, boolean addInBuild,
            Map<NodeKey, NodeKey> nodeMap, int searchLimit, ProgressWidget progress) {
        int[] guard = FitModel.probe();
        if (line == null) {
            Log.log.error(lookupStrings[38]);
            return null;
        }
        ModelContext context = line.getContext();
        boolean[] settled = new boolean[2];
        int outerPhase = guard == null ? 0 : 1;
        while (true) {
            if (outerPhase != 0) {
                if (settled[0] && settled[1]) {
                    return line == null ? null
                            : line.tessellate(hazards, obstacles, searchFlag, searchLevel, nodeMap, searchLimit);
                }
                outerPhase = 0;
                continue;
            }
            int side = 0;
            int sidePhase = guard == null ? 0 : 1;
            while (true) {
                if (sidePhase != 0) {
                    if (side >= 2) {
                        outerPhase = 1;
                        break;
                    }
                    sidePhase = 0;
                    continue;
                }
                if (ProgressWidget.isCancelled(progress)) {
                    return null;
                }
                endCheck: {
                    if (!settled[side] || guard == null) {
                        Point3d first = line.getHandlePoint(0, false);
                        Point3d second = line.getHandlePoint(1, false);
                        double radius = 0.5 * line.getRadius(false);
                        Vector3 axis = line.getDirection(false);
                        Point3d endPoint = side == 0 ? first : second;
                        Vector3 outward = side == 0 ? new Vector3(-axis.x, -axis.y, -axis.z) : new Vector3(axis);
                        double probeRadius = radius * Epsilon.END_PROBE_SCALE;
                        Grid grid = new Grid();
                        grid.setOrigin((Tuple3d) endPoint);
                        grid.setNormal(outward, false);
                        double probeLength = Epsilon.END_PROBE_LENGTH + Epsilon.BIN_SIZE * Epsilon.BIN_WINDOW;
                        Point3d probeEnd = Dynamics.offset(endPoint, outward, probeLength);
                        LineObject probe = new LineObject(null, context);
                        probe.setEndpoints(endPoint, probeEnd, probeRadius);
                        probe.finish();
                        List branches = new ArrayList<>();
                        branches.add(new RouteBranch(probe));
                        List found = RouteFinder.findRoutes(branches, hazards, obstacles, context, searchLimit,
                                searchFlag, searchLevel, null, 0, RouteFilter::new, nodeMap);
                        if (CollectionUtils.isEmpty((Collection) found)) {
                            settled[side] = true;
                            if (guard != null) {
                                break endCheck;
                            }
                        }
                        // Bin points along the probe: inside the surface and on its shell.
                        double tolerance = Epsilon.SHELL_TOLERANCE * radius;
                        double binSize = Epsilon.BIN_SIZE;
                        int binCount = (int) (probeLength / binSize);
                        Histogram inner = new Histogram(binCount, binSize, 0.0);
                        Histogram shell = new Histogram(binCount, binSize, 0.0);
                        Iterator iterator = found.iterator();
                        int pointPhase = guard == null ? 0 : 1;
                        while (true) {
                            if (pointPhase != 0) {
                                if (!iterator.hasNext()) {
                                    int cutBin = -1;
                                    double threshold = binSize / 0.01 * (2.0 * radius / 0.1) * 100.0;
                                    int patience = 5;
                                    int sparseRuns = 0;
                                    int lastSparse = -1;
                                    int window = Epsilon.BIN_WINDOW;
                                    int lastStart = binCount - window;
                                    int bin = 0;
                                    int scanPhase = guard == null ? 0 : 1;
                                    scan: while (true) {
                                        if (scanPhase == 0) {
                                            int shellCount = 0;
                                            int innerCount = 0;
                                            int offset = 0;
                                            int sumPhase = guard == null ? 0 : 1;
                                            while (true) {
                                                if (sumPhase != 0) {
                                                    if (offset >= window) {
                                                        if (shellCount < threshold) {
                                                            lastSparse = bin;
                                                            sparseRuns++;
                                                        }
                                                        if (innerCount > 2.0 * threshold) {
                                                            Log.log.debug(new StringBuilder(lookupStrings[77])
                                                                    .append(side).append(lookupStrings[92])
                                                                    .append(bin).append(lookupStrings[96])
                                                                    .append(innerCount).append(lookupStrings[12])
                                                                    .append(threshold).append(")").toString());
                                                            cutBin = bin;
                                                            if (guard != null) {
                                                                break;
                                                            }
                                                        }
                                                        if (sparseRuns == patience) {
                                                            Log.log.debug(new StringBuilder(lookupStrings[66])
                                                                    .append(side).append(lookupStrings[43])
                                                                    .append(bin).append(lookupStrings[24])
                                                                    .append(shellCount).append(lookupStrings[106])
                                                                    .append(threshold).append(")").toString());
                                                            cutBin = lastSparse;
                                                            if (guard != null) {
                                                                break;
                                                            }
                                                        }
                                                        if (bin == lastStart - 1 && lastSparse != -1) {
                                                            cutBin = lastSparse;
                                                            if (guard != null) {
                                                                break;
                                                            }
                                                        }
                                                        bin++;
                                                        scanPhase = 1;
                                                        continue scan;
                                                    }
                                                    sumPhase = 0;
                                                    continue;
                                                }
                                                shellCount += bin + offset < shell.size() ? shell.get(bin + offset)
                                                        : 0;
                                                innerCount += bin + offset < inner.size() ? inner.get(bin + offset)
                                                        : 0;
                                                offset++;
                                                sumPhase = 1;
                                            }
                                        } else if (bin < lastStart) {
                                            scanPhase = 0;
                                            continue;
                                        }
                                        break;
                                    }
                                    boolean snap = false;
                                    int chosenBin = cutBin;
                                    if (chosenBin == -1) {
                                        chosenBin = binCount - 1;
                                        snap = true;
                                        if (guard == null) {
                                            settled[side] = true;
                                        }
                                    } else {
                                        settled[side] = true;
                                    }
                                    line = adjustEnd(line, side, chosenBin * binSize, snap, addInBuild, found,
                                            tolerances);
                                    break;
                                }
                                pointPhase = 0;
                            } else {
                                Point3d point = ((Position2) iterator.next()).getPoint();
                                double localX = grid.localX(point);
                                double localY = grid.localY(point);
                                double localZ = grid.localZ(point);
                                double offset = Math.sqrt(localX * localX + localY * localY) - radius;
                                if (offset < -tolerance) {
                                    inner.add(localZ);
                                    if (guard != null) {
                                        pointPhase = 1;
                                        continue;
                                    }
                                }
                                if (offset < tolerance) {
                                    shell.add(localZ);
                                    pointPhase = 1;
                                    continue;
                                }
                                pointPhase = 1;
                            }
                        }
                    }
                }
                side++;
                sidePhase = 1;
            }
        }
    }

    private static LineObject adjustEnd(LineObject line, int side, double distance, boolean snap, boolean addInBuild,
            List<Position2> points, Tolerances tolerances) {
        Point3d first = line.getHandlePoint(0, false);
        Point3d second = line.getHandlePoint(1, false);
        double radius = 0.5 * line.getRadius(false);
        Vector3 axis = line.getDirection(false);
        Vector3 outward = side == 0 ? new Vector3(-axis.x, -axis.y, -axis.z) : new Vector3(axis);
        ModelContext context = line.getContext();
        double probeRadius = radius * Epsilon.END_PROBE_SCALE;
        Point3d newEnd = Dynamics.offset(side == 0 ? first : second, outward, distance);
        if (snap) {
            // Snap the end onto a nearby cross-section hit if it matches the radius.
            Grid grid = new Grid();
            grid.setOrigin((Tuple3d) newEnd);
            grid.setNormal(outward, false);
            RayHit hit = RayCaster.castInPlane(grid, 2.0 * probeRadius, 2.0 * probeRadius, null, context, points,
                    tolerances, null, null, true, Epsilon.RAY_MIN, Epsilon.RAY_MAX, Epsilon.CAST_TOLERANCE, 0.0,
                    Double.POSITIVE_INFINITY, Epsilon.CAST_LIMIT);
            if (hit != null && RayCaster.accepts(hit.weight, radius)) {
                newEnd = new Point3d(hit.getX(), hit.getY(), hit.getZ());
                Log.log.debug(lookupStrings[28]);
            }
        }
        line.setPoint(side, newEnd);
        line.refresh();
        if (addInBuild) {
            line.commit();
            line.applyChange(ChangeType.RECALCULATE_SHAPE, false);
            line.setDirty(false);
        }
        return line;
    }
}
