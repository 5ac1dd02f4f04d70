/*
 * Shows a summary report for one vehicle over the last 24 hours. onCreate fills the plate and imei
 * labels from the Intent and reads the API key from the local database. It then prepares a
 * spinner, computes a start time one day before now, and passes both formatted times to
 * getDataReport. getDataReport sends the asynchronous Retrofit request and, when the response is
 * "OK", copies the start and end times, moving and parking totals, top speed and alarm count into
 * the text views.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.connection.ConnectApi;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.response_object.ReportVehicleResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportVehicle extends AppCompatActivity {

    TextView textMoving,textParking,textMaxSpeed,textCountAlarm,texttimeEnd,texttimeStart,textPlate,textImai;

    /**
     * apikey stays null if the database read fails or finds no rows; the request is sent anyway.
     */
    String apikey,imei,plate;

    LinearLayout backscp,linearClose;

    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_vehicle);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        linearClose = (LinearLayout)findViewById(R.id.linearClose);
        backscp = (LinearLayout)findViewById(R.id.backscp);

        textMoving = (TextView)findViewById(R.id.textMoving);
        textParking = (TextView)findViewById(R.id.textParking);
        textMaxSpeed = (TextView)findViewById(R.id.textMaxSpeed);
        textCountAlarm = (TextView)findViewById(R.id.textCountAlarm);
        texttimeEnd = (TextView)findViewById(R.id.texttimeEnd);
        texttimeStart = (TextView)findViewById(R.id.texttimeStart);
        textPlate = (TextView)findViewById(R.id.textPlate);
        textImai = (TextView)findViewById(R.id.textImai);


        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        plate = intent.getStringExtra("plate");

        textPlate.setText(plate);
        textImai.setText(imei);

        try{
            DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
            databaseHelper.openDataBase();

            Cursor cursor = databaseHelper.getAllUsername();
            // Each row overwrites apikey, so the key from the last row is the one used.
            if (cursor.moveToFirst()) {
                do {
                    apikey = cursor.getString(cursor.getColumnIndex("apikey"));
                }
                while (cursor.moveToNext());
            }
            cursor.close();
            databaseHelper.close();
        }catch (Exception e){
            System.out.println("Errorrr service 2 "+e.getMessage());
        }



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

        // The close area behaves the same as the back area: both just leave through onBackPressed.
        linearClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        Date todaysDate = Calendar.getInstance().getTime();
        // Hour of the day, 0 to 23, from the deprecated Date.getHours.
        int hourNow = todaysDate.getHours();


        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String formattedDate = df.format(todaysDate);


        // setHours is lenient, so at 09:15, 9 - 24 = -15 rolls back to 09:15 on the previous day.
        // The window is therefore one day long, with minutes and seconds left as read.
        Date date = Calendar.getInstance().getTime();
        // report covers the last 24 hours
        date.setHours(hourNow - 24);

        DateFormat dfThen = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String formattedDated = dfThen.format(date);

        // Start time is passed before end time, the same order the API call below uses.
        getDataReport(imei,formattedDated,formattedDate);

    }

    private void getDataReport(String imei, String formattedDated, String formattedDate) {
        try{
            // Shown before enqueue and closed in both callbacks and in the outer catch.
            progress.show();
            ConnectApi connectApi = ConnectApi.retrofit.create(ConnectApi.class);

            connectApi.reportVehicle(apikey, imei, formattedDated, formattedDate).enqueue(new Callback<ReportVehicleResponse>() {
                @Override
                public void onResponse(Call<ReportVehicleResponse> call, Response<ReportVehicleResponse> response) {
                    try{
                        // Dismissed first so the spinner closes even if reading the body throws.
                        progress.dismiss();
                        String jawab = response.body().getData().getResponse();
                        // Only an "OK" response updates the views. Any other value leaves them as
                        // laid out and shows no message.
                        if (jawab.equals("OK")){
                            texttimeStart.setText(response.body().getData().getTrack().getFormat_start());
                            texttimeEnd.setText(response.body().getData().getTrack().getTime_end());
                            textMoving.setText(response.body().getData().getTrack().getTotal_moving());
                            textParking.setText(response.body().getData().getTrack().getTotal_parking());
                            // Only the first element of the max-speed array is shown. An empty
                            // array throws into the catch below, leaving this and the alarm count
                            // unset.
                            textMaxSpeed.setText(response.body().getData().getTrack().getMax_speed()[0]+" Km/h");
                            textCountAlarm.setText(response.body().getData().getTrack().getCount_alarm()+" Times");
                        }
                    }catch (Exception e){
                        System.out.println("Error report "+e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ReportVehicleResponse> call, Throwable t) {
                    // Failures only close the spinner; no message is shown.
                    progress.dismiss();
                }
            });
        }catch (Exception e){
            // Reached if building or enqueuing the call throws; the spinner is closed so it does
            // not stay on screen.
            progress.dismiss();
            System.out.println("Errorr karenaa "+e.getMessage());
        }
    }
}
