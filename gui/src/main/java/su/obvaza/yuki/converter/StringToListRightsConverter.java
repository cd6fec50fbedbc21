/*
 * Lists the positions of '1' characters in a flag string, the inverse of
 * ListRightsToStringConverter: "10100" gives [0, 2].
 */
package su.obvaza.yuki.converter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StringToListRightsConverter implements IConverter {
	private final static Logger log = LoggerFactory.getLogger(StringToListRightsConverter.class);

	@Override
	public Object getFromType() {
		return String.class;
	}

	@Override
	public Object getToType() {
		return Collection.class;
	}

	@Override
	public Object convert(Object fromObject) {
		List<Integer> result = new ArrayList<Integer>();
		// Null or non-string input gives an empty list. Characters other than '1' are skipped, and
		// the string length is not checked against any fixed width.
		if (fromObject instanceof String) {
			for (int i = 0; i < ((String) fromObject).length(); i++) {
				if (((String) fromObject).charAt(i) == '1')
					result.add(i);
			}
		}
		log.trace("fromObject={},result={}", fromObject, result);
		return result;
	}
}
