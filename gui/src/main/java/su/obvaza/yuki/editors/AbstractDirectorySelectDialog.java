package su.obvaza.yuki.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.dao.SessionManager;

import su.obvaza.artixadmin.connection.ObvazaAdminContextHolder;
import su.obvaza.cashserver.security.GuiElementController;
import su.obvaza.cashserver.security.SecurityKey;
import su.obvaza.yuki.action.DirectoryAddAction;
import su.obvaza.yuki.action.DirectoryRefreshAction;
import su.obvaza.yuki.action.DirectorySelectEditAction;
import su.obvaza.yuki.action.DirectorySelectRemoveAction;
import su.obvaza.yuki.directory.GuiActivator;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.directory.DirectoryAction;
import su.obvaza.yuki.view.DirectoryViewPanel;

/**
 * Абстрактное диалоговое окно для выбора объектов определенного типа
 * 
 * @param <T> The class representing the object type
 * @param <VIEW> The class used for loading view
 * 
 * @see DirectorySelectDialog
 * @see AbstractDirectoryEditor
 * @see DirectoryViewPanel
 */
public abstract class AbstractDirectorySelectDialog<T,VIEW extends DirectoryViewPanel<T,?>> extends ParentDialog implements PropertyChangeListener {

	/**
	 * Системный журнал для записи различных событий
	 */
	private static final Logger log = LoggerFactory.getLogger(DirectorySelectDialog.class);

	/**
	 * Объект, выбранный в диалоговом окне
	 */
	private T model;
	
	/**
	 * Список выбранных в диалоговом окне объектов
	 */
	private List<T> listModel = new ArrayList<T>();

	/**
	 * Состояние модели диалогового окна
	 */
	private T state;

	/**
	 * Класс объекта, представляемого диалоговым окном
	 */
	protected final Class<T> clazz;

	/**
	 * Состояние таблицы, отображаемое в диалоговом окне
	 */
	private DirectorySelectDialogState selectDialogState;

	/**
	 * Действие, запускаемое при обновлении таблицы
	 */
	@SecurityKey(title = "Обновить")
	protected DirectoryRefreshAction<T> refreshAction;

	/**
	 * Действие для добавления объекта через диалоговое окно
	 */
	@SecurityKey(title = "Добавить")
	protected DirectoryAddAction<T> addAction;

	/**
	 * Действие для редактирования объекта через диалоговое окно
	 */
	@SecurityKey(title = "Редактировать")
	protected DirectorySelectEditAction<T> editAction;

	/**
	 * Действие для удаления объекта, выделенного в таблице
	 */
	@SecurityKey(title = "Удалить")
	protected DirectorySelectRemoveAction<T> removeAction;

	/**
	 * Таблица, отображаемая на диалоговом окне
	 */
	@SecurityKey(title = "Таблица")
	protected VIEW viewPanel;

	/**
	 * Валидатор, проверяющий выделение объекта в таблице
	 */
	private CustomValidateSelection selectionValidator;

	/**
	 * Создает и инициализирует диалоговое окно с объектом по умолчанию
	 * 
	 * @param parentShell Окно, из которого вызывается диалоговое окно
	 * @param model Выбранный объект для диалогового окна
	 * @param clazz Класс объектов, представляемый диалоговым окном
	 * @param selectDialogState Состояние таблицы, отображаемое в диалоговом окне
	 */
	public AbstractDirectorySelectDialog(Shell parentShell, T model, Class<T> clazz, DirectorySelectDialogState selectDialogState) {
		this(parentShell, model, null, clazz, selectDialogState);
	}

	/**
	 * Создает и инициализирует диалоговое окно с переданным состоянием модели
	 * 
	 * @param parentShell Окно
	 * @param model Выбранный объект для диалогового окна
	 * @param state Состояние модели для диалогового окна
	 * @param clazz Класс объекта, представляемый диалоговым окном
	 * @param selectDialogState Состояние таблицы, отображаемое в диалоговом окне, не может быть {@code null}
	 */
	public AbstractDirectorySelectDialog(Shell parentShell, final T model, T state, Class<T> clazz, DirectorySelectDialogState selectDialogState) {
		super(parentShell);
		// RESIZE lets the user enlarge the table; SYSTEM_MODAL asks the platform to block other
		// windows while the dialog is open.
		setShellStyle(SWT.SYSTEM_MODAL | SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
		this.model = model;
		this.state = state;
		this.clazz = clazz;
		// Checked after super(parentShell) and setShellStyle, so those calls still run when this
		// throws.
		if (selectDialogState == null) {
			throw new IllegalArgumentException("selectDialogState can`t be null");
		}
		this.selectDialogState = selectDialogState;
	}

	/**
	 * Создает кнопку в заданной области - {@code parent} с указанными параметрами
	 */
	private Button createUserButton(Composite parent, int id, String label, boolean defaultButton) {
		// increment the number of columns in the button bar
		((GridLayout) parent.getLayout()).numColumns++;
		// The parent layout must be a GridLayout. Each button adds one column, so the bar stays a
		// single row. Unlike Dialog.createButton, this does not route clicks to buttonPressed, and
		// getButton(id) cannot return this button, so its own listener must handle the click.
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		button.setFont(JFaceResources.getDialogFont());
		button.setData(Integer.valueOf(id));
		if (defaultButton) {
			Shell shell = parent.getShell();
			if (shell != null) {
				shell.setDefaultButton(button);
			}
		}
		setButtonLayoutData(button);
		return button;
	}

	/**
	 * Отписывает окно и действия от модели и таблицы и освобождает провайдер содержимого
	 */
	private void dispose() {
		// Undoes the subscriptions made in createDialogArea and makeListener. viewPanel must be
		// non-null, because its viewer is used even when no action exists.
		ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz).removePropertyChangeListener(this);
		if (editAction != null) {
			viewPanel.getViewer().removeSelectionChangedListener(editAction);
		}
		if (removeAction != null) {
			viewPanel.getViewer().removeSelectionChangedListener(removeAction);
		}
		// After this point the table state must already be saved; doOk and cancelPressed read it
		// before closing.
		viewPanel.getViewer().getContentProvider().dispose();
	}

	/**
	 * Проверяет выбранный объект заданным валидатором
	 * 
	 * @return {@code true}, если валидатор не задан или объект прошел проверку, 
	 * иначе, возвращает {@code false}
	 */
	private boolean selectionValid(Object model) {
		if (selectionValidator != null) {
			// Only a validator that returns false rejects. Without a validator everything passes,
			// including null.
			if (!selectionValidator.validate(model)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Подписывает окно на изменения модели справочника, передает таблице состояние 
	 * выбора и применяет права доступа
	 * 
	 * @param parent Родительский элемент
	 * 
	 * @return Возвращает переданный родительский элемент
	 */
	@Override
	protected Control createDialogArea(Composite parent) {

		// Paired with the removal in dispose, which close always calls.
		ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz).addPropertyChangeListener(this);
		if (selectDialogState != null) {
			// viewPanel must already be assigned when this runs.
			viewPanel.setSelectDialogState(selectDialogState);
		}
		applyRights();
		return parent;
	}

	/**
	 * Добавление кнопок в диалоговое окно в области указанного композита
	 * 
	 * @param parent Родительский элемент для добавления кнопок
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		Button okButton = createUserButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		okButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// doOk replaces model with the first element only when validation passes.
				ISelection selection = viewPanel.getViewer().getSelection();
				doOk(selection);
			}
		});
		// Cancel uses the standard button, which goes through buttonPressed to cancelPressed.
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	/**
	 * Сохраняет выбранные объекты и закрывает окно
	 * 
	 * <p>Если множественный выбор отключен, а выбрано не одно значение, показывает ошибку
	 * 
	 * @param selection Выделение в таблице
	 */
	protected void doOk(ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection ss = (IStructuredSelection) selection;
			// An empty selection also fails this check, so single mode needs exactly one element.
			// Multi mode accepts any count, including none.
			if (ss.size() != 1) {
				if (!selectDialogState.isMulti()) {
					setErrorMessage("Необходимо выбрать один элемент");
					return;
				}
			}
			// Only the first element is validated, even when several are selected. In multi mode
			// with nothing selected, the validator receives null.
			if (selectionValid(ss.getFirstElement())) {
				setSingleModel(ss);
				setListModel(ss);
				// The table state is read before okPressed, because closing disposes the viewer's
				// content provider.
				setSelectDialogState(viewPanel.getSelectDialogState());
				okPressed();
			} else {
				// A rejected element closes the dialog as cancelled instead of showing an error.
				cancelPressed();
			}
		} else {
			setErrorMessage("Необходимо выбрать один элемент");
		}
	}

	/**
	 * Инициализация панели инструментов (+, -, refresh и т.д)
	 * 
	 * @param parent Родительский элемент
	 * 
	 * @return Возвращает готовую панель инструментов
	 */
	protected ToolBarManager makeToolBar(Composite parent) {
		refreshAction = new DirectoryRefreshAction<T>(clazz);
		// Dialogs opened by add and edit get this dialog as their parent when they are
		// ParentDialogs.
		addAction = new DirectoryAddAction<T>(clazz) {
			@Override
			protected void doWithDialog(Dialog dialog) {
				if (dialog instanceof ParentDialog) {
					((ParentDialog) dialog).setParentDialog(AbstractDirectorySelectDialog.this);
				}
			}
		};
		// getAddModel returns null by default; a subclass can return a model to pass to addAction.
		Object addModel = getAddModel();
		if (addModel != null) {
			addAction.setModel(addModel);
		}
		editAction = new DirectorySelectEditAction<T>(clazz) {
			@Override
			protected void doWithDialog(Dialog dialog) {
				if (dialog instanceof ParentDialog) {
					((ParentDialog) dialog).setParentDialog(AbstractDirectorySelectDialog.this);
				}
			}
		};
		removeAction = new DirectorySelectRemoveAction<T>(clazz);
		// Edit and remove start disabled and receive selection events only after makeListener
		// runs.
		editAction.setEnabled(false);
		removeAction.setEnabled(false);
		// Array order is toolbar order: refresh, add, edit, remove.
		ToolBarManager toolBarManager = createToolbar(parent, new Action[] { refreshAction, addAction, editAction, removeAction });
		Label titleBarSeparator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		titleBarSeparator.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		return toolBarManager;
	}

	/**
	 * Возвращает модель, используемую при создании нового элемента в таблице
	 * 
	 * @return Заглушка
	 */
	protected Object getAddModel() {
		return null;
	}

	/**
	 * Метод добавления элементов на панель инструментов
	 * 
	 * @param parent Родительский элемент
	 * @param actions Действия, применяемые к данной таблице
	 * 
	 * @return Возвращает готовое содержимое панели инструментов, иначе {@code null} 
	 * (если список действий пуст)
	 */
	protected ToolBarManager createToolbar(Composite parent, Action... actions) {
		// Returns null for a null or empty array, so callers must check the result.
		if (actions != null && actions.length > 0) {
			ToolBar toolbar = new ToolBar(parent, SWT.HORIZONTAL);
			ToolBarManager toolBarManager = new ToolBarManager(toolbar);
			for (Action action : actions) {
				toolBarManager.add(action);
			}
			toolBarManager.update(true);
			return toolBarManager;
		}
		return null;
	}

	/**
	 * Подписывает действия редактирования и удаления на изменение выделения в таблице
	 */
	protected void makeListener() {
		// The actions are null until makeToolBar runs; calling this earlier attaches nothing.
		if (editAction != null) {
			viewPanel.getViewer().addSelectionChangedListener(editAction);
		}
		if (removeAction != null) {
			viewPanel.getViewer().addSelectionChangedListener(removeAction);
		}
	}

	/**
	 * Сохраняет состояние таблицы и закрывает окно
	 */
	@Override
	protected void cancelPressed() {
		// The state is saved before the dialog closes, the same as on OK.
		setSelectDialogState(viewPanel.getSelectDialogState());
		super.cancelPressed();
	}

	/**
	 * Применяет права доступа к элементам окна
	 */
	public void applyRights() {
		log.trace("begin apply rights");
		// Rights are resolved for the concrete subclass, not this abstract class. GuiActivator
		// must already be started.
		GuiActivator.getDefault().getBeanByClass(GuiElementController.class).applyRights(this.getClass(), this);
		log.trace("end apply rights");
	}

	/**
	 * Устанавливает в качестве выбранного объекта первый выделенный в таблице объект
	 */
	public void setSingleModel(IStructuredSelection structuredSelection) {
		// An empty selection gives a null model.
		setModel((T) structuredSelection.getFirstElement());
	}

	/**
	 * Добавляет все выделенные в таблице объекты в новый список выбранных объектов
	 * 
	 * <p>Вызывается при нажатии на кнопку подтверждения выбора
	 * 
	 * @param structuredSelection Выделение в таблице
	 */
	public void setListModel(IStructuredSelection structuredSelection) {
		// A new list each time, so a list returned earlier by getListModel is left unchanged.
		listModel = new ArrayList<T>();
		for (Iterator<?> iter = structuredSelection.iterator(); iter.hasNext();) {
			listModel.add((T) iter.next());
		}
	}

	/**
	 * Отписывает слушателей и закрывает окно
	 * 
	 * @return Возвращает {@code true}, если действие выполнено успешно
	 */
	@Override
	public boolean close() {
		// dispose runs before super.close so the viewer and model are still there to unsubscribe
		// from.
		dispose();
		return super.close();
	}

	/**
	 * Возвращает объект, выделенный в таблице диалогового окна
	 * 
	 * @return Выделенный объект в диалоговом окне
	 */
	public T getModel() {
		return model;
	}

	/**
	 * Устанавливает выделенный объект в таблице диалогового окна
	 * 
	 * @param model Выбранный объект для диалогового окна
	 */
	public void setModel(T model) {
		this.model = model;
	}

	/**
	 * Возвращает список выбранных в диалоговом окне объектов
	 * 
	 * @return Список объектов, выделенных в таблице окна
	 */
	public List<T> getListModel() {
		return listModel;
	}

	/**
	 * Устанавливает список выбранных в диалоговом окне объектов
	 * 
	 * @param listModel Список объектов, выделенных в таблице окна
	 */
	public void setListModel(List<T> listModel) {
		this.listModel = listModel;
	}

	/**
	 * Возвращает состояние объекта
	 * 
	 * @return Состояние модели диалогового окна
	 */
	public T getState() {
		return state;
	}

	/**
	 * Устанавливает состояние объекта
	 * 
	 * @param state Состояние модели диалогового окна
	 */
	public void setState(T state) {
		this.state = state;
	}

	/**
	 * Возвращает состояние диалогового окна
	 * 
	 * @return Возвращает состояние таблицы диалогового окна (одиночный или
	 * множественный выбор и другие параметры таблицы)
	 */
	public DirectorySelectDialogState getSelectDialogState() {
		return selectDialogState;
	}

	/**
	 * Устанавливает на диалоговое окно новое состояние
	 * 
	 * @param selectDialogState Состояние таблицы диалогового окна
	 */
	public void setSelectDialogState(DirectorySelectDialogState selectDialogState) {
		this.selectDialogState = selectDialogState;
	}

	/**
	 * Возвращает валидатор для выделения в таблице диалогового окна
	 * 
	 * @return Валидатор, проверяющий условия таблицы диалогового окна
	 * 
	 * @see CustomValidateSelection
	 */
	public CustomValidateSelection getSelectionValidator() {
		return selectionValidator;
	}

	/**
	 * Задает новый валидатор для выделения в таблице диалогового окна
	 * 
	 * @param selectionValidator Валидатор, проверяющий условия таблицы диалогового окна
	 */
	public void setSelectionValidator(CustomValidateSelection selectionValidator) {
		this.selectionValidator = selectionValidator;
	}

	/**
	 * Возвращает таблицу, используемую в диалоговом окне
	 * 
	 * @return Таблица на диалоговом окне
	 */
	public VIEW getViewPanel() {
		return viewPanel;
	}

	/**
	 * Устанавливает новую таблицу в диалоговом окне
	 * 
	 * @param viewPanel Таблица на диалоговом окне
	 */
	public void setViewPanel(VIEW viewPanel) {
		this.viewPanel = viewPanel;
	}

	/**
	 * Вызывается при удалении объекта из модели справочника
	 * 
	 * @param evt Информация об изменении свойства объекта
	 */
	protected void doRemove(PropertyChangeEvent evt) {
	};

	/**
	 * Вызывается при обновлении модели справочника
	 */
	protected void doRefresh() {
	};

	/**
	 * Вызывается при каскадном обновлении модели справочника
	 */
	protected void doRefreshCascade() {
	};

	/**
	 * Вызывается при изменении идентификатора объекта
	 * 
	 * @param evt Параметр, используемый в обновлении
	 */
	protected void doChangeId(PropertyChangeEvent evt) {
	};

	/**
	 * Вызывается при изменении объекта
	 * 
	 * @param evt Параметр, используемый в обновлении
	 */
	protected void doUpdate(PropertyChangeEvent evt) {
	};

	/**
	 * Вызывается при добавлении объекта в модель справочника
	 * 
	 * @param evt Параметр, используемый для обновления
	 */
	protected void doAdd(PropertyChangeEvent evt) {
	};

	/**
	 * Обрабатывает изменение модели справочника: в потоке интерфейса с текущим 
	 * идентификатором подключения вызывает метод, соответствующий виду изменения
	 */
	public final void propertyChange(final PropertyChangeEvent evt) {
		// This method is final; subclasses react through the do* hooks, which run on the UI
		// thread. asyncExec returns at once, so the session is closed before the handler runs.
		SessionManager.openSession(clazz);
		// Read on the notifying thread and set again inside the runnable, so the handler sees the
		// same connection id on the UI thread.
		final String connectionId = ObvazaAdminContextHolder.getConnectionId();
		Display.getDefault().asyncExec(new Runnable() {
			
			public void run() {
				ObvazaAdminContextHolder.setConnectionId(connectionId);
				// Property names other than these six DirectoryAction values are ignored.
				if (DirectoryAction.UPDATE.toString().equals(evt.getPropertyName())) {
					doUpdate(evt);
				} else if (DirectoryAction.CHANGE_ID.toString().equals(evt.getPropertyName())) {
					doChangeId(evt);
				} else if (DirectoryAction.ADD.toString().equals(evt.getPropertyName())) {
					doAdd(evt);
				} else if (DirectoryAction.REMOVE.toString().equals(evt.getPropertyName())) {
					doRemove(evt);
				} else if (DirectoryAction.REFRESH.toString().equals(evt.getPropertyName())) {
					doRefresh();
				} else if (DirectoryAction.CASCADE_REFRESH.toString().equals(evt.getPropertyName())) {
					doRefreshCascade();
				}
			}
		});
		SessionManager.closeSession(clazz);
	}

	/**
	 * Устанавливает на диалоговое окно название
	 * 
	 * @param newTitle Название, отображаемое в шапке диалогового окна
	 */
	public void setTitle(String newTitle) {
		// getShell returns null until the dialog has been created, so this must be called after
		// that.
		this.getShell().setText(newTitle);
	}

	/**
	 * Возвращает действие обновления таблицы
	 * 
	 * @return Действие обновления таблицы
	 */
	public DirectoryRefreshAction<T> getRefreshAction() {
		return refreshAction;
	}

	/**
	 * Устанавливает действие обновления таблицы
	 * 
	 * @param refreshAction Действие обновления таблицы
	 */
	public void setRefreshAction(DirectoryRefreshAction<T> refreshAction) {
		this.refreshAction = refreshAction;
	}

	/**
	 * Возвращает действие удаления объекта
	 * 
	 * @return Возвращает действие, инициализированное для удаления
	 */
	public DirectorySelectRemoveAction<T> getRemoveAction() {
		return removeAction;
	}

	/**
	 * Устанавливает действие удаления объекта
	 * 
	 * @param removeAction Действие удаления объекта
	 */
	public void setRemoveAction(DirectorySelectRemoveAction<T> removeAction) {
		this.removeAction = removeAction;
	}

	/**
	 * Возвращает действие добавления объекта
	 * 
	 * @return Действие добавления нового объекта в таблицу
	 */
	public DirectoryAddAction<T> getAddAction() {
		return addAction;
	}

	/**
	 * Устанавливает действие добавления объекта
	 * 
	 * @param addAction Действие добавления нового объекта в таблицу
	 */
	public void setAddAction(DirectoryAddAction<T> addAction) {
		this.addAction = addAction;
	}

	/**
	 * Возвращает действие редактирования объекта, выделенного в таблице
	 * 
	 * @return Действие, вызывающее диалоговое окно редактирования 
	 * выделенного объекта
	 * 
	 * @see DirectorySelectEditAction
	 */
	public DirectorySelectEditAction<T> getEditAction() {
		return editAction;
	}

	/**
	 * Устанавливает действие редактирования объекта, выделенного 
	 * в таблице
	 * 
	 * @param editAction Действие, назначенное на кнопку редактирования
	 * 
	 * @see DirectorySelectEditAction
	 */
	public void setEditAction(DirectorySelectEditAction<T> editAction) {
		this.editAction = editAction;
	}
}
