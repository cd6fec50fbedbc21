/*
 * Turns a decimal amount into a whole count of its smallest units by moving the decimal point
 * right by digits places.
 */
package su.obvaza.yuki.converter;

import java.math.BigDecimal;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BigDecimalToIntegerConverter implements IConverter {

    private static final Logger log = LoggerFactory.getLogger(BigDecimalToIntegerConverter.class);
    private int digits;
    
    public BigDecimalToIntegerConverter (int digits) {
    	this.digits = digits;
    }
    
    @Override
    public Object convert (Object fromObject) {
        // With digits 2, 12.34 gives 1234 and 12.345 also gives 1234, since intValue drops the
        // fraction. Results beyond int range keep only the low 32 bits, and a null input fails.
        Integer result = ((BigDecimal)fromObject).movePointRight(digits).intValue();
        log.trace("fromObject={},result={}", fromObject, result);
        return result;
    }

    @Override
    public Object getFromType () {
        return BigDecimal.class;
    }

    @Override
    public Object getToType() {
        return Integer.class;
    }
}
