/*
 * Wraps the incoming value in a new MyKeyValue, passed as the first constructor argument with null
 * as the second. The input goes in without any check or conversion.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.directory.MyKeyValue;

public class IntegerToKeyValueConverter implements IConverter { 

    private static final Logger log = LoggerFactory.getLogger(IntegerToKeyValueConverter.class);
    
    @Override
    public Object convert (Object fromObject) {
        MyKeyValue result = new MyKeyValue(fromObject, null);
        log.trace("fromObject={},result={}", fromObject, result);
        return result;
    }

    @Override
    public Object getFromType () {
        return Integer.class;
    }

    @Override
    public Object getToType() {
        return MyKeyValue.class;
    }

}
