// Stand-in for com.google.android.gms.common.api.internal.LifecycleCallback (Play services base AAR): a callback kept by a lifecycle fragment.
package com.google.android.gms.common.api.internal;

public class LifecycleCallback {
}
