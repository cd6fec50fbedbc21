/*
 * Maps an integer to true only when it is strictly greater than a threshold, 0 by default, and to
 * false otherwise.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IntegerToBooleanConverter implements IConverter {

    private static final Logger log = LoggerFactory.getLogger(IntegerToBooleanConverter.class);    
    
    private int value;
    
    public IntegerToBooleanConverter(int value) {
        this.value = value;
    }
    
    public IntegerToBooleanConverter() {
    	value = 0;
    }
    
    @Override
    public Object convert (Object fromObject) {
        log.trace("fromObject={}", fromObject);
        // With threshold 0, 1 gives true while 0 and -2 give false. A null input fails when
        // unboxed.
        if ((int)fromObject > value ) {
        	return true;
        }
        else {
        	return false;
        }
    }

    @Override
    public Object getFromType () {
        return Integer.class;
    }

    @Override
    public Object getToType() {
        return Boolean.class;
    }

}
