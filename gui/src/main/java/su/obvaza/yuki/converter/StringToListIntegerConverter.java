/*
 * Collects every ASCII digit character of a string as a separate Integer, in order, skipping all
 * other characters.
 */
package su.obvaza.yuki.converter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StringToListIntegerConverter implements IConverter {
	private final static Logger log = LoggerFactory.getLogger(StringToListIntegerConverter.class);
	
	@Override public Object getFromType() {	return String.class;	}

	@Override public Object getToType() {	return Collection.class;	}

	@Override
	public Object convert(Object fromObject) {
		List<Integer> result = new ArrayList<Integer>();
		// Null or non-string input gives an empty list rather than null.
		if (fromObject instanceof String) {
			for (int i = 0; i < ((String) fromObject).length(); i++) {
				// Each digit counts alone, so "1a23" gives [1, 2, 3], not 1 and 23, and repeated
				// digits are kept.
				if (((String) fromObject).charAt(i) >= '0' && ((String) fromObject).charAt(i) <= '9') {
					result.add(Integer.valueOf(String.valueOf(((String) fromObject).charAt(i))));
				}
			}
		}
		log.trace("fromObject={},result={}", fromObject, result);
		return result;
	}
}
