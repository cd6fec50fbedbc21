/*
 * Marks fields or classes with binding settings that reflection can read at run time, because
 * retention is RUNTIME. Every attribute has a default, so a bare @BindingKey is valid.
 */
package su.obvaza.yuki.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface BindingKey {
	String id() default "";
	String subField() default "";
	BindingType bindingType() default BindingType.UNKNOWN;
	ModelType modelType() default ModelType.POJO;
	boolean ignore() default false;
	boolean autoChanged() default false;
	boolean inverseCheckBox() default false;
}
