/*
 * A composite that stacks an optional search panel and an optional filter text control above a
 * column viewer in a one-column grid, and feeds the viewer its input. Subclasses supply the
 * viewer, its columns and the persist logic. The constructors chain to one that stores the flags
 * and calls initialize, which builds the controls in a fixed order. Persisted layout is restored
 * on SWT.Skin and whenever setInput runs, and it is saved on SWT.Deactivate. setInput sends an
 * example either straight to the viewer or through the ObvazaFilter. A double click opens an
 * update editor unless the panel is in select mode, and the filter and search controls can be
 * shown or hidden later.
 */
package su.obvaza.yuki.view;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.utils.ObvazaFilter;
import ru.ssa.cashadmin.utils.FilterRestriction;

import su.obvaza.widgets.FilterElement;
import su.obvaza.widgets.IInputChanged;
import su.obvaza.widgets.SimpleFilterTextControl;
import su.obvaza.yuki.editors.DialogMode;
import su.obvaza.yuki.editors.DirectoryEditorFactory;
import su.obvaza.yuki.editors.DirectorySelectDialogState;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.SearchResult;
import su.obvaza.yuki.search.ExtendedFilterElement;
import su.obvaza.yuki.search.ExtendedProperty;
import su.obvaza.yuki.search.SearchElement;
import su.obvaza.yuki.search.SearchPanel;

public abstract class DirectoryViewPanel<P, VIEWER extends ColumnViewer> extends Composite implements IInputChanged {

    private static final Logger log = LoggerFactory.getLogger(DirectoryViewPanel.class);

    private final boolean selectMode;
    private final boolean multiSelect;
    private final Class<P> clazz;
    /**
     * Optional; when set, setInput routes input through it instead of giving the example to the
     * viewer directly.
     */
    private ObvazaFilter<P> filter;
    private IDoubleClickListener customDoubleClickListener;

    private SimpleFilterTextControl filterControl;
    /**
     * One ExtendedFilterElement serves both the filter control and the search panel, since
     * getFilterElement and getSearchElement return this same object.
     */
    private ExtendedFilterElement filterElement = new ExtendedFilterElement();
    private SearchPanel<P> searchPanel;

    private VIEWER viewer;
    private boolean withFilterElement;
    private boolean withFilterMenu;
    private boolean withSearchPanel;

    protected abstract VIEWER createViewer(final Composite parent);

    protected abstract void createColumns(final Composite parent, final VIEWER viewer);

    /**
     * The shorter constructors fill in defaults: multiSelect true, withFilterElement true,
     * withFilterMenu true and withSearchPanel false.
     */
    public DirectoryViewPanel(Composite parent, int style, Class<P> clazz, boolean selectMode) {
        this(parent, style, clazz, selectMode, true, true);
    }

    public DirectoryViewPanel(Composite parent, int style, Class<P> clazz, boolean selectMode, boolean withFilterElement) {
        this(parent, style, clazz, selectMode, true, withFilterElement);
    }

    public DirectoryViewPanel(Composite parent, int style, Class<P> clazz, boolean selectMode, boolean multiSelect, boolean withFilterElement) {
        this(parent, style, clazz, selectMode, multiSelect, withFilterElement, true);
    }

    public DirectoryViewPanel(Composite parent, int style, Class<P> clazz, boolean selectMode, boolean multiSelect, boolean withFilterElement, boolean withFilterMenu) {
        this(parent, style, clazz, selectMode, multiSelect, withFilterElement, withFilterMenu, false);
    }

    public DirectoryViewPanel(Composite parent, int style, Class<P> clazz, boolean selectMode, boolean multiSelect, boolean withFilterElement, boolean withFilterMenu, boolean withSearchPanel) {
        super(parent, style);
        this.selectMode = selectMode;
        this.multiSelect = multiSelect;
        this.clazz = clazz;
        this.withFilterElement = withFilterElement;
        this.withFilterMenu = withFilterMenu;
        this.withSearchPanel = withSearchPanel;
        // initialize runs during construction, so any subclass overrides it reaches, such as
        // createViewer and createFilterElements, run before the subclass's own field initializers.
        initialize();
    }

    protected void initialize() {
        // The viewer comes first because the search panel and the filter control are moved above
        // its control; createFilterElements follows so that added properties are in place before
        // those controls are built.
        viewer = createViewer(this);
        createFilterElements();
        if (withSearchPanel) {
            searchPanel = createSearchPanel(this, viewer);
        }
        if (withFilterElement) {
            filterControl = createFilter(this, viewer);
        }
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        this.setLayout(gridLayout);
        this.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // пересоздаем настройки после creatSearchPanel и createFilter чтоб занять под них отдельные строчки
        viewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));

        // In select mode no double-click editor is wired to the viewer.
        if (!selectMode) {
            addEditByDoubleClick();
        }

        // восстанавливаем настройки при применении скина
        addListener(SWT.Skin, new Listener() {
            @Override
            public void handleEvent(Event event) {
                // Null makes the persist logic look up the active part itself.
                initPersistState(null);
            }
        });

        // сохраняем настройки при деактивации
        addListener(SWT.Deactivate, new Listener() {
            @Override
            public void handleEvent(Event event) {
                savePersistState();
            }
        });
    }

    protected SearchPanel<P> createSearchPanel(Composite parent, VIEWER viewer) {
        // Search results replace the viewer input directly, bypassing any filter set through
        // setFilter.
        SearchPanel<P> searchPanel = new SearchPanel<P>(clazz, parent, SWT.NONE, getSearchElement()) {
            @Override
            protected void doResult(SearchResult<P> result) {
                getViewer().setInput(result);
            }
        };

        // grab(true, false) gives the panel the full width but keeps its natural height.
        GridDataFactory.fillDefaults().grab(true, false).exclude(false).applyTo(searchPanel);
        searchPanel.setVisible(true);
        searchPanel.moveAbove(viewer.getControl());
        return searchPanel;
    }

    protected SimpleFilterTextControl createFilter(Composite parent, VIEWER viewer) {
        // The control gets the shared filter element and reports input changes back to this panel
        // through IInputChanged.
        SimpleFilterTextControl filterControl = new SimpleFilterTextControl(this, SWT.NONE, 1000L, getFilterElement());
        filterControl.setViewer(viewer);
        filterControl.setInputChanged(this);
        filterControl.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        // When both controls exist the filter is created second, so the rows end up ordered as
        // search panel, filter, viewer.
        filterControl.moveAbove(viewer.getControl());
        return filterControl;
    }

    /** Восстановление виджетов отображения таблицы из memento*/
    public abstract void initPersistState(IWorkbenchPart part);

    /** Сохранение виджетов отображения таблицы в memento*/
    public abstract void savePersistState();

    public SimpleFilterTextControl getFilterControl() {
        return filterControl;
    }

    protected SearchElement getSearchElement() {
        return filterElement;
    }

    protected FilterElement getFilterElement() {
        return filterElement;
    }

    /** Перекрывается при необходимости */
    protected void createFilterElements() {}

    /**
     * Appends to the shared property list with no duplicate check; defaultUse is handed to the
     * ExtendedProperty.
     */
    protected void addFilterElement(String label, String property, boolean defaultUse) {
        filterElement.getExtendedProperties().add(new ExtendedProperty(label, property, defaultUse));
    }

    /**
     * Each name becomes a property through the one-argument ExtendedProperty constructor; a call
     * with no names adds nothing.
     */
    protected void addFilterElement(String... property) {
        for (String prop : property) {
            filterElement.getExtendedProperties().add(new ExtendedProperty(prop));
        }
    }

    public void addEditByDoubleClick() {
        getViewer().addDoubleClickListener(new IDoubleClickListener() {
            public void doubleClick(DoubleClickEvent event) {
                ISelection selection = event.getSelection();
                log.trace("selection {}", selection);
                if (selection instanceof IStructuredSelection) {
                    IStructuredSelection structuredSelection = (IStructuredSelection) selection;
                    // Only the first selected element is edited, even in multi-select, and it is
                    // null for an empty selection; subclasses change the dialog by overriding
                    // getEditorByDoubleClick.
                    Object obj = structuredSelection.getFirstElement();
                    getEditorByDoubleClick(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), obj).open();
                } else {
                    log.error("selection is not instanceof {}", IStructuredSelection.class);
                }
            }
        });
    }


    public IDoubleClickListener getCustomDoubleClickListener() {
        return customDoubleClickListener;
    }

    public void setCustomDoubleClickListener(IDoubleClickListener customDoubleClickListener) {
        this.customDoubleClickListener = customDoubleClickListener;
    }

    public VIEWER getViewer() {
        return viewer;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public Class<P> getPOJOClazz() {
        return clazz;
    }

    public void setFilter(ObvazaFilter<P> filter) {
        this.filter = filter;
    }

    public ObvazaFilter<P> getFilter() {
        return filter;
    }

    public void setInput(Object example) {
        // Layout is restored before every new input, using the active part.
        initPersistState(null);
        if (getFilter() != null) {
            // A FilterElement is registered with the model's filter for clazz; any other value
            // becomes the filter's master restriction with Condition.eq, and in both cases the
            // viewer input is the filter, not the example.
            if (example instanceof FilterElement) {
                ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz).addFilter(getFilter(), (FilterElement) example);
            } else {
                getFilter().setMasterRestriction(new FilterRestriction("", example,
                        FilterRestriction.LinkCondition.unique,
                        FilterRestriction.Condition.eq,
                        true));
            }
            getViewer().setInput(getFilter());
        } else {
            // Without a filter the example itself is handed to the content provider as the input.
            getViewer().setInput(example);
        }
    }

    /**
     * Перекрывается для создания нового диалогового окна редактирования объекта справочника при двойном щелчке
     * @param window - Окно рабочего стола
     * @param obj    - объект, с которым будет работатать диалоговое окно
     * @return диалоговое окно
     */
    public Dialog getEditorByDoubleClick(IWorkbenchWindow window, Object obj) {
        // Always opens in DialogMode.UPDATE for this panel's class.
        return DirectoryEditorFactory.getEditor(clazz, window, obj, DialogMode.UPDATE);
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Used when the viewer style bits are built, for example SWT.MULTI when multiSelect is true.
     */
    protected int getSelectionStyle() {
        if (isMultiSelect()) {
            return SWT.MULTI;
        } else {
            return SWT.SINGLE;
        }
    }

    protected boolean isWithFilterMenu() {
        return withFilterMenu;
    }

    /**
     * Только для Диалогов.
     * Настройки диалога при котором открывается просмотр таблицы.
     */
    public abstract DirectorySelectDialogState getSelectDialogState();

    /**
     * Только для Диалогов.
     * Настройки диалога при котором открывается просмотр таблицы.
     */
    public abstract void setSelectDialogState(DirectorySelectDialogState selectDialogState);

    public boolean isVisibleFilterControl(){
        // False when the control was never created or is already disposed, so callers need no null
        // check.
        if (filterControl != null && !filterControl.isDisposed()) {
            return filterControl.isVisible();
        }
        return false;
    }

    public void showFilterControl() {
        // Does nothing if the panel was built without the filter control or if the control is
        // already shown.
        if (withFilterElement && !isVisibleFilterControl()){
            ((GridData) filterControl.getLayoutData()).exclude = false;
            // exclude tells GridLayout to skip the row; it is cleared together with visibility, or
            // the row would stay collapsed.
            filterControl.setVisible(true);

            // pack resizes the panel to its new content, then the outer parent lays itself out
            // again around it.
            filterControl.getParent().pack();
            getParent().layout();
        }
    }

    public void hideFilterControl() {
        if (withFilterElement && isVisibleFilterControl()){
            ((GridData) filterControl.getLayoutData()).exclude = true;
            filterControl.setVisible(false);

            filterControl.getParent().pack();
            getParent().layout();
        }
    }

     public boolean isVisibleSearchPanel(){
        if (searchPanel != null && !searchPanel.isDisposed()) {
            return searchPanel.getVisible();
        }
        return false;
    }

    public void showSearchPanel() {
        if (!isVisibleSearchPanel()){
            // The panel is built on demand when the constructor skipped it or it was disposed, so
            // showing also works with withSearchPanel false.
            if (searchPanel == null || searchPanel.isDisposed()) {
                searchPanel = createSearchPanel(this, viewer);
            }

            ((GridData) searchPanel.getLayoutData()).exclude = false;
            // GridDataFactory.applyTo set GridData on the panel, so the cast above holds for a
            // panel built by createSearchPanel.
            searchPanel.setVisible(true);

            searchPanel.pack();
            searchPanel.getParent().pack();
            getParent().layout();
        }
    }

    public void hideSearchPanel() {
        if (isVisibleSearchPanel()){
            ((GridData) searchPanel.getLayoutData()).exclude = true;
            // Excluding the row as well lets the viewer take over the freed space.
            searchPanel.setVisible(false);

            searchPanel.pack();
            searchPanel.getParent().pack();
            getParent().layout();
            // the search result gives way to the view's own input
            setInput(getFilterElement());
        }
    }

    /**
     * Returns the same value as getPOJOClazz, but is final so subclasses cannot change it.
     */
    protected final Class<P> getClazz() {
        return clazz;
    }
}
