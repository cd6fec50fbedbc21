/*
 * Base for editor panels that sit inside a DirectoryEditDialog and hand their work down to nested
 * editor panels. getChildPanels rescans the widget children on every call. bindValues, updateBind,
 * setModel and dispose each run their own step and then repeat it on every panel found; because
 * each child repeats the scan, these calls reach every nesting level. When the parent dialog is
 * set, it supplies the validator listener that default binding uses.
 */
package su.obvaza.yuki.editors;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.cashserver.security.GuiElementController;
import su.obvaza.yuki.binding.ReflectionDataBinding;
import su.obvaza.yuki.directory.GuiActivator;

public abstract class EditorComposite<T> extends CommonEditorComposite<T>{
	private static final Logger log = LoggerFactory.getLogger(EditorComposite.class);
	
	/**
	 * Set from outside; until it is set, getValidatorListener returns null and default binding
	 * receives a null listener.
	 */
	private DirectoryEditDialog<T> parentDialog;
	
	public EditorComposite(Composite parent, int style) {
		super(parent, style);
	}

	public EditorComposite(Composite parent, int style, Class<T> clazz,
			T model) {
		super(parent, style, clazz, model);
	}
	public void setParentDialog(DirectoryEditDialog parentDialog){
		this.parentDialog = parentDialog;
	}
	
	public PropertyChangeListener getValidatorListener() {
		if(getParentDialog() != null){
			return getParentDialog().getValidatorListener();
		}
		return null;
	}

	public DirectoryEditDialog<T> getParentDialog() {
		return parentDialog;
	}
	
	public void switchID(){
		log.trace("switchID for autoChangedValue:{}",autoChangedValue);
		// Only panels that have an auto-changed value take a new id, which comes from the
		// directory model.
		if(autoChangedValue != null){
			autoChangedValue.setValue(getDirectoryModel().getNextId());
		}
	}
	
	
	/**
	 * Applies rights with a null selector to this panel and to its direct child panels only; the
	 * children are called through the one-argument form, so deeper panels are not reached from
	 * here.
	 */
	public void applyRights(){
		applyRights(null);
		for (EditorComposite<T> child : getChildPanels()) {
			child.applyRights(null);
		}
	}
	
	/**
	 * Collects panels that are direct children, children of a direct TabFolder, or children of a
	 * TabFolder inside a direct Group. Panels placed directly in a Group are not collected.
	 */
	public List<EditorComposite<T>> getChildPanels() {
		List<EditorComposite<T>> childPanels = new ArrayList<EditorComposite<T>>(); 
		for(Control control:getChildren()){
			if(control instanceof TabFolder){
				TabFolder tab = (TabFolder)control;
				findChildsForTab(childPanels, tab);
			}
			if(control instanceof Group){
				Group group = (Group) control;
				findChildsForGroup(childPanels, group);
			}
			if(control instanceof EditorComposite){
				childPanels.add((EditorComposite<T>) control);
			}
		}
		return childPanels;
	}
		
	private void findChildsForTab(List<EditorComposite<T>> childPanels, TabFolder tab) {
		for(Control controlOnTab:tab.getChildren()){
			if(controlOnTab instanceof EditorComposite){
				childPanels.add((EditorComposite<T>) controlOnTab);
			}
		}
	}

	private void findChildsForGroup(List<EditorComposite<T>> childPanels,
			Group group) {
		for(Control control:group.getChildren()){
			if(control instanceof TabFolder){
				findChildsForTab(childPanels, (TabFolder) control);
			}
		}
	}

	
	
	@Override
	public void bindValues() { 
		super.bindValues();
		for (EditorComposite<T> child : getChildPanels()) {
			child.bindValues();
		}
	}
	
	@Override
	public void updateBind() {
		super.updateBind();
		for (EditorComposite<T> child : getChildPanels()) {
			child.updateBind();
		}
	}
	
	@Override
	public void dispose() {
		// getChildPanels reads this widget's children, which SWT refuses once the widget is
		// disposed, so the children are disposed first.
		for (EditorComposite<T> child : getChildPanels()) {
			child.dispose();
		}
		super.dispose();
	}
	
	@Override
	public void setModel(T model) {
		super.setModel(model);
		for (EditorComposite<T> child : getChildPanels()) {
			child.setModel(model);
		}
	}

	public void applyRights(String selector){
		log.trace("begin apply rights");
		GuiActivator.getDefault().getBeanByClass(GuiElementController.class).applyRights(getClass(), this, selector);
		log.trace("end apply rights");
	}

	protected void initDefaulBinding() {
		log.trace("init default binding");
		new ReflectionDataBinding<T>(getClazz(), getModel(), getMasterValue(), getBindingContext(), getValidatorListener()).initDefaulBinding(EditorComposite.this);
		log.trace("end default binding");
	}
	
	/**
	 * Returns the chosen path, or null when the user cancels; extensions and filter names are
	 * paired by index.
	 */
	protected static String openDialogsForSelectImage(Shell shell) {

		FileDialog fileDialog = new FileDialog(shell);

		// Set the text
		fileDialog.setText("Select File");

		// Set filter
		fileDialog.setFilterExtensions(new String[] { "*.png", "*.jpg", "*.jpeg" });

		// Put in a readable name below.
		fileDialog.setFilterNames(new String[] { "Image(*.png)", "Image(*.jpg)", "Image(*.jpeg)" });

		// Open Dialog and return result of selection
		return fileDialog.open();

	}
	
}
