package su.obvaza.yuki.converter;

import java.util.Date;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BooleanToNullConverter implements IConverter {
 
    private static final Logger log = LoggerFactory.getLogger(BooleanToNullConverter.class);

    @Override
    public Object convert (Object fromObject) {
        log.trace("fromObject={}", fromObject);
        // False gives the current date and true becomes null. A null input fails on unboxing.
        return !(boolean)fromObject ? new Date() : null;
    }

    @Override
    public Object getFromType () {
        return Boolean.class;
    }

    @Override
    public Object getToType() {
        return Date.class;
    }
          
}
