/*
 * Causeless web exception whose fixed message says the server compatibility check failed, asking
 * the user to retry or contact the server administrator.
 */
package com.quanovik.multiplatform.tk.exception;

public final class ProcessCompatibilityServerFailException extends PrtGrdWebException {
    public ProcessCompatibilityServerFailException() {
        super("Не удалось проверить совместимость приложения с сервером. Повторите попытку или обратитесь за информацией к Администратору сервера", null);
    }
}
