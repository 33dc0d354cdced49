/*
 * Shows each server from ServerManager as a map marker and in a country spinner, and returns the
 * tapped server to the caller as JSON. The first launch in a process fetches the server list once
 * from Firebase and replaces ServerManager's list with it, then builds serverList and serversById
 * and requests the map. Later launches build from the existing list in onCreate. onMapReady
 * creates the markers and the spinner, so googleMap and both lists exist before the spinner
 * listener can fire.
 */
package com.eltevan.vpn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.common.adapter.CountryAdapter;
import com.google.gson.Gson;

import com.eltevan.vpn.R;
import com.eltevan.vpn.firebase.FirebaseHelper;
import com.eltevan.vpn.model.FirebaseServer;
import com.eltevan.vpn.model.Server;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import de.blinkt.openvpn.a.ServerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Static, so the remote fetch runs once per process; later launches build lists from the
     * already-filled list returned by ServerManager.getInstance().getServers().
     */
    private static boolean initialLoadPending = true;

    /**
     * Keyed by server id; a duplicate id keeps only the last server, so the map can show fewer
     * markers than serverList has entries.
     */
    private HashMap<Integer, Server> serversById;
    private GoogleMap googleMap;

    /**
     * Static, so the last tapped server outlives the activity and is preselected in the spinner on
     * the next launch.
     */
    private static Server selectedServer;

    private ArrayList<Server> serverList;
    private Spinner countrySpinner;
    /**
     * The server ServerManager reports as current, read in onCreate; used to center the map and as
     * the default selection.
     */
    private Server currentServer = null;
    DatabaseReference serversRef;

    /**
     * Matches by id rather than by reference, so a server with an equal id from an earlier list
     * still matches; returns -1 when absent.
     */
    private int indexOfServer(Server server) {
        for (int i = 0; i < serverList.size(); i++) {
            Server s = serverList.get(i);
            if (server.getId() == s.getId()) {
                return i;
            }
        }

        return -1;
    }

    private void loadServersFromFirebase() {
        // Non-cancelable so the user cannot act before the list arrives; onDataChange or
        // onCancelled dismisses it.
        final MaterialDialog dialog = new MaterialDialog.Builder(this).
                content("Loading. Please wait...").
                progress(true, 0).
                progressIndeterminateStyle(true).
                cancelable(false).
                show();

        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<FirebaseServer> firebaseServers = new ArrayList<>();
                try {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        // A conversion failure jumps to the catch before the shared list is
                        // cleared, leaving the old list in place.
                        firebaseServers.add(snapshot.getValue(FirebaseServer.class));
                    }

                    // Mutates ServerManager's own list in place, so other callers of getServers
                    // see the Firebase set.
                    List<Server> servers = ServerManager.getInstance().getServers();
                    servers.clear();
                    for (FirebaseServer firebaseServer : firebaseServers) {
                        servers.add(new Server(firebaseServer));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a caught exception, so the map still loads with whatever list
                // ServerManager holds.
                dialog.dismiss();
                // The lists must be built before getMapAsync, because onMapReady reads
                // serversById.
                loadServerLists();
                ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(MapActivity.this);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // No lists are built and no map is requested; because onResume already cleared
                // initialLoadPending, later launches skip the fetch and use the existing list.
                dialog.dismiss();
            }
        };

        serversRef.addListenerForSingleValueEvent(listener);
    }

    private void setupCountrySpinner() {
        countrySpinner = (Spinner) findViewById(R.id.spinnerCountry);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions match serverList indexes because the adapter is built on the
                // same list.
                Server s = serverList.get(position);
                LatLng pos = new LatLng(s.getLat(), s.getLon());
                // Zoom 10 for a spinner pick, versus 4 for the initial current-server view in
                // onMapReady.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 10));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Called from onMapReady, so googleMap is already set when a selection arrives.
        CountryAdapter adapter = new CountryAdapter(this.getApplicationContext(), serverList);
        countrySpinner.setAdapter(adapter);
    }

    private void loadServerLists() {
        ServerManager serverManager = ServerManager.getInstance();
        serversById = new HashMap<>();
        serverList = new ArrayList<>();

        for (Server s : serverManager.getServers()) {
            serversById.put(s.getId(), s);
            serverList.add(s);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        for (Integer id : serversById.keySet()) {
            Server s = serversById.get(id);

            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(s.getLat(), s.getLon()));
            options.title(s.getCountryLong());
            // The tag holds the id so onMarkerClick can look the server up in serversById.
            googleMap.addMarker(options).setTag(s.getId());
        }

        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.setOnMarkerClickListener(this);

        this.googleMap = googleMap;
        setupCountrySpinner();

        if (currentServer != null) {
            LatLng pos = new LatLng(currentServer.getLat(), currentServer.getLon());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 4));
        }

        if (selectedServer == null) {
            selectedServer = currentServer;
        }

        // Position 0 is skipped because the spinner already shows it. A null selectedServer is not
        // passed to indexOfServer, which would throw on it.
        int pos = selectedServer == null ? -1 : indexOfServer(selectedServer);
        if (pos > 0) {
            countrySpinner.setSelection(pos);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The tag is the Integer id set in onMapReady, unboxed to int for the map lookup.
        selectedServer = serversById.get((int) marker.getTag());
        // Serialized with Gson under the extra key selectedServer; the caller must deserialize it
        // into the same Server type.
        String result = new Gson().toJson(selectedServer);

        Intent resultIntent = new Intent();
        resultIntent.putExtra("selectedServer", result);
        setResult(RESULT_OK, resultIntent);

        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            super.setContentView(R.layout.activity_map);
            // Later launches build the lists and request the map right away; the first launch
            // waits for the Firebase fetch started in onResume.
            if (initialLoadPending == false) {
                loadServerLists();
                ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
            }
        currentServer = ServerManager.getInstance().getCurrentServer();
        // Set here because onResume, which runs after onCreate, uses it for the first fetch.
        serversRef = FirebaseHelper.serversReference();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (initialLoadPending) {
            loadServersFromFirebase();
            // Cleared right after the fetch starts, not when it completes, so a resume during
            // loading does not start a second fetch.
            initialLoadPending = false;
        }
    }
}
