/*
 * Wraps a Boolean as the first argument of a new MyKeyValue with a null second argument, the
 * reverse of KeyValueToSexConverter. The input is not checked, so null or a non-Boolean value is
 * wrapped as given.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.directory.MyKeyValue;

public class SexToKeyValueConverter implements IConverter {
	private final static Logger log = LoggerFactory.getLogger(SexToKeyValueConverter.class);
	
	@Override
	public Object convert(Object fromObject) {
		MyKeyValue result = new MyKeyValue(fromObject, null);
		log.trace("fromObject={},result={}", fromObject, result);
		return result;
	}

	@Override
	public Object getFromType() {
		return Boolean.class;
	}

	@Override
	public Object getToType() {
		return MyKeyValue.class;
	}
}
