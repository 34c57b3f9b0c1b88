package unnamed;

import annotations.NotNull;
import annotations.Nullable;
import annotations.ReadOnly;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.swing.RowFilter;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import org.apache.logging.log4j.Logger;
import org.jdesktop.swingx.JXTable;

//model and management of the download entries table
public class DownloadTable {

    
    static ResourceLocator resourceLocator;
    List<DownloadEntry> entries = new CopyOnWriteArrayList<>(); //synch list
    private final EntryTableModel model = new EntryTableModel(entries);
    
    public JXTable table = new JXTable(model);
    public EntryState currentState;
    public TableRowSorter<EntryTableModel> sorter = new TableRowSorter<>(model);
    public static final String label;
    private final Map<DownloadEntry, List<WeakReference<PanelView>>> listeners = new HashMap<>();
    ShareFilter checker;
    @NotNull
    private final AppContext2 mainWindow;
    @NotNull
    private final Storage config;
    final RowFilter<EntryTableModel, Object> rowFilter = new EntryRowFilter(this);
    public static final ReportOptions reportOptions;


    @NotNull
    public Storage getConfig() {
        return config;
    }
    
    public DownloadTable(@NotNull final AppContext2 context,
                         @NotNull final Storage storage) {
        this.mainWindow = Objects.requireNonNull(context);
        this.config = Objects.requireNonNull(storage);
        table.addMouseListener(new DownloadMouseListener(this));
        table.setRowSorter(sorter);
        final TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(ColumnId.selectionColumn.getIndex()).setCellRenderer(new SelectionRenderer());
        columnModel.getColumn(ColumnId.stateColumn.getIndex()).setCellRenderer(new StateRenderer());
        columnModel.getColumn(ColumnId.fileNameColumn.getIndex()).setCellRenderer(new FileNameRenderer());
        columnModel.getColumn(ColumnId.dateColumn.getIndex()).setCellRenderer(new DateRenderer());
    }

    public void deleteFile(DownloadEntry entry) {
        try {
            Files.delete(Paths.get(entry.getPathString()));
        } catch (IOException e) {
            if (Log.log != null) {
                Log.log.error(messages[19] + entry.getPathString() + "\n" +e.toString());
            }
        }
    }
    
    /**
     * apply the downloaded file of the entry to the catalog of its item and
     * delete the file afterwards (nothing is applied if the item has no
     * catalog or no merger)
     */
    public void applyEntry(DownloadEntry e) {
        Model model = AppContext5.getInstance().getModel();
       Model curItem = e.getModel(true);
       if(curItem == null) {
           return ;
       }
       ItemBuilder sub = curItem.getBuilder();
       if(sub == null){
           return ;
       }
       if(sub.getCatalog() == null || sub.getMerger() == null) {
           return;
       }
       sub.applyChanges(true);
       ItemCatalog ep = sub.getCatalog();
       ItemBuilder f = ItemBuilder.load(ep.getPart(e.getTaskStatus() == null ? DataType.Subscriptions : DataType.ValidationProcess)
       , e.getPath());
       e.setSelected(false);
       try {
        Files.delete(e.getPath());
       } catch (IOException e2) {
           if(Log.log != null) {
               Log.log.error(messages[10] + e.getPathString() + "\n" + e2.toString());
           }
       }
       f.applyChanges(true);
       if(!f.getContent().isEmpty())
       sub.getMerger().merge(f.getData(), model,true);
    }

    public void replaceEntries(@NotNull final List<DownloadEntry> newEntries) {
        
        checker = AppContext2.getInstance().getUpdater().getFilter();
        entries.clear();
        
        newEntries.forEach((DownloadEntry entry) -> addEntry(entry));
    }

    public void reviewEntries(){
        refreshAll(false);
        int entriesToIgnore = 0;
        final List<DownloadEntry> entriesToDownload = new ArrayList<>();
        for (final DownloadEntry entry : entries) {
            final boolean itemIsNew = entry.isFiltered(false);
            if (itemIsNew) {
                continue;
            }
            final ShareFilter filter = checker;
            if (entry.getTaskStatus() != null) {
                if (entry.getTaskStatus() == TaskStatus.PENDING && filter != null) {
                    if (filter.accepts(entry) && filter.isActive()) {
                        entriesToDownload.add(entry);
                    }
                }

                continue;
            }
            entriesToIgnore++;
        }
        final Updater u = AppContext2.getInstance().getUpdater();
        if (entriesToIgnore > 0) {
            final PanelCallback f = mainWindow.getNotificationArea();
            f.show(f.createMessage(MessageFormat.format(messages[12], entriesToIgnore),
                    messages[9],
                    messages[24], event -> mainWindow.showDownloads()));
        }
        if (entriesToDownload.size() > 0) {
            final PanelCallback f = mainWindow.getNotificationArea();
            final ActionListener command = (ActionEvent event) -> {
                for (DownloadEntry ee : entriesToDownload) {
                    if (ee.getTaskStatus() == TaskStatus.PENDING) {
                        u.download(ee, false);
                    }
                }
            };
            f.show(f.createMessage(MessageFormat.format(messages[7], entriesToDownload.size()),
                    messages[23], messages[3], command));
        }
    }
    /**
     * stores the entry paths on their items, optionally updates all entries,
     * rescans the subscription folder and recounts the states
     */
    public void refreshAll(final boolean setState){
        for (final DownloadEntry entry : entries) {
            final Model model = entry.getModel(false);
            if (model != null && ButtonFactory2.findButton(model) == null) {
                final ItemBuilder m = model.getBuilder();
                if (m != null) {
                    m.getAttributes()
                            .put(messages[27], (Object) entry.getPath().toString());
                }
            }
        }
        if (setState) {
        	updateAll();
        }
        scanSubscriptions();
        countByState(false);
    }

	public CompletableFuture<Boolean> updateAll() {
    	final List<CompletableFuture<Void>> futureList = new LinkedList<>(); 
    	AtomicBoolean ab = new AtomicBoolean(true);
    	int entryLength = getEntryCount();
    	for(int index = entryLength -1 ; index >= 0; index--) {
    		DownloadEntry entry = getEntry(index);
            final int returning = sorter.convertRowIndexToView(index);
            if (returning > -1) {
                Log.log.debug(messages[28]);
                futureList.add(setState(entry, entry.getState()).thenAccept(x -> {if(!x) {ab.set(false);}}));
            }
    	}
    	clearModel();
    	return CompletableFuture.allOf(futureList.toArray(new CompletableFuture[0]))
    			.thenApply(x -> ab.get());
    }
    
	public void removeDeleted(){
		 for (int index = getEntryCount()-1; index >= 0; index--) {
			 if (getEntry(index).getState() == EntryState.DELETED) {
                 removeEntryAt(index);
             }
		 }
		 	Camera camera = AppContext4.getContext().getActiveCamera();
	        final Path state = getConfig().getDirectory(camera, false).resolve(messages[16]);
	        writeReport(state,  reportOptions);	
	}    

	private void writeReport(@NotNull Path pathToFinal, @NotNull ReportOptions ro) {
		 try {
	            final boolean active =ro.active;
	            final boolean all = ro.all;
	            final Path templateLocation = ro.templateLocation;
	            final PrintWriter br = new PrintWriter(new FileWriter(pathToFinal.toFile())); 
	            try {
	                final String parameterKeyValueSeparator = messages[39]; 
					br.println(messages[25]); 
	                br.println(messages[35] 
	                        + parameterKeyValueSeparator + getConfig().getId()); 
	                Calendar cal = Calendar.getInstance();
	                br.println(messages[5] + parameterKeyValueSeparator + 
	                        cal.getTimeInMillis()); 
	                br.println(messages[2] + parameterKeyValueSeparator 
	                        + templateLocation); 
	                br.println(messages[14] + parameterKeyValueSeparator 
	                        + all); 
	                br.println(messages[36] 
	                        + parameterKeyValueSeparator + active); 
	                br.println(messages[15]);
	                br.println(messages[38]); 
	                for (int i = 0, max = getEntryCount(); i < max; i++) {

	                    final DownloadEntry entry= getEntry(i);
	                    if (entry.getState() == EntryState.DELETED) {
	                        continue;
	                    }
	                    if (entry.getSection().getType() != DataType.Subscriptions) {
	                        continue;
	                    }
	                    br.println(entry.toLine(parameterKeyValueSeparator));
	                }
	                br.println(messages[34]);
	            } finally {
	                br.close();
	            }
	        } catch (IOException e) {
	            final Logger logger = Log.log; 
				logger.error(messages[32] 
	            		+ Log.stackTrace(e));
	        }
	}	

    /**
     * hide the selected column of the table
     *
     * @param columnIndex the id of the column to be hidden
     */
    public void hideColumn(int columnIndex) {
        if (model == null) {
            return;
        }
        table.getColumnModel().getColumn(columnIndex).setPreferredWidth(0);
        table.getColumnModel().getColumn(columnIndex).setMinWidth(0);
        table.getColumnModel().getColumn(columnIndex).setMaxWidth(0);
    }

    /**
     * resets the table model
     */
    public void clearModel() {
        if (model == null) {
            return;
        }
        model.reset();
    }

    /** Rewrites the project's downloads report after a change of an entry (its notes, its validation); its row shows the change. */
    public void persist(DownloadEntry entry) {
        int index = entries.indexOf(findEntry(entry.getPath()));
        if (index >= 0 && model != null) {
            model.fireTableRowsUpdated(index, index);
        }
        Camera camera = AppContext4.getContext().getActiveCamera();
        writeReport(getConfig().getDirectory(camera, true).resolve(Storage.REPORT_FILE), reportOptions);
    }

    /** Lists one's own document as its file was written: added when the table has no entry for it, and the report rewritten. */
    public void store(DownloadEntry entry) {
        if (findEntry(entry.getPath()) == null) {
            addEntry(entry);
        }
        persist(entry);
    }

    public void addEntry(DownloadEntry entry) {
        Log.log.info(messages[22], entry.getName(), entry.getDate(false), entry.getPath());
        int prevIndex = entries.size();
        int index = prevIndex;

        final DownloadEntry old = findEntry(entry.getPath());
        
        boolean rowReplaced = false;
        if (old != null) {
            entry.assignState(EntryState.OUTDATED);
            index = entries.indexOf(old);
            entries.remove(old);
            rowReplaced = true;
        }

        if (entry.isValid()) {
            entries.add(index, entry);
        } else {
            if (rowReplaced) {
                model.fireTableRowsDeleted(index, index);
            }
            return;
        }

        if (!rowReplaced) {
            model.fireTableRowsInserted(prevIndex, prevIndex);
        } else {
            model.fireTableRowsUpdated(index, index);
        }
    }

    @Nullable
    public DownloadEntry findEntry(@Nullable Path path) {
        if(path == null) {
            return null;
        }
        for (int i = 0; i < entries.size(); i++) {
            DownloadEntry e = entries.get(i);
            if (e.getPath().equals(path)) {
                return e;
            }
        }
        return null;
    }

    @Deprecated
    public DownloadEntry findEntryByName(final String name){
        return findEntry(Paths.get(name).toAbsolutePath());
    }

    public DownloadEntry getEntry(int rowIndex) {
        return entries.get(rowIndex);
    }

    public int getEntryCount() {
        return entries.size();
    }

    public void clearEntries() {
        int count = entries.size();
        entries.clear();
        model.fireTableRowsDeleted(0, count - 1);
    }


    
    public void applyFilter(String filearea, String filena,
                            boolean regex) {
        List<RowFilter<EntryTableModel, Object>> nameList = new ArrayList<>(3);
        RowFilter<EntryTableModel, Object> nameRowFilter = null;
        RowFilter<EntryTableModel, Object> fileRowFilter = null;
        if (!filearea.isEmpty()) {
        	String filter = null;
	    	if(!regex) {
	    		filter = filearea;
	    	} else { 
	    		filter = messages[17] + filearea + messages[11] + filearea + messages[13];
            }
            nameRowFilter = RowFilter.regexFilter(Pattern.compile(filter, Pattern.CASE_INSENSITIVE).toString(),
            		ColumnId.originColumn.getIndex());
        }
        if (!filena.isEmpty()) {
        	String filter = filena;
        	if(!regex) {
        		filter = messages[33] + filena + messages[18];
        	}
            fileRowFilter = RowFilter.regexFilter(filter, ColumnId.nameColumn.getIndex()); 
        }
        if (nameRowFilter != null) {
            nameList.add(nameRowFilter);
        }
        if (fileRowFilter != null) {
            nameList.add(fileRowFilter);
        }
        
        nameList.add(rowFilter);
        RowFilter<EntryTableModel,Object> filter = RowFilter.andFilter(nameList);
        sorter.setRowFilter(filter);
    }


    public void refreshVisibility() {
        for (int i = 0; i < entries.size(); i++) {
            DownloadEntry e = entries.get(i);
            e.setHidden(sorter.convertRowIndexToView(i) == -1);
        }
    }

    public void removeEntryAt(int index) {
        if (index < entries.size()) {
            entries.remove(index);
            model.fireTableRowsDeleted(index, index);
        }
    }

    public void removeEntry(DownloadEntry entry) {
        if (entries.contains(entry)) {
            removeEntryAt(entries.indexOf(entry));
        }
    }


    @ReadOnly
    public int[] countByState(final boolean updateStates) {
        int states[] = new int[EntryState.values().length];
        for (DownloadEntry entry : entries) {
            if (entry.isHidden()) {
                continue;
            }
            EntryState t = entry.getState();
            states[t.getCounterIndex()]++;
            if (!updateStates) {
                continue;
            }
            switch (t) {
                case NEW:
                case OUTDATED: {
                    entry.setSelected(true);
                    break;
                }
                case UNDEFINED:
                case UP_TO_DATE:
                case DELETED:
                case ERROR: {
                    entry.setSelected(false);
                    break;
                }
                default:
                    break;
            }
        }
        return states;
    }

    @NotNull
    public static List<DownloadEntry> loadEntries(@NotNull final File file, 
    		                               @Nullable Camera album) {
        final List<DownloadEntry> out = new ArrayList<>();
        if (!file.exists()) {
            return out;
        }
        final String intro = messages[41]; 
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = "";
            readLoop:
            while (line != null) {
                String id = line.split(intro)[0];
                if (id.equals(messages[40])) {
                    // skip the header section; the line after its end marker is read as a new section
                    while ((line = reader.readLine()) != null) {
                        if (id.equals(messages[6])) {
                            continue readLoop;
                        }
                        id = line.split(intro)[0];
                    }
                    continue;
                } else if (id.equals(messages[0])) {
                    // every following line is an entry
                    while ((line = reader.readLine()) != null) {
                        if (id.equals(messages[21])) {
                            continue readLoop;
                        }
                        DownloadEntry e = DownloadEntry.fromLine(line, album);
                        if (e != null) {
                            out.add(e);
                        }
                    }
                    continue;
                }
                line = reader.readLine();
            }
        } catch (Exception e) {
        	Log.log.error(messages[37] + Log.stackTrace(e));
        }
        return out;
    }


    /**
     * @return the listeners
     */
    public List<WeakReference<PanelView>> getListeners(DownloadEntry e) {
        return listeners.get(e);
    }

    /**
     * @param v the listener to add
     */
    public void addListener(DownloadEntry e,PanelView v) {
        List<WeakReference<PanelView>> l = listeners.get(e);
        if (l == null) {
            l = new ArrayList<>();
            listeners.put(e, l);
        }
        l.add(new WeakReference<>(v));
    }

    
    public void notifyListeners(DownloadEntry e) {
        if( getListeners(e) == null) {
            return ;
        }
        for (Iterator<WeakReference<PanelView>> it = getListeners(e).iterator(); it.hasNext();) {
            WeakReference<PanelView> l = it.next();
            PanelView p = l.get();
            if (p != null) {
                AppContext2.getInstance().getNotificationArea().refresh(p, true);
            }
        }
    }

    public void logEntries() {
        System.out.println(messages[30]);
        for (DownloadEntry e : entries) {
            final Logger v = Log.log;
			v.debug(e.getPath() + messages[42] + e.getTaskStatus()
			            + messages[43] + e.getState()
			            + messages[43] + e.getDetails());
        }
    }


    @Nullable
    DownloadEntry registerPath(@NotNull final Path path,
                               @Nullable DataType cat) {
        DownloadEntry entry = findEntry(path);
        if (!path.toFile().exists()) {
            if (entry != null) {
                entry.markState(EntryState.DELETED);
            }
            return entry;
        }
        if (cat == null) {
            cat = detectCategory(path);
        }
        final DownloadEntry newEntry = DownloadEntry.create(path, cat);
        if (entry == null) {
            newEntry.assignState(EntryState.NEW);
            newEntry.setCamera(AppContext4.getContext().getActiveCamera());
            return newEntry;
        }
        if (entry.isFiltered(false)) {
            copyState(newEntry, entry);
            return entry;
        }
        entry.copyFrom(newEntry);
        entry.assignState(EntryState.NEW);
        return entry;
    }

    @NotNull
    private DataType detectCategory(@Nullable Path path) {
        if (path == null) {
            return DataType.NULL;
        }
        else {
            if (this.isSubscriptionPath(path)) {
                return DataType.Subscriptions;
            }
            if (this.isAutoloadPath(path)) {
                return DataType.AutoloadFiles;
            }
            return DataType.NULL;
        }
    }

    private boolean isSubscriptionPath(Path path) {
        if (path.startsWith(Storage.getInstance().getSubscriptionDir())) {
        	Log.log.info(messages[31], path);
            return true;
        }
        return false;
    }


    private boolean isAutoloadPath(Path path) {
        AppContext4 client = AppContext4.getContext();
        if (client == null) {
            return false;
        }

        for (final Camera album : client.getCameras()) {
            for (final Path front : album.getAutoloadPaths()) {
                if (path.startsWith(front)) {
                	Log.log.info(messages[29], path);
                    return true;
                }
            }
        }
        return false;
    }

    public void copyState(DownloadEntry src, DownloadEntry dst) {
        final Date t1 = src.getDate(false), t2 = dst.getDate(false);
        final boolean tasksAreEqual = dst.getTaskStatus() == src.getTaskStatus();
        int c = t1.compareTo(t2);
        if (c == 0 && src.getTaskStatus() != null && tasksAreEqual) {
            // entry should be up to date
            dst.assignState(EntryState.UP_TO_DATE);
            return;
        }
        if ((c > 0 || (src.getTaskStatus() != null && !tasksAreEqual))) {
            // new entry contains new data or a download has already started for the new entry
            dst.copyFrom(src);
            dst.assignState(EntryState.OUTDATED);
            return;
        }
        dst.assignState(EntryState.UP_TO_DATE);
    }

    void scanSubscriptions() {
        final EntryFilter filter = Storage.SUBSCRIPTION_PATTERN;
        Path path = Storage.getInstance().getSubscriptionDir();
        if (path == null || !path.toFile().exists()) {
            return;
        }
        SubscriptionWalker walker = new SubscriptionWalker(messages[26] + filter.getSuffix());
        try {
            Files.walkFileTree(path, walker);
        } catch (IOException e) {
            Log.log.error(Log.stackTrace(e));
        }
        for (final String entryPathToFileRepresentation : walker.files) {
            final boolean known = findEntry(Paths.get(entryPathToFileRepresentation)) != null;
            final DownloadEntry entry = registerPath(Paths.get(entryPathToFileRepresentation), DataType.Subscriptions);
            if (!known) {
                addEntry(entry);
            }
        }
    }

    public DownloadEntry findEntryByItem(@Nullable ItemBuilder item) {
        if (item == null) {
            return null;
        }
        for (final DownloadEntry x : entries) {
            if (x.getItem(true) == item) { // item comparison
                return x;
            }
        }
        return null;
    }

    @NotNull
    public List<DownloadEntry> filterEntries(@Nullable final Camera album, 
    		                     final boolean filtered, 
    		                     final boolean onlySubscriptions) {
        List<DownloadEntry> lista = new ArrayList<>();
        for (final DownloadEntry entry : entries) {
            if(entry.isRemoved()) {
        	  continue;
            }
            if(entry.getCamera() != album) {
              continue;
            }
            if(onlySubscriptions && !entry.isSubscribed()) {
              continue;
            }
            if(filtered && entry.isFiltered(true)) {
              continue;
            }
            lista.add(entry);
        }
        return lista;
    }

    public boolean handleAction(DownloadEntry entry, ShareAction action) {
        if(!isActionAllowed(entry, action)) {
            return false;
        }
        boolean ret = false;
        switch (action) {
            case UPDATE:
            case SUBSCRIBE:
                entry.setSelected(true);
                entry.setIgnored(false);
                if (!entry.isNew()) {
                    entry.assignState(EntryState.NEW);
                }
                setState(entry, EntryState.NEW);
                ret = true;
                break;
            case IGNORE:
                entry.setIgnored(true);
                entry.setSelected(false);
                setState(entry, entry.getState());
                ret = true;
                break;
        }
        if (ret) {
            persist(entry); // the report keeps the choice for the project's next opening
        }
        return ret;
    }


    public static boolean isActionAllowed(DownloadEntry entry, ShareAction action) {
        final EntrySection section = entry.getSection();
        if (section == null) {
            return false;
        }
        if (section.getType() == DataType.AutoloadFiles
                && action == ShareAction.IGNORE) {
            if (entry.getState() == EntryState.DELETED) {
                return true;
            }
            else {
                return false;
            }
        }
        return true;
    }
    
	public CompletableFuture<Boolean> setState(DownloadEntry entry, EntryState state) {
		boolean stateNeedApplied = false;
		boolean stateNeedDeleted = false;
		boolean stateNeedUpdated = false;
		switch (state) { 
		case NEW: case OUTDATED:
			stateNeedApplied = true;
			stateNeedUpdated = true;
			break;
		case DELETED:
			stateNeedApplied = true;
			stateNeedDeleted = true;
			break;

		default:
			Log.log.debug(messages[4] + state);
		}
		
		if(entry.isRemoved()) {
			stateNeedApplied = true;
		}
		
		if(stateNeedApplied) {
			ButtonFactory2.release(entry, entry.getPath(), true);
		}
		
	     if (stateNeedDeleted) {
	    	 removeEntry(entry);
	    	 return CompletableFuture.completedFuture(true);
	     } 
	     
	     if(stateNeedUpdated) {
	    	 entry.refresh();
	    	 if(entry.getDate(false) == null) {
		    	 Log.log.warn(messages[1] + entry.getPath() + messages[20]);
		    	 return CompletableFuture.completedFuture(false);
	    	 }

		 return ButtonFactory2.start(ButtonFactory2.createTask(entry), entry, mainWindow);
	   }
	    
	     return CompletableFuture.completedFuture(false);
	}

    public void applyRemoteUpdate(@Nullable ItemBuilder item, @NotNull RemoteSource catalog) {
        final DownloadEntry entry = findEntryByItem(item);
        if (entry == null) {
            return;
        }
        entry.updateState(EntryState.OUTDATED);
        if (!"".equals(item.getSourceId())) {
            item.syncWith(catalog, true);
        }
        item.setProperty((Item3) ItemKind2.SHARE, (Object) null);
    }
    
    public void forEachEntry(@NotNull Consumer<DownloadEntry> exe) {
    		for (DownloadEntry entry : entries) {
    			exe.accept(entry);
    		}
    }

    

    private static String[] stringCache;

    public static void setStringTable(final String[] t) {
       DownloadTable.stringCache = t;
    }

    public static String[] getStringTable() {
        return stringCache;
    }

	private static final String[] messages;
    static {
        String[] table = new String[44];
        int count = 0;
        setStringTable(null);
        // two encoded blocks of length-prefixed segments, each xored with its own key
        String data = "!;?XN2dW,8ZO\n\u001f\u0014'w]]#eZ!9\u0019H?eZ;?XN2dZ,8ZI:e\u0014<w\u0008\u000e-:IP6t\u001f\u0008>' WP8a\u001e\u0016\u0014'wM]$kZ.8K\u001c#h\u001fh$M]#eZ\u0004\u000e!:\\\t!g%\\L8r\u000e\u00150\u0001x*\u0019O?a\u0008-3\u0019X8c\u000f%2WH\u007fsSh XU# \u001c'%\u0019H?e\u0013:wO];i\u001e)#PS9\u0010) 6KY3 \u001e'4LQ2n\u000e;\u0010) 6KY3 \u001e'4LQ2n\u000e;#\u0019)9WS# \u001e-;\\H2 \u000e 2\u0019]'p\u0016!2]\u001c3o\u0019=:\\R# \u0003^4\t\u001a\u0001x*\u0019R2wZ;?XN2dZ,8ZI:e\u0014<\u007fJ\u0015\u0003:f}\u0003\u001b$;\t!g%\\L8r\u000e\u0015\u0010\u001e' WP8a\u001e;yKY'o\u0008<\u0001$\u0001^\u000e\u0019)9WS# \u001e-;\\H2 \u0016ZewPHwi\th;\\Z# \u001b;wPHwi\t\u000e!g$Q]%e\u001ee3V_$]\u0016\u001f&#KEw{\u0007h8_\u001c,}Z.%VQw{\u0007\n,);PX6t\u0013'9\u0004) 8N\u0008!:2IS%t'\u0001P\u0004\n)#Q$\t-#MU9gZ<?\\\u001c$t\u001b<2\u0019S1 \u001bh!PO>b\u0016-w\\R#r\u0003\u0011\u001b=#VP8a\u001eh1PP2:Z3*\u0011\t 6KY3 \u001e'4LQ2n\u000e;m\u0013\t=5J_%i\u0018-3\u0019Z>l\u001frwBA#\u0019)9WS# \r:>MYwt\u0012-w]S n\u0016'6]Owr\u001f88KHm \u0001$\u000e!g$Q]%e\u001ee3V_$]\u0007\n:8SY4t\u0006\u001b+#PJ2\"\u0019)9WS# \u0008-6]\u001c#h\u001fh3VK9l\u0015)3J\u001c%e\n'%M\u0006w\r!;?XN2dW,8ZO\n\u0001G\u0008!:2IS%t'\u0001G";
        int dataLength = data.length();
        int segmentLength = 13;
        int key = 98;
        boolean secondBlock = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0: mask = 24; break;
                    case 1: mask = 42; break;
                    case 2: mask = 53; break;
                    case 3: mask = 91; break;
                    case 4: mask = 94; break;
                    case 5: mask = 53; break;
                    default: mask = 98; break;
                }
                chars[j] ^= key ^ mask;
                j++;
            } while (j < chars.length);
            table[count++] = new String(chars).intern();
            pos += segmentLength;
            if (pos < dataLength) {
                segmentLength = data.charAt(pos);
                continue;
            }
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            data = "T|y\u0002Xf";
            dataLength = data.length();
            segmentLength = 3;
            key = 108;
            pos = -1;
        }
        messages = table;
        label = messages[8];
        resourceLocator = new ResourceLocator();
        reportOptions = new ReportOptions();
    }

}
