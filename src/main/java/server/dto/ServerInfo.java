/*
 * Defines a serializable closed hierarchy of server connection settings built on
 * kotlinx.serialization: an abstract base with two variants, one keyed by host, port, device id
 * and key, the other by host and optional authorization data, both carrying the same two boolean
 * flags. The authorization data is a second closed hierarchy holding either a single uid or a
 * login and password. Each concrete type owns a singleton serializer that writes elements by fixed
 * index through a static write helper. On reading, it fills a bitmask of seen elements, which the
 * mask-taking constructor checks before any field is set. Each abstract base exposes a lazily
 * built SealedClassSerializer through its companion, which dispatches to the variant serializers,
 * while the variants provide value-style copy, equals, hashCode and toString.
 */
package server.dto;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import java.lang.annotation.Annotation;

/**
 * Abstract root of the two server variants; it holds no instance state, so equality, hashing and
 * text form come entirely from the subclasses.
 */
@Serializable
public abstract class ServerInfo {
    /**
     * Callers reach the polymorphic serializer through Companion.serializer() rather than reading
     * the lazy holder directly.
     */
    public static final ServerInfoCompanion Companion = new ServerInfoCompanion(null);
    /**
     * Built on first access in PUBLICATION mode: concurrent first callers may each run the
     * initializer, but all of them then see the single value that was stored.
     */
    private static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> {
        KClass serverInfoClass = Reflection.getOrCreateKotlinClass(ServerInfo.class);
        // The class array and the serializer array below are matched by position, CsBasic with
        // CsBasicSerializer and PrtGrdWeb with PrtGrdWebSerializer; reordering one without the
        // other would pair a class with the wrong serializer.
        KClass[] subclasses = {Reflection.getOrCreateKotlinClass(CsBasic.class), Reflection.getOrCreateKotlinClass(PrtGrdWeb.class)};
        KSerializer[] subclassSerializers = new KSerializer[]{CsBasic.CsBasicSerializer.INSTANCE, PrtGrdWeb.PrtGrdWebSerializer.INSTANCE};
        // No class-level annotations are attached to the polymorphic descriptor.
        Annotation[] annotations = new Annotation[0];
        // The first argument names the polymorphic wrapper; the sealed serializer tells the
        // variants apart by the serial names of their own descriptors, cs_basic and prtgrdweb.
        return new SealedClassSerializer("com.quanovik.multiplatform.tk.dto.ServerInfo", serverInfoClass, subclasses, subclassSerializers, annotations);
    });

    /**
     * Reached by the nested variants through the marker-taking constructor at the end of the
     * class.
     */
    private ServerInfo() {
    }

    /**
     * Called from each variant's deserialization constructor; the base declares no serial
     * elements, so it ignores the mask and each subclass checks its own bits.
     */
    public ServerInfo(int seen, SerializationConstructorMarker seenConstructorMarker) {
    }

    /**
     * Writes nothing because the base has no elements; variant write helpers still call it first,
     * so any base output comes before their own elements.
     */
    public static final void writeSelf(ServerInfo self, CompositeEncoder output, SerialDescriptor serialDesc) {
    }

    /**
     * Hands the lazy holder to the companion; reading the holder alone does not trigger
     * construction.
     */
    public static final Lazy getSerializerLazy() {
        return serializerLazy;
    }

    /**
     * Companion whose serializer() returns the polymorphic serializer, not one for a specific
     * variant.
     */
    public static final class ServerInfoCompanion {
        private ServerInfoCompanion() {
        }

        public ServerInfoCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * getValue() runs the one-time build on first use and afterwards returns the stored
         * serializer; the cast holds because the initializer returns a SealedClassSerializer.
         */
        private final KSerializer getSerializerFromLazy() {
            return (KSerializer) ServerInfo.getSerializerLazy().getValue();
        }

        public final KSerializer serializer() {
            return getSerializerFromLazy();
        }
    }

    /**
     * Variant addressed by host and port with a numeric device id and a string key; all six
     * elements are required in serialized form and none has a default.
     */
    @Serializable
    public static final class CsBasic extends ServerInfo {
        /**
         * Its companion returns the concrete serializer, with no polymorphic dispatch involved.
         */
        public static final CsBasicCompanion Companion = new CsBasicCompanion(null);

        /**
         * Every field is final; changed values are produced through copy instead of mutation.
         */
        private final String host;
        private final int port;
        private final int deviceUid;
        private final String deviceKey;
        private final boolean userConnectToServer;
        private final boolean configure;

        /**
         * Deserialization constructor: seen has one bit per element index, with host = 1, port =
         * 2, deviceUid = 4, deviceKey = 8, userConnectToServer = 16 and configure = 32.
         */
        public CsBasic(int seen, String host, int port, int deviceUid, String deviceKey, boolean userConnectToServer, boolean configure, SerializationConstructorMarker seenConstructorMarker) {
            super(seen, seenConstructorMarker);
            // all six fields are required
            if (63 != (seen & 63)) {
                // For example, seen = 59 lacks bit 4 (deviceUid): 59 & 63 is 59, not 63, so the
                // library reports the missing names from the descriptor and throws, and the
                // assignments below run only with a full set.
                PluginExceptionsKt.throwMissingFieldException(seen, 63, CsBasicSerializer.INSTANCE.getDescriptor());
            }
            this.host = host;
            this.port = port;
            this.deviceUid = deviceUid;
            this.deviceKey = deviceKey;
            this.userConnectToServer = userConnectToServer;
            this.configure = configure;
        }

        /**
         * Plain accessors; there are no setters because the fields are final.
         */
        public final int getPort() {
            return this.port;
        }

        public final int getDeviceUid() {
            return this.deviceUid;
        }

        public final String getHost() {
            return this.host;
        }

        public final boolean getUserConnectToServer() {
            return this.userConnectToServer;
        }

        public final boolean getConfigure() {
            return this.configure;
        }

        /**
         * Constructor for code-built values: host and deviceKey fail fast with their parameter
         * names when null, and super(null) selects the base constructor that takes the default
         * marker.
         */
        public CsBasic(String host, int port, int deviceUid, String deviceKey, boolean userConnectToServer, boolean configure) {
            super(null);
            Intrinsics.checkNotNullParameter(host, "host");
            Intrinsics.checkNotNullParameter(deviceKey, "deviceKey");
            this.host = host;
            this.port = port;
            this.deviceUid = deviceUid;
            this.deviceKey = deviceKey;
            this.userConnectToServer = userConnectToServer;
            this.configure = configure;
        }

        public final String getDeviceKey() {
            return this.deviceKey;
        }

        /**
         * Returns a new instance and leaves the receiver unchanged; it goes through the checked
         * public constructor, so null strings fail the same way there.
         */
        public final CsBasic copy(String host, int port, int deviceUid, String deviceKey, boolean userConnectToServer, boolean configure) {
            Intrinsics.checkNotNullParameter(host, "host");
            Intrinsics.checkNotNullParameter(deviceKey, "deviceKey");
            return new CsBasic(host, port, deviceUid, deviceKey, userConnectToServer, configure);
        }

        /**
         * Replaces each parameter whose mask bit is set with the receiver's value, with bits in
         * parameter order (1 host, 2 port, 4 deviceUid, 8 deviceKey, 16 userConnectToServer, 32
         * configure). For example, mask = 62 keeps only the host passed in and copies the other
         * five; the trailing Object is not read.
         */
        public static CsBasic copy$default(CsBasic csBasic, String host, int port, int deviceUid, String deviceKey, boolean userConnectToServer, boolean configure, int mask, Object unused) {
            if ((mask & 1) != 0) {
                host = csBasic.host;
            }
            if ((mask & 2) != 0) {
                port = csBasic.port;
            }
            if ((mask & 4) != 0) {
                deviceUid = csBasic.deviceUid;
            }
            if ((mask & 8) != 0) {
                deviceKey = csBasic.deviceKey;
            }
            if ((mask & 16) != 0) {
                userConnectToServer = csBasic.userConnectToServer;
            }
            if ((mask & 32) != 0) {
                configure = csBasic.configure;
            }
            return csBasic.copy(host, port, deviceUid, deviceKey, userConnectToServer, configure);
        }

        /**
         * Emits elements 0 to 5 in index order; these indices link each value to its descriptor
         * name, so they must stay in step with the addElement order and with the deserialize
         * switch.
         */
        public static final void writeCsBasicFields(CsBasic self, CompositeEncoder output, SerialDescriptor serialDesc) {
            ServerInfo.writeSelf(self, output, serialDesc);
            output.encodeStringElement(serialDesc, 0, self.host);
            output.encodeIntElement(serialDesc, 1, self.port);
            output.encodeIntElement(serialDesc, 2, self.deviceUid);
            output.encodeStringElement(serialDesc, 3, self.deviceKey);
            output.encodeBooleanElement(serialDesc, 4, self.userConnectToServer);
            output.encodeBooleanElement(serialDesc, 5, self.configure);
        }

        @Override
        public String toString() {
            // Text form names each of the six fields with its value, in declaration order.
            return "CsBasic(host=" + this.host + ", port=" + this.port + ", deviceUid=" + this.deviceUid + ", deviceKey=" + this.deviceKey + ", userConnectToServer=" + this.userConnectToServer + ", configure=" + this.configure + ")";
        }

        @Override
        public int hashCode() {
            // Folds the same six fields that equals compares, using the multiplier 31, so equal
            // instances hash alike; host and deviceKey are dereferenced directly and must be
            // non-null.
            return (((((((((this.host.hashCode() * 31) + this.port) * 31) + this.deviceUid) * 31) + this.deviceKey.hashCode()) * 31) + Boolean.hashCode(this.userConnectToServer)) * 31) + Boolean.hashCode(this.configure);
        }

        @Override
        public boolean equals(Object other) {
            // Checks identity first, then type, then each field in declaration order, returning
            // false on the first mismatch.
            if (this == other) {
                return true;
            }
            if (!(other instanceof CsBasic)) {
                return false;
            }
            CsBasic csBasic = (CsBasic) other;
            if (!Intrinsics.areEqual(this.host, csBasic.host)) {
                return false;
            }
            if (this.port != csBasic.port) {
                return false;
            }
            if (this.deviceUid != csBasic.deviceUid) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deviceKey, csBasic.deviceKey)) {
                return false;
            }
            if (this.userConnectToServer != csBasic.userConnectToServer) {
                return false;
            }
            return this.configure == csBasic.configure;
        }

        /**
         * Companion returning the concrete serializer directly.
         */
        public static final class CsBasicCompanion {
            private CsBasicCompanion() {
            }

            public CsBasicCompanion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            public final KSerializer serializer() {
                return CsBasicSerializer.INSTANCE;
            }
        }

        /**
         * Singleton serializer: the instance and its descriptor are created together in the static
         * block, so the descriptor can refer back to the serializer.
         */
        public static final class CsBasicSerializer implements GeneratedSerializer<CsBasic> {
            public static final CsBasicSerializer INSTANCE;
            private static final PluginGeneratedSerialDescriptor descriptor;

            private CsBasicSerializer() {
            }

            static {
                CsBasicSerializer csBasicSerializer = new CsBasicSerializer();
                INSTANCE = csBasicSerializer;
                // Serial name cs_basic with six elements; addElement order fixes indices 0 to 5,
                // and false marks each as not optional, which matches the full-mask check in the
                // constructor.
                PluginGeneratedSerialDescriptor pluginClassDescr = new PluginGeneratedSerialDescriptor("cs_basic", csBasicSerializer, 6);
                pluginClassDescr.addElement("host", false);
                pluginClassDescr.addElement("port", false);
                pluginClassDescr.addElement("deviceUid", false);
                pluginClassDescr.addElement("deviceKey", false);
                pluginClassDescr.addElement("userConnectToServer", false);
                pluginClassDescr.addElement("configure", false);
                descriptor = pluginClassDescr;
            }

            @Override // kotlinx.serialization.internal.GeneratedSerializer
            public KSerializer[] childSerializers() {
                return new KSerializer[]{StringSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE};
            }

            @Override
            public void serialize(Encoder encoder, CsBasic value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor serialDesc = getDescriptor();
                CompositeEncoder output = encoder.beginStructure(serialDesc);
                CsBasic.writeCsBasicFields(value, output, serialDesc);
                output.endStructure(serialDesc);
            }

            @Override // kotlinx.serialization.internal.GeneratedSerializer
            public KSerializer[] typeParametersSerializers() {
                // No type parameters, so the library's default answer is returned.
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override // kotlinx.serialization.DeserializationStrategy
            public CsBasic deserialize(Decoder decoder) {
                String host;
                boolean configure;
                String deviceKey;
                boolean userConnectToServer;
                int deviceUid;
                int port;
                int seen;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor serialDesc = getDescriptor();
                CompositeDecoder input = decoder.beginStructure(serialDesc);
                // Sequential mode: the decoder guarantees every element in index order, so each is
                // read once and seen is set straight to the full mask 63.
                if (input.decodeSequentially()) {
                    host = input.decodeStringElement(serialDesc, 0);
                    port = input.decodeIntElement(serialDesc, 1);
                    deviceUid = input.decodeIntElement(serialDesc, 2);
                    deviceKey = input.decodeStringElement(serialDesc, 3);
                    userConnectToServer = input.decodeBooleanElement(serialDesc, 4);
                    configure = input.decodeBooleanElement(serialDesc, 5);
                    seen = 63;
                } else {
                    // Indexed mode: these placeholders remain only when an element never arrives,
                    // in which case its bit stays clear and the constructor throws.
                    host = null;
                    deviceKey = null;
                    configure = false;
                    userConnectToServer = false;
                    deviceUid = 0;
                    port = 0;
                    seen = 0;
                    boolean decoding = true;
                    while (decoding) {
                        // Each call names the next element present in the input, and -1 ends the
                        // structure. Input order is free: port, host, deviceUid, deviceKey,
                        // configure, userConnectToServer ends with seen = 2|1|4|8|32|16 = 63. A
                        // repeated index overwrites the earlier value and sets the same bit again.
                        int index = input.decodeElementIndex(serialDesc);
                        switch (index) {
                            case -1:
                                decoding = false;
                                continue;
                            case 0:
                                host = input.decodeStringElement(serialDesc, 0);
                                seen |= 1;
                                continue;
                            case 1:
                                port = input.decodeIntElement(serialDesc, 1);
                                seen |= 2;
                                continue;
                            case 2:
                                deviceUid = input.decodeIntElement(serialDesc, 2);
                                seen |= 4;
                                continue;
                            case 3:
                                deviceKey = input.decodeStringElement(serialDesc, 3);
                                seen |= 8;
                                continue;
                            case 4:
                                userConnectToServer = input.decodeBooleanElement(serialDesc, 4);
                                seen |= 16;
                                continue;
                            case 5:
                                configure = input.decodeBooleanElement(serialDesc, 5);
                                seen |= 32;
                                continue;
                            default:
                                // Any index outside 0 to 5 aborts decoding with the offending
                                // index.
                                throw new UnknownFieldException(index);
                        }
                    }
                }
                // The structure is closed before construction, so a missing-field error is raised
                // only after the input object has been consumed.
                input.endStructure(serialDesc);
                // The null marker selects the mask-checking constructor, and the seen validation
                // happens there rather than here.
                return new CsBasic(seen, host, port, deviceUid, deviceKey, userConnectToServer, configure, null);
            }
        }
    }

    /**
     * Variant with a host, nullable authorization data and the same two flags; code usually builds
     * it through the companion's create, which checks host, or through copy.
     */
    @Serializable
    public static final class PrtGrdWeb extends ServerInfo {
        public static final PrtGrdWebCompanion Companion = new PrtGrdWebCompanion(null);

        /**
         * Indexed like the descriptor: only slot 1 needs a real serializer, the polymorphic one
         * for authData, while the other slots stay null because those elements use primitive
         * calls. Filling this array when PrtGrdWeb is initialized forces the AuthorizationData
         * lazy serializer to be built at that moment.
         */
        private static final KSerializer[] $childSerializers = {null, AuthorizationData.Companion.serializer(), null, null};

        private final String host;
        private final AuthorizationData authData;
        private final boolean userConnectToServer;
        private final boolean configure;

        /**
         * Same pattern as CsBasic with four bits: host 1, authData 2, userConnectToServer 4,
         * configure 8. authData may hold null, but the decoder must still report index 1 for bit 2
         * to be set.
         */
        public PrtGrdWeb(int seen, String host, AuthorizationData authData, boolean userConnectToServer, boolean configure, SerializationConstructorMarker seenConstructorMarker) {
            super(seen, seenConstructorMarker);
            // all four fields are required
            if (15 != (seen & 15)) {
                // For example, seen = 13 (host, userConnectToServer and configure) lacks bit 2, so
                // 13 & 15 is 13, not 15, and it throws.
                PluginExceptionsKt.throwMissingFieldException(seen, 15, PrtGrdWebSerializer.INSTANCE.getDescriptor());
            }
            this.host = host;
            this.authData = authData;
            this.userConnectToServer = userConnectToServer;
            this.configure = configure;
        }

        /**
         * Lets the nested serializer read the shared child-serializer array.
         */
        public static final KSerializer[] get$childSerializers() {
            return $childSerializers;
        }

        /**
         * Shared target of the marker constructor below; create and copy perform the host null
         * check before reaching it.
         */
        private PrtGrdWeb(String host, AuthorizationData authData, boolean userConnectToServer, boolean configure) {
            super(null);
            this.host = host;
            this.authData = authData;
            this.userConnectToServer = userConnectToServer;
            this.configure = configure;
        }

        /**
         * Public route into the private constructor; callers pass null for the marker, as create
         * does.
         */
        public PrtGrdWeb(String host, AuthorizationData authData, boolean userConnectToServer, boolean configure, DefaultConstructorMarker $constructor_marker) {
            this(host, authData, userConnectToServer, configure);
        }

        /**
         * Returns null when the instance was built or decoded without authorization data.
         */
        public final AuthorizationData getAuthData() {
            return this.authData;
        }

        public final String getHost() {
            return this.host;
        }

        public final boolean getUserConnectToServer() {
            return this.userConnectToServer;
        }

        public final boolean getConfigure() {
            return this.configure;
        }

        /**
         * Rejects a null host but accepts a null authData, matching the field's nullability.
         */
        public final PrtGrdWeb copy(String host, AuthorizationData authData, boolean userConnectToServer, boolean configure) {
            Intrinsics.checkNotNullParameter(host, "host");
            return new PrtGrdWeb(host, authData, userConnectToServer, configure);
        }

        /**
         * Mask bits follow parameter order (1 host, 2 authData, 4 userConnectToServer, 8
         * configure); for example, mask = 14 keeps only the host passed in and takes the rest from
         * the receiver.
         */
        public static PrtGrdWeb copy$default(PrtGrdWeb prtGrdWeb, String host, AuthorizationData authorizationData, boolean userConnectToServer, boolean configure, int mask, Object unused) {
            if ((mask & 1) != 0) {
                host = prtGrdWeb.host;
            }
            if ((mask & 2) != 0) {
                authorizationData = prtGrdWeb.authData;
            }
            if ((mask & 4) != 0) {
                userConnectToServer = prtGrdWeb.userConnectToServer;
            }
            if ((mask & 8) != 0) {
                configure = prtGrdWeb.configure;
            }
            return prtGrdWeb.copy(host, authorizationData, userConnectToServer, configure);
        }

        /**
         * authData goes through encodeNullableSerializableElement with the polymorphic serializer
         * from slot 1, so null is written as the format's null and a non-null value is dispatched
         * by its concrete class.
         */
        public static final void writePrtGrdWebFields(PrtGrdWeb self, CompositeEncoder output, SerialDescriptor serialDesc) {
            ServerInfo.writeSelf(self, output, serialDesc);
            KSerializer[] childSerializers = $childSerializers;
            output.encodeStringElement(serialDesc, 0, self.host);
            output.encodeNullableSerializableElement(serialDesc, 1, childSerializers[1], self.authData);
            output.encodeBooleanElement(serialDesc, 2, self.userConnectToServer);
            output.encodeBooleanElement(serialDesc, 3, self.configure);
        }

        @Override
        public String toString() {
            // Embeds the nested authorization object's own text form, or null.
            return "PrtGrdWeb(host=" + this.host + ", authData=" + this.authData + ", userConnectToServer=" + this.userConnectToServer + ", configure=" + this.configure + ")";
        }

        @Override
        public int hashCode() {
            // A null authData contributes 0 to the fold; host is dereferenced directly and must be
            // non-null.
            return (((((this.host.hashCode() * 31) + (this.authData == null ? 0 : this.authData.hashCode())) * 31) + Boolean.hashCode(this.userConnectToServer)) * 31) + Boolean.hashCode(this.configure);
        }

        @Override
        public boolean equals(Object other) {
            // areEqual counts two nulls as equal, so two instances without authorization data
            // match on that field.
            if (this == other) {
                return true;
            }
            if (!(other instanceof PrtGrdWeb)) {
                return false;
            }
            PrtGrdWeb prtGrdWeb = (PrtGrdWeb) other;
            if (!Intrinsics.areEqual(this.host, prtGrdWeb.host)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.authData, prtGrdWeb.authData)) {
                return false;
            }
            if (this.userConnectToServer != prtGrdWeb.userConnectToServer) {
                return false;
            }
            return this.configure == prtGrdWeb.configure;
        }

        /**
         * Closed set of credentials used by PrtGrdWeb, either a single uid or a login and
         * password, serialized polymorphically in the same way as the server variants.
         */
        @Serializable
        public static abstract class AuthorizationData {
            public static final AuthorizationDataCompanion Companion = new AuthorizationDataCompanion(null);
            /**
             * PUBLICATION-mode lazy holder whose initializer delegates to createSerializer at the
             * bottom of the class.
             */
            private static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> {
                return createSerializer();
            });

            /**
             * Reached by the variants through the marker constructor, since their super(null)
             * calls select it.
             */
            private AuthorizationData() {
            }

            public AuthorizationData(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            /**
             * Called from the variants' deserialization constructors; the base has no elements, so
             * the mask is not inspected here.
             */
            public AuthorizationData(int seen, SerializationConstructorMarker seenConstructorMarker) {
            }

            /**
             * Writes nothing; the variant write helpers call it before emitting their own
             * elements.
             */
            public static final void writeSelf(AuthorizationData self, CompositeEncoder output, SerialDescriptor serialDesc) {
            }

            public static final Lazy getSerializerLazy() {
                return serializerLazy;
            }

            /**
             * Credential variant holding one required uid string.
             */
            @Serializable
            public static final class AuthUid extends AuthorizationData {
                public static final AuthUidCompanion Companion = new AuthUidCompanion(null);

                private final String uid;

                /**
                 * seen must have bit 1; a uid absent from the input leaves seen = 0, and this
                 * constructor throws.
                 */
                public AuthUid(int seen, String uid, SerializationConstructorMarker seenConstructorMarker) {
                    super(seen, seenConstructorMarker);
                    if (1 != (seen & 1)) {
                        PluginExceptionsKt.throwMissingFieldException(seen, 1, AuthUidSerializer.INSTANCE.getDescriptor());
                    }
                    this.uid = uid;
                }

                public final String getUid() {
                    return this.uid;
                }

                public static final class AuthUidCompanion {
                    private AuthUidCompanion() {
                    }

                    public AuthUidCompanion(DefaultConstructorMarker $constructor_marker) {
                        this();
                    }

                    public final KSerializer serializer() {
                        return AuthUidSerializer.INSTANCE;
                    }
                }

                /**
                 * Singleton serializer whose descriptor serial name is uid, the same as its only
                 * element name.
                 */
                public static final class AuthUidSerializer implements GeneratedSerializer<AuthUid> {
                    public static final AuthUidSerializer INSTANCE;
                    private static final PluginGeneratedSerialDescriptor descriptor;

                    private AuthUidSerializer() {
                    }

                    static {
                        AuthUidSerializer authUidSerializer = new AuthUidSerializer();
                        INSTANCE = authUidSerializer;
                        // One element, marked not optional, at index 0.
                        PluginGeneratedSerialDescriptor pluginClassDescr = new PluginGeneratedSerialDescriptor("uid", authUidSerializer, 1);
                        pluginClassDescr.addElement("uid", false);
                        descriptor = pluginClassDescr;
                    }

                    @Override // kotlinx.serialization.internal.GeneratedSerializer
                    public KSerializer[] childSerializers() {
                        return new KSerializer[]{StringSerializer.INSTANCE};
                    }

                    @Override
                    public void serialize(Encoder encoder, AuthUid value) {
                        Intrinsics.checkNotNullParameter(encoder, "encoder");
                        Intrinsics.checkNotNullParameter(value, "value");
                        SerialDescriptor serialDesc = getDescriptor();
                        CompositeEncoder output = encoder.beginStructure(serialDesc);
                        AuthUid.writeUidFields(value, output, serialDesc);
                        output.endStructure(serialDesc);
                    }

                    @Override // kotlinx.serialization.internal.GeneratedSerializer
                    public KSerializer[] typeParametersSerializers() {
                        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
                    }

                    @Override
                    public SerialDescriptor getDescriptor() {
                        return descriptor;
                    }

                    @Override // kotlinx.serialization.DeserializationStrategy
                    public AuthUid deserialize(Decoder decoder) {
                        String uid;
                        int seen;
                        Intrinsics.checkNotNullParameter(decoder, "decoder");
                        SerialDescriptor serialDesc = getDescriptor();
                        CompositeDecoder input = decoder.beginStructure(serialDesc);
                        // Sequential mode reads the single element and marks it seen without a
                        // loop.
                        if (input.decodeSequentially()) {
                            uid = input.decodeStringElement(serialDesc, 0);
                            seen = 1;
                        } else {
                            String decodedUid = null;
                            boolean decoding = true;
                            int decodedMask = 0;
                            while (decoding) {
                                // Only index 0 is accepted; -1 ends the loop and any other index
                                // throws.
                                int index = input.decodeElementIndex(serialDesc);
                                switch (index) {
                                    case -1:
                                        decoding = false;
                                        continue;
                                    case 0:
                                        decodedUid = input.decodeStringElement(serialDesc, 0);
                                        decodedMask |= 1;
                                        continue;
                                    default:
                                        throw new UnknownFieldException(index);
                                }
                            }
                            uid = decodedUid;
                            seen = decodedMask;
                        }
                        input.endStructure(serialDesc);
                        // The constructor, not this method, turns a clear bit 1 into a
                        // missing-field error.
                        return new AuthUid(seen, uid, null);
                    }
                }

                /**
                 * Writes element 0 after the empty base write, matching the descriptor's single
                 * index.
                 */
                public static final void writeUidFields(AuthUid self, CompositeEncoder output, SerialDescriptor serialDesc) {
                    AuthorizationData.writeSelf(self, output, serialDesc);
                    output.encodeStringElement(serialDesc, 0, self.uid);
                }
            }

            /**
             * Credential variant with a required login and password.
             */
            @Serializable
            public static final class AuthUser extends AuthorizationData {
                public static final AuthUserCompanion Companion = new AuthUserCompanion(null);

                private final String login;

                private final String password;

                /**
                 * Bits are login 1 and password 2; for example, seen = 1 means password is
                 * missing, so 1 & 3 is 1, not 3, and it throws.
                 */
                public AuthUser(int seen, String login, String password, SerializationConstructorMarker seenConstructorMarker) {
                    super(seen, seenConstructorMarker);
                    if (3 != (seen & 3)) {
                        PluginExceptionsKt.throwMissingFieldException(seen, 3, AuthUserSerializer.INSTANCE.getDescriptor());
                    }
                    this.login = login;
                    this.password = password;
                }

                public final String getLogin() {
                    return this.login;
                }

                public final String getPassword() {
                    return this.password;
                }

                public static final class AuthUserCompanion {
                    private AuthUserCompanion() {
                    }

                    public AuthUserCompanion(DefaultConstructorMarker $constructor_marker) {
                        this();
                    }

                    public final KSerializer serializer() {
                        return AuthUserSerializer.INSTANCE;
                    }
                }

                public static final class AuthUserSerializer implements GeneratedSerializer<AuthUser> {
                    public static final AuthUserSerializer INSTANCE;
                    private static final PluginGeneratedSerialDescriptor descriptor;

                    private AuthUserSerializer() {
                    }

                    static {
                        AuthUserSerializer authUserSerializer = new AuthUserSerializer();
                        INSTANCE = authUserSerializer;
                        // Serial name user, with login at index 0 and password at index 1, both
                        // marked not optional.
                        PluginGeneratedSerialDescriptor pluginClassDescr = new PluginGeneratedSerialDescriptor("user", authUserSerializer, 2);
                        pluginClassDescr.addElement("login", false);
                        pluginClassDescr.addElement("password", false);
                        descriptor = pluginClassDescr;
                    }

                    @Override // kotlinx.serialization.internal.GeneratedSerializer
                    public KSerializer[] childSerializers() {
                        // Two string serializers, matching the two string encode and decode calls.
                        return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
                    }

                    @Override
                    public void serialize(Encoder encoder, AuthUser value) {
                        Intrinsics.checkNotNullParameter(encoder, "encoder");
                        Intrinsics.checkNotNullParameter(value, "value");
                        SerialDescriptor serialDesc = getDescriptor();
                        CompositeEncoder output = encoder.beginStructure(serialDesc);
                        AuthUser.writeUserFields(value, output, serialDesc);
                        output.endStructure(serialDesc);
                    }

                    @Override // kotlinx.serialization.internal.GeneratedSerializer
                    public KSerializer[] typeParametersSerializers() {
                        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
                    }

                    @Override
                    public SerialDescriptor getDescriptor() {
                        return descriptor;
                    }

                    @Override // kotlinx.serialization.DeserializationStrategy
                    public AuthUser deserialize(Decoder decoder) {
                        String login;
                        String password;
                        int seen;
                        Intrinsics.checkNotNullParameter(decoder, "decoder");
                        SerialDescriptor serialDesc = getDescriptor();
                        CompositeDecoder input = decoder.beginStructure(serialDesc);
                        if (input.decodeSequentially()) {
                            login = input.decodeStringElement(serialDesc, 0);
                            password = input.decodeStringElement(serialDesc, 1);
                            seen = 3;
                        } else {
                            // Placeholders that stay null only when their element is absent, which
                            // the constructor then rejects.
                            login = null;
                            password = null;
                            seen = 0;
                            boolean decoding = true;
                            while (decoding) {
                                // Either element may come first; login then password gives seen =
                                // 1|2 = 3, and any index other than 0, 1 or -1 throws.
                                int index = input.decodeElementIndex(serialDesc);
                                switch (index) {
                                    case -1:
                                        decoding = false;
                                        continue;
                                    case 0:
                                        login = input.decodeStringElement(serialDesc, 0);
                                        seen |= 1;
                                        continue;
                                    case 1:
                                        password = input.decodeStringElement(serialDesc, 1);
                                        seen |= 2;
                                        continue;
                                    default:
                                        throw new UnknownFieldException(index);
                                }
                            }
                        }
                        input.endStructure(serialDesc);
                        // The null marker routes to the mask-checking constructor.
                        return new AuthUser(seen, login, password, null);
                    }
                }

                /**
                 * Constructor for code-built credentials; both strings fail fast with their
                 * parameter names when null.
                 */
                public AuthUser(String login, String password) {
                    super(null);
                    Intrinsics.checkNotNullParameter(login, "login");
                    Intrinsics.checkNotNullParameter(password, "password");
                    this.login = login;
                    this.password = password;
                }

                /**
                 * Builds a new instance through the checked constructor and leaves the receiver
                 * unchanged.
                 */
                public final AuthUser copy(String login, String password) {
                    Intrinsics.checkNotNullParameter(login, "login");
                    Intrinsics.checkNotNullParameter(password, "password");
                    return new AuthUser(login, password);
                }

                /**
                 * Bit 1 takes login and bit 2 takes password from the receiver; for example, mask
                 * = 2 keeps the login passed in and reuses the existing password.
                 */
                public static AuthUser copy$default(AuthUser authUser, String login, String password, int mask, Object unused) {
                    if ((mask & 1) != 0) {
                        login = authUser.login;
                    }
                    if ((mask & 2) != 0) {
                        password = authUser.password;
                    }
                    return authUser.copy(login, password);
                }

                @Override
                public String toString() {
                    // The text prefix is User rather than the Java class name, followed by both
                    // field values.
                    return "User(login=" + this.login + ", password=" + this.password + ")";
                }

                @Override
                public int hashCode() {
                    // Combines both strings with the multiplier 31, matching the fields that
                    // equals compares.
                    return (this.login.hashCode() * 31) + this.password.hashCode();
                }

                @Override
                public boolean equals(Object other) {
                    if (this == other) {
                        return true;
                    }
                    if (!(other instanceof AuthUser)) {
                        return false;
                    }
                    AuthUser user = (AuthUser) other;
                    // Both fields must match; areEqual compares by value.
                    return Intrinsics.areEqual(this.login, user.login) && Intrinsics.areEqual(this.password, user.password);
                }

                /**
                 * Emits login at index 0 and password at index 1, after the empty base write.
                 */
                public static final void writeUserFields(AuthUser self, CompositeEncoder output, SerialDescriptor serialDesc) {
                    AuthorizationData.writeSelf(self, output, serialDesc);
                    output.encodeStringElement(serialDesc, 0, self.login);
                    output.encodeStringElement(serialDesc, 1, self.password);
                }
            }

            /**
             * Companion whose serializer() returns the polymorphic credential serializer.
             */
            public static final class AuthorizationDataCompanion {
                private AuthorizationDataCompanion() {
                }

                public AuthorizationDataCompanion(DefaultConstructorMarker $constructor_marker) {
                    this();
                }

                private final KSerializer getSerializerFromLazy() {
                    // The first call triggers createSerializer through the lazy holder; later
                    // calls return the stored instance.
                    return (KSerializer) AuthorizationData.getSerializerLazy().getValue();
                }

                public final KSerializer serializer() {
                    return getSerializerFromLazy();
                }
            }

            /**
             * Pairs AuthUid with AuthUidSerializer and AuthUser with AuthUserSerializer by array
             * position; the two arrays must keep the same order.
             */
            private static KSerializer createSerializer() {
                KClass serverInfoPrtGrdWebAuthorizationDataClass = Reflection.getOrCreateKotlinClass(AuthorizationData.class);
                KClass[] subclasses = {Reflection.getOrCreateKotlinClass(AuthUid.class), Reflection.getOrCreateKotlinClass(AuthUser.class)};
                KSerializer[] subclassSerializers = {AuthUid.AuthUidSerializer.INSTANCE, AuthUser.AuthUserSerializer.INSTANCE};
                Annotation[] annotations = new Annotation[0];
                // The first argument names the polymorphic wrapper, while the variants are
                // distinguished by their descriptor names, uid and user.
                return new SealedClassSerializer("com.quanovik.multiplatform.tk.dto.ServerInfo.PrtGrdWeb.AuthorizationData", serverInfoPrtGrdWebAuthorizationDataClass, subclasses, subclassSerializers, annotations);
            }
        }

        /**
         * Companion providing the create factory and the concrete serializer.
         */
        public static final class PrtGrdWebCompanion {
            private PrtGrdWebCompanion() {
            }

            public PrtGrdWebCompanion(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            /**
             * Factory for code-built instances: host must be non-null, while authData may be null.
             */
            public final PrtGrdWeb create(String host, AuthorizationData authData, boolean userConnectToServer, boolean configure) {
                Intrinsics.checkNotNullParameter(host, "host");
                return new PrtGrdWeb(host, authData, userConnectToServer, configure, null);
            }

            /**
             * Returns the concrete serializer directly, without polymorphic dispatch.
             */
            public final KSerializer serializer() {
                return PrtGrdWebSerializer.INSTANCE;
            }
        }

        /**
         * Singleton serializer; the instance and its descriptor are set up together in the static
         * block.
         */
        public static final class PrtGrdWebSerializer implements GeneratedSerializer<PrtGrdWeb> {
            public static final PrtGrdWebSerializer INSTANCE;
            private static final PluginGeneratedSerialDescriptor descriptor;

            private PrtGrdWebSerializer() {
            }

            static {
                PrtGrdWebSerializer prtGrdWebSerializer = new PrtGrdWebSerializer();
                INSTANCE = prtGrdWebSerializer;
                // Serial name prtgrdweb with four elements at indices 0 to 3, each marked not
                // optional.
                PluginGeneratedSerialDescriptor pluginClassDescr = new PluginGeneratedSerialDescriptor("prtgrdweb", prtGrdWebSerializer, 4);
                pluginClassDescr.addElement("host", false);
                pluginClassDescr.addElement("authData", false);
                pluginClassDescr.addElement("userConnectToServer", false);
                pluginClassDescr.addElement("configure", false);
                descriptor = pluginClassDescr;
            }

            @Override // kotlinx.serialization.internal.GeneratedSerializer
            public KSerializer[] childSerializers() {
                // Slot 1 wraps the polymorphic credential serializer as nullable, so the reported
                // element kinds cover null; the other slots match the primitive calls.
                return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(PrtGrdWeb.get$childSerializers()[1]), BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE};
            }

            @Override
            public void serialize(Encoder encoder, PrtGrdWeb value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor serialDesc = getDescriptor();
                CompositeEncoder output = encoder.beginStructure(serialDesc);
                PrtGrdWeb.writePrtGrdWebFields(value, output, serialDesc);
                output.endStructure(serialDesc);
            }

            @Override // kotlinx.serialization.internal.GeneratedSerializer
            public KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override // kotlinx.serialization.DeserializationStrategy
            public PrtGrdWeb deserialize(Decoder decoder) {
                int seen;
                AuthorizationData authorizationData;
                boolean userConnectToServer;
                String host;
                boolean configure;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor serialDesc = getDescriptor();
                CompositeDecoder input = decoder.beginStructure(serialDesc);
                // Read once before decoding; slot 1 holds the credential serializer used for
                // element 1.
                KSerializer[] childSerializers = PrtGrdWeb.get$childSerializers();
                if (input.decodeSequentially()) {
                    host = input.decodeStringElement(serialDesc, 0);
                    // Sequential mode passes null as the previous value, since nothing has been
                    // read yet.
                    authorizationData = (AuthorizationData) input.decodeNullableSerializableElement(serialDesc, 1, childSerializers[1], null);
                    userConnectToServer = input.decodeBooleanElement(serialDesc, 2);
                    configure = input.decodeBooleanElement(serialDesc, 3);
                    seen = 15;
                } else {
                    // Indexed mode starts from empty placeholders and a clear mask.
                    seen = 0;
                    host = null;
                    configure = false;
                    userConnectToServer = false;
                    authorizationData = null;
                    boolean decoding = true;
                    while (decoding) {
                        // Elements may come in any order; -1 ends the loop and an index above 3
                        // throws.
                        int index = input.decodeElementIndex(serialDesc);
                        switch (index) {
                            case -1:
                                decoding = false;
                                continue;
                            case 0:
                                host = input.decodeStringElement(serialDesc, 0);
                                seen |= 1;
                                continue;
                            case 1:
                                // Passes the value decoded so far as the previous-value argument;
                                // the sealed serializer picks the credential variant from the
                                // input.
                                authorizationData = (AuthorizationData) input.decodeNullableSerializableElement(serialDesc, 1, childSerializers[1], authorizationData);
                                seen |= 2;
                                continue;
                            case 2:
                                userConnectToServer = input.decodeBooleanElement(serialDesc, 2);
                                seen |= 4;
                                continue;
                            case 3:
                                configure = input.decodeBooleanElement(serialDesc, 3);
                                seen |= 8;
                                continue;
                            default:
                                throw new UnknownFieldException(index);
                        }
                    }
                }
                // The structure is closed before construction, so mask validation follows the full
                // read.
                input.endStructure(serialDesc);
                // The null marker selects the constructor that checks the four-bit mask.
                return new PrtGrdWeb(seen, host, authorizationData, userConnectToServer, configure, null);
            }
        }
    }

    /**
     * Target of the variants' super(null) calls: a single null argument matches this one-parameter
     * constructor, not the two-parameter deserialization one.
     */
    public ServerInfo(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
