package su.obvaza.yuki.editors;

/**
 * The action an editor dialog performs. The show-detail adapter always opens with READ_ONLY.
 */
public enum DialogMode {
    /**
     * Создание нового объекта.
     */
    CREATE,
    /**
     * Редактирование существующего объекта.
     */
    UPDATE,
    /**
     * Создание "на основе" существующего.
     */
    COPY,
    /**
     * Просмотр объекта только для чтения.
     */
    READ_ONLY,
    /**
     * Неизвесно что делаем.
     */
    UNKNOWN;
}
