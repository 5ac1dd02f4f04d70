/*
 * Replays a vehicle's route over the last 24 hours on a Google map. onCreate reads the vehicle's
 * IMEI from the launching intent and the API key from the first stored user row, then requests the
 * map. Once onMapReady delivers the map, the track for that window is fetched and drawn as a red
 * polyline. A marker is then stepped along the points once per second by a Runnable posted on a
 * main-thread Handler. The Retrofit call and the Runnable are kept in fields so onDestroy can
 * cancel the request and stop the replay.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_home;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.connection.ConnectApi;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.response_object.TrackVehicleResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackReplay extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Set only in onMapReady. showTrack relies on it, which holds because the track request is
     * made only after the map is ready.
     */
    GoogleMap mMap;
    LinearLayout backscp;
    TextView plateVehicle, textDatePlay, textSpeed;
    /**
     * apikey stays null when no user row exists or the database read throws; the track request is
     * still made with whatever apikey holds.
     */
    String imei, apikey;
    Marker marker;
    /**
     * Created during construction on the main thread, so every replay step runs on the UI thread
     * and may touch views and the marker.
     */
    Handler handler = new Handler();
    Runnable replay = null;
    Call<TrackVehicleResponse> trackCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_replay);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        backscp = (LinearLayout) findViewById(R.id.backscp);
        plateVehicle = (TextView) findViewById(R.id.plateVehicle);
        textDatePlay = (TextView) findViewById(R.id.textDatePlay);
        textSpeed = (TextView) findViewById(R.id.textSpeed);

        Intent intent = getIntent();
        // getStringExtra returns null when the launching intent carries no "imei" extra.
        imei = intent.getStringExtra("imei");

        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
            databaseHelper.openDataBase();
            Cursor cursor = databaseHelper.getAllUsername();
            // Only the first user row is read. On an empty table moveToFirst returns false and
            // apikey stays null.
            if (cursor.moveToFirst()) {
                apikey = cursor.getString(cursor.getColumnIndex("apikey"));
            }
            cursor.close();
            databaseHelper.close();
        } catch (Exception e) {
            System.out.println("Errorrr replay " + e.getMessage());
        }

        backscp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapReplay);
        // The map arrives asynchronously in onMapReady; nothing touches mMap before then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // the last 24 hours
        Date now = new Date();
        // SimpleDateFormat uses the device's default time zone, so both bounds are local times in
        // this pattern.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String gpsEnd = df.format(now);
        // The start bound is 24 * 60 * 60 * 1000 = 86,400,000 ms before now, computed as a long
        // because it is subtracted from getTime().
        String gpsStart = df.format(new Date(now.getTime() - 24 * 60 * 60 * 1000L));

        ConnectApi connectApi = ConnectApi.retrofit.create(ConnectApi.class);
        // Stored so onDestroy can cancel the request if the activity closes before an answer
        // arrives.
        trackCall = connectApi.trackVehicle(apikey, imei, gpsStart, gpsEnd);
        trackCall.enqueue(new Callback<TrackVehicleResponse>() {
            @Override
            public void onResponse(Call<TrackVehicleResponse> call, Response<TrackVehicleResponse> response) {
                try {
                    // A null body, data or track chain throws here and is caught below, which
                    // shows "Failed get Data".
                    TrackVehicleResponse.Track track = response.body().getData().getTrack();
                    // A missing or empty track shows a message and returns before showTrack, which
                    // needs at least one point because it reads points[0].
                    if (track == null || track.getTrack_data() == null || track.getTrack_data().length == 0) {
                        Toast.makeText(getApplicationContext(), "No track in the last 24 hours", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The plate is set before showTrack because showTrack reads this TextView for
                    // the marker title.
                    plateVehicle.setText(track.getLicense());
                    showTrack(track.getTrack_data());
                } catch (Exception e) {
                    System.out.println("Errorrr replay " + e.getMessage());
                    Toast.makeText(getApplicationContext(), "Failed get Data", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TrackVehicleResponse> call, Throwable t) {
                // Cancelling in onDestroy also ends in onFailure; the isCanceled check keeps that
                // from showing an error Toast after the screen is gone.
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), "Failed get Data " + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Draws the whole route at once, puts the marker and the camera (zoom 13) on the first point,
     * then starts the replay; points must not be empty.
     */
    private void showTrack(final TrackVehicleResponse.Track_data[] points) {
        PolylineOptions polylineOptions = new PolylineOptions().width(7).color(Color.RED).geodesic(true);
        for (TrackVehicleResponse.Track_data point : points) {
            polylineOptions.add(position(point));
        }
        mMap.addPolyline(polylineOptions);

        marker = mMap.addMarker(new MarkerOptions().position(position(points[0])).title(plateVehicle.getText().toString())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_move50)));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position(points[0]), 13));

        // move the marker from point to point
        replay = new Runnable() {
            // index lives inside the Runnable, so its count carries over from one posted step to
            // the next.
            int index = 0;

            @Override
            public void run() {
                TrackVehicleResponse.Track_data point = points[index];
                marker.setPosition(position(point));
                // Direction, coordinates and speed arrive as strings, so Float.parseFloat here and
                // Double.valueOf in position need numeric text.
                marker.setRotation(Float.parseFloat(point.getDirection()));
                textDatePlay.setText(point.getTime_format());
                textSpeed.setText(point.getSpeed() + " km/h");
                index++;
                // With n points the Runnable runs n times, the first immediately through post and
                // then once every 1000 ms. For example, 8 points take about 7 seconds, and the
                // marker stays on the last one.
                if (index < points.length) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.post(replay);
    }

    private static LatLng position(TrackVehicleResponse.Track_data point) {
        return new LatLng(Double.valueOf(point.getLatitude()), Double.valueOf(point.getLongitude()));
    }

    @Override
    public void onDestroy() {
        if (trackCall != null) {
            trackCall.cancel();
        }
        // Removing the pending replay stops later steps from touching the views of a destroyed
        // activity.
        handler.removeCallbacks(replay);
        super.onDestroy();
    }
}
