/*
 * String constants for check-state icons: a folder path, two file extensions, and base names
 * without an extension, such as CHECK and UNCHECK.
 */
package su.obvaza.yuki.images;

public class ImageView {

	public static final String PATH_OBJ = "icons/checked/";

	public static final String EXPANSION_GIF = ".gif";

	public static final String EXPANSION_PNG = ".png";

	public static final String CHECKED = "checked";

	public static final String UNCHECKED = "unchecked";

	public static final String CHECK = "check";

	public static final String UNCHECK = "uncheck";

	public static final String VISIBLE = "visible";

}
