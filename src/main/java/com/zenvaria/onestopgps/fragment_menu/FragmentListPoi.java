package com.zenvaria.onestopgps.fragment_menu;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.zenvaria.onestopgps.MenuUtama;
import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_poi.AdapterListPoi;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_poi.AddPoi;
import com.zenvaria.onestopgps.object_item.ObjectItemPoi;

import java.util.ArrayList;

/**
 * Shows the saved points of interest from the local database, with a button that opens the AddPoi
 * screen.
 */
public class FragmentListPoi extends Fragment{

    /*Code Maps*/
    GoogleMap mMap;
    Handler handler = new Handler();
    Runnable ping = null;

    RecyclerView listPoi;
    FloatingActionButton AddPoiButton;

    /**
     * This field is static, so it is set by newInstance and shared by every instance. The latest
     * call wins.
     */
    public static MenuUtama menuUtama2;

    public static FragmentListPoi newInstance(MenuUtama menuUtama){
        FragmentListPoi fragmentListPoi =  new FragmentListPoi();
        menuUtama2 = menuUtama;
        System.out.println("On STATIXC");
        return fragmentListPoi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("OnCreateeee");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_poi,container,false);
        System.out.println("OnCreateViewww");

        listPoi = (RecyclerView)rootView.findViewById(R.id.listPoi);
        AddPoiButton = (FloatingActionButton)rootView.findViewById(R.id.AddPoiButton);

        // This fragment loads the list only here, when its view is created.
        getDataListPoi();

        AddPoiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent = new Intent(getActivity(), AddPoi.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }catch (Exception e){

                }
            }
        });

        return rootView;
    }

    /**
     * Reads every POI row into a new adapter. A longitude or latitude that is not a number makes
     * Double.valueOf throw. That aborts the whole load, prints the error and leaves the list
     * without an adapter.
     */
    private void getDataListPoi(){
        try{
            ArrayList<ObjectItemPoi> objectItems = new ArrayList<>();
            DatabaseHelper loadData = new DatabaseHelper
                    (getActivity().getApplicationContext());
            loadData.openDataBase();
            Cursor getDataPoi = loadData.getAllPoi();

            System.out.println("Jumlah Poi "+getDataPoi.getCount());

            if(getDataPoi.moveToFirst()){
                do{
                    String poi_id = getDataPoi.getString(getDataPoi.getColumnIndex("id"));
                    String poi_name = getDataPoi.getString(getDataPoi.getColumnIndex("poi_name"));
                    String longitude = getDataPoi.getString(getDataPoi.getColumnIndex("longitude"));
                    String latitude = getDataPoi.getString(getDataPoi.getColumnIndex("latitude"));
                    String icon = getDataPoi.getString(getDataPoi.getColumnIndex("icon_id"));
                    String radius = getDataPoi.getString(getDataPoi.getColumnIndex("radius"));
                    String alamat = getDataPoi.getString(getDataPoi.getColumnIndex("address"));

                    // Parsing and re-printing normalises the stored text. For example, "106.80" is
                    // passed on as "106.8".
                    Double lng = Double.valueOf(longitude);
                    Double lat = Double.valueOf(latitude);

                    objectItems.add(new ObjectItemPoi(poi_id,poi_name,radius,String.valueOf(lng),String.valueOf(lat),icon,alamat));

                }while (getDataPoi.moveToNext());
            }
            getDataPoi.close();

            loadData.close();

            // The adapter receives the application context, not the activity.
            AdapterListPoi adapterListPoi = new AdapterListPoi
                    (getActivity().getApplicationContext(),objectItems);
            listPoi.setHasFixedSize(true);
            listPoi.setAdapter(adapterListPoi);
            listPoi.setLayoutManager(new LinearLayoutManager(getActivity()));
        }catch (Exception e){
            System.out.println("Error load poi "+e.getMessage());
        }
    }

    /**
     * Builds a marker whose image is the generator's rendering of text. It is anchored at the
     * generator's anchor point so that the icon's tip sits on position.
     */
    private void addIcon(IconGenerator iconFactory, CharSequence text, LatLng position, String snippet) {
        MarkerOptions markerOptions = new MarkerOptions().
                icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(text))).
                position(position).
                snippet(snippet).
                anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

        mMap.addMarker(markerOptions);
    }
}
