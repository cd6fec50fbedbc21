/*
 * Exposes a replaceable list of extended properties to search against.
 */
package su.obvaza.yuki.search;

import java.util.List;

public interface SearchElement {
	
	List<ExtendedProperty> getExtendedProperties();

	void setExtendedProperties(List<ExtendedProperty> extendedProperties);
}
