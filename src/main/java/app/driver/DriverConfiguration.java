/*
 * Holds one set of connection values: host, port, device id and a byte-array key, all final.
 * Instances come only through Factory.create, which checks each input and converts the port to a
 * short and the hex key to bytes. When a check or a conversion fails, create returns null instead
 * of throwing. equals and hashCode treat the key by content, and toString shows only the start of
 * the key's text form.
 */
package app.driver;

import app.types.UnsignedInts;
import app.types.UnsignedShorts;
import app.utils.HexUtils;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DriverConfiguration {
    public static final Factory Companion = new Factory(null);

    private final String host;
    /**
     * Held in 16 bits, so ports above 32767 are stored with the sign bit set; for example, 65535
     * is stored as -1.
     */
    private final short port;
    private final int uidDevice;
    /**
     * The same array is returned by getEncryptionKey, and equals compares it by content.
     */
    private final byte[] encryptionKey;

    private DriverConfiguration(String host, short port, int uidDevice, byte[] encryptionKey) {
        this.host = host;
        this.port = port;
        this.uidDevice = uidDevice;
        this.encryptionKey = encryptionKey;
    }

    public final byte[] getEncryptionKey() {
        return this.encryptionKey;
    }

    public final String getHost() {
        return this.host;
    }

    public final short getPort() {
        return this.port;
    }

    public final int getUidDevice() {
        return this.uidDevice;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires an exact class match, so no subclass instance compares equal. Key arrays are
        // compared element by element, not by reference.
        if (other == null || DriverConfiguration.class != other.getClass()) {
            return false;
        }
        DriverConfiguration that = (DriverConfiguration) other;
        return Intrinsics.areEqual(this.host, that.host)
                && this.port == that.port
                && this.uidDevice == that.uidDevice
                && Arrays.equals(this.encryptionKey, that.encryptionKey);
    }

    @Override
    public int hashCode() {
        // Combines the four fields with multiplier 31. Arrays.hashCode keeps the result in line
        // with the content comparison done in equals.
        return (((((this.host.hashCode() * 31) + UnsignedShorts.hashCode(this.port)) * 31) + UnsignedInts.hashCode(this.uidDevice)) * 31) + Arrays.hashCode(this.encryptionKey);
    }

    @Override
    public String toString() {
        String str = this.host;
        String sUnsignedShorts = UnsignedShorts.toString(this.port);
        String sUnsignedInts = UnsignedInts.toString(this.uidDevice);
        String strArrays = Arrays.toString(this.encryptionKey);
        Intrinsics.checkNotNullExpressionValue(strArrays, "toString(...)");
        // take keeps only the first 6 characters of the array text; a key starting with bytes 12
        // and -3 prints as "[12, -".
        return "CalvoTroConfiguration(host='" + str + "', port=" + sUnsignedShorts + ", uidDevice=" + sUnsignedInts + ", encryptionKey=" + kotlin.text.StringsKt.take(strArrays, 6) + ")";
    }

    /**
     * Public entry point that forwards to the private constructor. Factory calls it with a null
     * marker.
     */
    public /* synthetic */ DriverConfiguration(String str, short s, int i, byte[] bArr, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, s, i, bArr);
    }

    public static final class Factory {
        private Factory() {
        }

        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Returns null when any of the values is invalid.
        public final DriverConfiguration create(String host, int port, int deviceId, String encryptionKey) {
            Intrinsics.checkNotNullParameter(host, "host");
            Intrinsics.checkNotNullParameter(encryptionKey, "encryptionKey");
            DriverConfiguration configuration = null;
            try {
                // An empty host fails this check. Each failed check throws into the catch below,
                // which leaves configuration null.
                if (host.length() <= 0) {
                    throw new IllegalArgumentException("Некорректный адрес".toString());
                }
                boolean z = false;
                // Accepts 1 to 65535 inclusive, so 0 and 65536 are rejected.
                if (1 <= port && port < 65536) {
                    z = true;
                }
                if (!z) {
                    throw new IllegalArgumentException("Некорректный порт".toString());
                }
                // Uses an unsigned compare, so only 0 fails here. A negative int such as -1 counts
                // as 4294967295 and passes.
                if (Integer.compareUnsigned(deviceId, 0) <= 0) {
                    throw new IllegalArgumentException("Некорректный идентификатор устройства".toString());
                }
                // Counts characters of the hex text, not bytes.
                if (!(encryptionKey.length() == 32)) {
                    throw new IllegalArgumentException("Некорректный ключ шифрования".toString());
                }
                // Assigned last, so an exception from any conversion, including
                // HexUtils.hexToBytes, still results in null.
                configuration = new DriverConfiguration(host, UnsignedShorts.of((short) port), deviceId, HexUtils.hexToBytes(encryptionKey), null);
            } catch (Exception e) {
            }
            return configuration;
        }
    }
}
