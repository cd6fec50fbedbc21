/*
 * Turns a validation IStatus into its message text. It gives null when noTextOutput is set or the
 * input is not an IStatus, null included.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.core.runtime.IStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IStatusToStringConverter implements IConverter {

    private static final Logger log = LoggerFactory.getLogger(IStatusToStringConverter.class);	
    /**
     * Boxed and package-visible; if null is passed to the constructor, convert fails when it
     * unboxes the flag.
     */
    Boolean noTextOutput = false;
    
    public IStatusToStringConverter(){    	
    }
    
    public IStatusToStringConverter(Boolean noTextOutput) {
    	this.noTextOutput = noTextOutput;
    }
    
    @Override
    public Object convert (Object fromObject) {
    	// The flag is checked first, so with noTextOutput true even a real status yields null.
    	if (!noTextOutput && (fromObject instanceof IStatus)) {
            IStatus status = (IStatus)fromObject;
            log.trace("fromObject={},result={}", fromObject, status.getMessage());
            return status.getMessage();
    	}
    	return null;
    }

    @Override
    public Object getFromType() {
        return IStatus.class;
    }

    @Override
    public Object getToType() {
        return String.class;
    }
}
