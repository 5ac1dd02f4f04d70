/*
 * Shows the alert records of one vehicle from about six days ago up to now in a scrolling list.
 * onCreate reads the API key from the local database and the imei and plate from the launching
 * Intent, prepares a spinner dialog, and only then calls getDataKendaran, because that request
 * sends all three fields. The request runs asynchronously through Retrofit. On an "OK" response
 * its callback turns each track entry into an ItemListAlertVehicle carrying the plate and hands
 * the list to an AdapterAlertVehicle.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.connection.ConnectApi;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.object_item.ItemListAlertVehicle;
import com.zenvaria.onestopgps.response_object.TrackVehicleResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListAlarmVehicle extends AppCompatActivity {
    LinearLayout backscp;

    /**
     * apikey is filled from the database in onCreate, while imei and plate come from Intent extras
     * and are null if the caller did not set them.
     */
    String imei, apikey, plate;

    /**
     * Spinner shown while the alert request is in flight; both callbacks dismiss it.
     */
    ProgressDialog progress;
    RecyclerView listAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_alarm_vehicle);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        backscp = (LinearLayout)findViewById(R.id.backscp);

        listAlert = (RecyclerView)findViewById(R.id.listAlert);

        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
        databaseHelper.openDataBase();

        // Every row is visited and each one overwrites apikey, so the key from the last row wins.
        // With no rows apikey stays null and the request is still sent with it.
        Cursor cursor = databaseHelper.getAllUsername();
        if (cursor.moveToFirst()) {
            do {
                apikey = cursor.getString(cursor.getColumnIndex("apikey"));
            }
            while (cursor.moveToNext());
        }
        // The cursor and helper are closed right after reading, since only the key string is kept.
        cursor.close();
        databaseHelper.close();


        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        plate = intent.getStringExtra("plate");


        progress=new ProgressDialog(this);
        progress.setMessage("Sending Data...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);




        backscp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getDataKendaran(imei);

    }

    private void getDataKendaran(String imei) {
        try{
            Date todaysDate = new Date();
            // Holds the day of the month (1 to 31) from the deprecated Date.getDate.
            int hourNow = todaysDate.getDate();
            System.out.println("DAAAAYYYYYY "+hourNow);
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // End of the range: the current moment, formatted in the device's default time zone.
            final String formattedDate = df.format(todaysDate);



            // Date.setDate is lenient, so a day below 1 rolls into the previous month. On the 3rd,
            // 3 - 6 = -3 gives the date six days earlier in the prior month. The time of day is
            // kept, so the range covers exactly six calendar days.
            Date date = new Date();
            // six days back from today
            date.setDate(hourNow-6);

            DateFormat dfThen = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final String formattedDated = dfThen.format(date);


            System.out.println("formattedDate "+imei);
            System.out.println("formattedDate "+formattedDate);
            System.out.println("formattedDated "+formattedDated);

            // Shown before enqueue so the spinner covers the whole asynchronous call.
            progress.show();
            ConnectApi connectApi = ConnectApi.retrofit.create(ConnectApi.class);

            // Arguments go in the order key, imei, start, end, where start is the six-days-back
            // time and end is now.
            connectApi.trackAlertsVehicle(apikey, imei, formattedDated, formattedDate).enqueue(new Callback<TrackVehicleResponse>() {
                @Override
                public void onResponse(Call<TrackVehicleResponse> call, Response<TrackVehicleResponse> response) {
                    try{
                        // Dismissed first so the spinner closes even if the parsing below throws.
                        progress.dismiss();
                        // A null body or data throws here and lands in the catch below, which only
                        // prints the message.
                        String getResponse = response.body().getData().getResponse();
                        System.out.println("Response "+getResponse);

                        if (getResponse.equals("OK")){
                            // count arrives as a string and is parsed here; a non-numeric value
                            // throws into the catch.
                            Integer size = Integer.valueOf(response.body().getData().getTrack().getCount());
                            // An empty result still falls through and installs an empty adapter,
                            // which clears the list.
                            if (size == 0){
                                Toast.makeText(getApplicationContext(),"Tidak Ada data alert",Toast.LENGTH_LONG).show();
                            }

                            ArrayList<ItemListAlertVehicle> hasil = new ArrayList<>();
                            // The loop relies on count being no larger than the track_data array.
                            // If the array is shorter, the index throws and the catch leaves the
                            // list as it was.
                            for (int i=0; i < size; i++){
                                String status_engine = response.body().getData().getTrack().getTrack_data()[i].getStatus_engine();
                                String terminal = response.body().getData().getTrack().getTrack_data()[i].getTerminal();
                                String time_format = response.body().getData().getTrack().getTrack_data()[i].getTime_format();
                                String longitude = response.body().getData().getTrack().getTrack_data()[i].getLongitude();
                                String latitude = response.body().getData().getTrack().getTrack_data()[i].getLatitude();
                                String speed = response.body().getData().getTrack().getTrack_data()[i].getSpeed();
                                String direction = response.body().getData().getTrack().getTrack_data()[i].getDirection();
                                String status_vehicle = response.body().getData().getTrack().getTrack_data()[i].getStatus_vehicle();
                                String mileage = response.body().getData().getTrack().getTrack_data()[i].getMileage();

                                // plate comes from the Intent, not the response, so every row
                                // shows the same plate.
                                hasil.add(new ItemListAlertVehicle(status_engine,plate,terminal,time_format,longitude,latitude,speed,direction,status_vehicle,mileage));
                            }

                            AdapterAlertVehicle adapterListTest = new AdapterAlertVehicle(getApplicationContext(), hasil);
                            listAlert.setHasFixedSize(true);
                            listAlert.setAdapter(adapterListTest);
                            listAlert.setLayoutManager(new LinearLayoutManager(ListAlarmVehicle.this));
                        }else {
                            // Any response value other than "OK" is reported as empty.
                            Toast.makeText(getApplicationContext(),"Data Empty",Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        System.out.println("Errorrrr "+e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<TrackVehicleResponse> call, Throwable t) {
                    // Network and conversion failures land here: the dialog is dismissed and the
                    // error text is shown to the user.
                    progress.dismiss();
                    Toast.makeText(getApplicationContext(), "Failed get Data "+t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

        }catch (Exception e){
            System.out.println("Errorr showing data "+e.getMessage());
        }
    }
}
