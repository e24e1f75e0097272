/*
 * Client request failure whose fixed message says the server rejected overly frequent requests.
 */
package com.quanovik.multiplatform.tk.exception;

public final class TooManyRequestException extends PrtGrdHttpClientRequestException {
    public TooManyRequestException() {
        super("Сервер отклонил запрос из-за слишком частых запросов");
    }
}
