/*
 * Kinds of bound value; BindingKey defaults bindingType to UNKNOWN.
 */
package su.obvaza.yuki.binding;

public enum BindingType {
	UNKNOWN,
	PRICE,
	QUANTITY,
	ALCOHOL,
	SEX,
	DIRECTORY_LIST_INTEGER,
	DIRECTORY_LIST_STRING,
	STRING,
	IMAGE,
	DIRECTORY_LIST_SET
}
