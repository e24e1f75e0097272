/*
 * Computes a SHA-256 digest incrementally. Callers feed bytes to update, which fills a 64-byte
 * buffer and passes each full block to processBlock. processBlock runs the nested compression on
 * the eight chaining words in hashA to hashH and stores the eight results back into those fields.
 * digest sends the padding through the same update path, writes the chaining words out as 32 bytes
 * and then resets, so one instance can hash several messages in turn. byteCount is shared by these
 * steps: update uses it to find the buffer position, and padMessage uses it to size the padding
 * and encode the length.
 */
package digest;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Sha256Digest {
    /**
     * A stateless single instance that processBlock passes to compress.
     */
    public static final Sha256Compression companion = new Sha256Compression(null);
    /**
     * Holds 64 per-round constants; compressBlock adds the entry for each round index into temp1.
     */
    private static final int[] roundConstants = {1116352408, 1899447441, -1245643825, -373957723, 961987163, 1508970993,
            -1841331548, -1424204075, -670586216, 310598401, 607225278, 1426881987, 1925078388, -2132889090,
            -1680079193, -1046744716, -459576895, -272742522, 264347078, 604807628, 770255983, 1249150122, 1555081692,
            1996064986, -1740746414, -1473132947, -1341970488, -1084653625, -958395405, -710438585, 113926993,
            338241895, 666307205, 773529912, 1294757372, 1396182291, 1695183700, 1986661051, -2117940946, -1838011259,
            -1564481375, -1474664885, -1035236496, -949202525, -778901479, -694614492, -200395387, 275423344,
            430227734, 506948616, 659060556, 883997877, 958139571, 1322822218, 1537002063, 1747873779, 1955562222,
            2024104815, -2067236844, -1933114872, -1866530822, -1538233109, -1090935817, -965641998};
    private int hashA;
    private int hashB;
    private int hashC;
    private int hashD;
    private int hashE;
    private int hashF;
    private int hashG;
    private int hashH;
    /**
     * Counts the bytes given to update since the last reset, including the padding that digest
     * adds. byteCount % 64 is the number of pending bytes held in buffer.
     */
    private long byteCount;
    private final int blockSize;
    /**
     * Holds a partial block between update calls. Only its first byteCount % 64 bytes are pending
     * input.
     */
    private byte[] buffer;

    public Sha256Digest(){
        blockSize = 64;
        buffer = new byte[blockSize];
        initState();
    }

    public static final int[] getRoundConstants(){
        return roundConstants;
    }

    /**
     * Default-argument helper. Mask bit 2 replaces offset with 0, and bit 4 replaces length with
     * data.length; handler is not read. For example, mask 6 hashes the whole of data.
     */
    public static void update$default(Sha256Digest digest, byte[] data, int offset, int length, int mask, Object handler) {
        if ((mask & 2) != 0) {
            offset = 0;
        }

        if ((mask & 4) != 0) {
            length = data.length;
        }

        digest.update(data, offset, length);
    }

    /**
     * Returns the 32-byte digest and then resets the instance. Calling it again with no update in
     * between pads a zero-length input, because byteCount is 0 after the reset.
     */
    public final byte[] digest(){
        byte[] padMessage = padMessage();
        // The padding brings byteCount to a multiple of 64, so update processes every pending byte
        // and the chaining words are final before they are read.
        update(padMessage, 0, padMessage.length);
        int hashA = this.hashA;
        int hashB = this.hashB;
        int hashC = this.hashC;
        int hashD = this.hashD;
        int hashE = this.hashE;
        int hashF = this.hashF;
        int hashG = this.hashG;
        int hashH = this.hashH;
        // Writes each chaining word most significant byte first, in order A through H.
        byte[] datum = {(byte)(hashA >>> 24), (byte)(hashA >>> 16), (byte)(hashA >>> 8), (byte)hashA, (byte)(hashB >>> 24), (byte)(hashB >>> 16), (byte)(hashB >>> 8), (byte)hashB, (byte)(hashC >>> 24), (byte)(hashC >>> 16), (byte)(hashC >>> 8), (byte)hashC, (byte)(hashD >>> 24), (byte)(hashD >>> 16), (byte)(hashD >>> 8), (byte)hashD, (byte)(hashE >>> 24), (byte)(hashE >>> 16), (byte)(hashE >>> 8), (byte)hashE, (byte)(hashF >>> 24), (byte)(hashF >>> 16), (byte)(hashF >>> 8), (byte)hashF, (byte)(hashG >>> 24), (byte)(hashG >>> 16), (byte)(hashG >>> 8), (byte)hashG, (byte)(hashH >>> 24), (byte)(hashH >>> 16), (byte)(hashH >>> 8), (byte)hashH};
        // Resets after copying the words into datum, so the returned bytes are not affected.
        reset();
        return datum;
    }

    // 0x80 marker, zero padding, then the message length in bits
    public final byte[] padMessage(){
        long byteCount = this.byteCount;
        // Pads so the total becomes a multiple of 64. For byteCount 3, size is 3, x is 53 and the
        // block is 61 bytes, giving 64 in total. For byteCount 60, x is 60 and the block is 68
        // bytes, giving 128. The block is always at least 9 bytes long.
        int size = (int) (byteCount % 64);
        int x;
        if (size < 56) {
            x = (56 - size);
        }
        else {
            x = 120 - size;
        }

        byte[] block = new byte[x + 8];
        // Sets the first pad byte to 0x80. The bytes up to index x stay zero from array creation.
        block[0] = (byte)-128;
        // The length field holds the message length in bits (bytes × 8), written big-endian into
        // the last eight bytes.
        long bitLength = byteCount << 3;
        block[x] = (byte)((int) (bitLength >>> 56));
        block[x + 1] = (byte)((int) (bitLength >>> 48));
        block[x + 2] = (byte)((int) (bitLength >>> 40));
        block[x + 3] = (byte)((int) (bitLength >>> 32));
        block[x + 4] = (byte)((int) (bitLength >>> 24));
        block[x + 5] = (byte)((int) (bitLength >>> 16));
        block[x + 6] = (byte)((int) (bitLength >>> 8));
        block[x + 7] = (byte)((int) bitLength);
        return block;
    }

    /**
     * Clears the counter and the buffer and reloads the starting chaining words, so the next
     * update begins a new message.
     */
    public final void reset(){
        byteCount = 0L;

        for (int i = 0; i < blockSize; ++i) {
            buffer[i] = 0;
        }

        initState();
    }

    /**
     * Loads the fixed starting chaining values. The constructor and reset both call it.
     */
    public final void initState() {
        hashA = 1779033703;
        hashB = -1150833019;
        hashC = 1013904242;
        hashD = -1521486534;
        hashE = 1359893119;
        hashF = -1694144372;
        hashG = 528734635;
        hashH = 1541459225;
    }

    /**
     * Requires inBytes to have 64 readable bytes starting at offset.
     */
    public final void processBlock(byte[] inBytes, int offset) {
        Intrinsics.checkNotNullParameter(inBytes, "inBytes");
        int[] outArray = Sha256Compression.compress(companion,
                hashA, hashB, hashC, hashD, hashE, hashF, hashG, hashH, inBytes, offset);
        hashA = outArray[0];
        hashB = outArray[1];
        hashC = outArray[2];
        hashD = outArray[3];
        hashE = outArray[4];
        hashF = outArray[5];
        hashG = outArray[6];
        hashH = outArray[7];
    }

    /**
     * Requires offset + length to lie within b. Example: with 10 bytes buffered and length 100,
     * startNewBlock is 54. Those 54 bytes complete the buffer, which is then processed. The loop
     * test 64 + 54 − 1 < 100 fails, so consumed is 54 and the remaining 46 bytes go to the front
     * of buffer. byteCount becomes 110, and 110 % 64 = 46 matches.
     */
    public final void update(byte[] b, int offset, int length) {
        Intrinsics.checkNotNullParameter(b, "b");
        long byteCount = this.byteCount;
        int buffOffset = (int) (byteCount % blockSize);
        this.byteCount = byteCount + length;
        int startNewBlock = blockSize - buffOffset;
        int consumed = 0;
        // Takes this branch only when the input reaches the end of the current block. Otherwise
        // the whole input is appended to buffer below.
        if (length >= startNewBlock) {
            ArraysKt.copyInto(b, buffer, buffOffset, offset, offset + startNewBlock);
            processBlock(buffer, 0);
            // Processes whole blocks straight from b while at least 64 bytes remain past
            // startNewBlock. Setting buffOffset to 0 makes the tail copy start at the front of
            // buffer.
            for (buffOffset = 0; blockSize + startNewBlock - 1 < length; startNewBlock += blockSize) {
                processBlock(b, offset + startNewBlock);
            }
            consumed = startNewBlock;
        }

        // Saves a trailing part shorter than a block for the next update call or for the padding.
        if (consumed < length) {
            ArraysKt.copyInto(b, buffer, buffOffset, offset + consumed, offset + length);
        }
    }

    /**
     * Runs the compression function on one 64-byte block. It takes the eight chaining words as
     * arguments and returns their eight new values, without touching any Sha256Digest field.
     */
    public static final class Sha256Compression {
        public static final int[] compress(Sha256Compression compression, int hashA, int hashB, int hashC, int hashD, int hashE, int hashF, int hashG, int hashH, byte[] inBytes, int offset) {
            return compression.compressBlock(hashA, hashB, hashC, hashD, hashE, hashF, hashG, hashH, inBytes, offset);
        }
        private final int[] compressBlock(int hashA, int hashB, int hashC, int hashD, int hashE, int hashF, int hashG, int hashH, byte[] inBytes, int offset) {
            int wordIndex = 0;
            int[] schedule = new int[64];

            // Makes 16 passes to read big-endian words into schedule. The next pass falls through,
            // builds the rest of the schedule, runs the rounds and returns, so the outer loop
            // never runs past that.
            while (true) {
                int t = 16;
                if (wordIndex < t) {
                    // The first byte is not masked: its sign-extended high bits are pushed out of
                    // the int by the shift of 24.
                    int word = inBytes[offset] << 24;
                    word |= (inBytes[offset + 1] & 255) << 16;
                    word |= (inBytes[offset + 2] & 255) << 8;
                    word |= inBytes[offset + 3] & 255;
                    offset += 4;
                    schedule[wordIndex] = word;
                    ++wordIndex;
                    continue;
                }

                // extend the 16 block words to the full 64-word schedule
                while (t < 64) {
                    int prev2 = schedule[t - 2];
                    int prev15 = schedule[t - 15];
                    // Builds word t from four parts: word t−2 rotated right by 17 and by 19, XORed
                    // with its shift right by 10; word t−7; word t−15 rotated right by 7 and by
                    // 18, XORed with its shift right by 3; and word t−16. int addition wraps
                    // modulo 2^32, as the algorithm needs.
                    prev2 = (prev2 >>> 10 ^ ((prev2 << 15 | prev2 >>> 17) ^ (prev2 << 13 | prev2 >>> 19)))
                            + schedule[t - 7]
                            + (prev15 >>> 3 ^ ((prev15 << 25 | prev15 >>> 7) ^ (prev15 << 14 | prev15 >>> 18)))
                            + schedule[t - 16];
                    schedule[t] = prev2;
                    ++t;
                }

                int workA = hashA;
                int workB = hashB;
                int workC = hashC;
                int workD = hashD;
                int workE = hashE;
                int workF = hashF;
                int workG = hashG;
                int workH = hashH;

                for (int round = 0; round < 64; ++round) {
                    // temp1 adds workH, the XOR of workE rotated right by 6, 11 and 25, a bitwise
                    // choice that takes workF bits where workE is 1 and workG bits where it is 0,
                    // the round constant, and the schedule word.
                    int temp1 = workH + ((workE >>> 6 | workE << 26) ^ (workE >>> 11 | workE << 21) ^ (workE >>> 25 | workE << 7))
                            + (workE & workF ^ ~workE & workG)
                            + getRoundConstants()[round]
                            + schedule[round];
                    // temp2 adds to temp1 the XOR of workA rotated right by 2, 13 and 22, plus the
                    // bitwise majority of workA, workB and workC. temp2 becomes the new workA.
                    int temp2 = temp1 + (((workA >>> 2 | workA << 30) ^ (workA >>> 13 | workA << 19) ^ (workA >>> 22 | workA << 10))
                            + (workA & workB ^ workA & workC ^ workB & workC));
                    // Saves the old workB because workB is overwritten before workC takes that
                    // value. Each word moves down one place, and workE also gets temp1 added to
                    // it.
                    int oldB = workB;
                    workB = workA;
                    workA = temp2;
                    workH = workG;
                    workG = workF;
                    workF = workE;
                    workE = workD + temp1;
                    workD = workC;
                    workC = oldB;
                }

                // Adds the working words to the input chaining words, with wraparound, to form the
                // new chaining state.
                return new int[]{hashA + workA, hashB + workB, hashC + workC, hashD + workD, hashE + workE,
                        hashF + workF, hashG + workG, hashH + workH};
            }
        }

        private Sha256Compression() {
        }

        /**
         * The public constructor takes an unused marker and delegates to the private one. The
         * static companion field uses it to build the single instance.
         */
        public Sha256Compression(DefaultConstructorMarker marker) {
            this();
        }
    }
}
