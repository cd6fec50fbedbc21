/*
 * Converts any Number to BigDecimal for binding, returning BigDecimal input unchanged and null for
 * null or non-number input.
 */
package su.obvaza.yuki.converter;

import java.math.BigDecimal;

import org.eclipse.core.databinding.conversion.IConverter;

public class NumberToBigDecimalConverter implements IConverter {

	@Override
	public Object convert(Object fromObject) {
		if (fromObject instanceof BigDecimal) {
			return fromObject;
		}
		if (fromObject instanceof Number) {
			Number n = (Number) fromObject;
			// Going through toString keeps the decimal text, so Double 0.1 becomes 0.1, not its
			// binary expansion. NaN or infinity makes the constructor throw NumberFormatException.
			return new BigDecimal(n.toString());
		}
		return null;
	}

	@Override
	public Object getFromType() {
		return Number.class;
	}

	@Override
	public Object getToType() {
		return BigDecimal.class;
	}

}
