package sdk.passive;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;

import app.telephony.PhoneState;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The SDK's view of the SIM subscriptions, over Android's SubscriptionManager and
 * TelephonyManager. Ids that Android reports as invalid are returned as null.
 */
public class SubscriptionManager {

    private static SubscriptionManager instance;
    private Context context;

    public static synchronized SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    public TelephonyManager getTelephonyManager(Context context) {
        this.context = context.getApplicationContext();
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The default (voice) subscription, the only one whose calls the modules count. */
    public Integer getDefaultSubscriptionId() {
        return valid(android.telephony.SubscriptionManager.getDefaultSubscriptionId());
    }

    public Integer getDefaultDataSubId() {
        return valid(android.telephony.SubscriptionManager.getDefaultDataSubscriptionId());
    }

    public Integer getPhoneCount(Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);
        return telephonyManager != null ? telephonyManager.getPhoneCount() : null;
    }

    /** Needs READ_PHONE_STATE; null before a context is known. */
    public Set<Integer> getActiveSubscriptionIds() {
        if (context == null) {
            return null;
        }
        android.telephony.SubscriptionManager manager = (android.telephony.SubscriptionManager)
                context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        Set<Integer> ids = new HashSet<>();
        List<SubscriptionInfo> infos = manager.getActiveSubscriptionInfoList();
        if (infos != null) {
            for (SubscriptionInfo info : infos) {
                ids.add(info.getSubscriptionId());
            }
        }
        return ids;
    }

    /**
     * True when the active subscriptions or the default one differ from those the states were
     * made for (PhoneState.getAll uses subscription 0 when there are none).
     */
    public boolean checkChanges(List<PhoneState> states) {
        Set<Integer> current = null;
        try {
            current = getActiveSubscriptionIds();
        } catch (Exception ignored) {
        }
        if (current == null || current.isEmpty()) {
            current = new HashSet<>();
            current.add(0);
        }
        Integer defaultSubId = getDefaultSubscriptionId();
        int defaultId = defaultSubId != null ? defaultSubId : Integer.MAX_VALUE;
        Set<Integer> known = new HashSet<>();
        for (PhoneState state : states) {
            known.add(state.subscriptionId);
            if (state.defaultSubscriptionId != defaultId) {
                return true;
            }
        }
        return !known.equals(current);
    }

    private static Integer valid(int subId) {
        return subId != android.telephony.SubscriptionManager.INVALID_SUBSCRIPTION_ID ? subId : null;
    }
}
