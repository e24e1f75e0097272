/*
 * For a server reply that took too long to arrive.
 */
package com.quanovik.multiplatform.tk.exception;

public final class TimeoutRequestException extends PrtGrdHttpClientRequestException {
    public TimeoutRequestException() {
        super("Превышено время ожидания ответа сервера");
    }
}
