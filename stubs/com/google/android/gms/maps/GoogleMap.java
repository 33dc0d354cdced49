// Stand-in for Google Maps (com.google.android.gms.maps): nothing is drawn; markers and the camera target are
// recorded.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private LatLng cameraTarget;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** The markers added so far (the stand-in's record of what the map would show). */
    public List<Marker> getMarkers() {
        return markers;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // Stored but never called, since nothing is drawn and no marker can be tapped; the real
        // map calls it on marker taps.
        markerClickListener = listener;
    }
}
