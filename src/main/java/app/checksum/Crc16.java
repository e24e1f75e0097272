/*
 * Computes a 16-bit CRC bit by bit, without a lookup table. checksum delegates to checksumLength
 * for the whole array; checksumLength processes the first length bytes from a 0xFFFF register and
 * returns the register cut to a short. The static block creates the one shared instance.
 */
package app.checksum;

import kotlin.jvm.internal.Intrinsics;

/**
 * CRC-16 校验工具，逐位计算（多项式 0x8408，初值 0xFFFF）.
 */
public final class Crc16
{
    public static final Crc16 instance;

    /**
     * 对整个缓冲区计算 CRC-16 校验值.
     */
    public final short checksum(byte[] buffer)
    {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        return this.checksumLength(buffer, buffer.length);
    }

    /**
     * 对缓冲区前 length 个字节计算 CRC-16 校验值.
     */
    public final short checksumLength(byte[] buffer, int length)
    {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // 初始寄存器值
        int computedChecksum = 0xFFFF;

        for (int index = 0; index < length; ++index) {
            byte data = buffer[index];
            // 处理该字节的每一位
            for (int i = 0; i < 8; ++i) {
                // Bits are taken least significant first. The low bit of register XOR data decides
                // whether the polynomial is folded in after the right shift, and data is then
                // shifted to expose its next bit.
                int xor = computedChecksum ^ (data & 0xFF);
                byte shifted = (byte) ((data & 0xFF) >>> 1);
                computedChecksum >>>= 1;
                if ((xor & 0x01) != 0) {
                    computedChecksum ^= 0x8408;
                }
                data = shifted;
            }
        }
        return (short) computedChecksum;
    }

    private Crc16()
    {
    }

    static {
        Crc16 crc16 = new Crc16();
        instance = crc16;
    }
}
