/*
 * Shows one point of interest on a map. The "id" extra from the launching intent selects rows from
 * the local SQLite database. Once the map is ready, the camera moves to each row's position, and a
 * translucent circle of the stored radius plus a marker carrying the name are drawn there.
 * Location permission is checked first. If neither location permission is held, both are requested
 * and map setup is run again from the permission callback.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_poi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.database.DatabaseHelper;

public class DetailPoi extends AppCompatActivity implements OnMapReadyCallback{
    /**
     * Kept so the permission callback can run map setup again on the same map instance.
     */
    GoogleMap mMap;
    LinearLayout backscp;
    /**
     * POI id from the intent's "id" extra; it is the key for the database lookup in onMapReady.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_poi);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        backscp = (LinearLayout) findViewById(R.id.backscp);
        backscp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapDetaiPoi);
        mapFragment.getMapAsync(this);


        Intent mIntent = getIntent();
        id = mIntent.getStringExtra("id");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Setup continues only when fine or coarse location is granted. Otherwise both are
        // requested with code 1 and the method returns, leaving onRequestPermissionsResult to call
        // it again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }

        mMap.setMyLocationEnabled(true);
        mMap.setTrafficEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        try{
            //=============read poi from db sqlite=====================
            DatabaseHelper myDb = new DatabaseHelper(getApplicationContext());
            myDb.openDataBase();
            Cursor res = myDb.getPoiById(id);
            // Every matching row is drawn, and with several rows the camera ends on the last one.
            // An empty cursor draws nothing and leaves the camera where it was.
            if(res.moveToFirst()){
                do {
                    String poi_name = res.getString(res.getColumnIndex("poi_name"));
                    String radius = res.getString(res.getColumnIndex("radius"));
                    String latitude = res.getString(res.getColumnIndex("latitude"));
                    String longitude = res.getString(res.getColumnIndex("longitude"));
                    // Double.valueOf throws on a null or non-numeric coordinate. The outer catch
                    // then logs it and the remaining rows are skipped.
                    LatLng myPosition = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(myPosition));
                    // Jumps to the point first, then animates the zoom to level 17 over 2000 ms.
                    mMap.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);

                    LatLng poi = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                    try{
                        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marker_line_yellow);
                        // Radius is stored as text in metres. A non-numeric value skips only this
                        // row's circle and marker, through the inner catch.
                        double jumRadius = Double.valueOf(radius);

                        // The colour string is AARRGGBB, so alpha 0x80 makes stroke and fill the
                        // same half-transparent blue.
                        mMap.addCircle(new CircleOptions()
                                .center(poi)
                                .radius(jumRadius)
                                .strokeColor(Color.parseColor("#8042A5F5"))
                                .fillColor(Color.parseColor("#8042A5F5")));
                        // The info window shows the name, with the radius as snippet; for example,
                        // a stored radius of 150 gives "150 m".
                        mMap.addMarker(new MarkerOptions()
                                .position(poi)
                                .title(poi_name)
                                .snippet(radius+" m")
                                .icon(BitmapDescriptorFactory.fromBitmap(imageBitmap)));

                    } catch (Exception e){
                        System.out.println("Error karena "+e.getMessage());
                    }

                } while (res.moveToNext());
            }
            res.close();
            myDb.close();
        } catch (Exception e){
            System.out.println("Error read poi "+e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, fine location in the order requested above, is checked, and any
        // request code is accepted. On grant, the whole map setup reruns with the saved map.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onMapReady(mMap);
        }
    }
}
