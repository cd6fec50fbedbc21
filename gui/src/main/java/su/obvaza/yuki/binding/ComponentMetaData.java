/*
 * Holds one component's binding settings: the ids, model kind, binding kind and flags a BindingKey
 * carries, plus one converter for each direction. It is a plain mutable bean with no checks, so
 * each getter returns whatever the last setter stored.
 */
package su.obvaza.yuki.binding;

import org.eclipse.core.databinding.conversion.IConverter;

public class ComponentMetaData {
	
	private String fieldId;
	private String subFieldId;
	/**
	 * The two converters are independent fields; setting one leaves the other unchanged, null
	 * until set.
	 */
	private IConverter toConverter;
	private IConverter fromConverter;
	/**
	 * Starts null until its setter is called, not POJO as in BindingKey; bindingType likewise
	 * starts null rather than UNKNOWN.
	 */
	private ModelType modelType;
	private boolean ignore;
	private boolean autoChanged;
	private boolean inverseCheckBox;
	private BindingType bindingType;
	
	public String getFieldId() {
		return fieldId;
	}
	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}
	public String getSubFieldId() {
		return subFieldId;
	}
	public void setSubFieldId(String subFieldId) {
		this.subFieldId = subFieldId;
	}
	/**
	 * Only the two ids are printed, so converters and flags never appear in log output.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ComponentMetaData [fieldId=");
		builder.append(fieldId);
		builder.append(", subFieldId=");
		builder.append(subFieldId);
		builder.append("]");
		return builder.toString();
	}
	public IConverter getToConverter() {
		return toConverter;
	}
	public void setToConverter(IConverter converter) {
		this.toConverter = converter;
	}
	public IConverter getFromConverter() {
		return fromConverter;
	}
	public void setFromConverter(IConverter converter) {
		this.fromConverter = converter;
	}
	public ModelType getModelType() {
		return modelType;
	}
	public void setModelType(ModelType modelType) {
		this.modelType = modelType;
	}
	public boolean isIgnore() {
		return ignore;
	}
	public void setIgnore(boolean ignore) {
		this.ignore = ignore;
	}
	public boolean isAutoChanged() {
		return autoChanged;
	}
	public void setAutoChanged(boolean autoChanged) {
		this.autoChanged = autoChanged;
	}
	public boolean isInverseCheckBox() {
		return inverseCheckBox;
	}
	public void setInverseCheckBox(boolean inverseCheckBox) {
		this.inverseCheckBox = inverseCheckBox;
	}
	public BindingType getBindingType() {
		return bindingType;
	}
	public void setBindingType(BindingType bindingType) {
		this.bindingType = bindingType;
	}
}
