package su.obvaza.yuki.model.directory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ssa.cashadmin.LibActivator;
import su.obvaza.yuki.model.ModelExceptionNotifier;

/**
 * Фабрика моделей справочников: по одной модели на базовый класс справочника
 * 
 * <p>Модель класса и модель его базового класса ({@code ActualClassResolver.getBase}) - одна и та же
 */
public class DirectoryModelFactory {

	/**
	 * Получатель ошибок подключения для моделей
	 */
	private static volatile ModelExceptionNotifier exceptionNotifier;

	private final Map<Class<?>, MemoryDirectoryModel<?>> models = new HashMap<Class<?>, MemoryDirectoryModel<?>>();

	public static void setExceptionNotifier(ModelExceptionNotifier notifier) {
		exceptionNotifier = notifier;
	}

	public static ModelExceptionNotifier getExceptionNotifier() {
		return exceptionNotifier;
	}

	/**
	 * @param clazz Класс справочника, базовый или представляющий его
	 * 
	 * @return Модель справочника (всегда одна и та же для справочника)
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public synchronized DirectoryEditModel getDirectoryModel(Class<?> clazz) {
		Class<?> base = clazz == null ? null : LibActivator.getDefault().getActualClassResolver().getBase(clazz);
		MemoryDirectoryModel<?> model = models.get(base);
		if (model == null) {
			model = new MemoryDirectoryModel(base, this);
			models.put(base, model);
		}
		return model;
	}

	/**
	 * @return Ссылаются ли записи справочников, кроме {@code owner}, на запись {@code row}
	 */
	boolean isReferenced(MemoryDirectoryModel<?> owner, Object row) {
		List<MemoryDirectoryModel<?>> others;
		synchronized (this) {
			others = new ArrayList<MemoryDirectoryModel<?>>(models.values());
		}
		for (MemoryDirectoryModel<?> model : others) {
			if (model != owner && model.refersTo(row)) {
				return true;
			}
		}
		return false;
	}
}
