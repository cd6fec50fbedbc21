/*
 * Shows terminals under their groups in a lazy tree view part. The part installs
 * TerminalTreePanel, whose viewer gets TerminalTreeContentProvider and TerminalTreeLabelProvider,
 * and uses the ROOT marker as input. The content provider answers the viewer's child-count and
 * element requests from a per-parent cache filled from the directory models. ROOT gives all
 * groups, a group gives the terminals that reference it, and anything else has no children. The
 * cache is dropped on an input change or disposeCache, so model edits appear only after that.
 */
package su.obvaza.yuki.example;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

import su.obvaza.yuki.directory.Directory;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.directory.DirectoryEditModel;
import su.obvaza.yuki.provider.DirectoryListConverter;
import su.obvaza.yuki.provider.ICachedLazyTreeContentProvider;
import su.obvaza.yuki.view.DirectoryTreeView;
import su.obvaza.yuki.view.DirectoryTreeViewPanel;

/**
 * Вид дерева терминалов: группы, под ними их терминалы (привязан к действию "CashTree CS2")
 */
public class TerminalTreeView extends DirectoryTreeView<Terminal> {
	public static final String ID = "su.obvaza.yuki.example.TerminalTreeView";

	/** Вход дерева: корень, под которым все группы */
	public static final Object ROOT = TerminalGroup.class;

	/**
	 * Панель дерева терминалов; меню дерева скрывает и показывает колонки. Панель - в режиме
	 * выбора: двойной щелчок не открывает правку, ведь в дереве есть и группы
	 */
	public static class TerminalTreePanel extends DirectoryTreeViewPanel<Terminal> {

		public TerminalTreePanel(Composite parent) {
			super(parent, SWT.NONE, Terminal.class, true, false);
		}

		@Override
		protected TreeViewer createViewer(Composite parent) {
			TreeViewer viewer = super.createViewer(parent);
			// The base viewer is built first and its providers are then replaced; the lazy content
			// provider keeps this viewer to push counts and elements into it.
			viewer.setContentProvider(new TerminalTreeContentProvider(viewer));
			viewer.setLabelProvider(new TerminalTreeLabelProvider());
			return viewer;
		}

		@Override
		protected void createColumns(Composite parent, TreeViewer viewer) {
			viewer.getTree().setHeaderVisible(true);
			// Names and widths pair up by position, and their order matches the column indices 0,
			// 1 and 2 used in getColumnText.
			viewer.getTree().setMenu(createMenu(parent, viewer, new String[] { "Наименование", "Код", "Режим" },
					new int[] { 200, 60, 90 }));
		}
	}

	/**
	 * Ленивое содержимое дерева: дети узла читаются из модели при первом запросе и хранятся
	 * до disposeCache
	 */
	public static class TerminalTreeContentProvider implements ICachedLazyTreeContentProvider {
		private final TreeViewer viewer;
		/**
		 * Keyed by parent element (ROOT, a group or a terminal); the value is that parent's whole
		 * sorted child list, an empty list for leaves, so each parent is read from the model once
		 * until the cache is cleared.
		 */
		private final Map<Object, List<?>> cache = new HashMap<Object, List<?>>();

		public TerminalTreeContentProvider(TreeViewer viewer) {
			this.viewer = viewer;
		}

		@SuppressWarnings("unchecked")
		private static <X> DirectoryEditModel<X> model(Class<X> clazz) {
			return ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz);
		}

		private List<?> children(Object parent) {
			List<?> children = cache.get(parent);
			if (children == null) {
				// The group is passed as the selection input, so the model returns the terminals
				// whose property holds that group; offset 0 and Integer.MAX_VALUE take the whole
				// list as one page.
				if (parent instanceof TerminalGroup) {
					children = model(Terminal.class).getList("name", true, parent, 0, Integer.MAX_VALUE);
				} else if (parent == ROOT) {
					children = model(TerminalGroup.class).getList("name", true, null, 0, Integer.MAX_VALUE);
				} else {
					children = Collections.emptyList();
				}
				cache.put(parent, children);
			}
			return children;
		}

		@Override
		public void updateElement(Object parent, int index) {
			List<?> children = children(parent);
			if (index < children.size()) {
				viewer.replace(parent, index, children.get(index));
				// -1 never equals a real count, so the new child's count is always pushed, for
				// example 0 for a terminal, which therefore shows no expand arrow.
				updateChildCount(children.get(index), -1);
			}
		}

		@Override
		public void updateChildCount(Object element, int currentChildCount) {
			int count = children(element).size();
			if (count != currentChildCount) {
				viewer.setChildCount(element, count);
			}
		}

		@Override
		public Object getParent(Object element) {
			if (element instanceof Terminal) {
				// A terminal leads to its group and a group to ROOT; ROOT itself and anything else
				// give null, which ends the upward walk.
				return ((Terminal) element).getGroup();
			}
			return element instanceof TerminalGroup ? ROOT : null;
		}

		@Override
		public void disposeCache() {
			cache.clear();
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			cache.clear();
		}
	}

	/**
	 * Надписи колонок: наименование, код и режим (режим - только у терминала)
	 */
	public static class TerminalTreeLabelProvider extends LabelProvider implements ITableLabelProvider {
		private final IConverter mode = new DirectoryListConverter(Directory.molStartModes);

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof TerminalGroup) {
				TerminalGroup group = (TerminalGroup) element;
				return columnIndex == 0 ? group.getName() : columnIndex == 1 ? String.valueOf(group.getId()) : "";
			}
			// Anything that is not a group is treated as a terminal; groups leave the mode column
			// blank.
			Terminal terminal = (Terminal) element;
			return columnIndex == 0 ? terminal.getName()
					: columnIndex == 1 ? String.valueOf(terminal.getId()) : (String) mode.convert(terminal.getMode());
		}
	}

	@Override
	protected String getID() {
		return ID;
	}

	@Override
	public void createPartControl(Composite parent) {
		setPojoClass(Terminal.class);
		parent.setLayout(new GridLayout());
		setViewPanel(new TerminalTreePanel(parent));
		super.createPartControl(parent);
		getSite().setSelectionProvider(getViewer());
		restoreState();
		// The input is set last, after restoreState; setting ROOT clears the provider's cache, so
		// the groups are read fresh.
		getViewPanel().setInput(ROOT);
	}
}
