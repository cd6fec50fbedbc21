package su.obvaza.yuki.bundle;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * Доступ к бинам - службам OSGi, зарегистрированным под именем своего класса
 */
public final class ServiceUtils {

	/**
	 * Свойство службы с именем бина
	 */
	public static final String BEAN_NAME = "beanName";

	private ServiceUtils() {
	}

	/**
	 * @return Служба, зарегистрированная под именем класса {@code clazz}
	 * 
	 * @throws IllegalStateException Если такой службы нет
	 */
	public static <T> T getBeanByClass(BundleContext context, Class<T> clazz) {
		ServiceReference<T> reference = context.getServiceReference(clazz);
		if (reference == null) {
			throw new IllegalStateException("Не зарегистрирована служба " + clazz.getName());
		}
		return context.getService(reference);
	}

	/**
	 * @return Служба класса {@code clazz}, у которой свойство "beanName" равно {@code beanName}
	 * 
	 * @throws IllegalStateException Если такой службы нет
	 */
	public static <T> T getBeanByClass(BundleContext context, Class<T> clazz, String beanName) {
		try {
			for (ServiceReference<T> reference : context.getServiceReferences(clazz, null)) {
				if (beanName.equals(reference.getProperty(BEAN_NAME))) {
					return context.getService(reference);
				}
			}
		} catch (InvalidSyntaxException e) {
			// фильтр не задан
		}
		throw new IllegalStateException("Не зарегистрирована служба " + clazz.getName() + " с " + BEAN_NAME + "=" + beanName);
	}
}
