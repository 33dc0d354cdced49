package app.geofence;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.SparseIntArray;

import app.diagnostics.ProbeDiagnostics;
import config.ConfigEndpoints;
import logging.Logger2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

public class NetworkUtils {

    public static boolean isWorkRunning(Context context, String tag) {
        boolean isRunning = false;
        try {
            // get() is a blocking call.
            List<WorkInfo> workInfoList = WorkManager.getInstance(context).getWorkInfosByTag(tag).get();
            for (WorkInfo workInfo : workInfoList) {
                WorkInfo.State workInfoState = workInfo.getState();
                isRunning |= workInfoState == WorkInfo.State.RUNNING;

                boolean v = workInfoState == WorkInfo.State.ENQUEUED;
                Logger2.debug( "CommonUtils::isWorkRunning: " + tag + " -> RUNNING = " + (workInfoState == WorkInfo.State.RUNNING) +
                        " |  ENQUEUED = " + v);
            }
        } catch (Exception e) {
            Logger2.error(e);
            return false;
        }

        return isRunning;
    }

    public static Boolean isCharging2(Context context) {
        Boolean charging = null;
        try {
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            charging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL);
        } catch (Exception e) {
            Logger2.error(e);
        }

        try {
            if (charging == null && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                charging =  batteryManager.isCharging();
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
        return charging;
    }

    public static String getGenerationName(int networkType) {
        String name = "UNKNOWN_" + networkType;
        if (is2G(networkType)) {
            name = "2G";
        } else if (is3G(networkType)) {
            name = "3G";
        } else if (is4G(networkType)) {
            name = "4G";
        } else if (is5G(networkType)) {
            name = "5G";
        } else if (networkType == TelephonyManager.NETWORK_TYPE_IWLAN) {
            name = "IWLAN";
        }
        return name;
    }

    public static String getStackTraceName(int level) {
        String stackTrace = "";
        try {
            StackTraceElement element = Thread.currentThread().getStackTrace()[level];
            stackTrace = element.getClassName() + " | ";
            stackTrace += Thread.currentThread().getStackTrace()[level].getMethodName();
        } catch (Exception ignore) {
        }
        return stackTrace;
    }

    public static boolean isTestApp(Context context) {
        String packageName = ProbeDiagnostics.getAppPackageName(context);
        return packageName.contentEquals("com.bradania.android.probeapitestapp");
    }

    public static double roundDouble(double value, int digits) {
        try {
            StringBuilder formatString = new StringBuilder("#.");
            for(int i=0;i<digits;i++)
                formatString.append("#");
            DecimalFormat df4 = new DecimalFormat(formatString.toString(), new DecimalFormatSymbols(Locale.US));
            return Double.parseDouble(df4.format(value));
        }catch (Exception e) {
            Logger2.error(e);
            return value;
        }
    }

    public static float roundFloat(float value, int digits) {
        try {
            StringBuilder formatString = new StringBuilder("#.");
            for(int i=0;i<digits;i++)
                formatString.append("#");
            DecimalFormat df4 = new DecimalFormat(formatString.toString(), new DecimalFormatSymbols(Locale.US));
            return Float.parseFloat(df4.format(value));
        }catch (Exception e) {
            Logger2.error(e);
            return value;
        }
    }

    public static String escapeUnicode(String str) {
        try {
            if (str == null || str.isEmpty())
                return "";

            final StringBuilder result = new StringBuilder();

            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                if (ch < 128) {
                    result.append(ch);
                } else {
                    result.append(ch < 16 ? "\\u000" :
                            ch < 256 ? "\\u00" :
                                    ch < 4096 ? "\\u0" :
                                            "\\u");
                    result.append(Integer.toHexString(ch));
                }

            }
            return result.toString();
        }catch (Exception e) {
            Logger2.error(e);
        }
        return "";
    }

    public static JSONObject toJsonObject(SparseIntArray sparseIntArray) {
        final JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < sparseIntArray.size(); i++) {
            final int key = sparseIntArray.keyAt(i);
            final int value = sparseIntArray.get(key);
            try {
                jsonObject.put(String.valueOf(key), value);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
        return jsonObject;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Logger2.errorWithMessage(e, "Sleep");
        }
    }

    public static void acquireWakeLock(Context context, long timeout) {
        try {
            if (Build.VERSION.SDK_INT >= 23 && Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationManagerService");
                wakeLock.acquire(timeout);
            }
        } catch (Throwable t) {
            Logger2.error(new Exception(t));
        }
    }

    public static void sendStateBroadcast(Context context, Bundle bundle) {
        Intent intent = new Intent("com.bradania.android.sdk.STATE");
        intent.putExtras(bundle);
        context.getApplicationContext().sendBroadcast(intent);
    }

    public static boolean is2G(int networkType){
        return networkType == TelephonyManager.NETWORK_TYPE_GPRS || networkType == TelephonyManager.NETWORK_TYPE_EDGE ||
                networkType == TelephonyManager.NETWORK_TYPE_CDMA || networkType == TelephonyManager.NETWORK_TYPE_1xRTT ||
                networkType == TelephonyManager.NETWORK_TYPE_IDEN || networkType == TelephonyManager.NETWORK_TYPE_GSM;
    }

    public static boolean isConnectedState(SupplicantState state) {
        switch(state) {
            case ASSOCIATING:
            case ASSOCIATED:
            case AUTHENTICATING:
            case FOUR_WAY_HANDSHAKE:
            case GROUP_HANDSHAKE:
            case COMPLETED:
                return true;
        }
        return false;
    }

    public static int getHighHalfShort(long num) {
        return num == Integer.MAX_VALUE ? Integer.MAX_VALUE
                : (int) ((num >> 16) & 0xffff);
    }

    public static String getOsVersion() {
        String version = Build.VERSION.RELEASE;
        if (Build.ID.startsWith("HUAWEI")) {
            return "HarmonyOS";
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                version = new StringBuilder(version).append("-").append(Build.VERSION.SECURITY_PATCH).toString();
            }
        }
        return version;
    }

    public static String md5Hex(String toHash) {
        String hex = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            toHash += "[DEFAULT]";
            byte[] hash = digest.digest(toHash.getBytes());
            BigInteger bigInt = new BigInteger(1, hash);
            hex = bigInt.toString(16);
            while (hex.length() < 32) {
                hex = "0" + hex;
            }
        } catch (NoSuchAlgorithmException e) {
            Logger2.error(e);
        }
        return hex;
    }

    public static boolean is3G(int networkType){
        return networkType == TelephonyManager.NETWORK_TYPE_UMTS || networkType == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                networkType == TelephonyManager.NETWORK_TYPE_EVDO_A || networkType == TelephonyManager.NETWORK_TYPE_HSDPA ||
                networkType == TelephonyManager.NETWORK_TYPE_HSPA || networkType == TelephonyManager.NETWORK_TYPE_HSUPA ||
                networkType == TelephonyManager.NETWORK_TYPE_EVDO_B || networkType == TelephonyManager.NETWORK_TYPE_EHRPD ||
                networkType == TelephonyManager.NETWORK_TYPE_HSPAP || networkType == TelephonyManager.NETWORK_TYPE_TD_SCDMA;
    }

    public static boolean is4G(int networkType){
        // 19 is LTE carrier aggregation
        return networkType == TelephonyManager.NETWORK_TYPE_LTE || networkType == 19;
    }

    public static boolean isRoaming(Context context, TelephonyManager telephonyManager) {
        boolean isRoaming = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    if (capabilities != null) {
                        isRoaming = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
                    }
                } else {
                    final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isRoaming()) {
                        isRoaming = true;
                    }
                }
            } catch (Exception e) {
                Logger2.error(e);
            }
        }

        if (ConfigEndpoints.serverType == 130) {
            return false;
        }

        boolean telephonyManagerRoaming = telephonyManager != null && telephonyManager.isNetworkRoaming();

        if (!isRoaming && !telephonyManagerRoaming) {
            return false;
        }

        return true;
    }

    public static String getCallerLocation() {
        String stackTrace = "";
        try {
            StackTraceElement element = Thread.currentThread().getStackTrace()[3];
            stackTrace = element.getClassName() + " | ";
            stackTrace += Thread.currentThread().getStackTrace()[3].getMethodName();
        } catch (Exception ignore) {
        }
        return stackTrace;
    }

    public static String getNetworkType(Context mContext, TelephonyManager telephonyManager) {
        if (mContext == null || telephonyManager == null)
            return "-";

        Integer networkType = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (isWifiConnected(mContext))
                return "WIFI";
            networkType = getDataNetworkType(mContext, telephonyManager);

        } else {
            final ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null)
                return "-";

            final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork == null)
                return "-";

            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return "WIFI";

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkType = activeNetwork.getSubtype();
            }

            if (networkType == null || networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                networkType = getDataNetworkType(mContext, telephonyManager);
            }
        }

        if (networkType == null)
            return "-";

        if(networkType == TelephonyManager.NETWORK_TYPE_LTE || networkType == 19) {
            final Integer nrState = getNrState(mContext, telephonyManager);
            if (nrState != null && (nrState == 100 || nrState == 101)) {
                return "5G";
            }
        }

        if(is2G(networkType)){
            return "2G";
        }else if(is3G(networkType)){
            return "3G";
        }else if(is4G(networkType)){
            return "4G";
        }else if(is5G(networkType)){
            return "5G";
        }else if(networkType == TelephonyManager.NETWORK_TYPE_IWLAN){
            return "IWLAN";
        }else{
            return "?";
        }
    }

    public static boolean is5G(int networkType){
        // 100: NR non-standalone connected, 101: NR available
        return networkType == TelephonyManager.NETWORK_TYPE_NR || networkType == 100
                || networkType == 101;
    }

    public static boolean isWifiConnected(Context context) {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) return false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork == null) {
                    WifiManager mWiFiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    boolean wifiPresent = false;
                    if (mWiFiManager.isWifiEnabled()) {
                        WifiInfo info = mWiFiManager.getConnectionInfo();
                        SupplicantState state = info.getSupplicantState();
                        wifiPresent = info.getNetworkId() != -1 || isConnectedState(state);
                    }
                    return wifiPresent;
                }

                final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            } else {
                final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork == null) {
                    WifiManager mWiFiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    boolean wifiPresent = false;
                    if (mWiFiManager.isWifiEnabled()) {
                        WifiInfo info = mWiFiManager.getConnectionInfo();
                        SupplicantState state = info.getSupplicantState();
                        wifiPresent = info.getNetworkId() != -1 || isConnectedState(state);
                    }
                    return wifiPresent;
                }

                return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }catch (Exception e) {
            Logger2.error(e);
        }
        return false;
    }

    public static WifiInfo getWifiInfo(Context context) {
        WifiInfo info = null;
        WifiManager mWiFiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWiFiManager != null) {
            info = mWiFiManager.getConnectionInfo();
        }
        return info;
    }

    public static Integer getDataNetworkType(final Context context, final TelephonyManager telephonyManager) {
        final Integer[] networkType = {null};
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    Looper.prepare();

                    telephonyManager.listen(new PhoneStateListener() {
                                                @Override
                                                public void onDataConnectionStateChanged(int state, int networkTypeParam) {
                                                    super.onDataConnectionStateChanged(state, networkTypeParam);
                                                    try {
                                                        networkType[0] = networkTypeParam;
                                                        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                                                    } catch (Exception e) {
                                                        Logger2.error(e);
                                                    } finally {

                                                        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                                                            if (Looper.myLooper() != null)
                                                                Looper.myLooper().quit();
                                                        }

                                                    }
                                                }
                                            },
                            PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

                    Looper.loop();

                } catch (Exception e) {
                    Logger2.error(e);
                }
            }

        }).start();

        int count = 0;
        while (count < 30) {
            try {
                Thread.sleep(100);
                if (networkType[0] != null) {
                    break;
                }
            } catch (Exception e) {
                Logger2.error(e);
                break;
            }
            count++;
        }

        if (networkType[0] != null && networkType[0] == Integer.MAX_VALUE) {
            networkType[0] = null;
        }

        if (networkType[0] != null && (networkType[0] == TelephonyManager.NETWORK_TYPE_LTE || networkType[0] == 19)) {
            final Integer nrState = getNrState(context, telephonyManager);
            if (nrState != null) {
                return nrState;
            }
        }
        return networkType[0];
    }

    public static String getNetworkTypeName(int networkType) {
        if (networkType == TelephonyManager.NETWORK_TYPE_GPRS)
            return "GPRS";
        else if (networkType == TelephonyManager.NETWORK_TYPE_EDGE)
            return "EDGE";
        else if (networkType == TelephonyManager.NETWORK_TYPE_CDMA)
            return "CDMA";
        else if (networkType == TelephonyManager.NETWORK_TYPE_1xRTT)
            return "1xRTT";
        else if (networkType == TelephonyManager.NETWORK_TYPE_IDEN)
            return "IDEN";
        else if (networkType == TelephonyManager.NETWORK_TYPE_GSM)
            return "GSM";
        else if (networkType == TelephonyManager.NETWORK_TYPE_UMTS)
            return "UMTS";
        else if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_0)
            return "EVDO_0";
        else if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_A)
            return "EVDO_A";
        else if (networkType == TelephonyManager.NETWORK_TYPE_HSUPA)
            return "HSUPA";
        else if (networkType == TelephonyManager.NETWORK_TYPE_HSDPA)
            return "HSDPA";
        else if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_B)
            return "EVDO_B";
        else if (networkType == TelephonyManager.NETWORK_TYPE_EHRPD)
            return "EHRPD";
        else if (networkType == TelephonyManager.NETWORK_TYPE_HSPAP)
            return "HSPAP";
        else if (networkType == TelephonyManager.NETWORK_TYPE_HSPA)
            return "HSPA";
        else if (networkType == TelephonyManager.NETWORK_TYPE_TD_SCDMA)
            return "TD_SCDMA";
        else if (networkType == TelephonyManager.NETWORK_TYPE_LTE)
            return "LTE";
        else if (networkType == TelephonyManager.NETWORK_TYPE_IWLAN)
            return "IWLAN";
        else if (networkType == 19) {
            return "LTE_CA";
        } else if (networkType == TelephonyManager.NETWORK_TYPE_NR || networkType == 100 || networkType == 101) {
            return "NR";
        } else {
            return "UNKNOWN_" + networkType;
        }
    }

    public static Integer getNrState(final Context context, final TelephonyManager telephonyManager) {
        if (context == null)
            return null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            final Integer[] networkType = {null};
            final Looper[] looper = {null};

            final Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {

                    try {
                        Looper.prepare();

                        looper[0] = Looper.myLooper();

                        telephonyManager.listen(new PhoneStateListener() {
                                                    @Override
                                                    public void onServiceStateChanged(ServiceState serviceState) {
                                                        try {
                                                            super.onServiceStateChanged(serviceState);

                                                            final String serviceStateStr = serviceState.toString();

                                                            boolean v1 = serviceStateStr.contains("nrState=CONNECTED") ||
                                                                    serviceStateStr.contains("nsaState=5");
                                                            boolean v2 = serviceStateStr.contains("EnDc=true") &&
                                                                    serviceStateStr.contains("5G Allocated=true");

                                                            final boolean is5gActive = v1 || v2;

                                                            boolean v3 = serviceStateStr.contains("isNrAvailable=true") ||
                                                                    serviceStateStr.contains("isNrAvailable = true");
                                                            final boolean is5gAvailable = v3;

                                                            boolean is5gActive2 = false;
                                                            try {
                                                                final Method[] methods = serviceState.getClass().getMethods();
                                                                for (Method method : methods) {
                                                                    // 3 is the NR "connected" state
                                                                    if ((method.getName().contentEquals("getNrStatus")
                                                                            || method.getName().contentEquals("getNrState"))
                                                                            && ((Integer) method.invoke(serviceState)) == 3) {
                                                                        is5gActive2 = true;
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                Logger2.error(e);
                                                            }

                                                            if (is5gActive) {
                                                                Logger2.debug("onServiceStateChanged:: NSA (is5gActive)");
                                                                networkType[0] = 100;
                                                            } else if (is5gActive2) {
                                                                Logger2.debug("onServiceStateChanged:: NSA (getNrStatus || getNrState)");
                                                                networkType[0] = 100;
                                                            } else if(is5gAvailable) {
                                                                Logger2.debug("onServiceStateChanged:: is5gAvailable");
                                                                networkType[0] = 101;
                                                            } else {
                                                                networkType[0] = Integer.MAX_VALUE;
                                                            }
                                                        } catch (Exception e) {
                                                            Logger2.error(e);
                                                            networkType[0] = Integer.MAX_VALUE;
                                                        }
                                                        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                                                    }
                                                },
                                PhoneStateListener.LISTEN_SERVICE_STATE);

                        Looper.loop();

                    } catch (Exception e) {
                        Logger2.error(e);
                    }
                }
            });

            thread.start();

            try {
                int count = 0;
                while (count < 200) {
                    try {
                        Thread.sleep(10);
                        if (networkType[0] != null) {
                            break;
                        }
                    } catch (Exception e) {
                        Logger2.error(e);
                        break;
                    }
                    count++;
                }
            } finally {
                try {
                    looper[0].quit();
                    thread.interrupt();
                } catch (Exception e) {
                    Logger2.error(e);
                }
            }

            if (networkType[0] != null && networkType[0] == Integer.MAX_VALUE) {
                networkType[0] = null;
            }

            return networkType[0];
        }
        return null;
    }

    public static String getNrMode(int networkType) {
        if (networkType == TelephonyManager.NETWORK_TYPE_NR) {
            return "SA";
        } else if (networkType == 100 || networkType == 101) {
            return "NSA";
        }
        return "-";
    }

    public static String getGatewayMac(Context context) {
        try {
            if (!isWifiConnected(context)) {
               return null;
            }

            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                String gateway = Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
                if (gateway != null && !gateway.isEmpty()) {
                    Process process = Runtime.getRuntime().exec("ip neigh");
                    long endTime = System.currentTimeMillis() + 2000;
                    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        if (System.currentTimeMillis() >= endTime)
                            break;
                        try {
                            // The line must start with the gateway address itself, so 192.168.1.1 does not
                            // match the line of 192.168.1.10.
                            if (inputLine.startsWith(gateway + " ")) {
                                String mac;
                                Pattern macPattern = Pattern.compile("([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})");
                                java.util.regex.Matcher macMather = macPattern.matcher(inputLine);
                                if (macMather.find()) {
                                    mac = macMather.group();
                                    return mac;
                                }
                            }
                        } catch (Exception e) {
                            Logger2.error(e);
                        }
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                Logger2.error(e);
            }

            // Fall back to the BSSID of the current access point
            WifiInfo wifiInfo = getWifiInfo(context);
            if (wifiInfo != null && wifiInfo.getBSSID() != null && !wifiInfo.getBSSID().isEmpty()
                    && !wifiInfo.getBSSID().toUpperCase().contentEquals("02:00:00:00:00:00")) {
                return wifiInfo.getBSSID();
            }

        } catch (Exception e) {
            Logger2.error(e);
        }

       return null;
    }
}
