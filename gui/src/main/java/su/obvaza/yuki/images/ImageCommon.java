/*
 * Defines string constants that name icon resources and holds no state or methods. It has three
 * groups: folder paths under an "icons/" root, reusable segments (the PLANE and SHADOW sets, size
 * folders, file extensions), and icon keys. Each key is a set segment, then a size segment, then a
 * stem, for example SHADOW + SUFFIX_24 + "goods" gives "shadow/24x24/goods". No key includes PATH
 * or any PATH_* folder, so a key and a folder are never joined within this class.
 */
package su.obvaza.yuki.images;

/**
 * Holds icon keys built only from compile-time constant strings, so other classes inline the
 * values. After editing any value here, recompile every class that uses these fields.
 */
public class ImageCommon {
	
	/**
	 * Root folder for every PATH_* constant below. Each folder value ends in a slash, so a file
	 * name can be appended directly.
	 */
	public final static String PATH = "icons/";

	/**
	 * Resolves to "icons/dnd/". The other PATH_* folders follow the same pattern.
	 */
	public final static String PATH_DND = PATH + "dnd/";

	/**
	 * Resolves to "icons/menutree/". Each PATH_* value is PATH plus one segment, so editing PATH
	 * moves every folder constant at once.
	 */
	public final static String PATH_MENUTREE = PATH + "menutree/";

	/**
	 * Resolves to "icons/actions/". Like the other folders, no icon key in this class is built on
	 * it.
	 */
	public final static String PATH_ACTIONS = PATH + "actions/";
	
	public final static String PATH_CONNECT = PATH + "connect/";

	public final static String PATH_FILEBAR = PATH + "filebar/";
	
	/**
	 * Resolves to "icons/directories/"; PATH_CATEGORY and PATH_CARDS below follow the same
	 * PATH-plus-segment rule.
	 */
	public final static String PATH_DIRECTORIES = PATH + "directories/";
	
	public final static String PATH_CATEGORY = PATH + "category/";
	
	public final static String PATH_CARDS = PATH + "cards/";
	
	/**
	 * Standalone value, not built from PATH or any segment, and no other constant in this class
	 * refers to it.
	 */
	public final static String TAM_TAM = "ftamtam";
	
	/**
	 * Standalone value, not built from any segment, and no other constant in this class refers to
	 * it.
	 */
	public final static String FUCK = "fuck";
	
	/**
	 * Folder segment for the ordinary icon set: PLANE + SUFFIX_24 + "add" gives "plane/24x24/add".
	 */
	public final static String PLANE = "plane/";

	/**
	 * Folder segment for the shadowed icon set, mirroring stems found under PLANE.
	 */
	public final static String SHADOW = "shadow/";

	/**
	 * Despite the name, this is a folder segment with a trailing slash. It goes between the set
	 * folder and the icon stem.
	 */
	public final static String SUFFIX_16 = "16x16/";
	
	/**
	 * 24x24 counterpart of SUFFIX_16. Swapping the size segment in a key turns ADD_16's value,
	 * "plane/16x16/add", into ADD_24's, "plane/24x24/add".
	 */
	public final static String SUFFIX_24 = "24x24/";
	
	/**
	 * Extensions include the leading dot, so a key plus EXPANSION_PNG gives e.g.
	 * "plane/16x16/add.png".
	 */
	public final static String EXPANSION_PNG = ".png";
	
	/**
	 * Extension with leading dot, unrelated to the ICO folder segment below despite the similar
	 * name.
	 */
	public final static String EXPANSION_ICO = ".ico";
	
	/**
	 * No key in this class has an extension appended, so the format is picked wherever a key is
	 * completed.
	 */
	public final static String EXPANSION_GIF = ".gif";
	
	public final static String EXPANSION_JPG = ".jpg";
	
	/**
	 * Folder segment with a trailing slash, not an extension; compare EXPANSION_ICO.
	 */
	public final static String ICO = "ico/";
	
	/**
	 * Bare icon stem. COPY_16 is built from it, so changing it also changes that key.
	 */
	public final static String COPY = "copy";
	
	/**
	 * Bare stem like COPY, but no key in this class is built from PASTE.
	 */
	public final static String PASTE = "paste";
	
	/**
	 * Keys from here on carry neither the "icons/" root nor a file extension.
	 */
	public final static String ADD_24 = PLANE + SUFFIX_24+ "add";
	
	public final static String EDIT_24 = PLANE + SUFFIX_24 + "edit";

	public final static String DELETE_24 = PLANE + SUFFIX_24 + "delete";
	
	public final static String REFRESH_24 = PLANE + SUFFIX_24 + "refresh";
	
	public final static String EXPORT_24 = PLANE + SUFFIX_24 + "export";

	public final static String IMPORT_24 = PLANE + SUFFIX_24 + "import";
	
	public final static String UP_24 = PLANE + SUFFIX_24 + "up";

	public final static String DOWN_24 = PLANE + SUFFIX_24 + "down";

	public final static String RIGHT_24 = PLANE + SUFFIX_24+ "right";
	
	public final static String LEFT_24 = PLANE + SUFFIX_24 + "left";

	/**
	 * Resolves to "plane/24x24/navigate_left", a different file from LEFT_24's "plane/24x24/left".
	 */
	public final static String NAVIGATE_LEFT_24 = PLANE + SUFFIX_24 + "navigate_left";

	public final static String NAVIGATE_RIGHT_24 = PLANE + SUFFIX_24 + "navigate_right";

	/**
	 * The "many" variants use stems ending in "2", e.g. "plane/24x24/navigate_left2".
	 */
	public final static String NAVIGATE_MANY_LEFT_24 = PLANE + SUFFIX_24 + "navigate_left2";

	public final static String NAVIGATE_MANY_RIGHT_24 = PLANE + SUFFIX_24 + "navigate_right2";

	/**
	 * Stem "master_add" is distinct from "add", so this and ADD_24 name two files.
	 */
	public final static String MASTER_ADD_24 = PLANE + SUFFIX_24 + "master_add";

	/**
	 * The 16x16 keys reuse the 24x24 stems with only the size segment changed, so ADD_16 is
	 * "plane/16x16/add".
	 */
	public final static String ADD_16 = PLANE + SUFFIX_16 + "add";

	public final static String EDIT_16 = PLANE + SUFFIX_16 + "edit";

	public final static String DELETE_16 = PLANE + SUFFIX_16 + "delete";
	
	public final static String REFRESH_16 = PLANE + SUFFIX_16 + "refresh";
	
	public final static String EXPORT_16 = PLANE + SUFFIX_16 + "export";

	/**
	 * Spacing differs from its neighbours but the value is still "plane/16x16/import".
	 */
	public final static String IMPORT_16 = PLANE + SUFFIX_16+"import";
	
	public final static String UP_16 = PLANE + SUFFIX_16 + "up";

	public final static String DOWN_16 = PLANE + SUFFIX_16 + "down";

	public final static String LEFT_16 = PLANE + SUFFIX_16 + "left";

	public final static String RIGHT_16 = PLANE + SUFFIX_16 + "right";
	
	/**
	 * Key name and stem differ: this resolves to "plane/16x16/find".
	 */
	public final static String SEARCH_16 = PLANE + SUFFIX_16 + "find";

	public final static String NAVIGATE_LEFT_16 = PLANE + SUFFIX_16 + "navigate_left";

	public final static String NAVIGATE_RIGHT_16 = PLANE + SUFFIX_16 + "navigate_right";

	public final static String NAVIGATE_MANY_LEFT_16 = PLANE + SUFFIX_16 + "navigate_left2";

	public final static String NAVIGATE_MANY_RIGHT_16 = PLANE + SUFFIX_16 + "navigate_right2";
	
	/**
	 * Resolves to "plane/16x16/copy" through the shared COPY stem.
	 */
	public final static String COPY_16 = PLANE + SUFFIX_16 + COPY;

	/**
	 * Same "master_add" stem as MASTER_ADD_24, under the 16x16 folder.
	 */
	public final static String MASTER_ADD_16 = PLANE + SUFFIX_16 + "master_add";
	
	/**
	 * CONNECT, TESTCONNECT and ADDCONNECT sit under the 24x24 folder even though their names carry
	 * no size.
	 */
	public final static String CONNECT = PLANE + SUFFIX_24 + "connect";
	
	/**
	 * Stem is "connect_test". TESTCONNECT_16 below uses the same stem in the 16x16 folder, while
	 * CONNECT and ADDCONNECT have no 16x16 key.
	 */
	public final static String TESTCONNECT = PLANE + SUFFIX_24 + "connect_test";
	
	public final static String ADDCONNECT = PLANE + SUFFIX_24 + "connect_add";
	
	public final static String TESTCONNECT_16 = PLANE + SUFFIX_16 + "connect_test";
	
	/**
	 * SERVER_16 and CASH_16 each have an "_add" variant below with the stem suffixed by "_add".
	 */
	public final static String SERVER_16 = PLANE + SUFFIX_16 + "server";

	public final static String CASH_16 = PLANE + SUFFIX_16 + "cash";

	public final static String SERVER_ADD_16 = PLANE + SUFFIX_16 + "server_add";

	public final static String CASH_ADD_16 = PLANE + SUFFIX_16 + "cash_add";
	
	/**
	 * Key name is singular but the stem is "preferences"; PREFERENCE_24 uses the same stem at
	 * 24x24.
	 */
	public final static String PREFERENCE_16 = PLANE + SUFFIX_16 + "preferences";

	public final static String PREFERENCE_24 = PLANE + SUFFIX_24 + "preferences";

	public final static String SHOP_16 = PLANE + SUFFIX_16 + "shop";

	/**
	 * SHOP_16 and SHOPS_16 name two files, stems "shop" and "shops".
	 */
	public final static String SHOPS_16 = PLANE + SUFFIX_16 + "shops";

	public final static String ROOT_16 = PLANE + SUFFIX_16 + "root";

	public final static String CHILD_16 = PLANE + SUFFIX_16 + "child";

	public final static String ACTION_16 = PLANE + SUFFIX_16 + "action";

	/**
	 * The "_add" keys for root, child and action each exist at both sizes, as do the plain root,
	 * child and action keys.
	 */
	public final static String ROOT_ADD_16 = PLANE + SUFFIX_16 + "root_add";

	public final static String CHILD_ADD_16 = PLANE + SUFFIX_16 + "child_add";

	public final static String ACTION_ADD_16 = PLANE + SUFFIX_16 + "action_add";

	public final static String ROOT_24 = PLANE + SUFFIX_24 + "root";

	public final static String CHILD_24 = PLANE + SUFFIX_24 + "child";

	public final static String ACTION_24 = PLANE + SUFFIX_24 + "action";

	public final static String ROOT_ADD_24 = PLANE + SUFFIX_24 + "root_add";

	public final static String CHILD_ADD_24 = PLANE + SUFFIX_24 + "child_add";

	public final static String ACTION_ADD_24 = PLANE + SUFFIX_24 + "action_add";

	/**
	 * Service, document and dict keys are paired across sizes, e.g. "plane/16x16/dict" and
	 * "plane/24x24/dict".
	 */
	public final static String SERVICE_16 = PLANE + SUFFIX_16 + "service";

	public final static String DOCUMENT_16 = PLANE + SUFFIX_16 + "document";

	public final static String DICT_16 = PLANE + SUFFIX_16 + "dict";

	public final static String SERVICE_24 = PLANE + SUFFIX_24 + "service";

	public final static String DOCUMENT_24 = PLANE + SUFFIX_24 + "document";

	public final static String DICT_24 = PLANE + SUFFIX_24 + "dict";
	
	/**
	 * Every stem in this run, from "cashier" through "groups", reappears in the 24x24 run below
	 * under the same key name with _24.
	 */
	public final static String CASHIER_16 = PLANE + SUFFIX_16 + "cashier";

	public final static String CHECK_16 = PLANE + SUFFIX_16 + "check";

	public final static String COMMAND_16 = PLANE + SUFFIX_16 + "command";

	public final static String CURRENCY_16 = PLANE + SUFFIX_16 + "currency";

	public final static String DISCOUNT_16 = PLANE + SUFFIX_16 + "discount";
	
	public final static String EVENT_16 = PLANE + SUFFIX_16 + "event";

	public final static String GOODS_16 = PLANE + SUFFIX_16 + "goods";

	public final static String MACROS_16 = PLANE + SUFFIX_16 + "macros";

	public final static String MENU_16 = PLANE + SUFFIX_16 + "menu";

	public final static String REMAINS_16 = PLANE + SUFFIX_16 + "remains";
	
	public final static String UTILS_16 = PLANE + SUFFIX_16 + "utils";
	
	public final static String GROUP_16 = PLANE + SUFFIX_16 + "group";
	
	public final static String DEPT_16 = PLANE + SUFFIX_16 + "dept";
	
	public final static String COUNTRY_16 = PLANE + SUFFIX_16 + "country";
	
	/**
	 * Resolves to "plane/16x16/medicine"; MEDICINE_24 holds the 24x24 form.
	 */
	public final static String MEDICINE_16 = PLANE + SUFFIX_16 + "medicine";

	/**
	 * Same string as ACTION_16, "plane/16x16/action", so both keys name one file.
	 */
	public final static String CMACTION_16 = PLANE + SUFFIX_16 + "action";

	/**
	 * Resolves to "plane/16x16/parameter"; the keys through CARDGROUPS_16 follow the same pattern.
	 */
	public final static String PARAMETER_16 = PLANE + SUFFIX_16 + "parameter";

	public final static String USERS_16 = PLANE + SUFFIX_16 + "users";

	public final static String ROLE_16 = PLANE + SUFFIX_16 + "role";

	public final static String VAT_16 = PLANE + SUFFIX_16 + "vat";

	public final static String UNITS_16 = PLANE + SUFFIX_16 + "units";

	/**
	 * TIME_SHADOW_16 below uses the same "time" stem under the shadow set.
	 */
	public final static String TIME_16 = PLANE + SUFFIX_16 + "time";

	public final static String CATALOG_16 = PLANE + SUFFIX_16 + "catalog";

	/**
	 * Stem is "groups", distinct from the "group" stem used by GROUP_16.
	 */
	public final static String CARDGROUPS_16 = PLANE + SUFFIX_16 + "groups";
	
	/**
	 * Shadow keys live under "shadow/"; this one resolves to "shadow/16x16/goods".
	 */
	public final static String GOODS_SHADOW_16 = SHADOW + SUFFIX_16 + "goods";

	/**
	 * Resolves to "shadow/16x16/group". There is no 24x24 shadow key for group.
	 */
	public final static String GROUP_SHADOW_16 = SHADOW + SUFFIX_16 + "group";

	public final static String COMMAND_SHADOW_16 = SHADOW + SUFFIX_16 + "command";
	
	/**
	 * The 16x16 shadow set has exactly four keys: goods, group, command and time. There is no
	 * TIME_SHADOW_24.
	 */
	public final static String TIME_SHADOW_16 = SHADOW + SUFFIX_16 + "time";

	/**
	 * 24x24 run mirroring the 16x16 run above stem for stem, so CASHIER_24 is
	 * "plane/24x24/cashier".
	 */
	public final static String CASHIER_24 = PLANE + SUFFIX_24 + "cashier";

	public final static String CHECK_24 = PLANE + SUFFIX_24 + "check";

	public final static String COMMAND_24 = PLANE + SUFFIX_24 + "command";

	public final static String CURRENCY_24 = PLANE + SUFFIX_24 + "currency";

	public final static String DISCOUNT_24 = PLANE + SUFFIX_24 + "discount";
	
	public final static String EVENT_24 = PLANE + SUFFIX_24 + "event";

	public final static String GOODS_24 = PLANE + SUFFIX_24 + "goods";

	public final static String MACROS_24 = PLANE + SUFFIX_24 + "macros";

	public final static String MENU_24 = PLANE + SUFFIX_24 + "menu";

	public final static String REMAINS_24 = PLANE + SUFFIX_24 + "remains";
	
	public final static String UTILS_24 = PLANE + SUFFIX_24 + "utils";
	
	public final static String GROUP_24 = PLANE + SUFFIX_24 + "group";
	
	public final static String DEPT_24 = PLANE + SUFFIX_24 + "dept";
	
	public final static String COUNTRY_24 = PLANE + SUFFIX_24 + "country";
	
	public final static String MEDICINE_24 = PLANE + SUFFIX_24 + "medicine";

	/**
	 * Same string as ACTION_24, "plane/24x24/action".
	 */
	public final static String CMACTION_24 = PLANE + SUFFIX_24 + "action";

	public final static String PARAMETER_24 = PLANE + SUFFIX_24 + "parameter";

	public final static String USERS_24 = PLANE + SUFFIX_24 + "users";

	public final static String ROLE_24 = PLANE + SUFFIX_24 + "role";

	public final static String VAT_24 = PLANE + SUFFIX_24 + "vat";

	public final static String UNITS_24 = PLANE + SUFFIX_24 + "units";

	public final static String TIME_24 = PLANE + SUFFIX_24 + "time";

	public final static String CATALOG_24 = PLANE + SUFFIX_24 + "catalog";

	public final static String CARDGROUPS_24 = PLANE + SUFFIX_24 + "groups";

	/**
	 * PAYMENT_24 and AUDIT_24 have no 16x16 counterpart in this class.
	 */
	public final static String PAYMENT_24 = PLANE + SUFFIX_24 + "payment";

	public final static String AUDIT_24 = PLANE + SUFFIX_24 + "audit";
	
	/**
	 * Twelve 24x24 shadow keys follow, each mirroring a plane stem, e.g. "shadow/24x24/cashier"
	 * beside "plane/24x24/cashier".
	 */
	public final static String CASHIER_SHADOW_24 = SHADOW + SUFFIX_24 + "cashier";

	public final static String CHECK_SHADOW_24 = SHADOW + SUFFIX_24 + "check";

	public final static String COMMAND_SHADOW_24 = SHADOW + SUFFIX_24 + "command";

	public final static String CURRENCY_SHADOW_24 = SHADOW + SUFFIX_24 + "currency";

	public final static String DISCOUNT_SHADOW_24 = SHADOW + SUFFIX_24 + "discount";
	
	public final static String EVENT_SHADOW_24 = SHADOW + SUFFIX_24 + "event";

	public final static String GOODS_SHADOW_24 = SHADOW + SUFFIX_24 + "goods";

	public final static String MACROS_SHADOW_24 = SHADOW + SUFFIX_24 + "macros";

	public final static String MENU_SHADOW_24 = SHADOW + SUFFIX_24 + "menu";

	public final static String REMAINS_SHADOW_24 = SHADOW + SUFFIX_24 + "remains";
	
	public final static String UTILS_SHADOW_24 = SHADOW + SUFFIX_24 + "utils";
	
	/**
	 * Last shadow key. Unlike the 16x16 shadow set, there is no group or time key at this size.
	 */
	public final static String DEPT_SHADOW_24 = SHADOW + SUFFIX_24 + "dept";
	
	/**
	 * HOTKEY_24 and EXIT_24 exist only at 24x24.
	 */
	public final static String HOTKEY_24 = PLANE + SUFFIX_24 + "hotkey";
	
	public final static String EXIT_24 = PLANE + SUFFIX_24 + "exit";
	
	/**
	 * Card keys come in pairs across sizes with stems "apply_card" and "cancel_card".
	 */
	public final static String APPLY_CARD_16 = PLANE + SUFFIX_16 + "apply_card";

	public final static String APPLY_CARD_24 = PLANE + SUFFIX_24 + "apply_card";

	public final static String CANCEL_CARD_16 = PLANE + SUFFIX_16 + "cancel_card";

	public final static String CANCEL_CARD_24 = PLANE + SUFFIX_24 + "cancel_card";

	/**
	 * Stem "calculate_discount" is distinct from the "discount" stem of DISCOUNT_16 and
	 * DISCOUNT_24.
	 */
	public final static String CALCULATE_DISCOUNT_16 = PLANE + SUFFIX_16 + "calculate_discount";
	
	public final static String CALCULATE_DISCOUNT_24 = PLANE + SUFFIX_24 + "calculate_discount";
	
	/**
	 * Exists only at 16x16, and its stem "add_barcode" names a different file from ADD_16's "add".
	 */
	public final static String ADD_BARCODE_16 = PLANE + SUFFIX_16 + "add_barcode";
	
	/**
	 * Resolves to "plane/16x16/clear" and has no 24x24 counterpart.
	 */
	public final static String CLEAR_16 = PLANE + SUFFIX_16 + "clear";
	
	/**
	 * Resolves to "plane/24x24/administration" and has no 16x16 counterpart.
	 */
	public final static String ADMINISTRATION_24 = PLANE + SUFFIX_24 + "administration";

}
