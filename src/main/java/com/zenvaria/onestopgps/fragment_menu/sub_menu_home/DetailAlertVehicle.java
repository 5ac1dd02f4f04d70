/*
 * Shows the location of one vehicle alert on a map. onCreate reads the string extras sent by
 * AdapterAlertVehicle and requests the map asynchronously; onMapReady then parses the coordinates,
 * adds one marker titled with the plate and carrying the status as its snippet, and animates the
 * camera to it. The marker's window is drawn by InfoWindowDetailAlert from that title and snippet.
 * Any exception in onMapReady, such as a missing or non-numeric coordinate, is swallowed and
 * leaves the map without a marker.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenvaria.onestopgps.R;

public class DetailAlertVehicle extends AppCompatActivity implements OnMapReadyCallback {
    LinearLayout backscp;
    GoogleMap mMap;
    /**
     * Set in onCreate before getMapAsync, so they are filled by the time onMapReady reads them.
     */
    String longi, lati, plate, status, time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_alert_vehicle);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        Intent intent = getIntent();
        longi = intent.getStringExtra("longi");
        lati = intent.getStringExtra("lati");
        plate = intent.getStringExtra("plate");
        status = intent.getStringExtra("status");
        time = intent.getStringExtra("time");

        backscp = (LinearLayout) findViewById(R.id.backscp);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapDetailAlert);

        // onMapReady is called on this activity once the map is ready, which may be after onCreate
        // returns.
        mapFragment.getMapAsync(this);

        // The layout's back control behaves like the system back button.
        backscp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mMap = googleMap;
            // Set before the marker is added, so the marker's window uses the custom layout.
            mMap.setInfoWindowAdapter(new InfoWindowDetailAlert(this));
            // LatLng takes latitude first: lati "-6.2" and longi "106.8" give the point (-6.2,
            // 106.8). A null or non-numeric string makes Double.valueOf throw, which the catch
            // below swallows.
            LatLng latLng = new LatLng(Double.valueOf(lati), Double.valueOf(longi));

            String plateStatus = status + "\n" + time;

            // The snippet carries only the status; InfoWindowDetailAlert shows the title and this
            // snippet.
            mMap.addMarker(new MarkerOptions().position(latLng).title(plate).snippet(status).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_alarm)));

            // A bearing of 360 degrees points the same way as 0, with north up.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng)      // Sets the center of the map to the alert location
                    .zoom(13)                   // Sets the zoom
                    .bearing(360)                // Sets the orientation of the camera
                    .tilt(80)                   // Sets the tilt of the camera to 80 degrees
                    .build();                   // Creates a CameraPosition from the builder
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        } catch (Exception ex) {
        }
    }
}
