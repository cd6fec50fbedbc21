package su.obvaza.yuki.view;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

public abstract class DirectoryTableView<T> extends DirectoryView<T, TableViewer> {

	@Override
	protected void doRemove(PropertyChangeEvent evt) {
		ActionsDirectoryView.doRemove(getViewer(), evt);
		
	}
	
	/**
	 * After refresh we need to disable all remove/modify actions and also add enable for add if it's master
	 */
	@Override
	protected void doRefresh() {
		ActionsDirectoryView.doRefresh(getViewer());
		IStructuredSelection selection = (IStructuredSelection) getViewer().getSelection();
		// Only when nothing is selected after the refresh: edit actions are disabled, and Add is
		// enabled only for a master view. Nothing changes when commonActionGroup is null.
		if (selection.isEmpty() && commonActionGroup != null) {
			commonActionGroup.setEnabledEditGroupActions(false);
			if (commonActionGroup.getAddAction() != null && isMaster()) {
				commonActionGroup.getAddAction().setEnabled(true);
			}
		}
	}

	/**
	 * Subclasses return false to keep Add from being re-enabled after a refresh.
	 */
	protected boolean isMaster() {
		return true;
	}
	
	@Override
	protected void doRefreshCascade() {
		ActionsDirectoryView.doRefreshCascade(getViewer());
	}
	
	@Override
	protected void doSingleItemRefresh(PropertyChangeEvent evt) {
		// Whether the single item was updated is not used here.
		ActionsDirectoryView.doSingleRefresh(getViewer(), evt);
	}

	@Override
	protected void doChangeId(PropertyChangeEvent evt) {
		ActionsDirectoryView.doChangeId(getViewer(), evt);
	}

	@Override
	protected void doUpdate(PropertyChangeEvent evt) {
		ActionsDirectoryView.doUpdate(getViewer(), evt);
	}

	@Override
	protected void doAdd(final PropertyChangeEvent evt) {
		ActionsDirectoryView.doAdd(getViewer(), evt);
	}
	
	/**
	 * Returns the columns of the view panel if it is a table panel
	 * @return default implementation - empty list
	 */
	public List<ExtendedColumn> getColumns() {
		// Any other panel type gives an immutable empty list.
		if (getViewPanel() instanceof DirectoryTableViewPanel) {
			return ((DirectoryTableViewPanel)getViewPanel()).getColumns();
		}
		return Collections.emptyList();
	}
}
