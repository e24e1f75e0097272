/*
 * For a temporarily unavailable server; the message suggests trying again later.
 */
package com.quanovik.multiplatform.tk.exception;

public final class ServiceUnavailableException extends PrtGrdHttpClientRequestException {
    public ServiceUnavailableException() {
        super("Сервер временно недоступен. Повторите попытку позже");
    }
}
