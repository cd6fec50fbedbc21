/*
 * Base for workbench views that show one directory model in a DirectoryViewPanel. init keeps a
 * memento, using an empty XML root when the workbench gives none. The panel reads that memento
 * through getMemento to save and restore its column layout, and saveState copies it into the
 * workbench memento. createPartControl registers the view with the page's selection service and
 * with the directory model of pojoClass, and dispose removes both registrations. Model change
 * events are passed to the UI thread and routed by property name to do* hooks that subclasses
 * override. Access rights are reapplied on creation and on each focus.
 */
package su.obvaza.yuki.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.part.ViewPart;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.dao.SessionManager;

import su.obvaza.artixadmin.connection.ObvazaAdminContextHolder;
import su.obvaza.cashserver.security.GuiElementController;
import su.obvaza.cashserver.security.SecurityKey;
import su.obvaza.yuki.action.DirectoryEditActionGroup;
import su.obvaza.yuki.directory.GuiActivator;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.directory.DirectoryAction;

public abstract class DirectoryView<T, VIEWER extends ColumnViewer> extends ViewPart
        implements PropertyChangeListener, ISelectionListener, MementoPersistStore {

    private static final Logger log = LoggerFactory.getLogger(DirectoryView.class);

    ///////////// Менеджер обработки событий изменения состояния директории //////////////
    // используется для наложения и програмного убреления на вьювере , редакторе и раб столе разрешений через
    // пользовательский интерфейс
    protected DirectoryEditActionGroup<T> commonActionGroup;
    @SecurityKey(title = "Таблица")
    private DirectoryViewPanel<T, VIEWER> viewPanel;
    private Class<T> pojoClass;
    private IMemento memento;

    protected abstract String getID();

    /**
     * setViewPanel must have been called first, since this only delegates to the panel.
     */
    protected VIEWER getViewer() {
        log.trace("get viewer. {}", getID());
        return viewPanel.getViewer();
    }

    @Override
    public IMemento getMemento() {
        return memento;
    }

    @Override
    public void saveState(IMemento memento) {
        // The panel writes its columns into the active part's memento first, so when this view is
        // the active part the copy below carries the latest layout.
        getViewPanel().savePersistState();
        memento.putMemento(this.memento);
        super.saveState(memento);
    }

    protected void restoreState() {
        // Passing this view skips the active-part lookup in the panel, so the state comes from
        // this view's own memento.
        getViewPanel().initPersistState(this);
        getViewer().refresh(false);
    }

    /////////////////// Листенер обработки событий изменения состояния директории. //////////////////////

    @Override
    public void init(IViewSite site, IMemento memento) throws PartInitException {
        super.init(site, memento);
        // Keeps getMemento non-null after init, so the panel always has a memento to bind to.
        if (memento == null) {
            this.memento = XMLMemento.createWriteRoot("temped_null_memento");
        } else {
            this.memento = memento;
        }
    }

    /**
     * Default hooks do nothing; a subclass overrides only the changes it reacts to.
     */
    protected void doRemove(PropertyChangeEvent evt) {
    }

    protected void doRefresh() {
    }

    protected void doRefreshCascade() {
    }

    protected void doSingleItemRefresh(PropertyChangeEvent evt) {
    }

    protected void doChangeId(PropertyChangeEvent evt) {
    }

    protected void doUpdate(PropertyChangeEvent evt) {
    }

    protected void doAdd(PropertyChangeEvent evt) {
    }

    @SuppressWarnings("unchecked")
    @Override
    final public void propertyChange(final PropertyChangeEvent evt) {
        log.trace("evt {}", evt);
        log.trace("Type event={}, evt.getNewValue={}, evt.getOldValue={}",
                evt.getPropertyName(),
                evt.getNewValue(),
                evt.getOldValue());

        // открываем соединение с базой из которой пришло изменение
        SessionManager.openSession(pojoClass);
        // The connection id is read on the thread that fires the event and set again inside the
        // runnable, so the hooks run on the UI thread against the connection of the event's
        // source.
        final String connectionId = ObvazaAdminContextHolder.getConnectionId();
        // asyncExec only queues the runnable and returns, so the session for pojoClass is closed
        // below on the calling thread without waiting for the hooks.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                // задаем соединение вернувшееся от источника события
                ObvazaAdminContextHolder.setConnectionId(connectionId);
                // Property names are matched against the toString values of the DirectoryAction
                // constants; the first match wins and an unknown name is ignored.
                if (DirectoryAction.UPDATE.toString().equals(evt.getPropertyName())) {
                    doUpdate(evt);
                } else if (DirectoryAction.CHANGE_ID.toString().equals(evt.getPropertyName())) {
                    doChangeId(evt);
                } else if (DirectoryAction.ADD.toString().equals(evt.getPropertyName())) {
                    doAdd(evt);
                } else if (DirectoryAction.REMOVE.toString().equals(evt.getPropertyName())) {
                    doRemove(evt);
                } else if (DirectoryAction.REFRESH.toString().equals(evt.getPropertyName())) {
                    doRefresh();
                } else if (DirectoryAction.CASCADE_REFRESH.toString().equals(evt.getPropertyName())) {
                    doRefreshCascade();
                } else if (DirectoryAction.REFRESH_SINGLE_ITEM.toString().equals(evt.getPropertyName())) {
                    doSingleItemRefresh(evt);
                }
            }
        });
        // закрываем соединение используемое в треде
        SessionManager.closeSession(pojoClass);
    }

    //////////////////////// Init of GUI  //////////////////////////////////////

    @Override
    public void createPartControl(Composite parent) {
        // setPojoClass must run before this, because the same class picks the model that is
        // registered here and unregistered in dispose.
        getSite().getPage().addSelectionListener(this);
        ModelActivator.getDefault().getModelProvider().getDirectoryModel(pojoClass).addPropertyChangeListener(this);
        applyRights();
    }

    public void applyRights() {
        log.trace("begin apply rights");
        // Rights are looked up for the concrete view class and applied to this instance by the
        // controller bean taken from GuiActivator.
        GuiActivator.getDefault().getBeanByClass(GuiElementController.class).applyRights(this.getClass(), this);
        log.trace("end apply rights");
    }

    @Override
    public void selectionChanged(IWorkbenchPart part, ISelection selection) {
    }

    @Override
    public void setFocus() {
        getViewer().getControl().setFocus();
        // Rights are applied again on every focus, not only when the part is created.
        applyRights();
    }

    @Override
    public void dispose() {
        super.dispose();
        // Undoes the two registrations made in createPartControl, then releases the action group
        // and the content provider when they exist.
        getSite().getPage().removeSelectionListener(this);
        if (commonActionGroup != null) {
            commonActionGroup.dispose();
        }
        ModelActivator.getDefault().getModelProvider().getDirectoryModel(pojoClass).removePropertyChangeListener(this);
        if (getViewer() != null && getViewer().getContentProvider() != null) {
            getViewer().getContentProvider().dispose();
        }
    }

    public void setViewPanel(DirectoryViewPanel<T, VIEWER> viewPanel) {
        this.viewPanel = viewPanel;
    }

    public DirectoryViewPanel<T, VIEWER> getViewPanel() {
        return viewPanel;
    }

    /**
     * Must be set before createPartControl, since it selects the directory model and the session
     * used by this view.
     */
    protected void setPojoClass(Class<T> pojoClass) {
        this.pojoClass = pojoClass;
    }

}
