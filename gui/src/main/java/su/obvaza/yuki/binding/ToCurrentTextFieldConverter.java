/*
 * Returns the current text of an SWT Text field for true and null for false. That is the reverse
 * of the other check-box converters here, and there is no inversion flag.
 */
package su.obvaza.yuki.binding;

import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.swt.widgets.Text;

public class ToCurrentTextFieldConverter implements IConverter {

	private final Text text;
	
	public ToCurrentTextFieldConverter (Text text) {
		this.text = text;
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
		if ((boolean)fromObject) {
			return text.getText();
		}
		return null;
	}		
}
