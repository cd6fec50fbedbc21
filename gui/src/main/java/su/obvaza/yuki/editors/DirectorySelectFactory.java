/*
 * Builds the selection dialog registered for a class: the combination service supplies the dialog
 * class, which is then instantiated reflectively.
 */
package su.obvaza.yuki.editors;

import org.apache.commons.beanutils.ConstructorUtils;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.directory.GuiActivator;
import su.obvaza.yuki.model.UnknownTypeException;

public class DirectorySelectFactory {
	private static final Logger log = LoggerFactory.getLogger(DirectorySelectFactory.class);
	public static <T> AbstractDirectorySelectDialog<T,?> getSelect(
			Class<T> base, Shell parentShell, T obj, DirectorySelectDialogState selectDialogState){
		Class<?> clazz = GuiActivator.getDefault().getCombinationService().getSelectorClass(base);
		// When no dialog class is registered, the error is logged and UnknownTypeException is
		// raised with the object rather than the class.
		if(clazz == null){
			log.error("DirectorySelectDialog  for class:{} doesn't exist",base);
			throw new UnknownTypeException(obj);
		}
		// A null shell is replaced by the active workbench window's shell, so a workbench window
		// must be active.
		if(parentShell == null){
			parentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		}
		try {
			// The dialog class needs a constructor compatible with (Shell, base,
			// DirectorySelectDialogState); any lookup or construction failure becomes
			// IllegalStateException.
			return (AbstractDirectorySelectDialog<T,?>) ConstructorUtils.invokeConstructor(clazz, 
					new Object[]{parentShell, obj, selectDialogState}, 
					new Class<?>[]{Shell.class, base, DirectorySelectDialogState.class});
		} catch (Exception e) {
			throw new IllegalStateException("Couldn't create DirectorySelectDialog", e);
		}
	}
	
}
