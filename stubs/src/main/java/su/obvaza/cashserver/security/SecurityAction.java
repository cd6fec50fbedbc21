package su.obvaza.cashserver.security;

/**
 * Заглушка (stand-in) библиотеки cashserver.security: действие, доступность которого зависит и от прав
 * пользователя.
 */
public interface SecurityAction {
	void setSecurityEnabled(boolean enabled);

	boolean isSecurityEnabled();
}
