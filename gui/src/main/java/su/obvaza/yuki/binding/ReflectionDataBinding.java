/*
 * Binds the fields of an editor composite to properties of a model class using JFace data binding,
 * driven by reflection and field annotations. initDefaulBinding walks the composite's declared
 * fields and reads a BindingKey or SecurityKey annotation into ComponentMetaData through
 * getFieldMeta. If the property exists on the model class, it dispatches the widget to a
 * getBindValue overload; otherwise it hides the widget. Each overload registers one or more
 * bindings in the shared DataBindingContext against detail observables of the master value, and
 * attaches a JSR303Validator that reports to the shared property change listener. Widgets with an
 * empty box or checkbox get extra bindings that tie their enabled state and checkbox to whether
 * the model value is null.
 */
package su.obvaza.yuki.binding;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.beans.BeansObservables;
import org.eclipse.core.databinding.beans.PojoObservables;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.value.DateAndTimeObservableValue;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.databinding.viewers.ViewersObservables;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.FormattedTextObservableValue;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.ActualClassResolver;
import ru.ssa.cashadmin.LibActivator;

import su.obvaza.cashserver.security.SecurityKey;
import su.obvaza.widgets.BitCheckGroup;
import su.obvaza.widgets.ComboBoxWithEmptyBox;
import su.obvaza.widgets.DateTimeAndTimeWithEmpyBox;
import su.obvaza.widgets.DateTimeWithEmpyBox;
import su.obvaza.widgets.ListCheckGroup;
import su.obvaza.widgets.SetStringCheckGroup;
import su.obvaza.widgets.SpinnerWithCheckBox;
import su.obvaza.widgets.TextWithClearButton;
import su.obvaza.widgets.TimeWithEmpyBox;
import su.obvaza.yuki.converter.Base64ToImageConverter;
import su.obvaza.yuki.converter.BigDecimalToIntegerConverter;
import su.obvaza.yuki.converter.IntegerToBigDecimalConverter;
import su.obvaza.yuki.converter.IntegerToKeyValueConverter;
import su.obvaza.yuki.converter.IntegerToStringConverter;
import su.obvaza.yuki.converter.KeyValueToIntegerConverter;
import su.obvaza.yuki.converter.KeyValueToSetConverter;
import su.obvaza.yuki.converter.KeyValueToSexConverter;
import su.obvaza.yuki.converter.KeyValueToStringConverter;
import su.obvaza.yuki.converter.NullToBooleanConverter;
import su.obvaza.yuki.converter.NumberToBigDecimalConverter;
import su.obvaza.yuki.converter.SetToKeyValueConverter;
import su.obvaza.yuki.converter.SexToKeyValueConverter;
import su.obvaza.yuki.converter.StringToIntegerConverter;
import su.obvaza.yuki.converter.StringToKeyValueConverter;
import su.obvaza.yuki.converter.StringToTrimStringConverter;
import su.obvaza.yuki.editors.EditorComposite;
import su.obvaza.yuki.editors.utils.BitsCheckGroupProperty;
import su.obvaza.yuki.editors.utils.ListCheckGroupProperty;
import su.obvaza.yuki.editors.utils.SelectProperty;
import su.obvaza.yuki.editors.utils.SetStringCheckGroupProperty;
import su.obvaza.yuki.validator.DateTimeObservableValue;
import su.obvaza.yuki.validator.JSR303Validator;

/**
 * Generic over the model type T, whose class selects which properties exist and which detail
 * observables are created. An instance holds no bindings until initDefaulBinding is called.
 */
public class ReflectionDataBinding<T> {

	private final static Logger log = LoggerFactory.getLogger(ReflectionDataBinding.class);
	
	/**
	 * Every binding this class creates is registered in this caller-supplied context; this class
	 * never removes or disposes of them.
	 */
	private final DataBindingContext bindingContext;
	/**
	 * Model class that is checked for property existence and resolved through ActualClassResolver
	 * before detail observables are built.
	 */
	private Class<T> clazz;
	/**
	 * Master observable that every detail value is built on, so the bindings follow whichever
	 * object it currently holds.
	 */
	private final IObservableValue masterValue;
	/**
	 * Model instance handed only to each JSR303Validator; the bound values themselves come from
	 * masterValue, not from this field.
	 */
	private final T model;
	
	/**
	 * Passed unchanged to every validator created here.
	 */
	private PropertyChangeListener propertyChangeListener;

	/**
	 * Digit counts passed to the integer/BigDecimal converters: PRICE and ALCOHOL both use 2 and
	 * QUANTITY uses 3.
	 */
	private final int priceDigit = 2; 
	private final int quantityDigit = 3;
	private final int alcoholDigit = 2; 

	/**
	 * Only stores its arguments; binding starts when initDefaulBinding is called.
	 */
	public ReflectionDataBinding(Class<T> clazz, T model,
			IObservableValue masterValue, DataBindingContext bindingContext,
			PropertyChangeListener propertyChangeListener) {
		super();
		this.clazz = clazz;
		this.model = model;
		this.masterValue = masterValue;
		this.bindingContext = bindingContext;
		this.propertyChangeListener = propertyChangeListener;
	}	

	/**
	 * Builds the binding metadata for one field. It always returns a new object, never null. If
	 * neither annotation yields an id, the field id stays null, and initDefaulBinding then skips
	 * the field.
	 */
	private ComponentMetaData getFieldMeta(Field f) {
		ComponentMetaData metaData = new ComponentMetaData();
		String id = null;
		
		if(f.isAnnotationPresent(BindingKey.class)) {
			BindingKey ann = f.getAnnotation(BindingKey.class);
			id = ann.id();
			String subFieldId = ann.subField();
			// A blank subField is treated as absent, so the metadata's sub-field id keeps its
			// default unless the annotation names one.
			if(subFieldId != null && subFieldId.isEmpty() == false)
				metaData.setSubFieldId(ann.subField());
			
			// The binding type picks a paired to/from converter. Any type not listed below,
			// including the annotation's default if it is not one of them, leaves both converters
			// unset.
			BindingType bindingType = ann.bindingType();
			if(bindingType == BindingType.PRICE) {
				metaData.setToConverter(new IntegerToBigDecimalConverter(priceDigit));
				metaData.setFromConverter(new BigDecimalToIntegerConverter(priceDigit));
			} else if(bindingType == BindingType.QUANTITY) {
				metaData.setToConverter(new IntegerToBigDecimalConverter(quantityDigit));
				metaData.setFromConverter(new BigDecimalToIntegerConverter(quantityDigit));
			} else if(bindingType == BindingType.ALCOHOL) {
				metaData.setToConverter(new IntegerToBigDecimalConverter(alcoholDigit));
				metaData.setFromConverter(new BigDecimalToIntegerConverter(alcoholDigit));
			} else if(bindingType == BindingType.SEX) {
				metaData.setToConverter(new SexToKeyValueConverter());
				metaData.setFromConverter(new KeyValueToSexConverter());
			} else if(bindingType == BindingType.DIRECTORY_LIST_INTEGER) {
				metaData.setToConverter(new IntegerToKeyValueConverter());
				metaData.setFromConverter(new KeyValueToIntegerConverter());
			} else if(bindingType == BindingType.DIRECTORY_LIST_STRING) {
				metaData.setToConverter(new StringToKeyValueConverter());
				metaData.setFromConverter(new KeyValueToStringConverter());
			} else if(bindingType == BindingType.STRING) {
				metaData.setToConverter(new IntegerToStringConverter());
				metaData.setFromConverter(new StringToIntegerConverter());
			} else if(bindingType == BindingType.IMAGE){					
				// IMAGE sets only the model-to-widget converter; the other direction gets no
				// converter here.
				metaData.setFromConverter(new Base64ToImageConverter());
			} else if(bindingType == BindingType.DIRECTORY_LIST_SET){
				metaData.setToConverter(new SetToKeyValueConverter());
				metaData.setFromConverter(new KeyValueToSetConverter());
			}
			
			// These annotation values are copied whatever the binding type is, but only when a
			// BindingKey is present.
			metaData.setBindingType(bindingType);
			metaData.setInverseCheckBox(ann.inverseCheckBox());
				
			metaData.setModelType(ann.modelType());
			metaData.setIgnore(ann.ignore());
			metaData.setAutoChanged(ann.autoChanged());
		}
		
		// A BindingKey with an empty id falls back to the SecurityKey id, so a field can carry
		// both annotations and take its property name from the security one.
		if(id == null || id.isEmpty()) {
			// Без id из BindingKey берём id из SecurityKey
			if(f.isAnnotationPresent(SecurityKey.class)) {
				SecurityKey ann = f.getAnnotation(SecurityKey.class);
				id = ann.id();
			}
		}
		
		// May be null when neither annotation supplied an id.
		metaData.setFieldId(id);
		
		return metaData;
	}

	
	/**
	 * Dispatches a Control to the overload for its concrete type. Only the Spinner and Text
	 * overloads return their widget observable; every other branch returns null. As a result, only
	 * those two kinds of widget can become the composite's auto-changed value.
	 */
	private IObservableValue getBindValue(Control inputControl, ComponentMetaData metaData) {
		IObservableValue observableValue = null;
		if(inputControl instanceof Spinner) {
			observableValue = getBindValue((Spinner)inputControl, metaData);
		} else if(inputControl instanceof Text) {
			observableValue = getBindValue((Text)inputControl, metaData);
		} else if(inputControl instanceof Button) {
			getBindValue((Button)inputControl, metaData);
		} else if(inputControl instanceof DateTime) {
			getBindValue((DateTime)inputControl, metaData);
		} else if(inputControl instanceof DateTimeWithEmpyBox) {
			getBindValue((DateTimeWithEmpyBox)inputControl, metaData);
		} else if(inputControl instanceof DateTimeAndTimeWithEmpyBox) {
			getBindValue((DateTimeAndTimeWithEmpyBox)inputControl, metaData);			
		} else if(inputControl instanceof TimeWithEmpyBox) {
			getBindValue((TimeWithEmpyBox)inputControl, metaData);
		} else if(inputControl instanceof TextWithClearButton) {
			getBindValue((TextWithClearButton)inputControl, metaData);
		} else if(inputControl instanceof BitCheckGroup) {
			getBindValue((BitCheckGroup)inputControl, metaData);
		} else if(inputControl instanceof ListCheckGroup) {
			getBindValue((ListCheckGroup)inputControl, metaData);
		} else if(inputControl instanceof SetStringCheckGroup){
			getBindValue((SetStringCheckGroup)inputControl, metaData);
		} else if((Object)inputControl instanceof ComboBoxWithEmptyBox) {
			getBindValue((ComboBoxWithEmptyBox)(Object)inputControl, metaData);
		} else if(inputControl instanceof SpinnerWithCheckBox) {
			getBindValue((SpinnerWithCheckBox)inputControl, metaData);
		} else {
			String fieldId =metaData.getFieldId();
		    log.warn("unknown binding {} field {}", inputControl.getClass()
					.getSimpleName(), fieldId);
		}
		
		return observableValue;
	}


	/**
	 * Makes three bindings against the same property. The combo selection carries the value
	 * through the metadata converters. The combo's enabled state follows whether the value is
	 * null. The checkbox is both driven by null-ness and able to write a default value.
	 */
	private void getBindValue(ComboBoxWithEmptyBox control, ComponentMetaData metaData) {
		String fieldId = metaData.getFieldId();
		// Uses the POJO model type for the enabled and checkbox bindings, while the selection
		// binding below uses the annotated model type.
		IObservableValue value = getDetailValue(fieldId);
		ComboViewer viewer = control.getComboBox();
		
		// The from-converter is applied on the widget-to-model side and the to-converter on the
		// model-to-widget side, matching how getFieldMeta paired them for directory and SEX types.
		getBindingContext().bindValue(
				ViewersObservables.observeSingleSelection(viewer),
				getDetailValue(fieldId, metaData.getModelType()),
				new UpdateValueStrategy().setAfterConvertValidator(
						new JSR303Validator<T>(getModel(), fieldId, viewer.getControl(),
								propertyChangeListener))
						.setConverter(metaData.getFromConverter()),
				new UpdateValueStrategy().setConverter(metaData
						.getToConverter()));
		
		// With NullToBooleanConverter(false) on the model-to-widget side, the combo's enabled
		// state tracks whether the property holds a value.
		getBindingContext().bindValue(
				SWTObservables.observeEnabled(control.getComboBox().getControl()),
				value, null,
				new UpdateValueStrategy()
						.setConverter(new NullToBooleanConverter(false)));
		
		// Reads the from-type of the metadata's to-converter, so this widget needs a binding type
		// that sets one, such as SEX or a DIRECTORY_LIST variant. The inverse flag is passed to
		// both the default-value converter and, negated, to the null-to-boolean converter, so that
		// checked and unchecked swap meaning together.
		getBindingContext().bindValue(
				SWTObservables.observeSelection(control.getCheckBox()),
				value,
				new UpdateValueStrategy()
						.setConverter(new ToDefaultComboBoxFieldConverter(control.getComboBox(),
								metaData.isInverseCheckBox(), metaData.getToConverter().getFromType()))
						.setAfterConvertValidator(new JSR303Validator<T>(
								getModel(), fieldId, control.getCheckBox(),
								propertyChangeListener)),
				new UpdateValueStrategy().setConverter(new NullToBooleanConverter(
								!metaData.isInverseCheckBox())));
	}
	
	/**
	 * The whole check group is bound as one value through BitsCheckGroupProperty to the POJO
	 * property, with validation only on the widget-to-model side.
	 */
	private void getBindValue(BitCheckGroup control, ComponentMetaData metaData) {
		String fieldId = metaData.getFieldId();
		getBindingContext().bindValue(
				new BitsCheckGroupProperty().observe(control),
				getDetailValue(fieldId),
				new UpdateValueStrategy().setAfterConvertValidator(
						new JSR303Validator<T>(getModel(), fieldId, control,
								propertyChangeListener)),
				null);
	}
	
	/**
	 * Same single-binding pattern as the bit group, observed through ListCheckGroupProperty.
	 */
	private void getBindValue(ListCheckGroup control, ComponentMetaData metaData) {
		String fieldId = metaData.getFieldId();
		getBindingContext().bindValue(
				new ListCheckGroupProperty().observe(control),
				getDetailValue(fieldId),
				new UpdateValueStrategy().setAfterConvertValidator(
						new JSR303Validator<T>(getModel(), fieldId, control,
								propertyChangeListener)),	
				null);
	}
	
	/**
	 * Same single-binding pattern, observed through SetStringCheckGroupProperty.
	 */
	private void getBindValue(SetStringCheckGroup control, ComponentMetaData metaData){
		String fieldId = metaData.getFieldId();
		getBindingContext().bindValue(
				new SetStringCheckGroupProperty().observe(control),
				getDetailValue(fieldId),
				new UpdateValueStrategy().setAfterConvertValidator(
						new JSR303Validator<T>(getModel(), fieldId, control,
								propertyChangeListener)),	
				null);
	}
	
	/**
	 * Treats the select and clear buttons as value sources. A mouse-down on either one is observed
	 * through SelectProperty and pushed into the same model property. The text field displays a
	 * sub-field of that value.
	 */
	private void getBindValue(TextWithClearButton inputControl, ComponentMetaData metaData) {
		String fieldId = metaData.getFieldId();
		TextWithClearButton control = inputControl;
		IObservableValue value = new SelectProperty(SWT.MouseDown)
				.observe(control.getSelectButtonControl());
		IObservableValue dataValue = getDetailValue(fieldId, metaData.getModelType());
		// One validator instance is shared by both button bindings, so both report against this
		// control.
		JSR303Validator<T> validator = new JSR303Validator<T>(
				getModel(), fieldId, control, propertyChangeListener);
		
		getBindingContext().bindValue(value, dataValue,
				new UpdateValueStrategy().setAfterConvertValidator(validator),
				null);
			

		IObservableValue commandClearValue = new SelectProperty(SWT.MouseDown)
			.observe(control.getClearButtonControl());
		getBindingContext().bindValue(commandClearValue, dataValue,
				new UpdateValueStrategy().setAfterConvertValidator(validator),
				null);

		
		// The sub-field id comes from the annotation and is unset when none was given.
		String subFieldId = metaData.getSubFieldId();
		// For POJO models, the text shows the sub-field as a detail of the select button's
		// observable. For bean models, it observes the model's property directly instead of going
		// through masterValue.
		if(metaData.getModelType() == ModelType.POJO) {
			getBindingContext().bindValue(
					SWTObservables.observeText(control.getTextField(), SWT.NULL),
					PojoObservables.observeDetailValue(value, subFieldId, null),
					null, null);
		} else {
			getBindingContext().bindValue(
					SWTObservables.observeText(control.getTextField(), SWT.NULL),
					BeansObservables.observeDetailValue(
							BeansObservables.observeValue(getModel(), fieldId), subFieldId,
							null),
					null, null);
			
		}
	}

	/**
	 * Combines the date and time widgets into one value. Each widget's enabled state follows
	 * whether the value is null, and the checkbox is bound twice, once with each widget's
	 * converter.
	 */
	private void getBindValue(DateTimeAndTimeWithEmpyBox inputControl,
			ComponentMetaData metaData) {
		String fieldId = metaData.getFieldId();
		DateTimeAndTimeWithEmpyBox control = inputControl;
		IObservableValue value = getDetailValue(fieldId);
		// Wrapping each widget separately lets DateAndTimeObservableValue merge the date part of
		// one with the time part of the other into a single model value.
		IObservableValue dateObservable = new DateTimeObservableValue(control.getDate());
		IObservableValue timeObservable = new DateTimeObservableValue(control.getTime());
		
		
		getBindingContext().bindValue(
				new DateAndTimeObservableValue(dateObservable, timeObservable),
				value,
				new UpdateValueStrategy().setAfterConvertValidator(
						new JSR303Validator<T>(getModel(), fieldId, inputControl,
								propertyChangeListener)),	
				null);
	
		// The date and time widgets each get their own enabled binding, so both become disabled
		// together whenever the property is null.
		getBindingContext().bindValue(
				SWTObservables.observeEnabled(control.getDate()),
				value, 
				null,
				new UpdateValueStrategy()
						.setConverter(new NullToBooleanConverter(false)));
		getBindingContext().bindValue(
				SWTObservables.observeEnabled(control.getTime()),
				value, 
				null,
				new UpdateValueStrategy()
						.setConverter(new NullToBooleanConverter(false)));
				
		// The checkbox-to-model converter receives the date widget here and the time widget in the
		// next binding. Both bindings then write to the same property whenever the checkbox
		// changes.
		getBindingContext().bindValue(
				SWTObservables.observeSelection(control.getCheckBox()), 
				value,
				new UpdateValueStrategy()
						.setConverter(new ToCurrentDateTimeFieldConverter(control.getDate(), metaData.isInverseCheckBox()))
						.setAfterConvertValidator(new JSR303Validator<T>(
								getModel(), fieldId, control.getCheckBox(),
								propertyChangeListener)),
				new UpdateValueStrategy().setConverter(new NullToBooleanConverter(
								!metaData.isInverseCheckBox())));
	
		getBindingContext().bindValue(
				SWTObservables.observeSelection(control.getCheckBox()), 
				value,
				new UpdateValueStrategy()
						.setConverter(new ToCurrentDateTimeFieldConverter(control.getTime(), metaData.isInverseCheckBox()))
						.setAfterConvertValidator(new JSR303Validator<T>(
								getModel(), fieldId, control.getCheckBox(),
								propertyChangeListener)),
				new UpdateValueStrategy().setConverter(new NullToBooleanConverter(
						!metaData.isInverseCheckBox())));
	
	}
	
	/**
	 * Same empty-box pattern as the combined date/time version, but with a single DateTime widget:
	 * the selection is bound to the value, the enabled state to null-ness, and the checkbox fills
	 * or clears the value.
	 */
	private void getBindValue(DateTimeWithEmpyBox control,
			ComponentMetaData metaData) {
		String fieldId = metaData.getFieldId();
		IObservableValue value = getDetailValue(fieldId);
		getBindingContext().bindValue(
				SWTObservables.observeSelection(control.getDateTime()),
				value,
				new UpdateValueStrategy().setAfterConvertValidator(
						new JSR303Validator<T>(getModel(), fieldId, control,
								propertyChangeListener)),
				null);
	
		getBindingContext().bindValue(
				SWTObservables.observeEnabled(control.getDateTime()),
				value, 
				null,
				new UpdateValueStrategy()
						.setConverter(new NullToBooleanConverter(false)));
				
		// The inverse flag is passed to the converter and, negated, to NullToBooleanConverter, so
		// a checked box means "has value" unless inverted.
		getBindingContext().bindValue(
				SWTObservables.observeSelection(control.getCheckBox()), 
				value,
				new UpdateValueStrategy()
						.setConverter(new ToCurrentDateTimeFieldConverter(control.getDateTime(), metaData.isInverseCheckBox()))
						.setAfterConvertValidator(new JSR303Validator<T>(
								getModel(), fieldId, control.getCheckBox(),
								propertyChangeListener)),
				new UpdateValueStrategy().setConverter(new NullToBooleanConverter(
						!metaData.isInverseCheckBox())));
	
	}

	/**
	 * Identical in structure to the DateTimeWithEmpyBox binding, applied to the time-only widget.
	 */
	private void getBindValue(TimeWithEmpyBox control, ComponentMetaData metaData) {
		String fieldId = metaData.getFieldId();
		IObservableValue value = getDetailValue(fieldId);
		getBindingContext().bindValue(
				SWTObservables.observeSelection(control.getDateTime()),
				value,
				new UpdateValueStrategy().setAfterConvertValidator(
						new JSR303Validator<T>(getModel(), fieldId, control,
								propertyChangeListener)),
				null);
	
		getBindingContext().bindValue(
				SWTObservables.observeEnabled(control.getDateTime()),
				value, 
				null,
				new UpdateValueStrategy()
						.setConverter(new NullToBooleanConverter(false)));
				
		getBindingContext().bindValue(
				SWTObservables.observeSelection(control.getCheckBox()), 
				value,
				new UpdateValueStrategy()
						.setConverter(new ToCurrentDateTimeFieldConverter(control.getDateTime(), metaData.isInverseCheckBox()))
						.setAfterConvertValidator(new JSR303Validator<T>(
								getModel(), fieldId, control.getCheckBox(),
								propertyChangeListener)),
				new UpdateValueStrategy().setConverter(new NullToBooleanConverter(
						!metaData.isInverseCheckBox())));
	
	}

	/**
	 * A plain DateTime goes through the project's DateTimeObservableValue, not SWTObservables, and
	 * gets no converters.
	 */
	private void getBindValue(DateTime inputControl, ComponentMetaData metaData) {
		String fieldId = metaData.getFieldId();
		getBindingContext().bindValue(
				new DateTimeObservableValue(inputControl),
				getDetailValue(fieldId),
				new UpdateValueStrategy().setAfterConvertValidator(
						new JSR303Validator<T>(getModel(), fieldId, inputControl,
								propertyChangeListener)),
				null);
	}

	/**
	 * Binds the button's selection state directly to the property, with validation on the
	 * widget-to-model side only.
	 */
	private void getBindValue(Button inputControl, ComponentMetaData metaData) {
		String fieldId = metaData.getFieldId();
		getBindingContext().bindValue(
				SWTObservables.observeSelection(inputControl),
				getDetailValue(fieldId),
				new UpdateValueStrategy().setAfterConvertValidator(
						new JSR303Validator<T>(getModel(), fieldId, inputControl,
								propertyChangeListener)),
				null);
	}

	/**
	 * Returns the text observable so that initDefaulBinding can expose it as the auto-changed
	 * value.
	 */
	private IObservableValue getBindValue(Text inputControl, ComponentMetaData metaData) {
		String fieldId = metaData.getFieldId();
		// SWT.Modify fires on every edit, so the model is updated and validated per keystroke
		// rather than on focus loss.
		IObservableValue observableValue = SWTObservables.observeText(inputControl, SWT.Modify);
		getBindingContext().bindValue(
				observableValue,
				getDetailValue(fieldId),
				new UpdateValueStrategy().setAfterConvertValidator(
						new JSR303Validator<T>(getModel(), fieldId, inputControl,
								propertyChangeListener)).setConverter(new StringToTrimStringConverter()),
				null);
		
		// The same observable is used in the binding, so listeners on it see the widget's raw text
		// before trimming.
		return observableValue;
	}

	
	/**
	 * The converters are optional. When the metadata has none, the widget-to-model side keeps only
	 * the validator, and the model-to-widget side passes null to bindValue.
	 */
	private IObservableValue getBindValue(Spinner control, ComponentMetaData metaData) {
		String fieldId = metaData.getFieldId();
		UpdateValueStrategy targetToModel =	
				new UpdateValueStrategy().setAfterConvertValidator(
						new JSR303Validator<T>(getModel(), fieldId, control,
								propertyChangeListener));
		
		// Here the to-converter goes on the widget-to-model side. This is the opposite of the
		// combo binding, so for PRICE the integer-to-BigDecimal converter with 2 digits acts on
		// the spinner's value.
		if (metaData.getToConverter() != null) {
			targetToModel.setConverter(metaData.getToConverter());
		}
		
		UpdateValueStrategy modelToTarget = null;
		if (metaData.getFromConverter() != null) {
			modelToTarget = new UpdateValueStrategy().setConverter(metaData.getFromConverter());
		}
		
		IObservableValue observableValue = SWTObservables.observeSelection(control); 
		getBindingContext().bindValue(observableValue, getDetailValue(fieldId),
				targetToModel, modelToTarget);
		
		return observableValue;
	}
	
/**
 * Binds a Label's image to the property, using the same optional-converter layout as the spinner.
 * For IMAGE fields only Base64ToImageConverter is set, on the model-to-widget side. The caller
 * ignores the returned observable.
 */
private IObservableValue getBindValueForImage(Label control, ComponentMetaData metaData) {
	String fieldId = metaData.getFieldId();
	UpdateValueStrategy targetToModel =
			new UpdateValueStrategy()
			.setAfterConvertValidator(new JSR303Validator<T>(
									getModel(), fieldId, control,
									propertyChangeListener));
			
	if (metaData.getToConverter() != null) {
		targetToModel.setConverter(metaData.getToConverter());
	}
	
	UpdateValueStrategy modelToTarget = null;
	if (metaData.getFromConverter() != null) {
		modelToTarget = new UpdateValueStrategy().setConverter(metaData.getFromConverter());
	}
	
	// SWTObservables.observeImage tracks the label's image, not its text.
	IObservableValue observableValue = SWTObservables.observeImage(control); 
	getBindingContext().bindValue(observableValue, getDetailValue(fieldId),
			targetToModel, modelToTarget);
	
	return observableValue;
}


	/**
	 * Spinner with an enable checkbox. The spinner selection holds the value, the spinner is
	 * enabled only when the value is non-null, and the checkbox writes a default of 0 through
	 * ToDefaultIntegerConverter.
	 */
	private void getBindValue(SpinnerWithCheckBox control, ComponentMetaData metaData) {
		String fieldId = metaData.getFieldId();
		IObservableValue value = getDetailValue(fieldId);
		getBindingContext().bindValue(
				SWTObservables.observeSelection(control.getControl()),
				value,
				new UpdateValueStrategy().setAfterConvertValidator(
						new JSR303Validator<T>(getModel(), fieldId, control,
								propertyChangeListener)),
				null);
	
		getBindingContext().bindValue(
				SWTObservables.observeEnabled(control.getControl()),
				value, 
				null,
				new UpdateValueStrategy()
						.setConverter(new NullToBooleanConverter(false)));
				
		// The 0 passed here is the integer handed to ToDefaultIntegerConverter together with the
		// inverse flag.
		getBindingContext().bindValue(
				SWTObservables.observeSelection(control.getCheckBox()), 
				value,
				new UpdateValueStrategy()
						.setConverter(new ToDefaultIntegerConverter(0, metaData.isInverseCheckBox()))
						.setAfterConvertValidator(new JSR303Validator<T>(
								getModel(), fieldId, control.getCheckBox(),
								propertyChangeListener)),
				new UpdateValueStrategy().setConverter(new NullToBooleanConverter(
						!metaData.isInverseCheckBox())));
	
	}

	/**
	 * Only some binding types produce a binding here. A null type or PRICE uses
	 * NumberToBigDecimalConverter, STRING uses trimming, and every other type leaves the widget
	 * unbound without any log entry.
	 */
	private void getBindValue(FormattedText control, ComponentMetaData metaData) {
		String fieldId = metaData.getFieldId();
		
		// The PRICE converters that getFieldMeta built from priceDigit are not used on this path;
		// a single number-to-BigDecimal converter is used instead.
		if(metaData.getBindingType() == null || metaData.getBindingType() == BindingType.PRICE){			
			getBindingContext().bindValue(
					new FormattedTextObservableValue(control, SWT.Modify),
					getDetailValue(fieldId),
					new UpdateValueStrategy().setAfterConvertValidator(
							new JSR303Validator<T>(getModel(), fieldId,
									control.getControl(), propertyChangeListener)).setConverter(new NumberToBigDecimalConverter()),
					null);
		}
		
		if (metaData.getBindingType() == BindingType.STRING){
			getBindingContext().bindValue(
					new FormattedTextObservableValue(control, SWT.Modify),
					getDetailValue(fieldId),
					new UpdateValueStrategy().setAfterConvertValidator(
							new JSR303Validator<T>(getModel(), fieldId,
									control.getControl(), propertyChangeListener)).setConverter(new StringToTrimStringConverter()),
					null);
		}
	}

	/**
	 * Only ComboViewer is handled; it uses the same selection binding as the combo with an empty
	 * box, without the enabled and checkbox bindings. Other viewers are logged and left unbound.
	 */
	private void getBindValue(Viewer obj, ComponentMetaData metaData) {
		String fieldId = metaData.getFieldId();
		if (obj instanceof ComboViewer) {
			ComboViewer viewer = (ComboViewer) obj;
			getBindingContext().bindValue(
					ViewersObservables.observeSingleSelection(viewer),
					getDetailValue(fieldId, metaData.getModelType()),
					new UpdateValueStrategy().setAfterConvertValidator(
							new JSR303Validator<T>(getModel(), fieldId, viewer.getControl(),
									propertyChangeListener))
							.setConverter(metaData.getFromConverter()),
					new UpdateValueStrategy().setConverter(metaData
							.getToConverter()));
		} else {
			log.warn("unknown binding {} field {}", obj.getClass()
					.getSimpleName(), fieldId);
		}
	}

	/**
	 * Entry point: binds every eligible field of the composite, hides widgets whose property is
	 * missing from the model class, and finally hands the composite the auto-changed observable,
	 * or null if none was found.
	 */
	public void initDefaulBinding(EditorComposite<?> composite) {
		IObservableValue autoChangedValue = null;	
		
		// getDeclaredFields returns only fields declared on the composite's runtime class, not
		// inherited ones, and in no guaranteed order.
		for (Field f : composite.getClass().getDeclaredFields()) {
			
			// Lets private widget fields be read; fields that still fail are logged and skipped,
			// since obj stays null.
			f.setAccessible(true);
			Object obj = null;
			try {
				obj = f.get(composite);
			} catch (IllegalArgumentException e) {
				log.error(e.getMessage(), e);
			} catch (IllegalAccessException e) {
				log.error(e.getMessage(), e);
			}
			
			if (obj != null) {
				ComponentMetaData metaData = getFieldMeta(f);
				// Resolved for each non-null field, because both the control path and the label
				// path query it.
				ActualClassResolver actualClassResolver = LibActivator.getDefault().getActualClassResolver();
				if (isValidControl(obj)) {
					log.trace("metaData={}", metaData);
					// Fields without an id, or marked ignore, are left untouched and are not
					// hidden either.
					if (metaData == null || metaData.getFieldId() == null || metaData.isIgnore()) 
						continue;
					
					// The property is checked against the declared model class, while
					// getDetailValue later resolves the actual class for observing.
					if(actualClassResolver.isValidProperty(clazz, metaData.getFieldId())) {
						if (obj instanceof Control) {
							IObservableValue res = getBindValue((Control) obj, metaData);
							// If several fields are marked autoChanged, the last one bound wins.
							// Since field order is unspecified, which one that is can differ.
							if(res != null && metaData.isAutoChanged()) {
								autoChangedValue = res;
							}
						} else if (obj instanceof Viewer) {
							getBindValue((Viewer) obj, metaData);
						} else if (obj instanceof FormattedText) {
							getBindValue((FormattedText) obj, metaData);
						}
					} else {
						// Свойство отсутствует в модели: скрываем элемент
						if (obj instanceof Control) {
							((Control) obj).setVisible(false);
						} else if (obj instanceof Viewer) {
							((Viewer) obj).getControl().setVisible(false);
						} 
					}
				} else if(obj instanceof Label && metaData.getBindingType() == BindingType.IMAGE){
					// Image labels are bound without the ignore, id and property checks applied to
					// controls; other labels are only hidden when the model class lacks their
					// property.
					getBindValueForImage((Label) obj, metaData);
				} else if(obj instanceof Label && 
						actualClassResolver.isValidProperty(clazz, metaData.getFieldId()) == false)
					((Label) obj).setVisible(false);
			}
		}
		
		// Always called, so a composite with no matching field receives null.
		composite.setAutoChangedValue(autoChangedValue);
	}

	/**
	 * Only widgets in this list reach the binding or hiding path in initDefaulBinding. Labels are
	 * handled separately there, and every other field type is ignored.
	 */
	private boolean isValidControl(Object obj) {
		if (obj instanceof Text || obj instanceof Spinner
				|| obj instanceof Button || obj instanceof DateTime
				|| obj instanceof TextWithClearButton
				|| obj instanceof DateTimeWithEmpyBox
				|| obj instanceof ComboViewer
				|| obj instanceof DateTimeAndTimeWithEmpyBox
				|| obj instanceof TimeWithEmpyBox
				|| obj instanceof BitCheckGroup
				|| obj instanceof ListCheckGroup
				|| obj instanceof SetStringCheckGroup
				|| obj instanceof ComboBoxWithEmptyBox
				|| obj instanceof SpinnerWithCheckBox
				|| obj instanceof FormattedText) {
			return true;
		}
		
		return false;
	}

	private DataBindingContext getBindingContext() {
		return this.bindingContext;
	}

	/**
	 * Defaults to the POJO model type, so bindings created through this overload attach no bean
	 * property change listeners to the model.
	 */
	private IObservableValue getDetailValue(String propertyName) {
		return getDetailValue(propertyName, ModelType.POJO);
	}

	/**
	 * Creates a detail observable of the named property that follows whatever object masterValue
	 * currently holds. The same property name can therefore serve successive master objects
	 * without rebinding.
	 */
	private IObservableValue getDetailValue(String propertyName, ModelType modelType) {
		// The actual class is resolved on each call, so the property is looked up on the resolved
		// class rather than on clazz directly.
		Class<?> actualClazz = LibActivator.getDefault().getActualClassResolver().getActual(clazz);
		log.trace("detail value for class:{}, property:{}, modelType:{}",
				actualClazz, propertyName, modelType);

		// PojoProperties does not listen for property change events from the model, while
		// BeanProperties does. Direct changes to the model therefore reach the widget only with
		// the BEAN model type.
		if (modelType == ModelType.POJO) {
			return PojoProperties.value(actualClazz, propertyName)
					.observeDetail(masterValue);
		} else {
			return BeanProperties.value(actualClazz, propertyName)
					.observeDetail(masterValue);
		}
	}

	/**
	 * Used only to build validators; getDetailValue never reads it.
	 */
	private T getModel() {
		return this.model;
	}
}
