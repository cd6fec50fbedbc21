/*
 * Turns a java.sql.Time into a plain java.util.Date holding the same millisecond value.
 */
package su.obvaza.yuki.converter;

import java.sql.Time;
import java.util.Date;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlTimeToDateConverter implements IConverter {
	private final static Logger log = LoggerFactory.getLogger(SqlTimeToDateConverter.class);
	
	@Override
	public Object convert(Object fromObject) {
		// Null input throws NullPointerException at getTime, and any other type fails the cast.
		Time time =(Time) fromObject;
		Date result=new Date(time.getTime());
		log.trace("fromObject={}, result={}",fromObject,result);
		return result;
	}

	@Override
	public Object getFromType() {
		return Time.class;
	}

	@Override
	public Object getToType() {
		return Date.class;
	}

}
