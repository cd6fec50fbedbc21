package su.obvaza.cashserver.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Заглушка (stand-in) библиотеки cashserver.security: поле - элемент интерфейса, доступ к которому
 * задается правом с названием {@link #title()} и идентификатором {@link #id()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SecurityKey {
	String title();

	String id() default "";
}
