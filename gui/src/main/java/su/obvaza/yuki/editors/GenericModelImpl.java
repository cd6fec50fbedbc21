/*
 * Stores the object in a single field, set by the constructor and replaced by the setter without
 * checks.
 */
package su.obvaza.yuki.editors;

public class GenericModelImpl<T> implements GenericModel<T> {
	private T object;
	
	public GenericModelImpl(T object) {
		this.object = object;
	}

	@Override
	public T getModelObject() {
		return object;
	}

	@Override
	public void setModelObject(T obj) {
		this.object = obj;
	}

}
