/*
 * Integer-to-String converter that looks up a label for each integer key in the given map.
 */
package su.obvaza.yuki.provider;

import java.util.Map;

import org.eclipse.core.databinding.conversion.IConverter;

public class DirectoryMapConverter implements IConverter {

	private Map<Integer, String> map;

	@Override
	public Object getFromType() {
		return Integer.class;
	}

	@Override
	public Object getToType() {
		return String.class;
	}

	public DirectoryMapConverter(Map<Integer, String> map) {
		this.map = map;
	}

	@Override
	public Object convert(Object fromObject) {
		// A key with no entry converts to null instead of throwing.
		return map.get(fromObject);
	}

}
