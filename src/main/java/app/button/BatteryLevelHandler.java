/*
 * Filters battery level readings before forwarding them to a BatteryReportData reporter. A zero
 * reading resets a counter, and the first two non-zero readings after that are only logged. From
 * the third non-zero reading on, each value is stored in lastLevel and passed to report.
 */
package app.button;

import app.callback.BatteryReportData;

import quanovik.multiplatform.library.PlatformLog;

public final class BatteryLevelHandler {
   private final BatteryReportData reporter;
   private int sendCount;
   private Integer lastLevel;

   public BatteryLevelHandler(BatteryReportData batteryReport) {
      this.reporter = batteryReport;
   }

   public final void handleLevel(int value) {
      String tag = "BtButtonPlatform";
      PlatformLog.logTagged(tag, "Battery: handle level = " + value);
      if (value != 0) {
         String message = "Battery: value != this.lastValue";
         PlatformLog.logTagged(tag, message);

         int sent = this.sendCount;
         byte threshold = 2;
         // The first two non-zero readings after a reset are not reported.
         if (sent < threshold) {
            message = "Battery: this.firstSend < 2 => NO send";
            PlatformLog.logTagged(tag, message);

            ++this.sendCount;
         } else {
            this.lastLevel = value;
            message = "Battery: this.firstSend > 2 => send";
            PlatformLog.logTagged(tag, message);

            this.reporter.report(value);
         }
      } else {
         // A zero reading re-arms the skip. For example, 0, 80, 80, 79 reports only 79: the two
         // 80s raise sendCount to 2, so 79 takes the send branch.
         this.sendCount = 0;
      }

   }
}
