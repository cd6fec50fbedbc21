/*
 * Opens a directory selection dialog when its widget is selected, seeded with the value currently
 * held by parentModel's property, or by parentModel itself. An accepted, non-null choice is stored
 * as the choice widget's data. The dialog's state is kept for the next opening, and customAction
 * then receives the dialog's model. getShowDetailAdapter supplies a second listener that shows the
 * current value in a read-only editor.
 */
package su.obvaza.yuki.editors;

import org.apache.commons.beanutils.PropertyUtils;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.widgets.DualSelectionAdapter;

/**
 * Универсальный адаптер выьора сущности справочника. Диалог определяется через
 * DirectorySelectFactory и переопределаяется в getDialog.
 *
 * @param <E>
 */
public class DirectoryChoiceSelectionAdapter<E> extends DualSelectionAdapter {

    private final static Logger log = LoggerFactory.getLogger(DirectoryChoiceSelectionAdapter.class);
    
    private Widget choice;
    private Class<E> clazz;
    private Shell parentShell;
    private Object parentModel;
    /**
     * After every opening this is replaced by the state the dialog returns, so each later dialog
     * starts where the previous one left off.
     */
    private DirectorySelectDialogState selectDialogState;
    private String property;

    public DirectoryChoiceSelectionAdapter(Shell parentShell, Widget choice, Object parentModel, String property, Class<E> clazz) {
       this(parentShell, choice, parentModel, property, clazz, new DirectorySelectDialogState());
    }

    public DirectoryChoiceSelectionAdapter(Shell parentShell, Widget choice, Object parentModel, String property,
            Class<E> clazz, DirectorySelectDialogState selectDialogState) {
        this.parentShell = parentShell;
        this.choice = choice;
        this.parentModel = parentModel;
        this.clazz = clazz;
        this.selectDialogState = selectDialogState;
        this.property = property;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        E model = getActualModel();
        AbstractDirectorySelectDialog<E,?> dialog = getDialog(clazz, parentShell, model, selectDialogState);
        dialog.open();
        E retmodel = dialog.getModel();

        // Cancel, or OK with no model, leaves the widget data as it was.
        if (dialog.getReturnCode() == Dialog.OK) {
            if (retmodel != null) {
                choice.setData(retmodel);
            }
        }
        selectDialogState = dialog.getSelectDialogState();

        // This runs after every opening, cancel included, so retmodel may be null or a value the
        // user did not accept.
        customAction(retmodel);
    }

    /**
     * Reads the current model from the parent model property, or uses the
     * parent model itself when no property is set.
     */
    private E getActualModel() {
        // When both property and parentModel are null, the result stays null.
        E model = null;
        if (property != null) {
            try {
                // PropertyUtils reads simple or nested bean paths; any failure, including a
                // missing property, becomes an IllegalStateException that names the property.
                model = (E) PropertyUtils.getProperty(parentModel, property);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                throw new IllegalStateException("Property:" + property + " not found.");
            }
        } else if (parentModel != null) /*
		 * При этом условии мы можем в том числе
		 * отредактировать корень.
		 */ {
            model = (E) parentModel;
        }
        return model;
    }

    protected void customAction(E retmodel) {
        ;
    }

    public AbstractDirectorySelectDialog<E,?> getDialog(Class<E> clazz, Shell parentShell, E model, DirectorySelectDialogState selectDialogState) {
        return DirectorySelectFactory.getSelect(clazz, parentShell, model, selectDialogState);
    }

    /**
     * Adapter to show details of directory entry. Can override for performing
     * more functions.
     *
     * @return SelectionAdapter
     */
    public SelectionAdapter getShowDetailAdapter() {
        return new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                E model = getActualModel();
                // When there is no current value, nothing opens.
                if (model != null) {
                    Dialog dialog = DirectoryEditorFactory.getEditor(clazz, parentShell, model, DialogMode.READ_ONLY);
                    dialog.open();
                }
            }
        };
    }

}
