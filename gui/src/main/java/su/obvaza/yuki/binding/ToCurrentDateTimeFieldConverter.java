/*
 * Turns a boolean into either null or the date and time an SWT DateTime widget currently shows.
 * inverseCheckBox flips which boolean gives null.
 */
package su.obvaza.yuki.binding;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.swt.widgets.DateTime;

public class ToCurrentDateTimeFieldConverter implements IConverter {

	private final DateTime dateTime;
	private boolean inverseCheckBox = false;
	
	public ToCurrentDateTimeFieldConverter (DateTime dateTime) {
		this.dateTime = dateTime;
	}
	
	public ToCurrentDateTimeFieldConverter(DateTime dateTime, boolean inverseCheckBox) {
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
	 * Calendar.getInstance starts at the present moment and only the fields below are overwritten,
	 * so milliseconds stay those of the call. A disposed widget yields null.
	 */
	private Date dateTimeToDate() {
		Date result = null;
		if (!dateTime.isDisposed()) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, dateTime.getYear());
			// SWT's getMonth is zero-based like Calendar.MONTH, so no shift is needed.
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
