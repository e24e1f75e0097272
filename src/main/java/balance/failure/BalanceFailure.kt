/*
 * Reasons a balance request yields no value. Renaming a constant changes the stored reason string.
 */
package balance.failure

/** Why a balance request gave no value; RequestBalanceWorker stores the constant's name as "reason". */
enum class BalanceFailure {
    NOT_PERMISSION,
    NEED_DATA,
    SETTING_REQUIRED,
    REQUEST_FAILURE,
    SERVICE_UNAVAILABLE
}
