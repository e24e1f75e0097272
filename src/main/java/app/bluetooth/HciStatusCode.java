package app.bluetooth;

/**
 * Status values mix HCI codes (0x00 to 0x3E) and GATT codes (0x0D to 0x0F and 0x80 and above) in
 * one enum; codes are unique, so a code maps to at most one constant.
 */
public enum HciStatusCode {
    BLE_HCI_STATUS_CODE_SUCCESS(0x00),/**< Success. */
    BLE_HCI_STATUS_CODE_UNKNOWN_BTLE_COMMAND(0x01),/**< Unknown BLE Command. */
    BLE_HCI_STATUS_CODE_UNKNOWN_CONNECTION_IDENTIFIER(0X02),/**< Unknown Connection Identifier. */
    BLE_HCI_AUTHENTICATION_FAILURE(0X05),/**< Authentication Failure. */
    BLE_HCI_STATUS_CODE_PIN_OR_KEY_MISSING(0X06),/**< PIN or Key Missing. */
    BLE_HCI_MEMORY_CAPACITY_EXCEEDED(0X07),/**< Memory Capacity Exceeded. */
    BLE_HCI_CONNECTION_TIMEOUT(0X08),/**< Connection Timeout. */
    BLE_HCI_STATUS_CODE_COMMAND_DISALLOWED(0X0C),/**< Command Disallowed. */
    /**
     * These three GATT values sit inside the HCI numeric range, between 0x0C and 0x12, so a raw
     * status in that range may mean either layer depending on where it came from.
     */
    GATT_RSP_READ_BLOB(0X0D),
    GATT_REQ_READ_MULTI(0x0E),
    GATT_RSP_READ_MULTI(0x0F),
    BLE_HCI_STATUS_CODE_INVALID_BTLE_COMMAND_PARAMETERS(0X12),/**< Invalid BTLE Command Parameters. */
    BLE_HCI_REMOTE_USER_TERMINATED_CONNECTION(0X13),/**< Remote user terminated connection. */
    BLE_HCI_REMOTE_DEV_TERMINATION_DUE_TO_LOW_RESOURCES(0X14),/**< Remote device terminated connection due to low resources. */
    BLE_HCI_REMOTE_DEV_TERMINATION_DUE_TO_POWER_OFF(0X15),/**< Remote device terminated connection due to power off. */
    BLE_HCI_LOCAL_HOST_TERMINATED_CONNECTION(0X16),/**< Local host terminated connection. */
    BLE_HCI_UNSUPPORTED_REMOTE_FEATURE(0X1A),/**< Unsupported remote feature. */
    BLE_HCI_STATUS_CODE_INVALID_LMP_PARAMETERS(0X1E),/**< Invalid LMP Parameters. */
    BLE_HCI_STATUS_CODE_UNSPECIFIED_ERROR(0X1F),/**< Unspecified error. */
    BLE_HCI_STATUS_CODE_LMP_RESPONSE_TIMEOUT(0X22),/**< LMP Response Timeout. */
    BLE_HCI_STATUS_CODE_LMP_PDU_NOT_ALLOWED(0X24),/**< LMP PDU Not Allowed. */
    BLE_HCI_INSTANT_PASSED(0X28),/**< Instant Passed. */
    BLE_HCI_PAIRING_WITH_UNIT_KEY_UNSUPPORTED(0X29),/**< Pairing with Unit Key Unsupported. */
    BLE_HCI_DIFFERENT_TRANSACTION_COLLISION(0X2A),/**< Different Transaction Collision. */
    BLE_HCI_CONTROLLER_BUSY(0X3A),/**< Controller Busy. */
    BLE_HCI_CONN_INTERVAL_UNACCEPTABLE(0X3B),/**< Connection Interval Unacceptable. */
    BLE_HCI_DIRECTED_ADVERTISER_TIMEOUT(0X3C),/**< Directed Advertising Timeout. */
    BLE_HCI_CONN_TERMINATED_DUE_TO_MIC_FAILURE(0X3D),/**< Connection Terminated Due to MIC Failure. */
    BLE_HCI_CONN_FAILED_TO_BE_ESTABLISHED(0X3E),/**< Connection Failed to be Established. */
    GATT_NO_RESSOURCES(0X80),
    GATT_INTERNAL_ERROR(0X81),
    GATT_WRONG_STATE(0X82),/**< the operation could not be completed because it was performed at an inappropriate time. */
    GATT_DB_FULL(0X83),/**< attribute database ran out of space when attempting to add a new entry */
    GATT_BUSY(0X84),
    GATT_ERROR(0X85),/**< failed functionality */
    GATT_ILLEGAL_PARAMETER(0X87),/**< Illegal parameter */
    GATT_AUTH_FAIL(0X89),//* Authentication fails */
    /**
     * 0xFF is the highest value a one-byte status can hold.
     */
    GATT_OUT_OF_RANGE(0XFF),/**< outside of allowed range */
    /**
     * -1 lies outside any one-byte status, so it cannot collide with a real code; it is the value
     * to use when a received code has no constant.
     */
    UNKNOWN(-1); // неизвестный код

    /**
     * The code is set once per constant and never changes.
     */
    HciStatusCode(int code) {
        this.code = code;
    }

    private final int code;

    public final int code() { return code; }
    public final int getCode() {
        return code;
    }
}
