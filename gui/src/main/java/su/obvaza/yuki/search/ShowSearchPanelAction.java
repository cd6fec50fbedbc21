/*
 * A check-box action that swaps a directory view panel between its filter control and its search
 * panel. The checked state and the tooltip track which one is shown.
 */
package su.obvaza.yuki.search;

import org.eclipse.jface.action.Action;

import su.obvaza.yuki.images.ObvazaAdminImages;
import su.obvaza.yuki.view.DirectoryViewPanel;

public class ShowSearchPanelAction extends Action {

	private static final String SHOW_TEXT = "Показать поиск";
	private static final String HIDE_TEXT = "Спрятать поиск";
	private DirectoryViewPanel<?, ?> viewPanel;
	
	public ShowSearchPanelAction(DirectoryViewPanel<?, ?> viewPanel) {
		this.viewPanel = viewPanel;
		setText("Поиск");
		// The initial check state and tooltip follow whether the panel already shows search.
		if(viewPanel.isVisibleSearchPanel()){
			setToolTipText(HIDE_TEXT);
			setChecked(true);
		}else{
			setToolTipText(SHOW_TEXT);
		}
		setImageDescriptor(ObvazaAdminImages.getDefault().getImageDescriptor("plane/16x16/find"));
	}
	
	@Override
	public int getStyle() {
		return AS_CHECK_BOX;
	}
	
	@Override
	public void run() {
		// Checked hides the filter and shows search. Unchecked does the reverse and restores the
		// show tooltip.
		if(isChecked()){
			setToolTipText(HIDE_TEXT);
			viewPanel.hideFilterControl();
			viewPanel.showSearchPanel();
		}else{
			setToolTipText(SHOW_TEXT);
			viewPanel.showFilterControl();
			viewPanel.hideSearchPanel();
		}
	}
}
