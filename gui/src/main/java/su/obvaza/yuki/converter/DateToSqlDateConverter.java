/*
 * Wraps a java.util.Date as a java.sql.Date with the same millisecond count. The time of day is
 * carried over rather than cut to midnight. A null input fails at getTime.
 */
package su.obvaza.yuki.converter;

import java.util.Date;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateToSqlDateConverter implements IConverter {

    private static final Logger log = LoggerFactory.getLogger(DateToSqlDateConverter.class);
    
    @Override
    public Object convert (Object fromObject) {
        Date date = (Date)fromObject;
        java.sql.Date result = new java.sql.Date(date.getTime());
        log.trace("fromObject={}, result={}", fromObject, result);
        return result;
    }

    @Override
    public Object getFromType () {
        return Date.class;
    }

    @Override
    public Object getToType() {
        return java.sql.Date.class;
    }

}
