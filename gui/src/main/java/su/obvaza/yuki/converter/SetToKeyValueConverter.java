/*
 * Turns a set into a MyKeyValue whose first constructor argument is the elements joined with
 * commas and whose second is null, e.g. {1, 2} gives "1,2" in the set's iteration order.
 */
package su.obvaza.yuki.converter;

import java.util.Collection;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.directory.MyKeyValue;

public class SetToKeyValueConverter implements IConverter {
	private final static Logger log = LoggerFactory.getLogger(SetToKeyValueConverter.class);
	
	@Override
	public Object convert(Object fromObject) {
		MyKeyValue result;
		if(fromObject==null){
			// Null input yields an empty string rather than null, so the result always carries
			// text.
			result=new MyKeyValue("", null);
		}else{
			// StringUtils.join writes null elements as empty strings, and an input that is not a
			// Collection makes the cast throw.
			result=new MyKeyValue(StringUtils.join((Collection<?>) fromObject, ","),null);
		}
		
		log.trace("fromObject={},result={}", fromObject, result);
		return result;
	}

	@Override
	public Object getFromType() {
		return Set.class;
	}

	@Override
	public Object getToType() {
		return MyKeyValue.class;
	}
}
