/*
 * Menu item that opens the view with the given id, and whose enabled state follows the workbench
 * activities covering that view. The constructor gets the activity identifier of the view's
 * registry descriptor, applies its current state, and keeps that state current through an
 * identifier listener. getViewID hands the stored id to DirectoryShowViewAction.
 */
package su.obvaza.yuki.example;

import org.eclipse.ui.IPluginContribution;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.activities.IIdentifier;
import org.eclipse.ui.activities.WorkbenchActivityHelper;

import su.obvaza.yuki.action.DirectoryShowViewAction;

/**
 * Пункт меню, открывающий вид; доступен, пока вид разрешен действиями (activities)
 */
public class ShowViewAction extends DirectoryShowViewAction {
	private final String viewId;

	public ShowViewAction(IWorkbenchWindow window, String text, String viewId) {
		super(window);
		this.viewId = viewId;
		setText(text);
		// The view descriptor is cast to IPluginContribution so the activity helper can look up
		// the identifier by plugin and id.
		IIdentifier identifier = WorkbenchActivityHelper
				.getIdentifier((IPluginContribution) window.getWorkbench().getViewRegistry().find(viewId));
		setEnabled(identifier.isEnabled());
		// Re-applies the enabled state whenever the activities covering the view are switched.
		identifier.addIdentifierListener(event -> setEnabled(event.getIdentifier().isEnabled()));
	}

	@Override
	protected String getViewID() {
		return viewId;
	}
}
