/*
 * For a server address that could not be resolved; the message asks the user to check it.
 */
package com.quanovik.multiplatform.tk.exception;

public final class UnknownHostException extends PrtGrdHttpClientRequestException {
    public UnknownHostException() {
        super("Адрес сервера не найден. Проверьте адрес подключения к серверу");
    }
}
