/*
 * Maps true to a chosen integer, 1 unless another is given, and false to 0. With new
 * BooleanToIntegerConverter(3), true gives 3. A null input fails when unboxed.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BooleanToIntegerConverter implements IConverter {

    private static final Logger log = LoggerFactory.getLogger(BooleanToIntegerConverter.class);    
    
    private int value;
    
    public BooleanToIntegerConverter() {
    	value = 1;
    }
    
    public BooleanToIntegerConverter(int intValue) {
        value = intValue;
    }
    
    @Override
    public Object convert (Object fromObject) {
        log.trace("fromObject={}", fromObject);
        return ((boolean)fromObject) ? value : 0;
    }

    @Override
    public Object getFromType () {
        return Boolean.class;
    }

    @Override
    public Object getToType() {
        return Integer.class;
    }

}
