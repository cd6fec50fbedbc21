package su.obvaza.yuki.view;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Изображение из строки Base64 (байты PNG, JPEG и т.п.)
 */
public class Base64ImageExtractor implements ImageExtractor<String> {

	private final static Logger log = LoggerFactory.getLogger(Base64ImageExtractor.class);

	/**
	 * @return Изображение или {@code null} для пустой или неразборчивой строки
	 */
	@Override
	public Image getImage(String base64) {
		if (base64 == null || base64.isEmpty()) {
			return null;
		}
		try {
			byte[] bytes = Base64.getMimeDecoder().decode(base64);
			return new Image(Display.getDefault(), new ByteArrayInputStream(bytes));
		} catch (RuntimeException e) {
			log.debug("not an image: {}", e.getMessage());
			return null;
		}
	}
}
