/*
 * Shows one vehicle, picked by the "imei" intent extra, as a single rotated marker on a map, along
 * with its plate, speed, time, address and engine status. Drawing reads only the local database:
 * onMapReady draws the first fix, records it in a location history and starts the ping runnable,
 * which redraws from the database every 40 seconds. The refresh button fetches fresh positions
 * from the API, writes them to the vehicle table and redraws through showingToMaps. When the
 * current fix's time differs from a stored history row, the marker slides from that row's position
 * to the current one over about a second. The fields mMap, lastOpenned, smallMarker, lisence and
 * ping are shared by every redraw path, and the lifecycle methods stop the polling by removing
 * ping from handler.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.connection.ConnectApi;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.device.StateDevice;
import com.zenvaria.onestopgps.response_object.GetLocateVehicleByImei;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that owns the map, the info text views and the polling loop for one vehicle; all
 * redraws happen on the main thread through the map callback, the Retrofit callback or handler.
 */
public class TrackMonitoring extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs, so every method that draws a marker depends on the map having
     * been delivered first.
     */
    GoogleMap mMap;
    LinearLayout clickRoad,backscp;
    String lisence, imei, apikey;
    /**
     * The one vehicle marker on the map; each redraw removes it before adding a new one, so
     * repeated refreshes never stack markers.
     */
    Marker lastOpenned;
    LinearLayout linearrefresh;
    /**
     * Created while the activity is constructed on the main thread, so ping runs on the main
     * thread and can update views and the map directly.
     */
    Handler handler = new Handler();
    /**
     * Stays null until onMapReady builds it; lifecycle methods post or remove this same object, so
     * reassigning it would leave an older copy scheduled.
     */
    Runnable ping = null;

    TextView plateVehicle, textSpeed, textEngineStatus, textDatePlay, textAdress;
    int statusStreet = 0;
    /**
     * Holds the most recently scaled marker bitmap; each redraw overwrites it before adding the
     * marker.
     */
    Bitmap smallMarker;

    /**
     * Wires up the views and the buttons and asks for the map asynchronously; nothing is drawn
     * here because the map is not ready yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_monitoring);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("My Map");

        clickRoad = (LinearLayout) findViewById(R.id.clickRoad);
        backscp = (LinearLayout)findViewById(R.id.backscp);
        linearrefresh = (LinearLayout) findViewById(R.id.linearrefresh);

        plateVehicle = (TextView) findViewById(R.id.plateVehicle);
        textSpeed = (TextView) findViewById(R.id.textSpeed);
        textEngineStatus = (TextView) findViewById(R.id.textEngineStatus);
        textDatePlay = (TextView) findViewById(R.id.textDatePlay);
        textAdress = (TextView) findViewById(R.id.textAdress);

        Intent toMap = getIntent();
        // The same value is used as the terminal key for database lookups and as the parameter of
        // the API call; a missing extra leaves it null.
        imei = toMap.getStringExtra("imei");

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapMonitoring);
        // onMapReady is called later with the map; it does the first draw and starts polling.
        mapFragment.getMapAsync(this);


        // Goes through onBackPressed so the ping callbacks are removed before the activity closes.
        backscp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // The only path shown that asks the server for new data; the 40-second ping only re-reads
        // what this stored in the database.
        linearrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUpdateLocateVehicle(imei);
            }
        });



    }

    /**
     * Fetches the vehicle's latest fixes asynchronously. The outer try covers only building and
     * queuing the call; errors in handling the response are caught inside onResponse. When the
     * response reports "OK", each returned vehicle row is written to the database, and
     * showingToMaps then redraws from those stored rows.
     */
    private void getUpdateLocateVehicle(String imei) {
        try {

            System.out.println("ARRA IMEI " + imei);


            //LOCATE VEHCILE
            ConnectApi api = ConnectApi.retrofit.create(ConnectApi.class);

            Call<GetLocateVehicleByImei> getLocateVehicleByImeiCall = api.getLocatevehicleByImei(imei);
            // Retrofit on Android delivers onResponse and onFailure on the main thread, which lets
            // showingToMaps touch views and the map from inside this callback.
            getLocateVehicleByImeiCall.enqueue(new Callback<GetLocateVehicleByImei>() {
                @Override
                public void onResponse(Call<GetLocateVehicleByImei> call, Response<GetLocateVehicleByImei> response) {

                    try {

                        // On an error status the body is null, so this line throws; the catch
                        // below logs it and the screen keeps its previous data.
                        String responsee = response.body().getData().getResponse();
                        System.out.println("responsee " + responsee);

                        // Any other response string skips both the database write and the redraw.
                        if (responsee.equals("OK")) {
                            int jumlah = response.body().getData().getVehicle().length;

                            // The helper is opened here and closed after the loop; showingToMaps
                            // opens its own connection afterwards.
                            DatabaseHelper mydb = new DatabaseHelper(getApplicationContext());
                            mydb.openDataBase();

                            for (int i = 0; i < jumlah; i++) {
                                String terminal = response.body().getData().getVehicle()[i].getTerminal();
                                String time_second = response.body().getData().getVehicle()[i].getTime_second();
                                String time_format = response.body().getData().getVehicle()[i].getTime_format();
                                String status_engine = response.body().getData().getVehicle()[i].getStatus_engine();
                                String longitude = response.body().getData().getVehicle()[i].getLongitude();
                                String latitude = response.body().getData().getVehicle()[i].getLatitude();
                                String rotation = response.body().getData().getVehicle()[i].getDirection();
                                String speed = response.body().getData().getVehicle()[i].getSpeed();
                                String status_car = response.body().getData().getVehicle()[i].getStatus_vehicle();
                                String mileage = response.body().getData().getVehicle()[i].getMileage();
                                String alarm_state = response.body().getData().getVehicle()[i].getAlarm_state();
                                String address = response.body().getData().getVehicle()[i].getAddress();
                                String icon_link = response.body().getData().getVehicle()[i].getIcon_link();
                                // Stays null when no local row matches the terminal or the lookup
                                // throws, and null is then passed to the update as the icon link.
                                String iconLink = null;

                                try {
                                    Cursor vehicle = mydb.getVehicleByTerminal(terminal);

                                    if (vehicle.moveToFirst()) {

                                        do {
                                            // When several rows match, each pass overwrites
                                            // iconLink, so the last row's icon wins.
                                            int colindex = vehicle.getColumnIndex("icon");

                                            // Put the stored icon id into the link template
                                            iconLink = icon_link.replace("idIcon", vehicle.getString(colindex));

                                        } while (vehicle.moveToNext());
                                    }
                                    vehicle.close();
                                } catch (Exception e) {


                                }

                                // Overwrites the stored vehicle row with the server values;
                                // showingToMaps and ping both read their marker data from this
                                // row.
                                mydb.updateDataVehicle(terminal, time_second, time_format, status_engine, longitude,
                                        latitude, rotation, speed, status_car, mileage, address, iconLink);
                            }

                            // Closes the connection before redrawing, so the redraw reads only
                            // committed rows through a fresh helper.
                            mydb.close();
                            showingToMaps();
                        }


                    } catch (Exception e) {

                        System.out.println("Error di getAll Kendaraan " + e.getMessage());
                    }

                }

                // Network or parse failures are only logged; the marker and texts keep showing the
                // last stored fix.
                @Override
                public void onFailure(Call<GetLocateVehicleByImei> call, Throwable t) {
                    System.out.println("Error locate vehicle " + t.getMessage());
                }
            });


        } catch (Exception e) {

            System.out.println("Error update locate vehcile " + e.getMessage());
        }
    }


    /**
     * Redraws the vehicle from the database after a server update. For each row stored under imei
     * it fills the text views, replaces the marker, centres the camera, and then compares the
     * row's time with every history row for the terminal. Any history row with a different time
     * starts a slide from that row's position to the current one. Any exception, such as a
     * non-numeric coordinate or a null status, aborts the rest of the redraw and is only logged.
     */
    private void showingToMaps() {
        try {
            String longitude, latitude, state, rotasi;
            DatabaseHelper mydb = new DatabaseHelper(getApplicationContext());
            mydb.openDataBase();

            String speed = null, time = null, alamat = null, icon = null, statusCar = null, statusEngine = null, timeFormat = null, terminalID = null,
                    iconLink = null;

            // Rows are looked up by imei, and the terminalID read from each row later selects the
            // history rows.
            Cursor rev = mydb.getVehicleByTerminal(imei);
            if (rev.moveToFirst()) {
                do {
                    longitude = rev.getString(rev.getColumnIndex("longitude"));
                    latitude = rev.getString(rev.getColumnIndex("latitude"));
                    lisence = rev.getString(rev.getColumnIndex("lisence"));
                    icon = rev.getString(rev.getColumnIndex("icon"));
                    String sim = rev.getString(rev.getColumnIndex("sim"));
                    String alarm = rev.getString(rev.getColumnIndex("alarm"));
                    speed = rev.getString(rev.getColumnIndex("speed"));
                    time = rev.getString(rev.getColumnIndex("time"));
                    rotasi = rev.getString(rev.getColumnIndex("rotasi"));
                    state = rev.getString(rev.getColumnIndex("state"));
                    statusCar = rev.getString(rev.getColumnIndex("statusCar"));
                    alamat = rev.getString(rev.getColumnIndex("alamat"));
                    statusEngine = rev.getString(rev.getColumnIndex("statusEngine"));
                    timeFormat = rev.getString(rev.getColumnIndex("time_format"));
                    terminalID = rev.getString(rev.getColumnIndex("terminalID"));
                    iconLink = rev.getString(rev.getColumnIndex("iconLink"));

                    // A semicolon-joined dump of the row, used only for the log output below.
                    String latLongIcon = longitude + ";" + latitude + ";" + lisence + ";" + icon + ";" + sim + ";" + alarm + ";" + speed + ";" + time + ";" +
                            rotasi + ";" + state + ";" + statusCar + ";" + alamat + ";" + statusEngine + ";" + timeFormat + ";" + terminalID;

                    System.out.println(latLongIcon);

                    // Double.valueOf throws on a null or non-numeric column, which jumps straight
                    // to the outer catch and leaves the old marker already removed or not yet
                    // replaced.
                    LatLng maslocate = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));

                    plateVehicle.setText(lisence);
                    textSpeed.setText(speed + " km/h");
                    textDatePlay.setText(timeFormat);
                    textAdress.setText(alamat);
                    textEngineStatus.setText(statusEngine);

                    // Removing the previous marker first keeps exactly one vehicle marker on the
                    // map.
                    if (lastOpenned != null) {
                        lastOpenned.remove();
                    }
                    BitmapDescriptor smallMarkerIcon;
                    BitmapDrawable bitmapDraw;
                    Bitmap b;
                    // The park icon is the default, and the marker bitmap comes from bitmapDraw,
                    // which the status branches below replace.
                    smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_park50);
                    bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_park50);

                    // Status to icon: "Lost" gives the lost icon, "Parking" and "Stop" the park
                    // icon, "Running" the move icon, and any other text the alarm icon. A null
                    // status throws here and aborts the redraw.
                    if (statusCar.equals("Lost")) {

                        smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_lost50);
                        bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_lost50);

                    } else if (statusCar.equals("Parking")) {
                        smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_park50);
                        bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_park50);

                    } else if (statusCar.equals("Running")) {
                        smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_move50);
                        bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_move50);

                    } else if (statusCar.equals("Stop")) {
                        smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_park50);
                        bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_park50);

                    } else {
                        smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_alarm50);
                        bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_alarm50);
                    }

                    // Picks the marker's pixel size from the device density: 280 and xhigh (320)
                    // give 80px, xxhigh (480) gives 120px, anything above 480 gives 170px, and
                    // every other value gives 80px. For example, a 400 dpi device matches no exact
                    // case and is not above 480, so it gets 80px.
                    int dpi = StateDevice.getDpi();
                    System.out.println("DPIIIIIIIII " + dpi);

                    if (dpi == DisplayMetrics.DENSITY_280) {
                        b = bitmapDraw.getBitmap();
                        smallMarker = Bitmap.createScaledBitmap(b, 80, 80, false);
                    } else if (dpi == DisplayMetrics.DENSITY_XHIGH) {
                        b = bitmapDraw.getBitmap();
                        smallMarker = Bitmap.createScaledBitmap(b, 80, 80, false);
                    } else if (dpi == DisplayMetrics.DENSITY_XXHIGH) {
                        b = bitmapDraw.getBitmap();
                        smallMarker = Bitmap.createScaledBitmap(b, 120, 120, false);
                    } else if (dpi > DisplayMetrics.DENSITY_XXHIGH) {
                        b = bitmapDraw.getBitmap();
                        smallMarker = Bitmap.createScaledBitmap(b, 170, 170, false);
                    } else {
                        b = bitmapDraw.getBitmap();
                        smallMarker = Bitmap.createScaledBitmap(b, 80, 80, false);
                    }

                    // The rotation comes from the stored heading text; Float.parseFloat throws on
                    // null or non-numeric text and aborts the redraw before the camera moves.
                    lastOpenned = mMap.addMarker(new MarkerOptions()
                            .position(maslocate)
                            .title(lisence)
                            .rotation(Float.parseFloat(rotasi))
                            .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));

                    // No bearing or tilt is set, so both default to zero and the tilted view from
                    // onMapReady is flattened on each refresh.
                    CameraPosition cam = new CameraPosition.Builder()
                            .target(new LatLng(Double.valueOf(latitude),
                                    Double.valueOf(longitude)))
                            .zoom(13)
                            .build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cam));

                    // History rows for this terminal, written by insertLocatevehicle here, in ping
                    // and in onMapReady.
                    Cursor locate = mydb.getLocateVehicleByTerminal(terminalID);

                    if (locate.moveToFirst()) {
                        do {
                            String locateTime = locate.getString(locate.getColumnIndex("time"));

                            // A history row with the same time means the vehicle has not reported
                            // anything new relative to that row, so no movement is animated for
                            // it.
                            if (locateTime.equals(time)) {

                                System.out.println(terminalID + " >>>> WAKTUNYA SAMA ");

                            } else {
                                System.out.println(terminalID + " >>>> WAKTUNYA BEDAAAAAAAAAAA ");

                                try {
                                    String timeback = locate.getString(locate.getColumnIndex("time_format"));

                                    // Start point q comes from the history row and end point s
                                    // from the current vehicle row; the rev cursor is still on the
                                    // row being drawn.
                                    double qLongitude = Double.valueOf(locate.getString(locate.getColumnIndex("longitude")));
                                    double qLatitude = Double.valueOf(locate.getString(locate.getColumnIndex("latitude")));

                                    String qRotation = locate.getString(locate.getColumnIndex("rotasi"));
                                    double sLongitude = Double.valueOf(rev.getString(rev.getColumnIndex("longitude")));
                                    double sLatitude = Double.valueOf(rev.getString(rev.getColumnIndex("latitude")));

                                    System.out.println("TIME END " + timeFormat);
                                    System.out.println("TIME AWAL " + timeback);
                                    System.out.println(qLongitude + " FROMMMM " + qLatitude);
                                    System.out.println(sLatitude + " TOOOOO " + sLongitude);

                                    LatLng loc1 = new LatLng(qLatitude, qLongitude);
                                    LatLng loc2 = new LatLng(sLatitude, sLongitude);

                                    // Adds the current fix to the history, so later passes find a
                                    // row that has this time.
                                    mydb.insertLocatevehicle(terminalID, icon, longitude, latitude, speed, time,
                                            rotasi, statusCar, timeFormat, statusEngine);

                                    // Slides the new marker from the older history position to the
                                    // current one, using the heading stored in the history row.
                                    animateMarker( 1, loc1, loc2, qRotation, lastOpenned);


                                } catch (Exception ex) {

                                    // A bad history value only skips the animation for that row;
                                    // the loop goes on with the next history row.
                                    System.out.println("Error movemeent " + ex.getMessage());

                                }
                            }

                        } while (locate.moveToNext());
                    }
                    // Closed for each vehicle row because a new history cursor is opened on each
                    // pass of the outer loop.
                    locate.close();

                } while (rev.moveToNext());
            }
            rev.close();

            mydb.close();

        } catch (Exception e) {
            System.out.println("Error showing maps " + e.getMessage());
        }
    }

    /**
     * Downloads and decodes an image with a blocking stream read, so it has to run off the main
     * thread on Android. It returns null when the connection or the read fails, and also when the
     * decoder cannot make a bitmap from the bytes.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            InputStream input = url.openConnection().getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            return myBitmap;
        } catch (IOException e) {
            System.out.println("Error link ICON " + e.getMessage());
            return null;
        }
    }

    /**
     * Called once the map exists. It configures the map controls, reads the stored API key, draws
     * the vehicle, seeds the location history with the current fix, and then builds and starts the
     * ping loop. Everything runs inside one try, so a failure before ping is assigned means no
     * polling starts.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        try {

            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.getUiSettings().setRotateGesturesEnabled(true);
            mMap.getUiSettings().setAllGesturesEnabled(true);
            mMap.getUiSettings().setTiltGesturesEnabled(true);
            mMap.getUiSettings().setIndoorLevelPickerEnabled(true);

            System.out.println("Masuk ke petaaaaaa...");

            String longitude, latitude, state, rotasi;

            DatabaseHelper mydb = new DatabaseHelper(getApplicationContext());
            mydb.openDataBase();

            String speed = null, time = null, alamat = null, icon = null, statusCar = null, statusEngine = null, timeFormat = null, terminalID = null;

            //============================= UNTU MENGABMIL APIKEY =========================
            Cursor respond = mydb.getAllUsername();
            // With several stored users, the last row's key is the one kept.
            if (respond.moveToFirst()) {
                do {
                    apikey = respond.getString(respond.getColumnIndex("apikey"));
                    System.out.println("Apokeynyaaa " + apikey);

                } while (respond.moveToNext());
            }
            respond.close();

            // Each matching vehicle row is drawn, and with several rows the last one stays on
            // screen.
            Cursor rev = mydb.getVehicleByTerminal(imei);
            System.out.println("Jumlah kendraan 107.671700;-6.918904; " + rev.getCount());
            if (rev.moveToFirst()) {
                do {
                    longitude = rev.getString(rev.getColumnIndex("longitude"));
                    latitude = rev.getString(rev.getColumnIndex("latitude"));
                    lisence = rev.getString(rev.getColumnIndex("lisence"));
                    icon = rev.getString(rev.getColumnIndex("icon"));
                    String sim = rev.getString(rev.getColumnIndex("sim"));
                    String alarm = rev.getString(rev.getColumnIndex("alarm"));
                    speed = rev.getString(rev.getColumnIndex("speed"));
                    time = rev.getString(rev.getColumnIndex("time"));
                    rotasi = rev.getString(rev.getColumnIndex("rotasi"));
                    state = rev.getString(rev.getColumnIndex("state"));
                    statusCar = rev.getString(rev.getColumnIndex("statusCar"));
                    alamat = rev.getString(rev.getColumnIndex("alamat"));
                    statusEngine = rev.getString(rev.getColumnIndex("statusEngine"));
                    timeFormat = rev.getString(rev.getColumnIndex("time_format"));
                    terminalID = rev.getString(rev.getColumnIndex("terminalID"));

                    String latLongIcon = longitude + ";" + latitude + ";" + lisence + ";" + icon + ";" + sim + ";" + alarm + ";" + speed + ";" + time + ";" + rotasi + ";" +
                            state + ";" + statusCar + ";" + alamat + ";" + statusEngine + ";" + timeFormat + ";" + terminalID;

                    System.out.println(latLongIcon);

                    // Seeding the history with the current fix makes the first history comparisons
                    // in ping find an equal time, so nothing is animated until a server update
                    // changes the stored time.
                    mydb.insertLocatevehicle(terminalID, icon, longitude, latitude, speed, time,
                            rotasi, statusCar, timeFormat, statusEngine);

                    // Same parsing rule as in showingToMaps: a bad coordinate aborts everything
                    // after it, including building ping.
                    LatLng maslocate = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));

                    plateVehicle.setText(lisence);
                    textSpeed.setText(speed + " km/h");
                    textDatePlay.setText(timeFormat);
                    textAdress.setText(alamat);
                    textEngineStatus.setText(statusEngine);

                    if (lastOpenned != null) {
                        lastOpenned.remove();
                    }

                    Bitmap b;
                    BitmapDescriptor smallMarkerIcon;
                    BitmapDrawable bitmapDraw;
                    smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_park50);
                    bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_park50);

                    // Same status-to-icon mapping as in showingToMaps.
                    if (statusCar.equals("Lost")) {

                        smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_lost50);
                        bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_lost50);

                    } else if (statusCar.equals("Parking")) {
                        smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_park50);
                        bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_park50);

                    } else if (statusCar.equals("Running")) {
                        smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_move50);
                        bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_move50);

                    } else if (statusCar.equals("Stop")) {
                        smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_park50);
                        bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_park50);

                    } else {
                        smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_alarm50);
                        bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_alarm50);
                    }

                    // Same density-to-size table as in showingToMaps, for example 480 dpi gives a
                    // 120px marker.
                    int dpi = StateDevice.getDpi();

                    if (dpi == DisplayMetrics.DENSITY_280) {
                        b = bitmapDraw.getBitmap();
                        smallMarker = Bitmap.createScaledBitmap(b, 80, 80, false);
                    } else if (dpi == DisplayMetrics.DENSITY_XHIGH) {
                        b = bitmapDraw.getBitmap();
                        smallMarker = Bitmap.createScaledBitmap(b, 80, 80, false);
                    } else if (dpi == DisplayMetrics.DENSITY_XXHIGH) {
                        b = bitmapDraw.getBitmap();
                        smallMarker = Bitmap.createScaledBitmap(b, 120, 120, false);
                    } else if (dpi > DisplayMetrics.DENSITY_XXHIGH) {
                        b = bitmapDraw.getBitmap();
                        smallMarker = Bitmap.createScaledBitmap(b, 170, 170, false);
                    } else {
                        b = bitmapDraw.getBitmap();
                        smallMarker = Bitmap.createScaledBitmap(b, 80, 80, false);
                    }

                    lastOpenned = mMap.addMarker(new MarkerOptions()
                            .position(maslocate)
                            .title(lisence)
                            .rotation(Float.parseFloat(rotasi))
                            .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));

                    // Only the first view uses bearing 360 and tilt 80; later redraws build the
                    // camera without them and return to a flat view.
                    CameraPosition cam = new CameraPosition.Builder()
                            .target(new LatLng(Double.valueOf(latitude),
                                    Double.valueOf(longitude)))
                            .zoom(13)
                            .bearing(360)
                            .tilt(80)
                            .build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cam));

                } while (rev.moveToNext());
            }
            rev.close();
            mydb.close();
            // Polling loop that re-reads the local database and redraws exactly as showingToMaps
            // does, including the history comparison and slide animation. It does not call the
            // API; new positions reach the database only through getUpdateLocateVehicle.
            ping = new Runnable() {
                @Override
                public void run() {
                    // Refresh the marker from the database every 40 seconds
                    handler.postDelayed(ping, 40000);

                    Context context = getApplicationContext();
                    // A fresh helper is opened on each tick and closed at the end of the run.
                    DatabaseHelper mydb = new DatabaseHelper(context);
                    mydb.openDataBase();

                    String speed = null, time = null, alamat = null, icon = null, statusCar = null, statusEngine = null, timeFormat = null, terminalID = null;

                    // Queried by imei on every tick, so rows written by the refresh button show up
                    // on the next tick.
                    Cursor rev = mydb.getVehicleByTerminal(imei);

                    if (rev.moveToFirst()) {
                        do {

                            String longitude = rev.getString(rev.getColumnIndex("longitude"));
                            String latitude = rev.getString(rev.getColumnIndex("latitude"));
                            lisence = rev.getString(rev.getColumnIndex("lisence"));
                            icon = rev.getString(rev.getColumnIndex("icon"));
                            String sim = rev.getString(rev.getColumnIndex("sim"));
                            String alarm = rev.getString(rev.getColumnIndex("alarm"));
                            speed = rev.getString(rev.getColumnIndex("speed"));
                            time = rev.getString(rev.getColumnIndex("time"));
                            String rotasi = rev.getString(rev.getColumnIndex("rotasi"));
                            String state = rev.getString(rev.getColumnIndex("state"));
                            statusCar = rev.getString(rev.getColumnIndex("statusCar"));
                            alamat = rev.getString(rev.getColumnIndex("alamat"));
                            statusEngine = rev.getString(rev.getColumnIndex("statusEngine"));
                            timeFormat = rev.getString(rev.getColumnIndex("time_format"));
                            terminalID = rev.getString(rev.getColumnIndex("terminalID"));

                            String latLongIcon = longitude + ";" + latitude + ";" + lisence + ";" + icon + ";" + sim + ";" + alarm + ";" + speed + ";" + time + ";" +
                                    rotasi + ";" + state + ";" + statusCar + ";" + alamat + ";" + statusEngine + ";" + timeFormat + ";" + terminalID;

                            System.out.println(latLongIcon);

                            // Unlike showingToMaps, this body has no try around it, so a bad
                            // stored value throws out of run.
                            LatLng maslocate = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));

                            plateVehicle.setText(lisence);
                            textSpeed.setText(speed + " km/h");
                            textDatePlay.setText(timeFormat);
                            textAdress.setText(alamat);
                            textEngineStatus.setText(statusEngine);

                            // Keeps a single vehicle marker, the same as in the other draw paths.
                            if (lastOpenned != null) {
                                lastOpenned.remove();
                            }

                            Bitmap b;
                            BitmapDescriptor smallMarkerIcon;
                            BitmapDrawable bitmapDraw;
                            smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_park50);
                            bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_park50);

                            if (statusCar.equals("Lost")) {

                                smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_lost50);
                                bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_lost50);

                            } else if (statusCar.equals("Parking")) {
                                smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_park50);
                                bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_park50);

                            } else if (statusCar.equals("Running")) {
                                smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_move50);
                                bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_move50);

                            } else if (statusCar.equals("Stop")) {
                                smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_park50);
                                bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_park50);

                            } else {
                                smallMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_alarm50);
                                bitmapDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_alarm50);
                            }

                            // Density-based marker size, identical to the other two draw paths.
                            int dpi = StateDevice.getDpi();

                            if (dpi == DisplayMetrics.DENSITY_280) {
                                b = bitmapDraw.getBitmap();
                                smallMarker = Bitmap.createScaledBitmap(b, 80, 80, false);
                            } else if (dpi == DisplayMetrics.DENSITY_XHIGH) {
                                b = bitmapDraw.getBitmap();
                                smallMarker = Bitmap.createScaledBitmap(b, 80, 80, false);
                            } else if (dpi == DisplayMetrics.DENSITY_XXHIGH) {
                                b = bitmapDraw.getBitmap();
                                smallMarker = Bitmap.createScaledBitmap(b, 120, 120, false);
                            } else if (dpi > DisplayMetrics.DENSITY_XXHIGH) {
                                b = bitmapDraw.getBitmap();
                                smallMarker = Bitmap.createScaledBitmap(b, 170, 170, false);
                            } else {
                                b = bitmapDraw.getBitmap();
                                smallMarker = Bitmap.createScaledBitmap(b, 80, 80, false);
                            }

                            lastOpenned = mMap.addMarker(new MarkerOptions()
                                    .position(maslocate)
                                    .title(lisence)
                                    .rotation(Float.parseFloat(rotasi))
                                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));

                            // Flat camera at zoom 13, the same as the refresh path.
                            CameraPosition cam = new CameraPosition.Builder()
                                    .target(new LatLng(Double.valueOf(latitude),
                                            Double.valueOf(longitude)))
                                    .zoom(13)
                                    .build();
                            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cam));

                            // Compares the current fix against every stored history row for the
                            // terminal.
                            Cursor locate = mydb.getLocateVehicleByTerminal(terminalID);

                            if (locate.moveToFirst()) {
                                do {
                                    String locateTime = locate.getString(locate.getColumnIndex("time"));

                                    // When the times match nothing moves; only a changed time
                                    // triggers the slide.
                                    if (locateTime.equals(time)) {

                                        System.out.println(terminalID + " >>>> WAKTUNYA SAMA ");

                                    } else {
                                        System.out.println(terminalID + " >>>> WAKTUNYA BEDAAAAAAAAAAA ");

                                        try {
                                            String timeback = locate.getString(locate.getColumnIndex("time_format"));

                                            double qLongitude = Double.valueOf(locate.getString(locate.getColumnIndex("longitude")));
                                            double qLatitude = Double.valueOf(locate.getString(locate.getColumnIndex("latitude")));

                                            String qRotation = locate.getString(locate.getColumnIndex("rotasi"));
                                            double sLongitude = Double.valueOf(rev.getString(rev.getColumnIndex("longitude")));
                                            double sLatitude = Double.valueOf(rev.getString(rev.getColumnIndex("latitude")));

                                            System.out.println("TIME END " + timeFormat);
                                            System.out.println("TIME AWAL " + timeback);
                                            System.out.println(qLongitude + " FROMMMM " + qLatitude);
                                            System.out.println(sLatitude + " TOOOOO " + sLongitude);

                                            LatLng loc1 = new LatLng(qLatitude, qLongitude);
                                            LatLng loc2 = new LatLng(sLatitude, sLongitude);

                                            // Records the current fix so later ticks compare
                                            // against it.
                                            mydb.insertLocatevehicle(terminalID, icon, longitude, latitude, speed, time,
                                                    rotasi, statusCar, timeFormat, statusEngine);



                                            // Animates the freshly added marker from the history
                                            // position to the current one.
                                            animateMarker(1, loc1, loc2, qRotation, lastOpenned);



                                        } catch (Exception ex) {

                                            System.out.println("Error movemeent " + ex.getMessage());

                                        }
                                    }

                                } while (locate.moveToNext());
                            }
                            // Closed for each vehicle row because a new history cursor is opened
                            // on each pass.
                            locate.close();

                        } while (rev.moveToNext());
                    }
                    rev.close();

                    mydb.close();
                }
            };

            // Queues the first run right away; each run then schedules the next one 40 seconds
            // later.
            handler.post(ping);


        } catch (Exception e) {

            System.out.println("Errorrr  Track Monitoring" + e.getMessage());
        }
    }


    /**
     * Slides marker in a straight line from startPosition to toPosition over about 1000ms of
     * uptime, reposting itself every 6ms, which is roughly 167 frames. At each frame it sets the
     * rotation from heading and moves the marker to the interpolated point. The duration argument
     * is not read; the length comes from the fixed divisor of 1000.
     */
    public void animateMarker(final int duration, final LatLng startPosition, final LatLng toPosition,
                              String heading, Marker marker) {

        // A handler separate from the ping handler, so removing ping in the lifecycle methods does
        // not cancel a slide already in progress.
        final Handler handler = new Handler();
        // uptimeMillis keeps counting regardless of wall-clock changes, so the elapsed time used
        // for the interpolation stays monotonic.
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new LinearInterpolator();
        PolylineOptions polylineOptions;

        polylineOptions = new PolylineOptions()
                .width(7)
                .color(Color.RED)
                .geodesic(true);

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // For example, 500ms after the start t is 0.5, which puts the marker halfway
                    // between the two positions.
                    long elapsed = SystemClock.uptimeMillis() - start;
                    float t = interpolator.getInterpolation((float) elapsed
                            / 1000);
                    // Clamping keeps a late frame from overshooting past toPosition.
                    t = Math.min(t, 1f);
                    // Latitude and longitude are blended separately and linearly, so the path is a
                    // straight line in coordinate space.
                    double lng = t * toPosition.longitude + (1 - t)
                            * startPosition.longitude;
                    double lat = t * toPosition.latitude + (1 - t)
                            * startPosition.latitude;

                    LatLng addLatLng = new LatLng(lat, lng);
                    polylineOptions.add(addLatLng);

                    // Integer.valueOf rejects text such as "90.5"; the catch below logs it, and
                    // because the repost is then skipped, the slide stops where it is.
                    marker.setRotation(Integer.valueOf(heading));
                    marker.setPosition(new LatLng(lat, lng));

                    // Once t reaches 1 the marker sits exactly on toPosition and no further frame
                    // is queued.
                    if (t < 1.0) {
                        // Post again 6ms later.
                        handler.postDelayed(this, 6);
                    }




                } catch (Exception e) {
                    System.out.println("Error showinggg " + e.getMessage());
                }

            }
        });
    }


    /**
     * Removes the pending ping run before leaving so the loop does not keep redrawing a closing
     * screen.
     */
    @Override
    public void onBackPressed()
    {
        handler.removeCallbacks(ping);
        super.onBackPressed();

    }

    /**
     * Restarts polling when the screen comes back; ping is only assigned in onMapReady, so before
     * the map is ready there is no loop to restart.
     */
    @Override
    public void onResume() {
        System.out.print("Masuk ke ONRESUME");
        handler.post(ping);
        super.onResume();
    }

    /**
     * Stops the polling loop while the screen is not in the foreground.
     */
    public void onPause() {
        System.out.print("Masuk ke ONPAUSEEE");
        handler.removeCallbacks(ping);
        super.onPause();
    }

    /**
     * Removes any pending ping so no redraw runs after the activity is gone.
     */
    public void onDestroy() {
        System.out.println("ONDESTROYYY");
        handler.removeCallbacks(ping);
        super.onDestroy();
    }

    /**
     * Also stops polling when the screen is no longer visible; onResume posts it again on return.
     */
    public void onStop() {
        System.out.println("ON STOP");
        handler.removeCallbacks(ping);
        super.onStop();
    }
}
