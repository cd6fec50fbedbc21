/*
 * Turns a boolean into null or a fixed integer. Without inversion, for default 5, false yields 5
 * and true yields null; with inversion, true yields 5.
 */
package su.obvaza.yuki.binding;

import org.eclipse.core.databinding.conversion.IConverter;

public class ToDefaultIntegerConverter implements IConverter {

	private int defaultValue;
	private boolean inverseCheckBox = false;
	
	public ToDefaultIntegerConverter(int defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	public ToDefaultIntegerConverter(int defaultValue, boolean inverseCheckBox) {
		this(defaultValue);
		this.inverseCheckBox = inverseCheckBox;
	}	
	
	
	
	@Override
	public Object getFromType() {
		return Boolean.class;
	}

	@Override
	public Object getToType() {
		return Integer.class;
	}

	@Override
	public Object convert(Object fromObject) {
		// A null input fails when unboxed.
		boolean returnNull = inverseCheckBox ? !(boolean)fromObject : (boolean)fromObject;
		return returnNull ? null :  defaultValue;
	}		
}
