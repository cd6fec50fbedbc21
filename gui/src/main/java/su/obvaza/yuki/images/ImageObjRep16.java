/*
 * PATH_OBJ holds an icon folder, and each of the other constants holds the name of a gif file.
 */
package su.obvaza.yuki.images;

public final class ImageObjRep16 {
	
	public static final String PATH_OBJ = "icons/objrep16/";

	public static final String CASH_OBJ = "cash.gif" ;
	
	public static final String GROUP_OBJ = "group.gif";

	public static final String GROUP_OBJ_ADD = "groupadd.gif";
	
	public static final String EDIT = "edit.gif";

	public static final String CASH_OBJ_ADD = "cashadd.gif";

}
