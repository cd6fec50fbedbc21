/*
 * Turns a whole count of smallest units back into a decimal by moving the point left by digits
 * places. It undoes BigDecimalToIntegerConverter for the same digits.
 */
package su.obvaza.yuki.converter;

import java.math.BigDecimal;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IntegerToBigDecimalConverter implements IConverter { 

    private static final Logger log = LoggerFactory.getLogger(IntegerToBigDecimalConverter.class);
    
    private int digits;
    
    public IntegerToBigDecimalConverter(int digits) {
    	this.digits = digits;
    }
    
    @Override
    public Object convert (Object fromObject) {
        log.trace("fromObject={}", fromObject);
        // With digits 2, 1234 gives 12.34 and 5 gives 0.05. A null input fails when unboxed.
        return new BigDecimal((Integer)fromObject).movePointLeft(digits);
    }

    @Override
    public Object getFromType () {
        return Integer.class;
    }

    @Override
    public Object getToType() {
        return BigDecimal.class;
    }

}
