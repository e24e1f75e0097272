/*
 * For a server that refuses this app's connection; the message suggests no retry.
 */
package com.quanovik.multiplatform.tk.exception;

public final class ServerNotSupportException extends PrtGrdHttpClientRequestException {
    public ServerNotSupportException() {
        super("Сервер не поддерживает подключение приложения");
    }
}
