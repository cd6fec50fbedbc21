/*
 * Turns a java.sql.Date into a plain java.util.Date for Eclipse data binding, logging input and
 * output at trace level; the declared from and to types tell the binding which values it handles.
 */
package su.obvaza.yuki.converter;

import java.sql.Date;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the exact millisecond value. A null input throws NullPointerException instead of returning
 * null.
 */
public class SqlDateToDateConverter implements IConverter {
	private final static Logger log = LoggerFactory.getLogger(SqlDateToDateConverter.class);
	
	@Override
	public Object convert(Object fromObject) {
		// Any object that is not a java.sql.Date fails this cast with ClassCastException.
		Date date =(Date) fromObject;
		// A new object is built so the result is not a java.sql.Date.
		java.util.Date result=new java.util.Date(date.getTime());
		log.trace("fromObject={}, result={}",fromObject,result);
		return result;
	}

	@Override
	public Object getFromType() {
		return Date.class;
	}

	@Override
	public Object getToType() {
		return java.util.Date.class;
	}

}
