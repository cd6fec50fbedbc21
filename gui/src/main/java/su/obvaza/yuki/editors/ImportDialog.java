/*
 * Reads an XML file of domain objects in the constructor and groups them by the type keys of
 * Directory.exportClasesMap. createDialogArea offers one ticked check box for each type present in
 * the file. okPressed writes every object of each ticked type, one at a time, through that type's
 * directory model with doUpdate. Reading happens before the dialog opens, so an unreadable file
 * shows up only as an empty list of types.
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

import ru.ssa.cashadmin.domain.DomainCollections;
import ru.ssa.cashadmin.domain.utils.JaxbUtil;
import ru.ssa.cashadmin.excep.ExecuteQueryException;

import su.obvaza.yuki.directory.Directory;
import su.obvaza.yuki.directory.GuiActivator;
import su.obvaza.yuki.model.ModelActivator;

public class ImportDialog extends TitleAreaDialog {
	private static final Logger log = LoggerFactory.getLogger(ImportDialog.class);

	private Map<String, Class> classesMap;
	/**
	 * Contains only keys that have at least one object; each list keeps the order of the file.
	 */
	private Map<String, List<Object>> objectsMap = new HashMap<String, List<Object>>();
	private Map<String, Button> importButtons = new HashMap<String, Button>();

	public ImportDialog(String xmlFileName) {
		super(Display.getCurrent().getActiveShell());
		classesMap = Directory.exportClasesMap;
		// A null file name leaves objectsMap empty, so the dialog offers nothing to load.
		if (xmlFileName != null) {
			try {

				GuiActivator.getDefault().setLoadCursor(true);

				DomainCollections domainCollections = JaxbUtil.INSTANCE.importFromXml(xmlFileName);
				if (!domainCollections.getDomainCollection().isEmpty()) {
					for (Object object : domainCollections.getDomainCollection().toArray()) {
						for (String key : classesMap.keySet()) {
							// Exact class match, so an object whose class is a subclass of a
							// mapped class, or is not mapped at all, is dropped. The break gives
							// the object to the first matching key in HashMap order.
							if (object.getClass() == classesMap.get(key)) {
								List<Object> tmpList;
								// Fetches or creates the list for this key; putting it back is
								// harmless when the list already existed.
								if (objectsMap.containsKey(key)) {
									tmpList = objectsMap.get(key);
								} else {
									tmpList = new ArrayList<Object>();
								}
								tmpList.add(object);
								objectsMap.put(key, tmpList);
								break;
							}
						}
					}
				}

			} catch (Exception e) {
				// The failure is only logged; the dialog still opens with the groups collected
				// before the error.
				log.error(e.getMessage(), e);
			} finally {
				GuiActivator.getDefault().setLoadCursor(false);
			}
		}
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText("Загрузка из файла");
		setMessage("Выберите объекты для загрузки", IMessageProvider.INFORMATION);
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(container);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(container);


		Group group = new Group( container, SWT.SHADOW_ETCHED_IN );
		group.setText("Загружаемые объекты");
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(group);
		GridDataFactory.fillDefaults().align(SWT.FILL, SWT.TOP).grab(true, false).applyTo(group);
		group.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		// Boxes are built from objectsMap, so types missing from the file are not offered.
		List<String> sortedKeys = new ArrayList<String>(objectsMap.keySet());
		Collections.sort(sortedKeys);

		for (String key : sortedKeys){
			Button button = new Button( group, SWT.CHECK );
			button.setText(key);
			button.setSelection(true);

			importButtons.put(key, button);
		}

		Composite container1 = new Composite(container, SWT.NONE);
		GridLayoutFactory.swtDefaults().applyTo(container1);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(container1);


		Button selectAll = new Button(container1, SWT.NONE);
		selectAll.setText("Выделить все");
		selectAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				setSelectImportButtons(true);
			}
		});

		Button deselectAll = new Button(container1, SWT.NONE);
		deselectAll.setText("Убрать выделение");
		deselectAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				setSelectImportButtons(false);
			}
		});

		return area;
	}

	private void setSelectImportButtons(boolean selected) {
		for (String key : importButtons.keySet()) {
			importButtons.get(key).setSelection(selected);
		}
	}

	/**
	 * Saves each object separately. An ExecuteQueryException is logged and the loop continues, so
	 * some objects may be saved while others are not. Other exceptions propagate and skip
	 * super.okPressed.
	 */
	@SuppressWarnings("unchecked")
	private void importObjects(Class cl, List<Object> objects) {
		for (Object object : objects) {
			try {
				ModelActivator.getDefault().getModelProvider().getDirectoryModel(cl).doUpdate(object);
			} catch (ExecuteQueryException e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	@Override
	protected void okPressed() {
		// Every button key came from objectsMap, so objectsMap.get never returns null here.
		for (String key : importButtons.keySet()) {
			if (importButtons.get(key).getSelection()) {
				importObjects(classesMap.get(key), objectsMap.get(key));
			}
		}
		// The dialog closes as OK even when some saves failed and were only logged.
		super.okPressed();
	}

	protected boolean isResizable() {
		return true;
	}
}
