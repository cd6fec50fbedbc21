/*
 * Turns a MyKeyValue into a mutable set of strings by splitting its key on commas. A null item,
 * null key or empty key gives an empty set.
 */
package su.obvaza.yuki.converter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.directory.MyKeyValue;

public class KeyValueToSetConverter implements IConverter { 

    private static final Logger log = LoggerFactory.getLogger(KeyValueToSetConverter.class);
    
    @Override
    public Object convert (Object fromObject) {
        Set<String> result = new HashSet<String>();
        if (fromObject != null) {
            // key holds a comma-separated list of values
            String key = ObjectUtils.toString(((MyKeyValue)fromObject).getKey(), null);
            if (StringUtils.isNotEmpty(key)) {
            	result = new HashSet<String>();
            	// Parts are not trimmed and duplicates merge: "1,2,2" gives {"1","2"}, and "1, 2"
            	// keeps " 2". split drops trailing empty parts, but ",1" still adds "".
            	result.addAll(Arrays.asList(key.split(",")));
            }
        }
        log.trace("fromObject={},result={}", fromObject, result);
        return result;
    }

    @Override
    public Object getFromType () {
        return MyKeyValue.class;
    }

    @Override
    public Object getToType() {
        return Set.class;
    }

}
