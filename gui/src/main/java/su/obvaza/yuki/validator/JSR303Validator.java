package su.obvaza.yuki.validator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ValidationException;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;
import javax.validation.groups.Default;

import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.directory.GuiActivator;

/**
 * Checks one property value against the bean's JSR 303 constraints without setting the value on
 * the bean. The result reaches the user through the optional decoration and the optional listener.
 */
public class JSR303Validator<T> implements IValidator {
    private static final Logger log = LoggerFactory.getLogger(JSR303Validator.class);
    
    /**
     * The bean
     */
    private T bean;
    /**
     * The property of the bean to check
     */
    private String propertyName;
    /**
     * The reference on a validator
     */
    private Validator validator;
    /**
     * The field decoration which will display error message as tooltip
     */

    private ControlDecoration controlDecoration;

    /**
     * This field is shared by all instances of this class. The first constructor that finds it
     * null fills it, and later instances reuse that factory.
     */
    private static ValidatorFactory validatorFactory;
    private PropertyChangeListener changeListener;

    /**
     * Sets the {@link ValidatorFactory} from which the {@link Validator} instances are fetched.
     */
    public static void setValidatorFactory(ValidatorFactory factory) {
        validatorFactory = factory;
    }

    /**
     * Creates a new validator for the passed bean and property without any error decoration. Tries to fetch the
     * appropriate {@link Validator} for the bean type.
     * 
     * @param bean
     *           Bean we validate
     * @param propertyName
     *           property name ( to validate see @
     *           {@link Validator#validateValue(Class, String, Object, Class...)}
     */
    public JSR303Validator(T bean, String propertyName) {
        this.bean = bean;
        this.propertyName = propertyName;
        this.controlDecoration = null;
        // No decoration is created here, so validate can report only through the listener, and
        // none is set by this constructor.
        initValidator();
    }

    /**
     * Creates a new validator for the passed bean and property and will display any error messages in a tooltip of the
     * passed control. Tries to fetch the appropriate {@link Validator} for the bean type.
     * 
     * @param bean
     *           Bean we validate
     * @param propertyName
     *           property name ( to validate see @
     *           {@link Validator#validateValue(Class, String, Object, Class...)}
     * @param control
     *           the SWT control we add an error decoration on
     */
    public JSR303Validator(T bean, String propertyName, Control control) {
        this.bean = bean;
        this.propertyName = propertyName;
        initValidator();
        // initValidator runs first, so a missing factory throws before any decoration is attached
        // to the control.
        createFieldDecoration(control);
    }

    /**
     * Creates a new validator for the passed bean and property and will display any error messages in a tooltip of the
     * passed control. Tries to fetch the appropriate {@link Validator} for the bean type.
     * 
     * @param bean
     *           Bean we validate
     * @param propertyName
     *           property name ( to validate see @
     *           {@link Validator#validateValue(Class, String, Object, Class...)}
     * @param control
     *           the SWT control we add an error decoration on
     * @param changeListener
     *           is called with 'true' when the value is valid and 'false' on errors
     */
    public JSR303Validator(T bean, String propertyName, Control control, PropertyChangeListener changeListener) {
        this.bean = bean;
        this.propertyName = propertyName;
        this.changeListener = changeListener;
        initValidator();
        createFieldDecoration(control);
    }

    /**
     * Creates a new validator for the passed bean and property and will display any error messages in a tooltip of the
     * passed control. Tries to fetch the appropriate {@link Validator} for the bean type.
     * 
     * @param bean
     *           Bean we validate
     * @param propertyName
     *           property name ( to validate see @
     *           {@link Validator#validateValue(Class, String, Object, Class...)}
     * @param control
     *           the SWT control we add an error decoration on
     * @param changeListener
     *           is called with 'true' when the value is valid and 'false' on errors
     * @param other
     *           not used
     * @param isMore
     *           not used
     */
    public JSR303Validator(T bean, String propertyName, Control control, PropertyChangeListener changeListener,
    		  IObservableValue other,  Boolean isMore) {

    	this.bean = bean;
        this.propertyName = propertyName;
        this.changeListener = changeListener;
        initValidator();
        createFieldDecoration(control);
    }
    
    /**
     * Creates the field decoration which will be used to display an error tooltip
     * 
     * @param control
     *           the SWT control we add an error decoration on
     */
    private void createFieldDecoration(Control control) {
        // The decoration sits at the top-left of the control, uses the registry's standard error
        // image and starts out hidden until validate shows it.
        controlDecoration = new ControlDecoration(control, SWT.TOP | SWT.LEFT);
        FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(
                FieldDecorationRegistry.DEC_ERROR);
        controlDecoration.setImage(fieldDecoration.getImage());
    }

    /**
     * If no validator/factory has been injected we try to retrieve the defaults.
     */
    private void initValidator() {
        // The lookup happens once for the class. A failure is logged and rethrown as
        // ValidationException, so construction fails instead of leaving the validator null.
        if (validatorFactory == null) {
        	try {
				validatorFactory = GuiActivator.getDefault().getBeanByClass(ValidatorFactory.class);
			} catch (Exception e) {
				log.error(e.getMessage(),e);
	        	throw new ValidationException(
					            "ValidationFactory not set and unable to initialize validation from default values", e);
	        }
        }
        // Each instance takes its own Validator from the shared factory.
        validator = validatorFactory.getValidator();
    }

    @Override
    public IStatus validate(Object value) {
        // Only the Default group is checked. The bean's runtime class is used, so constraints
        // declared on a subclass property are found.
        Set<?> validationResult = validator.validateValue(bean.getClass(), propertyName, value, Default.class);
        boolean isValid=false;
        if (!validationResult.isEmpty()) {
            String message = assembleErrorMessage(validationResult);
            // The decoration is null when the two-argument constructor was used.
            if (controlDecoration!=null) {
                controlDecoration.setDescriptionText(message);
                controlDecoration.show();
            }
        } else {
        	if (controlDecoration!=null) {	        
                controlDecoration.hide();
        	}
        	isValid=true;
        }
        log.trace("validate property={}, value={}, isValid={}, isnull={}, value class={}",
                propertyName, value, isValid, value==null, value==null?"Пустое поле!":value.getClass());
        notifyListener(value, isValid);
        return ValidationStatus.ok();
    }

    /**
     * Notifies the change listener, if any, about the validation result of the property
     */
	private void notifyListener(Object value, Boolean isValid) {
		if (changeListener != null) {
			// The event's source is the bean, its old value is always null and its new value is
			// the boolean result. Because the event goes straight to the listener, it is delivered
			// even when the result has not changed.
			changeListener.propertyChange(new PropertyChangeEvent(bean, propertyName, null, isValid));
		}
	}    
    
    /**
     * Assembles the error messages for all passed constraint violations
     * 
     * @param validationResult
     *           the set of constraint violations
     * @return this builds an error message which is set as tooltip on the {@link ControlDecoration}
     */
	@SuppressWarnings("unchecked")
	private String assembleErrorMessage(Set<?> validationResult) {
        // Messages are joined with the platform line separator, with none after the last one. Two
        // violations "a" and "b" give "a", a separator, then "b", in the set's iteration order.
        String message = "";
        for (Iterator<ConstraintViolation> iterator = (Iterator<ConstraintViolation>) validationResult.iterator(); iterator
                .hasNext();) {
            ConstraintViolation violation = iterator.next();
            message += violation.getMessage();
            if (iterator.hasNext()) {
                message += System.getProperty("line.separator");
            }
        }
        return message;
    }

    /**
     * We need access to the control decoration to enable/disable the decoration and set the error message.
     * 
     * @return the field decoration
     */
    public ControlDecoration getControlDecoration() {
        // Returns null when the instance was built without a control.
        return controlDecoration;
    }
}
