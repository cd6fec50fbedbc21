package su.obvaza.cashserver.security;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Control;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Заглушка (stand-in) библиотеки cashserver.security: применяет права пользователя к полям
 * {@link SecurityKey} объекта (класса и его суперклассов). Службы входа нет, поэтому разрешены все
 * права, кроме названий или идентификаторов из системного свойства {@code yuki.security.denied}
 * (через запятую).
 */
public class GuiElementController {
	private final static Logger log = LoggerFactory.getLogger(GuiElementController.class);

	public void applyRights(Class<?> clazz, Object target) {
		applyRights(clazz, target, null);
	}

	/**
	 * SecurityAction получает setSecurityEnabled (при запрете и setEnabled(false), чтобы запрет был
	 * виден сразу), другое действие или элемент управления - setEnabled. Пустые поля пропускаются.
	 * selector здесь не используется: права различаются только по названию и идентификатору.
	 */
	public void applyRights(Class<?> clazz, Object target, String selector) {
		Set<String> denied = Arrays.stream(System.getProperty("yuki.security.denied", "").split(","))
				.map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toSet());
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				SecurityKey key = f.getAnnotation(SecurityKey.class);
				if (key == null) {
					continue;
				}
				Object element;
				try {
					f.setAccessible(true);
					element = f.get(target);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				boolean allowed = !denied.contains(key.title()) && !denied.contains(key.id());
				log.trace("{}.{} \"{}\" allowed={}", c.getSimpleName(), f.getName(), key.title(), allowed);
				if (element instanceof SecurityAction) {
					((SecurityAction) element).setSecurityEnabled(allowed);
					if (!allowed && element instanceof IAction) {
						((IAction) element).setEnabled(false);
					}
				} else if (element instanceof IAction) {
					((IAction) element).setEnabled(allowed);
				} else if (element instanceof Control) {
					((Control) element).setEnabled(allowed);
				}
			}
		}
	}
}
