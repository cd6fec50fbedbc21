/*
 * Feeds a virtual JFace TableViewer with rows loaded in batches on background jobs and kept in a
 * map keyed by row index. The viewer calls updateElement for each index it shows. The index goes
 * to a FillCacheJob, which asks the directory model for BATCH_SIZE rows around it, and to an
 * UpdateElementJob, which waits for the available flag and then hands cached rows back to the
 * table through Display.asyncExec. Both jobs hold the shared lock while they run, so loading and
 * draining never overlap. The empty condition wakes the waiting job. realRefresh, inputChanged and
 * setSortProperty empty the cache, so later requests load again from the model.
 */
package su.obvaza.yuki.provider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IIndexableLazyContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

import su.obvaza.artixadmin.connection.ObvazaAdminContextHolder;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.directory.DirectoryEditModel;

public class LazyContentProvider<T> implements IOrderedContentProvider, ICashedLazyContentProvider, IIndexableLazyContentProvider {

	private static final Logger log = LoggerFactory.getLogger(LazyContentProvider.class);

	private static final int CACHE_SIZE = 5000;

	private static final int BATCH_SIZE = 150;



	private final Map<Integer, T> cachedRecords;

	private final TableViewer viewer;

	private Object input;

	/**
	 * Selects the directory model used by getRowCount, getRows and updateOneItem, and its simple
	 * name forms the job family IDs.
	 */
	private final Class<?> clazz;

	private String sortProperty;

	private boolean ascending = true;

	/**
	 * Each MutexRule conflicts only with itself, so jobs of one family run one at a time. An
	 * update job and a fill job may still start together; they then take turns on lock.
	 */
	private MutexRule updateElementRule = new MutexRule();

	private MutexRule fillCacheRule = new MutexRule();

	private LinkedBlockingDeque<Integer> updateElementQueue = new CiclicQueue<Integer>(BATCH_SIZE);

	private LinkedBlockingDeque<Integer> fillCacheQueue = new CiclicQueue<Integer>(3);

	/**
	 * Centre index of the most recently loaded batch. FillCacheJob measures new requests against it
	 * to decide whether to prefetch.
	 */
	private int last = 0;

	/**
	 * Index from the latest updateElement call, reset by clearCache. It only decides which debug
	 * message getAndWait logs.
	 */
	private int lastRequestedIndex = 0;

	private final Lock lock;

	private Job lastFillJob;

	private Job lastUpdateJob;

	/**
	 * Signalled by FillCacheJob and getRowCount after setting available, to wake an
	 * UpdateElementJob blocked in its wait loop.
	 */
	private Condition empty;

	/**
	 * Set once a batch is cached or the row count is zero, cleared when a row outside the cache is
	 * requested. UpdateElementJob waits on empty until it is true.
	 */
	private volatile boolean available = false;

	public LazyContentProvider(Class<T> clazz, TableViewer viewer) {
		this.clazz = clazz;
		this.viewer = viewer;
		this.cachedRecords = new ConcurrentHashMap<Integer, T>();
		this.lock = new ReentrantLock();
		this.empty = lock.newCondition();
	}

	/**
	 * Loads rows centred on index. For index 10: minIndex is max(10-75,0)=0 and maxIndex is 85, so
	 * 85 rows are requested. For index 500 the range is 425 to 574, which is 150 rows. A negative
	 * index does nothing.
	 */
	private void fillCache(int index) {
		if (index >= 0) {
			last = index;
			log.debug("filling cash for index {}", index);
			int minIndex = Math.max(index - BATCH_SIZE / 2, 0);
			int maxIndex = index + BATCH_SIZE / 2;
			log.debug("from {} to {}(surrogate)", minIndex, maxIndex);
			List<T> recordList = getRows(minIndex, maxIndex);
			log.debug("returned list size {}", recordList.size());
			int size = recordList.size();
			for (int i = minIndex; i < maxIndex; i++) {
				int current = i - minIndex;
				// The model may return fewer rows than requested near the end of the table, so
				// storing stops at the returned size.
				if (current >= size) {
					break;
				}
				cachedRecords.put(i, recordList.get(current));
			}
			log.debug("cache size={}", cachedRecords.size());
			log.trace("end fill cash");
			// Set only after the rows are in the map, so a woken update job finds them.
			available = true;
		}
	}

	private void clearCache() {
		// Resetting last to 0 makes the next prefetch distance count from the top of the table.
		last = 0;
		lastRequestedIndex = 0;
		cachedRecords.clear();
	}

	public void realRefresh(boolean rowCountChanged) {
		log.trace("real refresh");
		// Cleared before the cache, so an update job that starts now waits for a new batch instead
		// of draining against an empty map.
		available = false;
		clearCache();
		if (rowCountChanged) {
			updateRowCount();
		}
	}

	@Override
	public void updateRowCount() {
		log.trace("update row count");
		// getRowCount may itself set available and signal, when the model reports zero rows.
		int recordCount = getRowCount();
		viewer.getTable().setItemCount(recordCount);
	}

	public void dispose() {
		log.trace("dispose");
		// Only the most recently scheduled job of each family is tracked, so only those two are
		// cancelled.
		if (lastFillJob != null) {
			lastFillJob.cancel();
		}
		if (lastUpdateJob != null) {
			lastUpdateJob.cancel();
		}
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		log.trace("oldInput={},newInput={}", oldInput, newInput);
		if (newInput != null) {
			if (!newInput.equals(input)) {
				input = newInput;
			}
			// An equal input still triggers a full refresh. The queues are emptied so that indices
			// requested for the old input are not served. The refresh goes through the viewer's
			// own content provider, which must be a LazyContentProvider.
			available = false;
			updateElementQueue.clear();
			fillCacheQueue.clear();
			((LazyContentProvider<Object>) this.viewer.getContentProvider()).realRefresh(true);
		}
	}

	private class UpdateElementJob extends Job {
		private final Display display;
		/**
		 * Volatile because canceling sets it from another thread while run reads it.
		 */
		private volatile boolean cancel = false;
		private String ID;

		public UpdateElementJob(String id, String name, Display display) {
			super(name);
			this.ID = id;
			this.display = display;
		}

		@Override
		protected IStatus run(final IProgressMonitor monitor) {
			MDC.put("jobID", ID);
			// This job and FillCacheJob share the lock. While the queue drains, no batch can be
			// loaded. await releases the lock while waiting.
			lock.lock();
			try {
				// Re-checks the flags after every wake-up and at least every 100 ms, since canceling
				// from a thread without the lock cannot signal.
				while (true) {
					if (available || cancel) {
						break;
					}
					try {
						empty.await(100, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
						log.error(e.getMessage(), e);
					}
				}
				Integer i;
				// Draining stops at cancel. An index whose row is not cached is removed from the
				// queue without any table update.
				while ((i = updateElementQueue.pollFirst()) != null && !cancel) {
					final Integer index = i;
					final T record = getAndWait(index);
					if (record != null) {
						display.asyncExec(new Runnable() {
							@Override
							public void run() {
								// The row count may have shrunk between queuing and this UI-thread
								// run, so stale indices are skipped.
								if (!viewer.getTable().isDisposed()
										&& viewer.getTable().getItemCount() > index) {
									viewer.replace(record, index);
									customUpdate(viewer.getTable().getItem(index));
								}
							}
						});
					}
				}
			} finally {
				lock.unlock();
			}
			return Status.OK_STATUS;
		}

		/**
		 * Never blocks. It returns the cached row or null and only logs whether the key lies
		 * within a batch of lastRequestedIndex.
		 */
		public T getAndWait(Integer key) {
			T value = null;
			try {
				value = cachedRecords.get(key);
				if (value == null) {
					if (Math.abs(lastRequestedIndex - key) < BATCH_SIZE) {
						log.debug("WAIT {} value==null size={}", key, cachedRecords.size());
					} else {
						log.debug("return null for {} . last {}", key, lastRequestedIndex);
					}
				}

			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
			return value;
		}

		protected void canceling() {
			super.canceling();
			// signal needs the lock held. A thread calling canceling usually does not hold it, so
			// the exception is logged and the timed await notices cancel.
			this.cancel = true;
			try {
				empty.signal();
			} catch (IllegalMonitorStateException e) {
				log.warn(e.getMessage());
			}
			;
		};

		public boolean belongsTo(Object family) {
			// The family is the ID string that updateElement passes to Job.getJobManager().find.
			return this.ID.equals(family);
		}

	}

	/**
	 * Runs on the UI thread right after viewer.replace for a row. It does nothing by default, so
	 * subclasses can style the item.
	 */
	protected void customUpdate(TableItem tableItem) {
	};

	private class FillCacheJob extends Job {
		private final String connectionId;
		private boolean cancel = false;
		private String ID;

		public FillCacheJob(String id, String name, String connectionId) {
			super(name);
			ID = id;
			this.connectionId = connectionId;
		}

		@Override
		protected IStatus run(final IProgressMonitor monitor) {
			lock.lock();
			try {
				MDC.put("jobID", ID);
				// Sets on the job thread the connection id captured in updateElement, before any
				// model call.
				ObvazaAdminContextHolder.setConnectionId(connectionId);
				Integer index;
				// pollLast takes the newest index first, so the latest scroll position loads
				// before older ones.
				while ((index = fillCacheQueue.pollLast()) != null && !cancel) {
					if (cachedRecords.get(index) == null) {
						fillCache(index);
					} else {
						// Example: last is 500, so rows 425 to 574 are cached. Index 571 is
						// cached, and its delta of 71 exceeds 70. If row 646 is missing,
						// fillCache(646) loads rows 571 to 720.
						Integer delta = index - last;
						// near the edge of the last loaded batch: prefetch the next one in the scroll direction
						if (Math.abs(delta) > 70) {
							if (delta > 0 && cachedRecords.get(index + BATCH_SIZE / 2) == null) {
								fillCache(index + BATCH_SIZE / 2);
							} else if (delta < 0 && cachedRecords.get(index - BATCH_SIZE / 2) == null) {
								fillCache(index - BATCH_SIZE / 2);
							}
						}
					}
				}
			} finally {
				// This runs even after cancel or an exception, so an update job waiting on empty
				// can go on.
				available = true;
				empty.signalAll();
				lock.unlock();
			}
			return Status.OK_STATUS;
		}

		public boolean belongsTo(Object family) {
			return ID.equals(family);
		}

		protected void canceling() {
			super.canceling();
			this.cancel = true;
		};

	}

	/**
	 * Called by the viewer on the UI thread for each index it needs. The index goes into both
	 * queues. A new job starts unless one of that family is waiting to run and will drain the
	 * queue.
	 */
	@Override
	public void updateElement(int index) {
		MDC.put("jobID", "UpdateElement" + clazz.getSimpleName());
		log.trace("update element index={}", index);
		// Stored without the lock. Only getAndWait reads it, for logging.
		lastRequestedIndex = index;
		String connectionId = ObvazaAdminContextHolder.getConnectionId();
		Display display = Display.getCurrent();
		Job[] jobs = Job.getJobManager().find("UpdateElement" + clazz.getSimpleName());
		// A cached index leaves available as it is, so queued updates can go out at once. A
		// missing one makes the update job wait for a fill.
		if (!cachedRecords.containsKey(index)) {
			available = false;
		}
		addToUpdateElementQueue(index);
		// A running job may already be past its queue, so a new one is scheduled after it.
		if (jobs.length == 0 || jobs[0].getState() == Job.RUNNING) {
			Job job = new UpdateElementJob("UpdateElement" + clazz.getSimpleName(),
					"Обновление данных", display);
			lastUpdateJob = job;
			log.trace("schedule job for index={}", index);
			job.setRule(updateElementRule);
			job.schedule();
		}
		// The same check applies to the fill family. The index is queued before the check, so a
		// waiting fill job picks it up.
		jobs = Job.getJobManager().find("FillCashElement" + clazz.getSimpleName());
		addToFillCacheQueue(index);
		if (jobs.length == 0 || jobs[0].getState() == Job.RUNNING) {
			Job job = new FillCacheJob("FillCashElement" + clazz.getSimpleName(), "Выборка данных",
					connectionId);
			lastFillJob = job;
			job.setRule(fillCacheRule);
			job.schedule();
		}
	}

	private void addToUpdateElementQueue(int index) {
		updateElementQueue.add(index);

	}

	private void addToFillCacheQueue(int index) {
		log.trace("add to fifo FILL elemenet index:{}", index);
		fillCacheQueue.add(index);
	}

	protected int getRowCount() {
		int rowcount = 0;
		// The lock keeps the count query from overlapping a batch load or a queue drain.
		lock.lock();
		try {
			rowcount = ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz)
					.getItemCount(input);
			log.trace("rowcount={}", rowcount);
			// With zero rows no batch will ever load, so the update job is released here.
			if (rowcount == 0) {
				available = true;
				empty.signalAll();
			}
		} finally {
			lock.unlock();
		}
		return rowcount;
	}

	/**
	 * The count passed to the model is maxIndex - minIndex: 150 in the middle of the table, or 85
	 * when the batch is centred on index 10.
	 */
	protected List<T> getRows(int minIndex, int maxIndex) {
		return ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz).getList(
				getSortProperty(), isAscending(), input, minIndex, maxIndex - minIndex);
	}

	public String getSortProperty() {
		return this.sortProperty;
	}

	public void setSortProperty(String sortProperty) {
		log.trace("setSortProperty");
		this.sortProperty = sortProperty;
		// The row count stays the same, so only the cache is dropped. setAscending only stores its
		// flag, which getRows reads on the next load.
		realRefresh(false);
	}

	public boolean isAscending() {
		return this.ascending;
	}

	public void setAscending(boolean ascending) {
		log.trace("setAscending");
		this.ascending = ascending;
	}

	@Override
	public void disposeCache() {
		realRefresh(true);
	}

	/**
	 * Searches only rows that are cached and returns -1 when none matches. The iteration order of
	 * ConcurrentHashMap is not defined, so with equal duplicates the index returned may be any of
	 * theirs.
	 */
	@Override
	public int findElement(Object element) {
		int res = -1;
		for (Map.Entry<Integer, T> entry : cachedRecords.entrySet()) {
			if (entry.getValue().equals(element)) {
				res = entry.getKey();
				break;
			}
		}
		log.trace("findElement index={}", res);
		return res;
	}

	@Override
	public boolean updateOneItem(Object item) {
		if (item != null) {
			for (Map.Entry<Integer, T> entry : cachedRecords.entrySet()) {
				if (entry.getValue().equals(item)) {
					DirectoryEditModel<T> directoryModel = (DirectoryEditModel<T>) ModelActivator
							.getDefault().getModelProvider().getDirectoryModel(clazz);
					Object primaryId = ((DirectoryEditModel) directoryModel).getPrimaryIdValue(item);
					if (primaryId != null) {
						entry.setValue(directoryModel.getById(primaryId));
						return true;
					}
				}
			}
		}
		return false;
	}
}
