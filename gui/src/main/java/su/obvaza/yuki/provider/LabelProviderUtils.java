/*
 * Picks the check or uncheck image from ObvazaAdminImages for a Boolean flag.
 */
package su.obvaza.yuki.provider;

import org.eclipse.swt.graphics.Image;

import su.obvaza.yuki.images.ObvazaAdminImages;
import su.obvaza.yuki.images.ImageView;

public class LabelProviderUtils {

	public static Image getCheckedImage(Boolean condition){
		// Only a true value gives the check image; both null and false give uncheck.
		if (condition != null && condition)
			return ObvazaAdminImages.getDefault().getImage(ImageView.CHECK);
		return ObvazaAdminImages.getDefault().getImage(ImageView.UNCHECK);
	}
	
}
