/*
 * Cell modifier for in-place editing of objects of type clazz in a column viewer. canModify finds
 * the column by property name and asks whether it is editable. getValue reads the property by
 * reflection. modify writes the new value, then saves it through the directory model for clazz.
 */
package su.obvaza.yuki.provider;

import java.util.List;

import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.Item;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.excep.ExecuteQueryException;

import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.view.ExtendedColumn;

public class DirectoryCellModifier implements ICellModifier {

	private final static Logger log = LoggerFactory.getLogger(DirectoryCellModifier.class);

	private ColumnViewer viewer;

	private Class clazz;

	private List<ExtendedColumn> columns;

	/**
	 * The columns list must hold a column for every property the viewer asks about.
	 */
	public DirectoryCellModifier(Class clazz, ColumnViewer viewer, List<ExtendedColumn> columns) {
		this.viewer = viewer;
		this.clazz = clazz;
		this.columns = columns;
	}

	@Override
	public boolean canModify(Object element, String property) {
		log.trace("property={}", property);
		// The lookup uses equality with a new ExtendedColumn built from the property name; if
		// nothing matches, indexOf returns -1 and get throws.
		return columns.get(columns.indexOf(new ExtendedColumn(property))).isEditable();
	}

	@Override
	public Object getValue(Object element, String property) {
		if (element == null || property == null) {
			return null;
		}
		Object obj = PojoProperties.value(property).getValue(element);
		// A null Boolean property is returned as false, so the editor receives false rather than
		// null.
		if (PojoProperties.value(clazz, property).getValueType().equals(Boolean.class) && obj == null) {
			obj = false;
		}
		return obj;
	}

	@Override
	public void modify(Object element, String property, Object value) {

		if (element != null) {
			// JFace passes the table or tree Item here, not the model object; the model object is
			// the Item's data.
			Object obj = ((Item) element).getData();
			// The object is changed in memory before the model update. If the update throws, the
			// old value is put back and the user is told.
			Object oldValue = PojoProperties.value(property).getValue(obj);
			PojoProperties.value(property).setValue(obj, value);
			try {
				// Only ExecuteQueryException is caught here; any other exception leaves the new
				// value in memory.
				ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz).doUpdate(obj);
			} catch (ExecuteQueryException e) {
				log.error(e.getMessage(), e);
				PojoProperties.value(property).setValue(obj, oldValue);
				MessageDialog.openError(viewer.getControl().getShell(), "Ошибка", "Не удалось сохранить изменение: " + e.getMessage());
			}
		}

	}

}
