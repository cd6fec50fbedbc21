/*
 * Registers the terminal directories with the directory plugin when the bundle starts, then fills
 * their models with sample data. start lists the three entity classes in Directory.exportClasesMap
 * under their titles, then pairs each class with its editor and selection dialog in the GUI
 * plugin's CombinationService, and only after that calls seed. seed adds the five groups before
 * any terminal, because each terminal looks its group up by id through groups.getById.
 */
package su.obvaza.yuki.example;

import java.math.BigDecimal;
import java.util.Date;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.directory.CombinationService;
import su.obvaza.yuki.directory.Directory;
import su.obvaza.yuki.directory.GuiActivator;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.directory.DirectoryEditModel;

/**
 * Активатор примера: регистрирует справочники терминалов в плагине справочников
 * и заполняет их образцами
 */
public class Activator extends AbstractUIPlugin {
	private final static Logger log = LoggerFactory.getLogger(Activator.class);

	/** Терминалов в образце: больше одной порции ленивой таблицы (150 строк) */
	public static final int TERMINALS = 400;
	/**
	 * Group ids run from 1 to GROUPS; the modulo in seed relies on exactly this range.
	 */
	public static final int GROUPS = 5;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		Directory.exportClasesMap.put("Группы терминалов", TerminalGroup.class);
		Directory.exportClasesMap.put("Терминалы", Terminal.class);
		Directory.exportClasesMap.put("Клавиши терминалов", TerminalKey.class);
		// Each put pairs an entity class with its editor dialog and then its selection dialog.
		CombinationService combinations = GuiActivator.getDefault().getCombinationService();
		combinations.put(TerminalGroup.class, TerminalGroupEditor.class, TerminalGroupSelectDialog.class);
		combinations.put(Terminal.class, TerminalEditor.class, TerminalSelectDialog.class);
		combinations.put(TerminalKey.class, TerminalKeyEditor.class, TerminalKeySelectDialog.class);
		// Runs last, once the classes and their dialogs are registered.
		seed();
	}

	@SuppressWarnings("unchecked")
	private void seed() throws Exception {
		DirectoryEditModel<TerminalGroup> groups = ModelActivator.getDefault().getModelProvider().getDirectoryModel(TerminalGroup.class);
		DirectoryEditModel<Terminal> terminals = ModelActivator.getDefault().getModelProvider().getDirectoryModel(Terminal.class);
		// Groups must exist before the terminal loop, which fetches them with getById.
		for (int g = 1; g <= GROUPS; g++) {
			groups.doAdd(new TerminalGroup(g, "Группа " + g));
		}
		// Read once, so every creation time is measured from the same instant.
		long now = System.currentTimeMillis();
		for (int i = 1; i <= TERMINALS; i++) {
			Terminal terminal = new Terminal();
			terminal.setId(i);
			terminal.setName(String.format("Касса %03d", i));
			// Каждый одиннадцатый без режима: колонка показывает текст по умолчанию
			terminal.setMode(i % 11 == 0 ? null : i % 3);
			// Every fourth terminal is inactive: i = 4, 8, 12 and so on.
			terminal.setActive(i % 4 != 0);
			// The unscaled value i * 125 with scale 2 gives the price in hundredths: i = 3 gives
			// 3.75, and i = 400 gives 500.00.
			terminal.setPrice(BigDecimal.valueOf(i * 125, 2));
			// Terminal i is dated i hours before start, since 3_600_000 ms is one hour; the long
			// literal keeps the product in long arithmetic.
			terminal.setCreated(new Date(now - i * 3_600_000L));
			// Каждый седьмой терминал без группы
			if (i % 7 != 0) {
				// 1 + i % GROUPS always falls in 1..5: i = 1 gives group 2, i = 5 gives group 1,
				// and i = 9 gives group 5.
				terminal.setGroup(groups.getById(1 + i % GROUPS));
			}
			// Only terminals 1 to 3 get keys, two each, with ids i*10+1 and i*10+2; for i = 2
			// these are 21 "F2" and 22 "Ctrl+2".
			if (i <= 3) {
				terminal.getKeys().add(new TerminalKey(i * 10 + 1, "F" + i));
				terminal.getKeys().add(new TerminalKey(i * 10 + 2, "Ctrl+" + i));
			}
			// Added only after every field and key is set.
			terminals.doAdd(terminal);
		}
		log.info("seeded {} groups and {} terminals", GROUPS, TERMINALS);
	}
}
