/*
 * Lets the user edit an existing point of interest. The name, radius and position are loaded from
 * the local database by the intent's id, and the map is centred there. Moving the map redraws the
 * marker and circle at the camera centre, and the seek bar sets the radius. Database load, camera
 * moves and the seek bar all write the shared fields latiPoi, longiPOi and jumRadiu. The save
 * button sends these with the name, id and username to the remote API. After an OK reply, the full
 * POI list is fetched with the API key, written into the local database, and the app returns to
 * MenuUtama.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_poi;

import android.Manifest;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EditPoi extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Stored by onMapReady so the permission callback can call it again and the camera listener
     * can read the camera target.
     */
    private GoogleMap mMap;
    LinearLayout backscp;
    Button buttonSave;
    SeekBar textSeekBar;
    TextView textradius, judulForm;
    String username, apikey;
    /**
     * Coordinates sent on save, kept as text. They are first set from the database row, then
     * overwritten by each camera move with a non-zero latitude. The id from the "id" extra keys
     * both the local lookup and the update request.
     */
    String latiPoi, longiPOi, id;
    /**
     * Radius in metres as text. The value 50 is used until the database row or the seek bar
     * replaces it, and it is parsed to a double whenever a circle is drawn.
     */
    String jumRadiu = "50";
    ProgressDialog progress;
    EditText editReaname;
    /**
     * Last circle drawn by the camera listener, kept so the seek bar can resize it in place.
     */
    Circle circle;
    RadioGroup groupradio;
    RadioButton radioInto, radioOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add-POI layout; the heading is changed to "Edit Poi" below.
        setContentView(R.layout.activity_add_poi);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        backscp = (LinearLayout) findViewById(R.id.backscp);
        textSeekBar = (SeekBar) findViewById(R.id.textSeekBar);
        textradius = (TextView) findViewById(R.id.textradius);
        judulForm = (TextView) findViewById(R.id.judulForm);
        editReaname = (EditText) findViewById(R.id.editReaname);
        groupradio  = (RadioGroup)findViewById(R.id.groupradio);
        radioInto  = (RadioButton) groupradio.findViewById(R.id.radioInto);
        radioOut  = (RadioButton) groupradio.findViewById(R.id.radioOut);
        buttonSave = (Button) findViewById(R.id.buttonSave);

        Intent mIntent = getIntent();
        id = mIntent.getStringExtra("id");

        judulForm.setText("Edit Poi");

        progress = new ProgressDialog(this);
        progress.setMessage("Sending Data...");
        progress.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);

        // Steps run from 1 to 10 and are multiplied by 50 in the seek listener, giving radii of 50
        // to 500 m.
        textSeekBar.setMax(10);
        textSeekBar.setMin(1);

        try{
            //get username and apikey
            DatabaseHelper myDb = new DatabaseHelper(getApplicationContext());
            myDb.openDataBase();
            Cursor res = myDb.getAllUsername();
            // Each row overwrites the previous values, so the last row's username and API key are
            // kept. A failure leaves both null, hidden by the empty catch.
            if(res.moveToFirst()){
                do {
                    username = res.getString(res.getColumnIndex("user"));
                    apikey = res.getString(res.getColumnIndex("apikey"));
                } while (res.moveToNext());
            }
            res.close();
            myDb.close();
        } catch (Exception e){
        }

        backscp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapAddPoi);
        mapFragment.getMapAsync(this);

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    String namePoi = editReaname.getText().toString();
                    System.out.println("name "+namePoi);
                    System.out.println("latiPoi "+latiPoi);
                    System.out.println("longiPOi "+longiPOi);
                    System.out.println("jumRadiu "+jumRadiu);
                    System.out.println("id "+id);
                    System.out.println("username "+username);

                    // The spinner is shown before the request is queued and dismissed first in
                    // both callbacks, so it closes even when reading the reply fails.
                    progress.show();
                    Retrofit retrofit = ConnectApi.retrofit;
                    ConnectApi service = retrofit.create(ConnectApi.class);
                    // All values go as strings. latiPoi and longiPOi are still null if neither the
                    // database row nor a camera move has set them.
                    Call<AddPoiResponse> call = service.updatePoi(namePoi, latiPoi, longiPOi, jumRadiu, id, username);
                    call.enqueue(new Callback<AddPoiResponse>() {
                        @Override
                        public void onResponse(Call<AddPoiResponse> call, Response<AddPoiResponse> response) {
                            try{
                                progress.dismiss();
                                // For an unsuccessful HTTP status body() is null, so this
                                // dereference throws into the empty catch and no local refresh
                                // happens.
                                String valueResponse = response.body().getData().getResponse();
                                if(valueResponse.equals("OK")) {
                                    // Only an "OK" reply triggers the local refresh; any other
                                    // value leaves the user on this screen.
                                    updatePoi();
                                }
                            } catch (Exception e){
                            }
                        }

                        @Override
                        public void onFailure(Call<AddPoiResponse> call, Throwable t) {
                            progress.dismiss();
                            System.out.println("Failed send data " + t.getMessage());
                        }
                    });
                } catch (Exception e){
                }
            }
        });

    }

    /**
     * Fetches the POI list for the stored API key and copies every entry into the local database,
     * so local rows match the server after the edit. On an OK reply it opens MenuUtama with
     * FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing MenuUtama instance from
     * the back stack.
     */
    private void updatePoi() {
        try{
            Retrofit retrofit = ConnectApi.retrofit;
            ConnectApi service = retrofit.create(ConnectApi.class);
            Call<PoiResponse> call = service.getPoiList(apikey);
            call.enqueue(new Callback<PoiResponse>() {
                @Override
                public void onResponse(Call<PoiResponse> call, Response<PoiResponse> response) {
                    try{
                        String valueRespon = response.body().getData().getResponse();
                        if(valueRespon.equals("OK")){
                            //1. getitung jumlah array
                            int intArray = response.body().getData().getData_poi().length;
                            //2. get value dari array response api
                            DatabaseHelper myDb = new DatabaseHelper(getApplicationContext());
                            myDb.openDataBase();
                            // Every POI in the reply is written by its id, not just the edited
                            // one. An empty array writes nothing but still navigates to MenuUtama.
                            for(int i=0; i<intArray; i++){
                                String gId = response.body().getData().getData_poi()[i].getId();
                                String gPoiname = response.body().getData().getData_poi()[i].getPoiname();
                                String gLongitude = response.body().getData().getData_poi()[i].getLongitude();
                                String gLatitude = response.body().getData().getData_poi()[i].getLatitude();
                                String gIconid = response.body().getData().getData_poi()[i].getIconid();
                                String gRadius = response.body().getData().getData_poi()[i].getRadius();
                                String gAddress = response.body().getData().getData_poi()[i].getAddress();
                                // Overwritten on each pass, so these views end up showing the last
                                // entry's radius and name just before the screen is left.
                                textradius.setText(gRadius);
                                editReaname.setText(gPoiname);
                                myDb.updatePoi(gId, gPoiname, gLongitude, gLatitude, gIconid, gRadius, gAddress);
                            }
                            myDb.close();
                            Intent mainIntent = new Intent(EditPoi.this,MenuUtama.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mainIntent);
                        }
                    } catch (Exception e){
                        System.out.println("Errorrr "+e.getMessage());
                    }
                }
                @Override
                public void onFailure(Call<PoiResponse> call, Throwable t) {
                    System.out.println("Error get POI " +t.getMessage());
                }
            });
        } catch (Exception e){
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Same permission gate as in DetailPoi: without location permission, it requests both with
        // code 1 and waits for the callback to rerun this method.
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
            // Fills the form and the shared fields from the stored row, and with several rows the
            // last one wins. The loaded radius becomes jumRadiu, so later circles use it until the
            // seek bar changes it.
            if(res.moveToFirst()){
                do {
                    String poi_name = res.getString(res.getColumnIndex("poi_name"));
                    String radius = res.getString(res.getColumnIndex("radius"));
                    String latitude = res.getString(res.getColumnIndex("latitude"));
                    String longitude = res.getString(res.getColumnIndex("longitude"));
                    textradius.setText(radius);
                    jumRadiu = radius;
                    editReaname.setText(poi_name);
                    LatLng myPosition = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(myPosition));
                    mMap.animateCamera(CameraUpdateFactory.zoomTo(17), 2000, null);
                    // These seed the values sent on save in case the camera never moves.
                    longiPOi = String.valueOf(longitude);
                    latiPoi = String.valueOf(latitude);
                    System.out.println("longiPOi >>> "+longiPOi);
                    System.out.println("latiPoi >>> "+latiPoi);

                } while (res.moveToNext());
            }
            res.close();
            myDb.close();
        } catch (Exception e){
            System.out.println("Error read poi "+e.getMessage());
        }

        // On Camera Change Location
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {

            @Override
            public void onCameraMove() {
                double pickLat = mMap.getCameraPosition().target.latitude;
                double pickLong = mMap.getCameraPosition().target.longitude;
                // A latitude of exactly 0 is ignored, so for that movement both the saved position
                // and the drawing stay unchanged.
                if (pickLat != 0) {
                    longiPOi = String.valueOf(pickLong);
                    latiPoi = String.valueOf(pickLat);
                    // clear() removes all markers and circles, so only one marker and one circle
                    // exist at a time; the circle reference is replaced below.
                    mMap.clear();
                    LatLng poi = new LatLng(pickLat, pickLong);
                    try{
                        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.marker_line_yellow);
                        // Uses the current jumRadiu, for example "200" after the seek bar stopped
                        // on step 4, so a redrawn circle keeps the chosen size.
                        double jumRadius = Double.valueOf(jumRadiu);

                        circle = mMap.addCircle(new CircleOptions()
                                .center(poi)
                                .radius(jumRadius)
                                .strokeColor(Color.parseColor("#8042A5F5"))
                                .fillColor(Color.parseColor("#8042A5F5")));
                        mMap.addMarker(new MarkerOptions()
                                .position(poi)
                                .icon(BitmapDescriptorFactory.fromBitmap(imageBitmap)));

                    } catch (Exception e){
                        System.out.println("Error karena "+e.getMessage());
                    }
                }

            }
        });//on camera move

        // Seek
        textSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only logged; the radius is applied when the user releases the thumb.
                int jumlahProgress = 50 * progress;
                System.out.println("Jumlah seek "+jumlahProgress);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int seekBarst = seekBar.getProgress();
                int jumlahProgress = 50 * seekBarst;
                // Example: releasing at step 4 gives 50 × 4 = 200, stored as "200" for saving and
                // later redraws, and the existing circle resizes at once.
                jumRadiu = String.valueOf(jumlahProgress);
                // Null until the camera listener has drawn a circle; until then only the stored
                // radius and the label change.
                if (circle != null) {
                    circle.setRadius(Double.valueOf(jumlahProgress));
                }
                System.out.println("Jumlah seek "+jumlahProgress);
                textradius.setText(jumlahProgress+" m");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reruns the whole map setup with the stored map when the first requested permission, fine
        // location, is granted; any request code is accepted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onMapReady(mMap);
        }
    }
}
