/*
 * Holds a list of extended properties and one filter value for use as a filter element.
 * getProperty maps that list, in order, to each entry's property name, so an empty list gives an
 * empty array.
 */
package su.obvaza.yuki.search;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.widgets.FilterElement;

public class ExtendedFilterElement implements SearchElement, FilterElement {

	private List<ExtendedProperty> extendedProperties = new ArrayList<ExtendedProperty>();
	private String value;
	
	@Override
	public List<ExtendedProperty> getExtendedProperties() {
		return extendedProperties;
	}
	
	@Override
	public void setExtendedProperties(List<ExtendedProperty> extendedProperties) {
		// The given list itself is kept, so later changes made through the caller's reference show
		// up in getProperty.
		this.extendedProperties = extendedProperties;
	}

	/**
	 * @return массив из всех имен свойств, включенных в расширенное свойство
	 */
	@Override
	public String[] getProperty() {
		String[] result = new String[extendedProperties.size()];
		for (int i = 0; i < extendedProperties.size(); i++) {
			result[i] = extendedProperties.get(i).getProperty();
		}
		return result;
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public void setValue(String value) {
		this.value = value;
	}

}
