/*
 * Maps a MyKeyValue binding value back to a Boolean by reading its key, the reverse of
 * SexToKeyValueConverter, which stores the Boolean as the first MyKeyValue argument.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.directory.MyKeyValue;

public class KeyValueToSexConverter implements IConverter {
	private final static Logger log = LoggerFactory.getLogger(KeyValueToSexConverter.class);
	
	@Override
	public Object convert(Object fromObject) {
		Boolean result=null;
		// A null object or a null key yields null, while a key that is not a Boolean makes the
		// cast throw ClassCastException.
		if(fromObject!=null && ((MyKeyValue)fromObject).getKey()!=null){
			result=(Boolean) ((MyKeyValue) fromObject).getKey();
		}
		log.trace("fromObject={},result={}",fromObject,result);
		return result;
	}

	@Override
	public Object getFromType() {
		return MyKeyValue.class;
	}

	@Override
	public Object getToType() {
		return Boolean.class;
	}

}
