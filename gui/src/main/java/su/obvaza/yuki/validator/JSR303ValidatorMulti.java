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
import org.eclipse.core.databinding.validation.MultiValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.directory.GuiActivator;

/**
 * Checks two bound values together: each against its own property's constraints, then that the
 * first does not exceed the second. All outcomes share one status label.
 */
public class JSR303ValidatorMulti<T> extends MultiValidator {
    private static final Logger log = LoggerFactory.getLogger(JSR303Validator.class);
    private final T bean;
    private final String propertyName1;
    private final String propertyName2;

    /**
     * The reference on a validator
     */
    private Validator validator;

    /**
     * The observed values of the two properties
     */
    private final IObservableValue observe1;
    private final IObservableValue observe2;
    private final Button check1;
    private final Button check2;
	private final Label statusControl;

    /**
     * This factory is separate from JSR303Validator's and is shared by all instances of this
     * class.
     */
    private static ValidatorFactory validatorFactory;
    private final PropertyChangeListener changeListener;

    /**
     * Sets the {@link ValidatorFactory} from which the {@link Validator} instances are fetched.
     */
    public static void setValidatorFactory(ValidatorFactory factory) {
        validatorFactory = factory;
    }

    /**
     * Creates a new validator for two properties of the passed bean and will display any error messages in a tooltip
     * of the status label. Tries to fetch the appropriate {@link Validator} for the bean type.
     * @param changeListener
     *           is called with 'true' when both values are valid and 'false' on errors
	 * @param check1 
     *           if not selected, errors are ignored
     * @param check2 
     *           if not selected, errors are ignored
     */
    public JSR303ValidatorMulti(T bean, String propertyName1, String propertyName2, 
    		                     IObservableValue observe1, IObservableValue observe2,
    		                     final PropertyChangeListener changeListener,
    		                     Label statusControl, Button check1, Button check2) {
        this.bean = bean;
        this.propertyName1 = propertyName1;
        this.propertyName2 = propertyName2;
        this.observe1 = observe1;
        this.observe2 = observe2;
        this.statusControl = statusControl;
        this.check1 = check1;
        this.check2 = check2;
        this.changeListener = changeListener;
        initValidator();
    }

    /**если должного валидатора не установлен, получаем его из последней инъекции
     */
    private void initValidator() {
        if (validatorFactory == null) {
        	try {
				validatorFactory = GuiActivator.getDefault().getBeanByClass(ValidatorFactory.class);
			} catch (Exception e) {
	        	throw new ValidationException(
					            "ValidationFactory not set and unable to initialize validation from default values", e);
	        }
        }
        validator = validatorFactory.getValidator();
    }

    @Override
    public IStatus validate() {
        boolean isValid=true;
        IStatus ret=null;
        // Both values are cast to Comparable. A value of another type throws here, and the catch
        // below skips every check, leaving the label unchanged.
        Comparable value1=null;
        Comparable value2=null;
        try {
			value1 = (Comparable)observe1.getValue();
			value2 = (Comparable)observe2.getValue();
			
	        Set<?> validationResult1 = validator.validateValue(bean.getClass(), propertyName1, value1, Default.class);
	        Set<?> validationResult2 = validator.validateValue(bean.getClass(), propertyName2, value2, Default.class);
	        
	        if (!validationResult1.isEmpty()) {
	            String message = assembleErrorMessage(validationResult1);
	            statusControl.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(
	                    FieldDecorationRegistry.DEC_ERROR).getImage());
	            statusControl.setToolTipText(message);
	            ret = ValidationStatus.error(message);
	            isValid=false;
	        }
	        else {
	        	statusControl.setImage(null);
	        	statusControl.setToolTipText("");
		        ret = ValidationStatus.ok();
	        }
	        // An error here replaces the one shown for the first property; a clean second value
	        // keeps it. isValid stays false once any check has failed.
	        if (!validationResult2.isEmpty()) {
	            String message = assembleErrorMessage(validationResult2);
	            statusControl.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(
	                    FieldDecorationRegistry.DEC_ERROR).getImage());
	            statusControl.setToolTipText(message);
	            ret = ValidationStatus.error(message);
	            isValid=false;
	        }
	        else if (isValid) {
	        	statusControl.setImage(null);
	        	statusControl.setToolTipText("");
		        ret = ValidationStatus.ok();
	        }
	        
			// Ordering is checked only when both values are non-null. 5 and 3 give the error,
			// while 3 and 3 pass and keep a constraint error found above.
			if (value1 != null && value2!=null) {
				String message = "Первое значение превышает второе";
				if (value1.compareTo(value2)>0) {
		        	ret = ValidationStatus.error(message);
		            statusControl.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(
		                    FieldDecorationRegistry.DEC_ERROR).getImage());
		            statusControl.setToolTipText(message);
		            ret = ValidationStatus.error(message);
		            isValid=false;
				}
		        else if (isValid) {
		        	statusControl.setImage(null);
		        	statusControl.setToolTipText("");
			        ret = ValidationStatus.ok();
		        }
			}
		} catch (Exception e1) {
			// Exceptions are logged only at trace level, and execution continues with the checkbox
			// step.
			log.trace(e1.getMessage());
		}
        // If either checkbox is cleared, all errors are dropped and the result becomes ok and
        // valid.
        if (!check1.getSelection() || ! check2.getSelection()) {
        	statusControl.setImage(null);
        	statusControl.setToolTipText("");
	        ret = ValidationStatus.ok();
	        isValid=true;
        }

        // Each call sends two events, one per property, so every validation delivers four events
        // carrying the same flag.
        notifyListener(value1, isValid);
        notifyListener(value2, isValid);
        return ret;
    }

    /**Уведомляем слушателя о результате проверки обоих свойств
	 */
	private void notifyListener(Object value, Boolean isValid) {
		// changeListener is used without a null check, so the constructor must receive a non-null
		// listener.
		changeListener.propertyChange(new PropertyChangeEvent(bean, propertyName1 , null, isValid));
		changeListener.propertyChange(new PropertyChangeEvent(bean, propertyName2 , null, isValid));
	}    

	/**формируем ошибку для вывода оператору
	 */
	@SuppressWarnings("unchecked")
	private String assembleErrorMessage(Set<?> validationResult) {
        // Messages are joined with the platform line separator, with none after the last one.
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
}
