/*
 * Lets an action receive and hand back the model object it works with.
 */
package su.obvaza.yuki.action;

public interface IModel {

	public Object getModel();
	
	public void setModel(Object model);
	
}
