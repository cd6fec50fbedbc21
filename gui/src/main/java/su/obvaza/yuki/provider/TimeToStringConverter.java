/*
 * Formats a Date as time-of-day text through the shared ObvazaFormatter, for use as a column
 * converter.
 */
package su.obvaza.yuki.provider;

import java.util.Date;

import org.eclipse.core.databinding.conversion.IConverter;

import su.obvaza.artixadmin.format.ObvazaFormatter;

public class TimeToStringConverter implements IConverter {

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
		// Any input that is not a Date fails here with ClassCastException.
		return ObvazaFormatter.INSTANCE.timeToString((Date) fromObject);
	}

}
