/*
 * Holds immutable payload variants: data fields, a single int, or a single long. The sealed base
 * with a private constructor limits subclasses to these three nested classes. DataPayload carries
 * the same fields as an inbound data message, but its result byte is a primitive and its argument
 * array must be non-null.
 */
package app.calvotro;

import java.util.Objects;

/**
 * Полезная нагрузка
 */
public abstract sealed class Payload {

    private Payload() {
    }

    /**
     * Данные
     */
    public static final class DataPayload extends Payload {
        private final int aid;
        private final int rid;
        private final byte codeResultAid;
        private final short typeCmd;
        private final byte[] bytesArgs;

        public DataPayload(
                final int aid,
                final int rid,
                final byte codeResultAid,
                final short typeCmd,
                final byte[] argsByteArray
        ) {
            super();
            this.aid = aid;
            this.rid = rid;
            this.codeResultAid = codeResultAid;
            this.typeCmd = typeCmd;
            // A null array fails here with NullPointerException. The array is stored as given, so
            // changes made through getBytesArgs affect this payload.
            this.bytesArgs = Objects.requireNonNull(argsByteArray);
        }

        public int getAid() {
            return aid;
        }

        public byte[] getBytesArgs() {
            return bytesArgs;
        }

        public byte getCodeResultAid() {
            return codeResultAid;
        }

        public int getRid() {
            return rid;
        }

        public short getTypeCmd() {
            return typeCmd;
        }
    }

    public static final class IntPayload extends Payload {
        private final int value;

        public IntPayload(final int value) {
            super();
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static final class LongPayload extends Payload {
        private final long value;

        public LongPayload(final long value) {
            super();
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }

}
