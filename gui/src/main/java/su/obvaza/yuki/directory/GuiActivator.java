package su.obvaza.yuki.directory;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.BundleContext;

import su.obvaza.yuki.bundle.ServiceUtils;
import su.obvaza.yuki.model.directory.DirectoryModelFactory;
import su.obvaza.yuki.view.RefuseConnectionMessageDialog;

/**
 * Активатор GUI-пакета
 * 
 * <p>При запуске создает {@code combinationService}, одноименную службу, используемую для
 * связывания классов редактора и списка с базовым классом, для которого оба эти компонента 
 * предназначены, и устанавливает обработчик ошибок подключения для моделей справочников
 * 
 * <p>Службы и компоненты могут обратиться к данному классу, получая экземпляр 
 * с помощью метода getDefault()
 * 
 * @see CombinationServiceImpl
 */
public class GuiActivator extends Plugin {
	/**
	 * Ссылка на активатор Gui-пакета
	 */
	private static GuiActivator plugin;
	
	/**
	 * Служба комбинаций базовых классов с классами редактора и списка
	 */
	private CombinationService combinationService;
	
	/**
	 * Актуальный контекст для получения реализаций спринг - бинов
	 */
	BundleContext context;

	/**
	 * Запускает активатор
	 * 
	 * @param context Контекст пакета, используемый для получения бинов
	 * 
	 * @throws Exception При возникновении любого исключения
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// getDefault returns this instance from here on, but getCombinationService stays null
		// until the service line below.
		plugin = this;
		this.context = context;
		combinationService = new CombinationServiceImpl();
		// Installed after the service exists. stop does not reset it.
		DirectoryModelFactory.setExceptionNotifier(RefuseConnectionMessageDialog.getInstance());
	}

	/**
	 * Останавливает активатор
	 * 
	 * @param context Контекст пакета
	 * 
	 * @throws Exception При возникновении любого исключения
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// Only plugin is cleared; context and combinationService keep their last values.
		plugin = null;
	}

	/**
	 * Возвращает экземпляр данного класса, связанного с данным пакетом. Не создает 
	 * экземпляр, если таковой не существует
	 * 
	 * @return the shared instance
	 */
	public static GuiActivator getDefault() {
		// Returns null before start and after stop.
		return plugin;
	}

	/**
	 * Предоставляет доступ к бинам, сконфигурированным в спринге, по классу бина
	 * 
	 * @param clazz Класс искомого бина
	 * 
	 * @return Бин класса T, по классу
	 * 
	 * @see ServiceUtils
	 */
	public <T> T getBeanByClass(Class<T> clazz) {
		// context is set only in start, so bean lookups need the bundle to have started.
		return ServiceUtils.getBeanByClass(context, clazz);
	}

	/**
	 * Предоставляет доступ к бинам, сконфигурированным в спринге, по классу и имени 
	 * искомого бина
	 * 
	 * <p>Это необходимо для случаев, когда существует два бина данного класса, но с разными именами
	 * 
	 * @param clazz Класс искомого бина
	 * @param beanName Строка, содержащая название бина, который нужно найти
	 * 
	 * @return Бин класса T, по классу и имени
	 * 
	 * @see ServiceUtils
	 */
	public <T> T getBeanByClass(Class<T> clazz, String beanName) {
		return ServiceUtils.getBeanByClass(context, clazz, beanName);
	}

	/**
	 * Устанавливает курсор, указывающий на то, что идет процесс загрузки
	 * 
	 * @param value При {@code true} курсор становится в виде часиков, а при {@code false} - обычным
	 */
	public void setLoadCursor(final boolean value) {
		// Display.getCurrent() is null off the UI thread, so this must be called from the UI
		// thread. With no active shell, nothing changes.
		if (Display.getCurrent().getActiveShell() != null) {
			// syncExec on the current display from its own thread runs the runnable immediately.
			Display.getCurrent().syncExec(new Runnable() {
				
				public void run() {
					int type = 0;
					if (value) {
						type = SWT.CURSOR_WAIT;
					} else {
						type = SWT.CURSOR_ARROW;
					}
					Display.getCurrent().getActiveShell().setCursor(Display.getCurrent().getSystemCursor(type));
				}
			});
		}
	}

	/**
	 * Возвращает ссылку на сервис комбинаций
	 * 
	 * <p>Позволяет при открытии диалоговых окон использовать для базового диалогового окна, вызываемого
	 * по умолчанию, связанный диалог
	 * 
	 * @return Ссылка на сервис комбинаций базового и связанного классов диалоговых окон
	 */
	public CombinationService getCombinationService() {
		return combinationService;
	}
}
