package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public class JobRunner {
	
	private double delayMillis = 120000;
	
	public void setDelayMillis(boolean stop, double delay) {
	    delayMillis = delay;
	    stopped = stop;
	}
	public double getDelayMillis() {
        return delayMillis;
    }
	
	private boolean stopped = false;
	public boolean idle = false;
	List<Chunk> pendingItems;
	private boolean running = false;
	final Queue<Chunk> inputQueue;
	final Queue<Chunk> outputQueue = new ArrayBlockingQueue<>(1000000);
	
	private float progress = 0;
	private long totalBytes = 0;
	public float getProgress() {
	    return this.progress;
	}
	public long getTotalBytes() { return this.totalBytes; }
	public long getRemainingBudget() { return this.remainingBudget; }
	public boolean isRunning() {
		return running;
	}
	
	
	final Config config;
	final AtomicLong completedCount = new AtomicLong(0);
	final AtomicLong totalCount = new AtomicLong(0);

	private CompletableFuture<Boolean> resultFuture;

	final OctreeNode source;

	private final ExecutorService executor;

	private CountDownLatch remainingLatch;

	final UnaryOperator<Position2> transform;
	final Predicate<Position2> filter;

	private ProgressListener tracker = new ProgressListener();
	private Consumer<String> logSink = Log.log::debug;

	private int totalTasks;
	
	private String sessionId; 
	
	private long remainingBudget=0l;
	
	final int multiplier;

	public JobRunner(
			ExecutorService exec,
			int numThreads,
			Queue<Chunk> inputQueue,
			List<Chunk> pendingItems,
			Config config,
			OctreeNode src
			) {
		
		this.inputQueue = inputQueue;
		this.pendingItems = pendingItems;
		this.executor = exec;
		// Inputs
		this.config = config;
		this.sessionId = this.config.id.toString();
		UnaryOperator<Position2> configuredTransform = config.transformOption.get();
		this.transform = configuredTransform != null
				? configuredTransform
						: UnaryOperator.identity();
				this.filter = this.config.filter != null
				? this.config.filter
						: cr -> true;
				this.source = src;
				multiplier = this.config.threadMultiplier.getValue();
				if (numThreads*multiplier >= Integer.MAX_VALUE) {
					numThreads = Integer.MAX_VALUE/multiplier;
				}
				this.maxInFlight = numThreads*multiplier;
				if (AppState.getInstance() != null) {
                    ChunkedIndexWriter.setDebugMode(!ChunkedIndexWriter.isRelease());
                }
	}   

	private static final String[] stringPool;

	static {
		String[] pool = new String[29];
		int count = decodeInto(pool, 0, "\u0007q\u000b,\u0005\u0005(69\u0003c\u0005\u00038<kNj\n\u0003 6}T,&\u0004x\u0007x\u0002\u0004+s\u007f\u0001~K\u001e$69\u0002m\u0018\u001el'x\u001dg\u0018J-=}N{\u0004\u0018'6k\u001d'\u00129\u000cm\u001f\t$sn\u000fe\u001f\u0019vsm\u001cu\u0002\u0004+sx\tm\u0002\u0004l:wNmK\u0019)0v\u0000h\u0013\u0007q\u000b,\u001b\u0003<6u\u0007b\u000eJ*2p\u0002i\u000f\u000f\u00129\u000cm\u001f\t$s\u007f\u000fe\u0007\u000f(Y\u0008\u0001|\u000fh\u0002\u0004+s\u00057v\u0000iK\u000fsn\u0001~\u0000\u000f>sm\u0006~\u000e\u000b( \u0010#p\u001ei\u0007\u0003\"64\u0019c\u0019\u0001)!4\u000e\u0011`\u001ai\u0018Plv}N$N\u000ee\u0011\u0003p\u001ei\u0007\u0003\"69\u001dx\n\u00188:w\t\u00066k\u001cc\u0019\u0019\u0013~4C!FGa~4C!FGa~4C!F\u0010\u0003p\u001ei\u0007\u0003\"69\u0008e\u000c\u001f>6j\u0008 m\u000f~\u001f\u000f(s", '\u0019', 53);
		decodeInto(pool, count, "j\u0017d\u0003 bFT\u001ev] $C\u0014R`\tqtBM\u0017%\u0004amKKH%Bd/\tl\u001dq\u0006l;\u0007\u001d\u0016\u0005L\u0013v\u000cs\u001dy\u001c%\u0002mqSARf\u000fuoL\u0018\u0005d\u0014 oHLRt\u0012etB\\\u0005L\u0013v\u000cs\u001d{\u001dp\u000bd!IW\u0006%\u0010rhS]RdGnnC]UvGfhK]\u000f{\u001ap\tkr\u001d\u0018WaG($C\u0011\rh\u001bu\u0002lhI]Ra\u0008nd\u000fh\u001dl\ttr\u001d\u0018WaG($C\u0011\rv\u001d%\u0013arLKRi\u0002fu\u0006]\u0000w\u0008rr\u0008k\u0006d\u0015tdC\u0018\u0010h\u001bu\u0002lhI]Rv\u0013asS]\u0016\u0006j\u0017d\u0003:!", '"', 94);
		stringPool = pool;
	}

	/** Decodes the length-prefixed, XOR-masked segments of packed into pool, starting at index. */
	private static int decodeInto(String[] pool, int index, String packed, int firstLength, int key) {
		int[] mask = {102, 44, 91, 57, 94, 95, 121};
		int length = firstLength;
		int pos = 0;
		while (true) {
			char[] chars = packed.substring(pos, pos + length).toCharArray();
			int k = 0;
			do {
				chars[k] = (char) (chars[k] ^ (key ^ mask[k % 7]));
				k++;
			} while (k < chars.length);
			pool[index++] = new String(chars).intern();
			pos += length;
			if (pos >= packed.length()) {
				return index;
			}
			length = packed.charAt(pos);
			pos++;
		}
	}

	int maxInFlight;
	private List<Worker> workers;
	
	public int processNode(OctreeNode node, double queryTime, double zombieThresholdMillis) throws IOException, InterruptedException {
		try (Cursor cursor = node.openCursor()) {
			if (node.getPendingCount() > 0 && queryTime - node.getLastAccess() > zombieThresholdMillis) {
			    return node.flush();
			}
			return 0;
		} catch (CloseException e) {
			// ignored, the node counts as unprocessed
		}
		return 0;
	}

	int queueCapacity = 500;
	private Exception error;

	public CompletableFuture<Boolean> start2(
			Deque<Task> tasks,
			long remainingBudget,
			int queueCapacity,
			int numThreads
			) throws InterruptedException {

		Log.log.debug(stringPool[10]);

		running = true;
		this.remainingBudget = remainingBudget;
		this.queueCapacity = queueCapacity;

		AtomicInteger threadCounter = new AtomicInteger(0);
		var counter = threadCounter;
		ThreadFactory threadFactory = r -> new Thread(r, stringPool[8] + counter.incrementAndGet());
		ExecutorService executorService = Executors.newFixedThreadPool(
				numThreads,
				threadFactory
				);

		workers = new ArrayList<>(numThreads);
		int taskTotal = tasks.size();
		totalCount.set(taskTotal);

		final CountDownLatch batchDoneLatch = new CountDownLatch(numThreads);

		for (int i = 0; i < numThreads; i++) {
			Worker worker = new Worker(this, batchDoneLatch);
			workers.add(worker);
			executorService.submit(worker);
		}

		Log.log.debug(stringPool[26] + numThreads + stringPool[7]);

		this.remainingLatch = new CountDownLatch(taskTotal);
		this.totalTasks = taskTotal;
		this.resultFuture = new CompletableFuture<>();

		new Thread(this::monitor).start();
		executor.submit(() -> dispatchAll(tasks));

		Log.log.debug(stringPool[27]);

		return resultFuture.thenApplyAsync(finalResult ->
		finish(batchDoneLatch, executorService, finalResult)
				);
	}

	public long getWorkerTotal() {
		long total = 0;
		for (Worker w : workers) {
			total += w.tiles;
		}
		return total;
	}

	/**
	 * Task dispatch logic
	 */

	private void dispatchNext(Deque<Task> queue) {
		if (!queue.isEmpty()) {
			Task task = queue.pop();
			task.markStarted();
			ChunkedIndexWriter.appendToFile(sessionId,stringPool[17], stringPool[14] + task.getName() + "\n");
			logSink.accept(stringPool[5]+task.getName());
			tracker.onTaskStarted(task.getName());
			task.prepare().thenAccept(result -> onTaskDone(task, queue, result));
		} else {
			Log.log.debug(stringPool[24]);
		}
	}

	private void runTask(Task task, Deque<Task> queue) {
		try {
			task.markStarted();
			Batch batch = new Batch(this, task);
			var tiles = task.tileIterator(1);
			dispatchBatch(tiles, batch, queue);

		} catch (RuntimeException e) {
			resultFuture.cancel(false);
			if (e.getCause() instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			} else {
				throw e;
			}
		}
	}

	private void dispatchBatch(
			Iterator<Position2> tiles,
			Batch batch,
			Deque<Task> queue
			) {
		try {
			int totalTiles = totalTasks;
			int tilesRemaining = queue.size();

			float completed = totalTiles - tilesRemaining - 1;
			boolean batchComplete = batch.process(tiles);

			if (batchComplete) {
				ChunkedIndexWriter.appendToFile(sessionId,
						stringPool[19],
						stringPool[6] + batch.name + "\n");
				logSink.accept(stringPool[28] + batch.name);

				long costSpent = batch.budget - batch.leftover;
				remainingBudget -= costSpent;

				executor.submit(() -> dispatchNext(queue));
				remainingLatch.countDown();
				completeIfDone();

				progress = (completed + 1f) / totalTiles;
			} else {

				// continue batch
				executor.submit(() -> continueBatch(tiles, batch, queue));
				progress = completed / totalTiles + batch.getProgress() / totalTiles;
			}

		}
		catch(TransientException e) {
			Log.log.debug(stringPool[2] );
			Retry.schedule(
					() -> retryLater(tiles, batch, queue),
					1_000_000_000L,
					1000L
					);
		}

		catch (Exception e) {
			Log.log.error(e.getMessage());
			ChunkedIndexWriter.appendToFile(this.sessionId,stringPool[25], stringPool[4]);
			ChunkedIndexWriter.appendToFile(this.sessionId,stringPool[11], Log.stackTrace(e));
			error = e;
			resultFuture.complete(false);
			// release everyone still waiting for outstanding tasks
			while (remainingLatch.getCount() > 0) {
				remainingLatch.countDown();
			}
		}
	}

	public boolean hasError() {
		return getError() != null ? true : false;
	}
	public Exception getError() {
		return this.error;
	}

	/**
	 * Termination and enqueue logic
	 */
	private void enqueue(Chunk cr) {
		totalCount.incrementAndGet();

		if (cr.data.remaining() == 0) {
			Log.log.error(stringPool[18]);
			return;
		}
		outputQueue.offer(cr);
	}

	final void completeIfDone() {
		long done = completedCount.incrementAndGet();
		long total = totalCount.get();
		if (done == total) {
			resultFuture.complete(true);
		}
	}

	/** Settable progress tracker */
	public void setListeners(ProgressListener progressTracker, Consumer<String> logSink) {
		this.tracker = progressTracker;
		this.logSink = logSink;
	}

	private void monitor() {
		while (!hasError() && !resultFuture.isDone()) {
			// unless stopped, adapt the threshold to the fill level of the output queue
			if (!stopped) {
				if(idle) {
					delayMillis=0;
				}
				else if(this.outputQueue.size()>0.75*this.queueCapacity) {
					delayMillis=300_000;
				}
				else if(this.outputQueue.size()<0.4*this.queueCapacity) {
					delayMillis=60_000;
				}
				else {
					delayMillis=120_000;
				}
			}
			long queryTime = System.currentTimeMillis();
			double zombieThresholdMs = delayMillis;

			try {
				source.traverse(TraversalOrder.BREADTH_FIRST, node -> 
				onChunk(queryTime, zombieThresholdMs, node));
				Thread.sleep(1_000);
			} catch (UncheckedIOException e) {
				Log.log.error(stringPool[20]);
				Log.log.error(Log.stackTrace(e));
			} catch (RuntimeException e) {
				if (e.getCause() instanceof InterruptedException) {
					Thread.currentThread().interrupt();
					break;
				} else {
					throw e;
				}
			} catch (Exception e) {
				Log.log.error(stringPool[0]);
				Log.log.error(Log.stackTrace(e));
			}
		}
	}

	private void dispatchAll(final Deque queue) {
		dispatchNext(queue);
	}

	/**
	 * Finalize job and release resources
	 */

	private Boolean finish(CountDownLatch batchDoneLatch, ExecutorService executorService, Boolean finalResult) {
		Log.log.debug(stringPool[1]);
		try {
			remainingLatch.await();
			batchDoneLatch.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}

		if (Boolean.TRUE.equals(finalResult)) {

			long totalTiles = 0;
			long totalBytes = 0;
			long totalCost = 0;
			int totalReadCalls = 0;
			int totalEnqueueCalls = 0;

			for (Worker w : workers) {
				totalTiles  += w.tiles;
				totalBytes += w.bytes;
				totalCost  += w.cost;
				totalReadCalls += w.readCalls;
				totalEnqueueCalls += w.enqueueCalls;
			}
			Log.log.debug(String.format(stringPool[22]));
			Log.log.debug(String.format(stringPool[13]));
			Log.log.debug(String.format(stringPool[16], totalBytes + totalTiles));
			Log.log.debug(String.format(stringPool[9], totalBytes, totalBytes * 20L));
			Log.log.debug(String.format(stringPool[21], totalTiles, totalTiles * 20L));
			Log.log.debug(String.format(stringPool[23], totalCost, totalCost * 20L));
			Log.log.debug(String.format(stringPool[15], totalReadCalls, totalEnqueueCalls));
			Log.log.debug(String.format(stringPool[12]));   

		} else {
			Log.log.error(stringPool[3]);
		}

		executorService.shutdown();
		return finalResult;
	}

	private void onTaskDone(Task task, Deque queue, Boolean result) {
		if (result) {
			runTask(task, queue);
		}
	}

	/**
	 * Batch handling and retry
	 */
	private void continueBatch(Iterator tiles, Batch batch, Deque queue) {
		dispatchBatch(tiles, batch, queue);
	}

	private void retryLater(Iterator tiles, Batch batch, Deque queue) {
		executor.submit(() -> retryNow(tiles, batch, queue));
	}

	/**
	 * Node processing and chunk handling
	 */

	private boolean onChunk(long queryTime, double thresholdMs, ElementContainer e) {
		try {
			long bytesRead = processNode((OctreeNode) e, queryTime, thresholdMs);
			totalBytes += bytesRead;
			return true;
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		} catch (InterruptedException ex) {
			throw new RuntimeException(ex);
		}
	}

	private void retryNow(Iterator tiles, Batch batch, Deque queue) {
		dispatchBatch(tiles, batch, queue);
	}

	public Queue<Chunk> getOutputQueue() {
	    return this.outputQueue;
	}
	

}
