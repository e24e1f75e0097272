/*
 * Client request failure whose fixed message says the server wasn't found, advising an address
 * check or a later retry.
 */
package com.quanovik.multiplatform.tk.exception;

public final class ServerNotFoundException extends PrtGrdHttpClientRequestException {

    public ServerNotFoundException() {
        super("Сервер не найден. Проверьте адрес подключения к серверу или повторите попытку позже");
    }
}
