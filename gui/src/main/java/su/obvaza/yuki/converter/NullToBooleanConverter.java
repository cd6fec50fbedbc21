/*
 * Reports whether the bound value is null as a Boolean, with the polarity chosen once at
 * construction.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NullToBooleanConverter implements IConverter {

	private final static Logger log = LoggerFactory.getLogger(NullToBooleanConverter.class);
	
	/**
	 * When true, null maps to true and any other value to false; when false the mapping is
	 * reversed, so one class serves both tests.
	 */
	private boolean nullIsTrue;

	public NullToBooleanConverter (boolean nullIsTrue) {
		super();
		this.nullIsTrue = nullIsTrue;
	}

	public Object convert(Object fromObject) {
		log.trace("fromObject={}", fromObject);
		if (nullIsTrue) {
			if (fromObject == null)
				return true;
			else
				return false;
		} else {
			if (fromObject != null)
				return true;
			else
				return false;
		}
	}

	public Object getFromType() {
		return Object.class;
	}

	public Object getToType() {
		return Boolean.class;
	}
	

}
