/*
 * Supplies a tree-shaped directory panel whose column widths and column order are kept in the
 * memento of a workbench part. createViewer builds a virtual, full-row TreeViewer and lets the
 * subclass add columns through createColumns. For that, createMenu makes resizable, movable
 * columns plus a header menu of check items that hide or show each column. initPersistState binds
 * two PersistState objects to the part's memento once and restores them into the tree.
 * savePersistState writes the same tree back, so it only acts after a restore has created those
 * objects.
 */
package su.obvaza.yuki.view;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

import su.obvaza.yuki.editors.DirectorySelectDialogState;
import su.obvaza.yuki.view.state.PersistState;
import su.obvaza.yuki.view.state.PersistTreeOrderState;
import su.obvaza.yuki.view.state.PersistTreeWidthState;

public abstract class DirectoryTreeViewPanel<P> extends DirectoryViewPanel<P, TreeViewer> {

    private DirectorySelectDialogState selectDialogState;

    private PersistState<Tree> widthPersist;
    private PersistState<Tree> orderPersist;


    /**
     * Both constructors turn off the filter text control by passing false for withFilterElement;
     * this one also allows multi-selection.
     */
    public DirectoryTreeViewPanel(Composite parent, int style, Class<P> cl, boolean selectMode) {
        super(parent, style, cl, selectMode, true, false);
    }

    public DirectoryTreeViewPanel(Composite parent, int style, Class<P> cl, boolean selectMode, boolean multiSelect) {
        super(parent, style, cl, selectMode, multiSelect, false);
    }

    @Override
    public void initPersistState(IWorkbenchPart part) {
        if (part == null) {
            IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
            if (page != null) {
                part = page.getActivePart();
            }
        }
        if (part instanceof MementoPersistStore) {
            IMemento memento = ((MementoPersistStore) part).getMemento();

            // The persist objects are built only on the first call that finds a
            // MementoPersistStore part, so later calls reuse the first part's memento and tag even
            // if a different part is passed.
            if (widthPersist == null) {
                // tag по которому будем сохранять-восстанавливать
                String tag_id = (part.getClass().getName() + "_" + this.getClass().getName()).replace("$", "");

                // Tag example: a part class a.View with a panel class a.View$Panel gives
                // "a.View_a.ViewPanel", because the "$" from nested class names is stripped.
                widthPersist = new PersistTreeWidthState(memento, tag_id);
                orderPersist = new PersistTreeOrderState(memento, tag_id);
            }

            widthPersist.restoreState(getViewer().getTree());
            orderPersist.restoreState(getViewer().getTree());

            // Refresh so the rows are redrawn under the restored columns.
            getViewer().refresh();
        }
    }

    @Override
    public void savePersistState() {
        // The part is always taken from the active page, not from the part this panel lives in, so
        // the save lands in whichever MementoPersistStore part is active.
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        IWorkbenchPart part = page != null ? page.getActivePart() : null;
        if (part instanceof MementoPersistStore && getViewer() != null) {
            IMemento memento = ((MementoPersistStore) part).getMemento();
            if (memento != null) {
                // widthPersist stays null until initPersistState has run once for a
                // MementoPersistStore part; until then nothing is saved.
                if (widthPersist != null) {
                    widthPersist.saveState(memento, getViewer().getTree());
                    orderPersist.saveState(memento, getViewer().getTree());
                }
            }
        }
    }

    @Override
    protected TreeViewer createViewer(Composite parent) {
        // getSelectionStyle adds SWT.MULTI or SWT.SINGLE according to the multiSelect flag.
        TreeViewer viewer = new TreeViewer(parent, getSelectionStyle() | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL);
        viewer.setUseHashlookup(true);
        // Columns are added before the panel's viewer field is assigned, so code in createColumns
        // must use the viewer argument; getViewer() still returns null at this point.
        createColumns(parent, viewer);
        return viewer;
    }

    protected void createMenuItem(Menu parent, final TreeColumn column) {
        final MenuItem itemName = new MenuItem(parent, SWT.CHECK);
        itemName.setText(column.getText());
        // The check state mirrors resizability, which this panel uses as the visible flag: a
        // hidden column has width 0 and is not resizable.
        itemName.setSelection(column.getResizable());
        itemName.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                if (itemName.getSelection()) {
                    // Showing a column resets it to 150 pixels, not to the width it had before it
                    // was hidden.
                    column.setWidth(150);
                    column.setResizable(true);
                } else {
                    column.setWidth(0);
                    column.setResizable(false);
                }
            }
        });
    }

    protected void createOperationsMenuItem(Menu parent, final TreeColumn column) {
        final MenuItem itemName = new MenuItem(parent, SWT.CHECK);
        itemName.setText(column.getText());
        itemName.setSelection(column.getResizable());
    }

    @Override
    public DirectorySelectDialogState getSelectDialogState() {
        return selectDialogState;
    }

    @Override
    public void setSelectDialogState(DirectorySelectDialogState selectDialogState) {
        this.selectDialogState = selectDialogState;
    }


    /**
     * titles and bounds are parallel, so column i gets titles[i] and width bounds[i]; bounds needs
     * at least titles.length entries or an ArrayIndexOutOfBoundsException is thrown.
     */
    protected Menu createMenu(Composite parent, TreeViewer viewer, String[] titles, int[] bounds) {
        Menu headerMenu = new Menu(parent);

        for (int i = 0; i < titles.length; i++) {
            final TreeViewerColumn viewerColumn = new TreeViewerColumn(viewer, SWT.LEFT);
            final TreeColumn column = viewerColumn.getColumn();
            column.setText(titles[i]);
            column.setWidth(bounds[i]);
            column.setResizable(true);
            column.setMoveable(true);
            createMenuItem(headerMenu, column);
        }
        return headerMenu;
    }
}
