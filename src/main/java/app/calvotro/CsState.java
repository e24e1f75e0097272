package app.calvotro;

import kotlin.UInt;

/**
 * Состояние
 */
public abstract class CsState {
    /**
     * Bit masks within the state word: bit 0 for the remote, bit 16 for server connection change,
     * bit 24 for receipt availability.
     */
    private static final int CHANGE_CONNECT_STATE_ON_SERVER = 1 << 16;
    private static final int PULT_CONNECT = 1;
    private static final int AVAILABLE_RECEIPT = 1 << 24;

    /**
     * Переданное состояние
     *
     * @param state состояние
     * @return состояние
     */
    public static int normalize(int state) {
        // Returns the state unchanged; readers call it so every incoming state passes one point.
        return state;
    }

    /**
     * Одинаковые ли состояния
     *
     * @param first  состояние
     * @param second состояние
     * @return одинаковые ли состояния
     */
    public static boolean sameState(final int first, final int second) {
        return java.util.Objects.equals(first, second);
    }

    /**
     * @param code код состояния
     * @return доступен ли чек
     */
    public static boolean isAvailableReceipt(final int code) {
        // Each check masks a single bit, so the others in the state word do not affect the result.
        return Integer.valueOf(code & AVAILABLE_RECEIPT) != 0;
    }

    /**
     * @param code код состояния
     * @return изменился ли статус подключения на сервере
     */
    public static boolean isChangeConnectStateOnServer(final int code) {
        return Integer.valueOf(code & CHANGE_CONNECT_STATE_ON_SERVER) != 0;
    }

    /**
     * @param code код состояния
     * @return подключён ли пульт
     */
    public static boolean isPultConnect(final int code) {
        return Integer.valueOf(code & PULT_CONNECT) != 0;
    }

    /**
     * @param state состояние
     * @return число
     */
    public static int stateCode(final int state) {
        return Integer.hashCode(state);
    }

    /**
     * Decodes the three known flags and also shows the raw value, so unknown bits stay visible in
     * logs.
     */
    public static String describe(final int state) {
        return "CSState{" +
                "pultConnect=" + isPultConnect(state) +
                "; changeConnectStateOnServer=" + isChangeConnectStateOnServer(state) +
                "; availableReceipt=" + isAvailableReceipt(state) +
                "; raw=" + Integer.toUnsignedString(state, 2) +
                '}';
    }

}
