/*
 * Checks the in-memory directory model's rules on two test-only entity types, Grp and Item, whose
 * models come from the shared model provider. It covers filter conditions and how restrictions
 * link, master restrictions, the quick text filter, sorting and paging, key errors and change
 * events, and DirectoryList label lookup with MyKeyValue equality. seed() wipes both models and
 * builds four items over two groups, and clear() runs after each test. The ids helpers turn
 * whatever getList returns for an input into the list of record ids that every assertion compares.
 */
package su.obvaza.yuki.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.Id;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ru.ssa.cashadmin.excep.ExecuteQueryException;
import ru.ssa.cashadmin.utils.FilterRestriction;
import ru.ssa.cashadmin.utils.FilterRestriction.Condition;
import ru.ssa.cashadmin.utils.FilterRestriction.LinkCondition;
import ru.ssa.cashadmin.utils.ObvazaFilter;
import su.obvaza.widgets.FilterElement;
import su.obvaza.yuki.directory.DirectoryList;
import su.obvaza.yuki.directory.MyKeyValue;
import su.obvaza.yuki.model.ChangeIdValueException;
import su.obvaza.yuki.model.DuplicateValueException;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.SearchResult;
import su.obvaza.yuki.model.directory.DirectoryAction;
import su.obvaza.yuki.model.directory.DirectoryEditModel;

/**
 * Правила модели справочника в памяти: фильтры, сортировка, страницы, ошибки ключей; поиск надписи в DirectoryList
 */
public class ModelRulesTest {

	public static class Grp {
		@Id
		private Integer id;
		private String name;

		public Grp() {
		}

		Grp(Integer id, String name) {
			this.id = id;
			this.name = name;
		}

		public Integer getId() { return id; }
		public void setId(Integer id) { this.id = id; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
	}

	public static class Item {
		@Id
		private Integer id;
		private String name;
		private Integer qty;
		private Grp group;
		/**
		 * Starts as an empty list so seed can add tags directly.
		 */
		private List<Grp> tags = new ArrayList<Grp>();

		public Item() {
		}

		Item(Integer id, String name, Integer qty, Grp group) {
			this.id = id;
			this.name = name;
			this.qty = qty;
			this.group = group;
		}

		public Integer getId() { return id; }
		public void setId(Integer id) { this.id = id; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public Integer getQty() { return qty; }
		public void setQty(Integer qty) { this.qty = qty; }
		public Grp getGroup() { return group; }
		public void setGroup(Grp group) { this.group = group; }
		public List<Grp> getTags() { return tags; }
		public void setTags(List<Grp> tags) { this.tags = tags; }
	}

	@SuppressWarnings("unchecked")
	private static <X> DirectoryEditModel<X> model(Class<X> clazz) {
		return ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz);
	}

	/**
	 * The provider hands these same model instances to any caller, as the last assertion of
	 * keysAndErrors shows, so data must be cleared between tests.
	 */
	private final DirectoryEditModel<Grp> groups = model(Grp.class);
	private final DirectoryEditModel<Item> items = model(Item.class);
	private Grp g1, g2;

	/** Группы 1 "G1", 2 "G2"; записи 1 Apple/5/G1, 2 Banana/10/G2 (метка G1), 3 apricot/7/без группы (метка G2), 4 без имени/1/G1 */
	private void seed() throws Exception {
		// Clears first so seeding also works when an earlier run left records behind.
		clear();
		groups.doAdd(g1 = new Grp(1, "G1"));
		groups.doAdd(g2 = new Grp(2, "G2"));
		items.doAdd(new Item(1, "Apple", 5, g1));
		Item banana = new Item(2, "Banana", 10, g2);
		banana.getTags().add(g1);
		items.doAdd(banana);
		Item apricot = new Item(3, "apricot", 7, null);
		// This is a different Grp instance with key 2. Filters that find item 3 through it show
		// that references are matched by key, not by identity.
		apricot.getTags().add(new Grp(2, "copy of G2"));
		items.doAdd(apricot);
		items.doAdd(new Item(4, null, 1, g1));
	}

	@AfterEach
	public void clear() throws Exception {
		// Items go before groups because a group still referenced by an item cannot be removed, as
		// keysAndErrors shows.
		items.doRemoveAll(items.getList());
		groups.doRemoveAll(groups.getList());
	}

	private List<Integer> ids(Object input) {
		// No sort column, ascending, offset 0, up to 100 records. The input may be a filter, a
		// quick filter element, a master object or a search result.
		return ids(items.getList(null, true, input, 0, 100));
	}

	private static List<Integer> ids(List<Item> list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Item item : list) {
			ids.add(item.getId());
		}
		return ids;
	}

	private static ObvazaFilter<Item> filter(FilterRestriction... restrictions) {
		ObvazaFilter<Item> filter = new ObvazaFilter<Item>(Item.class);
		for (FilterRestriction restriction : restrictions) {
			filter.add(restriction);
		}
		return filter;
	}

	private static FilterRestriction r(String property, Object state, LinkCondition link, Condition op) {
		// The last argument marks a restriction fixed: in masterRestriction, clearNotFixed drops
		// one built with false and keeps the master restriction built with true.
		return new FilterRestriction(property, state, link, op, false);
	}

	private List<Integer> where(String property, Condition op, Object state) {
		// A single restriction with LinkCondition.unique, so it alone decides the result.
		return ids(filter(r(property, state, LinkCondition.unique, op)));
	}

	private static FilterElement text(final String value, final String... properties) {
		// The mutable text lets the model's quick filter read and replace the value; the
		// properties are the paths searched.
		return new FilterElement() {
			private String text = value;
			public String[] getProperty() { return properties; }
			public String getValue() { return text; }
			public void setValue(String v) { text = v; }
		};
	}

	@Test
	public void conditions() throws Exception {
		seed();
		assertEquals(Arrays.asList(2), where("name", Condition.eq, "Banana"));
		// String values are compared as numbers against the Integer qty: "7" matches only item 3,
		// and le "7" keeps qty 5, 7 and 1.
		assertEquals(Arrays.asList(3), where("qty", Condition.eq, "7"));
		assertEquals(Arrays.asList(2, 3, 4), where("qty", Condition.ne, 5));
		assertEquals(Arrays.asList(2, 3), where("qty", Condition.gt, 5));
		assertEquals(Arrays.asList(2, 3), where("qty", Condition.ge, 7));
		assertEquals(Arrays.asList(1, 4), where("qty", Condition.lt, 7));
		assertEquals(Arrays.asList(1, 3, 4), where("qty", Condition.le, "7"));
		// like matches anywhere and ignores case, so "NAN" finds Banana; item 4, which has no
		// name, matches no text condition.
		assertEquals(Arrays.asList(2), where("name", Condition.like, "NAN"));
		assertEquals(Arrays.asList(1, 3), where("name", Condition.like_start, "ap"));
		assertEquals(Arrays.asList(3), where("name", Condition.like_end, "cot"));
		// in accepts a comma-separated string or a list.
		assertEquals(Arrays.asList(1, 3), where("id", Condition.in, "1, 3"));
		assertEquals(Arrays.asList(2, 4), where("id", Condition.in, Arrays.asList(2, 4)));
		assertEquals(Arrays.asList(1, 4), where("group.name", Condition.eq, "G1"));
		// A group equal by key to G2, though a different instance with another name, selects item
		// 2.
		assertEquals(Arrays.asList(2), where("group", Condition.eq, new Grp(2, "copy")));
	}

	@Test
	public void linkConditions() throws Exception {
		seed();
		// or adds Banana to Apple; and narrows "ap" (Apple, apricot) to qty 5, leaving Apple.
		assertEquals(Arrays.asList(1, 2), ids(filter(r("name", "Apple", LinkCondition.unique, Condition.eq),
				r("name", "Banana", LinkCondition.or, Condition.eq))));
		assertEquals(Arrays.asList(1), ids(filter(r("name", "ap", LinkCondition.unique, Condition.like_start),
				r("qty", 5, LinkCondition.and, Condition.eq))));
		// unique начинает заново: прежние условия не учитываются
		ObvazaFilter<Item> restart = filter(r("name", "Apple", LinkCondition.unique, Condition.eq),
				r("qty", 10, LinkCondition.unique, Condition.eq));
		assertEquals(Arrays.asList(2), ids(restart));
		// The restarted filter counts the single record with qty 10; with null input all four are
		// counted.
		assertEquals(1, items.getItemCount((Object) restart));
		assertEquals(Long.valueOf(4), items.getItemCount(null));
	}

	@Test
	public void masterRestriction() throws Exception {
		seed();
		ObvazaFilter<Item> filter = filter(r("qty", 3, LinkCondition.unique, Condition.gt));
		// An empty property with a Grp value selects items that reference group 1 as their group
		// or among their tags: items 1, 2 (by tag) and 4. With qty > 3, item 4 (qty 1) drops out.
		filter.setMasterRestriction(new FilterRestriction("", new Grp(1, "other instance"), LinkCondition.unique, Condition.eq, true));
		// группа G1 или метка G1, и qty > 3
		assertEquals(Arrays.asList(1, 2), ids(filter));
		filter.clearNotFixed();
		assertEquals(Arrays.asList(1, 2, 4), ids(filter));
		// мастер-объект как вход без фильтра
		assertEquals(Arrays.asList(2, 3), ids(g2));
		assertEquals(Arrays.asList(), ids("no property of this type"));
		filter.setMasterRestriction(new FilterRestriction("", null, LinkCondition.unique, Condition.eq, true));
		assertEquals(4, items.getItemCount(filter));
	}

	@Test
	public void quickFilter() throws Exception {
		seed();
		// Text matches any listed property, ignoring case: "AP" hits Apple and apricot, and "g1"
		// hits the group name of items 1 and 4. Empty text keeps all.
		assertEquals(Arrays.asList(1, 3), ids(text("AP", "name", "group.name")));
		assertEquals(Arrays.asList(1, 4), ids(text("g1", "name", "group.name")));
		assertEquals(Arrays.asList(1, 2, 3, 4), ids(text("", "name")));
		ObvazaFilter<Item> filter = filter(r("qty", 5, LinkCondition.unique, Condition.ge));
		items.addFilter(filter, text("a", "name"));
		// Items 1, 2 and 3 have qty ≥ 5 and an "a" in their names; item 4 fails on qty.
		assertEquals(Arrays.asList(1, 2, 3), ids(filter));
		// новый текст заменяет прежний и соединяется с условиями фильтра через "И"
		items.addFilter(filter, text("g1", "name", "group.name"));
		// With "g1" only item 1 passes both conditions. Null text removes the text condition, so
		// the earlier result returns.
		assertEquals(Arrays.asList(1), ids(filter));
		items.addFilter(filter, text(null, "name"));
		assertEquals(Arrays.asList(1, 2, 3), ids(filter));
	}

	@Test
	public void sortingAndPaging() throws Exception {
		seed();
		// A null name sorts first when ascending; the rest follow character codes, so "Apple" <
		// "Banana" < "apricot".
		assertEquals(Arrays.asList(4, 1, 2, 3), ids(items.getList("name", true, null, 0, 10)));
		assertEquals(Arrays.asList(3, 2, 1, 4), ids(items.getList("name", false, null, 0, 10)));
		assertEquals(Arrays.asList(2, 3, 1, 4), ids(items.getList("qty", false, null, 0, 10)));
		// равные - в порядке добавления, в обе стороны
		assertEquals(Arrays.asList(3, 1, 4, 2), ids(items.getList("group.name", true, null, 0, 10)));
		assertEquals(Arrays.asList(2, 1, 4, 3), ids(items.getList("group.name", false, null, 0, 10)));
		// Offset comes before count: offset 1 with count 2 gives 2 and 3, offset 3 leaves only 4,
		// and an offset past the end gives an empty list.
		assertEquals(Arrays.asList(2, 3), ids(items.getList(null, true, null, 1, 2)));
		assertEquals(Arrays.asList(4), ids(items.getList(null, true, null, 3, 150)));
		assertEquals(Arrays.asList(), ids(items.getList(null, true, null, 10, 150)));
		List<Item> page = items.getList(null, true, null, 0, 10);
		page.clear();
		// Clearing a returned page leaves the model's four records in place.
		assertEquals(4, items.getList().size());
		List<Item> found = new ArrayList<Item>(items.getList(null, true, null, 0, 3));
		SearchResult<Item> result = new SearchResult<Item>(found);
		// Count and sorting read the list behind the SearchResult. Names descending among items
		// 1–3 give apricot, then Banana. After a record is removed from that list, the count
		// follows it to 2.
		assertEquals(3, items.getItemCount(result));
		assertEquals(Arrays.asList(3, 2), ids(items.getList("name", false, result, 0, 2)));
		found.remove(0);
		assertEquals(2, items.getItemCount(result));
	}

	@Test
	public void keysAndErrors() throws Exception {
		seed();
		assertThrows(DuplicateValueException.class, () -> items.doAdd(new Item(2, "again", 0, null)));
		Item fresh = new Item(null, "fresh", 0, null);
		// With keys 1–4 taken, the next key is 5. Adding a record with a null key assigns it and
		// stores that same object.
		assertEquals(5, items.getNextId());
		items.doAdd(fresh);
		assertEquals(5, fresh.getId());
		assertSame(fresh, items.getById(5));
		assertEquals(5, items.getPrimaryIdValue(fresh));
		// G1 - группа записей 1 и 4: ключ не меняется
		ChangeIdValueException e = assertThrows(ChangeIdValueException.class,
				() -> groups.doSave(new Grp(7, "G1"), 1, g1));
		assertEquals(1, e.getOldId());
		assertEquals(7, e.getNewId());
		assertSame(g1, groups.getById(1));
		// и не удаляется, вместе со всем списком
		Grp g3 = new Grp(3, "G3");
		groups.doAdd(g3);
		// The batch fails as a whole: g3, which nothing references, is still there.
		assertThrows(ExecuteQueryException.class, () -> groups.doRemoveAll(Arrays.asList(g3, g1)));
		assertSame(g3, groups.getById(3));
		// занятый ключ
		assertThrows(DuplicateValueException.class, () -> items.doSave(new Item(1, "x", 0, null), 5, fresh));
		// на запись 5 никто не ссылается: ключ меняется
		List<String> events = new ArrayList<String>();
		PropertyChangeListener listener = evt -> events.add(evt.getPropertyName());
		items.addPropertyChangeListener(listener);
		// The first save moves key 5 to 9 (CHANGE_ID); the second keeps key 9 and changes fields
		// (UPDATE). The listener sees exactly these two events.
		items.doSave(new Item(9, "renamed", 0, null), 5, fresh);
		items.doSave(new Item(9, "again", 1, null), 9, fresh);
		items.removePropertyChangeListener(listener);
		assertNull(items.getById(5));
		assertEquals("again", items.getById(9).getName());
		assertEquals(Arrays.asList(DirectoryAction.CHANGE_ID.toString(), DirectoryAction.UPDATE.toString()), events);
		assertSame(items, model(Item.class));
	}

	@Test
	public void directoryListDisplayValue() {
		DirectoryList list = new DirectoryList();
		// Single-argument add gives "one" the key 1; the two-argument adds set both key and label,
		// a null key included.
		list.add("zero");
		list.add("one");
		list.add(10, "ten");
		list.add((Object) null, "none");
		list.add("k", "kay");
		assertEquals("one", list.getDisplayValue(1));
		assertEquals("ten", list.getDisplayValue(10));
		assertEquals("none", list.getDisplayValue(null));
		assertEquals("kay", list.getDisplayValue("k"));
		// An unknown key gives an empty label, not null.
		assertEquals("", list.getDisplayValue("missing"));
		// MyKeyValue equality and hash use only the key: null keys are equal whatever the label, 3
		// and "3" differ, and equals(null) is false.
		assertEquals(new MyKeyValue(null), new MyKeyValue(null, "x"));
		assertEquals(new MyKeyValue(3, "a").hashCode(), new MyKeyValue(3).hashCode());
		assertNotEquals(new MyKeyValue(3, "a"), new MyKeyValue("3", "a"));
		assertFalse(new MyKeyValue(1).equals(null));
	}
}
