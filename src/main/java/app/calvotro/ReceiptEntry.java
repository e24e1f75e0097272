/*
 * Pairs a short code with an arbitrary value; both are fixed when the entry is constructed.
 */
package app.calvotro;

final class ReceiptEntry {
    private final short code;
    private final Object value;

    public ReceiptEntry(final short code, final Object value) {
        this.code = code;
        this.value = value;
    }

    public short getCode() {
        return code;
    }

    public Object getValue() {
        return value;
    }

}
