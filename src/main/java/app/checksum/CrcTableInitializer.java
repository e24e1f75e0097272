/*
 * Builds the 256-entry lookup table that Crc32 loads lazily through this shared function object.
 * Entry i is the byte value i run through eight right-shift steps, folding in the polynomial
 * whenever the bit shifted out is 1.
 */
package app.checksum;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class CrcTableInitializer extends Lambda
        implements Function0
{
    public static final CrcTableInitializer instance = new CrcTableInitializer();

    CrcTableInitializer()
    {
        super(0);
    }

    // 生成 CRC32 查找表（多项式 0xEDB88320）
    @Override
    public final int[] invoke()
    {
        int[] table = new int[256];

        for (int i = 0; i <= 255; ++i) {
            int crc = i;

            for (int bit = 8; bit > 0; --bit) {
                if ((crc & 1) == 1) {
                    crc = crc >>> 1 ^ -306674912;
                } else {
                    crc >>>= 1;
                }
            }

            table[i] = crc;
        }

        return table;
    }
}
