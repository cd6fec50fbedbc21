/*
 * Shows POJOs of one class in a virtual JFace table whose columns come from the ExtendedColumn
 * list filled by addColumn, or, when that list is empty, from the class's declared fields.
 * createViewer builds the table with a lazy content provider, then createColumns turns each list
 * entry from getFirstColumn() on into a table column, a show/hide item in the popup, a cell editor
 * slot and, for database classes, a filter submenu. A right click records the cell under the
 * pointer, and the filter items use that record to open a prefilled filter dialog whose result is
 * added to the ObvazaFilter used as viewer input. Header clicks flip the sort order in the content
 * provider, and column widths, order and sort are restored from and saved to a workbench memento.
 * Columns, firstColumn and projection properties are read only while the viewer is built, so they
 * must be set before that.
 */
package su.obvaza.yuki.view;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.LibActivator;
import ru.ssa.cashadmin.dao.SessionManager;
import ru.ssa.cashadmin.utils.ObvazaFilter;
import ru.ssa.cashadmin.utils.FilterRestriction;

import su.obvaza.yuki.editors.DirectorySelectDialogState;
import su.obvaza.yuki.provider.DirectoryCellModifier;
import su.obvaza.yuki.provider.IOrderedContentProvider;
import su.obvaza.yuki.provider.LazyContentProvider;
import su.obvaza.yuki.provider.PojoTableLabelProvider;
import su.obvaza.yuki.view.state.PersistState;
import su.obvaza.yuki.view.state.PersistStateViewer;
import su.obvaza.yuki.view.state.PersistTableOrderState;
import su.obvaza.yuki.view.state.PersistTableSortOrderState;
import su.obvaza.yuki.view.state.PersistTableWidthState;

public abstract class DirectoryTableViewPanel<P> extends
		DirectoryViewPanel<P, TableViewer> {
	/**
	 * Position of the "Фильтр" cascade in the table popup: item 0 is "Колонки", and this item
	 * exists only when createFilterMenu ran, which the right-click handler checks through the item
	 * count.
	 */
	private static final int FILTER_MENU_INDEX = 1;

	private static final Logger log = LoggerFactory.getLogger(DirectoryTableViewPanel.class);

	protected static final int DEFAULT_COLUMN_WIDTH = 150;
	/**
	 * Value, property name and table column index of the last right-clicked cell, written by the
	 * MouseDown listener and read by the filter menu listeners; the index counts table columns, so
	 * it is already offset by getFirstColumn().
	 */
	private volatile Object selectedCellObject;
	private volatile Integer selectedColumnIndex;
	/**
	 * Sort column as a list index plus its direction, recorded by updateTableSorting and replayed
	 * by setSelectDialogState.
	 */
	private DirectorySelectDialogState selectDialogState;

	private volatile String selectedColumnName;
	private List<String> projectionList;
	/**
	 * Первая из отображаемых колонок, может быть полезно когда надо в верхнем
	 * слое скрыть стандартную колонку
	 */
	private int firstColumn;

	/**
	 * Each is created once, on the first initPersistState that finds a memento store;
	 * savePersistState writes only those that exist.
	 */
	private PersistState<Table> widthPersist;
	private PersistState<Table> orderPersist;
	private PersistStateViewer<Table, TableViewer> sortOrderPersist;
	/**
	 * Column definitions in list order; entries below getFirstColumn() stay in the list but get no
	 * table column, so table column index equals list index minus firstColumn.
	 */
	private List<ExtendedColumn> columns;

	/**
	 * Defaults through the constructor chain: multi-select, filter element and filter menu on,
	 * search panel off.
	 */
	public DirectoryTableViewPanel(final Composite parent, final int style,
			final Class<P> cl, boolean selectMode) {
		this(parent, style, cl, selectMode, true, true);
	}

	public DirectoryTableViewPanel(final Composite parent, final int style,
			final Class<P> cl, boolean selectMode, boolean multiSelect,
			boolean withFilterElement) {
		this(parent, style, cl, selectMode, multiSelect, withFilterElement,
				true);
	}

	public DirectoryTableViewPanel(final Composite parent, final int style,
			final Class<P> cl, boolean selectMode, boolean multiSelect,
			boolean withFilterElement, boolean withFilterMenu) {
		this(parent, style, cl, selectMode, multiSelect, withFilterElement,
				withFilterMenu, false);

	}

	/**
	 * 
	 * @param parent
	 *            Composite - parent
	 * @param style
	 *            - swt style (int)
	 * @param cl
	 *            - POJO class
	 */
	public DirectoryTableViewPanel(Composite parent, int style,
			Class<P> cl, boolean selectMode, boolean multiSelect,
			boolean withFilterElement, boolean withFilterMenu,boolean withSearchPanel) {

		super(parent, style, cl, selectMode, multiSelect, withFilterElement,
				withFilterMenu, withSearchPanel);
		selectedColumnIndex = 0;
		selectDialogState = new DirectorySelectDialogState();
	}

	@Override
	protected void createColumns(final Composite parent,
			final TableViewer viewer) {

		final Table table = viewer.getTable();

		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		final Menu popup = new Menu(table);

		final MenuItem item = new MenuItem(popup, SWT.CASCADE);
		item.setText("Колонки");
		final Menu headerMenu = new Menu(table.getShell(), SWT.DROP_DOWN);
		item.setMenu(headerMenu);

		// Falls back to one column per declared field only when no column was added before the
		// viewer was built.
		if (columns == null || columns.isEmpty()) {
			createDefaultColumns();

		}
		for (int i = getFirstColumn(); i < columns.size(); i++) {
			final ExtendedColumn column = columns.get(i);

			column.setTableViewerColumn(new TableViewerColumn(viewer, 4));
			// Every column gets a label provider over the same visible sublist, whose positions
			// match table column indices.
			column.getTableViewerColumn().setLabelProvider(new PojoTableLabelProvider(columns.subList(getFirstColumn(), columns.size())));
			column.getTableViewerColumn().getColumn()
					.setWidth(column.getWidth());
			column.getTableViewerColumn().getColumn().setMoveable(true);
			// A width of 0 means the column starts hidden; locking its resize keeps it from being
			// dragged open, and its item in the hide menu starts unchecked.
			if (column.getWidth() == 0) {
				column.getTableViewerColumn().getColumn().setResizable(false);
			}
			// index is the list index, not the table index; updateTableSorting subtracts
			// getFirstColumn() itself. Columns without a sort property get no header click
			// handler.
			final int index = i;
			final String sortColumn = columns.get(i).getSortProperty();
			if (sortColumn != null) {
				column.getTableViewerColumn().getColumn()
						.addSelectionListener(new SelectionAdapter() {
							@Override
							public void widgetSelected(SelectionEvent e) {

								updateTableSorting(sortColumn, index);
							}
						});
			}
		}
		

		// Hide menu items are made after all table columns exist, because each item reads its
		// column's header text and width.
		for (int i = getFirstColumn(); i < columns.size(); i++) {

			createHideColumnMenuItem(headerMenu, columns.get(i), i, columns);
		}
		// Properties cover every table column, from list index getFirstColumn(). Cell editors and
		// the right-click lookup rely on this index alignment.
		String[] columnProperties = new String[columns.size() - getFirstColumn()];
		for (int i = 0; i < columnProperties.length; i++) {
			columnProperties[i] = columns.get(i + getFirstColumn()).getColumnProperty();
		}
		viewer.setColumnProperties(columnProperties);

		// The modifier receives the full list, including entries below getFirstColumn(), and the
		// POJO class as mapped by the class resolver; the right-click handler also reads cell
		// values through it.
		ICellModifier cellModifier = new DirectoryCellModifier(LibActivator
				.getDefault().getActualClassResolver()
				.getActual(getPOJOClazz()), viewer, columns);
		viewer.setCellModifier(cellModifier);
		createCellEditors(viewer);
		// The filter submenu is added only when the menu was requested and the resolver reports a
		// database class; otherwise the popup holds only "Колонки" and nothing is enabled at
		// FILTER_MENU_INDEX.
		if (isWithFilterMenu() && LibActivator.getDefault().getActualClassResolver().isDatabaseClass(getPOJOClazz())) 
		{


			createFilterMenu(popup, getPOJOClazz(), viewer);
		}

		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		table.setMenu(popup);

	}

	/**
	 * Builds the editor array aligned with table columns: slot i - getFirstColumn() gets a
	 * checkbox for editable BOOLEAN columns or a text editor for editable TEXT columns and stays
	 * null otherwise. CURRENCY and QUANTITY columns are right-aligned whether editable or not,
	 * which needs the TableViewerColumn already created by createColumns.
	 */
	private void createCellEditors(TableViewer viewer) {
        CellEditor[] editors = new CellEditor[columns.size() - getFirstColumn()];
        for (int i = getFirstColumn(); i < columns.size(); i++) {
        	
        	if (columns.get(i).isEditable())
        	{
        		if (columns.get(i).getCellEditorType() == CellEditorType.BOOLEAN) {
        			editors[i - getFirstColumn()] = new CheckboxCellEditor(viewer.getTable());
        		}
        		if (columns.get(i).getCellEditorType() == CellEditorType.TEXT) {
        			editors[i - getFirstColumn()] = new TextCellEditor(viewer.getTable());
        		}
        	}
        	if (columns.get(i).getCellEditorType() == CellEditorType.CURRENCY) {
        		columns.get(i).getTableViewerColumn().getColumn()
				.setAlignment(SWT.RIGHT);
        	}
        	if (columns.get(i).getCellEditorType() == CellEditorType.QUANTITY) {
        		columns.get(i).getTableViewerColumn().getColumn()
				.setAlignment(SWT.RIGHT);
        	}
                
        }

        viewer.setCellEditors(editors);
	}

	/**
	 * Создаёт по колонке на каждое объявленное поле POJO-класса
	 */
	protected void createDefaultColumns() {

		// getDeclaredFields returns the fields declared by the class itself, static ones included,
		// but not inherited ones; each becomes a column titled and bound by its field name,
		// DEFAULT_COLUMN_WIDTH wide, and addColumn drops names the resolver rejects.
		Field fields[] = this.getPOJOClazz()
				.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			String fieldName = fields[i].getName();

			addColumn(fieldName, fieldName, DEFAULT_COLUMN_WIDTH);
		}
	}

	@Override
	public void initPersistState(IWorkbenchPart part) {
		
		// Without a given part the active part of the active page is used; with no active page the
		// part stays null and nothing is restored.
		if (part == null) {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getActivePage();
			 if (page != null ) part = page.getActivePart();
		}
			
		if (part instanceof MementoPersistStore) {
			IMemento memento = ((MementoPersistStore)part).getMemento();
			
			// The key joins the part class and the concrete panel class, so two panel types in one
			// part keep separate state, with '$' removed from nested class names. Example: part
			// a.View and panel a.View$1 give "a.View_a.View1".
			final String tag_id = (part.getClass().getName() + "_" + this.getClass().getName()).replace("$", "");
			// Width, then order, then sort; each restore acts only on the first call, since its
			// persist object is created just once.
			restoreWidth(memento,tag_id);
			restoreOrder(memento,tag_id);
			restoreSortOrder(memento,tag_id);
			getViewer().refresh();
			
		}
		
	}

	protected void restoreSortOrder(IMemento memento,String tag_id) {
		if (sortOrderPersist == null) {
			sortOrderPersist = new PersistTableSortOrderState(memento,
						tag_id);
			sortOrderPersist.restoreState(getViewer().getTable(),
						getViewer());
		}
	}

	protected void restoreOrder(IMemento memento,String tag_id) {
		if (orderPersist == null) {
			orderPersist = new PersistTableOrderState(memento,tag_id);
			orderPersist.restoreState(getViewer().getTable());
		}
	}

	protected void restoreWidth(IMemento memento,String tag_id) {
		if (widthPersist == null) {
			widthPersist = new PersistTableWidthState(memento,tag_id);
			widthPersist.restoreState(getViewer().getTable());
		}
	}

	@Override
	public void savePersistState() {
		
		// Saving goes to the part active at save time, which need not be the part given to
		// initPersistState.
		final IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage();
		final IWorkbenchPart part = page != null ? page.getActivePart() : null;
		
		if ((part instanceof MementoPersistStore) && (getViewer() != null) ) {
			IMemento memento = ((MementoPersistStore)part).getMemento();
			
			if (memento != null) {
			
				
				// Only states created by a restore are saved, so a panel whose initPersistState
				// never found a memento store saves nothing.
				if (widthPersist != null) {
					widthPersist.saveState(memento , getViewer().getTable());
				}

				if (orderPersist != null) {
					orderPersist.saveState(memento,getViewer().getTable());
				}
				if (sortOrderPersist != null) {

					sortOrderPersist.saveState(memento, getViewer());
				}
			
			}
		}
		
	}

	@Override
	protected TableViewer createViewer(Composite parent) {
		// VIRTUAL lets LazyContentProvider fill rows on demand; the selection bits come from
		// getSelectionStyle().
		TableViewer viewer = new TableViewer(parent, SWT.VIRTUAL | getSelectionStyle()
				| SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION) {
			
			@Override
			protected void inputChanged(Object input, Object oldInput) {
				// Every input change runs inside a session opened for the POJO class, and the
				// finally block closes it even if the superclass throws.
				SessionManager.openSession(getPOJOClazz());
				try {
					super.inputChanged(input, oldInput);
				} finally {
					SessionManager.closeSession(getPOJOClazz());
				}
			}
			@Override
			protected void preservingSelection(Runnable updateCode) {
				// Runs updates without saving and restoring the selection around them.
				updateCode.run();
			}
			
		};
		// The content provider is set before createColumns, which builds columns, editors and
		// menus on this viewer.
		viewer.setContentProvider(new LazyContentProvider<P>(getPOJOClazz(), viewer));
		this.createColumns(parent, viewer);
		final Table table = viewer.getTable();
		// right click remembers the clicked cell for the filter menu
		table.addListener(SWT.MouseDown, new Listener() {
			public void handleEvent(Event event) {

				// Only button 3 (right) is handled. Rows are scanned from the top visible row, and
				// the scan stops at the first row none of whose cells intersects the client area,
				// that is, below the visible part. A cell containing the point stores its column
				// property, its value read through the cell modifier and its table column index,
				// and enables the filter cascade.
				if (event.button == 3) {
					Rectangle clientArea = table.getClientArea();
					Point pt = new Point(event.x, event.y);
					int index = table.getTopIndex();
					while (index < table.getItemCount()) {
						boolean visible = false;
						final TableItem item = table.getItem(index);
						for (int i = 0; i < table.getColumnCount(); i++) {
							Rectangle rect = item.getBounds(i);
							if (rect.contains(pt)) {
								selectedColumnName = (String) viewer.getColumnProperties()[i];
								selectedCellObject = viewer.getCellModifier().getValue(item.getData(), selectedColumnName);
								selectedColumnIndex = i;

								if (table.getMenu().getItemCount() > FILTER_MENU_INDEX) { 
									table.getMenu().getItem(FILTER_MENU_INDEX).setEnabled(true);
								}
								
							}
							if (!visible && rect.intersects(clientArea)) {
								visible = true;
							}
						}
						if (!visible)
							return;
						index++;
					}
				}
			}
		});

		return viewer;

	}

	protected void updateTableSorting(String sortColumn, int index) {
		// Every call flips the direction, so a click on any sortable header, the same or another,
		// reverses the current order while switching the sort property. Example: with ascending
		// true, a click on list index 3 with getFirstColumn() 1 sorts descending and marks table
		// column 2 with SWT.DOWN.
		if (getViewer().getContentProvider() instanceof IOrderedContentProvider) {
            log.trace("");
			((IOrderedContentProvider)getViewer().getContentProvider()).setAscending(!((IOrderedContentProvider)getViewer().getContentProvider()).isAscending());
			((IOrderedContentProvider)getViewer().getContentProvider()).setSortProperty(sortColumn);
			getViewer().getTable().setSortColumn(getViewer().getTable().getColumn(index - getFirstColumn()));
			getViewer().getTable().setSortDirection(((IOrderedContentProvider)getViewer().getContentProvider()).isAscending() ? SWT.UP:SWT.DOWN);			
			selectDialogState.setAscendingSortedColumn(((IOrderedContentProvider)getViewer().getContentProvider()).isAscending());
			selectDialogState.setSortedColumnIndex(index);
		}
			
		// The viewer is refreshed even when the content provider cannot sort.
		getViewer().refresh(true);
	}

	@Override
	public void dispose() {

	}

	protected SelectionListener getFilterSelectionListener(
			final FilterRestriction.Condition op, final TableViewer viewer) {
		// Column properties are captured once, after createColumns set them; selectedColumnIndex
		// indexes this array.
		final Object[] properties = viewer.getColumnProperties();
		return new SelectionListener() {

			@SuppressWarnings({ "unchecked", "static-access" })
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Does nothing until a right click has recorded a cell.
				if (selectedColumnName!=null) {
					
					// The dialog is typed by the property's value type, falling back to String
					// when PojoProperties cannot resolve it.
					Class clazz = String.class;
					try {
						clazz = (Class) PojoProperties.value(getPOJOClazz(),
								selectedColumnName).getValueType();
					} catch (Exception e1) {
						log.error(e1.getMessage(), e1);
					}
					DirectoryFilterDialog dialog = new DirectoryFilterDialog(
							viewer.getTable().getShell(), clazz);
					// The dialog opens prefilled with the clicked cell's property, its value and
					// the chosen operator; on OK the edited restriction is added to the shared
					// filter, and setInput reloads the table through the session-wrapped
					// inputChanged.
					FilterRestriction fr = new FilterRestriction(properties[selectedColumnIndex].toString(),
							selectedCellObject, FilterRestriction.LinkCondition.unique, op,
							false);

					dialog.setFilterRestriction(fr);

					int result = dialog.open();
					if (result == Window.OK) {
						getFilter().add(dialog.getFilterRestriction());
						viewer.setInput(getFilter());
					}
					
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}

		};

	}

	protected void createFilterMenu(Menu popup, final Class<P> clazz,
			final TableViewer viewer) {
		// Each call replaces the filter with a new ObvazaFilter; projection properties apply only
		// if setProjectionProperties ran before the viewer was built.
		setFilter(new ObvazaFilter<P>(clazz));
		if (projectionList != null && !projectionList.isEmpty()) {
			getFilter().setProjectionProperties(projectionList);
		}
		MenuItem filterMenuItem = new MenuItem(popup, SWT.CASCADE);
		filterMenuItem.setText("Фильтр");
		// Stays disabled until the right-click handler finds a cell.
		filterMenuItem.setEnabled(false);
		final Menu subMenu = new Menu(viewer.getTable().getShell(),
				SWT.DROP_DOWN);
		filterMenuItem.setMenu(subMenu);

		MenuItem itemName = new MenuItem(subMenu, SWT.PUSH);
		itemName.setText("=");
		itemName.addSelectionListener(getFilterSelectionListener(
				FilterRestriction.Condition.eq, viewer));

		itemName = new MenuItem(subMenu, SWT.PUSH);
		itemName.setText(">");
		itemName.addSelectionListener(getFilterSelectionListener(
				FilterRestriction.Condition.gt, viewer));

		itemName = new MenuItem(subMenu, SWT.PUSH);
		itemName.setText(">=");
		itemName.addSelectionListener(getFilterSelectionListener(
				FilterRestriction.Condition.ge, viewer));

		itemName = new MenuItem(subMenu, SWT.PUSH);
		itemName.setText("<");
		itemName.addSelectionListener(getFilterSelectionListener(
				FilterRestriction.Condition.lt, viewer));

		itemName = new MenuItem(subMenu, SWT.PUSH);
		itemName.setText("<=");
		itemName.addSelectionListener(getFilterSelectionListener(
				FilterRestriction.Condition.le, viewer));

		itemName = new MenuItem(subMenu, SWT.PUSH);
		itemName.setText("!=");
		itemName.addSelectionListener(getFilterSelectionListener(
				FilterRestriction.Condition.ne, viewer));

		new MenuItem(subMenu, SWT.SEPARATOR);

		itemName = new MenuItem(subMenu, SWT.PUSH);
		itemName.setText("Содержится ...");
		itemName.addSelectionListener(getFilterSelectionListener(
				FilterRestriction.Condition.like, viewer));

		itemName = new MenuItem(subMenu, SWT.PUSH);
		itemName.setText("Начинается на ...");
		itemName.addSelectionListener(getFilterSelectionListener(
				FilterRestriction.Condition.like_start, viewer));

		itemName = new MenuItem(subMenu, SWT.PUSH);
		itemName.setText("Заканчивается на ...");
		itemName.addSelectionListener(getFilterSelectionListener(
				FilterRestriction.Condition.like_end, viewer));

		filterMenuItem = new MenuItem(popup, SWT.PUSH);
		filterMenuItem.setText("Очистить фильтр");
		filterMenuItem.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event event) {
				// Resets the filter through clearNotFixed and reloads the table with it as input.
				getFilter().clearNotFixed();

				viewer.setInput(getFilter());

			}
		});
	}

	
	protected void createHideColumnMenuItem(Menu menu,
			final ExtendedColumn extendedColumn, final int index,
			final List<ExtendedColumn> allColumns) {
		MenuItem itemName = new MenuItem(menu, SWT.CHECK);
		final TableColumn column = extendedColumn.getTableViewerColumn()
				.getColumn();
		itemName.setText(column.getText());
		
		// Checked for visible columns. Turning a column on gives it DEFAULT_COLUMN_WIDTH rather
		// than its earlier width; turning it off sets width 0 and blocks resizing, matching how
		// createColumns treats width 0.
		itemName.setSelection(column.getWidth() > 0);
		itemName.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event event) {
				if (itemName.getSelection()) {
					column.setWidth(DEFAULT_COLUMN_WIDTH);
					column.setResizable(true);

				} else {
					column.setWidth(0);
					column.setResizable(false);
				}
			}
		});
	}

	protected void addColumn(String title, 
							String columnProperty,
							String sortProperty,
							Integer width,
							String hideMenuTitle,
							boolean editable,
							CellEditorType cellEditorType,
							String defaultDisplayValue,
							IConverter converter) {
		// The list is created lazily. A non-null property that the resolver rejects for the POJO
		// class is logged and skipped, so no entry exists for it and later entries move up one
		// index; a null property is accepted.
		if (columns == null)columns = new ArrayList<ExtendedColumn>();
		if ((columnProperty != null ) && !LibActivator.getDefault().getActualClassResolver().isValidProperty(getPOJOClazz(), columnProperty)) {
			log.info("skip add column:{}",columnProperty);
		} else {
			ExtendedColumn column = new ExtendedColumn();
			column.setTitle(title);
			column.setColumnProperty(columnProperty);
			column.setSortProperty(sortProperty);
			column.setWidth(width);
			column.setHideMenuTitle(hideMenuTitle);
			column.setEditable(editable);
			column.setCellEditorType(cellEditorType);
			column.setDefaultDisplayValue(defaultDisplayValue);
			if (cellEditorType==CellEditorType.BOOLEAN) {
				column.setImageExtractor(new CheckedImageExtractor());
			}
			if (cellEditorType==CellEditorType.ACTIVE) {
				column.setImageExtractor(new CheckedImageExtractor(true));
			}
			if (cellEditorType==CellEditorType.IMAGE) {
				column.setImageExtractor(new Base64ImageExtractor());
			}
			column.setConverter(converter);
			columns.add(column);	
		}

	}

	/**
	 * The short overloads sort by the column property itself, use the title as hide menu title
	 * unless one is given, and make the column non-editable except through the editable overload.
	 */
	protected void addColumn(String title, String columnProperty, Integer width) {
		
		addColumn(title, columnProperty, columnProperty, width, title, false, null ,null , null);
	}

	/**
	 * @param title Заголовок колонки
	 * @param columnProperty селектор свойства
	 * @param defaultDisplayValue значение по умолчанию для отображения
	 * */
	protected void addColumn(String title, String columnProperty, String defaultDisplayValue) {
		
		// Width 0 makes this column start hidden and non-resizable, with its hide menu item
		// unchecked.
		addColumn(title,columnProperty,columnProperty,0,title,false,null,defaultDisplayValue,null);
	}

	protected void addColumn(String title, String columnProperty, Integer width, IConverter converter) {
		
		addColumn(title, columnProperty, columnProperty, width, title, false, null,null,converter);
		
		
	}
	
	protected void addColumn(String title, String columnProperty, Integer width, CellEditorType cellEditorType) {
		
		addColumn(title,columnProperty,columnProperty,width,title,false,cellEditorType , null , null);
	}

	

	
	protected void addColumn(String title, String columnProperty, Integer width, String hideMenuTitle,CellEditorType cellEditorType) {
		
		addColumn(title,columnProperty,columnProperty,width,hideMenuTitle,false,cellEditorType , null , null);
	}


	protected void addColumn(String title, String columnProperty, Integer width,boolean editable, CellEditorType cellEditorType) {
		
		addColumn(title,columnProperty,columnProperty,width,title,editable,cellEditorType , null , null);
		
	}

	
	protected void addColumn(String title, String columnProperty, Integer width, String hideMenuTitle) {
		
		addColumn(title,columnProperty,columnProperty,width,hideMenuTitle,false,null , null , null);
		
	}

	protected void addColumn(String title, String columnProperty, Integer width, String hideMenuTitle ,IConverter converter) {
		
		addColumn(title, columnProperty, columnProperty, width, hideMenuTitle, false, null ,null , converter);
		
	}

	
	public void setProjectionProperties(List<String> projectionProperties) {
		projectionList = projectionProperties;
	}

	/**
	 * List index of the first shown column; createColumns, createCellEditors and
	 * updateTableSorting all offset by it, so it must be set before the viewer is created.
	 */
	public int getFirstColumn() {
		return firstColumn;
	}

	public void setFirstColumn(int firstColumn) {
		this.firstColumn = firstColumn;
	}

	public List<ExtendedColumn> getColumns() {
		return columns;
	}

	/**
	 * Replaces the definitions; they take effect only if set before createColumns runs.
	 */
	public void setColumns(List<ExtendedColumn> columns) {
		this.columns = columns;
	}

	@Override
	public DirectorySelectDialogState getSelectDialogState() {
		return selectDialogState;
	}

	@Override
	public void setSelectDialogState(DirectorySelectDialogState selectDialogState) {
		this.selectDialogState = selectDialogState;
		// The stored index is a list index, as updateTableSorting records it. The direction is
		// first set to the opposite because updateTableSorting flips it: stored ascending true
		// becomes false, then flips back to true.
		if (selectDialogState.getSortedColumnIndex() != null)
		{
			String sortColumn = columns.get(selectDialogState.getSortedColumnIndex()).getSortProperty();
			
			((IOrderedContentProvider)getViewer().getContentProvider()).setAscending(!selectDialogState.isAscendingSortedColumn());
			
			this.updateTableSorting(sortColumn,selectDialogState.getSortedColumnIndex());	
		}
		
		
	}
	
}
