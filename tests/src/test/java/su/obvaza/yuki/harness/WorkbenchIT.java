/*
 * A JUnit entry point that runs outside OSGi. startWorkbench boots Equinox with the product's
 * bundle list plus the test fragment and extra jars, starts the application on its own thread, and
 * polls until a workbench window exists. fragmentTests loads each top-level *Test class from the
 * fragment jar through the host bundle and turns each @Test method into a dynamic test.
 * runOnUiThread runs that test with its @BeforeEach and @AfterEach methods through
 * Display.syncExec. The static context, workbench and display fields carry state from startup to
 * the tests and to stopWorkbench.
 */
package su.obvaza.yuki.harness;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Запускает Equinox с пакетами собранного продукта и фрагментом тестов, ждет рабочее место
 * примера и выполняет каждый метод {@code @Test} фрагмента в потоке интерфейса.
 *
 * <p>Через границу фреймворка передаются только типы java.*: классы тестов загружаются
 * пакетом-хозяином фрагмента, PlatformUI и Display вызываются отражением.
 */
public class WorkbenchIT {
	/**
	 * Symbolic name of the fragment's host bundle. Test classes are loaded through it so they see
	 * the host's classes.
	 */
	private static final String HOST = "yuki.directory.gui";

	private static BundleContext context;
	private static Thread uiThread;
	/**
	 * Both are set once, in the poll loop, the first time isWorkbenchRunning returns true. They
	 * are null until then.
	 */
	private static Object workbench;
	private static Object display;

	@BeforeAll
	static void startWorkbench() throws Exception {
		// yuki.product, yuki.work, yuki.fragment and yuki.testBundles must all be set. An unset
		// one ends in a NullPointerException from new File(null).
		File product = new File(System.getProperty("yuki.product")).getCanonicalFile();
		File work = new File(System.getProperty("yuki.work")).getCanonicalFile();
		Properties ini = new Properties();
		try (InputStream in = new FileInputStream(new File(product, "configuration/config.ini"))) {
			ini.load(in);
		}
		List<String> bundles = new ArrayList<>();
		String plugins = new File(product, "plugins").getPath() + "/";
		for (String bundle : ini.getProperty("osgi.bundles").split(",")) {
			// Splices the plugins directory into each reference:file: entry, for example
			// reference:file:x.jar becomes reference:file:/p/plugins/x.jar when the product is /p.
			bundles.add(bundle.replace("reference:file:", "reference:file:" + plugins));
		}
		bundles.add("reference:file:" + System.getProperty("yuki.fragment"));
		// listFiles returns null for a missing directory, which fails this loop.
		for (File jar : new File(System.getProperty("yuki.testBundles")).listFiles()) {
			bundles.add("reference:file:" + jar.getPath());
		}
		Map<String, String> properties = new HashMap<>();
		properties.put("osgi.bundles", String.join(",", bundles));
		properties.put("osgi.bundles.defaultStartLevel", "4");
		properties.put("eclipse.application", ini.getProperty("eclipse.application"));
		properties.put("osgi.install.area", product.toURI().toString());
		properties.put("osgi.configuration.area", new File(work, "configuration").toURI().toString());
		properties.put("osgi.instance.area", new File(work, "workspace").toURI().toString());
		// osgi.clean makes the framework drop cached state on every start.
		properties.put("osgi.clean", "true");
		properties.put("eclipse.consoleLog", "true");
		EclipseStarter.setInitialProperties(properties);
		context = EclipseStarter.startup(new String[0], null);
		// EclipseStarter.run blocks while the application runs, so it gets its own thread. Its
		// exceptions are only printed, and the poll loop below notices when the thread has died.
		uiThread = new Thread(() -> {
			try {
				EclipseStarter.run(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "workbench-ui");
		uiThread.start();

		Class<?> platformUI = bundle("org.eclipse.ui.workbench").loadClass("org.eclipse.ui.PlatformUI");
		long deadline = System.currentTimeMillis() + 120_000;
		// Polls every 200 ms for up to 120 s: first until PlatformUI reports a running workbench,
		// then, through short-circuit evaluation, until at least one window exists. A dead UI
		// thread aborts early.
		while (workbench == null || !windowOpen()) {
			if (System.currentTimeMillis() > deadline || !uiThread.isAlive()) {
				throw new IllegalStateException("Рабочее место не запустилось");
			}
			Thread.sleep(200);
			if (workbench == null && (Boolean) platformUI.getMethod("isWorkbenchRunning").invoke(null)) {
				workbench = platformUI.getMethod("getWorkbench").invoke(null);
				display = workbench.getClass().getMethod("getDisplay").invoke(workbench);
			}
		}
	}

	private static boolean windowOpen() throws Exception {
		boolean[] open = new boolean[1];
		// The window count is read on the UI thread through syncExec.
		syncExec(() -> {
			try {
				open[0] = (Integer) workbench.getClass().getMethod("getWorkbenchWindowCount").invoke(workbench) > 0;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		return open[0];
	}

	private static Bundle bundle(String symbolicName) {
		return Arrays.stream(context.getBundles()).filter(b -> symbolicName.equals(b.getSymbolicName()))
				.findFirst().orElseThrow(() -> new IllegalStateException("Нет пакета " + symbolicName));
	}

	private static void syncExec(Runnable runnable) throws Exception {
		// syncExec blocks the caller until the runnable has finished on the UI thread.
		display.getClass().getMethod("syncExec", Runnable.class).invoke(display, runnable);
	}

	@TestFactory
	Stream<DynamicTest> fragmentTests() throws Exception {
		List<DynamicTest> tests = new ArrayList<>();
		Bundle host = bundle(HOST);
		List<String> classNames;
		try (JarFile jar = new JarFile(System.getProperty("yuki.fragment"))) {
			// Keeps entries ending in Test.class without '$', which skips inner and anonymous
			// classes. It cuts ".class" (6 characters) and turns slashes into dots, so
			// su/obvaza/yuki/tests/TreeViewTest.class becomes su.obvaza.yuki.tests.TreeViewTest.
			// Ui.class is left out.
			classNames = jar.stream().map(e -> e.getName())
					.filter(n -> n.endsWith("Test.class") && !n.contains("$"))
					.map(n -> n.substring(0, n.length() - 6).replace('/', '.')).sorted().collect(Collectors.toList());
		}
		for (String className : classNames) {
			Class<?> testClass = host.loadClass(className);
			List<Method> methods = new ArrayList<>(Arrays.asList(testClass.getDeclaredMethods()));
			// Methods are sorted by name, as classes are, so the run order is fixed and
			// alphabetical.
			methods.sort(Comparator.comparing(Method::getName));
			for (Method method : methods) {
				if (annotated(method, "Test")) {
					tests.add(DynamicTest.dynamicTest(testClass.getSimpleName() + "." + method.getName(),
							() -> runOnUiThread(testClass, method)));
				}
			}
		}
		return tests.stream();
	}

	/**
	 * Matches on the annotation's class name and not on a Class object, so an annotation from
	 * another class loader still counts.
	 */
	private static boolean annotated(Method method, String name) {
		return Arrays.stream(method.getAnnotations())
				.anyMatch(a -> a.annotationType().getName().equals("org.junit.jupiter.api." + name));
	}

	private static void runOnUiThread(Class<?> testClass, Method method) throws Throwable {
		Throwable[] failure = new Throwable[1];
		syncExec(() -> {
			try {
				Object instance = testClass.getDeclaredConstructor().newInstance();
				try {
					invokeAll(testClass, instance, "BeforeEach");
					method.setAccessible(true);
					method.invoke(instance);
				} finally {
					invokeAll(testClass, instance, "AfterEach");
				}
			} catch (InvocationTargetException e) {
				failure[0] = e.getCause();
			} catch (Throwable e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	private static void invokeAll(Class<?> testClass, Object instance, String annotation) throws Exception {
		// Only declared methods are searched, so lifecycle methods inherited from a superclass are
		// not run, and the order among several is unspecified.
		for (Method method : testClass.getDeclaredMethods()) {
			if (annotated(method, annotation)) {
				method.setAccessible(true);
				method.invoke(instance);
			}
		}
	}

	@AfterAll
	static void stopWorkbench() throws Exception {
		// close runs only if startup got as far as finding the workbench. The UI thread then gets
		// up to 60 s to finish before the framework shuts down.
		if (workbench != null) {
			syncExec(() -> {
				try {
					workbench.getClass().getMethod("close").invoke(workbench);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			});
		}
		uiThread.join(60_000);
		EclipseStarter.shutdown();
	}
}
