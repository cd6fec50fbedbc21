/*
 * Modal dialog for editing one filter restriction: a text field for its value and a combo for its
 * link condition, both bound straight to the restriction. The caller hands over the restriction
 * before create(). create() builds the area and buttons through the superclass and only then calls
 * bindValues, so the bound widgets and the OK button already exist. Edits are written into the
 * restriction as they are typed, converted to the state's class. OK closes with the OK return
 * code, and getFilterRestriction then returns that same edited object.
 */
package su.obvaza.yuki.view;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoObservables;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.core.databinding.observable.IObservable;
import org.eclipse.core.databinding.observable.masterdetail.IObservableFactory;
import org.eclipse.core.databinding.observable.masterdetail.MasterDetailObservables;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.databinding.viewers.ViewersObservables;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.utils.FilterRestriction;

import su.obvaza.artixadmin.format.ObvazaFormatter;
import su.obvaza.yuki.converter.IntegerToKeyValueConverter;
import su.obvaza.yuki.converter.KeyValueToIntegerConverter;
import su.obvaza.yuki.directory.Directory;
import su.obvaza.yuki.directory.DirectoryLabelProvider;

public class DirectoryFilterDialog extends Dialog {
	private static final Logger log = LoggerFactory.getLogger(DirectoryFilterDialog.class);

	/**
	 * Both bindings edit this object in place. It must be set before create(), because
	 * createDialogArea and bindValues read it straight away.
	 */
	private FilterRestriction modelRestrictions;
	private DataBindingContext bindingContext;

	private Text inputField;
	private ComboViewer logicComboViewer;
	private Button okButton;
	private Button cancelButton;
	
	/**
	 * Used to build a default state when the restriction has none, and taken as the state's class
	 * while the state is null.
	 */
	private final Class clazz;

	static final private int WIDTH = 300;
	static final private int HEIGHT = 250;
	
	/**
	 * The dialog is application-modal, closable and resizable. The binding context made here can
	 * be replaced with setBindingContext before create().
	 */
	protected DirectoryFilterDialog(Shell parentShell, Class clazz) {
		super(parentShell);
		setShellStyle(SWT.CLOSE | SWT.RESIZE | SWT.APPLICATION_MODAL);
		this.clazz = clazz;
		this.bindingContext = new DataBindingContext();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		String title = "";
		// The operator only picks a suffix for the shell title: eq adds nothing, ge and le reuse
		// the > and < of gt and lt, the like variants add a word, and any other operator leaves it
		// empty.
		switch (modelRestrictions.getOpType()) {
		case eq:
			title = "";
			break;
		case gt:
			title = ">";
			break;
		case lt:
			title = "<";
			break;
		case ne:
			title = "!";
			break;
		case like:
			title = "Содержит";
			break;
		case like_start:
			title = "Начинается";
			break;
		case like_end:
			title = "Заканчивается";
			break;
		case in:
			title = "in";
			break;
		case ge:
			title = ">";
			break;
		case le:
			title = "<";
			break;
		default:
			break;
		}

    	// The given parent serves as the dialog area, with a fixed size and a two-column grid. The
    	// text field and combo each span both columns, so each sits on its own row below the
    	// label.
    	parent.setSize(WIDTH, HEIGHT);
    	
	    GridLayout gridLayout = new GridLayout(2, false);
	    
	    Label inputFieldLabel = new Label(parent, SWT.NONE);
	    inputFieldLabel.setText("Значение");

	    inputField = new Text(parent, SWT.BORDER);
	    GridData gridData = new GridData(SWT.FILL, SWT.NONE, false, false);
	    gridData.horizontalSpan = 2;
	    inputField.setLayoutData(gridData);
	    
	    logicComboViewer = new ComboViewer(parent, SWT.READ_ONLY);
	    logicComboViewer.setContentProvider(new ArrayContentProvider());
	    logicComboViewer.setLabelProvider(new DirectoryLabelProvider());
	    // The combo's choices come from Directory.directoryFilterLogic with DirectoryLabelProvider
	    // labels; its selection is bound in bindValues.
	    logicComboViewer.setInput(Directory.directoryFilterLogic);
	    gridData = new GridData(SWT.FILL, SWT.NONE, false, false);
	    gridData.horizontalSpan = 2;
	    logicComboViewer.getCombo().setLayoutData(gridData);
	    
	    parent.setLayout(gridLayout);
	    getShell().setText("Настройки фильтра:" + title);
	    
	    return parent;
	}
	
	@SuppressWarnings("unused")
	public void bindValues() {
		Object object = null;
		IObservableValue observableValue = null;
		// With no state yet, a default is built from the class's public constructors: one with no
		// arguments, or one taking Integer (given 0) or String (given "0"). Every constructor is
		// tried, and a later success overwrites an earlier one. Failures are only traced. A
		// constructor taking a primitive int does not match Integer.class. If nothing fits, the
		// state is set to null.
		if (modelRestrictions.getState() == null) {
			Constructor[] constructors = clazz.getConstructors();
			for (Constructor constructor : constructors) {
				Type[] types = constructor.getGenericParameterTypes();
				try {
					if (types.length == 0) {
						object = constructor.newInstance();
					} else if (types.length == 1) {
						if (types[0].equals(Integer.class)) {
							object = constructor.newInstance(0);
						} else if (types[0].equals(String.class)) {
							object = constructor.newInstance("0");
						}
					}
				} catch (Exception e) {
					log.trace(e.getMessage());
				}
			}
			modelRestrictions.setState(object);
		}
		
		IObservableValue inputValue = PojoObservables.observeValue(modelRestrictions, "state");

        String subPropertyName = null;
        // A dotted property binds the text to a sub-property of the state object. Only the first
        // dot splits, so "unit.name" yields "name" and "a.b.c" yields "b.c". Without a dot the
        // text binds to the state itself.
        String propertyName = modelRestrictions.getProperty();
		int index = propertyName.indexOf('.');
		if (index != -1) {
			subPropertyName = propertyName.substring(index + 1);
		}
		final String searchField = subPropertyName;
		
		if (subPropertyName != null) {
			try {
				IObservableFactory factory = new IObservableFactory() {
					public IObservable createObservable(Object target) {
						return PojoObservables.observeValue(target, searchField);
					}
				};
				// The detail value observes searchField on whatever object the state holds and
				// follows it when the state changes. If building it throws, the binding falls back
				// to the whole state.
				observableValue  = MasterDetailObservables.detailValue(inputValue, factory, null);
			} 
			catch (Exception e) {
				observableValue = null;
				log.trace(e.getLocalizedMessage());
			}
		}
	        
		if (observableValue == null) {
			observableValue = inputValue;
		}
		
		// Both directions use POLICY_UPDATE, so each change to the text is written to the
		// restriction at once, and state changes are written back to the text.
		getBindingContext().bindValue(
				SWTObservables.observeText(inputField, SWT.Modify), observableValue, 
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE).setConverter(
						new IConverter() {
							
							@Override
							public Object getToType() {
								return modelRestrictions.getClass();
							}
							
							@Override
							public Object getFromType() {
								return String.class;
							}
							
							@Override
							public Object convert(Object fromObject) {
								// When the state's class is String, the trimmed text is returned
								// as it is.
								Object o = ((String)fromObject).trim();
								Class clazz = stateClass();

								if (!clazz.equals(String.class)) {
									// Date states are parsed from the untrimmed text according to
									// their exact class. A parse that yields null keeps the
									// previous state, so unreadable date text leaves the model as
									// it was.
									if (modelRestrictions.getState() instanceof Date) {
										if (clazz.equals(Timestamp.class)) {
											o = ObvazaFormatter.INSTANCE.stringToTimestamp((String)fromObject);
										} else if (clazz.equals(java.sql.Date.class)) {
											o = ObvazaFormatter.INSTANCE.stringToDate((String)fromObject);
										} else if (clazz.equals(Time.class)) {
											o = ObvazaFormatter.INSTANCE.stringToTime((String)fromObject);
										} else if (clazz.equals(Date.class)) {
											o = ObvazaFormatter.INSTANCE.stringToDate((String)fromObject);
										}
										if (o == null) {
											o = modelRestrictions.getState();
										}
									} else {
										// Other classes need a String constructor: Integer with
										// "42" gives 42 and enables OK again, while "4x" makes the
										// constructor throw.
										Constructor constructor = null;
										try {
											constructor = clazz.getDeclaredConstructor(String.class);										
											o = constructor.newInstance(fromObject);
											
											okButton.setEnabled(true);
										} catch (Exception e) {
											// The typed state stays, and OK waits for text that converts.
											log.trace("Filter can't convert from String to " + clazz.getCanonicalName() + e.getMessage());
											inputField.setEnabled(true);
											okButton.setEnabled(false);
											return modelRestrictions.getState();
										}
									}
								}
								return o;
							}
				
						}), 
						new UpdateValueStrategy(UpdateValueStrategy.POLICY_UPDATE).setConverter(
						new IConverter() {
							
							@Override
							public Object getToType() {
								return String.class;
							}
							
							@Override
							public Object getFromType() {
								return Object.class;
								
							}
							
							@Override
							public Object convert(Object fromObject) {
								Class clazz = stateClass();
								// In the model-to-text direction, String.valueOf renders any
								// value, so a null state shows as "null". Date states are
								// formatted by their exact class instead, and java.util.Date
								// shares the java.sql.Date format.
								String result = String.valueOf(fromObject);

								if (modelRestrictions.getState() instanceof Date) {
									if (clazz.equals(java.sql.Date.class) || clazz.equals(Date.class)) {
										result = ObvazaFormatter.INSTANCE.dateToString((Date)fromObject);
									} else if (clazz.equals(Time.class)) {
										result = ObvazaFormatter.INSTANCE.timeToString((Date)fromObject);
									} else if (clazz.equals(Timestamp.class)) {
										result = ObvazaFormatter.INSTANCE.timestampToString((Date)fromObject);
									}
								}
								return result;
							}
				
						}));
		
		// The combo selection maps to linkConditionCode, with a key-value/Integer converter in
		// each direction and default update policies.
		getBindingContext().bindValue(ViewersObservables.observeSingleSelection(logicComboViewer), 
                PojoObservables.observeValue(modelRestrictions, "linkConditionCode"),
                new UpdateValueStrategy().setConverter(new KeyValueToIntegerConverter()), 
                new UpdateValueStrategy().setConverter(new IntegerToKeyValueConverter()));
	}
	
	/**
	 * The class of the filter state. Without a state the dialog's own class stands for it.
	 */
	private Class stateClass() {
		return modelRestrictions.getState() != null ? modelRestrictions.getState().getClass() : clazz;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		log.trace("");
		
		// These buttons take the place of the superclass's defaults. OK is the default button,
		// takes focus, and when pressed closes the dialog with OK_ID through doFilter.
		okButton = createUserButton(parent, IDialogConstants.OK_ID, "Ok", true);
        okButton.setFocus();
        okButton.addSelectionListener(new SelectionAdapter() {
		      @Override
		      public void widgetSelected(SelectionEvent e) {
		        super.widgetSelected(e);
		        doFilter();
		      }
		    });
		
		// The id handed to buttonPressed is the CANCEL_ID that createUserButton stored as widget
		// data.
		cancelButton = createUserButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		cancelButton.addSelectionListener(new SelectionAdapter() {
		      @Override
		      public void widgetSelected(SelectionEvent event) {
		        // Set the return code and close the shell
		        buttonPressed( (Integer)event.widget.getData() );
		      }
		    });
	}

	@Override
	public void create() {
		super.create();
		// Binding has to follow super.create(), because the converters use inputField and
		// okButton, which exist only after the area and button bar are built.
		bindValues();
	}
	
	protected void doFilter() {
        // open() then returns OK_ID, and the restriction already holds the bound edits.
        setReturnCode(IDialogConstants.OK_ID);
        close();
	}

    private Button createUserButton(Composite parent, int id, String label,
            boolean defaultButton) {
        // increment the number of columns in the button bar
        ((GridLayout) parent.getLayout()).numColumns++;
        
        // Spanning two columns lets the button bar take a full row in a two-column grid such as
        // the one createDialogArea lays out.
        GridData gridData = ((GridData)parent.getLayoutData()); 
        gridData.horizontalSpan = 2;
        
        Button button = new Button(parent, SWT.PUSH);
        button.setText(label);
        button.setFont(JFaceResources.getDialogFont());
        button.setData(id);
        if (defaultButton) {
            Shell shell = parent.getShell();
            if (shell != null) {
                // Making OK the shell's default button lets Enter trigger it.
                shell.setDefaultButton(button);
            }
        }
        setButtonLayoutData(button);
        return button;
    }
	
	// Getters/Setters
	public void setBindingContext(DataBindingContext bindingContext) {
		// This takes effect for the bindings only if called before create(), because bindValues
		// binds into whatever context is set at that moment.
		this.bindingContext = bindingContext;
	}

	public DataBindingContext getBindingContext() {
		return bindingContext;
	}
	
	public void setFilterRestriction(FilterRestriction filterRestriction){
		modelRestrictions = filterRestriction;
	}
	
	public FilterRestriction getFilterRestriction(){
		return modelRestrictions;
	}
}
