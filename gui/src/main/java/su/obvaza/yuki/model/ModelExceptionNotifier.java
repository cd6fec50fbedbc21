package su.obvaza.yuki.model;

/**
 * Получатель ошибок подключения моделей справочников к базе данных
 */
public interface ModelExceptionNotifier {

	/**
	 * Ответ пользователя на сообщение об ошибке
	 */
	enum UserAnswer {
		/** Подождать и повторить запрос */
		WAIT,
		/** Прервать запрос и закрыть приложение */
		CLOSE_APP,
		/** Ответ не получен: сообщение уже показано */
		UNKNOWN
	}

	/**
	 * Сообщает об ошибке и ждет ответа пользователя
	 * 
	 * @param e Ошибка подключения
	 * 
	 * @return Ответ пользователя
	 */
	UserAnswer sendMessage(Exception e);

	/**
	 * Просит закрыть приложение
	 * 
	 * @return {@code true}, если запрос на закрытие отправлен
	 */
	boolean sendCloseEvent();
}
