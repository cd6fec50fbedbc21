/*
 * Data-binding converter from Date to String that formats through
 * ObvazaFormatter.INSTANCE.timestampToString, whereas DateToStringConverter uses dateToString.
 */
package su.obvaza.yuki.provider;

import java.util.Date;

import org.eclipse.core.databinding.conversion.IConverter;

import su.obvaza.artixadmin.format.ObvazaFormatter;

public class DateTimeToStringConverter implements IConverter {

	@Override
	public Object getFromType() {
		return Date.class;
	}

	@Override
	public Object getToType() {
		return String.class;
	}
	
	@Override
	public Object convert(Object fromObject) {
		// An input that is not a Date throws ClassCastException.
		return ObvazaFormatter.INSTANCE.timestampToString((Date) fromObject);
	}

}
