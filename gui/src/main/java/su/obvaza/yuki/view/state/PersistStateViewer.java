/*
 * Adds overloads that take the viewer, for state that is kept in the viewer's content provider and
 * not in the composite alone.
 */
package su.obvaza.yuki.view.state;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

public interface PersistStateViewer<E extends Composite, V extends Viewer> extends PersistState<E> {
	public void restoreState(E composite, V viewer);
	public void saveState(IMemento memento, V viewer);
}
