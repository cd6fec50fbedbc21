/*
 * Turns a MyKeyValue into the string form of its key for data binding, logging each conversion at
 * trace level.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.directory.MyKeyValue;

public class KeyValueToStringConverter implements IConverter {
	private final static Logger log = LoggerFactory.getLogger(KeyValueToStringConverter.class);
	
	@Override
	public Object convert(Object fromObject) {
		String result = null;
		// Null input stays null rather than becoming text, and any object that is not a MyKeyValue
		// makes the cast throw ClassCastException.
		if (fromObject != null) {
			result = String.valueOf(((MyKeyValue) fromObject).getKey());
		}
		log.trace("fromObject={},result={}", fromObject, result);
		return result;
	}

	@Override
	public Object getFromType() {
		return MyKeyValue.class;
	}

	@Override
	public Object getToType() {
		return String.class;
	}

}
