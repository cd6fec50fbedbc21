/*
 * Turns a MyKeyValue into the text of its key for data binding, declaring MyKeyValue as source and
 * String as target type, and logging each conversion at trace level.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.directory.MyKeyValue;

public class ContextToStringConverter implements IConverter {

    private static final Logger log = LoggerFactory.getLogger(ContextToStringConverter.class);
    
    @Override
    public Object getFromType() {
        return MyKeyValue.class;
    }

    @Override
    public Object getToType() {
        return String.class;
    }

    /**
     * Any non-null input that is not a MyKeyValue throws ClassCastException at the cast.
     */
    @Override
    public Object convert (Object fromObject) {
        String result = null;
        if (fromObject != null) {
            // String.valueOf turns a null key into the text "null". A null input stays null.
            result =  String.valueOf(((MyKeyValue)fromObject).getKey());    
        }
        log.trace("fromObject={},result={}", fromObject, result);
        return result;
    }

}
