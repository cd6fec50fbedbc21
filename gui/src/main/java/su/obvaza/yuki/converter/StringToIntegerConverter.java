/*
 * Parses a decimal string to an Integer for binding.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StringToIntegerConverter implements IConverter{
	private final static Logger log = LoggerFactory.getLogger(StringToIntegerConverter.class);
	
	@Override		public Object getFromType() {	return String.class;	}

	@Override		public Object getToType() {	return Integer.class;	}

	@Override
	public Object convert(Object fromObject) {
		log.trace("fromObject={}",fromObject);
		// Empty, null or non-numeric text, including text with surrounding spaces, throws
		// NumberFormatException. A leading sign is accepted, so "-7" gives -7.
		return Integer.parseInt((String) fromObject);
	}
}
