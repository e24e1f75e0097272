/*
 * Mutable record describing one button device: name, MAC, battery level, signal data, manufacturer
 * and firmware revision. setName, setMac, setAddress and setBatteryLevel return this so calls can
 * be chained, while the other setters return nothing. Several getters are aliases that delegate to
 * one canonical getter.
 */
package app.button;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfo {
   private String name = "";
   private String mac = "";
   private Integer batteryLevel = 0;
   private SignalInfo rssiData;
   private String manufacturerName = "";
   private String firmwareRevision = "";

   public final DeviceInfo setName(String name) {
      this.name = name;
      return this;
   }

   /**
    * String.valueOf turns a null mac into the text "null" instead of returning null.
    */
   public final String getMac() {
      return String.valueOf(this.mac);
   }

   public final DeviceInfo setAddress(String mac) { return setMac(mac); }
   public final String getAddress() { return getMac(); }
   public final DeviceInfo setMac(String mac) {
      this.mac = mac;
      return this;
   }

   public final int batteryLevel() { return getBatteryLevel(); }
   public final int getBattery() { return getBatteryLevel(); }
   public final int getBatteryLevel() {
      Integer level = this.batteryLevel;
      // The field starts at 0 and is only written from an int, so this check never fails through
      // the shown setters.
      Intrinsics.checkNotNull(level);
      return level;
   }

   public final DeviceInfo setBatteryLevel(int batteryLevel) {
      this.batteryLevel = batteryLevel;
      return this;
   }

   /**
    * Returns null until setRssiData has been called.
    */
   public final SignalInfo signal() { return this.rssiData; }
   public final SignalInfo getRssiData() {
      return this.rssiData;
   }

   public final void setRssiData(SignalInfo rssiData) {
      this.rssiData = rssiData;
   }

   public final String getFirmware() { return getFirmwareRevision(); }
   public final String getFirmwareRevision() {
      String revision = this.firmwareRevision;
      // This can fail: setFirmwareRevision accepts a null, and the getter then throws instead of
      // returning it.
      Intrinsics.checkNotNull(revision);
      return revision;
   }

   public final void setFirmwareRevision(String firmwareRevision) {
      this.firmwareRevision = firmwareRevision;
   }

   public final void setManufacturerName(String manufacturerName) {
      this.manufacturerName = manufacturerName;
   }

   public String toString() {
      String name = this.name;
      String mac = this.mac;
      Integer batteryLevel = this.batteryLevel;
      SignalInfo rssiData = this.rssiData;
      String manufacturerName = this.manufacturerName;
      String firmwareRevision = this.firmwareRevision;
      // Prints the raw fields, so a null mac appears as null here, unlike getMac, which returns
      // the text.
      return "EmergencyButton(name=" + name + ", mac=" + mac + ", batteryLevel=" + batteryLevel + ", rssiData=" + rssiData + ", manufacturerName=" + manufacturerName + ", firmwareRevision=" + firmwareRevision + ")";
   }
}
