/*
 * Ways a bound model may be accessed; BindingKey defaults to POJO.
 */
package su.obvaza.yuki.binding;

public enum ModelType {
	POJO,
	JAVA_BEAN
}
