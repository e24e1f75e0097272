package app.http;

import K8.J_2;
import K8.s_2;

import com.quanovik.multiplatform.tk.exception.EvtAidNotFoundException;

import java.lang.annotation.Annotation;
import java.util.Map;

import kotlinx.serialization.UnknownFieldException;

import l9.B_2;
import l9.G_2;
import l9.Y_2;
import l9.c0_2;
import l9.l0_2;

import v8.u_2;

import w8.N_2;

/**
 * Base of the server event hierarchy; aid is the optional event identifier, null when absent.
 */
@h9.h_2
public abstract class PrtGrdEvent {
   public static final PrtGrdEvent.Companion Companion = new PrtGrdEvent.Companion((K8.k_2)null);
   private final Integer aid;
   /**
    * Maps wire event names to subclass types; a name missing from this map has no registered
    * subclass here.
    */
   private static final Map eventClasses = N_2.i(
      u_2.a("web_pultdisconnect", J_2.b(PrtGrdEvent.PultDisconnectEvent.class)), u_2.a("location", J_2.b(PrtGrdEvent.CurrentLocationEvent.class)), u_2.a("state", J_2.b(PrtGrdEvent.FullStateEvent.class))
   );
   /**
    * Built on first use; PUBLICATION mode allows concurrent initialisers but every caller sees one
    * published instance.
    */
   private static final v8.j_2 serializerLazy = v8.k_2.b(v8.n_2.PUBLICATION, PrtGrdEvent::createSerializer);

   private PrtGrdEvent(Integer aid) {
      super();
      this.aid = aid;
   }

   public PrtGrdEvent(Integer aid, K8.k_2 marker) {
      this(aid);
   }

   public PrtGrdEvent(int seen1, Integer aid, l0_2 serializationConstructorMarker) {
      // Bit 0 of seen1 tells whether "aid" was present in the input; without it aid stays null.
      if ((seen1 & 1) == 0) {
         this.aid = null;
      } else {
         this.aid = aid;
      }

   }

   public PrtGrdEvent(Integer aid, int mask, K8.k_2 marker) {
      // Bit 0 of the mask means aid was omitted, so it defaults to null.
      this((mask & 1) != 0 ? null : aid, (K8.k_2)null);
   }

   protected final Integer getAid() {
      return this.aid;
   }

   // aid is optional: written only when set or when defaults are encoded
   public static final void writeSelf(PrtGrdEvent self, k9.d_2 output, j9.f_2 serialDesc) {
      // Skipping null aid keeps the output compact; an encoder that forces defaults still writes
      // it.
      if (output.D(serialDesc, 0) || self.aid != null) {
         output.o(serialDesc, 0, G_2.a, self.aid);
      }

   }

   // Polymorphic serializer over the serializable subclasses
   private static final h9.b_2 createSerializer() {
      R8.b_2 baseClass = J_2.b(PrtGrdEvent.class);
      // Subclass order must match the serializer array below position by position, or events
      // decode as the wrong type.
      R8.b_2[] subclasses = {J_2.b(PrtGrdEvent.FullStateEvent.class), J_2.b(PrtGrdEvent.PultDisconnectEvent.class), J_2.b(PrtGrdEvent.CurrentLocationEvent.class)};
      PrtGrdEvent.PultDisconnectEvent disconnect = PrtGrdEvent.PultDisconnectEvent.INSTANCE;
      Annotation[] annotations = new Annotation[0];
      // The disconnect event carries no fields, so an object serializer always yields the single
      // INSTANCE.
      Y_2 disconnectSerializer = new Y_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdEvent.PultDisconnect", disconnect, annotations);
      h9.b_2[] subclassSerializers = {PrtGrdEvent.FullStateEvent.FullStateEventSerializer.INSTANCE, disconnectSerializer, PrtGrdEvent.CurrentLocationEvent.CurrentLocationEventSerializer.INSTANCE};
      Annotation[] classAnnotations = new Annotation[0];
      return new h9.f_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdEvent", baseClass, subclasses, subclassSerializers, classAnnotations);
   }

   public static final v8.j_2 getSerializerLazy() {
      return serializerLazy;
   }

   public static final Map getEventClasses() {
      return eventClasses;
   }

   @h9.h_2
   public static final class CurrentLocationEvent extends PrtGrdEvent {
      public static final PrtGrdEvent.CurrentLocationEvent.Companion Companion = new PrtGrdEvent.CurrentLocationEvent.Companion((K8.k_2)null);
      private final int aid4;

      /**
       * Decoding fails with EvtAidNotFoundException when aid is missing, so aid4 is always set on
       * a built instance.
       */
      public CurrentLocationEvent(int seen1, Integer aid, l0_2 serializationConstructorMarker) {
         super(seen1, aid, serializationConstructorMarker);

         try {
            Integer currentAid = this.getAid();
            if (currentAid == null) {
               throw new EvtAidNotFoundException();
            }

            this.aid4 = currentAid;
         } catch (Throwable thrown) {
            // Rethrows the original exception unchanged rather than wrapping it.
            throw rethrow(thrown);
         }
      }

      public static final void writeSelf(PrtGrdEvent.CurrentLocationEvent self, k9.d_2 output, j9.f_2 serialDesc) {
         PrtGrdEvent.writeSelf(self, output, serialDesc);
      }

      public final int getAid4() {
         return this.aid4;
      }

      // rethrows without declaring the checked exception
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         throw (T) thrown;
      }

      public static final class CurrentLocationEventSerializer implements B_2 {
         public static final PrtGrdEvent.CurrentLocationEvent.CurrentLocationEventSerializer INSTANCE = new PrtGrdEvent.CurrentLocationEvent.CurrentLocationEventSerializer();
         private static final c0_2 descriptor;

         static {
            // Serial name differs from the class name; it must match the name the polymorphic
            // serializer expects.
            c0_2 pluginDescriptor = new c0_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdEvent.PultRequestCurrentLocation", INSTANCE, 1);
            pluginDescriptor.n("aid", true);
            descriptor = pluginDescriptor;
         }

         private CurrentLocationEventSerializer() {
         }

         @Override
         public j9.f_2 a() {
            return descriptor;
         }

         @Override
         public h9.b_2[] b() {
            return new h9.b_2[]{i9.a_2.p(G_2.a)};
         }

         @Override
         public h9.b_2[] d() {
            return B_2.a_2.a(this);
         }

         @Override
         public void e(k9.f_2 encoder, Object value) {
            this.serialize(encoder, (PrtGrdEvent.CurrentLocationEvent)value);
         }

         @Override
         public PrtGrdEvent.CurrentLocationEvent c(k9.e_2 decoder) {
            s_2.f(decoder, "decoder");
            j9.f_2 desc = this.a();
            k9.c_2 input = decoder.d(desc);
            int mask = 1;
            Integer evtAidInt;
            // Sequential mode reads the single field directly and assumes it present; otherwise
            // fields are read in any order until -1.
            if (input.p()) {
               evtAidInt = (Integer)input.j(desc, 0, G_2.a, null);
            } else {
               evtAidInt = null;
               mask = 0;
               int reading = 1;

               while(reading != 0) {
                  int idx = input.v(desc);
                  switch (idx) {
                     case -1:
                        reading = 0;
                        break;
                     case 0:
                        evtAidInt = (Integer)input.j(desc, 0, G_2.a, evtAidInt);
                        mask = 1;
                        break;
                     default:
                        // Any index other than 0 is rejected instead of ignored.
                        throw new UnknownFieldException(idx);
                  }
               }
            }

            input.b(desc);
            return new PrtGrdEvent.CurrentLocationEvent(mask, evtAidInt, null);
         }

         public void serialize(k9.f_2 encoder, PrtGrdEvent.CurrentLocationEvent value) {
            s_2.f(encoder, "encoder");
            s_2.f(value, "value");
            j9.f_2 desc = this.a();
            k9.d_2 output = encoder.d(desc);
            PrtGrdEvent.CurrentLocationEvent.writeSelf(value, output, desc);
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
            return PrtGrdEvent.CurrentLocationEvent.CurrentLocationEventSerializer.INSTANCE;
         }
      }
   }

   @h9.h_2
   public static final class FullStateEvent extends PrtGrdEvent {
      public static final PrtGrdEvent.FullStateEvent.Companion Companion = new PrtGrdEvent.FullStateEvent.Companion((K8.k_2)null);
      private final int aid3;

      /**
       * Same rule as the location event: no aid means EvtAidNotFoundException, so aid3 is never
       * left unset.
       */
      public FullStateEvent(int seen1, Integer aid, l0_2 serializationConstructorMarker) {
         super(seen1, aid, serializationConstructorMarker);

         try {
            Integer currentAid = this.getAid();
            if (currentAid == null) {
               throw new EvtAidNotFoundException();
            }

            this.aid3 = currentAid;
         } catch (Throwable thrown) {
            throw rethrow(thrown);
         }
      }

      public static final void writeSelf(PrtGrdEvent.FullStateEvent self, k9.d_2 output, j9.f_2 serialDesc) {
         PrtGrdEvent.writeSelf(self, output, serialDesc);
      }

      public final int getAid3() {
         return this.aid3;
      }

      // rethrows without declaring the checked exception
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         throw (T) thrown;
      }

      public static final class FullStateEventSerializer implements B_2 {
         public static final PrtGrdEvent.FullStateEvent.FullStateEventSerializer INSTANCE = new PrtGrdEvent.FullStateEvent.FullStateEventSerializer();
         private static final c0_2 descriptor;

         static {
            c0_2 pluginDescriptor = new c0_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdEvent.FullState", INSTANCE, 1);
            pluginDescriptor.n("aid", true);
            descriptor = pluginDescriptor;
         }

         private FullStateEventSerializer() {
         }

         @Override
         public j9.f_2 a() {
            return descriptor;
         }

         @Override
         public h9.b_2[] b() {
            return new h9.b_2[]{i9.a_2.p(G_2.a)};
         }

         @Override
         public h9.b_2[] d() {
            return B_2.a_2.a(this);
         }

         @Override
         public void e(k9.f_2 encoder, Object value) {
            this.serialize(encoder, (PrtGrdEvent.FullStateEvent)value);
         }

         @Override
         public PrtGrdEvent.FullStateEvent c(k9.e_2 decoder) {
            s_2.f(decoder, "decoder");
            j9.f_2 desc = this.a();
            k9.c_2 input = decoder.d(desc);
            int mask = 1;
            Integer evtAidInt;
            // Same decode shape as the location serializer; mask becomes 1 only once "aid" is
            // seen.
            if (input.p()) {
               evtAidInt = (Integer)input.j(desc, 0, G_2.a, null);
            } else {
               evtAidInt = null;
               mask = 0;
               int reading = 1;

               while(reading != 0) {
                  int idx = input.v(desc);
                  switch (idx) {
                     case -1:
                        reading = 0;
                        break;
                     case 0:
                        evtAidInt = (Integer)input.j(desc, 0, G_2.a, evtAidInt);
                        mask = 1;
                        break;
                     default:
                        throw new UnknownFieldException(idx);
                  }
               }
            }

            input.b(desc);
            return new PrtGrdEvent.FullStateEvent(mask, evtAidInt, null);
         }

         public void serialize(k9.f_2 encoder, PrtGrdEvent.FullStateEvent value) {
            s_2.f(encoder, "encoder");
            s_2.f(value, "value");
            j9.f_2 desc = this.a();
            k9.d_2 output = encoder.d(desc);
            PrtGrdEvent.FullStateEvent.writeSelf(value, output, desc);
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
            return PrtGrdEvent.FullStateEvent.FullStateEventSerializer.INSTANCE;
         }
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(K8.k_2 marker) {
         this();
      }

      private final h9.b_2 lazySerializer() {
         return (h9.b_2)PrtGrdEvent.getSerializerLazy().getValue();
      }

      public final h9.b_2 serializer() {
         return this.lazySerializer();
      }

      public final Map getEventClasses() {
         return PrtGrdEvent.eventClasses;
      }
   }

   @h9.h_2
   public static final class PultDisconnectEvent extends PrtGrdEvent {
      public static final PrtGrdEvent.PultDisconnectEvent INSTANCE = new PrtGrdEvent.PultDisconnectEvent();
      private static final v8.j_2 serializerLazy = v8.k_2.b(v8.n_2.PUBLICATION, () -> new Y_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdEvent.PultDisconnect", PrtGrdEvent.PultDisconnectEvent.INSTANCE, new Annotation[0]));

      private PultDisconnectEvent() {
         // Mask 1 forces aid to null, so this singleton never has an aid.
         super((Integer)null, 1, (K8.k_2)null);
      }

      public final h9.b_2 serializer() {
         return this.lazySerializer();
      }

      private final h9.b_2 lazySerializer() {
         return (h9.b_2)serializerLazy.getValue();
      }
   }

   /**
    * Not serializable; the base aid is always null here and the identifier lives only in aid2.
    */
   public static final class NamedEvent extends PrtGrdEvent {
      private final String evtName;
      private final Integer aid2;

      public NamedEvent(String evtName, Integer aid2) {
         s_2.f(evtName, "evtName");
         super((Integer)null, (K8.k_2)null);
         this.evtName = evtName;
         this.aid2 = aid2;
      }

      public final String getEvtName() {
         return this.evtName;
      }

      public final Integer getAid2() {
         return this.aid2;
      }
   }

   /**
    * Unlike NamedEvent, the identifier is passed to the base too, so getAid and getAid5 agree.
    */
   public static final class AidNamedEvent extends PrtGrdEvent {
      private final String evtName;
      private final Integer aid5;

      public AidNamedEvent(String evtName, Integer aid5) {
         s_2.f(evtName, "evtName");
         super(aid5, (K8.k_2)null);
         this.evtName = evtName;
         this.aid5 = aid5;
      }

      public final String getEvtName() {
         return this.evtName;
      }

      public final Integer getAid5() {
         return this.aid5;
      }
   }
}
