package app.http;

import K8.DefaultConstructorMarker;
import K8.Intrinsics;

import kotlinx.serialization.UnknownFieldException;

import l9.A_2;
import l9.B_2;
import l9.G_2;
import l9.N_2;
import l9.b0_2;
import l9.c0_2;
import l9.l0_2;
import l9.p0_2;

import location.LocationFix;

@h9.h_2
public abstract class PrtGrdCommand {
    public static final PrtGrdCompanion Companion = new PrtGrdCompanion(null);
    /**
     * The serializer is built lazily in PUBLICATION mode. Threads that race may each build one,
     * but all of them then read the same published value. Construction has no side effects, so a
     * duplicate build is harmless.
     */
    private static final v8.j_2 serializerLazy = v8.k_2.b(v8.n_2.PUBLICATION, PrtGrdSerializerLazy.instance);

    @h9.h_2
    public static final class EmptyFor extends PrtGrdCommand {
        public static final EmptyForCompanion Companion = new EmptyForCompanion(null);
        private final String name;

        public EmptyFor(String name) {
            super(null);
            Intrinsics.f(name, "name");
            this.name = name;
        }

        public static final class EmptyForCompanion {
            public final h9.b_2 serializer() {
                return PrtGrdCommand.EmptyFor.EmptyForSerializer.instance;
            }

            public EmptyForCompanion(DefaultConstructorMarker marker) {
                this();
            }

            private EmptyForCompanion() {
            }
        }

        @Override
        public String getTypeName() {
            return this.name;
        }

        /**
         * Decoding constructor. Bit 0 of seen is set only if "name" was read. Without it, the
         * expected mask 1 is passed to b0_2.a together with the descriptor before any field is
         * assigned.
         */
        public EmptyFor(int seen, String name, l0_2 marker) {
            super(seen, marker);
            // Example: seen = 0 means no name was read, and 0 & 1 = 0 is not 1, so the check
            // fires.
            if (1 != (seen & 1)) {
                b0_2.a(seen, 1, EmptyFor.EmptyForSerializer.instance.a());
            }
            this.name = name;
        }

        public static final class EmptyForSerializer implements B_2 {
            public static final EmptyForSerializer instance;
            private static final c0_2 descriptor;

            @Override
            public j9.f_2 a() {
                return descriptor;
            }

            @Override
            public h9.b_2[] b() {
                return new h9.b_2[]{p0_2.a};
            }

            @Override
            public h9.b_2[] d() {
                return B_2.a_2.a(this);
            }

            @Override
            public void e(k9.f_2 encoder, Object value) {
                serialize(encoder, (EmptyFor) value);
            }

            @Override
            public EmptyFor c(k9.e_2 decoder) {
                String name;
                int seen;
                Intrinsics.f(decoder, "decoder");
                j9.f_2 serialDesc = a();
                k9.c_2 input = decoder.d(serialDesc);
                // When p() is true, the fields are read in index order without asking for indices,
                // so the mask is set to its full value directly.
                if (input.p()) {
                    name = input.r(serialDesc, 0);
                    seen = 1;
                } else {
                    String readName = null;
                    boolean reading = true;
                    int readMask = 0;
                    while (reading) {
                        // v() returns the next property index and -1 at the end of the object. Any
                        // other index is not part of this descriptor and is rejected.
                        int index = input.v(serialDesc);
                        if (index == -1) {
                            reading = false;
                        } else {
                            if (index != 0) {
                                throw new UnknownFieldException(index);
                            }
                            readName = input.r(serialDesc, 0);
                            readMask = 1;
                        }
                    }
                    name = readName;
                    seen = readMask;
                }
                // Ends the structure opened by d(). It must run after all reads and before the
                // object is built.
                input.b(serialDesc);
                return new EmptyFor(seen, name, null);
            }

            public void serialize(k9.f_2 encoder, EmptyFor value) {
                Intrinsics.f(encoder, "encoder");
                Intrinsics.f(value, "value");
                j9.f_2 serialDesc = a();
                k9.d_2 output = encoder.d(serialDesc);
                EmptyFor.write(value, output, serialDesc);
                output.b(serialDesc);
            }

            private EmptyForSerializer() {
            }

            static {
                EmptyForSerializer emptyForSerializer = new EmptyForSerializer();
                instance = emptyForSerializer;
                c0_2 serialDescriptor = new c0_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.EmptyFor", emptyForSerializer, 1);
                serialDescriptor.n("name", false);
                descriptor = serialDescriptor;
            }
        }

        public static final void write(EmptyFor self, k9.d_2 output, j9.f_2 serialDesc) {
            PrtGrdCommand.writeSelf(self, output, serialDesc);
            // EmptyFor writes getTypeName(), the name given at construction, as its "name"
            // property.
            output.w(serialDesc, 0, self.getTypeName());
        }
    }

    @h9.h_2
    public static final class Balance extends PrtGrdCommand {
        public static final BalanceCompanion Companion = new BalanceCompanion(null);
        private final float value;
        private final float limit;
        private final String simName;
        private final Integer indexSlot;

        public static final class BalanceSerializer implements B_2 {
            public static final BalanceSerializer instance;
            private static final c0_2 descriptor;

            @Override
            public j9.f_2 a() {
                return descriptor;
            }

            @Override
            public h9.b_2[] b() {
                // simName and indexSlot are nullable on the wire, while value and limit are plain
                // floats. The order of this array must match the descriptor's property indices 0
                // to 3.
                h9.b_2 nullableString = i9.a_2.p(p0_2.a);
                h9.b_2 nullableInt = i9.a_2.p(G_2.a);
                A_2 floatSerializer = A_2.a;
                return new h9.b_2[]{floatSerializer, floatSerializer, nullableString, nullableInt};
            }

            @Override
            public h9.b_2[] d() {
                return B_2.a_2.a(this);
            }

            @Override
            public void e(k9.f_2 encoder, Object value) {
                serialize(encoder, (Balance) value);
            }

            @Override
            public Balance c(k9.e_2 decoder) {
                float value;
                float limit;
                String simName;
                Integer indexSlot;
                int seen;
                Intrinsics.f(decoder, "decoder");
                j9.f_2 serialDesc = a();
                k9.c_2 input = decoder.d(serialDesc);
                if (input.p()) {
                    value = input.q(serialDesc, 0);
                    limit = input.q(serialDesc, 1);
                    simName = (String) input.j(serialDesc, 2, p0_2.a, null);
                    indexSlot = (Integer) input.j(serialDesc, 3, G_2.a, null);
                    // 15 = 1|2|4|8, meaning all four properties were read.
                    seen = 15;
                } else {
                    value = 0.0f;
                    limit = 0.0f;
                    simName = null;
                    indexSlot = null;
                    seen = 0;
                    boolean reading = true;
                    while (reading) {
                        int index = input.v(serialDesc);
                        if (index == -1) {
                            reading = false;
                        } else if (index == 0) {
                            value = input.q(serialDesc, 0);
                            seen |= 1;
                        } else if (index == 1) {
                            limit = input.q(serialDesc, 1);
                            seen |= 2;
                        } else if (index == 2) {
                            // The previous value is passed in, so if the key appears twice the
                            // later read is handed the earlier result.
                            simName = (String) input.j(serialDesc, 2, p0_2.a, simName);
                            seen |= 4;
                        } else {
                            if (index != 3) {
                                throw new UnknownFieldException(index);
                            }
                            indexSlot = (Integer) input.j(serialDesc, 3, G_2.a, indexSlot);
                            seen |= 8;
                        }
                    }
                }
                input.b(serialDesc);
                return new Balance(seen, value, limit, simName, indexSlot, null);
            }

            public void serialize(k9.f_2 encoder, Balance value) {
                Intrinsics.f(encoder, "encoder");
                Intrinsics.f(value, "value");
                j9.f_2 serialDesc = a();
                k9.d_2 output = encoder.d(serialDesc);
                Balance.write(value, output, serialDesc);
                output.b(serialDesc);
            }

            private BalanceSerializer() {
            }

            static {
                BalanceSerializer balanceSerializer = new BalanceSerializer();
                instance = balanceSerializer;
                c0_2 serialDescriptor = new c0_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.Balance", balanceSerializer, 4);
                serialDescriptor.n("value", false);
                serialDescriptor.n("limit", false);
                serialDescriptor.n("simName", false);
                serialDescriptor.n("indexSlot", false);
                descriptor = serialDescriptor;
            }
        }

        public static final class BalanceCompanion {
            public final h9.b_2 serializer() {
                return Balance.BalanceSerializer.instance;
            }

            public BalanceCompanion(DefaultConstructorMarker marker) {
                this();
            }

            private BalanceCompanion() {
            }
        }

        @Override
        public String getTypeName() {
            return "balance";
        }

        public Balance(int seen, float value, float limit, String simName, Integer indexSlot, l0_2 marker) {
            super(seen, marker);
            // Every one of the four properties is required, including the nullable ones. An
            // explicit null is still needed on input, and a missing key leaves its bit clear.
            if (15 != (seen & 15)) {
                b0_2.a(seen, 15, Balance.BalanceSerializer.instance.a());
            }
            this.value = value;
            this.limit = limit;
            this.simName = simName;
            this.indexSlot = indexSlot;
        }

        /**
         * Fields are written in descriptor index order after writeSelf. The indices here must
         * match the n(...) calls in the static block.
         */
        public static final void write(Balance self, k9.d_2 output, j9.f_2 serialDesc) {
            PrtGrdCommand.writeSelf(self, output, serialDesc);
            output.u(serialDesc, 0, self.value);
            output.u(serialDesc, 1, self.limit);
            output.o(serialDesc, 2, p0_2.a, self.simName);
            output.o(serialDesc, 3, G_2.a, self.indexSlot);
        }
    }

    @h9.h_2
    public static final class Battery extends PrtGrdCommand {
        public static final BatteryCompanion Companion = new BatteryCompanion(null);
        private final int value;
        private final int alertLevel;
        private final int normalLevel;
        private final Integer enable;

        /**
         * This constructor is for building commands in code. It takes no mask and performs no
         * presence check.
         */
        public Battery(int value, int alertLevel, int normalLevel, Integer enable) {
            super(null);
            this.value = value;
            this.alertLevel = alertLevel;
            this.normalLevel = normalLevel;
            this.enable = enable;
        }

        public static final class BatterySerializer implements B_2 {
            public static final BatterySerializer instance;
            private static final c0_2 descriptor;

            @Override
            public j9.f_2 a() {
                return descriptor;
            }

            @Override
            public h9.b_2[] b() {
                G_2 intSerializer = G_2.a;
                // Only enable is nullable. The three levels are plain ints.
                return new h9.b_2[]{intSerializer, intSerializer, intSerializer, i9.a_2.p(intSerializer)};
            }

            @Override
            public h9.b_2[] d() {
                return B_2.a_2.a(this);
            }

            @Override
            public void e(k9.f_2 encoder, Object value) {
                serialize(encoder, (Battery) value);
            }

            @Override
            public Battery c(k9.e_2 decoder) {
                int value;
                int alertLevel;
                int normalLevel;
                Integer enable;
                int seen;
                Intrinsics.f(decoder, "decoder");
                j9.f_2 serialDesc = a();
                k9.c_2 input = decoder.d(serialDesc);
                if (input.p()) {
                    value = input.o(serialDesc, 0);
                    alertLevel = input.o(serialDesc, 1);
                    normalLevel = input.o(serialDesc, 2);
                    enable = (Integer) input.j(serialDesc, 3, G_2.a, null);
                    // 15 = 1|2|4|8, meaning value, alertLevel, normalLevel and enable were all
                    // read.
                    seen = 15;
                } else {
                    value = 0;
                    alertLevel = 0;
                    normalLevel = 0;
                    enable = null;
                    seen = 0;
                    boolean reading = true;
                    while (reading) {
                        int index = input.v(serialDesc);
                        if (index == -1) {
                            reading = false;
                        } else if (index == 0) {
                            value = input.o(serialDesc, 0);
                            seen |= 1;
                        } else if (index == 1) {
                            alertLevel = input.o(serialDesc, 1);
                            seen |= 2;
                        } else if (index == 2) {
                            normalLevel = input.o(serialDesc, 2);
                            seen |= 4;
                        } else {
                            if (index != 3) {
                                throw new UnknownFieldException(index);
                            }
                            enable = (Integer) input.j(serialDesc, 3, G_2.a, enable);
                            seen |= 8;
                        }
                    }
                }
                input.b(serialDesc);
                return new Battery(seen, value, alertLevel, normalLevel, enable, null);
            }

            public void serialize(k9.f_2 encoder, Battery value) {
                Intrinsics.f(encoder, "encoder");
                Intrinsics.f(value, "value");
                j9.f_2 serialDesc = a();
                k9.d_2 output = encoder.d(serialDesc);
                Battery.write(value, output, serialDesc);
                output.b(serialDesc);
            }

            private BatterySerializer() {
            }

            static {
                BatterySerializer batterySerializer = new BatterySerializer();
                instance = batterySerializer;
                c0_2 serialDescriptor = new c0_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.Battery", batterySerializer, 4);
                serialDescriptor.n("value", false);
                serialDescriptor.n("alertLevel", false);
                serialDescriptor.n("normalLevel", false);
                serialDescriptor.n("enable", false);
                descriptor = serialDescriptor;
            }
        }

        public static final class BatteryCompanion {
            public final h9.b_2 serializer() {
                return Battery.BatterySerializer.instance;
            }

            public BatteryCompanion(DefaultConstructorMarker marker) {
                this();
            }

            private BatteryCompanion() {
            }
        }

        @Override
        public String getTypeName() {
            return "battery";
        }

        public Battery(int seen, int value, int alertLevel, int normalLevel, Integer enable, l0_2 marker) {
            super(seen, marker);
            // All four bits are required. A missing "enable" key fails the check even though its
            // value may be null.
            if (15 != (seen & 15)) {
                b0_2.a(seen, 15, Battery.BatterySerializer.instance.a());
            }
            this.value = value;
            this.alertLevel = alertLevel;
            this.normalLevel = normalLevel;
            this.enable = enable;
        }

        public static final void write(Battery self, k9.d_2 output, j9.f_2 serialDesc) {
            PrtGrdCommand.writeSelf(self, output, serialDesc);
            output.A(serialDesc, 0, self.value);
            output.A(serialDesc, 1, self.alertLevel);
            output.A(serialDesc, 2, self.normalLevel);
            output.o(serialDesc, 3, G_2.a, self.enable);
        }
    }

    @h9.h_2
    public static final class ReplyState extends PrtGrdCommand {
        public static final ReplyStateCompanion Companion = new ReplyStateCompanion(null);
        private final boolean alertState;
        private final Long alertDt;

        public ReplyState(boolean alertState, Long alertDt) {
            super(null);
            this.alertState = alertState;
            this.alertDt = alertDt;
        }

        public static final class ReplyStateSerializer implements B_2 {
            public static final ReplyStateSerializer instance;
            private static final c0_2 descriptor;

            @Override
            public j9.f_2 a() {
                return descriptor;
            }

            @Override
            public h9.b_2[] b() {
                return new h9.b_2[]{l9.h_2.a, i9.a_2.p(N_2.a)};
            }

            @Override
            public h9.b_2[] d() {
                return B_2.a_2.a(this);
            }

            @Override
            public void e(k9.f_2 encoder, Object value) {
                serialize(encoder, (ReplyState) value);
            }

            @Override
            public ReplyState c(k9.e_2 decoder) {
                boolean alertState;
                int seen;
                Long alertDt;
                Intrinsics.f(decoder, "decoder");
                j9.f_2 serialDesc = a();
                k9.c_2 input = decoder.d(serialDesc);
                if (input.p()) {
                    alertState = input.F(serialDesc, 0);
                    alertDt = (Long) input.j(serialDesc, 1, N_2.a, null);
                    // 3 = 1|2, meaning both alert properties were read.
                    seen = 3;
                } else {
                    alertState = false;
                    Long readAlertDt = null;
                    boolean reading = true;
                    int readMask = 0;
                    while (reading) {
                        int index = input.v(serialDesc);
                        if (index == -1) {
                            reading = false;
                        } else if (index == 0) {
                            alertState = input.F(serialDesc, 0);
                            readMask |= 1;
                        } else {
                            if (index != 1) {
                                throw new UnknownFieldException(index);
                            }
                            readAlertDt = (Long) input.j(serialDesc, 1, N_2.a, readAlertDt);
                            readMask |= 2;
                        }
                    }
                    alertDt = readAlertDt;
                    seen = readMask;
                }
                input.b(serialDesc);
                return new ReplyState(seen, alertState, alertDt, null);
            }

            public void serialize(k9.f_2 encoder, ReplyState value) {
                Intrinsics.f(encoder, "encoder");
                Intrinsics.f(value, "value");
                j9.f_2 serialDesc = a();
                k9.d_2 output = encoder.d(serialDesc);
                ReplyState.write(value, output, serialDesc);
                output.b(serialDesc);
            }

            private ReplyStateSerializer() {
            }

            static {
                ReplyStateSerializer replyStateSerializer = new ReplyStateSerializer();
                instance = replyStateSerializer;
                c0_2 serialDescriptor = new c0_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.ReplyState", replyStateSerializer, 2);
                // These property names contain dots ("alert.state", "alert.dt"). They are the wire
                // keys, and the Java field names are not.
                serialDescriptor.n("alert.state", false);
                serialDescriptor.n("alert.dt", false);
                descriptor = serialDescriptor;
            }
        }

        public static final class ReplyStateCompanion {
            public final h9.b_2 serializer() {
                return ReplyState.ReplyStateSerializer.instance;
            }

            public ReplyStateCompanion(DefaultConstructorMarker marker) {
                this();
            }

            private ReplyStateCompanion() {
            }
        }

        @Override
        public String getTypeName() {
            return "state";
        }

        public ReplyState(int seen, boolean alertState, Long alertDt, l0_2 marker) {
            super(seen, marker);
            // Both properties are required, so alert.dt must appear even when it is null.
            if (3 != (seen & 3)) {
                b0_2.a(seen, 3, ReplyState.ReplyStateSerializer.instance.a());
            }
            this.alertState = alertState;
            this.alertDt = alertDt;
        }

        public static final void write(ReplyState self, k9.d_2 output, j9.f_2 serialDesc) {
            PrtGrdCommand.writeSelf(self, output, serialDesc);
            output.h(serialDesc, 0, self.alertState);
            output.o(serialDesc, 1, N_2.a, self.alertDt);
        }
    }

    @h9.h_2
    public static final class ConfigurePns extends PrtGrdCommand {
        public static final ConfigurePnsCompanion Companion = new ConfigurePnsCompanion(null);
        private final String appId;
        private final String token;
        private final int typepns;
        private final Setting setting;

        public static final class ConfigurePnsSerializer implements B_2 {
            public static final ConfigurePnsSerializer instance;
            private static final c0_2 descriptor;

            @Override
            public j9.f_2 a() {
                return descriptor;
            }

            @Override
            public h9.b_2[] b() {
                p0_2 stringSerializer = p0_2.a;
                // setting is a nested object that uses its own serializer. Unlike the nullable
                // fields elsewhere, it is not wrapped for null.
                return new h9.b_2[]{stringSerializer, stringSerializer, G_2.a, Setting.SettingSerializer.instance};
            }

            @Override
            public h9.b_2[] d() {
                return B_2.a_2.a(this);
            }

            @Override
            public void e(k9.f_2 encoder, Object value) {
                serialize(encoder, (ConfigurePns) value);
            }

            @Override
            public ConfigurePns c(k9.e_2 decoder) {
                String appId;
                String token;
                int typepns;
                Setting setting;
                int seen;
                Intrinsics.f(decoder, "decoder");
                j9.f_2 serialDesc = a();
                k9.c_2 input = decoder.d(serialDesc);
                if (input.p()) {
                    appId = input.r(serialDesc, 0);
                    token = input.r(serialDesc, 1);
                    typepns = input.o(serialDesc, 2);
                    // m() is used for setting rather than j(), because setting is a non-null
                    // nested value.
                    setting = (Setting) input.m(serialDesc, 3, Setting.SettingSerializer.instance, null);
                    seen = 15;
                } else {
                    appId = null;
                    token = null;
                    setting = null;
                    typepns = 0;
                    seen = 0;
                    boolean reading = true;
                    while (reading) {
                        int index = input.v(serialDesc);
                        if (index == -1) {
                            reading = false;
                        } else if (index == 0) {
                            appId = input.r(serialDesc, 0);
                            seen |= 1;
                        } else if (index == 1) {
                            token = input.r(serialDesc, 1);
                            seen |= 2;
                        } else if (index == 2) {
                            typepns = input.o(serialDesc, 2);
                            seen |= 4;
                        } else {
                            if (index != 3) {
                                throw new UnknownFieldException(index);
                            }
                            // On a repeated "setting" key, the previous value is passed in to the
                            // later read.
                            setting = (Setting) input.m(serialDesc, 3, Setting.SettingSerializer.instance, setting);
                            seen |= 8;
                        }
                    }
                }
                input.b(serialDesc);
                return new ConfigurePns(seen, appId, token, typepns, setting, null);
            }

            public void serialize(k9.f_2 encoder, ConfigurePns value) {
                Intrinsics.f(encoder, "encoder");
                Intrinsics.f(value, "value");
                j9.f_2 serialDesc = a();
                k9.d_2 output = encoder.d(serialDesc);
                ConfigurePns.write(value, output, serialDesc);
                output.b(serialDesc);
            }

            private ConfigurePnsSerializer() {
            }

            static {
                ConfigurePnsSerializer configurePnsSerializer = new ConfigurePnsSerializer();
                instance = configurePnsSerializer;
                c0_2 serialDescriptor = new c0_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.ConfigurePns", configurePnsSerializer, 4);
                serialDescriptor.n("appId", false);
                serialDescriptor.n("token", false);
                serialDescriptor.n("typepns", false);
                serialDescriptor.n("setting", false);
                descriptor = serialDescriptor;
            }
        }

        public static final class ConfigurePnsCompanion {
            public final h9.b_2 serializer() {
                return ConfigurePns.ConfigurePnsSerializer.instance;
            }

            public ConfigurePnsCompanion(DefaultConstructorMarker marker) {
                this();
            }

            private ConfigurePnsCompanion() {
            }
        }

        /**
         * Setting is not a PrtGrdCommand. It is only nested inside ConfigurePns and has no type
         * name.
         */
        @h9.h_2
        public static final class Setting {
            public static final SettingCompanion Companion = new SettingCompanion(null);
            private final boolean notificationEndsession;

            public static final class SettingSerializer implements B_2 {
                public static final SettingSerializer instance;
                private static final c0_2 descriptor;

                @Override
                public j9.f_2 a() {
                    return descriptor;
                }

                @Override
                public h9.b_2[] b() {
                    return new h9.b_2[]{l9.h_2.a};
                }

                @Override
                public h9.b_2[] d() {
                    return B_2.a_2.a(this);
                }

                @Override
                public void e(k9.f_2 encoder, Object value) {
                    serialize(encoder, (Setting) value);
                }

                @Override
                public Setting c(k9.e_2 decoder) {
                    int seen;
                    boolean notificationEndsession;
                    Intrinsics.f(decoder, "decoder");
                    j9.f_2 serialDesc = a();
                    k9.c_2 input = decoder.d(serialDesc);
                    if (input.p()) {
                        seen = 1;
                        notificationEndsession = input.F(serialDesc, 0);
                    } else {
                        boolean reading = true;
                        seen = 0;
                        notificationEndsession = false;
                        while (reading) {
                            int index = input.v(serialDesc);
                            if (index == -1) {
                                reading = false;
                            } else {
                                if (index != 0) {
                                    throw new UnknownFieldException(index);
                                }
                                notificationEndsession = input.F(serialDesc, 0);
                                seen = 1;
                            }
                        }
                    }
                    input.b(serialDesc);
                    return new Setting(seen, notificationEndsession, null);
                }

                public void serialize(k9.f_2 encoder, Setting value) {
                    Intrinsics.f(encoder, "encoder");
                    Intrinsics.f(value, "value");
                    j9.f_2 serialDesc = a();
                    k9.d_2 output = encoder.d(serialDesc);
                    Setting.write(value, output, serialDesc);
                    output.b(serialDesc);
                }

                private SettingSerializer() {
                }

                static {
                    SettingSerializer settingSerializer = new SettingSerializer();
                    instance = settingSerializer;
                    c0_2 serialDescriptor = new c0_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.ConfigurePns.Setting", settingSerializer, 1);
                    // The wire key is "notification_endsession", which differs from the field name
                    // notificationEndsession.
                    serialDescriptor.n("notification_endsession", false);
                    descriptor = serialDescriptor;
                }
            }

            public static final class SettingCompanion {
                public final h9.b_2 serializer() {
                    return Setting.SettingSerializer.instance;
                }

                public SettingCompanion(DefaultConstructorMarker marker) {
                    this();
                }

                private SettingCompanion() {
                }
            }

            /**
             * Setting has no base class state, so only its one-bit mask is checked.
             */
            public Setting(int seen, boolean notificationEndsession, l0_2 marker) {
                if (1 != (seen & 1)) {
                    b0_2.a(seen, 1, Setting.SettingSerializer.instance.a());
                }
                this.notificationEndsession = notificationEndsession;
            }

            public static final void write(Setting self, k9.d_2 output, j9.f_2 serialDesc) {
                output.h(serialDesc, 0, self.notificationEndsession);
            }
        }

        @Override
        public String getTypeName() {
            return "configurepns";
        }

        public ConfigurePns(int seen, String appId, String token, int typepns, Setting setting, l0_2 marker) {
            super(seen, marker);
            // All four properties are required. 15 covers appId, token, typepns and setting.
            if (15 != (seen & 15)) {
                b0_2.a(seen, 15, ConfigurePns.ConfigurePnsSerializer.instance.a());
            }
            this.appId = appId;
            this.token = token;
            this.typepns = typepns;
            this.setting = setting;
        }

        public static final void write(ConfigurePns self, k9.d_2 output, j9.f_2 serialDesc) {
            PrtGrdCommand.writeSelf(self, output, serialDesc);
            output.w(serialDesc, 0, self.appId);
            output.w(serialDesc, 1, self.token);
            output.A(serialDesc, 2, self.typepns);
            // setting is written through its own serializer as a nested object.
            output.e(serialDesc, 3, ConfigurePns.Setting.SettingSerializer.instance, self.setting);
        }
    }

    @h9.h_2
    public static final class UserClose extends PrtGrdCommand {
        public static final UserCloseCompanion Companion = new UserCloseCompanion(null);
        private final int reason;

        public UserClose(int reason) {
            super(null);
            this.reason = reason;
        }

        public static final class UserCloseSerializer implements B_2 {
            public static final UserCloseSerializer instance;
            private static final c0_2 descriptor;

            @Override
            public j9.f_2 a() {
                return descriptor;
            }

            @Override
            public h9.b_2[] b() {
                return new h9.b_2[]{G_2.a};
            }

            @Override
            public h9.b_2[] d() {
                return B_2.a_2.a(this);
            }

            @Override
            public void e(k9.f_2 encoder, Object value) {
                serialize(encoder, (UserClose) value);
            }

            @Override
            public UserClose c(k9.e_2 decoder) {
                int reason;
                int seen;
                Intrinsics.f(decoder, "decoder");
                j9.f_2 serialDesc = a();
                k9.c_2 input = decoder.d(serialDesc);
                if (input.p()) {
                    reason = input.o(serialDesc, 0);
                    seen = 1;
                } else {
                    boolean reading = true;
                    reason = 0;
                    int readMask = 0;
                    while (reading) {
                        int index = input.v(serialDesc);
                        if (index == -1) {
                            reading = false;
                        } else {
                            if (index != 0) {
                                throw new UnknownFieldException(index);
                            }
                            reason = input.o(serialDesc, 0);
                            readMask = 1;
                        }
                    }
                    seen = readMask;
                }
                input.b(serialDesc);
                return new UserClose(seen, reason, null);
            }

            public void serialize(k9.f_2 encoder, UserClose value) {
                Intrinsics.f(encoder, "encoder");
                Intrinsics.f(value, "value");
                j9.f_2 serialDesc = a();
                k9.d_2 output = encoder.d(serialDesc);
                UserClose.write(value, output, serialDesc);
                output.b(serialDesc);
            }

            private UserCloseSerializer() {
            }

            static {
                UserCloseSerializer userCloseSerializer = new UserCloseSerializer();
                instance = userCloseSerializer;
                c0_2 serialDescriptor = new c0_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.UserClose", userCloseSerializer, 1);
                serialDescriptor.n("reason", false);
                descriptor = serialDescriptor;
            }
        }

        public static final class UserCloseCompanion {
            public final h9.b_2 serializer() {
                return UserClose.UserCloseSerializer.instance;
            }

            public UserCloseCompanion(DefaultConstructorMarker marker) {
                this();
            }

            private UserCloseCompanion() {
            }
        }

        @Override
        public String getTypeName() {
            return "close";
        }

        /**
         * The mask 1 is required because reason is the only property.
         */
        public UserClose(int seen, int reason, l0_2 marker) {
            super(seen, marker);
            if (1 != (seen & 1)) {
                b0_2.a(seen, 1, UserClose.UserCloseSerializer.instance.a());
            }
            this.reason = reason;
        }

        public static final void write(UserClose self, k9.d_2 output, j9.f_2 serialDesc) {
            PrtGrdCommand.writeSelf(self, output, serialDesc);
            output.A(serialDesc, 0, self.reason);
        }
    }

    @h9.h_2
    public static final class Location2 extends PrtGrdCommand {
        public static final LocationCompanion Companion = new LocationCompanion(null);
        private final float lat;
        private final float lon;
        private final long dt;
        private final float acc;
        private final float spd;
        private final float dir;
        private final String address;

        private Location2(float lat, float lon, long dt, float acc, float spd, float dir, String address) {
            super(null);
            this.lat = lat;
            this.lon = lon;
            this.dt = dt;
            this.acc = acc;
            this.spd = spd;
            this.dir = dir;
            this.address = address;
        }

        public static final class LocationSerializer implements B_2 {
            public static final LocationSerializer instance;
            private static final c0_2 descriptor;

            @Override
            public j9.f_2 a() {
                return descriptor;
            }

            @Override
            public h9.b_2[] b() {
                A_2 floatSerializer = A_2.a;
                return new h9.b_2[]{floatSerializer, floatSerializer, N_2.a, floatSerializer, floatSerializer, floatSerializer, p0_2.a};
            }

            @Override
            public h9.b_2[] d() {
                return B_2.a_2.a(this);
            }

            @Override
            public void e(k9.f_2 encoder, Object value) {
                serialize(encoder, (Location2) value);
            }

            @Override
            public Location2 c(k9.e_2 decoder) {
                float lat;
                float lon;
                long dt;
                float acc;
                float spd;
                float dir;
                String address;
                int seen;
                Intrinsics.f(decoder, "decoder");
                j9.f_2 serialDesc = a();
                k9.c_2 input = decoder.d(serialDesc);
                if (input.p()) {
                    lat = input.q(serialDesc, 0);
                    lon = input.q(serialDesc, 1);
                    dt = input.x(serialDesc, 2);
                    acc = input.q(serialDesc, 3);
                    spd = input.q(serialDesc, 4);
                    dir = input.q(serialDesc, 5);
                    address = input.r(serialDesc, 6);
                    // 127 = 1|2|4|8|16|32|64, meaning all seven properties were read.
                    seen = 127;
                } else {
                    lat = 0.0f;
                    lon = 0.0f;
                    dt = 0L;
                    acc = 0.0f;
                    spd = 0.0f;
                    dir = 0.0f;
                    address = null;
                    seen = 0;
                    boolean reading = true;
                    while (reading) {
                        int index = input.v(serialDesc);
                        switch (index) {
                            case -1:
                                reading = false;
                                break;
                            case 0:
                                lat = input.q(serialDesc, 0);
                                seen |= 1;
                                break;
                            case 1:
                                lon = input.q(serialDesc, 1);
                                seen |= 2;
                                break;
                            case 2:
                                dt = input.x(serialDesc, 2);
                                seen |= 4;
                                break;
                            case 3:
                                acc = input.q(serialDesc, 3);
                                seen |= 8;
                                break;
                            case 4:
                                spd = input.q(serialDesc, 4);
                                seen |= 16;
                                break;
                            case 5:
                                dir = input.q(serialDesc, 5);
                                seen |= 32;
                                break;
                            case 6:
                                address = input.r(serialDesc, 6);
                                seen |= 64;
                                break;
                            default:
                                // Indices outside 0 to 6 cannot belong to this descriptor.
                                throw new UnknownFieldException(index);
                        }
                    }
                }
                input.b(serialDesc);
                return new Location2(seen, lat, lon, dt, acc, spd, dir, address, null);
            }

            public void serialize(k9.f_2 encoder, Location2 value) {
                Intrinsics.f(encoder, "encoder");
                Intrinsics.f(value, "value");
                j9.f_2 serialDesc = a();
                k9.d_2 output = encoder.d(serialDesc);
                Location2.write(value, output, serialDesc);
                output.b(serialDesc);
            }

            private LocationSerializer() {
            }

            static {
                LocationSerializer locationSerializer = new LocationSerializer();
                instance = locationSerializer;
                // The serial name ends in "Location", not "Location2". Payloads use this name, so
                // renaming the class does not change it, and changing the string does change the
                // wire format.
                c0_2 serialDescriptor = new c0_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.Location", locationSerializer, 7);
                serialDescriptor.n("lat", false);
                serialDescriptor.n("lon", false);
                serialDescriptor.n("dt", false);
                serialDescriptor.n("acc", false);
                serialDescriptor.n("spd", false);
                serialDescriptor.n("dir", false);
                serialDescriptor.n("address", false);
                descriptor = serialDescriptor;
            }
        }

        public static final class LocationCompanion {
            public LocationCompanion(DefaultConstructorMarker marker) {
                this();
            }

            // Without a location fix only the empty "location" command is sent.
            public final PrtGrdCommand fromLocation(LocationFix location, String address) {
                PrtGrdCommand command;
                if (location != null) {
                    command = new PrtGrdCommand.Location2(
                            (float) location.getLatitude(),
                            (float) location.getLongitude(),
                            location.getTime(),
                            (float) location.getAccuracy(),
                            (float) location.getSpeed(),
                            (float) location.getBearing(),
                            address == null ? "" : address,
                            null
                    );
                } else {
                    // EmptyFor carries only the type name, here "location", so a receiver sees the
                    // command type without any coordinates.
                    command = new PrtGrdCommand.EmptyFor("location");
                }
                return command;
            }

            public final h9.b_2 serializer() {
                return PrtGrdCommand.Location2.LocationSerializer.instance;
            }

            private LocationCompanion() {
            }
        }

        @Override
        public String getTypeName() {
            return "location";
        }

        /**
         * This overload forwards to the private constructor. The marker argument is ignored.
         */
        public Location2(float lat, float lon, long dt, float acc, float spd, float dir, String address, DefaultConstructorMarker marker) {
            this(lat, lon, dt, acc, spd, dir, address);
        }

        public Location2(int seen, float lat, float lon, long dt, float acc,
                float spd, float dir, String address, l0_2 marker) {
            super(seen, marker);
            // All seven bits must be set. A payload missing any coordinate, time or address key
            // fails the check.
            if (127 != (seen & 127)) {
                b0_2.a(seen, 127, LocationSerializer.instance.a());
            }
            this.lat = lat;
            this.lon = lon;
            this.dt = dt;
            this.acc = acc;
            this.spd = spd;
            this.dir = dir;
            this.address = address;
        }

        /**
         * The property order here is lat, lon, dt, acc, spd, dir, address, matching indices 0 to 6
         * and the descriptor.
         */
        public static final void write(Location2 self, k9.d_2 output, j9.f_2 serialDesc) {
            PrtGrdCommand.writeSelf(self, output, serialDesc);
            output.u(serialDesc, 0, self.lat);
            output.u(serialDesc, 1, self.lon);
            output.m(serialDesc, 2, self.dt);
            output.u(serialDesc, 3, self.acc);
            output.u(serialDesc, 4, self.spd);
            output.u(serialDesc, 5, self.dir);
            output.w(serialDesc, 6, self.address);
        }
    }

    @h9.h_2
    public static final class TestMsg extends PrtGrdCommand {
        /**
         * Single shared instance. The lazy serializer refers to it, so no other instances are
         * created.
         */
        public static final TestMsg INSTANCE = new TestMsg();
        private static final v8.j_2 serializerLazy = v8.k_2.b(v8.n_2.PUBLICATION, TestMsgSerializerLazy.instance);

        private TestMsg() {
            super(null);
        }

        private final h9.b_2 cachedSerializer() {
            return (h9.b_2) serializerLazy.getValue();
        }

        @Override
        public String getTypeName() {
            return "testmsg";
        }

        public final h9.b_2 serializer() {
            return cachedSerializer();
        }
    }

    @h9.h_2
    public static final class Alert extends PrtGrdCommand {
        public static final Alert INSTANCE = new Alert();
        /**
         * Uses the same PUBLICATION lazy pattern as the base class, with its own serializer for
         * the Alert object.
         */
        private static final v8.j_2 serializerLazy = v8.k_2.b(v8.n_2.PUBLICATION, AlertSerializerLazy.instance);

        private Alert() {
            super(null);
        }

        private final h9.b_2 cachedSerializer() {
            return (h9.b_2) serializerLazy.getValue();
        }

        @Override
        public String getTypeName() {
            return "alert";
        }

        public final h9.b_2 serializer() {
            return cachedSerializer();
        }
    }

    public static final class PrtGrdCompanion {
        public PrtGrdCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private final h9.b_2 lazySerializer() {
            return (h9.b_2) PrtGrdCommand.getSerializerLazy().getValue();
        }

        /**
         * Returns the polymorphic base serializer, which chooses the subclass serializer from the
         * pairs registered in PrtGrdSerializerLazy.
         */
        public final h9.b_2 serializer() {
            return lazySerializer();
        }

        private PrtGrdCompanion() {
        }
    }

    /**
     * This is the name each command reports, such as "balance" or "close". It is separate from the
     * serial name in each descriptor.
     */
    public abstract String getTypeName();

    public PrtGrdCommand(DefaultConstructorMarker marker) {
        this();
    }

    public static final v8.j_2 getSerializerLazy() {
        return serializerLazy;
    }

    /**
     * Decoding constructor for subclasses. The base has no properties, so seen is not checked
     * here.
     */
    public PrtGrdCommand(int seen, l0_2 marker) {
    }

    // The base class has no serialized properties of its own.
    public static final void writeSelf(PrtGrdCommand self, k9.d_2 output, j9.f_2 serialDesc) {
    }

    /**
     * All base constructors end here. No state is held at this level.
     */
    private PrtGrdCommand() {
    }
}
