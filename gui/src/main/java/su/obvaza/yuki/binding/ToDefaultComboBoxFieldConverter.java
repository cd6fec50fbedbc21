/*
 * Turns a boolean into null or the key of the item selected in a ComboViewer. It falls back to a
 * default when no MyKeyValue is selected.
 */
package su.obvaza.yuki.binding;

import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;

import su.obvaza.yuki.directory.MyKeyValue;

public class ToDefaultComboBoxFieldConverter implements IConverter {

	private ComboViewer comboBox;
	/**
	 * Reported by getToType and also picks the fallback: "" for String.class, Integer 1 for
	 * anything else.
	 */
	private Object typeClass = Integer.class;
	private boolean inverseCheckBox = false;
	
	public ToDefaultComboBoxFieldConverter(ComboViewer comboBox) {
		this.comboBox = comboBox;
	}
	
	public ToDefaultComboBoxFieldConverter(ComboViewer comboBox, boolean inverseCheckBox, Object typeClass) {
		this(comboBox);
		this.inverseCheckBox = inverseCheckBox;
		this.typeClass = typeClass;
	}	
	
	
	@Override
	public Object getFromType() {
		return Boolean.class;
	}

	@Override
	public Object getToType() {
		return typeClass;
	}

	@Override
	public Object convert(Object fromObject) {
		boolean returnNull = inverseCheckBox ? !(boolean)fromObject : (boolean)fromObject;
		// The selection is read even when the result will be null. An empty selection has a null
		// first element, which fails instanceof and takes the fallback. Example: String.class, no
		// inversion, input false, nothing selected gives "".
		Object rawSelection = ((IStructuredSelection)comboBox.getSelection()).getFirstElement();
		MyKeyValue selection = rawSelection instanceof MyKeyValue ? (MyKeyValue)rawSelection : null;
		return 
				returnNull ? 
						null 
					: 
						selection == null ? 
								typeClass == String.class ? "" : Integer.valueOf(1)
							: selection.getKey();
	}		
}
