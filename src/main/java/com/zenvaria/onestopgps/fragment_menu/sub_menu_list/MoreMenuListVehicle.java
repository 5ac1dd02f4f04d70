/*
 * An activity that shows an action menu for one vehicle. It takes the vehicle's IMEI, plate and
 * coordinates from the Intent that launched it. Its rows open the tracking, replay, detail, alarm
 * or report screen with those identifiers, or pass the vehicle's position to a map viewer. The
 * call and command rows are hidden, and the close and back rows both leave through onBackPressed.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.DetailVehicle;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.ListAlarmVehicle;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.ReportVehicle;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.TrackMonitoring;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.TrackReplay;
import com.zenvaria.onestopgps.service.MyServiceLocation;

public class MoreMenuListVehicle extends AppCompatActivity {

    LinearLayout linearClose,
            more_monitor,
            more_playback,
            more_detail,
            more_report,
            more_Navigation,
            more_command,
            more_Alert,
            backscp,
            more_call;

    /**
     * Filled from the launching Intent in onCreate. A missing extra stays null and is forwarded to
     * the next screen as null.
     */
    String plate, imei,sim,longi,lati;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu_list_vehicle);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        // The click listeners read these fields when a row is tapped, not when the listener is
        // registered, so they always see the values set here.
        Intent intent = getIntent();
        imei  = intent.getStringExtra("imei");
        plate = intent.getStringExtra("plate");
        sim  = intent.getStringExtra("sim");
        longi = intent.getStringExtra("longi");
        lati = intent.getStringExtra("lati");

        linearClose = (LinearLayout)findViewById(R.id.linearClose);
        more_monitor = (LinearLayout)findViewById(R.id.more_monitor);
        more_playback = (LinearLayout)findViewById(R.id.more_playback);
        more_detail = (LinearLayout)findViewById(R.id.more_detail);
        more_Navigation = (LinearLayout)findViewById(R.id.more_Navigation);
        more_command = (LinearLayout)findViewById(R.id.more_command);
        more_call = (LinearLayout)findViewById(R.id.more_call);
        more_Alert = (LinearLayout)findViewById(R.id.more_Alert);
        backscp = (LinearLayout)findViewById(R.id.backscp);
        more_report  = (LinearLayout)findViewById(R.id.more_report);


        // These rows are hidden as soon as the screen is created and get no click listener.
        more_call.setVisibility(View.GONE);
        more_command.setVisibility(View.GONE);
        linearClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        more_monitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreMenuListVehicle.this, TrackMonitoring.class);
                // Monitoring and replay receive only the IMEI. FLAG_ACTIVITY_NEW_TASK is added the
                // same way on every launch from this menu.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("imei",imei);
                startActivity(intent);
            }
        });
        more_playback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreMenuListVehicle.this, TrackReplay.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("imei",imei);
                startActivity(intent);
            }
        });
        more_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail, alarm and report screens each receive both the IMEI and the plate.
                Intent intent = new Intent(MoreMenuListVehicle.this, DetailVehicle.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("imei",imei);
                intent.putExtra("plate",plate);
                startActivity(intent);
            }
        });
        more_Alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown while starting the alarm screen is swallowed, so the menu
                // stays as it is and shows no message.
                try{
                    Intent intent = new Intent(MoreMenuListVehicle.this, ListAlarmVehicle.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("imei",imei);
                    intent.putExtra("plate",plate);
                    startActivity(intent);
                }catch (Exception e){

                }

            }
        });
        more_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(MoreMenuListVehicle.this, ReportVehicle.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("imei",imei);
                    intent.putExtra("plate",plate);
                    startActivity(intent);
                }catch (Exception e){

                }

            }
        });

        backscp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        more_Navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    System.out.println(" "+MyServiceLocation.latitudeSend);
                    System.out.println(" "+MyServiceLocation.longitudeSend);
                    // The gate checks the phone's own last latitude, held as a string in
                    // MyServiceLocation, against "0.0". A null value throws inside the try and is
                    // silently swallowed.
                    if(MyServiceLocation.latitudeSend.equals("0.0")){
                        Toast.makeText(getApplicationContext(),"Your location not found",Toast.LENGTH_LONG).show();
                    }else {
                        // The map query uses the vehicle's lati and longi from the Intent, not the
                        // phone's position. For example, lati "-6.2" and longi "106.8" give
                        // q=loc:-6.2,106.8 followed by a label in parentheses.
                        String uri = "http://maps.google.com/maps?q=loc:" + lati+","+longi + " (Powered by One Stop GPS )";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        startActivity(intent);
                    }
                }catch(Exception e){

                }

            }
        });
    }
}
