/*
 * Wraps a java.util.Date as a java.sql.Time with the same millisecond count. The date part stays
 * inside the value even though Time prints only the clock time. A null input fails at getTime.
 */
package su.obvaza.yuki.converter;

import java.sql.Time;
import java.util.Date;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateToSqlTimeConverter implements IConverter {  
    
    private static final Logger log = LoggerFactory.getLogger(DateToSqlTimeConverter.class);

    @Override
    public Object convert (Object fromObject) {
        Date date = (Date)fromObject;
        Time result = new Time(date.getTime());
        log.trace("fromObject={}, result={}", fromObject, result);
        return result;
    }

    @Override
    public Object getFromType () {
        return Date.class;
    }

    @Override
    public Object getToType() {
        return Time.class;
    }
}
