/*
 * Data-binding converter from Boolean to String that passes the value and the maleFirst flag to
 * ObvazaFormatter.INSTANCE.toSex.
 */
package su.obvaza.yuki.provider;

import org.eclipse.core.databinding.conversion.IConverter;

import su.obvaza.artixadmin.format.ObvazaFormatter;

public class BooleanToSexConverter implements IConverter {

	private boolean maleFirst = true;

	/**
	 * The no-argument constructor keeps the default of true.
	 */
	public BooleanToSexConverter() {
		this.maleFirst = true;
	}
	
	public BooleanToSexConverter(boolean maleFirst) {
		this.maleFirst = maleFirst;
	}

	@Override
	public Object getFromType() {
		return Boolean.class;
	}

	@Override
	public Object getToType() {
		return String.class;
	}

	@Override
	public Object convert(Object fromObject) {
		// A null input passes the cast, but an input that is not a Boolean throws
		// ClassCastException.
		return ObvazaFormatter.INSTANCE.toSex((Boolean) fromObject, maleFirst);
	}

}
