/*
 * Formats a Long holding epoch milliseconds as timestamp text, through a Date and the shared
 * ObvazaFormatter.
 */
package su.obvaza.yuki.provider;

import java.util.Date;

import org.eclipse.core.databinding.conversion.IConverter;

import su.obvaza.artixadmin.format.ObvazaFormatter;

public class TimestampToDateConverter implements IConverter {

	@Override
	public Object getFromType() {
		return Long.class;
	}

	@Override
	public Object getToType() {
		return String.class;
	}

	@Override
	public Object convert(Object fromObject) {
		// Unboxing a null input throws NullPointerException, and an input that is not a Long
		// throws ClassCastException.
		return ObvazaFormatter.INSTANCE.timestampToString(new Date((Long) fromObject));
	}

}
