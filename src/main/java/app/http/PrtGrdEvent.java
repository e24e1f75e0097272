/*
 * Abstract event hierarchy with an optional integer aid in the base: FullStateEvent and
 * CurrentLocationEvent are deserializable and require aid, PultDisconnectEvent is a singleton with
 * none, and NamedEvent and AidNamedEvent are plain holders built in code. The base Companion
 * lazily builds one SealedClassSerializer over the three serializable subclasses, and eventClasses
 * maps the names web_pultdisconnect, location and state to their classes. Subclass serializers
 * decode aid with a presence bitmask, pass both through the base mask constructor, and the
 * subclass constructor then rejects a missing aid.
 */
package app.http;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import com.quanovik.multiplatform.tk.exception.EvtAidNotFoundException;

import java.lang.annotation.Annotation;
import java.util.Map;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

@kotlinx.serialization.Serializable
public abstract class PrtGrdEvent {
   public static final PrtGrdEvent.Companion Companion = new PrtGrdEvent.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);
   /**
    * Shared by every subclass: the mask constructor sets it from decoded input, the other
    * constructors from their argument, and it is the only field the base writeSelf puts on the
    * wire.
    */
   private final Integer aid;
   /**
    * Lookup from event name to subclass KClass, covering only the three serializable subclasses;
    * callers read it through getEventClasses or the Companion.
    */
   private static final Map eventClasses = MapsKt.mapOf(
      TuplesKt.to("web_pultdisconnect", Reflection.getOrCreateKotlinClass(PrtGrdEvent.PultDisconnectEvent.class)), TuplesKt.to("location", Reflection.getOrCreateKotlinClass(PrtGrdEvent.CurrentLocationEvent.class)), TuplesKt.to("state", Reflection.getOrCreateKotlinClass(PrtGrdEvent.FullStateEvent.class))
   );
   /**
    * PUBLICATION mode lets concurrent first calls each run createSerializer, but all callers then
    * see the first stored result.
    */
   private static final kotlin.Lazy serializerLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, PrtGrdEvent::createSerializer);

   private PrtGrdEvent(Integer aid) {
      super();
      this.aid = aid;
   }

   public PrtGrdEvent(Integer aid, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this(aid);
   }

   /**
    * Used by deserialization: bit 1 of seen1 says aid was present, so seen1 0 leaves aid null even
    * when a non-null aid argument is passed.
    */
   public PrtGrdEvent(int seen1, Integer aid, SerializationConstructorMarker serializationConstructorMarker) {
      if ((seen1 & 1) == 0) {
         this.aid = null;
      } else {
         this.aid = aid;
      }

   }

   /**
    * Default-argument entry point: bit 1 of mask replaces aid with null, as PultDisconnectEvent
    * does by passing mask 1.
    */
   public PrtGrdEvent(Integer aid, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? null : aid, (kotlin.jvm.internal.DefaultConstructorMarker)null);
   }

   protected final Integer getAid() {
      return this.aid;
   }

   // aid is optional: written only when set or when defaults are encoded
   public static final void writeSelf(PrtGrdEvent self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
      // A null aid is skipped unless the format encodes defaults, so on decode it comes back
      // through a cleared mask bit rather than an explicit null.
      if (output.shouldEncodeElementDefault(serialDesc, 0) || self.aid != null) {
         output.encodeNullableSerializableElement(serialDesc, 0, IntSerializer.INSTANCE, self.aid);
      }

   }

   // Polymorphic serializer over the serializable subclasses
   private static final kotlinx.serialization.KSerializer createSerializer() {
      kotlin.reflect.KClass baseClass = Reflection.getOrCreateKotlinClass(PrtGrdEvent.class);
      // The subclass array and the serializer array below are matched by position, so
      // FullStateEvent, PultDisconnectEvent and CurrentLocationEvent must keep the same order in
      // both.
      kotlin.reflect.KClass[] subclasses = {Reflection.getOrCreateKotlinClass(PrtGrdEvent.FullStateEvent.class), Reflection.getOrCreateKotlinClass(PrtGrdEvent.PultDisconnectEvent.class), Reflection.getOrCreateKotlinClass(PrtGrdEvent.CurrentLocationEvent.class)};
      PrtGrdEvent.PultDisconnectEvent disconnect = PrtGrdEvent.PultDisconnectEvent.INSTANCE;
      Annotation[] annotations = new Annotation[0];
      // This object serializer is a separate instance from the one PultDisconnectEvent builds
      // lazily, but carries the same serial name.
      ObjectSerializer disconnectSerializer = new ObjectSerializer("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdEvent.PultDisconnect", disconnect, annotations);
      kotlinx.serialization.KSerializer[] subclassSerializers = {PrtGrdEvent.FullStateEvent.FullStateEventSerializer.INSTANCE, disconnectSerializer, PrtGrdEvent.CurrentLocationEvent.CurrentLocationEventSerializer.INSTANCE};
      Annotation[] classAnnotations = new Annotation[0];
      // NamedEvent and AidNamedEvent are not registered here, so this serializer handles only the
      // three listed subclasses.
      return new kotlinx.serialization.SealedClassSerializer("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdEvent", baseClass, subclasses, subclassSerializers, classAnnotations);
   }

   public static final kotlin.Lazy getSerializerLazy() {
      return serializerLazy;
   }

   public static final Map getEventClasses() {
      return eventClasses;
   }

   /**
    * Location event that exists only through deserialization: its sole constructor takes the mask
    * form and copies the inherited aid into the non-null int aid4.
    */
   @kotlinx.serialization.Serializable
   public static final class CurrentLocationEvent extends PrtGrdEvent {
      public static final PrtGrdEvent.CurrentLocationEvent.Companion Companion = new PrtGrdEvent.CurrentLocationEvent.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);
      private final int aid4;

      /**
       * Example: input with aid 7 gives mask 1 and aid 7, so aid4 is 7; input without aid gives
       * mask 0, aid stays null and EvtAidNotFoundException is thrown, as it also is for an
       * explicit null aid.
       */
      public CurrentLocationEvent(int seen1, Integer aid, SerializationConstructorMarker serializationConstructorMarker) {
         super(seen1, aid, serializationConstructorMarker);

         try {
            Integer currentAid = this.getAid();
            if (currentAid == null) {
               throw new EvtAidNotFoundException();
            }

            this.aid4 = currentAid;
         } catch (Throwable thrown) {
            // Every throwable leaves through rethrow unchanged, so EvtAidNotFoundException reaches
            // the caller as itself, not wrapped.
            throw rethrow(thrown);
         }
      }

      public static final void writeSelf(PrtGrdEvent.CurrentLocationEvent self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
         PrtGrdEvent.writeSelf(self, output, serialDesc);
      }

      public final int getAid4() {
         return this.aid4;
      }

      // rethrows without declaring the checked exception
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         // The cast to T is erased, so the original throwable is thrown as is without a
         // checked-exception declaration; the RuntimeException return type only lets callers write
         // throw.
         throw (T) thrown;
      }

      public static final class CurrentLocationEventSerializer implements GeneratedSerializer {
         public static final PrtGrdEvent.CurrentLocationEvent.CurrentLocationEventSerializer INSTANCE = new PrtGrdEvent.CurrentLocationEvent.CurrentLocationEventSerializer();
         private static final PluginGeneratedSerialDescriptor descriptor;

         static {
            // The lone element aid is optional and sits at index 0, the index the base writeSelf
            // encodes and the deserializer's switch expects.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdEvent.PultRequestCurrentLocation", INSTANCE, 1);
            pluginDescriptor.addElement("aid", true);
            descriptor = pluginDescriptor;
         }

         private CurrentLocationEventSerializer() {
         }

         @Override
         public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
            return descriptor;
         }

         @Override
         public kotlinx.serialization.KSerializer[] childSerializers() {
            return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)};
         }

         @Override
         public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
         }

         @Override
         public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
            this.serialize(encoder, (PrtGrdEvent.CurrentLocationEvent)value);
         }

         @Override
         public PrtGrdEvent.CurrentLocationEvent deserialize(kotlinx.serialization.encoding.Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            kotlinx.serialization.descriptors.SerialDescriptor desc = this.getDescriptor();
            kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(desc);
            // mask starts at 1 because sequential decoding always reads aid; the iterative branch
            // resets it to 0 and sets it again only when aid appears.
            int mask = 1;
            Integer evtAidInt;
            if (input.decodeSequentially()) {
               evtAidInt = (Integer)input.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, null);
            } else {
               evtAidInt = null;
               mask = 0;
               int reading = 1;

               while(reading != 0) {
                  int idx = input.decodeElementIndex(desc);
                  switch (idx) {
                     case -1:
                        reading = 0;
                        break;
                     case 0:
                        evtAidInt = (Integer)input.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, evtAidInt);
                        mask = 1;
                        break;
                     default:
                        // Any index other than 0 or -1 names an element this descriptor lacks and
                        // aborts decoding with UnknownFieldException.
                        throw new UnknownFieldException(idx);
                  }
               }
            }

            input.endStructure(desc);
            // Construction follows endStructure, so a missing aid surfaces as
            // EvtAidNotFoundException only after the whole object has been read.
            return new PrtGrdEvent.CurrentLocationEvent(mask, evtAidInt, null);
         }

         public void serialize(kotlinx.serialization.encoding.Encoder encoder, PrtGrdEvent.CurrentLocationEvent value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            kotlinx.serialization.descriptors.SerialDescriptor desc = this.getDescriptor();
            kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
            // Delegates to the subclass writeSelf, which writes only the inherited aid; aid4 is
            // never encoded on its own.
            PrtGrdEvent.CurrentLocationEvent.writeSelf(value, output, desc);
            output.endStructure(desc);
         }
      }

      public static final class Companion {
         private Companion() {
         }

         public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
         }

         public final kotlinx.serialization.KSerializer serializer() {
            return PrtGrdEvent.CurrentLocationEvent.CurrentLocationEventSerializer.INSTANCE;
         }
      }
   }

   /**
    * Mirrors CurrentLocationEvent step for step, differing only in its serial name and in storing
    * the required aid as aid3.
    */
   @kotlinx.serialization.Serializable
   public static final class FullStateEvent extends PrtGrdEvent {
      public static final PrtGrdEvent.FullStateEvent.Companion Companion = new PrtGrdEvent.FullStateEvent.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);
      private final int aid3;

      /**
       * Same rule as the location event: a missing or null aid throws EvtAidNotFoundException,
       * while e.g. mask 1 with aid 3 gives aid3 equal to 3.
       */
      public FullStateEvent(int seen1, Integer aid, SerializationConstructorMarker serializationConstructorMarker) {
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

      public static final void writeSelf(PrtGrdEvent.FullStateEvent self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
         PrtGrdEvent.writeSelf(self, output, serialDesc);
      }

      public final int getAid3() {
         return this.aid3;
      }

      // rethrows without declaring the checked exception
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         throw (T) thrown;
      }

      public static final class FullStateEventSerializer implements GeneratedSerializer {
         public static final PrtGrdEvent.FullStateEvent.FullStateEventSerializer INSTANCE = new PrtGrdEvent.FullStateEvent.FullStateEventSerializer();
         private static final PluginGeneratedSerialDescriptor descriptor;

         static {
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdEvent.FullState", INSTANCE, 1);
            pluginDescriptor.addElement("aid", true);
            descriptor = pluginDescriptor;
         }

         private FullStateEventSerializer() {
         }

         @Override
         public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
            return descriptor;
         }

         @Override
         public kotlinx.serialization.KSerializer[] childSerializers() {
            return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)};
         }

         @Override
         public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
         }

         @Override
         public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
            this.serialize(encoder, (PrtGrdEvent.FullStateEvent)value);
         }

         @Override
         public PrtGrdEvent.FullStateEvent deserialize(kotlinx.serialization.encoding.Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            kotlinx.serialization.descriptors.SerialDescriptor desc = this.getDescriptor();
            kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(desc);
            int mask = 1;
            Integer evtAidInt;
            if (input.decodeSequentially()) {
               evtAidInt = (Integer)input.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, null);
            } else {
               evtAidInt = null;
               mask = 0;
               int reading = 1;

               while(reading != 0) {
                  int idx = input.decodeElementIndex(desc);
                  switch (idx) {
                     case -1:
                        reading = 0;
                        break;
                     case 0:
                        evtAidInt = (Integer)input.decodeNullableSerializableElement(desc, 0, IntSerializer.INSTANCE, evtAidInt);
                        mask = 1;
                        break;
                     default:
                        throw new UnknownFieldException(idx);
                  }
               }
            }

            input.endStructure(desc);
            // A mask of 0 from input without aid ends in EvtAidNotFoundException inside this
            // constructor.
            return new PrtGrdEvent.FullStateEvent(mask, evtAidInt, null);
         }

         public void serialize(kotlinx.serialization.encoding.Encoder encoder, PrtGrdEvent.FullStateEvent value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            kotlinx.serialization.descriptors.SerialDescriptor desc = this.getDescriptor();
            kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
            PrtGrdEvent.FullStateEvent.writeSelf(value, output, desc);
            output.endStructure(desc);
         }
      }

      public static final class Companion {
         private Companion() {
         }

         public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
         }

         public final kotlinx.serialization.KSerializer serializer() {
            return PrtGrdEvent.FullStateEvent.FullStateEventSerializer.INSTANCE;
         }
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }

      private final kotlinx.serialization.KSerializer lazySerializer() {
         // getValue runs createSerializer on first use and returns the cached
         // SealedClassSerializer afterwards.
         return (kotlinx.serialization.KSerializer)PrtGrdEvent.getSerializerLazy().getValue();
      }

      public final kotlinx.serialization.KSerializer serializer() {
         return this.lazySerializer();
      }

      /**
       * Same map as the static getEventClasses, reachable through the Companion instance.
       */
      public final Map getEventClasses() {
         return PrtGrdEvent.eventClasses;
      }
   }

   /**
    * Singleton disconnect event with no aid; its object serializer encodes an empty structure for
    * it.
    */
   @kotlinx.serialization.Serializable
   public static final class PultDisconnectEvent extends PrtGrdEvent {
      public static final PrtGrdEvent.PultDisconnectEvent INSTANCE = new PrtGrdEvent.PultDisconnectEvent();
      private static final kotlin.Lazy serializerLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, () -> new ObjectSerializer("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdEvent.PultDisconnect", PrtGrdEvent.PultDisconnectEvent.INSTANCE, new Annotation[0]));

      private PultDisconnectEvent() {
         // Mask 1 forces the base aid to null, so getAid always returns null for this event.
         super((Integer)null, 1, (kotlin.jvm.internal.DefaultConstructorMarker)null);
      }

      public final kotlinx.serialization.KSerializer serializer() {
         return this.lazySerializer();
      }

      private final kotlinx.serialization.KSerializer lazySerializer() {
         return (kotlinx.serialization.KSerializer)serializerLazy.getValue();
      }
   }

   /**
    * Name-plus-aid event built in code; it passes null to the base, so the inherited aid stays
    * null and the value lives only in aid2.
    */
   public static final class NamedEvent extends PrtGrdEvent {
      private final String evtName;
      private final Integer aid2;

      public NamedEvent(String evtName, Integer aid2) {
         super((Integer)null, (kotlin.jvm.internal.DefaultConstructorMarker)null);
         Intrinsics.checkNotNullParameter(evtName, "evtName");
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
    * Unlike NamedEvent, this passes aid5 to the base as well, so getAid and getAid5 return the
    * same value.
    */
   public static final class AidNamedEvent extends PrtGrdEvent {
      private final String evtName;
      private final Integer aid5;

      public AidNamedEvent(String evtName, Integer aid5) {
         super(aid5, (kotlin.jvm.internal.DefaultConstructorMarker)null);
         Intrinsics.checkNotNullParameter(evtName, "evtName");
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
