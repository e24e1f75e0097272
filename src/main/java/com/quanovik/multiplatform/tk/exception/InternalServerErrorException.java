/*
 * For a failure on the server's side; the message asks the user to try again later.
 */
package com.quanovik.multiplatform.tk.exception;

public final class InternalServerErrorException extends PrtGrdHttpClientRequestException {
    public InternalServerErrorException() {
        super("Внутренняя ошибка сервера. Повторите попытку позже");
    }
}
