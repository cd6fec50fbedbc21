/*
 * Turns the incoming integer into its decimal text through toString, so 42 becomes "42". A null
 * input throws rather than giving empty text.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IntegerToStringConverter implements IConverter {

    private static final Logger log = LoggerFactory.getLogger(IntegerToStringConverter.class);
    
    @Override
    public Object convert (Object fromObject) {
        log.trace("fromObject={}", fromObject);
        return fromObject.toString();
    }

    @Override
    public Object getFromType () {
        return Integer.class;
    }

    @Override
    public Object getToType() {
        return String.class;
    }

}
