/*
 * Shows the tracked vehicles stored in the local database as a list, with five state tabs, a
 * search box and pull-to-refresh. onCreateView opens the database once to set each tab's count
 * label, then loads the full list through getListVehicle("All"). Each tab click reloads the list
 * through getListVehicle with that tab's state key and saves the key in statusRefreshKendaraan. A
 * swipe calls getUpdateLocateVehicle, whose asynchronous callback writes fresh positions into the
 * database and then calls getListVehicle again with the saved key. Each of these steps opens and
 * closes its own DatabaseHelper.
 */
package com.zenvaria.onestopgps.fragment_menu;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.connection.ConnectApi;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_list.AdapterListVehicle;
import com.zenvaria.onestopgps.object_item.ItemListVehicle;
import com.zenvaria.onestopgps.response_object.GetLocateVehicleByImei;
import com.zenvaria.onestopgps.service.ServiceData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentList extends Fragment{

    /**
     * Tab containers and their count labels; a click handler paints its own tab red with white
     * text and resets the other four to no background and red text.
     */
    LinearLayout linearAll,linearMove,linearStop,LinearLost,linearAlert;
    TextView textAll,textMoving,textStop,textLost,textAlert;
    EditText editTextSearch;
    RecyclerView listVehicle;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * State key of the last tab clicked, one of "All", "Running", "Stop", "Lost" or "Alarm". After
     * a refresh the list is reloaded with this filter. It starts as "All" to match the first load
     * in onCreateView.
     */
    String statusRefreshKendaraan = "All";

    /**
     * Takes no arguments, so the fragment carries no state from its creator.
     */
    public static FragmentList newInstance(){
        return new FragmentList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_item_list,container,false);

       linearAll = (LinearLayout)rootView.findViewById(R.id.linearAll);
       linearMove = (LinearLayout)rootView.findViewById(R.id.linearMove);
       linearStop = (LinearLayout)rootView.findViewById(R.id.linearStop);
       LinearLost = (LinearLayout)rootView.findViewById(R.id.LinearLost);
        linearAlert = (LinearLayout)rootView.findViewById(R.id.linearAlert);
       textAll = (TextView)rootView.findViewById(R.id.textAll);
       textMoving = (TextView)rootView.findViewById(R.id.textMoving);
       textStop = (TextView)rootView.findViewById(R.id.textStop);
       textLost = (TextView)rootView.findViewById(R.id.textLost);
        textAlert = (TextView)rootView.findViewById(R.id.textAlert);
       editTextSearch = (EditText)rootView.findViewById(R.id.editTextSearch);
       listVehicle = (RecyclerView)rootView.findViewById(R.id.listVehicle);
       swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipeRefreshLayout);

        // getListVehicle later sets a new LinearLayoutManager each time it runs, so this one only
        // covers the time before the first load.
        final LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(getActivity());
        listVehicle.setLayoutManager(linearLayoutManagerVertical);

        // The counts are computed only here, when the view is created. A swipe refresh reloads the
        // list but does not recompute these labels.
        try{
            DatabaseHelper myDbHelper = new DatabaseHelper(getActivity().getApplicationContext());
            myDbHelper.openDataBase();
            Cursor semuaKendaraan = myDbHelper.getAllVehicle();
            Cursor semuaRunning = myDbHelper.getVehicleByCarState("Running");
            Cursor semuaStop = myDbHelper.getVehicleByCarState("Parking");
            Cursor semuaStop2 = myDbHelper.getVehicleByCarState("Stop");
            Cursor semuaLost = myDbHelper.getVehicleByCarState("Lost");
            Cursor semuaAlarm = myDbHelper.getVehicleByCarState("Alarm");
            Cursor semuaPoweroff = myDbHelper.getVehicleByCarState("Power Cut");

            // Stop adds the Parking and Stop counts, and Alert adds the Alarm and Power Cut
            // counts. For example, 3 Alarm rows and 1 Power Cut row give "Alert(4)". The same
            // pairs are queried together in getListVehicle.
            textAll.setText("All("+semuaKendaraan.getCount()+")");
            textMoving.setText("Moving("+semuaRunning.getCount()+")");
            textLost.setText("Lost("+semuaLost.getCount()+")");
            textLost.setText("Lost("+semuaLost.getCount()+")");
            textAlert.setText("Alert("+(semuaAlarm.getCount()+semuaPoweroff.getCount())+")");
            textStop.setText("Stop("+(semuaStop.getCount()+semuaStop2.getCount())+")");

            // Every cursor is closed before the helper that produced it is closed.
            semuaKendaraan.close();
            semuaRunning.close();
            semuaStop.close();
            semuaStop2.close();
            semuaLost.close();
            semuaAlarm.close();
            semuaPoweroff.close();
            myDbHelper.close();
        }catch (Exception e){
            System.out.println("Error count vehicle "+e.getMessage());
        }

        // The first load uses the same key that statusRefreshKendaraan starts with, so a refresh
        // before any tab click reloads the same list.
        getListVehicle("All");

        // The spinner shown by the swipe is turned off inside the request callback, on both
        // success and failure.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUpdateLocateVehicle(ServiceData.arrLicense);
            }
        });

        // Every tab handler follows the same three steps: highlight its own tab, reload the list,
        // then remember the key. The key passed must be one that getListVehicle recognises.
        linearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearAll.setBackgroundColor(getResources().getColor(R.color.merah));
                linearMove.setBackground(null);
                linearStop.setBackground(null);
                LinearLost.setBackground(null);
                linearAlert.setBackground(null);

                textAll.setTextColor(Color.WHITE);
                textMoving.setTextColor(getResources().getColor(R.color.merah));
                textStop.setTextColor(getResources().getColor(R.color.merah));
                textLost.setTextColor(getResources().getColor(R.color.merah));
                textAlert.setTextColor(getResources().getColor(R.color.merah));

                getListVehicle("All");
                statusRefreshKendaraan = "All";
            }
        });

        linearMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearMove.setBackgroundColor(getResources().getColor(R.color.merah));
                linearAll.setBackground(null);
                linearStop.setBackground(null);
                LinearLost.setBackground(null);
                linearAlert.setBackground(null);

                textMoving.setTextColor(Color.WHITE);
                textAll.setTextColor(getResources().getColor(R.color.merah));
                textStop.setTextColor(getResources().getColor(R.color.merah));
                textLost.setTextColor(getResources().getColor(R.color.merah));
                textAlert.setTextColor(getResources().getColor(R.color.merah));

                getListVehicle("Running");
                statusRefreshKendaraan = "Running";
            }
        });

        // "Stop" has no branch of its own in getListVehicle; it falls to the final else, which
        // queries both Stop and Parking.
        linearStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearStop.setBackgroundColor(getResources().getColor(R.color.merah));
                linearAll.setBackground(null);
                linearMove.setBackground(null);
                LinearLost.setBackground(null);
                linearAlert.setBackground(null);

                textStop.setTextColor(Color.WHITE);
                textAll.setTextColor(getResources().getColor(R.color.merah));
                textMoving.setTextColor(getResources().getColor(R.color.merah));
                textLost.setTextColor(getResources().getColor(R.color.merah));
                textAlert.setTextColor(getResources().getColor(R.color.merah));

                getListVehicle("Stop");
                statusRefreshKendaraan = "Stop";
            }
        });

        LinearLost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLost.setBackgroundColor(getResources().getColor(R.color.merah));
                linearAll.setBackground(null);
                linearMove.setBackground(null);
                linearStop.setBackground(null);
                linearAlert.setBackground(null);

                textLost.setTextColor(Color.WHITE);
                textAll.setTextColor(getResources().getColor(R.color.merah));
                textMoving.setTextColor(getResources().getColor(R.color.merah));
                textStop.setTextColor(getResources().getColor(R.color.merah));
                textAlert.setTextColor(getResources().getColor(R.color.merah));

                getListVehicle("Lost");
                statusRefreshKendaraan = "Lost";
            }
        });

        // "Alarm" makes getListVehicle query both Alarm and Power Cut, the same pair that makes up
        // the Alert count.
        linearAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linearAlert.setBackgroundColor(getResources().getColor(R.color.merah));
                linearAll.setBackground(null);
                linearMove.setBackground(null);
                linearStop.setBackground(null);
                LinearLost.setBackground(null);

                textAlert.setTextColor(Color.WHITE);
                textAll.setTextColor(getResources().getColor(R.color.merah));
                textMoving.setTextColor(getResources().getColor(R.color.merah));
                textStop.setTextColor(getResources().getColor(R.color.merah));
                textLost.setTextColor(getResources().getColor(R.color.merah));

                getListVehicle("Alarm");
                statusRefreshKendaraan = "Alarm";
            }
        });

        return rootView;
    }

    /**
     * Builds the list for one state key. It picks a cursor by key, turns each row with a latitude
     * into an ItemListVehicle, and installs a new adapter plus a search watcher. Any unrecognised
     * key falls to the Stop/Parking query.
     */
    private void getListVehicle(String state){
        try{
            // Ends any running pull-to-refresh spinner, since this method also finishes a
            // successful refresh.
            swipeRefreshLayout.setRefreshing(false);
            DatabaseHelper myDbHelper = new DatabaseHelper(getActivity().getApplicationContext());
            myDbHelper.openDataBase();
            Cursor semuaKendaraan;
            if(state.equals("All")){
                semuaKendaraan = myDbHelper.getAllVehicle();
            }else if (state.equals("Running")){
                semuaKendaraan = myDbHelper.getVehicleByCarState("Running");
            }else if (state.equals("Lost")){
                semuaKendaraan = myDbHelper.getVehicleByCarState("Lost");
            }else if(state.equals("Alarm")){
                // This query takes a comma-separated list of values that are already
                // single-quoted, passed as one string.
                semuaKendaraan = myDbHelper.getVehicleByCarStateIN("'Alarm','Power Cut'");
            }else{
                semuaKendaraan = myDbHelper.getVehicleByCarStateIN("'Stop','Parking'");
            }

            System.out.println("Jumlah kendaraan "+semuaKendaraan.getCount());

            final ArrayList<ItemListVehicle> myListData = new ArrayList<>();

            // When the cursor is empty, moveToFirst returns false and the adapter is built over an
            // empty list.
            if (semuaKendaraan.moveToFirst()){
                do {
                    String longi = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("longitude"));
                    String lati = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("latitude"));
                    // The column name is spelled "lisence", as the database stores it.
                    String license = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("lisence"));
                    String icon = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("icon"));
                    String sim = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("sim"));
                    String alarm = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("alarm"));
                    String speed = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("speed"));
                    String time = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("time"));
                    String rotasi = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("rotasi"));
                    String vehicleState = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("state"));
                    String statusCar = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("statusCar"));
                    String alamat = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("alamat"));
                    String statusEngine = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("statusEngine"));
                    String time_format = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("time_format"));
                    String terminalID = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("terminalID"));
                    String gpsState = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("GPSState"));
                    String owner = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("owner"));
                    String mileage = semuaKendaraan.getString(semuaKendaraan.getColumnIndex("mileage"));

                    // TextUtils.isEmpty is true for both null and "", so these rows are left out
                    // of the list. The tab counts include every row, so a tab's number can be
                    // higher than the number of rows shown.
                    if(TextUtils.isEmpty(lati)){
                        System.out.println("NULLLLLLLL lati "+lati);
                    }else{
                        myListData.add(new ItemListVehicle(longi,lati,license,icon,sim,alarm,speed,time,rotasi,vehicleState,statusCar,alamat,statusEngine,time_format,terminalID,gpsState,owner,mileage));
                    }
                }while (semuaKendaraan.moveToNext());
            }
            semuaKendaraan.close();
            // A new adapter replaces the previous one on every call, and the search filter works
            // on this call's list.
            final AdapterListVehicle adapter = new AdapterListVehicle(getContext(), myListData);
            listVehicle.setHasFixedSize(true);
            listVehicle.setAdapter(adapter);
            listVehicle.setLayoutManager(new LinearLayoutManager(getActivity()));
            editTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The list is filtered only once the text is longer than 3 characters, for
                    // example "B123" but not "B12". Clearing the box to empty sends "" to reset
                    // the filter. Lengths 1 to 3 keep whatever filter was last applied.
                    if(charSequence.length() > 3){
                        System.out.println("TESTTTT "+charSequence.toString());
                        adapter.getFilter().filter(charSequence.toString());
                    }else if(charSequence.length() == 0){
                        adapter.getFilter().filter(charSequence.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // The helper is closed only after its cursor has been read and closed.
            myDbHelper.close();
        }catch (Exception e){
            System.out.println("Errorrr "+e.getMessage());
        }
    }

    /**
     * Sends the string held in ServiceData.arrLicense to the locate-by-IMEI endpoint without
     * blocking the UI. When the reply is "OK", it updates each returned vehicle's row by terminal,
     * then reloads the list with the remembered tab.
     */
    private void getUpdateLocateVehicle(String imei){
        try{
            System.out.println("ARRA IMEI "+imei);
            // The service is created from ConnectApi's shared Retrofit instance, which supplies
            // the base URL and the converter.
            ConnectApi api = ConnectApi.retrofit.create(ConnectApi.class);
            Call<GetLocateVehicleByImei> getLocateVehicle = api.getLocatevehicleByImei(imei);
            getLocateVehicle.enqueue(new Callback<GetLocateVehicleByImei>() {
                @Override
                public void onResponse(Call<GetLocateVehicleByImei> call, Response<GetLocateVehicleByImei> response) {
                    // The spinner is stopped before the body is parsed, so it ends even if parsing
                    // throws below.
                    swipeRefreshLayout.setRefreshing(false);
                    try{
                        String responsee = response.body().getData().getResponse();
                        System.out.println("responsee "+responsee);
                        // Any response other than "OK" leaves both the database and the list
                        // unchanged. If the body is null, the resulting exception is caught and
                        // printed below.
                        if(responsee.equals("OK")){
                            int length = response.body().getData().getVehicle().length;
                            DatabaseHelper myDbHelper = new DatabaseHelper(getActivity().getApplicationContext());
                            myDbHelper.openDataBase();
                            for(int a=0;a<length;a++){
                                String Terminal = response.body().getData().getVehicle()[a].getTerminal();
                                String Time_second = response.body().getData().getVehicle()[a].getTime_second();
                                String Time_format = response.body().getData().getVehicle()[a].getTime_format();
                                String Status_engine = response.body().getData().getVehicle()[a].getStatus_engine();
                                String Longitude = response.body().getData().getVehicle()[a].getLongitude();
                                String Latitude  = response.body().getData().getVehicle()[a].getLatitude();
                                String Direction = response.body().getData().getVehicle()[a].getDirection();
                                String Speed = response.body().getData().getVehicle()[a].getSpeed();
                                String Status_vehicle = response.body().getData().getVehicle()[a].getStatus_vehicle();
                                String Odometer = response.body().getData().getVehicle()[a].getMileage();
                                String Alarm_state = response.body().getData().getVehicle()[a].getAlarm_state();
                                String Address = response.body().getData().getVehicle()[a].getAddress();
                                String Icon = response.body().getData().getVehicle()[a].getIcon_link();
                                // Stays null when no stored row matches the terminal or when the
                                // lookup throws, and is passed to the update as null.
                                String FindIcon = null;
                                try {
                                    Cursor getVehicle = myDbHelper.getVehicleByTerminal(Terminal);
                                    if (getVehicle.moveToFirst()){
                                        do {
                                            // Puts the stored icon value in place of the "idIcon"
                                            // placeholder in the server's icon string. For
                                            // example, a stored "car" turns "…/idIcon.png" into
                                            // "…/car.png". If several rows share the terminal, the
                                            // last one wins.
                                            FindIcon = Icon.replace("idIcon",getVehicle.getString(getVehicle.getColumnIndex("icon")));
                                        }while (getVehicle.moveToNext());
                                    }
                                    getVehicle.close();
                                }catch (Exception es){

                                }

                                myDbHelper.updateDataVehicle(Terminal,Time_second,Time_format,Status_engine,Longitude,Latitude,Direction,Speed, Status_vehicle,Odometer,Address,FindIcon);
                            }

                            myDbHelper.close();


                            // Reloads with the tab the user last chose, so the visible filter
                            // stays the same after a refresh.
                            getListVehicle(statusRefreshKendaraan);
                        }
                    }catch (Exception e){
                        System.out.println("Error di getAll Kendaraan "+e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GetLocateVehicleByImei> call, Throwable t) {
                    swipeRefreshLayout.setRefreshing(false);
                    System.out.println("Error locate vehicle "+t.getMessage());
                }
            });
        }catch (Exception e){
            // Catches exceptions thrown while building or queuing the request. Errors in the
            // callback are handled inside it.
            System.out.println("Error update locate vehcile "+e.getMessage());
        }
    }
}
