/*
 * An activity that creates a geofenced POI. The map centre sets the location, a seek bar sets the
 * radius in 50 m steps, and a text field gives the name. onCreate loads the username and API key
 * from the local database. On Save it posts the POI, and on an "OK" reply updatePoi fetches the
 * full POI list, inserts each entry locally and returns to MenuUtama. onMapReady needs location
 * permission: without it, it requests permission and returns, and onRequestPermissionsResult calls
 * it again once permission is granted.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_poi;

import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenvaria.onestopgps.MenuUtama;
import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.connection.ConnectApi;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.response_object.AddPoiResponse;
import com.zenvaria.onestopgps.response_object.PoiResponse;
import com.zenvaria.onestopgps.service.MyServiceLocation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AddPoi extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;

    LinearLayout backscp;
    SeekBar textSeekBar;
    TextView textradius;
    EditText editReaname;
    RadioGroup groupradio;
    RadioButton radioInto,radioOut;
    Button buttonSave;

    /**
     * Shown while the add request is in flight and dismissed in both the success and failure
     * callbacks.
     */
    ProgressDialog progress;

    /**
     * longiPOi and latiPoi are sent to the API as strings. They stay null until onMapReady finds a
     * non-zero location or the camera moves.
     */
    String apikey,username,longiPOi,latiPoi;
    /**
     * The radius in metres, kept as a string. It starts at 50, which is one seek step, and changes
     * only when the user releases the seek bar.
     */
    String jumRadiu="50";
    Circle circle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_poi);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        backscp = (LinearLayout)findViewById(R.id.backscp);
        textSeekBar = (SeekBar)findViewById(R.id.textSeekBar);
        textradius  = (TextView)findViewById(R.id.textradius);
        editReaname = (EditText)findViewById(R.id.editReaname);
        groupradio  = (RadioGroup)findViewById(R.id.groupradio);
        radioInto   = (RadioButton)groupradio.findViewById(R.id.radioInto);
        radioOut    = (RadioButton)groupradio.findViewById(R.id.radioOut);
        buttonSave  = (Button)findViewById(R.id.buttonSave);

        progress = new ProgressDialog(this);
        progress.setMessage("Sending Data...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);

        // A progress range of 1 to 10 gives radii from 50 m to 500 m.
        textSeekBar.setMax(10);
        textSeekBar.setMin(1);


        try{
            DatabaseHelper dbase = new DatabaseHelper(getApplicationContext());
            dbase.openDataBase();
            Cursor cursor = dbase.getAllUsername();
            // Walks every row but keeps only the last row's user and API key. If the table is
            // empty, both stay null.
            if(cursor.moveToFirst()){
                do {
                    username = cursor.getString(cursor.getColumnIndex("user"));
                    apikey = cursor.getString(cursor.getColumnIndex("apikey"));
                }while(cursor.moveToNext());
            }
            cursor.close();
            dbase.close();
        }catch (Exception e){

        }

        backscp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapAddPoi);
        mapFragment.getMapAsync(this);

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    // The name is sent as typed, and an empty name is not rejected here.
                    final String namePoi = editReaname.getText().toString();

                    progress.show();

                    Retrofit retrofit = ConnectApi.retrofit;
                    ConnectApi api = retrofit.create(ConnectApi.class);
                    // Sends the current coordinate strings, the radius string, a fixed "0" and the
                    // username. If no position is known yet, both coordinates are null.
                    Call<AddPoiResponse> call = api.addPoi(namePoi,latiPoi,longiPOi,jumRadiu,"0",username);
                    call.enqueue(new Callback<AddPoiResponse>() {
                        @Override
                        public void onResponse(Call<AddPoiResponse> call, Response<AddPoiResponse> response) {

                            try {
                                progress.dismiss();

                                // Only an "OK" reply triggers the refresh. A null body throws into
                                // the catch, so nothing further happens and the dialog is already
                                // dismissed.
                                if(response.body().getData().getResponse().equals("OK")){
                                    updatePoi();
                                }
                            }catch(Exception e){

                            }
                        }

                        @Override
                        public void onFailure(Call<AddPoiResponse> call, Throwable t) {
                            progress.dismiss();
                            System.out.println("Failed send data "+t.getMessage());
                        }
                    });

                }catch(Exception e){

                }
            }
        });
    }

    /**
     * Called only after a successful add. It fetches the server's POI list with the stored API
     * key, inserts each entry into the local database, then reopens MenuUtama.
     */
    private void updatePoi() {

        try{
            Retrofit retrofit = ConnectApi.retrofit;
            ConnectApi api = retrofit.create(ConnectApi.class);
            Call<PoiResponse> call = api.getPoiList(apikey);
            call.enqueue(new Callback<PoiResponse>() {
                @Override
                public void onResponse(Call<PoiResponse> call, Response<PoiResponse> response) {
                    try {
                        if(response.body().getData().getResponse().equals("OK")){
                            // The array length is read once. Every POI returned is inserted,
                            // including ones that existed before this add.
                            int jum_data_list_poi=response.body().getData().getData_poi().length;
                            DatabaseHelper dbase = new DatabaseHelper(getApplicationContext());
                            dbase.openDataBase();
                            for (int a=0;a<jum_data_list_poi;a++){
                                dbase.insertPoi(response.body().getData().getData_poi()[a].getId(),
                                        response.body().getData().getData_poi()[a].getPoiname(),
                                        response.body().getData().getData_poi()[a].getLongitude(),
                                        response.body().getData().getData_poi()[a].getLatitude(),
                                        response.body().getData().getData_poi()[a].getIconid(),
                                        response.body().getData().getData_poi()[a].getRadius(),
                                        response.body().getData().getData_poi()[a].getAddress());
                            }
                            dbase.close();

                            // CLEAR_TOP returns to an existing MenuUtama in the task and finishes
                            // this activity along with any others above it.
                            Intent go = new Intent(AddPoi.this,MenuUtama.class);
                            go.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(go);
                        }
                    }catch(Exception e){
                        System.out.println("Errorrr "+e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<PoiResponse> call, Throwable t) {
                    System.out.println("Error get POI "+t.getMessage());
                }
            });
        }catch (Exception e){

        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The request is made only when both fine and coarse location are denied. mMap is already
        // assigned, so the permission callback can rerun this method with it.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }

        mMap.setMyLocationEnabled(true);
        mMap.setTrafficEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        // Reads the phone's last position from MyServiceLocation. A null or unparsable string
        // throws here, and this code does not catch it.
        double getLongi=Double.valueOf(MyServiceLocation.longitudeSend);
        double getLati=Double.valueOf(MyServiceLocation.latitudeSend);

        // A longitude of exactly 0.0 is treated as no fix: the camera keeps its default and the
        // coordinates stay null until the user pans.
        if(getLongi != 0.0){
            LatLng latLng=new LatLng(getLati,getLongi);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            // Animates to zoom level 17 over 2000 ms.
            mMap.animateCamera(CameraUpdateFactory.zoomTo(17),2000, null);

            longiPOi=String.valueOf(getLongi);
            latiPoi=String.valueOf(getLati);
        }else{
            Toast.makeText(getApplicationContext(),"Location null",Toast.LENGTH_LONG).show();
        }

        System.out.println("getLONNN "+getLati);
        System.out.println("getLONNN "+getLongi);

        // the POI follows the map centre: redraw marker and radius circle on every move
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                final double lati  = mMap.getCameraPosition().target.latitude;
                final double longi = mMap.getCameraPosition().target.longitude;

                // A centre latitude of exactly 0 is skipped in the same way as a missing fix.
                if(lati != 0) {
                    longiPOi = String.valueOf(longi);
                    latiPoi = String.valueOf(lati);
                    // Clearing removes the previous marker and circle so that only one of each is
                    // drawn. circle is re-pointed at the new circle so the seek bar resizes the
                    // current one.
                    mMap.clear();
                    LatLng latLngInside = new LatLng(lati, longi);
                    try {
                        Bitmap icon = BitmapFactory.decodeResource(AddPoi.this.getResources(),
                                R.drawable.marker_line_yellow);
                        // For example, a jumRadiu of "150" draws a circle with a 150 m radius
                        // around the centre.
                        double radi=Double.valueOf(jumRadiu);
                        circle = mMap.addCircle(new CircleOptions()
                                .center(latLngInside)
                                .radius(radi)
                                .strokeColor(Color.parseColor("#8042A5F5"))
                                .fillColor(Color.parseColor("#8042A5F5")));
                        MarkerOptions marker = new MarkerOptions().position(latLngInside)
                                .icon(BitmapDescriptorFactory.fromBitmap(icon));
                        mMap.addMarker(marker);


                    } catch (Exception e) {
                        System.out.println("Error karena " + e.getMessage());
                    }
                }
            }
        });

        // each seek step adds 50 m to the radius
        textSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only logs the value; the radius is applied when the user releases the seek bar.
                int getRadi=progress * 50;
                System.out.println("Jumlah seek "+getRadi);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // For example, progress 3 gives 150, so jumRadiu becomes "150" and the label reads
                // "150 m". Before the first camera move circle is null, so only the value and the
                // label change.
                int getRadi=seekBar.getProgress() * 50;
                jumRadiu=String.valueOf(getRadi);
                if (circle != null) {
                    circle.setRadius(Double.valueOf(getRadi));
                }

                System.out.println("Jumlah seek "+getRadi);
                textradius.setText(getRadi + " m");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked. A grant of the first permission in the result reruns
        // onMapReady with the stored map.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onMapReady(mMap);
        }
    }
}
