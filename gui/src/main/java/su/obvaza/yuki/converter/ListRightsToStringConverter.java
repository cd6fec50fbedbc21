/*
 * Encodes a list of right indices as a five-character flag string, the inverse of
 * StringToListRightsConverter: [0, 2] becomes "10100".
 */
package su.obvaza.yuki.converter;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ListRightsToStringConverter implements IConverter {
	private final static Logger log = LoggerFactory.getLogger(ListRightsToStringConverter.class);

	@Override
	public Object getFromType() {
		return Collection.class;
	}

	@Override
	public Object getToType() {
		return String.class;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object convert(Object fromObject) {
		String result ="00000";
		StringBuffer buf=new StringBuffer(result);
		// Each index sets that position to '1', and duplicates are harmless. Index 5 appends a
		// sixth character, while a larger or negative index throws, as does null input.
		for(Integer right: (List<Integer>) fromObject){
			buf.replace(right,right+1, "1");
		}
		result=buf.toString();
		log.trace("fromObject={},result={}", fromObject, result);
		return result;
	}

}
