/*
 * Client request failure whose fixed message says the server refused the request.
 */
package com.quanovik.multiplatform.tk.exception;

public final class ForbiddenRequestException extends PrtGrdHttpClientRequestException {
    public ForbiddenRequestException() {
        super("Сервер отказался выполнять запрос");
    }
}
