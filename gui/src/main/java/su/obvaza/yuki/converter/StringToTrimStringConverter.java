/*
 * Trims bound strings and turns blank results into null, so "  ab " gives "ab" and "   " gives
 * null.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StringToTrimStringConverter implements IConverter {
	private final static Logger log = LoggerFactory.getLogger(StringToTrimStringConverter.class);
	
	@Override		public Object getToType() {	return String.class;	}

	@Override		public Object getFromType() {	return String.class;	}

	@Override
	public Object convert(Object fromObject) {
		// Null input throws NullPointerException at trim, and a non-string input fails the cast.
		String result=((String) fromObject).trim();
		result=result.isEmpty() ? null : result;
		log.trace("fromObject={},result={}",fromObject, result);
		return result;
	}
}
