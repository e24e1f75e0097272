/*
 * Client request failure whose fixed message says the server isn't responding; retry later.
 */
package com.quanovik.multiplatform.tk.exception;

public final class ServerNotRespondingException extends PrtGrdHttpClientRequestException {
    public ServerNotRespondingException() {
        super("Сервер не отвечает. Повторите попытку позже");
    }
}
