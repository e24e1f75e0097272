/*
 * Encodes outbound requests. Each request carries a type code (0 for internal, 1 for data, 2 for
 * data with receipt) and reports its body length in bytes before it writes that body to a
 * PacketBuffer. DataBody holds the shared data fields and writes them in the same order that
 * Message.Data reads them. DataRequest writes the body alone, DataWithReceipt puts an unsigned
 * receipt number before it, and InternalRequest writes a single flags word.
 */
package app.calvotro;

import java.util.Objects;

import hex.ByteText;

import packet.PacketBuffer;

import kotlin.UShort;
import kotlin.UInt;

public sealed abstract class Request {
    private final short type;

    private Request(final short type) {
        this.type = type;
    }

    public short getType() {
        return type;
    }

    public abstract short getLength();

    public abstract void write(PacketBuffer buffer);

    /**
     * Сообщение об операции запроса
     */
    public static final class DataBody {
        private final int aid;
        private final int rid;
        private final Byte codeResultAid;
        private final short typeCmd;
        private final byte[] bytesArgs;
        private final short length;

        public DataBody(
                final int aid,
                final int rid,
                final Byte codeResultAid,
                final short typeCmd,
                final byte[] bytesArgs
        ) {
            this.aid = aid;
            this.rid = rid;
            this.codeResultAid = codeResultAid;
            this.typeCmd = typeCmd;
            this.bytesArgs = bytesArgs;
            // The constant 13 covers aid (4), rid (4), the result byte (1), typeCmd (2) and the
            // argument length prefix (2). For example, 3 argument bytes give a length of 16, and a
            // null array gives 13.
            this.length = Short.valueOf((short) (13 + (bytesArgs != null ? bytesArgs.length : 0)));
        }

        public short getLength() {
            return length;
        }

        public void write(PacketBuffer buffer) {
            Objects.requireNonNull(buffer);
            // A null result is written as 0 and a null array as a length of 0 with no bytes after
            // it, so the encoded size stays equal to getLength.
            final var out = buffer.writeInt(aid)
                    .writeInt(rid)
                    .writeByte(codeResultAid != null ? codeResultAid : 0)
                    .writeShort(typeCmd)
                    .writeLength(bytesArgs != null ? Short.valueOf((short) bytesArgs.length) : 0);
            if (bytesArgs != null) {
                out.writeBytes(bytesArgs);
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

    public static final class DataRequest extends Request {
        private final DataBody data;

        public DataRequest(final DataBody data) {
            // Type code 1 marks a plain data request, and its length is exactly the body length.
            super((short) 1);
            this.data = Objects.requireNonNull(data);
        }

        @Override
        public short getLength() {
            return data.getLength();
        }

        @Override
        public void write(PacketBuffer buffer) {
            Objects.requireNonNull(buffer);
            data.write(buffer);
        }

        @Override
        public String toString() {
            return data.toString();
        }

    }

    public static final class DataWithReceipt extends Request {
        private final int receiptNum;
        private final DataBody data;
        private final short length;

        public DataWithReceipt(final int receiptNum, final DataBody data) {
            super((short) 2);
            this.receiptNum = receiptNum;
            this.data = Objects.requireNonNull(data);
            // The mask reads the body length as unsigned before adding the 4 bytes of the receipt
            // number; for example, a body of 16 gives 20.
            this.length = Short.valueOf((short) (4 + (data.getLength() & 0xffff)));
        }

        @Override
        public short getLength() {
            return length;
        }

        @Override
        public void write(PacketBuffer buffer) {
            Objects.requireNonNull(buffer);
            // The receipt number must come before the body, matching the 4 extra bytes counted in
            // length.
            buffer.writeUInt(receiptNum);
            data.write(buffer);
        }

        @Override
        public String toString() {
            return "DataWithReceipt(" +
                    "numReceipt=" + Integer.toUnsignedString(receiptNum) +
                    ", data=" + data +
                    ')';
        }

    }

    public static final class InternalRequest extends Request {
        private static final InternalRequestHolder READER = new InternalRequestHolder();
        private final short length;
        private final int flags;

        public InternalRequest(final boolean oldProtocolVersionOnServer) {
            super((short) 0);
            // Bit 16 is set only when the server uses the old protocol version; otherwise the
            // flags word is 0.
            this.flags = oldProtocolVersionOnServer ? Integer.valueOf(1 << 16) : 0;
            // The body is just one 32-bit flags word, so its length is always 4.
            this.length = Short.valueOf((short) 4);
        }

        @Override
        public short getLength() {
            return length;
        }

        @Override
        public void write(PacketBuffer buffer) {
            Objects.requireNonNull(buffer);
            buffer.writeUInt(flags);
        }

        @Override
        public String toString() {
            return "Internal{" +
                    Integer.toUnsignedString(flags, 2) +
                    '}';
        }

        private static final class InternalRequestHolder {

            private InternalRequestHolder() {
            }

        }

    }

}
