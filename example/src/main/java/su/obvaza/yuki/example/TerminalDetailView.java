/*
 * Read-only card for the terminal currently selected in the workbench. The panel binds each text
 * field and the check box to a detail value of its master observable, with target-to-model updates
 * turned off, so nothing in the widgets flows back into the terminal. selectionChanged passes
 * terminals to show, and createPartControl calls it once so the card is filled from the selection
 * already present when the view opens.
 */
package su.obvaza.yuki.example;

import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;

import su.obvaza.yuki.converter.BigDecimalToStringConverter;
import su.obvaza.yuki.directory.Directory;
import su.obvaza.yuki.editors.CommonEditorComposite;
import su.obvaza.yuki.provider.DateTimeToStringConverter;
import su.obvaza.yuki.provider.DirectoryListConverter;
import su.obvaza.yuki.view.DetailView;

/**
 * Карточка терминала, выбранного в виде терминалов или в дереве
 */
public class TerminalDetailView extends DetailView<Terminal> {
	public static final String ID = "su.obvaza.yuki.example.TerminalDetailView";

	/**
	 * Поля терминала только для чтения
	 */
	public static class TerminalDetailPanel extends CommonEditorComposite<Terminal> {
		/**
		 * Each field shows the Terminal property bound to it in bindValues.
		 */
		private final Text id, name, mode, group, price, created;
		private final Button active;

		public TerminalDetailPanel(Composite parent) {
			// No model at construction; show supplies the terminal later.
			super(parent, SWT.NONE, Terminal.class, null);
			setLayout(new GridLayout(2, false));
			id = field("Код");
			name = field("Наименование");
			mode = field("Режим");
			group = field("Группа");
			price = field("Цена");
			created = field("Создан");
			// The empty label takes the left column of the two-column grid, so the check box lines
			// up with the text fields on the right.
			new Label(this, SWT.NONE);
			active = new Button(this, SWT.CHECK);
			active.setText("Активен");
			// Disabled so the box only displays the flag and can't be clicked.
			active.setEnabled(false);
		}

		private Text field(String label) {
			new Label(this, SWT.NONE).setText(label);
			Text text = new Text(this, SWT.BORDER | SWT.READ_ONLY);
			text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			return text;
		}

		@Override
		public void bindValues() {
			bind(id, "id", null);
			bind(name, "name", null);
			// The converter turns the mode code into the matching entry of molStartModes for
			// display.
			bind(mode, "mode", new DirectoryListConverter(Directory.molStartModes));
			// Nested path: shows the name of the terminal's group.
			bind(group, "group.name", null);
			bind(price, "price", new BigDecimalToStringConverter());
			bind(created, "created", new DateTimeToStringConverter());
			// Same one-way scheme as the text fields, using the button's selection state.
			getBindingContext().bindValue(WidgetProperties.selection().observe(active), getDetailValue("active"),
					new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
		}

		private void bind(Text text, String property, IConverter converter) {
			// Target to model is POLICY_NEVER. Model to target uses the default strategy when
			// converter is null, and otherwise a strategy with that converter, for example price
			// BigDecimal to text.
			getBindingContext().bindValue(WidgetProperties.text(SWT.NONE).observe(text), getDetailValue(property),
					new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER),
					converter == null ? null : new UpdateValueStrategy().setConverter(converter));
		}

		/**
		 * Показывает терминал, не записывая в него значения полей (updateBind записал бы)
		 */
		public void show(Terminal terminal) {
			// Both the panel's model and the master value switch to the terminal; the bound fields
			// read through the master value, whose details were requested in bindValues.
			setModel(terminal);
			getMasterValue().setValue(terminal);
		}
	}

	@Override
	protected CommonEditorComposite<Terminal> createViewPanel(Composite parent) {
		return new TerminalDetailPanel(parent);
	}

	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		// Passes a null part, which selectionChanged ignores.
		selectionChanged(null, getSite().getPage().getSelection());
	}

	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// Acts only when the first selected element is a Terminal. Empty or other selections leave
		// the last terminal on the card.
		if (selection instanceof IStructuredSelection
				&& ((IStructuredSelection) selection).getFirstElement() instanceof Terminal) {
			((TerminalDetailPanel) composite).show((Terminal) ((IStructuredSelection) selection).getFirstElement());
		}
	}
}
