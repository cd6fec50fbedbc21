/*
 * Tree-based selection dialog that passes its constructor arguments unchanged to
 * AbstractDirectorySelectDialog and uses a DirectoryTreeViewPanel as its view panel.
 */
package su.obvaza.yuki.editors;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;

import su.obvaza.yuki.view.DirectoryTreeViewPanel;

public class DirectoryTreeSelectDialog<T> extends AbstractDirectorySelectDialog<T, DirectoryTreeViewPanel<T>> {

	public DirectoryTreeSelectDialog(Shell parentShell, T model, Class<T> clazz, DirectorySelectDialogState selectDialogState) {
		super(parentShell, model, clazz, selectDialogState);
	}
	

	public DirectoryTreeSelectDialog(Shell parentShell, T model, T state, Class<T> clazz, DirectorySelectDialogState selectDialogState) {
		super(parentShell, model, state, clazz, selectDialogState);
	}
	
	/**
	 * A viewer that is not a TreeViewer raises ClassCastException here.
	 */
	protected TreeViewer getViewer() {
		return (TreeViewer) viewPanel.getViewer();
	}
}
