/*
 * Base SWT composite for editors that edit a deep copy of a model object through JFace data
 * binding. The copy sits in a GenericModelImpl whose modelObject property is observed by
 * masterValue. getDetailValue hangs per-property observables off that master, so subclasses bind
 * widgets to them in bindValues and call updateBind to write widget values into the current model.
 * getIntValue and getBigDecimalValue convert decimals to scaled integers for widgets and back.
 */
package su.obvaza.yuki.editors;

import com.rits.cloning.Cloner;

import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.PojoObservables;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.LibActivator;

import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.directory.DirectoryEditModel;

public abstract class CommonEditorComposite<T> extends Composite {
    private final static Logger log = LoggerFactory.getLogger(CommonEditorComposite.class);

    protected IObservableValue autoChangedValue;
    private final DataBindingContext bindingContext;
    private final IObservableValue masterValue;
    private Class<T> clazz;

    private final GenericModel<T> genericModel;

    private T model;

    private EditorMode editorMode;

    public CommonEditorComposite(Composite parent, int style) {
        super(parent, style);
        // This constructor leaves model, clazz and the wrapped object null; model can be set later
        // through setModel, but clazz has no setter.
        genericModel = new GenericModelImpl<T>(null);
        bindingContext = new DataBindingContext();
        masterValue = PojoObservables.observeValue(genericModel, "modelObject");

    }

    public CommonEditorComposite(Composite parent, int style, Class<T> clazz, T model) {
        super(parent, style);
        this.clazz = clazz;
        // The editor works on a deep clone, so widget edits do not touch the caller's object, and
        // getModel returns the clone.
        this.model = getActualModel(model);
        this.genericModel = new GenericModelImpl<T>(this.model);
        bindingContext = new DataBindingContext();
        masterValue = PojoObservables.observeValue(this.genericModel, "modelObject");
    }

    protected String getNotNullStr(String str) {
        return (str == null) ? "" : str;
    }

    protected T getActualModel(T model) {
        T actualmodel;
        try {
            Cloner cloner = new Cloner();
            // Instances of PropertyChangeSupport are left out of the deep copy rather than cloned.
            cloner.dontCloneInstanceOf(PropertyChangeSupport.class);
            actualmodel = cloner.deepClone(model);
        } catch (Exception e) {
            log.error("could't clone", e);
            // If cloning fails, the original object is used, so edits then go straight into the
            // caller's object.
            actualmodel = model;
        }
        return actualmodel;
    }

    /**
     * Scales by 10^valueRank exactly and truncates toward zero, e.g. 3.5 with rank 1 gives 35.
     * Null gives 0. Results outside the int range clamp to Integer.MIN_VALUE or MAX_VALUE.
     */
    protected int getIntValue(BigDecimal value, int valueRank) {
        if (value != null)
            return (int) value.movePointRight(valueRank).doubleValue();
        else
            return 0;
    }

    /**
     * Inverse of getIntValue, e.g. 35 with rank 1 gives 3.5.
     */
    protected BigDecimal getBigDecimalValue(int value, int valueRank) {
        return BigDecimal.valueOf(value, valueRank);
    }

    protected Date getDateValue(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January; hour, minute, second and
        // millisecond keep the current time from getInstance.
        c.set(year, month, day);
        return c.getTime();
    }

    /*
     * Переопределите в наследнике для дополнительной инициализации.
     */
    public void initialize() {
        ;
    };

    public IObservableValue getAutoChangedValue() {
        return autoChangedValue;
    }

    public IObservableValue setAutoChangedValue(IObservableValue autoChangedValue) {
        this.autoChangedValue = autoChangedValue;
        return this.autoChangedValue;
    }

    public DataBindingContext getBindingContext() {
        return bindingContext;
    }

    /*
     * Переопределите для привязки полей редактора к модели.
     */
    public void bindValues() {
        ;
    }

    public void updateBind() {
        // The master must point at the current model before updateModels runs, otherwise widget
        // values would go into the object it held earlier; setModel alone does not move the
        // master.
        masterValue.setValue(model);
        bindingContext.updateModels();
    }

    protected IObservableValue getMasterValue() {
        return masterValue;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }

    public IObservableValue getDetailValue(String propertyName) {
        // The property is looked up on the class the resolver returns for clazz. The observable
        // follows masterValue, so it shows that property of whatever object the master currently
        // holds.
        Class<?> actualClazz = LibActivator.getDefault().getActualClassResolver().getActual(clazz);
        log.trace("detail value for class:{},property:{}", actualClazz, propertyName);
        return PojoProperties.value(actualClazz, propertyName).observeDetail(masterValue);
    }

    public T getActualModel() {
        // Each call returns a new deep clone of the current model, so later edits in the editor do
        // not reach it.
        return this.getActualModel(this.getModel());
    }

    public void initDefault(T model) {
        ;
    };

    public EditorMode getEditorMode() {
        return editorMode;
    }

    public void setEditorMode(EditorMode editorMode) {
        this.editorMode = editorMode;
    }

    final protected DirectoryEditModel<T> getDirectoryModel() {
        return (DirectoryEditModel<T>) ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz);
    }

    public Class<T> getClazz() {
        return clazz;
    }    

}
