/*
 * Builds a search form with a trimmed text field, one check box per extended property of the
 * search element, and four radio buttons for the match mode. search turns the checked properties
 * into an ObvazaFilter of restrictions joined by or, then runs the directory model query for clazz
 * in a modal progress dialog on a worker thread. It takes at most MAX_SIZE rows and hands them to
 * the subclass through doResult. The shared result list is then patched or cleared by model events
 * in propertyChange, and it is also cleared on hide or on a new search.
 */
package su.obvaza.yuki.search;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.utils.ObvazaFilter;
import ru.ssa.cashadmin.utils.FilterRestriction;

import su.obvaza.artixadmin.connection.ObvazaAdminContextHolder;
import su.obvaza.widgets.SearchTextControl;
import su.obvaza.widgets.TextWithClearLabel;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.SearchResult;
import su.obvaza.yuki.model.directory.DirectoryAction;

/**
 * Listens to the directory model for clazz from construction until dispose(), but follows its events
 * only while it shows a search result: visible, with a result found.
 */
public abstract class SearchPanel<T> extends Composite implements PropertyChangeListener {

	private static final Logger log = LoggerFactory.getLogger(SearchPanel.class);
	
	/**
	 * Количество найденных записей, ограниченное максимально возможным
	 */
	private static final int MAX_SIZE = 50;
	/**
	 * Selects both the entity type for the filter and the directory model that is queried and
	 * listened to, so add and remove of the listener hit the same model.
	 */
	private final Class<T> clazz;
	private TextWithClearLabel searchTextField;
	private Button beginBtn;
	private Button endBtn;
	private Button anywhereBtn;
	private Button fullBtn;
	private SearchElement searchElement;
	/**
	 * Keyed by property name. If two properties share a name, the later button replaces the
	 * earlier one, and every lookup then reads that one button.
	 */
	private Map<String, Button> searchBtns = new HashMap<String, Button>();
	/**
	 * The search job replaces this list with the list returned by getList rather than filling it,
	 * so clearing it only affects the list currently held.
	 */
	private List<T> result = new ArrayList<T>();
	/**
	 * True while no query is running. The job sets it false at start and true in its finally
	 * block, and search starts a new query only while it is true.
	 */
	final AtomicBoolean end = new AtomicBoolean(true);
	
	public SearchPanel(Class<T> clazz, Composite parent, int style, SearchElement searchElement) {
		super(parent, style);
		this.clazz = clazz;
		// Must be set before createContent, which reads its properties to build the check boxes.
		this.searchElement = searchElement;
		createContent();
		ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz).addPropertyChangeListener(this);
	}
	
	private void createContent() {
		GridLayoutFactory.swtDefaults().numColumns(2).margins(0, 0).applyTo(this);
		searchTextField = new SearchTextControl(this) {
			@Override
			protected void doSearch() {
				SearchPanel.this.search();
			}
		};
		GridDataFactory.fillDefaults().span(2, 1).grab(true, false).applyTo(searchTextField);
		Group searchGroup = new Group(this, SWT.SHADOW_IN);
		searchGroup.setText("Искать:");
		searchGroup.setLayout(new RowLayout(SWT.HORIZONTAL));
		GridDataFactory.fillDefaults().span(1, 1).grab(false, false).applyTo(searchGroup);
		// Each box starts checked according to isDefaultUse. A property with no box is skipped
		// later by both search and isOneSelection.
		for (final ExtendedProperty property : searchElement.getExtendedProperties()) {
			final Button searchBtn = new Button(searchGroup, SWT.CHECK);
			searchBtn.setText(property.getLabel());
			searchBtn.setSelection(property.isDefaultUse());
			searchBtns.put(property.getProperty(), searchBtn);
		}
		Group accordanceGroup = new Group(this, SWT.SHADOW_IN);
		accordanceGroup.setText("Соответствие:");
		accordanceGroup.setLayout(new RowLayout(SWT.HORIZONTAL));
		GridDataFactory.fillDefaults().span(1, 1).grab(true, false).applyTo(accordanceGroup);
		beginBtn = new Button(accordanceGroup, SWT.RADIO);
		beginBtn.setText("В начале");
		endBtn = new Button(accordanceGroup, SWT.RADIO);
		endBtn.setText("В конце");
		anywhereBtn = new Button(accordanceGroup, SWT.RADIO);
		anywhereBtn.setText("По части");
		fullBtn = new Button(accordanceGroup, SWT.RADIO);
		fullBtn.setText("Полное");
		// Full match is preselected so one mode is always chosen. It also matches the eq fallback
		// used in search.
		fullBtn.setSelection(true);
	}
	
	private void search(){
		log.debug("call seach");
		// If a query is still running, no new one starts and doResult gets this just-cleared list.
		result.clear();
		if(end.get()){
			if(isOneSelection()){
				final ObvazaFilter<T> filter = new ObvazaFilter<T>(clazz);
				boolean isFirst = true;
				for(ExtendedProperty property : searchElement.getExtendedProperties()){
					Button btn = searchBtns.get(property.getProperty());
					if(btn != null){
						if(btn.getSelection()){
							FilterRestriction.LinkCondition linkCondition;
							// The first checked property gets unique and each later one gets or.
							// With name and code checked and text "ab", this gives name eq "ab" or
							// code eq "ab".
							if(isFirst){
								linkCondition = FilterRestriction.LinkCondition.unique;
							}else{
								linkCondition = FilterRestriction.LinkCondition.or;
							}
							FilterRestriction.Condition condition;
							// The radio buttons map to like_start, like_end or like in that order.
							// When none of those three is selected, the match falls back to eq.
							if(beginBtn.getSelection()){
								condition = FilterRestriction.Condition.like_start;
							}else if(endBtn.getSelection()){
								condition = FilterRestriction.Condition.like_end;
							}else if(anywhereBtn.getSelection()){
								condition = FilterRestriction.Condition.like;
							}else{
								condition = FilterRestriction.Condition.eq;
							}
							filter.add(new FilterRestriction(property.getProperty(), getSearchText(), 
									linkCondition, condition, false));
							isFirst = false;
						}
					}
				}
				// Both values are read here on the UI thread because the job runs on another
				// thread, where Display.getCurrent would return null and the connection id must be
				// set again.
				final String connectionId = ObvazaAdminContextHolder.getConnectionId();
				final Display display = Display.getCurrent();
				IRunnableWithProgress job = new IRunnableWithProgress() {
					
					@Override
					public void run(IProgressMonitor monitor) throws InvocationTargetException,
							InterruptedException {
						monitor.beginTask("Поиск...", IProgressMonitor.UNKNOWN);
						end.set(false);
						ObvazaAdminContextHolder.setConnectionId(connectionId);
						try {
							// Offset 0 and limit MAX_SIZE cap the result at 50 rows, so a broader
							// match is cut off at 50.
							result = ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz).
									getList(null, true, filter, 0, MAX_SIZE);
						} finally {
							// Runs even when getList throws, so the UI thread is woken and later
							// searches are not blocked by end staying false.
							display.wake();
							end.set(true);
						}
						monitor.done();
					}
				};
				try {
					ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
					dialog.setCancelable(false);
					// With fork true the job runs on a separate thread while this call blocks
					// until it ends, so result is read only after the query has finished.
					dialog.run(true, false, job);
					if(result.isEmpty()){
						MessageDialog.openWarning(Display.getCurrent().getActiveShell(),
								"Предупреждение", "Ни одной записи, удовлетворяющей Вашему запросу, не найдено!");
					}
				} catch (Exception e) {
					// A failed query is reported as an error, not as an empty result.
					log.error(e.getMessage(), e);
					MessageDialog.openError(Display.getCurrent().getActiveShell(),
							"Ошибка", "Не удалось выполнить поиск.");
				}
			}else{
				// Reached when no check box is selected. No query runs, and doResult below gets
				// the cleared list.
				MessageDialog.openWarning(Display.getCurrent().getActiveShell(),
						"Предупреждение", "Чтобы выполнить поиск, задайте один, или несколько критериев поиска.");
			}
		}
		// Called on every path, including warnings and errors, so the subclass always receives the
		// current list, which may be empty.
		doResult(new SearchResult<T>(result));
	}
	
	protected abstract void doResult(SearchResult<T> result);
	
	private String getSearchText(){
		// Leading and trailing whitespace is dropped, so " ab " is searched as "ab".
		return StringUtils.trim(searchTextField.getText());
	}
	
	private boolean isOneSelection(){
		// Becomes true if any box for the element's properties is selected. The loop does not stop
		// at the first one.
		boolean result = false;
		for(ExtendedProperty extendedProperty : searchElement.getExtendedProperties()){
			Button btn = searchBtns.get(extendedProperty.getProperty());
			if(btn != null && btn.getSelection()){
				result = true;
			}
		}
		return result;
	}

	/**
	 * A hidden panel no longer shows its result.
	 */
	@Override
	public void setVisible(boolean visible) {
		if (!visible) {
			// Clearing also makes propertyChange ignore model events until the next search fills
			// the list again.
			result.clear();
		}
		super.setVisible(visible);
	}

	@Override
	public void dispose() {
		// Removes the listener that the constructor added, found through the same clazz.
		ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz).removePropertyChangeListener(this);
		super.dispose();
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		// Read on the thread that fires the event and set again on the UI thread before the result
		// is touched.
		final String connectionId = ObvazaAdminContextHolder.getConnectionId();
		Display.getDefault().asyncExec(new Runnable() {
			
			@Override
			public void run() {
				// Without a search result shown the table holds the view's own input: leave it.
				if (isDisposed() || !getVisible() || result.isEmpty()) {
					return;
				}
				ObvazaAdminContextHolder.setConnectionId(connectionId);
				if(DirectoryAction.UPDATE.toString().equals(evt.getPropertyName())){
					// Matching uses equals. With result [a, b] and an update equal to b, the list
					// becomes [a, b'], while an update to an object not in the list clears it
					// entirely.
					if(result.contains(evt.getNewValue())){
						result.set(result.indexOf(evt.getNewValue()), (T)evt.getNewValue());
					}else{
						result.clear();
					}
					doResult(new SearchResult<T>(result));
				}else if(DirectoryAction.CHANGE_ID.toString().equals(evt.getPropertyName()) 
						|| DirectoryAction.REMOVE.toString().equals(evt.getPropertyName())){
					// A changed id or a removed entity empties the shown result instead of
					// patching it. Events with other names change nothing.
					result.clear();
					doResult(new SearchResult<T>(result));
				}
			}
		});
	}
}
