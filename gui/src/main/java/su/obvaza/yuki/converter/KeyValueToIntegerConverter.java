/*
 * Reads the key of a MyKeyValue as an Integer and gives null for a null input.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.directory.MyKeyValue;

public class KeyValueToIntegerConverter implements IConverter { 

    private static final Logger log = LoggerFactory.getLogger(KeyValueToIntegerConverter.class);
    
    @Override
    public Object convert (Object fromObject) {
        Integer result = null;
        if (fromObject != null) {
            // The cast throws ClassCastException when the key is not an Integer, for example a
            // String.
            result =  (Integer)((MyKeyValue)fromObject).getKey();    
        }
        log.trace("fromObject={},result={}", fromObject, result);
        return result;
    }

    @Override
    public Object getFromType () {
        return MyKeyValue.class;
    }

    @Override
    public Object getToType() {
        return Integer.class;
    }

}
