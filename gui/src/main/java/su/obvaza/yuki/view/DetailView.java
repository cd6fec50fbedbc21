/*
 * Base for a view that shows an editor composite built by a subclass and listens to the page
 * selection. The listener is added when the controls are created and removed on dispose.
 */
package su.obvaza.yuki.view;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.part.ViewPart;

import su.obvaza.yuki.editors.CommonEditorComposite;

public abstract class DetailView<T> extends ViewPart  implements ISelectionListener {
	
	protected CommonEditorComposite<T> composite;
	
	public DetailView() {
	}

	@Override
	public void createPartControl(Composite parent) {
		getSite().getPage().addSelectionListener(this);
		// createViewPanel must return a composite, because it is initialized at once and only then
		// are its values bound.
		composite = createViewPanel(parent);
		composite.initialize();
		composite.bindValues();
	}
	
	protected abstract CommonEditorComposite<T> createViewPanel(Composite parent);

	@Override
	public void setFocus() {
	}
	
	@Override
	public void dispose() {
		super.dispose();
		getSite().getPage().removeSelectionListener(this);
	}
	
	public CommonEditorComposite<T> getComposite(){
		return composite;
	}
}
