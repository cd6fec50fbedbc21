/*
 * Turns a Boolean into the check image from LabelProviderUtils, with the value inverted first if
 * asked.
 */
package su.obvaza.yuki.view;

import org.eclipse.swt.graphics.Image;

import su.obvaza.yuki.provider.LabelProviderUtils;

public class CheckedImageExtractor implements ImageExtractor<Boolean> {
	
	private final boolean inverse;
	
	public CheckedImageExtractor() {
		this.inverse = false;
	}
	
	public CheckedImageExtractor(boolean inverse) {
		this.inverse = inverse;
	}
	
	@Override
	public Image getImage(Boolean checked) {
		if (inverse) {
			// When inverting, null counts as false and so shows checked; without inverting, null
			// is passed on as it is.
			checked = ( checked == null ? true : !checked);
		}
		return LabelProviderUtils.getCheckedImage(checked);
	}

}
