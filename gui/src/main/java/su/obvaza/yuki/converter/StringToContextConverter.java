/*
 * Finds the entry in the shared list Directory.kbkeyContext whose key equals the given string and
 * returns that MyKeyValue.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.directory.Directory;
import su.obvaza.yuki.directory.MyKeyValue;

public class StringToContextConverter implements IConverter {

	private final static Logger log = LoggerFactory.getLogger(StringToContextConverter.class);

	@Override
	public Object getFromType() { return String.class; }

	@Override
	public Object getToType() {	return MyKeyValue.class; }

	@Override
	public Object convert(Object fromObject) {
		// Index 0 is the fallback: an unmatched or null string returns the first entry, and an
		// empty list makes get throw IndexOutOfBoundsException.
		int index=0;
		for(MyKeyValue value: Directory.kbkeyContext){
			// An entry with a null key makes this equals call throw NullPointerException.
			if(value.getKey().equals(fromObject)){
				index=Directory.kbkeyContext.indexOf(value);
				break;
			}
		}
		log.trace("fromObject={},result={}", fromObject, Directory.kbkeyContext.get(index));
		return Directory.kbkeyContext.get(index);
	}
}
