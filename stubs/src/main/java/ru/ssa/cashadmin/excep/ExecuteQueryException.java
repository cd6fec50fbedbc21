package ru.ssa.cashadmin.excep;

/**
 * Заглушка исключения библиотеки cashadmin: ошибка выполнения запроса к базе данных.
 * Проверяемое исключение, причина сохраняется в цепочке.
 */
public class ExecuteQueryException extends Exception {
	private static final long serialVersionUID = 1L;

	public ExecuteQueryException(String message) {
		super(message);
	}

	public ExecuteQueryException(String message, Throwable cause) {
		super(message, cause);
	}
}
