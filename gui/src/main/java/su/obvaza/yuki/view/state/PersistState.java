/*
 * Contract for writing a composite's view state into a memento and restoring it later.
 */
package su.obvaza.yuki.view.state;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

public interface PersistState<E extends Composite> {
	public void saveState(IMemento memento, E composite);
	public void restoreState(E composite);
}
