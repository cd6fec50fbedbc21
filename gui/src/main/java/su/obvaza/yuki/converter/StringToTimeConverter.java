/*
 * Parses a string into a Date by handing it to the shared ObvazaFormatter instance, so the
 * accepted format and the behavior on failure are set there.
 */
package su.obvaza.yuki.converter;

import java.util.Date;

import org.eclipse.core.databinding.conversion.IConverter;

import su.obvaza.artixadmin.format.ObvazaFormatter;

public class StringToTimeConverter implements IConverter{
	@Override		public Object getFromType() {	return String.class;	}

	@Override		public Object getToType() {	return Date.class;	}

	@Override
	public Object convert(Object fromObject) {
		return ObvazaFormatter.INSTANCE.stringToTime((String) fromObject);
	}

}
