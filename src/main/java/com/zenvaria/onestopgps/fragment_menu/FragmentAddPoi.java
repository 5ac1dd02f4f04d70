/*
 * Shows stored points of interest on a Google map hosted in a child SupportMapFragment. It also
 * sets up an osmdroid MapView with an item overlay, centered on a fixed point. The Google map
 * loads asynchronously: once ready, each POI row from the database gets a radius circle and a
 * marker, and mMap can be used only from then on. The osmdroid view is configured synchronously in
 * onCreateView.
 */
package com.zenvaria.onestopgps.fragment_menu;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.zenvaria.onestopgps.MenuUtama;
import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.overlay_maps.MyItemizedOverlay;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;

public class FragmentAddPoi extends Fragment{

    MapView mapView;
    MapController mapController;
    MyItemizedOverlay myItemizedOverlay;
    LinearLayout linearPopUp, linearDetail, linearPlayBack,linearTrack, linearAler;

    TextView textPlate, textengine, textSpeed, textTime, textAddress;

    /**
     * Static, so the last MenuUtama passed to newInstance is shared by every instance and outlives
     * any single fragment.
     */
    public static MenuUtama menuUtama2;

    SupportMapFragment mapFragment;

    Handler handler = new Handler();
    Runnable ping = null;
    GoogleMap mMap;

    Marker lastOpenned;

    public static FragmentAddPoi newInstance(MenuUtama menuUtama){

        FragmentAddPoi fragmentAddPoi = new FragmentAddPoi();
        menuUtama2 = menuUtama;
        System.out.println("On STATIXC");
        return fragmentAddPoi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("OnCreateeee");
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_item_poi, container, false);

        System.out.println("OnCreateViewww");

        mapView = (MapView) view.findViewById(R.id.mapviewPoi);

        // The map fragment and its async callback are created once per fragment instance. Later
        // view recreations reuse it and only re-attach it below.
        if (mapFragment == null)
        {
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(new OnMapReadyCallback()
            {
                @Override
                public void onMapReady(GoogleMap googleMap)
                {
                    mMap = googleMap;
                    System.out.println("Loading Mapssss=======");

                    try{

                        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity().getApplicationContext());
                        databaseHelper.openDataBase();

                        Cursor cur = databaseHelper.getAllPoi();
                        System.out.println("Jumlah POI "+cur.getCount());

                        if (cur.moveToFirst()){

                            do{

                                String id = cur.getString(cur.getColumnIndex("id"));
                                String poi_name = cur.getString(cur.getColumnIndex("poi_name"));
                                String longitude = cur.getString(cur.getColumnIndex("longitude"));
                                String latitude = cur.getString(cur.getColumnIndex("latitude"));
                                String iconId = cur.getString(cur.getColumnIndex("icon_id"));
                                String radius = cur.getString(cur.getColumnIndex("radius"));

                                System.out.println(poi_name +" >> "+ longitude+" == "+latitude);

                                // Coordinates are stored as text. A value Double.valueOf cannot
                                // parse throws, and the catch below then stops processing the
                                // remaining POIs.
                                LatLng p = new LatLng(Double.valueOf(latitude) , Double.valueOf(longitude));

                                BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.poi_home);

                                CircleOptions circleOptions = new CircleOptions()
                                        .center(p)
                                        .fillColor(Color.parseColor("#8042A5F5")) // Fill color of the circle (0x42A5F5)
                                        .radius(Integer.valueOf(radius)); // Radius of the circle in meters

                                mMap.addCircle(circleOptions);
                                mMap.addMarker(new MarkerOptions().position(p)
                                        .title(poi_name)
                                        .icon(markerIcon));


                                // The camera is animated for every POI, and each call supersedes
                                // the previous one, so the view ends on the last row at zoom 17.
                                CameraPosition currentPlace = new CameraPosition.Builder()
                                        .target(p)
                                        .zoom(17f)
                                        .build();
                                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(currentPlace));

                            }while(cur.moveToNext());

                        }
                        cur.close();

                        databaseHelper.close();

                    }catch (Exception e){
                        System.out.println("Errorrr showing poi "+e.getMessage());
                    }

                }
            });
        }


        // replace puts the map fragment into the mapPoi container on each view creation. commit is
        // asynchronous, so onMapReady runs later, after this method has returned.
        getChildFragmentManager().beginTransaction().replace(R.id.mapPoi, mapFragment).commit();


        mapView.setBuiltInZoomControls(true);
        mapView.setMultiTouchControls(true);


        mapController = (MapController) mapView.getController();
        // GeoPoint takes latitude, then longitude. This sets the osmdroid view's starting center,
        // shown at zoom level 10.
        GeoPoint point = new GeoPoint(-6.2051530, 106.8452990);

        mapController.setCenter(point);
        mapController.setZoom(10);



        Drawable marker = getResources().getDrawable(R.mipmap.ic_eye_grey600_18dp);
        int markerWidth = marker.getIntrinsicWidth();
        int markerHeight = marker.getIntrinsicHeight();
        marker.setBounds(0, markerHeight, markerWidth, 0);
        // The cast requires the host activity to be a MenuUtama. Any other host throws a
        // ClassCastException here, outside any try.
        myItemizedOverlay = new MyItemizedOverlay(marker, getActivity().getApplicationContext(), (MenuUtama) getActivity(), mapView);
        mapView.getOverlays().add(myItemizedOverlay);


        return view;
    }

    /**
     * Adds a marker whose bitmap is the generator's rendering of text, with id kept in the snippet
     * and the anchor taken from the generator. mMap must already have been set by onMapReady, or
     * addMarker is called on null.
     */
    private void addIcon(IconGenerator iconFactory, CharSequence text, LatLng position, String id) {
        MarkerOptions markerOptions = new MarkerOptions().
                icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(text))).
                position(position).
                snippet(id).
                anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

        mMap.addMarker(markerOptions);
    }
}
