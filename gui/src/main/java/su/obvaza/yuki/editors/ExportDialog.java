/*
 * Lets the user choose which exportable directory types to save and writes them to a single XML
 * file. The types and their classes come from Directory.exportClasesMap. createDialogArea shows
 * one check box per key, all ticked. okPressed asks for a file, gathers the full list from each
 * ticked type's directory model, wraps the result in DomainCollections and writes it with
 * JaxbUtil. okPressed depends on exportButtons, which is filled only by createDialogArea.
 */
package su.obvaza.yuki.editors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.dao.SessionManager;
import ru.ssa.cashadmin.domain.Card;
import ru.ssa.cashadmin.domain.DomainCollections;
import ru.ssa.cashadmin.domain.Menu;
import ru.ssa.cashadmin.domain.utils.JaxbUtil;

import su.obvaza.yuki.directory.Directory;
import su.obvaza.yuki.directory.GuiActivator;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.view.XMLFileDialog;

public class ExportDialog extends TitleAreaDialog {
	private static final Logger log = LoggerFactory.getLogger(ExportDialog.class);

	/**
	 * This is the shared map itself, not a copy; its keys are the labels shown, and its values are
	 * the classes used to look up directory models.
	 */
	private Map<String, Class> classesMap;
	private Map<String, Button> exportButtons = new HashMap<String, Button>();

	public ExportDialog() {
		super(Display.getCurrent().getActiveShell());	
		classesMap = Directory.exportClasesMap;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText("Сохранить");
		setMessage("Выберите объекты для сохранения", IMessageProvider.INFORMATION);
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		// Two columns: the check box group on the left and the select/deselect buttons on the
		// right.
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(container);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(container);


		Group group = new Group( container, SWT.SHADOW_ETCHED_IN );
		group.setText("Сохраняемые объекты");
		// Check boxes flow two per row, so five types take three rows.
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(group);
		GridDataFactory.fillDefaults().align(SWT.FILL, SWT.TOP).grab(true, false).applyTo(group);
		group.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		// A sorted copy of the keys, so the boxes appear in String order regardless of HashMap
		// order.
		List<String> sortedKeys = new ArrayList<String>(classesMap.keySet());
		Collections.sort(sortedKeys);

		for (String key : sortedKeys){
			Button button = new Button( group, SWT.CHECK );
			button.setText(key);
			button.setSelection(true);

			exportButtons.put(key, button);
		}

		Composite container1 = new Composite(container, SWT.NONE);
		GridLayoutFactory.swtDefaults().applyTo(container1);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(container1);


		Button selectAll = new Button(container1, SWT.NONE);
		selectAll.setText("Выделить все");
		selectAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				setSelectExportButtons(true);
			}
		});

		Button deselectAll = new Button(container1, SWT.NONE);
		deselectAll.setText("Убрать выделение");
		deselectAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				setSelectExportButtons(false);
			}
		});

		return area;
	}

	/**
	 * Only changes the boxes; nothing is exported until OK is pressed.
	 */
	private void setSelectExportButtons(boolean selected) {
		for (String key : exportButtons.keySet()) {
			exportButtons.get(key).setSelection(selected);
		}
	}

	@Override
	protected void okPressed() {
		// Cancelling the file dialog returns null. In that case nothing is exported, but the
		// dialog still closes as OK. A failed export keeps the dialog open with the error.
		String xmlFileName = new XMLFileDialog(SWT.SAVE).open();
		if (xmlFileName != null) {
			try {
				// Both sessions are opened before any list is read and are closed in the finally
				// block, on success and failure alike.
				SessionManager.openSession(Menu.class);
				SessionManager.openSession(Card.class);
				GuiActivator.getDefault().setLoadCursor(true);
				List<Object> collection = new ArrayList<Object>();
				// Lists are appended in the HashMap order of the buttons, not in on-screen order;
				// when no box is ticked, an empty collection is still written.
				for (String key : exportButtons.keySet()) {
					if (exportButtons.get(key).getSelection()) {
						collection.addAll(ModelActivator.getDefault().getModelProvider()
								.getDirectoryModel(classesMap.get(key)).getList());
					}
				}
				DomainCollections domainCollections = new DomainCollections(collection);
				JaxbUtil.INSTANCE.exportToXML(xmlFileName, domainCollections);
			} catch (Exception e) {
				log.error(e.getMessage(), e);
				setErrorMessage("Не удалось сохранить данные в файл: \"" + xmlFileName + "\".");
				return;
			} finally {
				// Also runs on the early return after an error, so the cursor is restored and both
				// sessions are closed.
				GuiActivator.getDefault().setLoadCursor(false);
				SessionManager.closeSession(Menu.class);
				SessionManager.closeSession(Card.class);
			}
		}
		super.okPressed();
	}

	protected boolean isResizable() {
		return true;
	}
}
