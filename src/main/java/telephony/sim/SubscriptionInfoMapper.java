/*
 * Copies slot index, carrier name and subscription id from a SubscriptionInfo into an ActiveSim,
 * and sets internetDataUse only when num is non-null and equals the subscription id. For id 3, num
 * 3 gives true, while num null or 4 gives false.
 */
package telephony.sim;

import android.telephony.SubscriptionInfo;

public abstract class SubscriptionInfoMapper {

    public static final SimInfoProvider.SimInfoResult.ActiveSim toSimInfo(SubscriptionInfo subscriptionInfo, Integer num) {
        return buildSimInfo(subscriptionInfo, num);
    }

    private static final SimInfoProvider.SimInfoResult.ActiveSim buildSimInfo(SubscriptionInfo subscriptionInfo, Integer num) {
        int simSlotIndex = subscriptionInfo.getSimSlotIndex();
        CharSequence carrierName = subscriptionInfo.getCarrierName();
        int subscriptionId = subscriptionInfo.getSubscriptionId();
        int subscriptionId2 = subscriptionInfo.getSubscriptionId();
        boolean z = false;
        if (num != null && subscriptionId2 == num.intValue()) {
            z = true;
        }
        return new SimInfoProvider.SimInfoResult.ActiveSim(simSlotIndex, carrierName, subscriptionId, z);
    }
}
