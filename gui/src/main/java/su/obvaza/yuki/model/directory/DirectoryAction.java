package su.obvaza.yuki.model.directory;

/**
 * Изменения справочника; имя константы - имя свойства события {@link java.beans.PropertyChangeEvent}
 */
public enum DirectoryAction {
	ADD, UPDATE, CHANGE_ID, REMOVE, REFRESH, CASCADE_REFRESH, REFRESH_SINGLE_ITEM
}
