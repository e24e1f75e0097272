package sim.balance.model;

import K8.DefaultConstructorMarker;
import K8.Intrinsics;

import h9.h_2;

import j9.f_2;

import k9.c_2;
import k9.d_2;
import k9.e_2;

import kotlinx.serialization.UnknownFieldException;

import l9.B_2;
import l9.b0_2;
import l9.c0_2;
import l9.l0_2;
import l9.p0_2;

@h_2
public final class SimSlotControlBalance {
    public static final SimSlotControlBalanceCompanion Companion = new SimSlotControlBalanceCompanion(null);

    private final String index;
    private final String ussdRequestText;
    private final String limit;

    public static final class SimSlotControlBalanceSerializer implements B_2 {
        public static final SimSlotControlBalanceSerializer INSTANCE;
        private static final c0_2 descriptor;

        static {
            INSTANCE = new SimSlotControlBalanceSerializer();
            c0_2 serialDescriptor = new c0_2("com.quanovik.multiplatform.tk.data.preference.entity.SimSlotControlBalance", INSTANCE, 3);
            serialDescriptor.n("index", false);
            serialDescriptor.n("ussd_request_text", false);
            serialDescriptor.n("limit", false);

            descriptor = serialDescriptor;
        }

        @Override
        public f_2 a() {
            return descriptor;
        }

        @Override
        public h9.b_2[] b() {
            h9.b_2[] hh = new h9.b_2[3];
            hh[0] = p0_2.a;
            hh[1] = p0_2.a;
            hh[2] = p0_2.a;
            return hh;
        }

        @Override
        public h9.b_2[] d() {
            return B_2.a_2.a(this);
        }

        public void serialize(k9.f_2 encoder, SimSlotControlBalance balance) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(balance, "value");

            f_2 desc = SimSlotControlBalance.SimSlotControlBalanceSerializer.INSTANCE.a();
            d_2 output = encoder.d(desc);
            SimSlotControlBalance.writeSelf(balance, output, desc);
            output.b(desc);
        }

        @Override
        public void e(k9.f_2 encoder, Object obj) {
            this.serialize(encoder, (SimSlotControlBalance) obj);
        }

        @Override
        public SimSlotControlBalance c(e_2 decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            f_2 desc = a();
            c_2 input = decoder.d(desc);
            String index;
            String requestText;
            String limit;
            // Bit mask of the elements that were read
            int seen;
            if (input.p()) {
                index = input.r(desc, 0);
                requestText = input.r(desc, 1);
                limit = input.r(desc, 2);
                seen = 7;
            } else {
                index = null;
                requestText = null;
                limit = null;
                seen = 0;
                boolean reading = true;
                while (reading) {
                    int elementIndex = input.v(desc);
                    switch (elementIndex) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            index = input.r(desc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            requestText = input.r(desc, 1);
                            seen |= 2;
                            break;
                        case 2:
                            limit = input.r(desc, 2);
                            seen |= 4;
                            break;
                        default:
                            throw new UnknownFieldException(elementIndex);
                    }
                }
            }

            input.b(desc);
            return new SimSlotControlBalance(seen, index, requestText, limit, null);
        }

        private SimSlotControlBalanceSerializer() {
        }
    }

    public static final class SimSlotControlBalanceCompanion {
        public SimSlotControlBalanceCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final h9.b_2 serializer() {
            return SimSlotControlBalanceSerializer.INSTANCE;
        }

        private SimSlotControlBalanceCompanion() {
        }
    }

    public SimSlotControlBalance(int i, String str, String str2, String str3, l0_2 marker) {
        if ((i & 7) != 7) {
            b0_2.a(i, 7, SimSlotControlBalance.SimSlotControlBalanceSerializer.INSTANCE.a());
        }
        this.index = str;
        this.ussdRequestText = str2;
        this.limit = str3;
    }

    public static final void writeSelf(SimSlotControlBalance simSlotControlBalance, d_2 output, f_2 desc) {
        output.w(desc, 0, simSlotControlBalance.index);
        output.w(desc, 1, simSlotControlBalance.ussdRequestText);
        output.w(desc, 2, simSlotControlBalance.limit);
    }

    public final String getLimit() {
        return limit;
    }

    public final String getUssdRequestText() {
        return ussdRequestText;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimSlotControlBalance)) {
            return false;
        }
        SimSlotControlBalance simSlotControlBalance = (SimSlotControlBalance) obj;
        if (!Intrinsics.areEqual(this.index, simSlotControlBalance.index)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ussdRequestText, simSlotControlBalance.ussdRequestText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.limit, simSlotControlBalance.limit)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (((this.index.hashCode() * 31) + this.ussdRequestText.hashCode()) * 31) + this.limit.hashCode();
    }

    @Override
    public String toString() {
        return "SimSlotControlBalance(index=" + this.index + ", ussdRequestText=" + this.ussdRequestText + ", limit=" + this.limit + ')';
    }
}
