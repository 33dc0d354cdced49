package api;

import com.eltevan.vpn.network.CountryCode;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Looks up the caller's country code.
 */
public interface CountryCodeService {
    @GET("/json/?fields=countryCode")
    Call<CountryCode> getCountryCode();
}
