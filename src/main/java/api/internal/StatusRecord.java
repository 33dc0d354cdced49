package api.internal;

import api.SettingsApi;

/**
 * A record class that holds a status converter, a status code and an API.
 */
public final class StatusRecord {
    /**
     * Groups the converter, numeric code and settings API that a status report refers to.
     */
    public final StatusConverter status;
    public final int statusCode;
    public final SettingsApi apiFeature;

    /**
     * Constructor for StatusRecord
     *
     * @param status     the status converter
     * @param statusCode an int status code
     */
    public StatusRecord(final StatusConverter status, final int statusCode,
                        final SettingsApi apiFeature) {
        this.status = status;
        this.statusCode = statusCode;
        this.apiFeature = apiFeature;
    }
}
