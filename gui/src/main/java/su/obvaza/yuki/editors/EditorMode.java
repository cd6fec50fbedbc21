/*
 * Two-value mode, CREATE or UPDATE, with no other members.
 */
package su.obvaza.yuki.editors;

public enum EditorMode {
	CREATE,
	UPDATE;
}
