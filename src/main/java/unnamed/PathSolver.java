package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import geometry.Point32;
import geometry.Point3d;
import geometry.Vector3;
import unnamed.BaseStatusMessage.Phase;
import unnamed.BaseStatusMessage.State;

public class PathSolver extends FitModel {
	public static final int MAX_TERM_CODE = 100004;
	private static final float MAX_AREA = 500f;

    public static final int MODE_FIRST = 3;
    public static final int MODE_SECOND = 0;
    public static final int MODE_THIRD = 1;
    public static final int MODE_FOURTH = 2;

	private static final String[] strings;

	// Decodes the string table: length-prefixed chunks, each XOR-masked with a key and a 7-step pattern
	static {
		String[] decoded = new String[45];
		int count = 0;
		String data = "8PqG_\u0016\u0004tLwM\u0013tBjZ_\u0016^}Bj^R\u0016LjFy\u0007\u001a\u0008kFtXYBH|\u000bhQwM[QLlJwS\u00058N8E\u001a\u000fvL8OUCY}P8[UCC|\rvL8M[BE8EwHTR\u000byShQSULlJwS\u001alK}\u001dJWYp\u0003{ROZI8MwI\u001aTH8NyY_\u0008kLtHN_Bv\u0006{VjK_R\u00038[8\u0010jLmI_E\rzVqQN\u0016Dv\u0003\tlF`IODDvD\u000chBlU\u001aWI|F|\u0007\u001a\u0008\u007fQqY\u001aWY8\u0003~Jl\u00038Nk\u00058N8\u0000\u001a\u00038[8\u00058BvY\u001a\njLmI_E\u0003l[l\u0006vLlT\\O%vL8NNW_l\u0003hRSXY8Lj\u001dTY\rkVj[[UH8QwHTR\rqW\u0007nJkTXZH\u000cjFhRHBHjQwOI\u000fzFkI\u001aFLlK8[UCC|\u00038Nk\u0006tL{V_R\u0016lK}\u001dJWYp\u0003kX[DNp\u0003~\\SZH|&lK}\u001d[UN}Pk\u001dJYDvW8QSS^8LmII_I}\u0003lU_\u0016JjJ|\u0005|FzH]";
		int dataLength = "8PqG_\u0016\u0004tLwM\u0013tBjZ_\u0016^}Bj^R\u0016LjFy\u0007\u001a\u0008kFtXYBH|\u000bhQwM[QLlJwS\u00058N8E\u001a\u000fvL8OUCY}P8[UCC|\rvL8M[BE8EwHTR\u000byShQSULlJwS\u001alK}\u001dJWYp\u0003{ROZI8MwI\u001aTH8NyY_\u0008kLtHN_Bv\u0006{VjK_R\u00038[8\u0010jLmI_E\rzVqQN\u0016Dv\u0003\tlF`IODDvD\u000chBlU\u001aWI|F|\u0007\u001a\u0008\u007fQqY\u001aWY8\u0003~Jl\u00038Nk\u00058N8\u0000\u001a\u00038[8\u00058BvY\u001a\njLmI_E\u0003l[l\u0006vLlT\\O%vL8NNW_l\u0003hRSXY8Lj\u001dTY\rkVj[[UH8QwHTR\rqW\u0007nJkTXZH\u000cjFhRHBHjQwOI\u000fzFkI\u001aFLlK8[UCC|\u00038Nk\u0006tL{V_R\u0016lK}\u001dJWYp\u0003kX[DNp\u0003~\\SZH|&lK}\u001d[UN}Pk\u001dJYDvW8QSS^8LmII_I}\u0003lU_\u0016JjJ|\u0005|FzH]".length();
		char chunkLength = '\u0006';
		int offset = -1;
		int key = 118;
		boolean secondPart = false;

		while(true) {
			offset++;

			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;

			do {
				int mask;

				switch(index % 7) {
				case 0:
					mask = 110;

					break;
				case 1:
					mask = 85;

					break;
				case 2:
					mask = 110;

					break;
				case 3:
					mask = 75;

					break;
				case 4:
					mask = 76;

					break;
				case 5:
					mask = 64;

					break;
				default:
					mask = 91;

					break;
				}

				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while(index < chars.length);

			decoded[count++] = new String(chars).intern();

			if((offset += chunkLength) < dataLength) {
				chunkLength = data.charAt(offset);

				continue;
			}

			if(secondPart) {
				break;
			}

			data = "\u000e:\u0002;*'\u0003M;_\u0005\u001d7\u0019 \u0010\u0013\u000f#\u0004$+*6\nv\u0019 *c*\u0002#\u0019-<\u0017\t3\u0019-,71\u00028C8.70C&\u001f'(1=\u001e%\u0008\u00063\u00088*-<\u001e\u0019\u0019>\u0008h<&=\tv\u0005)<c6\u0002v\u0003'+&x\u0001?\u001e<\u001b\u00039M8.70M0\u0004&+&*M0\u0002:o70\u0008v\n:&'\u0005\u000f7\u0003,\u0010\u0014\u001f9\u0018<*0x\u001d$\u0002\"* ,\u00082M!!c\rM7\u0001<*16\u000c\"\u0004>*0\u001d\u0019>\u0008h=,7\u0019v\u001e-(.=\u0003\"M .0x\u00039M;;\"*\u0019";
			dataLength = "\u000e:\u0002;*'\u0003M;_\u0005\u001d7\u0019 \u0010\u0013\u000f#\u0004$+*6\nv\u0019 *c*\u0002#\u0019-<\u0017\t3\u0019-,71\u00028C8.70C&\u001f'(1=\u001e%\u0008\u00063\u00088*-<\u001e\u0019\u0019>\u0008h<&=\tv\u0005)<c6\u0002v\u0003'+&x\u0001?\u001e<\u001b\u00039M8.70M0\u0004&+&*M0\u0002:o70\u0008v\n:&'\u0005\u000f7\u0003,\u0010\u0014\u001f9\u0018<*0x\u001d$\u0002\"* ,\u00082M!!c\rM7\u0001<*16\u000c\"\u0004>*0\u001d\u0019>\u0008h=,7\u0019v\u001e-(.=\u0003\"M .0x\u00039M;;\"*\u0019".length();
			chunkLength = '\u0006';
			offset = -1;
			key = 3;
			secondPart = true;
		}

		strings = decoded;
	}

	@Override
	public int getTypeId() {
		return PathSolver.MAX_TERM_CODE;
	}

	public PathSolver () {
		super();

		this.setMode(PathSolver.MODE_FIRST);
	}

    @Override
	public double computeTerm(int term, double x, double y, double z, double[] point, double[] params, double value) {
		switch(term) {
		case MODE_SECOND:
			return computeAxisX(x, y, z, point, params, value);
		case MODE_THIRD:
			return computeWeighted(x, y, z, point, params, value);
		case MODE_FOURTH:
			return computeConstant(x, y, z, point, params, value);
		default:
			return 0.0;
		}
	}

    @Override
	public double computeOffset(double x, double y, double z, double[] point, double[] params, double value) {
		return value - point[2];
	}

    @Override
	public double computeDot(double x, double y, double z, double[] point, double[] params) {
		return x * params[0] + y * params[1] + z * params[2];
	}

    @Override
	public double[] toCoordinates(double[] values) {
		return Vectors.create(values[0], values[1]);
	}

    private static double computeAxisX(double x, double y, double z, double[] point, double[] params, double value) {
		return Dynamics.evaluate(x, y, z, params[3], params[4], params[5]);
	}

    private static double computeWeighted(double x, double y, double z, double[] point, double[] params, double value) {
		double axisX = params[6];
		double axisY = params[7];
		double axisZ = params[8];

		return params[13] * Dynamics.evaluate(x, y, z, axisX, axisY, axisZ);
	}

	private static double computeConstant(double x, double y, double z, double[] src, double[] dst, double k) {
		return -1;
	}

    public static FitModel create(Point3d origin, Vector3 direction, List<Position2> positions, short[] indices) {
		if(origin != null && direction != null && !CollectionUtils.isEmpty(positions)) {
			FitModel model = new PathSolver();

			model.setParameters(compute(origin.x, origin.y, origin.z, direction.x, direction.y, direction.z));
			model.setPoints(positions, indices, new double[positions.size()]);

			return model;
		}

		return null;
	}

    public static double[] compute(double x, double y, double z, double dirX, double dirY, double dirZ) {
		double[] result = new double[3];
		double[] frame = Vectors.createFrame(dirX, dirY, dirZ);
		double first = frame[16];
		double second = frame[17];
		double normalX = frame[0];
		double normalY = frame[1];
		double normalZ = frame[2];

		result[0] = first;
		result[1] = second;
		result[2] = x * normalX + y * normalY + z * normalZ;

		return result;
	}

	private static SearchResult findBestPath (HeightGrid grid, List<Trajectory> trajectories, Bounds topo, double epsilon2, Point32 accessPoint,
                                              int mode, boolean debugSmoothing, boolean isDebug, boolean debugIntermediate, Path outputPath) {
		long t0 = System.currentTimeMillis();

		PathFinder finder = PathFinder.find(grid, trajectories, topo, epsilon2, outputPath);

		if(finder == null) {
			Log.log.debug(strings[40]);

			return null;
		}

		// always takes the node list of the seed; the direct path lookup stays unused
		boolean usePathTo = false;

		Point32 gridPoint = grid.toGridPoint(accessPoint);
		PathNode node = finder.nodeAt(gridPoint.x, gridPoint.y);

		if(node != null && node.getId() != -1) {
			int nodeId = node.getId();
			List<Integer> seeds = new ArrayList<>();

			seeds.add(nodeId);
			finder.setSeeds(seeds);

			if(debugSmoothing) {
				finder.setFactor(0.2d);
			}

			List<PathNode> nodes = usePathTo ? finder.pathTo(node) : finder.getNodes().get(nodeId);

			if(nodes == null) {
				Log.log.debug(strings[39]);

				return null;
			}

			Log.log.debug(strings[36]);

			Path routesPath = outputPath != null ? outputPath.resolve(strings[22]) : null;
			List<Route> routes = finder.buildRoutes(nodes, grid, mode, isDebug, debugIntermediate, routesPath != null ? routesPath.toString() : null);

			Log.log.debug(strings[13] + (System.currentTimeMillis() - t0) + strings[28]);

			long t1 = System.currentTimeMillis();

			if(routes != null && !routes.isEmpty()) {
				Log.log.debug(strings[27] + (routes.size() > 1 ? strings[21] + (routes.size() - 1) + strings[43] : ""));

				double step = epsilon2 / 16d;
				double minX = topo.getMin().x * epsilon2;
				double maxX = topo.getMax().x * epsilon2;
				double minY = topo.getMin().y * epsilon2;
				double maxY = topo.getMax().y * epsilon2;
				int columns = (int) ((maxX - minX + 1d) / step);
				int rows = (int) ((maxY - minY + 1d) / step);

				List<Route> expandedRoutes = new ArrayList<>();

				for(Route route : routes) {
					Route projected = new Route();

					expandedRoutes.add(projected);

					for(int i = 0; i < route.size(); i++) {
						Point32 point = route.getPoint(i);
						double height = grid.heightAt(point.x, point.y, point.z);
						double slope = grid.slopeAt(point.x, point.y, point.z);

						projected.add(new Point32(grid.project(height, slope, 0.0d)));
					}
				}

				List<Route> finalRoutes = new ArrayList<>();

				for(Route route : expandedRoutes) {
					Route smoothed = debugSmoothing ? RouteUtils.smooth(route, false) : route;

					if(smoothed.size() <= 3) {
						if(CollectionUtils.isEmpty(finalRoutes)) {
							return null;
						}

						continue;
					}

					finalRoutes.add(smoothed);
				}

				SearchResult refs = new SearchResult(null);

				refs.routes = finalRoutes;

				Log.log.debug(strings[42] + (System.currentTimeMillis() - t1) + strings[18]);

				long t2 = System.currentTimeMillis();

				return refs;
			}

			Log.log.debug(strings[6]);

			return null;
		} else {
			Log.log.debug(strings[31]);

			return null;
		}
	}

	public static Solution solve(SolveRequest request, int epsilon, List<Constraint> constraints, boolean refine, int depth, boolean debugItems, boolean notify, Model model, String solverBandName) {
		Solution solution = solveInternal(request, epsilon, constraints, refine, depth, debugItems, notify, model, solverBandName);

		if(solution == null) {
			if(notify) {
				PhaseStatusMessage update = new PhaseStatusMessage();

				update.setPhase(Phase.DETECT);
				update.setResult(null);
				update.setState(State.DONE_FAIL);

				Dispatcher.dispatch(new MessageEvent(update));
			}

			return null;
		}

		HeightGrid grid = solution.grid;
		Bounds bounds = solution.bounds;
		List<Trajectory> routes = solution.routes;

		if(grid == null || bounds == null || routes == null) {
			return null;
		}

		boolean fromStart = request.fromStart;

		solution.searchResult = findBestPath(grid, routes, bounds, Epsilon.SCALE, grid.getOrigin(), Epsilon.MODE, fromStart, request.forceCurved, request.keepEnds, request.outputPath);

		if(notify) {
			PhaseStatusMessage update = new PhaseStatusMessage();

			update.setPhase(Phase.DETECT);
			update.setResult(null);

			if(solution.searchResult != null) {
				update.setState(State.ONGOING);
				update.setAmount(RouteUtils.totalLength(solution.searchResult.getPath(false)));
			} else {
				update.setState(State.DONE_FAIL);
			}

			Dispatcher.dispatch(new MessageEvent(update));
		}

		return solution;
	}

	private static Solution solveInternal(SolveRequest request, int epsilon, List<Constraint> constraints, boolean refine, int depth, boolean debugItems, boolean notify, Model model, String solverBandName) {
		if(request.getStart() == null) {
			return null;
		}

		ModelContext context = model != null ? model.getContext() : null;

		double blockSize = Epsilon.BLOCK_SIZE;

		HeightGrid grid = GridBuilder.build(request.getStart(), request.end, request.startOffset, context, blockSize, request.getWaypoints(), epsilon, constraints, refine, depth,
				true, true, 0.0001d);

		if(grid == null) {
			return null;
		}

		Log.log.debug(strings[16] + grid.getOrigin() + strings[0] + grid.getWidth() + strings[20] + grid.getHeight() + strings[12] + grid.getDepth());

		return propagate(grid, context, Epsilon.SCALE, Epsilon.DIAGONAL, Epsilon.TOLERANCE, Epsilon.CAPACITY, request.getWaypoints(), epsilon, constraints, refine, depth, debugItems, notify, model, solverBandName, request.progress);
	}

	private static Solution propagate(HeightGrid grid, ModelContext context, double epsilon2, double diagonal, double epsilon3, short cellCap, List<Waypoint> waypoints,
			int epsilon, List<Constraint> constraints, boolean refine, int depth, boolean debugItems, boolean notify, Model model, String solverBandName, ProgressWidget progress) {
		Bounds bounds = new Bounds();

		List<Trajectory> routes = new ArrayList<>();
		Map<String, GridSegment> segments = new HashMap<>();
		PathItem item = null;
		RootItem rootItem = null;

		if(debugItems && model != null) {
			rootItem = new RootItem(null);
			rootItem.children = new ArrayList<>();

			TextItem textItem = new TextItem("");

			rootItem.children.add(textItem);
		}

		boolean done = false;
		boolean first = true;
		GridSegment rootSegment = null;

		while(!done) {
			if(ProgressWidget.isCancelled(progress)) {
				if(item != null && AppContext2.getInstance() != null) {
					List<Bounds2> deleted = new ArrayList<>();

					deleted.add(item);

					AppContext2.getInstance().dispatch(ActionType.DELETE_ITEMS, deleted);
				}

				return null;
			}

			GridSegment segment = null;

			if(!first) {
				for(Map.Entry<String, GridSegment> entry : segments.entrySet()) {
					String key = entry.getKey();
					GridSegment value = entry.getValue();

					if(!value.isDone()) {
						segment = value;

						break;
					}
				}
			} else {
				int x = 0;
				int y = 0;
				String key = String.valueOf(x) + "," + y;

				segment = new GridSegment((short) x, (short) y, cellCap, (float) epsilon2, (float) epsilon3, (float) diagonal, grid);
				segment.setTarget(grid.getBlockSize());
				rootSegment = segment;
				segments.put(key, segment);
			}

			if(segment == null) {
				done = true;

				break;
			}

			boolean expanded = false;
			List<?> pending = segment.getNodes();

			if(first || !CollectionUtils.isEmpty(pending)) {
				expanded = segment.expand(waypoints, context, epsilon, constraints, refine, depth);
			}

			first = false;

			if(expanded) {
				if(debugItems && model != null) {
					item = ItemFactory.updateItem(segment != null ? segment.getItem() : null, rootItem, item, model, solverBandName, PathSolver.strings[4]);
				}

				Bounds segBounds = segment.getBounds();
				List<Trajectory> segValues = segment.getRoutes();

				if(Bounds.isValid(segBounds) && segValues != null) {
					routes.addAll(segValues);

					bounds.add(segBounds.getMin());
					bounds.add(segBounds.getMax());

					segment.store(segments);
				}

				if(bounds != null && !done) {
					float width = (float) ((bounds.getMax().x - bounds.getMin().x) * epsilon2);
					float height = (float) ((bounds.getMax().y - bounds.getMin().y) * epsilon2);

					if(width * height > PathSolver.MAX_AREA) {
						Log.log.debug(PathSolver.strings[2] + width + PathSolver.strings[5] + height + PathSolver.strings[19] + width * height + PathSolver.strings[34]);
					}
				}

				if(notify) {
					PhaseStatusMessage update = new PhaseStatusMessage();

					update.setPhase(Phase.PROPAG);
					update.setState(State.ONGOING);
					update.setResult(null);

					if(routes != null) {
						update.setAmount(routes.size() * epsilon2 * epsilon2);
					}

					Dispatcher.dispatch(new MessageEvent(update));
				}
			}
		}

		if(bounds != null && bounds.hasPoints() && routes != null) {
			Solution solution = new Solution();

			solution.bounds = bounds;
			solution.routes = routes;
			solution.item = item;
			solution.grid = grid;
			solution.lastSegment = rootSegment;
			solution.segments = segments;
			solution.scale = epsilon2;
			solution.cellSize = cellCap;
			solution.context = context;

			Point3d start = rootSegment != null ? rootSegment.getStart() : null;

			if(start == null) {
				Log.log.error(strings[44]);

				return solution;
			}

			short[] pos = Trajectory.compute(start.x, start.y, start.z, grid, epsilon2);

			solution.result = rootSegment.resolveAt(pos[0], pos[1]);

			return solution;
		}

		return null;
	}

	public static String createItem(List<Waypoint> waypoints, Point3d start, Vector3 end,
		ModelContext context, int epsilon, boolean refine, int depth, Path outputPath, Object options, Model model, int index) {
		SolveRequest r = new SolveRequest(false, false, false, Epsilon.PRECISION);

		r.setStart(start, context);
		r.end = end;
		r.setWaypoints(waypoints);
		r.outputPath = outputPath;
		r.progress = AppContext2.getInstance() != null ? AppContext2.getInstance().getProgress() : null;

		ProgressWidget.setMessage(r.progress, Messages.format(PathSolver.strings[37], new Object[0]));

		r.max = 100.0F;

		if(r.progress != null) {
			r.progress.setIndeterminate(true);
		}

		List<Constraint> constraints = null;
		boolean debugItems = false;
		boolean notify = true;
		boolean reportErrors = false;
		boolean addVisible = true;
		boolean addSelected = true;
		boolean addLocked = false;
		boolean addToApplication = false;

		if(options instanceof String) {
			PropertyMap properties = PresetStore.find((String) options);

			if(properties != null) {
				for(Map.Entry<String, Object> entry : properties.entries()) {
					String key = entry.getKey();
					String value = Objects.toString(entry.getValue(), null);
					String lowerKey = key.toLowerCase();

					if(lowerKey.equals(PathSolver.strings[29])) {
						addLocked = value == null || "true".equals(value);
					} else if(lowerKey.equals(PathSolver.strings[3])) {
						addSelected = value == null || "true".equals(value);
					} else if(lowerKey.equals(PathSolver.strings[32])) {
						debugItems = value == null || "true".equals(value);
					} else if(lowerKey.equals(PathSolver.strings[33])) {
						r.closed = value == null || "true".equals(value);
					} else if(lowerKey.equals(PathSolver.strings[8])) {
						addToApplication = value == null || "true".equals(value);
					} else if(lowerKey.equals(PathSolver.strings[38])) {
						r.keepEnds = value == null || "true".equals(value);
					} else if(lowerKey.equals(PathSolver.strings[25])) {
						addVisible = value == null || "true".equals(value);
					} else if(lowerKey.equals(PathSolver.strings[23])) {
						notify = value == null || "true".equals(value);
					} else if(lowerKey.equals(PathSolver.strings[14])) {
						r.texturing = value == null || "true".equals(value);
					} else if(lowerKey.equals(PathSolver.strings[1])) {
						r.closed = value == null || "true".equals(value);
					} else if(lowerKey.equals(PathSolver.strings[26])) {
						reportErrors = value == null || "true".equals(value);
					} else if(lowerKey.equals(PathSolver.strings[11])) {
						r.forceCurved = value == null || "true".equals(value);
					}
				}
			}
		}

		String itemKey = PathSolver.strings[35] + index;
		model = model != null ? model : context.getModel();
		ModelContext modelContext = model != null ? model.getContext() : null;

		Solution solution = solve(r, epsilon, constraints, refine, depth, debugItems, notify, model, PathSolver.strings[41] + itemKey);

		if(solution == null) {
			ProgressWidget.close(r.progress);

			Log.log.error(PathSolver.strings[30]);

			return reportErrors ? PathSolver.strings[24] : null;
		}

		SearchResult modelResult = solution.searchResult;
		PathItem debugItem = solution.item;

		if(modelResult == null) {
			ProgressWidget.close(r.progress);

			Log.log.error(PathSolver.strings[9]);

			return reportErrors ? PathSolver.strings[7] : null;
		}

		modelResult.info.put(PathSolver.strings[10], solution);

		Bounds2 resolved = modelResult.toItem(true, null, modelContext, false, false);
		FitModel fitModel = null;

		if(resolved instanceof TargetPoint) {
			Map<Integer, RenderResult> renders = new HashMap<>();

			fitModel = ((TargetPoint) resolved).fit(waypoints, constraints, refine, depth, renders, epsilon);

			for(Map.Entry<Integer, RenderResult> entry : renders.entrySet()) {
				RenderResult render = entry.getValue();

				if(render != null) {
					render.flush();
				}
			}
		}

		double length = RouteUtils.totalLength(modelResult.getPath(false));

		if(r.texturing && notify) {
			ProgressWidget.setProgress(r.progress, 50d);

			if(r.progress != null) {
				r.progress.setIndeterminate(false);
			}

			PhaseStatusMessage update = new PhaseStatusMessage();

			update.setPhase(Phase.TEXTURING);
			update.setResult(null);
			update.setState(State.ONGOING);

			Dispatcher.dispatch(new MessageEvent(update));
		}

		SearchResult entity = r.texturing ? Refiner.refine(modelResult, model.getContext(), r, true) : modelResult;

		if(debugItem != null) {
			List<Bounds2> deleted = new ArrayList<>();

			deleted.add(debugItem);

			AppContext2.getInstance().dispatch(ActionType.DELETE_ITEMS, deleted);
		}

		if(entity == null) {
			ProgressWidget.close(r.progress);

			Log.log.error(PathSolver.strings[9]);

			if(notify) {
				PhaseStatusMessage update = new PhaseStatusMessage();

				update.setPhase(Phase.DETECT);
				update.setState(State.DONE_FAIL);

				Dispatcher.dispatch(new MessageEvent(update));
			}

			return reportErrors ? PathSolver.strings[7] : null;
		}

		if(entity.info != null) {
			entity.info.release();
		}

		SceneItem item = entity.toItem(true, AppContext2.getInstance(), model.getContext(), false, true);

		if(r.texturing && item instanceof PathItem) {
			((PathItem) item).setSelected(true);
		}

		item.setLabel(itemKey, false);
		item.setCreated(new Date());

		boolean select = true;

		if(fitModel != null) {
			item.setProperty(PathSolver.strings[17], fitModel.toString(), false);
		}

		Camera view = modelContext.getCamera();

		if(view == null) {
			view = AppContext4.getContext().getActiveCamera();
		}

		ItemCatalog catalog = modelContext.getCatalog();
		ChangeSet changes = modelContext.getChangeSet();

		catalog.insert(item, model, new AddOptions(addVisible, addSelected, addLocked), select, -1, null);

		if(addToApplication) {
			AppContext2.getInstance().notifyChanged(item);
		}

		Log.log.debug(PathSolver.strings[15] + item.getLabel());

		changes.recordItem(ChangeType.ITEM_ADDED, model, false, item);

		if(notify) {
			PhaseStatusMessage update = new PhaseStatusMessage();

			update.setPhase(Phase.DETECT);
			update.setResult(null);
			update.setState(State.DONE_SUCCESS);
			update.setAmount(length);

			Dispatcher.dispatch(new MessageEvent(update));
		}

		ProgressWidget.close(r.progress);

		return null;
	}

	@Override
	public int getKind() {
		return 5;
	}

}
