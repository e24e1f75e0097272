package app.checksum;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * CRC32 校验工具类.
 * 利用 256 项查找表逐字节计算 CRC32 校验码.
 */
public final class Crc32
{
    /**
     * The table is built on first use and reused afterwards.
     */
    private static final Lazy crcTable = LazyKt.lazy(CrcTableInitializer.instance);
    public static final Crc32 instance;

    private final int[] getCrcTable()
    {
        return (int[]) crcTable.getValue();
    }

    /**
     * 计算缓冲区整个数组的 CRC32 值.
     *
     * @param buffer 要计算校验的字节数组
     * @return CRC32 校验值（int 表示）
     */
    public final int checksum(byte[] buffer)
    {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        return this.checksumLength(buffer, buffer.length);
    }

    /**
     * 计算缓冲区前 length 个字节的 CRC32 值.
     *
     * @param buffer 要计算校验的字节数组
     * @param length 要计算的字节长度
     * @return CRC32 校验值
     */
    public final int checksumLength(byte[] buffer, int length)
    {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // The register starts with all bits set and is returned without inversion, so an empty
        // range yields -1.
        int crc = -1;
        int i = 0;
        int len = length;

        // length is expected within 0..buffer.length. Only the low 8 bits of the sign-extended
        // byte reach the table index.
        while (len != 0) {
            int tmp = buffer[i] ^ crc;
            int shifted = crc >>> 8;
            crc = shifted ^ getCrcTable()[tmp & 0xFF];
            len--;
            i++;
        }

        return crc;
    }

    private Crc32()
    {
    }

    static {
        Crc32 crc32 = new Crc32();
        instance = crc32;
    }
}
