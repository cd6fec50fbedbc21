package su.obvaza.yuki.action;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.LibActivator;

import su.obvaza.yuki.editors.DialogMode;
import su.obvaza.yuki.editors.DirectoryEditorFactory;
import su.obvaza.yuki.images.ObvazaAdminImages;

/**
 * Opens the editor dialog in create mode for the model class. The model instance is built once, in
 * the constructor, and reused on every run.
 */
public class DirectoryAddAction<E> extends Action implements IModel,
		ActionFactory.IWorkbenchAction {
	/**
	 * The action id for creating a new instance.
	 */
	public static final String ID = "ru.ssa.artixadmin.action.DirectoryAddAction"; //$NON-NLS-1$

	private static final Logger log = LoggerFactory
			.getLogger(DirectoryAddAction.class);

	/** Model object for new instance creation */
	private Object model;

	/** Class object for actual model class resolving */
	private Class<E> clazz;

	/**
	 * The workbench window.
	 */
	protected IWorkbenchWindow window;

	/**
	 * Creates a new <code>DirectoryAddAction</code>.
	 * 
	 * @param cl
	 *            Указатель на класс объекта модели
	 */
	public DirectoryAddAction(Class<E> cl) {
		// Uses the window that is active at construction time. A null active window makes the
		// private constructor throw IllegalArgumentException.
		this(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), cl);
	}

	/**
	 * Creates a new <code>DirectoryAddAction</code>.
	 * 
	 * @param window
	 *            the window
	 * @param cl
	 *            Указатель на класс объекта модели
	 */
	private DirectoryAddAction(IWorkbenchWindow window, Class<E> cl) {
		super("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435");
		clazz = cl;
		setId(ID);
		// A null window fails construction here, after the text, class and id are set but before
		// the image and model are.
		if (window == null) {
			throw new IllegalArgumentException();
		}
		this.window = window;

		ISharedImages images = ObvazaAdminImages.getDefault();

		this.setImageDescriptor(images
				.getImageDescriptor("plane/16x16/add"));
		setToolTipText("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435");
		setEnabled(true);
		createModel(cl);
	}

	/**
	 * Resolves the concrete class for cl and creates the instance through the library activator. A
	 * failure is only logged, so model stays null and run() passes null to the editor.
	 */
	private void createModel(Class<E> cl) {
		try {
			model = LibActivator.getDefault().getActualClassResolver()
					.getInstance(cl);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	/*
	 * (non-Javadoc) Method declared on IAction.
	 */
	public void run() {
		// Every dialog from this action gets the same model object unless setModel replaces it.
		Dialog dialog = getEditor(window, model);
		// The subclass hook runs before open(), so its changes are in place when the dialog
		// appears.
		doWithDialog(dialog);
		dialog.open();
	}

	/**
	 * Returns the editor dialog.
	 * 
	 * @param window
	 *            the window
	 * @return the dialog
	 */
	protected Dialog getEditor(IWorkbenchWindow window, Object obj) {
		return DirectoryEditorFactory.getEditor(clazz, window, obj,
				DialogMode.CREATE);
	}

	/*
	 * (non-Javadoc) Method declared on IWorkbenchAction.
	 */
	public void dispose() {
	}

	/**
	 * Hook for subclasses to adjust the dialog before it is opened.
	 * 
	 * @param dialog
	 */
	protected void doWithDialog(Dialog dialog) {
	}

	/* (non-Javadoc)
	 * @see su.obvaza.yuki.action.IModel#setModel(java.lang.Object)
	 */
	@Override
	public void setModel(Object model) {
		this.model = model;
	}

	/* (non-Javadoc)
	 * @see su.obvaza.yuki.action.IModel#getModel()
	 */
	@Override
	public Object getModel() {
		return model;
	}
}
