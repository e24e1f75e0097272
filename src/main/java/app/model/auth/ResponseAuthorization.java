/*
 * Models an authorization reply and reads and writes it with kotlinx.serialization. The reply has
 * a required numeric code, an optional token and an optional payload. The payload carries a
 * timeout, a server version, a uid, an encryption key and a list of host/port channels. Each
 * deserializer reads elements either in fixed order or by index, and sets one bit per field it
 * sees. It hands that bit mask to a constructor that throws for missing required fields and fills
 * defaults for absent optional ones. Each writeSelf writes required fields always, and optional
 * ones only when they differ from their default or the encoder asks for defaults. The code is
 * turned into a Status lazily through StatusLookup.
 */
package app.model.auth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.descriptors.SerialDescriptor;

import java.util.List;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.Lazy;
import kotlin.LazyKt;

@Serializable
public final class ResponseAuthorization {

    /**
     * Required element 0; the raw server result that getStatus maps to a Status.
     */
    private final int code;

    /**
     * Built in the constructor around a StatusLookup. Kotlin's default lazy computes the Status
     * once, on the first getStatus call, and then returns the cached value.
     */
    private final Lazy statusLazy;

    // optional in the response

    private final String token;

    /**
     * Null when the reply has no payload element.
     */
    private final Payload payload;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {}

        /**
         * Returns the one shared AuthorizationSerializer, so every caller uses the same
         * descriptor.
         */
        public final KSerializer serializer() {
            return AuthorizationSerializer.instance;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * For example, code 2 gives AUTH_DUPLICATE, while a code with no matching constant, such as 7,
     * gives UNKNOWN.
     */
    public final Status getStatus() {
        return (Status) this.statusLazy.getValue();
    }

    /**
     * Converts ResponseAuthorization to and from the three elements code, token and payload. Their
     * positions 0, 1 and 2 are shared by deserialize, childSerializers and writeSelf.
     */
    public static final class AuthorizationSerializer implements GeneratedSerializer {
        /**
         * Must stay declared above the static block, because the descriptor is built with this
         * instance and static fields initialise in textual order.
         */
        public static final AuthorizationSerializer instance = new AuthorizationSerializer();

        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                    "com.quanovik.multiplatform.tk.data.server.prtweb.impl.model.ResponseAuthorization",
                    instance,
                    3
            );
            // The second argument marks an element as optional: code is required, while token and
            // payload may be absent. The order of these calls fixes the element indexes.
            serialDescriptor.addElement("code", false);
            serialDescriptor.addElement("token", true);
            serialDescriptor.addElement("payload", true);
            descriptor = serialDescriptor;
        }

        private AuthorizationSerializer() {
        }

        /**
         * The order beginStructure, writeSelf, endStructure is needed; an element written outside
         * the structure would not belong to this object.
         */
        public void serialize(Encoder encoder, ResponseAuthorization value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();

            CompositeEncoder output = encoder.beginStructure(serialDesc);

            writeSelf(value, output, serialDesc);

            output.endStructure(serialDesc);
        }

        /**
         * Entry point used through the KSerializer interface; a value of any other type fails with
         * ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (ResponseAuthorization) value);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public ResponseAuthorization deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();

            CompositeDecoder input = decoder.beginStructure(serialDesc);

            int code;
            String token;
            Payload payload;

            // bit per field that was read
            int seenMask;

            // When the format promises every element in index order, all three are read directly
            // and every bit is set: 1 | 2 | 4 = 7.
            if (input.decodeSequentially())
            {
                code = input.decodeIntElement(serialDesc, 0);

                token = (String) input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, null);

                payload = (Payload) input.decodeNullableSerializableElement(serialDesc, 2, Payload.PayloadSerializer.instance, null);

                seenMask = 7;
            }
            else
            {
                String tokenValue = null;

                Payload payloadValue = null;

                boolean reading = true;

                int mask = 0;

                int codeValue = 0;

                // Reads elements in whatever order they arrive until decodeElementIndex returns
                // -1. For example, input with only code and token gives mask 1 | 2 = 3, and
                // payload stays null.
                while (reading)
                {
                    int index = input.decodeElementIndex(serialDesc);
                    switch (index) {
                        case -1:
                            reading = false;
                        break;

                        case 0:
                            codeValue = input.decodeIntElement(serialDesc, 0);

                            mask |= 1;
                        break;

                        case 1:
                            // The earlier tokenValue is passed as the old value, so a key that
                            // appears twice is decoded with the first result available.
                            tokenValue = (String) input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, tokenValue);

                            mask |= 2;
                        break;

                        case 2:
                            payloadValue = (Payload) input.decodeNullableSerializableElement(serialDesc, 2, Payload.PayloadSerializer.instance, payloadValue);

                            mask |= 4;
                        break;

                        // Any index outside -1 to 2 stops decoding with UnknownFieldException.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }

                seenMask = mask;

                code = codeValue;

                token = tokenValue;

                payload = payloadValue;
            }

            // The structure is closed before the constructor runs, so a missing-field exception
            // leaves the decoder's structure ended.
            input.endStructure(serialDesc);

            // The constructor, not this method, checks that code was present.
            return new ResponseAuthorization(seenMask, code, token, payload, null);
        }

        @Override
        public KSerializer[] childSerializers() {
            return new KSerializer[] { IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(Payload.PayloadSerializer.instance) };
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    /**
     * Server result codes. StatusLookup returns the first constant whose code equals the reply's
     * code; UNKNOWN (-6) is also the fallback for codes that match nothing.
     */
    public enum Status {
        SUCCESS(1),
        AUTH_DUPLICATE(2),
        ERROR(-1),
        NEED_USE_LOGIN(-2),
        UID_FORMAT_INCORRECT(-3),
        UID_NOTFOUND(-4),
        LOGIN_NOTFOUND(-5),
        UNKNOWN(-6);

        /**
         * Entry list built once from values() when the enum is initialised.
         */
        private static final EnumEntries entries;
        private final int code;

        static
        {
            entries = EnumEntriesKt.enumEntries(values());
        }

        Status(int code)
        {
            this.code = code;

        }

        public final int getCode() {
            return this.code;
        }
    }

    /**
     * Session data inside a reply. uid, encryptionKey and channels are required; timeout defaults
     * to 60000 and serverVer to null when absent.
     */
    @Serializable
    public static final class Payload {
        public static final Companion Companion = new Companion(null);

        /**
         * Indexed by element position. Only index 4, the channel list, needs an object serializer;
         * the other elements use primitive or string calls directly. deserialize, childSerializers
         * and writeSelf all share this array.
         */
        private static final KSerializer[] serializers = {
                null,null,null,null,new ArrayListSerializer(PayloadChannel.ChannelSerializer.instance)
        };

        private final long timeout;
        private final String serverVer;
        private final int uid;                                           //must be in response
        private final String encryptionKey;                              //must be in response
        /**
         * Required element 4, decoded as a list of PayloadChannel.
         */
        private final List channels;

        public static final class PayloadSerializer
                implements GeneratedSerializer
        {
            public static final PayloadSerializer instance = new PayloadSerializer();

            private static final PluginGeneratedSerialDescriptor descriptor;

            static {
                PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                        "com.quanovik.multiplatform.tk.data.server.prtweb.impl.model.ResponseAuthorization.Payload",
                        instance,
                        5
                );
                // Wire names differ from the field names. Here timeout_evt and server_ver are
                // optional, and the next three are required.
                serialDescriptor.addElement("timeout_evt", true);
                serialDescriptor.addElement("server_ver", true);
                serialDescriptor.addElement("uid", false);
                serialDescriptor.addElement("encryption_key", false);
                serialDescriptor.addElement("channels", false);
                descriptor = serialDescriptor;
            }

            private PayloadSerializer() {}

            public void serialize(Encoder encoder, ResponseAuthorization.Payload value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor serialDesc = getDescriptor();

                CompositeEncoder output = encoder.beginStructure(serialDesc);

                ResponseAuthorization.Payload.writeSelf(value, output, serialDesc);

                output.endStructure(serialDesc);
            }

            @Override
            public void serialize(Encoder encoder, Object value) {
                serialize(encoder, (ResponseAuthorization.Payload) value);
            }

            @Override
            public ResponseAuthorization.Payload deserialize(Decoder decoder) {
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor serialDesc = getDescriptor();

                CompositeDecoder input = decoder.beginStructure(serialDesc);

                KSerializer[] serializers = getChildSerializers();

                long timeout;
                String serverVer;
                int uid;
                String encryptionKey;
                List channels;

                // bit per field that was read
                int seenMask;

                // All five elements are read in order, and every bit is set: 1 | 2 | 4 | 8 | 16 =
                // 31.
                if (input.decodeSequentially())
                {
                    timeout = input.decodeLongElement(serialDesc, 0);

                    serverVer = (String) input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, null);

                    uid = input.decodeIntElement(serialDesc, 2);

                    // A plain string decode, so the key cannot be decoded as null, unlike
                    // serverVer.
                    encryptionKey = input.decodeStringElement(serialDesc, 3);

                    channels = (List) input.decodeSerializableElement(serialDesc, 4, serializers[4], null);

                    seenMask = 31;
                }
                else
                {
                    String serverVerValue = null;

                    int mask = 0;

                    boolean reading = true;

                    String encryptionKeyValue = null;

                    List channelsValue = null;

                    long timeoutValue = 0;

                    int uidValue = 0;

                    // Bits 1, 2, 4, 8 and 16 track timeout, serverVer, uid, encryptionKey and
                    // channels. The mask is checked only afterwards, in the constructor.
                    while (reading)
                    {
                        int index = input.decodeElementIndex(serialDesc);
                        switch (index) {
                            case -1:
                                reading = false;
                            break;

                            case 0:
                                timeoutValue = input.decodeLongElement(serialDesc, 0);

                                mask |= 1;
                            break;

                            case 1:
                                serverVerValue = (String) input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, serverVerValue);

                                mask |= 2;
                            break;

                            case 2:
                                uidValue = input.decodeIntElement(serialDesc, 2);

                                mask |= 4;
                            break;

                            case 3:
                                encryptionKeyValue = input.decodeStringElement(serialDesc, 3);

                                mask |= 8;
                            break;

                            case 4:
                                // The earlier list is passed as the old value, so a repeated
                                // channels key decodes with the first list available.
                                channelsValue = (List) input.decodeSerializableElement(serialDesc, 4, serializers[4], channelsValue);

                                mask |= 16;
                            break;

                            default:
                                throw new UnknownFieldException(index);
                        }
                    }

                    seenMask = mask;

                    timeout = timeoutValue;

                    encryptionKey = encryptionKeyValue;

                    channels = channelsValue;

                    serverVer = serverVerValue;

                    uid = uidValue;
                }

                input.endStructure(serialDesc);

                return new ResponseAuthorization.Payload(seenMask, timeout, serverVer, uid, encryptionKey, channels, null);
            }

            @Override
            public KSerializer[] childSerializers() {
                KSerializer[] serializers;
                serializers = ResponseAuthorization.Payload.getChildSerializers();

                return new KSerializer[]{
                        LongSerializer.INSTANCE,
                        BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                        IntSerializer.INSTANCE,
                        StringSerializer.INSTANCE,
                        serializers[4]
                };
            }

            @Override
            public KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public SerialDescriptor getDescriptor() {
                return descriptor;
            }
        }

        /**
         * Writes optional elements only when needed. A timeout of 60000 is left out unless the
         * encoder encodes defaults, while 30000 is written; a null serverVer is likewise left out.
         */
        public static final void writeSelf(ResponseAuthorization.Payload self, CompositeEncoder output, SerialDescriptor serialDesc) {
            KSerializer[] serializers = ResponseAuthorization.Payload.getChildSerializers();

            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.timeout != 60000L)
            {
                output.encodeLongElement(serialDesc, 0, self.timeout);
            }

            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.serverVer != null)
            {
                output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.serverVer);
            }

            // uid, the encryption key and channels are required, so they are always written.
            output.encodeIntElement(serialDesc, 2, self.uid);

            output.encodeStringElement(serialDesc, 3, self.encryptionKey);

            output.encodeSerializableElement(serialDesc, 4, serializers[4], self.channels);
        }

        public static final KSerializer[] getChildSerializers() {
            return serializers;
        }

        public final long getTimeout() {
            return this.timeout;
        }

        public final String getServerVer() {
            return this.serverVer;
        }

        public final int getUid() {
            return this.uid;
        }

        public final String getEncryptionKey() {
            return this.encryptionKey;
        }

        public final List getChannels() {
            return this.channels;
        }

        public static final class Companion {
            private Companion() {
            }

            public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            public final KSerializer serializer() {
                return PayloadSerializer.instance;
            }
        }

        /**
         * 28 is 4 | 8 | 16, the bits for uid, encryptionKey and channels. For example, mask 7
         * (timeout, serverVer, uid) gives 7 & 28 = 4, which is not 28, so the missing-field
         * exception is thrown.
         */
        public Payload(int seenMask, long timeout, String serverVer, int uid, String encryptionKey, List channels, SerializationConstructorMarker marker) {
            if (28 != (seenMask & 28)) {
                PluginExceptionsKt.throwMissingFieldException(seenMask, 28, PayloadSerializer.instance.getDescriptor());
            }
            // A timeout absent from the input becomes 60000, the same default writeSelf compares
            // against.
            this.timeout = (seenMask & 1) == 0 ? 60000L : timeout;
            if ((seenMask & 2) == 0) {
                this.serverVer = null;
            } else {
                this.serverVer = serverVer;
            }
            this.uid = uid;
            this.encryptionKey = encryptionKey;
            this.channels = channels;
        }
    }

    /**
     * One host/port entry of the payload's channel list. Both fields are optional and become null
     * when absent.
     */
    @Serializable
    public static final class PayloadChannel {
        public static final Companion Companion = new Companion(null);

        private final String host;
        private final Integer port;

        public static final class ChannelSerializer
                implements GeneratedSerializer
        {
            public static final ChannelSerializer instance = new ChannelSerializer();

            private static final PluginGeneratedSerialDescriptor descriptor;

            static {
                PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                        "com.quanovik.multiplatform.tk.data.server.prtweb.impl.model.ResponseAuthorization.PayloadChannel",
                        instance,
                        2
                );
                // Both elements are optional, so decoding an empty object succeeds.
                serialDescriptor.addElement("host", true);
                serialDescriptor.addElement("port", true);
                descriptor = serialDescriptor;
            }

            private ChannelSerializer() {
            }

            public void serialize(Encoder encoder, ResponseAuthorization.PayloadChannel value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor serialDesc = getDescriptor();

                CompositeEncoder output = encoder.beginStructure(serialDesc);

                ResponseAuthorization.PayloadChannel.writeSelf(value, output, serialDesc);

                output.endStructure(serialDesc);
            }

            @Override
            public ResponseAuthorization.PayloadChannel deserialize(Decoder decoder) {
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor serialDesc = getDescriptor();

                CompositeDecoder input = decoder.beginStructure(serialDesc);

                String host;
                Integer port;

                // bit per field that was read
                int seenMask;

                // Both elements are read in order, giving mask 1 | 2 = 3.
                if (input.decodeSequentially())
                {
                    host = (String) input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, null);

                    port = (Integer) input.decodeNullableSerializableElement(serialDesc, 1, IntSerializer.INSTANCE, null);

                    seenMask = 3;
                }
                else
                {
                    String hostValue = null;

                    boolean reading = true;

                    Integer portValue = null;

                    int mask = 0;

                    // Bit 1 marks host and bit 2 marks port.
                    while (reading)
                    {
                        int index = input.decodeElementIndex(serialDesc);
                        switch (index) {
                            case -1:
                                reading = false;
                            break;

                            case 0:
                                hostValue = (String) input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, hostValue);

                                mask |= 1;
                            break;

                            case 1:
                                portValue = (Integer) input.decodeNullableSerializableElement(serialDesc, 1, IntSerializer.INSTANCE, portValue);

                                mask |= 2;
                            break;

                            default:
                                throw new UnknownFieldException(index);
                        }
                    }

                    seenMask = mask;

                    host = hostValue;

                    port = portValue;
                }

                input.endStructure(serialDesc);

                return new ResponseAuthorization.PayloadChannel(seenMask, host, port, null);
            }

            @Override
            public void serialize(Encoder encoder, Object value) {
                serialize(encoder, (ResponseAuthorization.PayloadChannel) value);
            }

            @Override
            public KSerializer[] childSerializers() {
                return new KSerializer[]{
                        BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                        BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)
                };
            }

            @Override
            public KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public SerialDescriptor getDescriptor() {
                return descriptor;
            }
        }

        public static final class Companion {

            public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            public final KSerializer serializer() {
                return ChannelSerializer.instance;
            }

            private Companion() {
            }
        }

        /**
         * There is no required-field check here, because no element is required. For example, mask
         * 0 gives null host and null port.
         */
        public PayloadChannel(int seenMask, String host, Integer port, SerializationConstructorMarker marker) {
            this.host = (seenMask & 1) == 0 ? null : host;
            this.port = (seenMask & 2) == 0 ? null : port;
        }

        /**
         * A null host or port is left out unless the encoder encodes defaults.
         */
        public static final void writeSelf(ResponseAuthorization.PayloadChannel self, CompositeEncoder output, SerialDescriptor serialDesc) {
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.host != null)
            {
                output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.host);
            }

            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.port != null)
            {
                output.encodeNullableSerializableElement(serialDesc, 1, IntSerializer.INSTANCE, self.port);
            }
        }

        public final String getHost() {
            return this.host;
        }

        public final Integer getPort() {
            return this.port;
        }
    }

    public final Payload getPayload() {
        return this.payload;
    }

    public final String getToken() {
        return this.token;
    }

    /**
     * The code is always written because it is required; a null token or payload is left out
     * unless the encoder encodes defaults.
     */
    public static final void writeSelf(ResponseAuthorization self, CompositeEncoder output, SerialDescriptor serialDesc) {

        output.encodeIntElement(serialDesc, 0, self.code);

        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.token != null)
        {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.token);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.payload != null)
        {
            output.encodeNullableSerializableElement(serialDesc, 2, Payload.PayloadSerializer.instance, self.payload);
        }
    }

    /**
     * Bit 1 is code, the only required element. For example, mask 6 (token and payload only) gives
     * 6 & 1 = 0 and throws. Absent token or payload becomes null. statusLazy is created last; it
     * reads code only when first evaluated, so code is always set before any lookup.
     */
    public ResponseAuthorization(int seenMask, int code, String token, Payload payload, SerializationConstructorMarker marker) {
        if (1 != (seenMask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, AuthorizationSerializer.instance.getDescriptor());
        }
        this.code = code;
        if ((seenMask & 2) == 0) {
            this.token = null;
        } else {
            this.token = token;
        }
        if ((seenMask & 4) == 0) {
            this.payload = null;
        } else {
            this.payload = payload;
        }
        this.statusLazy = LazyKt.lazy(new StatusLookup(this));
    }

    /**
     * Static accessor that StatusLookup uses to read the private code.
     */
    public static final int getCode(ResponseAuthorization self) {
        return self.code;
    }

}
