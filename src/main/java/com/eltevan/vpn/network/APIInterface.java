/*
 * Retrofit declaration of one GET call to /json/, sending fields and key as query parameters.
 */
package com.eltevan.vpn.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIInterface {
    @GET("/json/")
    Call<CountryCode> getAddress(@Query("fields") String fields, @Query("key") String key);
}
