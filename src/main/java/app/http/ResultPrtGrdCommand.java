package app.http;

import K8.s_2;

import kotlinx.serialization.UnknownFieldException;

import l9.B_2;
import l9.G_2;
import l9.b0_2;
import l9.c0_2;
import l9.l0_2;
import l9.p0_2;

import m9.x_2;
import m9.z_2;

@h9.h_2
public final class ResultPrtGrdCommand {
   public static final ResultPrtGrdCommand.Companion Companion = new ResultPrtGrdCommand.Companion((K8.k_2)null);
   private final int code;
   private final String descr;
   private final x_2 payload;

   /**
    * Same rule as the setup response: a missing code throws, descr defaults to "" and payload to
    * null.
    */
   public ResultPrtGrdCommand(int seen1, int code, String descr, x_2 payload, l0_2 serializationConstructorMarker) {
      // "code" is required
      if (1 != (seen1 & 1)) {
         b0_2.a(seen1, 1, ResultPrtGrdCommandSerializer.INSTANCE.a());
      }

      this.code = code;
      if ((seen1 & 2) == 0) {
         this.descr = "";
      } else {
         this.descr = descr;
      }

      if ((seen1 & 4) == 0) {
         this.payload = null;
      } else {
         this.payload = payload;
      }

   }

   public final int getCode() {
      return this.code;
   }

   public static final void write$Self(ResultPrtGrdCommand self, k9.d_2 output, j9.f_2 serialDesc) {
      output.A(serialDesc, 0, self.code);
      // descr is omitted when equal to its "" default, so an empty description and an absent one
      // encode identically.
      if (output.D(serialDesc, 1) || !s_2.b(self.descr, "")) {
         output.w(serialDesc, 1, self.descr);
      }

      if (output.D(serialDesc, 2) || self.payload != null) {
         output.o(serialDesc, 2, z_2.a, self.payload);
      }

   }

   public static final class ResultPrtGrdCommandSerializer implements B_2 {
      public static final ResultPrtGrdCommand.ResultPrtGrdCommandSerializer INSTANCE = new ResultPrtGrdCommand.ResultPrtGrdCommandSerializer();
      private static final c0_2 descriptor;

      static {
         c0_2 pluginDescriptor = new c0_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.ResultPrtGrdCommand", INSTANCE, 3);
         pluginDescriptor.n("code", false);
         pluginDescriptor.n("descr", true);
         pluginDescriptor.n("payload", true);
         descriptor = pluginDescriptor;
      }

      private ResultPrtGrdCommandSerializer() {
      }

      @Override
      public j9.f_2 a() {
         return descriptor;
      }

      @Override
      public h9.b_2[] b() {
         h9.b_2 payloadSerializer = i9.a_2.p(z_2.a);
         // descr uses a non-null String serializer, so a JSON null for descr fails decoding rather
         // than defaulting.
         return new h9.b_2[]{G_2.a, p0_2.a, payloadSerializer};
      }

      @Override
      public h9.b_2[] d() {
         return B_2.a_2.a(this);
      }

      @Override
      public void e(k9.f_2 encoder, Object value) {
         this.serialize(encoder, (ResultPrtGrdCommand)value);
      }

      @Override
      public ResultPrtGrdCommand c(k9.e_2 decoder) {
         s_2.f(decoder, "decoder");
         j9.f_2 desc = this.a();
         k9.c_2 dec = decoder.d(desc);
         int code = 0;
         String descr = null;
         x_2 payload = null;
         int mask = 0;
         if (dec.p()) {
            // All three fields are read, so mask 7 marks each present.
            mask = 7;
            code = dec.o(desc, 0);
            descr = dec.r(desc, 1);
            payload = (x_2)dec.j(desc, 2, z_2.a, null);
         } else {
            boolean reading = true;

            while(reading) {
               int elemIdx = dec.v(desc);
               switch (elemIdx) {
                  case -1:
                     reading = false;
                     break;
                  case 0:
                     code = dec.o(desc, 0);
                     mask |= 1;
                     break;
                  case 1:
                     descr = dec.r(desc, 1);
                     // Bit 2 set means descr came from the input; without it the constructor
                     // substitutes "".
                     mask |= 2;
                     break;
                  case 2:
                     payload = (x_2)dec.j(desc, 2, z_2.a, payload);
                     mask |= 4;
                     break;
                  default:
                     throw new UnknownFieldException(elemIdx);
               }
            }
         }

         dec.b(desc);
         return new ResultPrtGrdCommand(mask, code, descr, payload, null);
      }

      public void serialize(k9.f_2 encoder, ResultPrtGrdCommand value) {
         s_2.f(encoder, "encoder");
         s_2.f(value, "value");
         j9.f_2 desc = this.a();
         k9.d_2 output = encoder.d(desc);
         ResultPrtGrdCommand.write$Self(value, output, desc);
         output.b(desc);
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(K8.k_2 marker) {
         this();
      }

      public final h9.b_2 serializer() {
         return ResultPrtGrdCommand.ResultPrtGrdCommandSerializer.INSTANCE;
      }
   }
}
