/*
 * Wraps an HTTP failure. The code is appended in parentheses, so a 404 gives a message ending in
 * "(Код 404)".
 */
package com.quanovik.multiplatform.tk.exception;

public final class HttpRequestFailException extends PrtGrdHttpClientRequestException {
    /**
     * The HTTP status code is kept in the message, as in BadRequestException.
     */
    public HttpRequestFailException(int code) {
        super("Ошибка запроса к серверу (Код "+code+")");
    }
}
