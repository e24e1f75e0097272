/*
 * Wraps an RSSI reading in dBm and classifies it once, in the constructor, into a SignalLevel and
 * a Russian text label. classify computes the level and label and stores them in fields. The
 * getters and the label and getText aliases only read those fields.
 */
package app.button;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class SignalInfo {
   private final int dbm;
   private SignalLevel signalLevel;
   private String humanSignalLevel;

   public SignalInfo(int dbm) {
      this.dbm = dbm;
      // Must run in the constructor, because the level getters throw if the fields were never
      // filled.
      this.classify(this.dbm);
   }

   // Maps the RSSI value in dBm onto a signal level bucket.
   private final void classify(int dbm) {
      // downTo(0, -60) is the inclusive range counting down from 0 to -60. So -60 is excellent and
      // -61 is good. Positive values match none of the ranges.
      if (CollectionsKt.contains(RangesKt.downTo(0, -60), dbm)) {
         this.signalLevel = SignalLevel.EXCELLENT;
         this.humanSignalLevel = "Отличный";
      } else if (CollectionsKt.contains(RangesKt.downTo(-61, -70), dbm)) {
         this.signalLevel = SignalLevel.GOOD;
         this.humanSignalLevel = "Хороший";
      } else if (CollectionsKt.contains(RangesKt.downTo(-71, -80), dbm)) {
         this.signalLevel = SignalLevel.LOW;
         this.humanSignalLevel = "Удовлетворительный";
      } else {
         this.signalLevel = SignalLevel.BAD;
         this.humanSignalLevel = "Плохой";
      }

   }

   public final int getDbm() {
      return this.dbm;
   }

   public final SignalLevel getLevel() { return getSignalLevel(); }
   public final SignalLevel getSignalLevel() {
      SignalLevel level = this.signalLevel;
      Intrinsics.checkNotNull(level);
      return level;
   }

   public final String label() { return getHumanSignalLevel(); }
   public final String getText() { return getHumanSignalLevel(); }
   public final String getHumanSignalLevel() {
      String level = this.humanSignalLevel;
      Intrinsics.checkNotNull(level);
      return level;
   }

   public String toString() {
      int dbm = this.dbm;
      SignalLevel signalLevel = this.signalLevel;
      String humanSignalLevel = this.humanSignalLevel;
      return "RssiData(dBm=" + dbm + ", signalLevel=" + signalLevel + ", humanSignalLevel=" + humanSignalLevel + ")";
   }
}
