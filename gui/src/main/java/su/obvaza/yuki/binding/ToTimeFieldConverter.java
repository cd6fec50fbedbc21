/*
 * Turns a boolean into either null or the moment shown in an SWT DateTime widget, with
 * inverseCheckBox flipping which boolean gives null.
 */
package su.obvaza.yuki.binding;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.swt.widgets.DateTime;

public class ToTimeFieldConverter implements IConverter {

	private final DateTime dateTime;
	private boolean inverseCheckBox = false;
	
	public ToTimeFieldConverter (DateTime dateTime) {
		this.dateTime = dateTime;
	}
	
	public ToTimeFieldConverter(DateTime dateTime, boolean inverseCheckBox) {
		this(dateTime);
		this.inverseCheckBox = inverseCheckBox;
	}	
		
	
	
	@Override
	public Object getFromType() {
		return Boolean.class;
	}

	@Override
	public Object getToType() {
		return Date.class;
	}

	@Override
	public Object convert(Object fromObject) {
		// Without inversion, true gives null and false reads the widget; with it, the reverse. A
		// null input fails on unboxing.
		boolean returnNull = inverseCheckBox ? !(boolean)fromObject : (boolean)fromObject;		
		return returnNull ? null :  dateTimeToDate();
	}		
	
	/**
	 * Fields not set here, milliseconds among them, keep the values from Calendar.getInstance,
	 * which is the current time. A disposed widget gives null.
	 */
	private Date dateTimeToDate() {
		Date result = null;
		if (!dateTime.isDisposed()) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, dateTime.getYear());
			// SWT months run 0 to 11, matching Calendar.MONTH.
			cal.set(Calendar.MONTH, dateTime.getMonth());
			cal.set(Calendar.DATE, dateTime.getDay());
			cal.set(Calendar.HOUR_OF_DAY, dateTime.getHours());
			cal.set(Calendar.MINUTE, dateTime.getMinutes());
			cal.set(Calendar.SECOND, dateTime.getSeconds());
			result = cal.getTime();
		}
		return result;
	}
}
