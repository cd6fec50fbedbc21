/*
 * Creates editor dialogs by asking the combination service for the dialog class registered for a
 * domain class. It then invokes that class's constructor reflectively with the shell, the object
 * and the DialogMode. Any failure in lookup or construction is logged and rethrown as
 * UnknownTypeException for the object.
 */
package su.obvaza.yuki.editors;

import org.apache.commons.beanutils.ConstructorUtils;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.directory.GuiActivator;
import su.obvaza.yuki.model.UnknownTypeException;

public class DirectoryEditorFactory {
    private static final Logger log = LoggerFactory.getLogger(DirectoryEditorFactory.class);

    /**
     * Uses the workbench window's shell as the parent.
     */
    public static Dialog getEditor(Class<?> clazz,IWorkbenchWindow window, Object obj, DialogMode dialogMode){
        return getEditor(clazz, window.getShell(), obj, dialogMode);
    }
    
    public static Dialog getEditor(Class<?> clazz, Shell window, Object obj, DialogMode dialogMode){
        try {
            log.trace("get editor");
            Class<?> editorClass = GuiActivator.getDefault().getCombinationService().getEditorClass(clazz);
            // ConstructorUtils chooses a constructor compatible with the runtime types of the
            // arguments, so the editor class needs one taking a Shell, the object's type and
            // DialogMode.
            Dialog dialog = (Dialog) ConstructorUtils.invokeConstructor(editorClass, new Object[]{window, obj, dialogMode});
            log.trace("get editor end");
            return dialog;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("DirectoryEditorFactory class doesn't exist");
            throw new UnknownTypeException(obj);
        }
    }
}
