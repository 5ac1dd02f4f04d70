/*
 * Shows a fleet of tracked vehicles on a Google map, clustering nearby markers, and opens a detail
 * panel with per-vehicle actions when a marker is tapped. Vehicle rows are read from the local
 * SQLite database through DatabaseHelper, turned into Kendaraan cluster items, and the map is
 * rebuilt by requestNewData. Fresh positions arrive either from the refresh button, which calls
 * the locate API and writes the results back to the database before rebuilding, or from a
 * countdown runnable that clears and rebuilds the map on a fixed cycle. If the database has no
 * vehicles yet, a five-second polling runnable waits on ServiceData.statusGetVehicle before
 * building the map. The lifecycle callbacks start and stop these runnables, and an osmdroid
 * MapView with an itemized overlay is filled from the same table alongside the Google map.
 */
package com.zenvaria.onestopgps.fragment_menu;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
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
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.zenvaria.onestopgps.MenuUtama;
import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.connection.ConnectApi;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.device.StateDevice;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.DetailVehicle;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.ListAlarmVehicle;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.TrackMonitoring;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.TrackReplay;
import com.zenvaria.onestopgps.overlay_maps.MyItemizedOverlay;
import com.zenvaria.onestopgps.response_object.GetLocateVehicleByImei;
import com.zenvaria.onestopgps.service.MyServiceLocation;
import com.zenvaria.onestopgps.service.ServiceData;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds both map widgets, the popup views, and two Handler/Runnable pairs; the runnables, the
 * marker click handler and the API callback all touch the same fields on the main thread.
 */
public class FragmentHome extends Fragment {

    GoogleMap mMap;
    MapView mapView;
    MapController mapController;
    SupportMapFragment mapFragment;
    LinearLayout linearChangeMaps,linearPopUp,linearPlayBack,linearLoading,linearChangeTraffic,linearAler,linearDetail,linearTrack,linearNavigasi,linearCutOff,linearRefresh,linearBUttonRefresh;
    TextView textPlate,textTime,textSpeed,textengine,textAddress;
    /**
     * Traffic layer toggle state: 0 means the layer is off and the next tap turns it on; 1 means
     * it is on.
     */
    int statusTraffic =0;
    /**
     * Runs ping, the five-second loop that waits for the vehicle list when the database is still
     * empty; ping stays null until requestNewData finds no rows.
     */
    Handler handler = new Handler();
    Runnable ping = null;
    Marker lastOpenned;
    /**
     * Runs pingSecond, the countdown that triggers a periodic map rebuild; pingSecond stays null
     * until onMapReady has run.
     */
    Handler handlerSecond = new Handler();
    Runnable pingSecond = null;
    /**
     * Ticks left before the next automatic rebuild, shown in textSecond. Each tick lasts 1300 ms,
     * not one second.
     */
    int countSecond =60;
    TextView textSecond,textLoading;
    /**
     * Static, so it is shared by every FragmentHome, and each newInstance call overwrites it.
     */
    public static MenuUtama menuUtama2;
    MyItemizedOverlay myItemizedOverlay;
    Marker[] arrMarker;
    /**
     * Reused scratch bitmap: each row in requestNewData overwrites it before handing it to the new
     * Kendaraan.
     */
    Bitmap smallMarker;

    Bitmap bitmapFromURL;

    /**
     * Exists only after onMapReady; requestNewData dereferences it, so a call made before the map
     * is ready fails inside that method's catch block.
     */
    private ClusterManager<Kendaraan> mClusterManager;

    /**
     * Stores the activity in the static field rather than in the fragment's arguments, then
     * returns a fragment with no arguments.
     */
    public static FragmentHome newInstance(MenuUtama context) {
        FragmentHome f = new FragmentHome();
        menuUtama2= context;
        System.out.println("On STATIXC");
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("OnCreateeee");

    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState){

        // All views are looked up here, so the listeners installed later by onMapReady and the
        // marker click handler depend on this running first.
        View view = inflater.inflate(R.layout.fragment_item_one, container, false);
        System.out.println("OnCreateViewww");
        mapView = view.findViewById(R.id.mapview);
        linearPopUp = (LinearLayout) view.findViewById(R.id.linearPopUp);
        linearPlayBack = (LinearLayout) view.findViewById(R.id.linearPlayBack);
        linearLoading = (LinearLayout) view.findViewById(R.id.linearLoading);
        linearAler = (LinearLayout) view.findViewById(R.id.linearAler);
        linearDetail = (LinearLayout) view.findViewById(R.id.linearDetail);
        linearTrack = (LinearLayout) view.findViewById(R.id.linearTrack);

        linearNavigasi = (LinearLayout) view.findViewById(R.id.linearNavigasi);
        linearCutOff = (LinearLayout) view.findViewById(R.id.linearCutOff);
        // The cut-off action is hidden from the start, so its empty click listener in the marker
        // handler is never reachable through the UI.
        linearCutOff.setVisibility(View.GONE);
        linearRefresh = (LinearLayout) view.findViewById(R.id.linearRefresh);
        linearChangeMaps = (LinearLayout) view.findViewById(R.id.linearChangeMaps);
        linearChangeTraffic = (LinearLayout) view.findViewById(R.id.linearChangeTraffic);
        linearBUttonRefresh = (LinearLayout) view.findViewById(R.id.linearBUttonRefresh);

        textPlate = (TextView) view.findViewById(R.id.textPlate);
        textTime = (TextView) view.findViewById(R.id.textTime);
        textSpeed = (TextView) view.findViewById(R.id.textSpeed);
        textengine = (TextView) view.findViewById(R.id.textengine);
        textAddress = (TextView) view.findViewById(R.id.textAddress);

        textSecond = (TextView) view.findViewById(R.id.textSecond);
        textLoading = (TextView) view.findViewById(R.id.textLoading);

        // The SupportMapFragment and its onMapReady setup are created only once per fragment
        // instance; later view creations reuse it and only re-attach it below.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();

            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    mMap = googleMap;
                    // ClusterManager is installed as the camera-idle, marker-click and info-window
                    // listener so it can re-cluster after camera moves and route taps to clusters.
                    mClusterManager = new ClusterManager<>(getActivity(), mMap);
                    mMap.setOnCameraIdleListener(mClusterManager);
                    mMap.setOnMarkerClickListener(mClusterManager);
                    mMap.setOnInfoWindowClickListener(mClusterManager);

                    mClusterManager.cluster();
                    // Setting the renderer replaces the default one, so item markers get their
                    // title, snippet, rotation and icon from Kendaraan.
                    mClusterManager.setRenderer(new RenderClusterInfoWindow(getActivity(), mMap, mClusterManager));
                    LatLng latLng = new LatLng(-6.172028, 106.8020634);
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    mMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);

                    // Without either location permission the callback returns here, so
                    // my-location, the UI settings, the first data load and the countdown are
                    // never set up for this map.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // TODO: Consider calling
                        //    ActivityCompat#requestPermissions
                        // here to request the missing permissions, and then overriding
                        //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                        //                                          int[] grantResults)
                        // to handle the case where the user grants the permission. See the documentation
                        // for ActivityCompat#requestPermissions for more details.
                        return;
                    }
                    mMap.setMyLocationEnabled(true);
                    mMap.getUiSettings().setCompassEnabled(false);
                    mMap.getUiSettings().setZoomControlsEnabled(true);
                    mMap.getUiSettings().setMyLocationButtonEnabled(true);
                    // getMyLocation can be null before a fix arrives; the resulting exception is
                    // swallowed, and MyServiceLocation keeps whatever coordinates it already had.
                    try {
                  MyServiceLocation.latitudeSend =  String.valueOf(mMap.getMyLocation().getLatitude());
                  MyServiceLocation.longitudeSend =  String.valueOf(mMap.getMyLocation().getLongitude());
                    }catch (Exception e){

                    }

        // Builds the first set of markers. The true flag also makes requestNewData store each
        // vehicle's current row through insertLocatevehicle.
        requestNewData(true);
                    // Map type can only be changed after the map exists, so this listener is
                    // installed inside onMapReady.
                    linearChangeMaps.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                showDialogChangeMaps();
                            }catch (Exception e){

                            }
                        }
                    });

                    linearChangeTraffic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Example: the first tap sees 0, enables traffic and stores 1; the
                                // second tap sees 1, disables it and stores 0.
                                if (statusTraffic == 0){
                                    System.out.println("SetTracffic true");
                                    mMap.setTrafficEnabled(true);
                                    statusTraffic=1;
                                }else {
                                    System.out.println("SetTracffic false");
                                    mMap.setTrafficEnabled(false);
                                    statusTraffic=0;
                                }
                            }catch (Exception e){

                            }
                        }
                    });

                    // Rebuilds the map every 60 ticks. It starts at 60, shows "60 Sec" through "1
                    // Sec", and refreshes when the count reaches 0. The reset to 60 is followed by
                    // a decrement to 59, so after the first cycle a refresh comes every 60 ticks,
                    // which is 78 seconds at 1300 ms per tick.
                    pingSecond = new Runnable () {
                        @Override
                        public void run () {
                            // The next tick is scheduled before any other work, so the countdown
                            // keeps running even if the refresh below throws.
                            handlerSecond.postDelayed(pingSecond,1300);
                            if (countSecond >=1){
                                textSecond.setText(countSecond+" Sec ");

                            }else {
                                // Clearing the map removes every marker and overlay before
                                // requestNewData re-adds the cluster items from the database.
                                mMap.clear();
                                System.out.println("REFREESSSHHHHHHHHH "+countSecond);
                                requestNewData(false);

                                // Reset to 60, but the decrement below runs on this same tick, so
                                // the next label shown is "59 Sec".
                                countSecond=60;

                            }

                            countSecond--;


                        }
                    };
                    // Starts the countdown at once. onResume posts the same runnable again, and
                    // onPause, onStop and onDestroy remove it.
                    handlerSecond.post(pingSecond);

                }
            });
        }



        // The map fragment is re-attached into the container on every view creation, including
        // when it was reused from an earlier one.
        getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();




        // The osmdroid MapView is set up separately from the Google map and only gets data from
        // the database loop below.
        mapView.setBuiltInZoomControls(true);
        mapView.setMultiTouchControls(true);
        mapController = (MapController) mapView.getController();
        GeoPoint point2 = new GeoPoint(-6.205153,
                106.845299);
        mapController.setCenter(point2);
        mapController.setZoom(10);

        Drawable marker = getResources().getDrawable(R.mipmap.ic_eye_grey600_18dp);
        int markerWidth = marker.getIntrinsicWidth();
        int markerHeight = marker.getIntrinsicHeight();
        marker.setBounds(0, markerHeight, markerWidth, 0);

        // The overlay gets the hosting activity cast to MenuUtama, so this fragment must be hosted
        // by that activity.
        myItemizedOverlay = new MyItemizedOverlay(marker,
                getActivity().getApplicationContext(),(MenuUtama) getActivity(),mapView);

        mapView.getOverlays().add(myItemizedOverlay);



        // Fills the osmdroid overlay from the vehicle table. Any failure while reading rows stops
        // the loop and is only printed.
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity().getApplicationContext());
            databaseHelper.openDataBase();
            Cursor cursor = databaseHelper.getAllVehicle();
            if (cursor.moveToFirst()){
                do {
                    String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                    String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                    String plate = cursor.getString(cursor.getColumnIndex("lisence"));
                    // Rows missing either coordinate are skipped, because Double.valueOf below
                    // would throw on an empty string.
                    if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) continue;

                    GeoPoint point = new GeoPoint(Double.valueOf(latitude),
                            Double.valueOf(longitude));
                    // Detail string for the osmdroid item, separated by semicolons: terminalID,
                    // time_format, statusCar, alamat, speed, mileage, then "lat,lng" as one field,
                    // then statusEngine.
                    String details = cursor.getString(cursor.getColumnIndex("terminalID"))+";"+cursor.getString(cursor.getColumnIndex("time_format"))+";"+
                            cursor.getString(cursor.getColumnIndex("statusCar"))+";"+cursor.getString(cursor.getColumnIndex("alamat"))+";"+
                            cursor.getString(cursor.getColumnIndex("speed"))+";"+cursor.getString(cursor.getColumnIndex("mileage"))+";"+
                            latitude+","+longitude+";"+cursor.getString(cursor.getColumnIndex("statusEngine"));
                    myItemizedOverlay.addItem(point, plate, details,getResources().getDrawable(R.mipmap.ic_eye_grey600_18dp));

                    // The overlay is re-centered on every row, so it ends up centered on the last
                    // vehicle with coordinates.
                    mapController.setCenter(point);
                    LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                    // mMap is set only in the onMapReady callback, so until that callback has run
                    // this branch is skipped and Google markers come from requestNewData instead.
                    if (mMap != null) {
                    mMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(plate)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));

                    CameraUpdate center =
                            CameraUpdateFactory.newLatLng(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)));
                    CameraUpdate zoom = CameraUpdateFactory.zoomTo(10);
                    mMap.moveCamera(center);
                    }

                }while (cursor.moveToNext());
            }
            cursor.close();
            databaseHelper.close();
        }catch (Exception e){
            System.out.println("Errorrr HOME " +e.getMessage());
        }



        // Refresh asks the server for new positions of the vehicles listed in
        // ServiceData.arrLicense rather than only re-reading the database.
        linearBUttonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUpdateLocateVehicle(ServiceData.arrLicense);
            }
        });

        return view;

    }

    /**
     * Calls the locate API asynchronously and shows the loading panel until the response or
     * failure arrives. On an "OK" status each returned vehicle is written to the database with
     * updateDataVehicle, then requestNewData(false) rebuilds the markers from the updated rows.
     */
    private void getUpdateLocateVehicle(String arrImei){
        try {
            linearLoading.setVisibility(View.VISIBLE);
            System.out.println("ARRA IMEI "+arrImei );
            ConnectApi connectApi = ConnectApi.retrofit.create(ConnectApi.class);
            connectApi.getLocatevehicleByImei(arrImei).enqueue(new Callback<GetLocateVehicleByImei>() {
                @Override
                public void onResponse(Call<GetLocateVehicleByImei> call, Response<GetLocateVehicleByImei> response) {
                    try {
                        linearLoading.setVisibility(View.GONE);
                        // A null body or a null data object throws here; the outer catch logs it,
                        // and the loading panel has already been hidden.
                        String status = response.body().getData().getResponse();
                        System.out.println("responsee "+status);
                        // Any status other than "OK" leaves the database and the map unchanged.
                        if (status.equals("OK")){
                            int count = response.body().getData().getVehicle().length;
                            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity().getApplicationContext());
                            databaseHelper.openDataBase();
                            for (int i = 0; i < count; i++) {
                                String imei = response.body().getData().getVehicle()[i].getTerminal();
                                String time_second = response.body().getData().getVehicle()[i].getTime_second();
                                String time_format = response.body().getData().getVehicle()[i].getTime_format();
                                String status_engine = response.body().getData().getVehicle()[i].getStatus_engine();
                                String longitude = response.body().getData().getVehicle()[i].getLongitude();
                                String latitude = response.body().getData().getVehicle()[i].getLatitude();
                                String direction = response.body().getData().getVehicle()[i].getDirection();
                                String speed = response.body().getData().getVehicle()[i].getSpeed();
                                String status_vehicle = response.body().getData().getVehicle()[i].getStatus_vehicle();
                                String mileage = response.body().getData().getVehicle()[i].getMileage();
                                String alarm = response.body().getData().getVehicle()[i].getAlarm_state();
                                String address = response.body().getData().getVehicle()[i].getAddress();
                                String iconLink = response.body().getData().getVehicle()[i].getIcon_link();

                                // Icon stays null when the terminal has no stored row or the
                                // lookup fails, and updateDataVehicle then receives null.
                                String icon = null;
                                try {
                                    Cursor cursor = databaseHelper.getVehicleByTerminal(imei);
                                    if (cursor.moveToFirst()){
                                        do {
                                            // The "idIcon" token in the server link is replaced
                                            // with the row's stored icon value; for example
                                            // "car_idIcon" with icon "3" becomes "car_3". If
                                            // several rows match, the last one wins.
                                            icon = iconLink.replace("idIcon",cursor.getString(cursor.getColumnIndex("icon")));
                                        }while (cursor.moveToNext());
                                    }
                                    cursor.close();
                                }catch (Exception e){

                                }
                                System.out.println(imei + " Update "+time_format );
                                // Updates happen one vehicle at a time through the same open
                                // helper, which is closed only after the loop ends.
                                databaseHelper.updateDataVehicle(imei,time_second,time_format,status_engine,longitude,latitude,direction,speed,status_vehicle,mileage,address,icon);
                            }

                            databaseHelper.close();
                            // Rebuilds the markers from the updated rows; the false flag skips the
                            // bulk insertLocatevehicle pass for each row.
                            requestNewData(false);

                        }
                    }catch (Exception e){
                        System.out.println("Error di getAll Kendaraan "+e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GetLocateVehicleByImei> call, Throwable t) {
                    // A network failure only hides the loading panel; nothing is retried.
                    linearLoading.setVisibility(View.GONE);
                    System.out.println("Error locate vehicle "+t.getMessage());
                }
            });
        }catch (Exception e){
            System.out.println("Error update locate vehcile "+e.getMessage());
        }
    }

    /**
     * Restarts the countdown that onPause removed. The count is not reset, so it resumes from
     * where it stopped.
     */
    @Override
    public void onResume() {
        System.out.print("Masuk ke ONRESUME");
        handlerSecond.post(pingSecond);
        super.onResume();

    }

    /**
     * Stops the countdown while the fragment is not in the foreground, so no map refresh runs in
     * the background.
     */
    @Override
    public void onPause() {
        System.out.print("Masuk ke ONPAUSEEE");
        handlerSecond.removeCallbacks(pingSecond);
        super.onPause();

    }

    /**
     * Removes both runnables, so neither the waiting loop nor the countdown fires after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        System.out.println("ONDESTROYYY");
        handler.removeCallbacks(ping);
        handlerSecond.removeCallbacks(pingSecond);
        super.onDestroy();
    }

    /**
     * Removes both runnables, so the waiting loop and the countdown stop when the fragment is no
     * longer visible.
     */
    @Override
    public void onStop() {
        System.out.println("ON STOP");
        handler.removeCallbacks(ping);
        handlerSecond.removeCallbacks(pingSecond);
        super.onStop();
    }




    /**
     * Rebuilds the cluster items from every vehicle row and reinstalls the marker click handler.
     * With rows present it hides the loading panel and re-clusters. With none it starts the ping
     * loop, which calls back in once ServiceData.statusGetVehicle becomes "1". The flag, when
     * true, stores each row's current values through insertLocatevehicle before the markers are
     * built.
     */
    private void requestNewData(boolean isSendToServer){
        DatabaseHelper databaseHelper = null;
        try {
            Context context = getActivity().getApplicationContext();
            databaseHelper= new DatabaseHelper(context);
            databaseHelper.openDataBase();


            Cursor cursor = databaseHelper.getAllVehicle();
            System.out.println("Jumlah kendaraaan "+cursor.getCount());
            // Sized to the row count, including rows that are later skipped for having no
            // latitude.
            arrMarker = new Marker[cursor.getCount()];
            // Old items are cleared first, so repeated calls replace the vehicle set instead of
            // adding duplicates.
            mClusterManager.clearItems();
            if (cursor.getCount()>0){
                linearLoading.setVisibility(View.GONE);
            if (cursor.moveToFirst()){
                do {


                    String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                    String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                    String plate = cursor.getString(cursor.getColumnIndex("lisence"));
                    String icon = cursor.getString(cursor.getColumnIndex("icon"));

                    System.out.println("LINL ICONNN "+cursor.getString(cursor.getColumnIndex("iconLink")));


                    String sim = cursor.getString(cursor.getColumnIndex("sim"));
                    String alarm = cursor.getString(cursor.getColumnIndex("alarm"));
                    String speed = cursor.getString(cursor.getColumnIndex("speed"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    String rotasi = cursor.getString(cursor.getColumnIndex("rotasi"));
                    String state = cursor.getString(cursor.getColumnIndex("state"));
                    String statusCar = cursor.getString(cursor.getColumnIndex("statusCar"));
                    String address = cursor.getString(cursor.getColumnIndex("alamat"));
                    String statusEngine = cursor.getString(cursor.getColumnIndex("statusEngine"));
                    String time_format = cursor.getString(cursor.getColumnIndex("time_format"));
                    String imei = cursor.getString(cursor.getColumnIndex("terminalID"));
                    String GPSState = cursor.getString(cursor.getColumnIndex("GPSState"));
                    String owner = cursor.getString(cursor.getColumnIndex("owner"));
                    String mileage = cursor.getString(cursor.getColumnIndex("mileage"));





                    // Done before the latitude check, so rows without coordinates are still
                    // stored.
                    if (isSendToServer){
                        databaseHelper.insertLocatevehicle(imei,icon,longitude,latitude,speed,time,rotasi,statusCar,time_format,statusEngine);
                    }

                    // Rows with an empty latitude get no cluster item; an empty longitude is not
                    // checked and would make Double.valueOf throw, which aborts the whole rebuild.
                    if (TextUtils.isEmpty(latitude)){
                        System.out.println("NULLLLLLLL lati "+latitude);
                    }else {



                    // Marker snippet with 15 semicolon-separated fields: 0 longitude, 1 latitude,
                    // 2 plate, 3 icon, 4 sim, 5 alarm, 6 speed, 7 time, 8 rotasi, 9 state, 10
                    // statusCar, 11 address, 12 statusEngine, 13 time_format, 14 imei. The click
                    // handler reads them by these indexes, so the order must not change.
                    String latLongIcon = longitude+";"+latitude+";"+plate+";"+icon+";"+sim+";"+
                            alarm+";"+speed+";"+time+";"+rotasi+";"+state+";"+statusCar+";"+address+";"+statusEngine+";"+time_format+";"+imei;


                    // The parked icon is the default; a null statusCar throws NullPointerException
                    // on the first equals call below.
                    BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_park50);
                    BitmapDescriptor icons = BitmapDescriptorFactory.fromResource(R.drawable.car_park50);
                    // Lost, Parking, Running and Stop each map to an icon, with Parking and Stop
                    // sharing the parked icon; any other status, including an empty one, falls
                    // through to the alarm icon.
                    if (statusCar.equals("Lost")) {
                        icons = BitmapDescriptorFactory.fromResource(R.drawable.car_lost50);
                        bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_lost50);
                    } else if (statusCar.equals("Parking")) {
                        icons = BitmapDescriptorFactory.fromResource(R.drawable.car_park50);
                        bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_park50);
                    } else if (statusCar.equals("Running")) {
                        icons = BitmapDescriptorFactory.fromResource(R.drawable.car_move50);
                        bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_move50);
                    }else if (statusCar.equals("Stop")){
                        icons = BitmapDescriptorFactory.fromResource(R.drawable.car_park50);
                        bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_park50);
                    }else {
                        icons = BitmapDescriptorFactory.fromResource(R.drawable.car_alarm50);
                        bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.car_alarm50);
                    }

                    // The icon is scaled to a fixed pixel size chosen by screen density, so it
                    // looks about the same size across screens.
                    int predictedDpi = StateDevice.getDpi();
                    System.out.println("DPIIIIIIIII "+predictedDpi);

                    // Example: 280 or 320 dpi gives 80 px, 480 dpi gives 120 px, 560 dpi (above
                    // 480) gives 170 px, and any other density such as 240 gives 80 px.
                    if (predictedDpi == android.util.DisplayMetrics.DENSITY_280) {
                        smallMarker = Bitmap.createScaledBitmap(bitmapdraw.getBitmap(), 80, 80, false);

                    } else if (predictedDpi == android.util.DisplayMetrics.DENSITY_XHIGH) {
                        smallMarker = Bitmap.createScaledBitmap(bitmapdraw.getBitmap(), 80, 80, false);

                    } else if (predictedDpi == android.util.DisplayMetrics.DENSITY_XXHIGH) {
                        smallMarker = Bitmap.createScaledBitmap(bitmapdraw.getBitmap(), 120, 120, false);

                    } else {
                        if (predictedDpi > android.util.DisplayMetrics.DENSITY_XXHIGH) {

                            smallMarker = Bitmap.createScaledBitmap(bitmapdraw.getBitmap(), 170, 170, false);

                        } else {
                            smallMarker = Bitmap.createScaledBitmap(bitmapdraw.getBitmap(), 80, 80, false);

                        }

                    }



                    // Latitude and longitude are parsed here, so a non-numeric coordinate string
                    // throws and stops the rebuild for all later rows.
                    Kendaraan kendaraan = new Kendaraan(Double.valueOf(latitude),Double.valueOf(longitude),plate,latLongIcon,rotasi,smallMarker);
                    mClusterManager.addItem(kendaraan);




                        // Compares the current row with the stored locate records for the same
                        // terminal, so a changed report time gets a new record.
                        Cursor cursor2 = databaseHelper.getLocateVehicleByTerminal(imei);
                        if (cursor2.moveToFirst()) {
                            do {

                                // Records with the same time as the current row are left alone.
                                // Each record with a different time causes one insertLocatevehicle
                                // call, so three stale records give three inserts of the same
                                // current values.
                                if (cursor2.getString(cursor2.getColumnIndex("time")).equals(time)) {
                            System.out.println(imei + " >>>> WAKTUNYA SAMA ");
                                }else {
                                    System.out.println(imei + " >>>> WAKTUNYA BEDAAAAAAAAAAA ");

                                    try {

                                    String timeBegin = cursor2.getString(cursor2.getColumnIndex("time_format"));
                                    Double Longitude = Double.valueOf(cursor2.getString(cursor2.getColumnIndex("longitude")));
                                    Double Latitude = Double.valueOf(cursor2.getString(cursor2.getColumnIndex("latitude")));
                                    String rotation = cursor2.getString(cursor2.getColumnIndex("rotasi"));
                                    Double LongitudeEnd = Double.valueOf(cursor.getString(cursor.getColumnIndex("longitude")));
                                    Double LatitudeEnd = Double.valueOf(cursor.getString(cursor.getColumnIndex("latitude")));
                                    System.out.println("TIME END " + time_format);
                                    System.out.println("TIME AWAL " + timeBegin);
                                    System.out.println(Longitude + " FROMMMM " + Latitude);

                                    System.out.println(LatitudeEnd + " TOOOOO " + LongitudeEnd);



                                        LatLng oldLatLng, newLatLng;
                                        oldLatLng = new LatLng(Latitude, Longitude);
                                        newLatLng = new LatLng(LatitudeEnd, LongitudeEnd);

                                        // Stores the current row's values, not the older record's,
                                        // so the next comparison sees the new time.
                                        databaseHelper.insertLocatevehicle(imei,icon,longitude,latitude,speed,time,rotasi,statusCar,time_format,statusEngine);

                                    }catch (Exception e){
                                        System.out.println("Error movemeent "+e.getMessage());
                                    }


                                }

                            } while (cursor2.moveToNext());
                        }
                        cursor2.close();





                        // GoogleMap holds one marker-click listener, so this replaces the
                        // ClusterManager set in onMapReady. It is reinstalled for every row, and
                        // the last one set is the one in use.
                        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                System.out.println("Tittle "+ marker.getTitle());
                                System.out.println("Spinnerr "+marker.getSnippet());

                                // Only markers built by the renderer carry a snippet; markers
                                // without one, such as cluster markers, do nothing here except
                                // consume the tap.
                                if (marker.getSnippet()!=null){
                                    linearPopUp.setVisibility(View.VISIBLE);
                                    // Split into the 15 fields built from latLongIcon, so sip[11]
                                    // is the address, sip[12] the engine flag, sip[6] the speed,
                                    // sip[13] the formatted time and sip[14] the terminal id.
                                    final String[] sip = marker.getSnippet().split(";");

                                    textPlate.setText(marker.getTitle());
                                    textAddress.setText(sip[11]);
                                    if (sip[12].equals("true")){
                                        textengine.setText("Engine ON");
                                    }else {
                                        textengine.setText("Engine OFF");
                                    }
                                    textSpeed.setText(sip[6]+"Km/h");
                                    textTime.setText(sip[13]);


                                    // Index 1 holds latitude and index 0 longitude, because
                                    // latLongIcon starts with longitude.
                                    double lat1 = Double.valueOf(sip[1]);
                                    double lng1 = Double.valueOf(sip[0]);


                                    System.out.println("lat1 >> "+lat1);
                                    System.out.println("sip[1] >> "+sip[1]);


                                    // Each branch adds precission/111111 to the latitude. With
                                    // precission 0.0 the result equals the input: "-6.2" loses its
                                    // sign to become "6.2", stays 6.2 after adding 0, and is
                                    // rebuilt as "-6.2".
                                    String lat;
                                    if (lat1 <0){

                                        if (sip[1].contains("-")){
                                            String test = sip[1].replace("-","");
                                            System.out.println("test >> "+test);
                                            double precission = 0.0;
                                            double lats2 = Double.valueOf(test) +(precission/111111);
                                            System.out.println(test +" >>==>> "+lats2);
                                            lat = "-"+lats2;
                                        }else {
                                            String test = sip[1];
                                            System.out.println("test >> "+test);
                                            double precission = 0.0;
                                            double lats2 = Double.valueOf(test) +(precission/111111);
                                            System.out.println(test +" >>==>> "+lats2);
                                            lat = String.valueOf(lats2);
                                        }
                                        System.out.println("ENDDDDD "+lat);
                                    }else {
                                        String test = sip[1];
                                        System.out.println("test >> "+test);
                                        double precission = 0.0;
                                        double lats2 = Double.valueOf(test) +(precission/111111);
                                        System.out.println(test +" >>==>> "+lats2);
                                        lat = String.valueOf(lats2);
                                    }

                                    // Parsing back from text means the camera target keeps the
                                    // latitude exactly as rebuilt above.
                                    double lat2 = Double.valueOf(lat);

                                    System.out.println(sip[1]+" lat2 >> "+lat2);


                                    double lng2 = lng1;
                                    System.out.println(" lat2 >> "+lat2+" >>> "+lng2);

                                    // Remembers the last tapped marker in a field that persists
                                    // across taps.
                                    lastOpenned = marker;
                                    LatLng latLng = new LatLng(lat2,lng2);
                                    // Zooms close to the vehicle at zoom level 20 when it is
                                    // tapped.
                                    CameraPosition cameraPosition = new CameraPosition.Builder()
                                            .target(latLng)      // Sets the center of the map to the vehicle
                                            .zoom(20)                    // Sets the zoom
                                            .build();                   // Creates a CameraPosition from the builder
                                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                                    // The action listeners are reinstalled on each tap, so they
                                    // capture that tap's sip array and marker, and every action
                                    // opens for the last tapped vehicle.
                                    linearTrack.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), TrackMonitoring.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("imei",sip[14]);
                                            startActivity(intent);
                                        }
                                    });



                                    linearPlayBack.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), TrackReplay.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("imei",sip[14]);
                                            startActivity(intent);
                                        }
                                    });




                                    linearAler.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), ListAlarmVehicle.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("imei",sip[14]);
                                            intent.putExtra("plate",marker.getTitle());
                                            startActivity(intent);
                                        }
                                    });


                                    linearDetail.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), DetailVehicle.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("imei",sip[14]);
                                            intent.putExtra("plate",marker.getTitle());
                                            startActivity(intent);
                                        }
                                    });

                                    // Navigation opens a map view intent for the vehicle's own
                                    // coordinates.
                                    linearNavigasi.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // "0.0" marks a user location that was not obtained;
                                                // a null latitudeSend throws and the catch ignores
                                                // the tap.
                                                if (MyServiceLocation.latitudeSend.equals("0.0")){
                                                    Toast.makeText(getActivity().getApplicationContext(),"Your location not found",Toast.LENGTH_LONG).show();
                                                }else {
                                                    // Latitude (sip[1]) comes before longitude (sip[0])
                                                    // in the query.
                                                    String uri = "http://maps.google.com/maps?q=loc:"+sip[1]+","+sip[0]+" (Powered by One Stop GPS)";
                                                    Intent navigation = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                                                    startActivity(navigation);
                                                }
                                            }catch (Exception e){

                                            }
                                        }
                                    });
                                    linearCutOff.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });

                                }


                            // Returning true consumes the tap, so the map's default marker
                            // behavior, such as the info window and re-centering, does not run.
                            return true;
                            }
                        });

                    }
                }while (cursor.moveToNext());
            }
            // Clustering runs once after all items are added, instead of once per item.
            mClusterManager.cluster();



            }else {
                // Empty table: the loading panel stays visible with this text until the vehicle
                // list arrives.
                textLoading.setText("Get data vehicle ...");
                // Polls every five seconds until ServiceData.statusGetVehicle is "1", then
                // rebuilds with the store flag set and cancels the loop.
                ping = new Runnable () {
                    @Override
                    public void run () {


                        // The next poll is queued first, so the removeCallbacks below is what
                        // stops the loop once data is ready.
                        handler.postDelayed(ping,5000); // 5 seconds delay
                        System.out.println("ServiceData.statusGetVehicle "+ServiceData.statusGetVehicle);
                        // A null statusGetVehicle throws here and stops the loop, because the
                        // exception escapes run after the next poll is already queued.
                        if (ServiceData.statusGetVehicle.equals("1")){
                            requestNewData(true);
                            handler.removeCallbacks(ping);
                        }



                    }
                };
                handler.post(ping);

                System.out.println("Kendaraan belum masuk ke Sqlite ");
            }
            // The cursor and helper are closed only on the normal path; an exception above skips
            // both.
            cursor.close();

            databaseHelper.close();


        }catch (Exception e){
            System.out.println("Errorrr HOME 3 " +e.getMessage());
        }
    }


    /**
     * Renders each Kendaraan as a marker with its own title, snippet, rotation and bitmap, and
     * decides when a group becomes a cluster.
     */
    private class RenderClusterInfoWindow extends DefaultClusterRenderer<Kendaraan> {

        RenderClusterInfoWindow(Context context, GoogleMap map, ClusterManager<Kendaraan> clusterManager) {
            super(context, map, clusterManager);
        }

        @Override
        protected void onClusterRendered(Cluster<Kendaraan> cluster, Marker marker) {
            super.onClusterRendered(cluster, marker);
        }

        /**
         * Copies the item's data onto the marker before it is added; the snippet set here is what
         * the marker click handler splits.
         */
        @Override
        protected void onBeforeClusterItemRendered(Kendaraan item, MarkerOptions markerOptions) {
            markerOptions.title(item.getName());
            markerOptions.snippet(item.getSnippet());
            // rotasi must be an integer string; a decimal or empty value throws
            // NumberFormatException while the marker is rendered.
            markerOptions.rotation(Integer.valueOf(item.getRotasi()));

            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(item.getIcon()));

            super.onBeforeClusterItemRendered(item, markerOptions);

        }

        /**
         * Reads the private mZoom field of the renderer's grandparent class by reflection. Groups
         * of two or more items form a cluster when mZoom is null or below 30; a single item never
         * clusters. For example, at zoom 15 three items render as one cluster.
         */
        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            try {
                // The field is looked up here and again below; a missing field throws
                // NoSuchFieldException, which jumps straight to the size-only fallback.
                getClass().getSuperclass().getSuperclass().getDeclaredField("mZoom").setAccessible(true);
                Float mZoom = null;
                try {
                    Field superClassField = getClass().getSuperclass().getSuperclass().getDeclaredField("mZoom");
                    superClassField.setAccessible(true);

                    mZoom = (Float)superClassField.get(this);
                    // The cast expects mZoom to be a Float; a different field type would throw
                    // ClassCastException, which is not caught here.
                    return cluster.getSize() >= 2 && (mZoom == null || mZoom < 30);
                }catch (IllegalAccessException e){

                }

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            // Fallback when the field cannot be read: any group of two or more items is clustered,
            // whatever the zoom.
            return cluster.getSize() >= 2;
        }

    }

    /**
     * Downloads and decodes an image with blocking I/O on the calling thread, so it must not be
     * called from the UI thread. It returns null on an I/O error, and also when the data cannot be
     * decoded.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            URLConnection connection = url.openConnection();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            return myBitmap;
        } catch (IOException e) {
            // Log exception
            System.out.println("Error link ICON "+e.getMessage());
            // The stream is not closed on the error path.
            return null;
        }
    }

    /**
     * Opens a dialog with three map-type choices. Each choice dismisses the dialog before changing
     * mMap, so mMap must already be set by onMapReady.
     */
    private void showDialogChangeMaps(){
        try{
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.dialog_change_maps);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.setTitle("GPS Type");
            final LinearLayout linearNormal = (LinearLayout) dialog.findViewById(R.id.linearNorma);
            final LinearLayout linearSatellite = (LinearLayout) dialog.findViewById(R.id.linearSatelite);
            LinearLayout linearHybrid = (LinearLayout) dialog.findViewById(R.id.linearHybrid);

            // The three handlers differ only in the map type they set.
            linearNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
            });

            linearSatellite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
            });

            linearHybrid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
            });




            dialog.show();

        }catch (Exception e){
            System.out.println("Errorr showing maaapss "+e.getMessage());
            Toast.makeText(getActivity().getApplicationContext(),"Error sent SMS "+e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Moves the marker in a straight line from startPosition to toPosition over a fixed 1000 ms,
     * setting its rotation to heading on every frame. heading must be an integer string or each
     * frame fails in the catch. Points are added to polylineOptions, but it is never drawn on the
     * map.
     */
    public void animateMarker(final int duration, final LatLng startPosition, final LatLng toPosition,final String heading,final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();

        final Interpolator interpolator = new LinearInterpolator();
        final PolylineOptions polylineOptions;
        polylineOptions = new PolylineOptions()
                .geodesic(true)
                .color(Color.RED)
                .width(7);


        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    long elapsed = SystemClock.uptimeMillis() - start;
                    // Example: 250 ms after start gives t = 0.25, and min caps t at 1 once 1000 ms
                    // have passed.
                    float t = interpolator.getInterpolation((float) elapsed / 1000);
                    t = Math.min(t, 1f);
                    // Linear blend: at t = 0.25 the position is 25% of the way along, with
                    // latitude 0.25 × end plus 0.75 × start.
                    double lng = t * toPosition.longitude + (1 - t) * startPosition.longitude;
                    double lat = t * toPosition.latitude + (1 - t) * startPosition.latitude;
                    LatLng latLng2 = new LatLng(lat, lng);
                    polylineOptions.add(latLng2);

                    marker.setRotation(Integer.valueOf(heading));
                    marker.setPosition(new LatLng(lat, lng));

                    // The frame loop stops on the first frame where t has reached 1, which leaves
                    // the marker exactly at toPosition.
                    if (t < 1.0) {
                        // Post again 6ms later.
                        handler.postDelayed(this, 6);
                    }

                } catch (Exception e) {
                    System.out.println("Error showinggg "+e.getMessage());
                }
            }
        });

    }

    /**
     * Adds a text-bubble marker generated by IconGenerator, anchored at the generator's anchor
     * point so the bubble's tip sits on the position.
     */
    private void addIcon(IconGenerator iconFactory, CharSequence text, LatLng position, String snippet) {
        MarkerOptions markerOptions = new MarkerOptions().
                icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(text))).snippet(snippet).
                position(position).
                    anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

        mMap.addMarker(markerOptions);
    }




    /**
     * Downloads bitmaps on a background thread. onPostExecute does nothing, so the result is
     * dropped.
     */
    private class GetXMLTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * All URLs are downloaded one after another, but only the last bitmap is returned; earlier
         * ones are discarded.
         */
        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap map = null;
            for (String url : urls) {
                map = downloadImage(url);
            }
            return map;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

        }

        // Creates Bitmap from InputStream and returns it
        private Bitmap downloadImage(String url) {
            // inSampleSize of 1 decodes at full resolution. IOExceptions are printed and give a
            // null bitmap.
            Bitmap bitmap = null;
            InputStream stream = null;
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inSampleSize = 1;

            try {
                stream = getHttpConnection(url);
                bitmap = BitmapFactory.
                        decodeStream(stream, null, bmOptions);
                stream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return bitmap;
        }

        // Makes HttpURLConnection and returns InputStream
        private InputStream getHttpConnection(String urlString)
                throws IOException {
            // Returns the response stream only for HTTP 200; any other status, or an error during
            // connect, returns null. A non-HTTP URL fails the cast and is caught the same way.
            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();

            try {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();

                // Any other response code leaves stream null, and the caller then receives null.
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;
        }

    }
}
