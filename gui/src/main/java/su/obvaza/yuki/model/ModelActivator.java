package su.obvaza.yuki.model;

import su.obvaza.yuki.model.directory.DirectoryModelFactory;

/**
 * Точка доступа к моделям справочников (одиночка)
 */
public class ModelActivator {

	private static final ModelActivator instance = new ModelActivator();

	private final DirectoryModelFactory modelProvider = new DirectoryModelFactory();

	private ModelActivator() {
	}

	public static ModelActivator getDefault() {
		return instance;
	}

	/**
	 * @return Фабрика, хранящая по одной модели на справочник
	 */
	public DirectoryModelFactory getModelProvider() {
		return modelProvider;
	}
}
