/*
 * Maps an integer to true only when it equals a fixed value, 0 by default, and to false otherwise.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IntegerToBooleanExactConverter implements IConverter {

    private static final Logger log = LoggerFactory.getLogger(IntegerToBooleanExactConverter.class);    
    
    private int value;
    
    public IntegerToBooleanExactConverter(int value) {
        this.value = value;
    }
    
    public IntegerToBooleanExactConverter() {
    	value = 0;
    }
    
    @Override
    public Object convert (Object fromObject) {
        log.trace("fromObject={}", fromObject);
        // With value 2, only 2 gives true and 1 or 3 give false. The input is unboxed for the
        // comparison, so null fails.
        if ((int)fromObject == value ) {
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
