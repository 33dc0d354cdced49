/*
 * Maps a location entry to an already completed result holding its value and index; a null entry
 * yields a null value with index -1.
 */
package app.ads.model;

public final class LocationMapper implements AsyncMapper {
    public static final LocationMapper INSTANCE = new LocationMapper();

    @Override
    public final PendingResult apply(Object obj) {
        location.LocationEntry entry = (location.LocationEntry) obj;
        return (null == entry) ? results.Results.completed(new LocationResult(null, -1))
                : results.Results.completed(new LocationResult(entry.value, entry.index));
    }
}
