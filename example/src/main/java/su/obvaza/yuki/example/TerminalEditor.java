/*
 * Dialog for creating and editing a terminal. The base DirectoryEditDialog gets a Panel whose
 * annotated widgets are tied to terminal properties by BindingKey id. The panel also holds a table
 * of the terminal's keys. The add, select, edit and remove actions are given the panel, which is a
 * PropertyChangeListener, and propertyChange applies each event named after a DirectoryAction to
 * the terminal's own key list before refreshing the table. The group is chosen through a
 * DirectoryChoiceSelectionAdapter on the group property, and idSpinner is shared with the group
 * and key editors.
 */
package su.obvaza.yuki.example;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.function.Function;

import org.eclipse.core.databinding.Binding;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;

import su.obvaza.cashserver.security.SecurityKey;
import su.obvaza.widgets.DateTimeWithEmpyBox;
import su.obvaza.widgets.TextWithClearButton;
import su.obvaza.yuki.action.TableViewerAddAction;
import su.obvaza.yuki.action.TableViewerEditAction;
import su.obvaza.yuki.action.TableViewerRemoveAction;
import su.obvaza.yuki.action.TableViewerSelectAction;
import su.obvaza.yuki.binding.BindingKey;
import su.obvaza.yuki.binding.BindingType;
import su.obvaza.yuki.directory.Directory;
import su.obvaza.yuki.directory.DirectoryLabelProvider;
import su.obvaza.yuki.editors.DialogMode;
import su.obvaza.yuki.editors.DirectoryChoiceSelectionAdapter;
import su.obvaza.yuki.editors.DirectoryEditDialog;
import su.obvaza.yuki.editors.EditorComposite;
import su.obvaza.yuki.model.directory.DirectoryAction;

/**
 * Редактор терминала: поля всех видов привязки, выбор группы и таблица клавиш
 */
public class TerminalEditor extends DirectoryEditDialog<Terminal> {

	/**
	 * Поле кода записи: Spinner, так как модель дает следующий код числом; без предела 100
	 */
	static Spinner idSpinner(Composite parent) {
		Spinner spinner = new Spinner(parent, SWT.BORDER);
		// The minimum stays at SWT's default of 0.
		spinner.setMaximum(Integer.MAX_VALUE);
		return spinner;
	}

	/**
	 * Поля терминала; слушает модель-заглушку таблицы клавиш и правит по ее событиям список клавиш.
	 * Строка находится по самому объекту таблицы, который действие отдало диалогу: у новых клавиш коды
	 * совпадают, у скопированных пусты
	 */
	static class Panel extends EditorComposite<Terminal> implements PropertyChangeListener {
		@BindingKey(id = "id", autoChanged = true)
		private final Spinner id;
		@BindingKey(id = "name")
		private final Text name;
		@BindingKey(id = "mode", bindingType = BindingType.DIRECTORY_LIST_INTEGER)
		private final ComboViewer mode;
		@BindingKey(id = "active")
		private final Button active;
		@BindingKey(id = "price", bindingType = BindingType.PRICE)
		private final FormattedText price;
		@BindingKey(id = "created")
		private final DateTimeWithEmpyBox created;
		@BindingKey(id = "group", subField = "name")
		private final TextWithClearButton group;
		/**
		 * Not annotated: the table is fed by setInput and propertyChange, not by a binding.
		 */
		private final TableViewer keys;
		@SecurityKey(title = "Добавить")
		private final TableViewerAddAction<TerminalKey> addKey;
		@SecurityKey(title = "Редактировать")
		private final TableViewerEditAction<TerminalKey> editKey;
		@SecurityKey(title = "Удалить")
		private final TableViewerRemoveAction<TerminalKey> removeKey;
		private final TableViewerSelectAction<TerminalKey> selectKey;

		Panel(Composite parent, Terminal model) {
			super(parent, SWT.NONE, Terminal.class, model);
			setLayout(new GridLayout(2, false));
			label("Код");
			id = idSpinner(this);
			label("Наименование");
			name = new Text(this, SWT.BORDER);
			name.setLayoutData(fill());
			label("Режим");
			mode = new ComboViewer(this, SWT.READ_ONLY);
			mode.setContentProvider(ArrayContentProvider.getInstance());
			mode.setLabelProvider(new DirectoryLabelProvider());
			// Uses the same molStartModes list that the detail card's converter reads, so both
			// show the same names.
			mode.setInput(Directory.molStartModes);
			label("Активен");
			active = new Button(this, SWT.CHECK);
			label("Цена");
			price = new FormattedText(this, SWT.BORDER);
			price.getControl().setLayoutData(fill());
			label("Создан");
			created = new DateTimeWithEmpyBox(this, SWT.NONE);
			label("Группа");
			Composite row = new Composite(this, SWT.NONE);
			row.setLayout(new GridLayout(2, false));
			row.setLayoutData(fill());
			group = new TextWithClearButton(row, SWT.NONE);
			group.setLayoutData(fill());
			// One adapter serves the select button, and through getShowDetailAdapter it also
			// serves the Просмотр button; both work on the model's group property.
			DirectoryChoiceSelectionAdapter<TerminalGroup> choice = new DirectoryChoiceSelectionAdapter<TerminalGroup>(
					getShell(), group.getSelectButtonControl(), getModel(), "group", TerminalGroup.class);
			group.getSelectButtonControl().addSelectionListener(choice);
			Button detail = new Button(row, SWT.PUSH);
			detail.setText("Просмотр");
			detail.addSelectionListener(choice.getShowDetailAdapter());

			label("Клавиши");
			ToolBarManager toolBar = new ToolBarManager(new ToolBar(this, SWT.FLAT));
			keys = new TableViewer(this, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
			keys.getTable().setHeaderVisible(true);
			// Spans both grid columns under the label and toolbar, with a height hint of 100
			// pixels.
			GridData table = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
			table.heightHint = 100;
			keys.getTable().setLayoutData(table);
			// A key with a null id, such as a copied one, shows the text null here.
			column("Код", 60, key -> String.valueOf(key.getId()));
			column("Клавиша", 160, TerminalKey::getCode);
			keys.setContentProvider(ArrayContentProvider.getInstance());
			// The input is the terminal's own list, not a copy, so the list changes made in
			// propertyChange appear after refresh.
			keys.setInput(getModel().getKeys());
			addKey = new TableViewerAddAction<TerminalKey>(TerminalKey.class, this);
			// The add action receives an empty TerminalKey as its model.
			addKey.setModel(new TerminalKey());
			selectKey = new TableViewerSelectAction<TerminalKey>(TerminalKey.class, this);
			selectKey.setToolTipText("Выбрать клавишу из справочника");
			editKey = new TableViewerEditAction<TerminalKey>(TerminalKey.class, this);
			removeKey = new TableViewerRemoveAction<TerminalKey>(TerminalKey.class, this);
			// Правка и удаление ждут выбора строки
			editKey.setEnabled(false);
			removeKey.setEnabled(false);
			keys.addSelectionChangedListener(editKey);
			keys.addSelectionChangedListener(removeKey);
			toolBar.add(addKey);
			toolBar.add(selectKey);
			toolBar.add(editKey);
			toolBar.add(removeKey);
			// Builds the toolbar items once all four actions are in the manager.
			toolBar.update(true);
		}

		private static GridData fill() {
			return new GridData(SWT.FILL, SWT.CENTER, true, false);
		}

		private void label(String text) {
			new Label(this, SWT.NONE).setText(text);
		}

		private void column(String title, int width, Function<TerminalKey, String> text) {
			TableViewerColumn column = new TableViewerColumn(keys, SWT.NONE);
			column.getColumn().setText(title);
			column.getColumn().setWidth(width);
			column.setLabelProvider(new ColumnLabelProvider() {
				@Override
				public String getText(Object element) {
					// The cast depends on the input holding only TerminalKey objects.
					return text.apply((TerminalKey) element);
				}
			});
		}

		@Override
		public void bindValues() {
			// After the default binding, each binding is validated once right away.
			initDefaulBinding();
			// Обязательные поля проверяются сразу при открытии, а не только после правки
			for (Binding binding : getBindingContext().getBindings()) {
				binding.validateTargetToModel();
			}
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Works on the same list the table shows.
			List<TerminalKey> list = getModel().getKeys();
			TerminalKey key = (TerminalKey) evt.getNewValue();
			if (DirectoryAction.ADD.toString().equals(evt.getPropertyName())) {
				list.add(key);
			} else if (DirectoryAction.UPDATE.toString().equals(evt.getPropertyName())) {
				// The old value is the object the action gave the dialog, and the new value is its
				// edited form. Editing row 0 "F1" (id 11) to "F5", rowOf finds the old object at 0
				// and set replaces it.
				list.set(rowOf(list, evt.getOldValue()), key);
			} else if (DirectoryAction.REMOVE.toString().equals(evt.getPropertyName())) {
				// rowOf returns an int, so this is the remove-by-index overload, not
				// remove(Object).
				list.remove(rowOf(list, key));
			}
			// Refreshes after every event, including property names that changed nothing.
			keys.refresh();
		}

		/**
		 * Номер строки самого объекта; после «Применить» в строке уже его правка - тогда по коду
		 */
		private static int rowOf(List<TerminalKey> list, Object key) {
			// Identity comes first because new keys can share an id and copied keys have null ids;
			// equals would hit the wrong row or none.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) == key) {
					return i;
				}
			}
			// Falls back to equals, which compares ids; the result is -1 if no key matches.
			return list.indexOf(key);
		}
	}

	public TerminalEditor(Shell parentShell, Terminal model, DialogMode dialogMode) {
		super(parentShell, model, dialogMode);
	}

	@Override
	protected EditorComposite<Terminal> getEditPanel(Composite parent, Terminal model) {
		// The base dialog calls this to build its editing panel for the given terminal.
		return new Panel(parent, model);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Control area = super.createDialogArea(parent);
		// Passes the ordinary title and the title for a new terminal.
		setTitle("Терминал", "Новый терминал");
		return area;
	}
}
