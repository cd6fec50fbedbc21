package su.obvaza.yuki.search;

/**
 * Свойство класса справочника, по которому можно искать и фильтровать
 */
public class ExtendedProperty {

	/**
	 * Надпись флажка в панели поиска
	 */
	private final String label;

	/**
	 * Имя свойства (может быть составным, через точку)
	 */
	private final String property;

	/**
	 * Отмечен ли флажок свойства изначально
	 */
	private final boolean defaultUse;

	/**
	 * Свойство, подписанное своим именем и изначально отмеченное
	 * 
	 * @param property Имя свойства
	 */
	public ExtendedProperty(String property) {
		this(property, property, true);
	}

	public ExtendedProperty(String label, String property, boolean defaultUse) {
		this.label = label;
		this.property = property;
		this.defaultUse = defaultUse;
	}

	public String getLabel() {
		return label;
	}

	public String getProperty() {
		return property;
	}

	public boolean isDefaultUse() {
		return defaultUse;
	}
}
