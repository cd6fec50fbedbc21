/*
 * Turns a boolean into either null or the fixed text "00:00:00", with inverseCheckBox choosing
 * which boolean yields null; getToType reports String.
 */
package su.obvaza.yuki.binding;

import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.swt.widgets.DateTime;

public class ToCurrentDateTimeFieldConverterAsString implements IConverter {

	private final DateTime dateTime;
	private boolean inverseCheckBox = false;
	
	public ToCurrentDateTimeFieldConverterAsString (DateTime dateTime) {
		this.dateTime = dateTime;
	}
	
	public ToCurrentDateTimeFieldConverterAsString(DateTime dateTime, boolean inverseCheckBox) {
		this(dateTime);
		this.inverseCheckBox = inverseCheckBox;
	}	
		
	
	
	@Override
	public Object getFromType() {
		return Boolean.class;
	}

	@Override
	public Object getToType() {
		return String.class;
	}

	@Override
	public Object convert(Object fromObject) {
		// Without inversion, true gives null and false gives the text; with inversion, the
		// reverse. A null input fails when unboxed.
		boolean returnNull = inverseCheckBox ? !(boolean)fromObject : (boolean)fromObject;		
		return returnNull ? null :  dateTimeToDate();
	}		
	
	private String dateTimeToDate() {
		return "00:00:00";
	}
}
