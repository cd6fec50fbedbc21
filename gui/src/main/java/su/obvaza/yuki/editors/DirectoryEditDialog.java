/*
 * Builds a generic edit dialog for one directory record. A subclass supplies the editor panel, and
 * this class adds OK, apply and cancel buttons and sends saves to a DirectoryEditModel.
 * createDialogArea runs first and prepares the panel's model according to DialogMode;
 * createButtonsForButtonBar then wires OK and apply to saveAction. Field validators report through
 * validatorListener into validateMap, and OK and apply stay enabled only while no field is marked
 * invalid. Save failures become dialog error messages, with SQL duplicate-key text matched by a
 * regex.
 */
package su.obvaza.yuki.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.LibActivator;
import ru.ssa.cashadmin.dao.DomainUtils;
import ru.ssa.cashadmin.excep.ExecuteQueryException;

import su.obvaza.artixadmin.connection.ObvazaAdminContextHolder;
import su.obvaza.lazyload.LoadUtils;
import su.obvaza.yuki.directory.GuiActivator;
import su.obvaza.yuki.model.ChangeIdValueException;
import su.obvaza.yuki.model.DuplicateValueException;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.directory.DirectoryEditModel;

public abstract class DirectoryEditDialog<T> extends ParentDialog {
	private static final Logger log = LoggerFactory.getLogger(DirectoryEditDialog.class);

	/**
	 * Stored as widget data on the apply button; it differs from OK_ID and CANCEL_ID, so the
	 * button is told apart from them.
	 */
	private final int APPLY_ID = 0x1E;
	/**
	 * Holds the names of properties whose last validation event was false; a name is removed when
	 * that property reports true, so an empty map means no reporting field is currently invalid.
	 */
	private final Map<String, Boolean> validateMap = new HashMap<String, Boolean>();

	private DialogMode dialogMode;
	private final T model;
	/**
	 * Given to doSave and deepCopyCollection as the state of the record before editing.
	 */
	private final T oldModel;
	/**
	 * Optional id field names forwarded to doSave; the three-argument constructor leaves this
	 * null.
	 */
	private String[] idField;
	/**
	 * Captured by setOldId when the dialog opens, and refreshed after each update so the next
	 * doSave compares against the key just stored.
	 */
	private Object oldId;
	/**
	 * Initial enabled state of OK and apply when the button bar is built; it is false until
	 * setEnabled(true) or the validator listener changes it.
	 */
	private boolean enabledButtons = false;
	private EditorComposite<T> editPanel;
	private Button applayButton;
	private Button okButton;
	private Button cancelButton;
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	private DirectoryEditModel<T> directoryEditModel;
	/**
	 * Read once in createButtonsForButtonBar, so it must be set before the button bar is created.
	 */
	private boolean applayButtonVisisble = true;

	public DialogMode getDialogMode() {
		return dialogMode;
	}

	public PropertyChangeSupport getPropertyChangeSupport() {
		return propertyChangeSupport;
	}

	public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
		propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
	}

	/**
	 * Increments the bar's GridLayout column count so that each new button gets its own column. It
	 * also stores the id as widget data, which lets listeners pass it to buttonPressed. The cast
	 * requires parent to use a GridLayout.
	 */
	private Button createUserButton(Composite parent, int id, String label,
									boolean defaultButton) {
		((GridLayout) parent.getLayout()).numColumns++;
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		button.setFont(JFaceResources.getDialogFont());
		button.setData(id);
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
	 * Subclasses create the editor panel for the model inside parent; createDialogArea calls this
	 * once.
	 */
	protected abstract EditorComposite<T> getEditPanel(Composite parent, T model);

	@Override
	protected Control createDialogArea(Composite parent) {
		editPanel = getEditPanel(parent, model);
		editPanel.setParentDialog(this);
		editPanel.applyRights();
		// From here on the panel's model is used, so initDefault and the id reset act on the
		// object the panel binds.
		T initedModel = editPanel.getModel();
		if (dialogMode == DialogMode.CREATE){
			editPanel.initDefault(initedModel);
		}
		// Binding after initDefault lets the controls show the defaults.
		editPanel.bindValues();
		// UPDATE and READ_ONLY remember the current id so doSave can compare keys. CREATE and COPY
		// set a single-column id to null, so a copy does not carry the source id; a composite id
		// is kept.
		if (dialogMode != DialogMode.CREATE && dialogMode != DialogMode.COPY) {
			setOldId(initedModel);
		} else {
			if(!DomainUtils.isComposite(initedModel.getClass(), DomainUtils.getIdColum(initedModel.getClass()))) {
				DomainUtils.setIdValue(initedModel, null);
			}
			editPanel.switchID();
		}
		editPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Label titleBarSeparator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		titleBarSeparator.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		// Each child panel's controls are disabled one by one; the whole panel is disabled only
		// when there are no child panels.
		if (dialogMode == DialogMode.READ_ONLY) {
			boolean hasChild = false;
			for (EditorComposite<T> panel : editPanel.getChildPanels()) {
				for (Control control : panel.getChildren()) {
					control.setEnabled(false);
				}
				hasChild = true;
			}
			if (!hasChild) {
				editPanel.setEnabled(false);
			}
		}

		return parent;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// OK saves and then closes the dialog; apply saves and keeps the dialog open.
		okButton = createUserButton(parent, IDialogConstants.OK_ID, "ОК", false);
		okButton.setEnabled(enabledButtons);
		okButton.setFocus();
		okButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				saveAction(event, true);
			}
		});
		if (dialogMode == DialogMode.CREATE || dialogMode == DialogMode.COPY) {
			applayButton = createUserButton(parent, APPLY_ID, "Добавить", false);
		} else {
			applayButton = createUserButton(parent, APPLY_ID, "Применить", false);
		}
		applayButton.setEnabled(enabledButtons);
		applayButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				saveAction(event, false);
			}
		});
		applayButton.setVisible(applayButtonVisisble);
		cancelButton = createUserButton(parent, IDialogConstants.CANCEL_ID, "Отмена", false);
		cancelButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				buttonPressed((Integer) event.widget.getData());
			}
		});
		// READ_ONLY hides both save buttons and relabels cancel as a close button.
		if (dialogMode == DialogMode.READ_ONLY) {
			okButton.setVisible(false);
			applayButton.setVisible(false);
			cancelButton.setText("Закрыть");
		}
	}

	/**
	 * Hook run after a successful add or save, before the success message; the base version does
	 * nothing.
	 */
	protected void doAfterSave(T domain, DialogMode dialogMode) {

	}

	/**
	 * Runs before validation and copies collections from oldModel into the edited domain. It
	 * passes false as the flag for UPDATE and true for COPY; CREATE and READ_ONLY leave the domain
	 * untouched.
	 */
	protected void doWithDomain(T domain, DialogMode dialogMode) {
		if (dialogMode == DialogMode.UPDATE) {
			LoadUtils loadUtils = GuiActivator.getDefault().getBeanByClass(LoadUtils.class);
			loadUtils.deepCopyCollection(oldModel, domain, false);
		}else if(dialogMode == DialogMode.COPY) {
			LoadUtils loadUtils = GuiActivator.getDefault().getBeanByClass(LoadUtils.class);
			loadUtils.deepCopyCollection(oldModel, domain,true);
		}
	}

	public DirectoryEditDialog(Shell parentShell, T model, DialogMode dialogMode) {
		this(parentShell, model, dialogMode, null);
	}

	public DirectoryEditDialog(Shell parentShell, T model, DialogMode dialogMode, String... idField) {
		super(parentShell);
		this.dialogMode = dialogMode;
		this.model = model;
		this.idField = idField;
		oldModel = model;
	}

	/**
	 * Takes the panel's current model, merges collections and validates, then adds or saves. After
	 * an add that keeps the dialog open, switchID runs again; after an update, oldId is refreshed
	 * so a second apply compares against the new key. The three known exceptions are shown as
	 * error messages and leave the dialog open. Closing passes the clicked widget's data to
	 * buttonPressed, so event must come from a button made by createUserButton.
	 */
	public void saveAction(SelectionEvent event, boolean closeAfterSave) {
		log.trace("begin save action");
		T domain = editPanel.getActualModel();
		doWithDomain(domain, dialogMode);
		try {
			// getDirectoryEditModel caches its result, so this call and the next one return the
			// same instance.
			if(customValidate(domain, getDirectoryEditModel(domain))){
				DirectoryEditModel<T> directoryModel = getDirectoryEditModel(domain);
				if(dialogMode == DialogMode.CREATE || dialogMode == DialogMode.COPY) {
					directoryModel.doAdd(domain);
					if(!closeAfterSave) {
						editPanel.switchID();
					}
				}else {
					directoryModel.doSave(domain, oldId, getOldModel(), idField);
					setOldId(domain);
				}
				doAfterSave(domain, dialogMode);
				// The error message is cleared so that the information message shows.
				setErrorMessage(null);
				setMessage("Данные успешно сохранены", IMessageProvider.INFORMATION);
				if(closeAfterSave){
					buttonPressed((Integer) event.widget.getData());
				}
			}
		} catch (DuplicateValueException e) {
			log.trace(e.getMessage(), e);
			setErrorMessage("Ошибка. Значение не уникально.");
		} catch (ChangeIdValueException e) {
			log.trace(e.getMessage(), e);
			setErrorMessage(
				String.format(
					"Невозможно сменить первичный ключ с %s на %s, обнаружены зависимости",
					e.getOldId(),
					e.getNewId()
				)
			);
		} catch (ExecuteQueryException e) {
			log.trace(e.getMessage(), e);
			StringBuilder builder = new StringBuilder("Невозможно сохранить. Ошибка: ");
			getL10nErrorMessage(e, builder);
			setErrorMessage(builder.toString());
		}
		log.trace("end save action");
	}
	
	/**
	 * Keys of errorPatterns; the switch in getL10nErrorMessage gives each key its own localized
	 * text.
	 */
	private enum SqlErrorMatcher{
		DUPLICATE_ENTRY_MATCHER
	}
	
	/**
	 * Patterns are applied with matches(), so the whole exception message must fit. For example,
	 * Duplicate entry 'A1' for key 'code' yields group(1) = A1, and that value is quoted in the
	 * user message.
	 */
	private static final Map<SqlErrorMatcher, Pattern> errorPatterns = MapUtils.putAll(
		new HashMap<SqlErrorMatcher, Pattern>(), new Object [][]{{
			SqlErrorMatcher.DUPLICATE_ENTRY_MATCHER,
			Pattern.compile("Duplicate entry '(.+)' for key '(.+)'")
		}}
	);
		
	
	/**
	 * Walks the cause chain. The first throwable whose message fully matches a pattern appends
	 * that pattern's text and stops. If nothing matches down to the root cause, generic
	 * internal-error text is appended. The builder is both changed in place and returned.
	 */
	private StringBuilder getL10nErrorMessage(Throwable throwable, StringBuilder message){
		if(throwable.getMessage() != null){
			for(SqlErrorMatcher matcher : errorPatterns.keySet()){
				Matcher currentMatcher = errorPatterns.get(matcher).matcher(throwable.getMessage());
				if(currentMatcher.matches()){
					switch(matcher){
						case DUPLICATE_ENTRY_MATCHER:
							message.append(" дублирование уникального значения, поле со значением '")
								   .append(currentMatcher.group(1))
								   .append("' уже существет!");
							break;
					};
					return message;
				}	
			}
		}
		// no known pattern in this exception, look deeper in the cause chain
		if(throwable.getCause() != null){
			return getL10nErrorMessage(throwable.getCause(), message);
		}
		return message.append(" внутренняя ошибка. Подробности ошибки можно посмотреть в логе работы приложения");
	}
	 
	/**
	 * Looks up the model for the base class of the domain's runtime class on the first call, then
	 * reuses it. A model set through setDirectoryEditModel wins, because the lookup only runs
	 * while the field is null.
	 */
	protected DirectoryEditModel<T> getDirectoryEditModel(T domain) {
		if  (directoryEditModel == null){
			directoryEditModel =  ModelActivator.getDefault().getModelProvider().getDirectoryModel(getBaseClass(domain.getClass()));
		}
		return directoryEditModel;
	}

    /**
     * Maps a runtime class, possibly a subclass, to its base domain class through the resolver;
     * the unchecked cast assumes the result is T's class.
     */
    private Class<T> getBaseClass(Class<?> clazz) {
        return (Class<T>) LibActivator.getDefault().getActualClassResolver().getBase(clazz);
    }
	/**
	 * Hook that can block a save by returning false; saveAction then skips the save without
	 * showing any message.
	 */
	protected boolean customValidate(T domain, DirectoryEditModel<T> directoryModel){
		return true;
	}

	/**
	 * A composite id is cloned with cloneBean, so later edits to the model's id object do not
	 * change oldId; a simple id is stored as it is. Reflection errors are only logged and leave
	 * oldId unchanged.
	 */
	protected void setOldId(T model) {
		try {
			Class<?> clazz = model.getClass();
			if (DomainUtils.isComposite(clazz, DomainUtils.getIdColum(clazz))) {
				oldId = BeanUtils.cloneBean(DomainUtils.getIdValue(model));
			} else {
				oldId = DomainUtils.getIdValue(model);
			}
		} catch (IllegalAccessException e) {
			log.error(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			log.error(e.getMessage(), e);
		} catch (NoSuchMethodException e) {
			log.error(e.getMessage(), e);
		} catch (InstantiationException e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * The null checks cover validator events that arrive before the button bar exists; the
	 * enabledButtons field keeps the state for when the buttons are created.
	 */
	private void setEnabledButtons(boolean enabledButtons) {
		if (applayButton != null && okButton != null) {
			applayButton.setEnabled(enabledButtons);
			okButton.setEnabled(enabledButtons);
		}
	}

	/**
	 * Only sets the initial state used when the buttons are created; buttons that already exist
	 * are not changed.
	 */
	public void setEnabled(boolean enabledButtons) {
		this.enabledButtons = enabledButtons;
	}

	/**
	 * Example: name reports false and code reports false, so the map holds two entries and the
	 * buttons are disabled. When name then reports true, one entry remains and they stay disabled.
	 * When code reports true, the map is empty and the buttons are enabled. The new value must not
	 * be null.
	 */
	private final PropertyChangeListener validatorListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getNewValue().equals(true)) {
				validateMap.remove(evt.getPropertyName());
			} else {
				validateMap.put(evt.getPropertyName(), false);
			}
			enabledButtons = validateMap.isEmpty();
			setEnabledButtons(enabledButtons);
		}
	};

	public PropertyChangeListener getValidatorListener() {
		return validatorListener;
	}

	/**
	 * COPY has no case here, so its shell text is left unchanged.
	 */
	public void setTitle(String editTitle, String addTitle) {
		switch (dialogMode) {
			case CREATE:
				getShell().setText(addTitle);
				break;
			case UPDATE:
				getShell().setText(editTitle);
				break;
			case READ_ONLY:
				getShell().setText("РЕЖИМ ТОЛЬКО ДЛЯ ПРОСМОТРА");
				break;

		}

	}

	public boolean isCreate() {
		if (dialogMode == DialogMode.CREATE) {
			return true;
		}
		return false;
	}

	/**
	 * In a cash-server context, a record that isGlobal reports gets a warning that replaces the
	 * given text. This applies to UPDATE and COPY; READ_ONLY skips the check.
	 */
	public void setMessage(String editMessage, String addMessage, int type) {
		if (dialogMode == DialogMode.CREATE) {
			super.setMessage(addMessage, type);
		} else {
			String text = editMessage;
			if (ObvazaAdminContextHolder.isCashserver() && dialogMode != DialogMode.READ_ONLY && isGlobal()) {
				type = IMessageProvider.WARNING;
				text = "Запись из глобальной БД. Ее редактирование не окажет эффекта.";
			}
			super.setMessage(text, type);

		}
	}

	/**
	 * Reads the ownerStoreId property of the constructor's model and compares its string form to a
	 * fixed marker. String.valueOf turns null into "null", which does not match. A missing
	 * property or any reflection error is logged and gives false.
	 */
	protected boolean isGlobal() {
		log.info("check global");
		try {
			Object result = PropertyUtils.getProperty(model,"ownerStoreId");
			return StringUtils.equals("$$all$$", String.valueOf(result));
		} catch (IllegalAccessException e) {
			log.error(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			log.error(e.getMessage(), e);
		} catch (NoSuchMethodException e) {
			log.error(e.getMessage(), e);
		}
		return false;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	public T getActualModel() {
		return editPanel.getActualModel();
	}

	public Object getOldId() {
		return oldId;
	}


	public T getOldModel() {
		return oldModel;
	}

	public void setDirectoryEditModel(DirectoryEditModel<T> directoryEditModel) {
		this.directoryEditModel = directoryEditModel;
	}

	public boolean isApplayButtonVisisble() {
		return applayButtonVisisble;
	}

	public void setApplayButtonVisisble(boolean applayButtonVisisble) {
		this.applayButtonVisisble = applayButtonVisisble;
	}
}
