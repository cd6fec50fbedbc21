/*
 * Table-based selection dialog that passes its constructor arguments unchanged to
 * AbstractDirectorySelectDialog and uses a DirectoryTableViewPanel as its view panel. Each change
 * hook (add, update, remove, id change, refresh, cascading refresh) forwards to the matching
 * static method of ActionsDirectoryView along with the inherited panel's viewer, so the table's
 * reaction is defined there. getColumns and getViewer expose the panel's columns and its viewer.
 */
package su.obvaza.yuki.editors;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Shell;

import su.obvaza.yuki.view.ActionsDirectoryView;
import su.obvaza.yuki.view.DirectoryTableViewPanel;
import su.obvaza.yuki.view.ExtendedColumn;

public class DirectorySelectDialog<T> extends AbstractDirectorySelectDialog<T, DirectoryTableViewPanel<T>> {

	public DirectorySelectDialog(Shell parentShell, T model, Class<T> clazz, DirectorySelectDialogState selectDialogState) {
		super(parentShell, model, clazz, selectDialogState);
	}
	
	/**
	 * Same as the four-argument form, but also passes a separate state object of type T to the
	 * superclass.
	 */
	public DirectorySelectDialog(Shell parentShell, T model, T state, Class<T> clazz, DirectorySelectDialogState selectDialogState) {
		super(parentShell, model, state, clazz, selectDialogState);
	}

	protected List<ExtendedColumn> getColumns() {
		return viewPanel.getColumns();
	}

	protected TableViewer getViewer() {
		// A viewer that is not a TableViewer raises ClassCastException here.
		return (TableViewer) viewPanel.getViewer();
	}

	@Override
	protected void doRemove(PropertyChangeEvent evt) {
		ActionsDirectoryView.doRemove(viewPanel.getViewer(), evt);
	}

	@Override
	protected void doRefresh() {
		ActionsDirectoryView.doRefresh(viewPanel.getViewer());
	}
	@Override
	protected void doRefreshCascade() {
		ActionsDirectoryView.doRefreshCascade(viewPanel.getViewer());
	}
	@Override
	protected void doChangeId(PropertyChangeEvent evt) {
		ActionsDirectoryView.doChangeId(viewPanel.getViewer(), evt);
	}

	@Override
	protected void doUpdate(PropertyChangeEvent evt) {
		ActionsDirectoryView.doUpdate(viewPanel.getViewer(), evt);
	}
	@Override
	protected void doAdd(PropertyChangeEvent evt) {
		ActionsDirectoryView.doAdd(viewPanel.getViewer(), evt);	
	}
}
