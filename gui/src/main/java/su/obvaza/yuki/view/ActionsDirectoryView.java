/*
 * Static helpers that bring a column viewer in line with a model change event. Most of them drop
 * the content provider's cache, when it keeps one, and then refresh, so rows are read again from
 * the source. doSingleRefresh instead updates one cached item. doAdd and doRemove also move the
 * table selection.
 */
package su.obvaza.yuki.view;

import java.beans.PropertyChangeEvent;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

import su.obvaza.yuki.provider.ICashedLazyContentProvider;

public class ActionsDirectoryView {
	/**
	 * An added item is auto-selected only while the table has fewer rows than this, so 999 rows
	 * selects it and 1000 does not.
	 */
	private static final int BORDER_FOR_AUTO_ADVANCE_ITEM = 1000;
	
	/**
	 * Content providers that do not implement ICashedLazyContentProvider are left alone, so this
	 * call does nothing for them.
	 */
	private static void disposeCache(ColumnViewer columnViewer) {
		if (columnViewer.getContentProvider() instanceof ICashedLazyContentProvider) {
			((ICashedLazyContentProvider)columnViewer.getContentProvider()).disposeCache();
		}
	}
	
	public static final void doRemove(ColumnViewer columnViewer, PropertyChangeEvent evt){
		// The viewer must be a TableViewer, since it is cast without a check. The index is read
		// before the cache is dropped, and the selection then moves one row up: 3 gives 2, while
		// row 0 or no selection (-1) gives row 0.
		int index = ((TableViewer)columnViewer).getTable().getSelectionIndex();
		disposeCache(columnViewer);
		((TableViewer)columnViewer).getTable().setSelection(Math.max(0, index - 1));
	}

	public static final void doRefresh(ColumnViewer columnViewer){
		disposeCache(columnViewer);
		// The cache is dropped either way, but the refresh is skipped once the control is
		// disposed.
		if (!columnViewer.getControl().isDisposed()){
			columnViewer.refresh();
		}
	}

	public static final void doRefreshCascade(ColumnViewer columnViewer){
		disposeCache(columnViewer);
		columnViewer.refresh();
	}

	public static final boolean doSingleRefresh(ColumnViewer columnViewer,final PropertyChangeEvent evt){
		boolean rez = false;
		// Returns false and refreshes nothing when the event has no old value or the provider
		// keeps no cache; otherwise it returns updateOneItem's answer.
		if (evt.getOldValue() != null){
			if (columnViewer.getContentProvider() instanceof ICashedLazyContentProvider){
				rez = ((ICashedLazyContentProvider)columnViewer.getContentProvider()).updateOneItem(evt.getOldValue());
				columnViewer.refresh();
			} 
		}
		return rez;
	}
	
	public static final void doChangeId(ColumnViewer columnViewer, PropertyChangeEvent evt){
		disposeCache(columnViewer);
		columnViewer.refresh();
	}

	
	public static final void doUpdate(ColumnViewer columnViewer,final PropertyChangeEvent evt){
		disposeCache(columnViewer);
		columnViewer.refresh();
	}

	public static final void doAdd(ColumnViewer columnViewer, final PropertyChangeEvent evt){
		disposeCache(columnViewer);
		columnViewer.refresh();
		// Auto-select the added item only for reasonably small tables
		if (columnViewer instanceof TableViewer && ((TableViewer)columnViewer).getTable().getItemCount() < BORDER_FOR_AUTO_ADVANCE_ITEM){
			((TableViewer)columnViewer).setSelection(new StructuredSelection(evt.getNewValue()));
			int index = ((TableViewer)columnViewer).getTable().getSelectionIndex();
			((TableViewer)columnViewer).getTable().setSelection(index);
		}
	}
}
