/*
 * Raised when the server cannot be reached; the message is text shown to the user.
 */
package com.quanovik.multiplatform.tk.exception;

public final class ConnectException extends PrtGrdHttpClientRequestException {
    public ConnectException() {
        super("Не удалось подключиться к серверу");
    }
}
