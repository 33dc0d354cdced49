// Stand-in for com.google.android.gms.common.api.Api (Play services base AAR): an API's descriptor and its options type.
package com.google.android.gms.common.api;

public class Api<O extends Api.ApiOptions> {
    public interface ApiOptions {
    }
}
