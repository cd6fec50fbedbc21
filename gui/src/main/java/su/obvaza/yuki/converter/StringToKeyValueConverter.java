/*
 * Wraps the input string as the first argument of a new MyKeyValue with a null second argument,
 * without checking it, so null is wrapped too.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.directory.MyKeyValue;

public class StringToKeyValueConverter implements IConverter {
	private final static Logger log = LoggerFactory.getLogger(StringToKeyValueConverter.class);
	
	@Override	public Object  convert(Object  fromObject) {
		MyKeyValue result  = new MyKeyValue(fromObject, null);
		log.trace("fromObject={},result={}", fromObject, result);
		return result;
	}

	@Override	public Object  getFromType() { return String.class; }

	@Override	public Object  getToType() {	return MyKeyValue.class; }
}
