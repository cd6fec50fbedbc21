package ru.ssa.cashadmin;

import java.util.Hashtable;
import java.util.List;

import javax.validation.Validation;
import javax.validation.ValidatorFactory;

import org.hibernate.validator.HibernateValidator;
import org.hibernate.validator.messageinterpolation.ParameterMessageInterpolator;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import su.obvaza.cashserver.security.GuiElementController;
import su.obvaza.lazyload.LoadUtils;

/**
 * Заглушка (stand-in) активатора библиотеки cashadmin: вместо контекста приложения, публиковавшего бины
 * как OSGi-службы, при запуске регистрирует службы {@link GuiElementController}, {@link LoadUtils} и
 * {@link ValidatorFactory} (Hibernate Validator) со свойством {@code beanName}.
 */
public class LibActivator implements BundleActivator {

	/** Имя свойства службы, под которым регистрируется имя бина */
	private static final String BEAN_NAME = "beanName";

	private static LibActivator plugin;

	private final ActualClassResolver actualClassResolver = new ActualClassResolver();

	private ValidatorFactory validatorFactory;

	@Override
	public void start(BundleContext context) throws Exception {
		plugin = this;
		context.registerService(GuiElementController.class, new GuiElementController(), beanName("guiElementController"));
		context.registerService(LoadUtils.class, new LoadUtils(), beanName("loadUtils"));
		// Провайдер и загрузчик классов заданы явно: в OSGi поиск через ServiceLoader их не видит.
		validatorFactory = Validation.byProvider(HibernateValidator.class)
				.providerResolver(() -> List.of(new HibernateValidator()))
				.configure()
				.externalClassLoader(LibActivator.class.getClassLoader())
				.messageInterpolator(new ParameterMessageInterpolator())
				.buildValidatorFactory();
		context.registerService(ValidatorFactory.class, validatorFactory, beanName("validatorFactory"));
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Службы снимает с регистрации сам фреймворк.
		validatorFactory.close();
		plugin = null;
	}

	private static Hashtable<String, Object> beanName(String name) {
		Hashtable<String, Object> properties = new Hashtable<>();
		properties.put(BEAN_NAME, name);
		return properties;
	}

	public static LibActivator getDefault() {
		return plugin;
	}

	public ActualClassResolver getActualClassResolver() {
		return actualClassResolver;
	}
}
