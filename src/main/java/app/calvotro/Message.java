/*
 * Decodes inbound packets into three message kinds: Data, Internal and Receipt. Each kind has a
 * static READER that takes its fields from a PacketBuffer in a fixed order, so the read order must
 * match the wire layout. Data reads two ints, a result byte, a command type and a length-prefixed
 * argument array. Internal reads an unsigned state word, then a timeout in seconds through
 * SecondsReader. Receipt reads a single unsigned 32-bit number.
 */
package app.calvotro;

import java.util.Objects;

import hex.ByteText;

import packet.PacketBuffer;

import kotlin.time.Duration;

import kotlin.UInt;

/**
 * Сообщение
 */
public abstract sealed class Message {

    /**
     * A private constructor on a sealed class limits subclasses to the nested classes declared
     * here.
     */
    private Message() {
    }

    public static final class Data extends Message {

        public static final DataReader READER = new DataReader();

        private final int aid;
        private final int rid;
        /**
         * This is a nullable Byte because DataReader stores null here whenever rid is 0.
         */
        private final Byte codeResultAid;
        private final short typeCmd;
        private final byte[] bytesArgs;

        public Data(
                final int aid,
                final int rid,
                final Byte codeResultAid,
                final short typeCmd,
                final byte[] bytesArgs
        ) {
            super();
            this.aid = aid;
            this.rid = rid;
            this.codeResultAid = codeResultAid;
            this.typeCmd = typeCmd;
            this.bytesArgs = bytesArgs;
        }

        public int getAid() {
            return aid;
        }

        public byte[] getBytesArgs() {
            return bytesArgs;
        }

        public Byte getCodeResultAid() {
            return codeResultAid;
        }

        public int getRid() {
            return rid;
        }

        public short getTypeCmd() {
            return typeCmd;
        }

        public static final class DataReader {

            private DataReader() {
            }

            public Data read(PacketBuffer buffer) {
                Objects.requireNonNull(buffer);
                final var aid = buffer.readInt();
                final var rid = buffer.readInt();
                final var codeResultAid = buffer.readByte();
                // The result byte is always consumed so that the next fields stay aligned, but it
                // is kept only when rid is nonzero.
                final var resultAid = rid == 0 ? null : codeResultAid;

                // Java evaluates arguments left to right, so typeCmd is read before the length
                // short, and then that many bytes are read. For example, the bytes 00 05 00 02 AA
                // BB give typeCmd 5 and bytesArgs AA BB.
                return new Data(
                        aid,
                        rid,
                        resultAid,
                        buffer.readShort(),
                        buffer.readBytes(buffer.readShort())
                );
            }

        }

        @Override
        public String toString() {
            final var bytes = ByteText.format(bytesArgs);
            return "Data{" +
                    "aid=" + aid +
                    "; rid=" + rid +
                    "; codeResultAid=" + codeResultAid +
                    "; typeCmd=" + typeCmd +
                    "; bytesArgs=" + bytes +
                    '}';
        }

    }

    public final static class Internal extends Message {

        public final static InternalReader READER = new InternalReader();

        private final int state;
        private final Duration timeout;

        public Internal(final int state, Duration timeout) {
            this.state = state;
            this.timeout = timeout;
        }

        public int getState() {
            return state;
        }

        public Duration getTimeout() {
            return timeout;
        }

        @Override
        public String toString() {
            return "Internal{" +
                    "state=" + CsState.describe(state) +
                    "; timeoutAlertSecond=" + timeout +
                    '}';
        }

        public static final class InternalReader {

            private InternalReader() {
            }

            public Internal read(PacketBuffer buffer) {
                Objects.requireNonNull(buffer);
                // Any exception thrown by either read makes this return null instead of
                // propagating, so callers must check for null.
                try {
                    // The state is read before the timeout, which matches their order in the
                    // packet.
                    return new Internal(
                            CsState.normalize(buffer.readUInt()),
                            (Duration) buffer.readUsing(SecondsReader.INSTANCE)
                    );
                } catch (Exception ex) {
                    return null;
                }
            }

        }

    }

    public final static class Receipt extends Message {

        public static final ReceiptReader READER = new ReceiptReader();

        private final int num;

        public Receipt(final int num) {
            this.num = num;
        }

        public int getNum() {
            return num;
        }

        @Override
        public String toString() {
            // The unsigned conversion prints values above Integer.MAX_VALUE as positive numbers;
            // for example, -1 prints as 4294967295.
            return "Receipt(num=" + Integer.toUnsignedString(num) + ")";
        }

        public static final class ReceiptReader {

            private ReceiptReader() {
            }

            public Receipt read(PacketBuffer buffer) {
                Objects.requireNonNull(buffer);
                return new Receipt(buffer.readUInt());
            }

        }

    }

}
