/*
 * Keeps a lazy tree in step with model change events by dropping the content provider's cache,
 * when it implements ICachedLazyTreeContentProvider, and refreshing the viewer. Removal only drops
 * the cache; single-item refresh and id change do nothing.
 */
package su.obvaza.yuki.view;

import java.beans.PropertyChangeEvent;

import org.eclipse.jface.viewers.TreeViewer;

import su.obvaza.yuki.provider.ICachedLazyTreeContentProvider;

public abstract class DirectoryTreeView<T> extends DirectoryView<T,TreeViewer> {

    private void disposeCache() {
    	if (getViewer().getContentProvider() instanceof ICachedLazyTreeContentProvider) {
    		((ICachedLazyTreeContentProvider)getViewer().getContentProvider()).disposeCache();
    	}
    	
    }

	@Override
	protected void doRemove(PropertyChangeEvent evt) {
		disposeCache();
	}

	@Override
	protected void doRefresh() {

		disposeCache();
		// Skips the refresh once the tree control is disposed.
		if (!getViewer().getControl().isDisposed()) getViewer().refresh();		
	}

	@Override
	protected void doRefreshCascade() {
		disposeCache();
		getViewer().refresh();
	}

	@Override
	protected void doSingleItemRefresh(PropertyChangeEvent evt) {
		
	}

	@Override
	protected void doChangeId(PropertyChangeEvent evt) {
		
	}

	@Override
	protected void doUpdate(PropertyChangeEvent evt) {
		disposeCache();
		
		getViewer().refresh();		
	}

	@Override
	protected void doAdd(PropertyChangeEvent evt) {
		disposeCache();
		getViewer().refresh();
	}

}
