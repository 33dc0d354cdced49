/*
 * Identifies a client by its api, options and client name, compared with null-tolerant equality so
 * keys work in hash maps.
 */
package api.internal;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;
import java.util.Objects;

public final class ApiKey<O extends Api.ApiOptions> {
  public final int hash;
  public final Api.ApiOptions options;
  public final String clientName;
  public final Api api;

  public ApiKey(Api api, Api.ApiOptions options, String clientName) {
    this.api = api;
    this.options = options;
    this.clientName = clientName;
    // The hash is computed once from the same three fields that equals compares, so equal keys
    // share a hash.
    this.hash = Arrays.hashCode(new Object[]{this.api, this.options, this.clientName});
  }

  @Override
  public final boolean equals(Object other) {
    if (other == null)
      return false;
    if (other == this)
      return true;
    if (!(other instanceof ApiKey))
      return false;
    ApiKey key = (ApiKey) other;
    return Objects.equals(this.api, key.api) && Objects.equals(this.options, key.options) && Objects.equals(this.clientName, key.clientName);
  }

  @Override
  public final int hashCode() {
    return this.hash;
  }
}
