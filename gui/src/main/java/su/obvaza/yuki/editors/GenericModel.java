/*
 * Holds one replaceable object of type T behind a getter and setter.
 */
package su.obvaza.yuki.editors;

public interface GenericModel<T> {
	
	T getModelObject();
	
	void setModelObject(T object);
	
	
}
