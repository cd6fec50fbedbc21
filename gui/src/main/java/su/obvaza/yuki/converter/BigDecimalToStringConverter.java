/*
 * Turns a BigDecimal into text without exponent notation, so 1E+3 becomes "1000", and null becomes
 * "".
 */
package su.obvaza.yuki.converter;

import java.math.BigDecimal;

import org.eclipse.core.databinding.conversion.IConverter;

public class BigDecimalToStringConverter implements IConverter {

    @Override
    public Object convert (Object bigDecimal) {
        if (bigDecimal == null) {
            return "";
        }
        return ((BigDecimal)bigDecimal).toPlainString();
    }

    @Override
    public Object getFromType() {
        return BigDecimal.class;
    }

    @Override
    public Object getToType() {
        return String.class;
    }

}
