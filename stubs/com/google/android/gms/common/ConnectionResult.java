// Stand-in for com.google.android.gms.common.ConnectionResult (Play services base AAR): the outcome of a connection attempt.
package com.google.android.gms.common;

public class ConnectionResult {
}
