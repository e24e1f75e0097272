/*
 * Pairs each pairing outcome with a fixed int code and a Russian message shown to the user. Codes
 * run from 0 to 9 in declaration order, so each constant's code equals its ordinal. No lookup by
 * code is shown here, so turning a received int into a constant means scanning values() and
 * comparing getCode().
 */
package app.bluetooth;

public enum BondReason {
    BOND_SUCCESS(0, "Сопряжение установлено"),
    UNBOND_REASON_AUTH_FAILED(1, "Попытка сопряжения не удалась, так как контакты не совпадают, или " +
            "Приток-ВТК-01 не ответило на запрос пин-кода вовремя."),
    UNBOND_REASON_AUTH_REJECTED(2, "Попытка сопряжения не удалась, потому что Приток-ВТК-01 отклонила запрос"),
    UNBOND_REASON_AUTH_CANCELED(3, "Попытка сопряжения не удалась, потому что пользователь отменил процесс сопряжения"),
    UNBOND_REASON_REMOTE_DEVICE_DOWN(4, "Попытка сопряжения не удалась, Приток-ВТК-01 не отвечает"),
    UNBOND_REASON_DISCOVERY_IN_PROGRESS(5, "Попытка сопряжения не удалась, так как выполняется поиск устройств"),
    UNBOND_REASON_AUTH_TIMEOUT(6, "Попытка сопряжения не удалась из-за тайм-аута аутентификации"),
    /**
     * Codes 7 and 9 carry the same recovery steps (toggle Bluetooth, restart, then factory-reset
     * the device) and differ only in the number shown in parentheses.
     */
    UNBOND_REASON_REPEATED_ATTEMPTS(7, "Сопряжение не было устнановлено (7)\n\nВыполните следующие действия для восстановления связи:" +
            "- Выкл/Вкл Bluetooth;\n" +
            "- Перезагрузите устройство;\n\n" +
            "Если действия выше не помогли, выполните сброс Приток-ВТК-01 до заводского состояния."),
    UNBOND_REASON_REMOTE_AUTH_CANCELED(8, "Попытка сопряжения не удалась, потому что мы получили отмену аутентификации от Приток-ВТК-01"),
    UNBOND_REASON_REMOVED(9, "" +
                "Сопряжение не было устнановлено (9)\n" +
                "\n" +
                "Выполните следующие действия для восстановления связи:" +
                "- Выкл/Вкл Bluetooth;\n" +
                "- Перезагрузите устройство;\n" +
                "\n" +
                "Если действия выше не помогли, выполните сброс Приток-ВТК-01 до заводского состояния.");

    /**
     * Runs once per constant when the enum initializes, so each code and message stays fixed for
     * the life of the process.
     */
    BondReason(int code, String message) {
        this.code = code;
        this.message = message;
    }

    private final int code;
    private final String message;

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }
}
