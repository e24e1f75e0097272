package widget.state;

import K8.Intrinsics;

import k9.Decoder;

import kotlinx.serialization.UnknownFieldException;

import l9.GeneratedSerializer;
import l9.IntSerializer;
import l9.PluginExceptionsKt;
import l9.PluginGeneratedSerialDescriptor;
import l9.SerializationConstructorMarker;

import v8.Lazy;
import v8.LazyKt;
import v8.LazyThreadSafetyMode;

/**
 * Sealed state of the widget; its polymorphic serializer is built lazily from the six subclasses
 * listed in StateWidgetTkDescriptor, so a new subclass must be added there too.
 */
@h9.Serializable
public abstract class StateWidgetTk {

    public static final StateWidgetTkCompanion Companion = new StateWidgetTkCompanion(null);
    /**
     * PUBLICATION mode lets several threads build the serializer at once; only the first value
     * stored is kept, so building it must have no side effects.
     */
    private static final Lazy serializerLazy = LazyKt.b(LazyThreadSafetyMode.PUBLICATION, StateWidgetTkDescriptor.INSTANCE);

    public StateWidgetTk(K8.DefaultConstructorMarker marker) {
        this();
    }

    public static final Lazy getSerializerLazy() {
        return serializerLazy;
    }

    /**
     * The base class has no properties, so nothing is written; subclasses call this first and then
     * write their own fields.
     */
    public static final void writeSelf(StateWidgetTk self, k9.CompositeEncoder output, j9.SerialDescriptor serialDesc) {
    }

    private StateWidgetTk() {
    }

    /**
     * Deserialization constructor; the base has no fields, so the seen mask is not checked here.
     */
    public StateWidgetTk(int seen1, SerializationConstructorMarker serializationConstructorMarker) {
    }

    @h9.Serializable
    public static final class AlertCountdown extends StateWidgetTk {

        public static final AlertCountdownCompanion Companion = new AlertCountdownCompanion(null);
        private final int left;

        public AlertCountdown(int left) {
            super(null);
            this.left = left;
        }

        public static final void writeSelf(AlertCountdown self, k9.CompositeEncoder output, j9.SerialDescriptor serialDesc) {
            StateWidgetTk.writeSelf(self, output, serialDesc);
            // Element index 0 must match the position of "left" in the descriptor and in the
            // decode loop.
            output.A(serialDesc, 0, self.left);
        }

        public final int getLeft() {
            return left;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AlertCountdown)) {
                return false;
            }
            AlertCountdown alertCountdown = (AlertCountdown) o;
            return this.left == alertCountdown.left;
        }

        @Override
        public int hashCode() {
            return this.left;
        }

        @Override
        public String toString() {
            return "AlertCountdown(left=" + this.left + ")";
        }

        /**
         * Bit 0 of seen stands for "left"; for example, seen = 0 means the field never arrived and
         * construction fails instead of silently using 0.
         */
        public AlertCountdown(int seen, int left, SerializationConstructorMarker serializationConstructorMarker) {
            super(seen, serializationConstructorMarker);
            // "left" is required: fail when its bit is missing from the seen mask
            if (1 != (seen & 1)) {
                PluginExceptionsKt.a(seen, 1, AlertCountdownSerializer.INSTANCE.a());
            }
            this.left = left;
        }

        public static final class AlertCountdownSerializer implements GeneratedSerializer {

            public static final AlertCountdownSerializer INSTANCE = new AlertCountdownSerializer();
            private static final PluginGeneratedSerialDescriptor descriptor;

            static {
                // The serial name is the full original class name and is what goes on the wire;
                // renaming this Java class does not change it, but editing the string breaks
                // stored data.
                PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.AlertCountdown", INSTANCE, 1);
                // false marks the element as not optional, which matches the seen-mask check in
                // the constructor.
                desc.n("left", false);
                descriptor = desc;
            }

            @Override
            public j9.SerialDescriptor a() {
                return descriptor;
            }

            @Override
            public h9.KSerializer[] b() {
                return new h9.KSerializer[]{IntSerializer.a};
            }

            @Override
            public h9.KSerializer[] d() {
                return GeneratedSerializer.DefaultImpls.a(this);
            }

            @Override
            public void e(k9.Encoder encoder, Object value) {
                encodeValue(encoder, (AlertCountdown) value);
            }

            @Override
            public AlertCountdown c(Decoder decoder) {
                int left;
                Intrinsics.f(decoder, "decoder");
                j9.SerialDescriptor desc = a();
                k9.CompositeDecoder input = decoder.d(desc);
                // When the decoder reads elements in order, field 0 is read directly and marked as
                // seen without running the index loop.
                boolean p = input.p();
                int seen = 1;
                if (p) {
                    left = input.o(desc, 0);
                } else {
                    // Placeholder only; if "left" never arrives, seen stays 0 and the constructor
                    // rejects it.
                    left = 0;
                    int decodeDone = 1;
                    seen = 0;
                    // read elements until the decoder reports the end (-1)
                    while (decodeDone != 0) {
                        int index = input.v(desc);
                        if (index != -1) {
                            if (index != 0) {
                                // Any index other than 0 is a field this class does not declare.
                                throw new UnknownFieldException(index);
                            }
                            left = input.o(desc, 0);
                            seen = 1;
                        } else {
                            decodeDone = 0;
                        }
                    }
                }
                // The structure must be ended before construction so the decoder is left in a
                // consistent state even if construction then throws.
                input.b(desc);
                return new AlertCountdown(seen, left, null);
            }

            public void encodeValue(k9.Encoder encoder, AlertCountdown value) {
                Intrinsics.f(encoder, "encoder");
                Intrinsics.f(value, "value");
                j9.SerialDescriptor desc = a();
                k9.CompositeEncoder output = encoder.d(desc);
                AlertCountdown.writeSelf(value, output, desc);
                // Ends the structure opened by encoder.d; leaving it out leaves the output
                // unterminated.
                output.b(desc);
            }

            private AlertCountdownSerializer() {
            }
        }

        public static final class AlertCountdownCompanion {
            public AlertCountdownCompanion(K8.DefaultConstructorMarker marker) {
                this();
            }

            public final h9.KSerializer serializer() {
                return AlertCountdownSerializer.INSTANCE;
            }

            private AlertCountdownCompanion() {
            }
        }
    }

    @h9.Serializable
    public static final class AlertDelivered extends StateWidgetTk {
        public static final AlertDelivered INSTANCE = new AlertDelivered();
        /**
         * Each object state holds its own lazy ObjectSerializer bound to its single INSTANCE.
         */
        private static final Lazy serializerLazy5 = LazyKt.b(LazyThreadSafetyMode.PUBLICATION, AlertDeliveredDescriptor.INSTANCE);

        private AlertDelivered() {
            super(null);
        }

        private final h9.KSerializer resolveSerializer() {
            return (h9.KSerializer) serializerLazy5.getValue();
        }

        public final h9.KSerializer serializer() {
            return resolveSerializer();
        }
    }

    @h9.Serializable
    public static final class AlertSending extends StateWidgetTk {

        public static final AlertSendingCompanion Companion = new AlertSendingCompanion(null);
        private final boolean connect;

        public AlertSending(int seen, boolean connect, SerializationConstructorMarker serializationConstructorMarker) {
            super(seen, serializationConstructorMarker);
            // "connect" is required: fail when its bit is missing from the seen mask
            if (1 != (seen & 1)) {
                PluginExceptionsKt.a(seen, 1, AlertSendingSerializer.INSTANCE.a());
            }
            this.connect = connect;
        }

        public static final void writeSelf(AlertSending self, k9.CompositeEncoder output, j9.SerialDescriptor serialDesc) {
            StateWidgetTk.writeSelf(self, output, serialDesc);
            output.h(serialDesc, 0, self.connect);
        }

        public final boolean getConnect() {
            return connect;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AlertSending)) {
                return false;
            }
            AlertSending alertSending = (AlertSending) o;
            return this.connect == alertSending.connect;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(this.connect);
        }

        @Override
        public String toString() {
            return "AlertSending(connect=" + this.connect + ")";
        }

        public AlertSending(boolean connect) {
            super(null);
            this.connect = connect;
        }

        public static final class AlertSendingSerializer implements GeneratedSerializer {

            public static final AlertSendingSerializer INSTANCE = new AlertSendingSerializer();
            private static final PluginGeneratedSerialDescriptor descriptor;

            static {
                // The serial name must stay the same for previously stored data to decode.
                PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.AlertSending", INSTANCE, 1);
                desc.n("connect", false);
                descriptor = desc;
            }

            @Override
            public j9.SerialDescriptor a() {
                return descriptor;
            }

            @Override
            public h9.KSerializer[] b() {
                return new h9.KSerializer[]{l9.BooleanSerializer.a};
            }

            @Override
            public h9.KSerializer[] d() {
                return GeneratedSerializer.DefaultImpls.a(this);
            }

            @Override
            public void e(k9.Encoder encoder, Object value) {
                encodeValue(encoder, (AlertSending) value);
            }

            @Override
            public AlertSending c(Decoder decoder) {
                boolean connect;
                Intrinsics.f(decoder, "decoder");
                j9.SerialDescriptor desc = a();
                k9.CompositeDecoder input = decoder.d(desc);
                // Sequential decoding reads field 0 straight away, with no index loop.
                boolean p = input.p();
                int seen = 1;
                if (p) {
                    connect = input.F(desc, 0);
                } else {
                    // Default only; seen = 0 makes the constructor reject input that lacks
                    // "connect".
                    connect = false;
                    int decodeDone = 1;
                    seen = 0;
                    // read elements until the decoder reports the end (-1)
                    while (decodeDone != 0) {
                        int index = input.v(desc);
                        if (index != -1) {
                            if (index != 0) {
                                // Only index 0 exists, so any other index is rejected.
                                throw new UnknownFieldException(index);
                            }
                            connect = input.F(desc, 0);
                            seen = 1;
                        } else {
                            decodeDone = 0;
                        }
                    }
                }
                // End the structure before construction, as in the other serializers.
                input.b(desc);
                return new AlertSending(seen, connect, null);
            }

            public void encodeValue(k9.Encoder encoder, AlertSending value) {
                Intrinsics.f(encoder, "encoder");
                Intrinsics.f(value, "value");
                j9.SerialDescriptor desc = a();
                k9.CompositeEncoder output = encoder.d(desc);
                AlertSending.writeSelf(value, output, desc);
                output.b(desc);
            }

            private AlertSendingSerializer() {
            }
        }

        public static final class AlertSendingCompanion {
            public AlertSendingCompanion(K8.DefaultConstructorMarker marker) {
                this();
            }

            public final h9.KSerializer serializer() {
                return AlertSendingSerializer.INSTANCE;
            }

            private AlertSendingCompanion() {
            }
        }
    }

    @h9.Serializable
    public static final class AppNotConfigure extends StateWidgetTk {
        public static final AppNotConfigure INSTANCE = new AppNotConfigure();
        private static final Lazy serializerLazy6 = LazyKt.b(LazyThreadSafetyMode.PUBLICATION, AppNotConfiguredDescriptor.INSTANCE);

        private AppNotConfigure() {
            super(null);
        }

        private final h9.KSerializer resolveSerializer() {
            return (h9.KSerializer) serializerLazy6.getValue();
        }

        public final h9.KSerializer serializer() {
            return resolveSerializer();
        }
    }

    public static final class StateWidgetTkCompanion {
        public StateWidgetTkCompanion(K8.DefaultConstructorMarker marker) {
            this();
        }

        private final h9.KSerializer resolveSerializer() {
            // Returns the sealed-class serializer that dispatches by serial name to the subclass
            // serializers.
            return (h9.KSerializer) getSerializerLazy().getValue();
        }

        public final h9.KSerializer serializer() {
            return resolveSerializer();
        }

        private StateWidgetTkCompanion() {
        }
    }

    @h9.Serializable
    public static final class Ready extends StateWidgetTk {

        public static final ReadyCompanion Companion = new ReadyCompanion(null);
        private final boolean connect;

        public Ready(int seen, boolean connect, SerializationConstructorMarker serializationConstructorMarker) {
            super(seen, serializationConstructorMarker);
            // "connect" is required: fail when its bit is missing from the seen mask
            if (1 != (seen & 1)) {
                PluginExceptionsKt.a(seen, 1, ReadySerializer.INSTANCE.a());
            }
            this.connect = connect;
        }

        public static final void writeSelf(Ready self, k9.CompositeEncoder output, j9.SerialDescriptor serialDesc) {
            StateWidgetTk.writeSelf(self, output, serialDesc);
            output.h(serialDesc, 0, self.connect);
        }

        public final boolean getConnect() {
            return connect;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Ready)) {
                return false;
            }
            Ready ready = (Ready) o;
            return this.connect == ready.connect;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(this.connect);
        }

        @Override
        public String toString() {
            return "Ready(connect=" + this.connect + ")";
        }

        public Ready(boolean connect) {
            super(null);
            this.connect = connect;
        }

        public static final class ReadySerializer implements GeneratedSerializer {

            public static final ReadySerializer INSTANCE = new ReadySerializer();
            private static final PluginGeneratedSerialDescriptor descriptor;

            static {
                // The serial name is used as the polymorphic type discriminator, so it must be
                // unique among the subclasses.
                PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.Ready", INSTANCE, 1);
                desc.n("connect", false);
                descriptor = desc;
            }

            @Override
            public j9.SerialDescriptor a() {
                return descriptor;
            }

            @Override
            public h9.KSerializer[] b() {
                return new h9.KSerializer[]{l9.BooleanSerializer.a};
            }

            @Override
            public h9.KSerializer[] d() {
                return GeneratedSerializer.DefaultImpls.a(this);
            }

            @Override
            public void e(k9.Encoder encoder, Object value) {
                encodeValue(encoder, (Ready) value);
            }

            @Override
            public Ready c(Decoder decoder) {
                boolean connect;
                Intrinsics.f(decoder, "decoder");
                j9.SerialDescriptor desc = a();
                k9.CompositeDecoder input = decoder.d(desc);
                // Sequential mode skips the index loop and reads field 0 directly.
                boolean p = input.p();
                int seen = 1;
                if (p) {
                    connect = input.F(desc, 0);
                } else {
                    // Placeholder until "connect" is read; if it is absent, seen stays 0.
                    connect = false;
                    int decodeDone = 1;
                    seen = 0;
                    // read elements until the decoder reports the end (-1)
                    while (decodeDone != 0) {
                        int index = input.v(desc);
                        if (index != -1) {
                            // Any index other than 0 is not a declared field.
                            if (index != 0) {
                                throw new UnknownFieldException(index);
                            }
                            connect = input.F(desc, 0);
                            seen = 1;
                        } else {
                            decodeDone = 0;
                        }
                    }
                }
                input.b(desc);
                return new Ready(seen, connect, null);
            }

            public void encodeValue(k9.Encoder encoder, Ready value) {
                Intrinsics.f(encoder, "encoder");
                Intrinsics.f(value, "value");
                j9.SerialDescriptor desc = a();
                k9.CompositeEncoder output = encoder.d(desc);
                Ready.writeSelf(value, output, desc);
                output.b(desc);
            }

            private ReadySerializer() {
            }
        }

        public static final class ReadyCompanion {
            public ReadyCompanion(K8.DefaultConstructorMarker marker) {
                this();
            }

            public final h9.KSerializer serializer() {
                return ReadySerializer.INSTANCE;
            }

            private ReadyCompanion() {
            }
        }
    }

    @h9.Serializable
    public static final class ServerDisconnect extends StateWidgetTk {
        public static final ServerDisconnect INSTANCE = new ServerDisconnect();
        private static final Lazy serializerLazy7 = LazyKt.b(LazyThreadSafetyMode.PUBLICATION, ServerDisconnectDescriptor.INSTANCE);

        private ServerDisconnect() {
            super(null);
        }

        private final h9.KSerializer resolveSerializer() {
            return (h9.KSerializer) serializerLazy7.getValue();
        }

        public final h9.KSerializer serializer() {
            return resolveSerializer();
        }
    }
}
