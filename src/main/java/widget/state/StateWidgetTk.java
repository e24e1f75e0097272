/*
 * Models the widget's states as six subclasses of one abstract root and connects each of them to
 * kotlinx.serialization. AlertCountdown carries an int, AlertSending and Ready each carry a
 * boolean, and AlertDelivered, AppNotConfigure and ServerDisconnect are single shared instances
 * with no data. Each state that carries data has a nested serializer. It writes the one field as
 * element 0 through writeSelf and reads it back through a seen-mask constructor, which fails when
 * the field is absent. The field-less states and the root each get their serializer from a lazily
 * built value; the root's value is the polymorphic serializer that StateWidgetTkDescriptor builds
 * over all six states.
 */
package widget.state;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@kotlinx.serialization.Serializable
public abstract class StateWidgetTk {

    /**
     * Entry point for callers that need the root serializer; its serializer() reads serializerLazy
     * through getSerializerLazy and builds nothing itself.
     */
    public static final StateWidgetTkCompanion Companion = new StateWidgetTkCompanion(null);
    /**
     * Built on first access by StateWidgetTkDescriptor.invoke. In PUBLICATION mode, concurrent
     * first callers may each run the initializer, but only one result is stored and handed to all
     * of them.
     */
    private static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, StateWidgetTkDescriptor.INSTANCE);

    /**
     * Ignores the marker and delegates to the private no-arg constructor; the plain constructors
     * of the nested states reach the root through this overload with super(null).
     */
    public StateWidgetTk(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Read by StateWidgetTkCompanion, so the companion and the root share one lazily built
     * serializer.
     */
    public static final Lazy getSerializerLazy() {
        return serializerLazy;
    }

    /**
     * The root holds no properties, so this writes nothing; each state that carries data calls it
     * before writing its own element 0.
     */
    public static final void writeSelf(StateWidgetTk self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
    }

    private StateWidgetTk() {
    }

    /**
     * Target of the subclasses' deserialization constructors; the root has no fields, so the seen
     * mask and the marker are ignored here and each subclass checks its own field.
     */
    public StateWidgetTk(int seen1, SerializationConstructorMarker serializationConstructorMarker) {
    }

    @kotlinx.serialization.Serializable
    public static final class AlertCountdown extends StateWidgetTk {

        public static final AlertCountdownCompanion Companion = new AlertCountdownCompanion(null);
        /**
         * The countdown value; it is serialized as element 0 under the name left and is the only
         * thing equals and hashCode compare.
         */
        private final int left;

        /**
         * Accepts any int, zero and negatives included; no range is checked.
         */
        public AlertCountdown(int left) {
            super(null);
            this.left = left;
        }

        /**
         * Writes left at index 0, which must match the index of the element added as left in
         * AlertCountdownSerializer's descriptor.
         */
        public static final void writeSelf(AlertCountdown self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
            StateWidgetTk.writeSelf(self, output, serialDesc);
            output.encodeIntElement(serialDesc, 0, self.left);
        }

        public final int getLeft() {
            return left;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof also rejects null and every other state, so an AlertCountdown never
            // equals a different subclass.
            if (!(o instanceof AlertCountdown)) {
                return false;
            }
            AlertCountdown alertCountdown = (AlertCountdown) o;
            return this.left == alertCountdown.left;
        }

        @Override
        public int hashCode() {
            // Uses the int itself, consistent with equals: AlertCountdown(5) hashes to 5, and
            // equal counts always hash alike.
            return this.left;
        }

        @Override
        public String toString() {
            // AlertCountdown(3) prints as AlertCountdown(left=3).
            return "AlertCountdown(left=" + this.left + ")";
        }

        /**
         * Deserialization constructor: seen is a bit mask of the elements read, with bit 0 for
         * left; deserialize passes 1 when left was read and 0 when it was not.
         */
        public AlertCountdown(int seen, int left, SerializationConstructorMarker serializationConstructorMarker) {
            super(seen, serializationConstructorMarker);
            // "left" is required: fail when its bit is missing from the seen mask
            if (1 != (seen & 1)) {
                PluginExceptionsKt.throwMissingFieldException(seen, 1, AlertCountdownSerializer.INSTANCE.getDescriptor());
            }
            this.left = left;
        }

        public static final class AlertCountdownSerializer implements GeneratedSerializer {

            public static final AlertCountdownSerializer INSTANCE = new AlertCountdownSerializer();
            /**
             * Assigned in the static block below; because INSTANCE is declared first, it is
             * already set when that block passes it to the descriptor.
             */
            private static final PluginGeneratedSerialDescriptor descriptor;

            static {
                // Serial name plus one element; the final 1 is the element count and must equal
                // the number of addElement calls.
                PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.AlertCountdown", INSTANCE, 1);
                // false marks left as not optional, so a missing value is reported through the
                // seen-mask check and never defaulted.
                desc.addElement("left", false);
                descriptor = desc;
            }

            @Override
            public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public kotlinx.serialization.KSerializer[] childSerializers() {
                // One child serializer per element, in element order: index 0 is the int left.
                return new kotlinx.serialization.KSerializer[]{IntSerializer.INSTANCE};
            }

            @Override
            public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
                // The class has no type parameters, so the library's default is used.
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
                // Casts without a check, so passing any other type throws ClassCastException.
                encodeValue(encoder, (AlertCountdown) value);
            }

            @Override
            public AlertCountdown deserialize(Decoder decoder) {
                int left;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                kotlinx.serialization.descriptors.SerialDescriptor desc = getDescriptor();
                kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(desc);
                // When the format promises every element in declaration order, left is read
                // straight from index 0 and seen stays 1 without a loop.
                boolean p = input.decodeSequentially();
                int seen = 1;
                if (p) {
                    left = input.decodeIntElement(desc, 0);
                } else {
                    // The 0 is only a placeholder: if left never arrives, seen stays 0 and the
                    // constructor throws. For example, input {} ends the loop at once and fails as
                    // a missing field.
                    left = 0;
                    int decodeDone = 1;
                    seen = 0;
                    // read elements until the decoder reports the end (-1)
                    while (decodeDone != 0) {
                        int index = input.decodeElementIndex(desc);
                        if (index != -1) {
                            // Index 0 is the only element; any other index that is not the end
                            // marker aborts with UnknownFieldException. If left appears twice, the
                            // later value overwrites the earlier one.
                            if (index != 0) {
                                throw new UnknownFieldException(index);
                            }
                            left = input.decodeIntElement(desc, 0);
                            seen = 1;
                        } else {
                            decodeDone = 0;
                        }
                    }
                }
                // Closes the structure after the last read and before the object is built, so a
                // missing left is thrown only after the decoder has finished the structure.
                input.endStructure(desc);
                // null fills the marker slot, which only sets this overload apart from the public
                // one-argument constructor.
                return new AlertCountdown(seen, left, null);
            }

            /**
             * Opens the structure, lets writeSelf emit the root's elements and then this state's,
             * and closes it, using the same descriptor for the begin, each element and the end.
             */
            public void encodeValue(kotlinx.serialization.encoding.Encoder encoder, AlertCountdown value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                kotlinx.serialization.descriptors.SerialDescriptor desc = getDescriptor();
                kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
                AlertCountdown.writeSelf(value, output, desc);
                output.endStructure(desc);
            }

            private AlertCountdownSerializer() {
            }
        }

        /**
         * serializer() returns the shared AlertCountdownSerializer singleton, so every call yields
         * the same instance.
         */
        public static final class AlertCountdownCompanion {
            public AlertCountdownCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
                this();
            }

            public final kotlinx.serialization.KSerializer serializer() {
                return AlertCountdownSerializer.INSTANCE;
            }

            private AlertCountdownCompanion() {
            }
        }
    }

    @kotlinx.serialization.Serializable
    public static final class AlertDelivered extends StateWidgetTk {
        /**
         * Sole instance of a state with no data. equals is not overridden, so comparisons rely on
         * identity, and the object serializer gives back this instance on decode.
         */
        public static final AlertDelivered INSTANCE = new AlertDelivered();
        /**
         * Holds the serializer produced by AlertDeliveredDescriptor; under contention PUBLICATION
         * mode may run that producer more than once but keeps one result.
         */
        private static final Lazy serializerLazy5 = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, AlertDeliveredDescriptor.INSTANCE);

        private AlertDelivered() {
            super(null);
        }

        private final kotlinx.serialization.KSerializer resolveSerializer() {
            return (kotlinx.serialization.KSerializer) serializerLazy5.getValue();
        }

        /**
         * The first call triggers creation of the lazily held serializer; later calls return the
         * same one.
         */
        public final kotlinx.serialization.KSerializer serializer() {
            return resolveSerializer();
        }
    }

    @kotlinx.serialization.Serializable
    public static final class AlertSending extends StateWidgetTk {

        public static final AlertSendingCompanion Companion = new AlertSendingCompanion(null);
        /**
         * Connection flag carried by this state, serialized as element 0 under the name connect.
         */
        private final boolean connect;

        /**
         * Deserialization constructor: bit 0 of seen stands for connect, and deserialize passes 1
         * only when connect was read.
         */
        public AlertSending(int seen, boolean connect, SerializationConstructorMarker serializationConstructorMarker) {
            super(seen, serializationConstructorMarker);
            // "connect" is required: fail when its bit is missing from the seen mask
            if (1 != (seen & 1)) {
                PluginExceptionsKt.throwMissingFieldException(seen, 1, AlertSendingSerializer.INSTANCE.getDescriptor());
            }
            this.connect = connect;
        }

        public static final void writeSelf(AlertSending self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
            StateWidgetTk.writeSelf(self, output, serialDesc);
            // Index 0 must match the connect element added in AlertSendingSerializer's descriptor.
            output.encodeBooleanElement(serialDesc, 0, self.connect);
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
            // Compares only connect, so AlertSending(true) equals any other AlertSending(true) but
            // never Ready(true), which fails the instanceof test.
            return this.connect == alertSending.connect;
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false, so equal states hash alike.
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
                // One element; the count 1 must equal the number of addElement calls below.
                PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.AlertSending", INSTANCE, 1);
                // Not optional: an absent connect is caught by the seen-mask check in the
                // constructor.
                desc.addElement("connect", false);
                descriptor = desc;
            }

            @Override
            public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public kotlinx.serialization.KSerializer[] childSerializers() {
                // Element 0 is a boolean, matching encodeBooleanElement in writeSelf.
                return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.internal.BooleanSerializer.INSTANCE};
            }

            @Override
            public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
                // Casts without a check; any other type throws ClassCastException.
                encodeValue(encoder, (AlertSending) value);
            }

            @Override
            public AlertSending deserialize(Decoder decoder) {
                boolean connect;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                kotlinx.serialization.descriptors.SerialDescriptor desc = getDescriptor();
                kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(desc);
                boolean p = input.decodeSequentially();
                // Stays 1 on the sequential path, where the format supplies connect at index 0
                // without index lookups.
                int seen = 1;
                if (p) {
                    connect = input.decodeBooleanElement(desc, 0);
                } else {
                    // false is only a placeholder: if connect never arrives, seen stays 0 and the
                    // constructor throws. Input {"connect":true} reads index 0, sets seen to 1 and
                    // returns AlertSending(true).
                    connect = false;
                    int decodeDone = 1;
                    seen = 0;
                    // read elements until the decoder reports the end (-1)
                    while (decodeDone != 0) {
                        int index = input.decodeElementIndex(desc);
                        if (index != -1) {
                            // Anything other than index 0 or the end marker is rejected as an
                            // unknown field.
                            if (index != 0) {
                                throw new UnknownFieldException(index);
                            }
                            connect = input.decodeBooleanElement(desc, 0);
                            seen = 1;
                        } else {
                            decodeDone = 0;
                        }
                    }
                }
                // Finishes the structure before construction, so the missing-field check runs on
                // fully consumed input.
                input.endStructure(desc);
                return new AlertSending(seen, connect, null);
            }

            /**
             * Same begin, writeSelf, end sequence as the other states, all with this class's
             * descriptor.
             */
            public void encodeValue(kotlinx.serialization.encoding.Encoder encoder, AlertSending value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                kotlinx.serialization.descriptors.SerialDescriptor desc = getDescriptor();
                kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
                AlertSending.writeSelf(value, output, desc);
                output.endStructure(desc);
            }

            private AlertSendingSerializer() {
            }
        }

        public static final class AlertSendingCompanion {
            public AlertSendingCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Always hands out the one AlertSendingSerializer instance.
             */
            public final kotlinx.serialization.KSerializer serializer() {
                return AlertSendingSerializer.INSTANCE;
            }

            private AlertSendingCompanion() {
            }
        }
    }

    @kotlinx.serialization.Serializable
    public static final class AppNotConfigure extends StateWidgetTk {
        /**
         * Sole instance; with no equals override, identity comparison works because decoding
         * yields this same object.
         */
        public static final AppNotConfigure INSTANCE = new AppNotConfigure();
        /**
         * Holds the serializer from AppNotConfiguredDescriptor; PUBLICATION mode may run the
         * producer more than once under contention but keeps one result.
         */
        private static final Lazy serializerLazy6 = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, AppNotConfiguredDescriptor.INSTANCE);

        private AppNotConfigure() {
            super(null);
        }

        private final kotlinx.serialization.KSerializer resolveSerializer() {
            return (kotlinx.serialization.KSerializer) serializerLazy6.getValue();
        }

        /**
         * The first call builds the serializer, and later calls reuse it.
         */
        public final kotlinx.serialization.KSerializer serializer() {
            return resolveSerializer();
        }
    }

    /**
     * Root companion; serializer() returns the sealed-class serializer held in serializerLazy and
     * builds it on first use.
     */
    public static final class StateWidgetTkCompanion {
        public StateWidgetTkCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private final kotlinx.serialization.KSerializer resolveSerializer() {
            // The cast is needed because Lazy is used raw; the stored value is the KSerializer
            // returned by StateWidgetTkDescriptor.invoke.
            return (kotlinx.serialization.KSerializer) getSerializerLazy().getValue();
        }

        public final kotlinx.serialization.KSerializer serializer() {
            return resolveSerializer();
        }

        private StateWidgetTkCompanion() {
        }
    }

    @kotlinx.serialization.Serializable
    public static final class Ready extends StateWidgetTk {

        public static final ReadyCompanion Companion = new ReadyCompanion(null);
        /**
         * Connection flag of the ready state. It has the same element list as AlertSending's
         * connect, and only the serial name in the descriptor tells the two apart.
         */
        private final boolean connect;

        /**
         * Deserialization constructor: bit 0 of seen stands for connect, and a clear bit throws a
         * missing-field exception.
         */
        public Ready(int seen, boolean connect, SerializationConstructorMarker serializationConstructorMarker) {
            super(seen, serializationConstructorMarker);
            // "connect" is required: fail when its bit is missing from the seen mask
            if (1 != (seen & 1)) {
                PluginExceptionsKt.throwMissingFieldException(seen, 1, ReadySerializer.INSTANCE.getDescriptor());
            }
            this.connect = connect;
        }

        public static final void writeSelf(Ready self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
            StateWidgetTk.writeSelf(self, output, serialDesc);
            // Index 0 must match the connect element added in ReadySerializer's descriptor.
            output.encodeBooleanElement(serialDesc, 0, self.connect);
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
            // Compares only connect; Ready(false) equals another Ready(false) but no other state.
            return this.connect == ready.connect;
        }

        @Override
        public int hashCode() {
            // 1231 for true and 1237 for false, consistent with equals.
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
                // This serial name is what the sealed serializer uses to tell Ready from
                // AlertSending, whose element lists are identical.
                PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.quanovik.tk.usecase.widget.tk.entity.StateWidgetTk.Ready", INSTANCE, 1);
                desc.addElement("connect", false);
                descriptor = desc;
            }

            @Override
            public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public kotlinx.serialization.KSerializer[] childSerializers() {
                return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.internal.BooleanSerializer.INSTANCE};
            }

            @Override
            public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
                encodeValue(encoder, (Ready) value);
            }

            @Override
            public Ready deserialize(Decoder decoder) {
                boolean connect;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                kotlinx.serialization.descriptors.SerialDescriptor desc = getDescriptor();
                kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(desc);
                boolean p = input.decodeSequentially();
                // Stays 1 on the sequential path, where connect is read directly from index 0.
                int seen = 1;
                if (p) {
                    connect = input.decodeBooleanElement(desc, 0);
                } else {
                    connect = false;
                    int decodeDone = 1;
                    seen = 0;
                    // read elements until the decoder reports the end (-1)
                    while (decodeDone != 0) {
                        int index = input.decodeElementIndex(desc);
                        if (index != -1) {
                            if (index != 0) {
                                throw new UnknownFieldException(index);
                            }
                            // A repeated connect overwrites the earlier value, so the last one
                            // wins.
                            connect = input.decodeBooleanElement(desc, 0);
                            seen = 1;
                        } else {
                            decodeDone = 0;
                        }
                    }
                }
                input.endStructure(desc);
                // seen 0 here makes the constructor throw instead of returning a Ready with the
                // false placeholder.
                return new Ready(seen, connect, null);
            }

            public void encodeValue(kotlinx.serialization.encoding.Encoder encoder, Ready value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                kotlinx.serialization.descriptors.SerialDescriptor desc = getDescriptor();
                kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
                // writeSelf emits the root's elements and then connect, between begin and end of
                // one structure.
                Ready.writeSelf(value, output, desc);
                output.endStructure(desc);
            }

            private ReadySerializer() {
            }
        }

        public static final class ReadyCompanion {
            public ReadyCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
                this();
            }

            public final kotlinx.serialization.KSerializer serializer() {
                // Always returns the single ReadySerializer instance.
                return ReadySerializer.INSTANCE;
            }

            private ReadyCompanion() {
            }
        }
    }

    @kotlinx.serialization.Serializable
    public static final class ServerDisconnect extends StateWidgetTk {
        /**
         * Sole instance; identity is what equality relies on, since equals is not overridden.
         */
        public static final ServerDisconnect INSTANCE = new ServerDisconnect();
        /**
         * Holds the serializer from ServerDisconnectDescriptor; PUBLICATION mode may run the
         * producer more than once but keeps one result.
         */
        private static final Lazy serializerLazy7 = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, ServerDisconnectDescriptor.INSTANCE);

        private ServerDisconnect() {
            super(null);
        }

        private final kotlinx.serialization.KSerializer resolveSerializer() {
            return (kotlinx.serialization.KSerializer) serializerLazy7.getValue();
        }

        public final kotlinx.serialization.KSerializer serializer() {
            // The first call builds the serializer, and later calls reuse it.
            return resolveSerializer();
        }
    }
}
