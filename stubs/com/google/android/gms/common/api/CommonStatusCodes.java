// Stand-in for com.google.android.gms.common.api.CommonStatusCodes (Play services base AAR).
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case 0: return "SUCCESS";
            case 7: return "NETWORK_ERROR";
            case 8: return "INTERNAL_ERROR";
            case 13: return "ERROR";
            case 15: return "TIMEOUT";
            case 16: return "CANCELED";
            case 17: return "API_NOT_CONNECTED";
            // Codes the library names, such as 6 (RESOLUTION_REQUIRED), land here as unknown.
            default: return "unknown status code: " + statusCode;
        }
    }
}
