/*
 * Turns a Base64 string into an SWT Image by passing it to a new Base64ImageExtractor on every
 * call. How null or malformed text is handled depends on that extractor.
 */
package su.obvaza.yuki.converter;

import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.swt.graphics.Image;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.view.Base64ImageExtractor;

public class Base64ToImageConverter implements IConverter {

    private static final Logger log = LoggerFactory.getLogger(Base64ToImageConverter.class);
    
	
	@Override
	public Object convert(Object fromObject) {
		return new Base64ImageExtractor().getImage((String)fromObject);
	}

	@Override
	public Object getFromType() {
		return String.class;
	}

	@Override
	public Object getToType() {
		return Image.class;
	}

}
