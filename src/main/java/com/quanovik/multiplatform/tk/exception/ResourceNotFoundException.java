/*
 * Client request failure with the same text as ServerNotFoundException: check the server address
 * or retry later.
 */
package com.quanovik.multiplatform.tk.exception;

public final class ResourceNotFoundException extends PrtGrdHttpClientRequestException {
    public ResourceNotFoundException() {
        super("Сервер не найден. Проверьте адрес подключения к серверу или повторите попытку позже");
    }
}
