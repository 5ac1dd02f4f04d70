/*
 * Shows one vehicle's locally stored details and lets the user edit five of them: licence, GSM
 * number, remark, overspeed and installer. onCreate reads imei from the intent, reads apikey from
 * the local database, finds the views and fills them through getAwalData. The edit control
 * switches between view mode, where text views are shown, and edit mode, where edit fields and the
 * save control are shown. Save sends the five values with apikey and imei through
 * ConnectApi.updateVehicle, and only a response whose RESULT is "OK" makes updateDatakeSQL store
 * them locally, reload the screen and return to view mode. Any other outcome shows a toast and
 * stays in edit mode.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_home;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.connection.ConnectApi;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.response_object.UpdateVehicleResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailVehicle extends AppCompatActivity {
    /**
     * linearEdit toggles edit mode and linearSave submits the edited values.
     */
    LinearLayout backscp, linearEdit, linearSave;
    TextView textName, textDeviceType, textIMei, textGSM, textStatusCar, textEngin,
            textTimeLocation, textSpee, textLongi, textLatitu, textAddre,
            textRemark, textOverspeed, textINstaller;

    /**
     * imei is the key for both the local vehicle lookup and the server update.
     */
    String apikey, imei, plate;
    ImageView imageEdit;
    /**
     * 0 means view mode and 1 means edit mode; linearEdit flips it and a successful save resets it
     * to 0.
     */
    int statusEdit=0;

    //Edittext
    EditText editName, EditGSM, EditRemark, EditOverspeed, EditInstaller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_vehicle);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        final Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        plate = intent.getStringExtra("plate");


        try {
            final DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
            databaseHelper.openDataBase();

            // Each row overwrites apikey, so with two rows the second one's key is kept; with no
            // rows apikey stays null and is still sent on save.
            Cursor cursor = databaseHelper.getAllUsername();
            if (cursor.moveToFirst()) {
                do {
                    apikey = (cursor.getString(cursor.getColumnIndex("apikey")));

                } while (cursor.moveToNext());
            }
            // The cursor is closed before the helper closes the database it reads from.
            cursor.close();

            databaseHelper.close();

        }catch (Exception e){}

        // Views are looked up before getAwalData runs at the end of onCreate, because it writes
        // into them.
        backscp = (LinearLayout) findViewById(R.id.backscp);
        linearSave = (LinearLayout) findViewById(R.id.linearSave);
        linearEdit = (LinearLayout) findViewById(R.id.linearEdit);

        //textview
        textName = (TextView) findViewById(R.id.textName);
        textDeviceType = (TextView) findViewById(R.id.textDeviceType);
        textIMei = (TextView) findViewById(R.id.textIMei);
        textGSM = (TextView) findViewById(R.id.textGSM);
        textStatusCar = (TextView) findViewById(R.id.textStatusCar);
        textEngin = (TextView) findViewById(R.id.textEngin);
        textTimeLocation = (TextView) findViewById(R.id.textTimeLocation);
        textSpee = (TextView) findViewById(R.id.textSpee);
        textLongi = (TextView) findViewById(R.id.textLongi);
        textLatitu = (TextView) findViewById(R.id.textLatitu);
        textAddre = (TextView) findViewById(R.id.textAddre);
        textRemark = (TextView) findViewById(R.id.textRemark);
        textOverspeed = (TextView) findViewById(R.id.textOverspeed);
        textINstaller = (TextView) findViewById(R.id.textINstaller);


        //image
        imageEdit = (ImageView) findViewById(R.id.imageEdit);

        //edittext
        editName = (EditText) findViewById(R.id.editName);
        EditGSM = (EditText) findViewById(R.id.EditGSM);
        EditRemark = (EditText) findViewById(R.id.EditRemark);
        EditOverspeed = (EditText) findViewById(R.id.EditOverspeed);
        EditInstaller = (EditText) findViewById(R.id.EditInstaller);

        backscp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        linearEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode swaps only the five editable fields; device type, status,
                // engine, time, speed, coordinates and address stay as text.
                if(statusEdit == 0){
                    statusEdit = 1;
                    imageEdit.setImageResource(R.mipmap.ic_close_circle_white_24dp);
                    linearSave.setVisibility(View.VISIBLE);
                    editName.setVisibility(View.VISIBLE);
                    EditGSM.setVisibility(View.VISIBLE);
                    EditRemark.setVisibility(View.VISIBLE);
                    EditOverspeed.setVisibility(View.VISIBLE);
                    EditInstaller.setVisibility(View.VISIBLE);

                    textName.setVisibility(View.GONE);
                    textGSM.setVisibility(View.GONE);
                    textRemark.setVisibility(View.GONE);
                    textOverspeed.setVisibility(View.GONE);
                    textINstaller.setVisibility(View.GONE);

                    // Set again each time edit mode is entered; setOnClickListener replaces the
                    // previous listener, so one tap sends one request.
                    linearSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Read when save is tapped, so the request carries whatever is typed
                            // at that moment; final so the callback can pass them on.
                            final String getLice = editName.getText().toString();
                            final String getGSM = EditGSM.getText().toString();
                            final String getRema = EditRemark.getText().toString();
                            final String getOver = EditOverspeed.getText().toString();
                            final String getInsta = EditInstaller.getText().toString();

                            System.out.println("imei " +imei);
                            System.out.println("getLice " +getLice);
                            System.out.println("getGSM " +getGSM);
                            System.out.println("getRema " +getRema);
                            System.out.println("getOver " +getOver);
                            System.out.println("getInsta " +getInsta);

                            ConnectApi api = ConnectApi.retrofit.create(ConnectApi.class);
                            // The server call takes installer before remark and overspeed, while
                            // updateDatakeSQL takes remark, overspeed, installer; both orders must
                            // stay in step if either signature changes.
                            Call<UpdateVehicleResponse> call = api.updateVehicle(apikey, imei, getLice, getGSM, getInsta, getRema, getOver);
                            // Runs asynchronously; Retrofit on Android delivers the callback on
                            // the main thread, so it can touch views.
                            call.enqueue(new Callback<UpdateVehicleResponse>() {
                                @Override
                                public void onResponse(Call<UpdateVehicleResponse> call, Response<UpdateVehicleResponse> response) {
                                    try {
                                        System.out.println("Responseeee " + response.body().toString());
                                        // A null body or a missing nested object throws and is
                                        // caught below as a failure; any RESULT other than exactly
                                        // "OK" leaves the local data unchanged.
                                        if(response.body().getData().getVEHICLE().getRESULT().equals("OK")){
                                            // The local row is written only after the server
                                            // confirms, so local data changes only on an accepted
                                            // update.
                                            updateDatakeSQL(imei, getLice, getGSM, getRema,getOver, getInsta);
                                        }
                                        else {
                                            Toast.makeText(getApplicationContext(), "Failed update data", Toast.LENGTH_LONG).show();

                                        }

                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "Failed update data", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<UpdateVehicleResponse> call, Throwable t) {
                                    // Called on a network error or an unreadable response; edit
                                    // mode stays on so the user can tap save again.
                                    Toast.makeText(getApplicationContext(), "Failed update data", Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    });

                }
                else {
                    // Leaving edit mode without saving keeps the typed text in the edit fields
                    // until getAwalData next refills them.
                    statusEdit = 0;

                    imageEdit.setImageResource(R.mipmap.ic_pencil_box_outline_white_24dp);
                    linearSave.setVisibility(View.GONE);
                    editName.setVisibility(View.GONE);
                    EditGSM.setVisibility(View.GONE);
                    EditRemark.setVisibility(View.GONE);
                    EditOverspeed.setVisibility(View.GONE);
                    EditInstaller.setVisibility(View.GONE);


                    textName.setVisibility(View.VISIBLE);
                    textGSM.setVisibility(View.VISIBLE);
                    textRemark.setVisibility(View.VISIBLE);
                    textOverspeed.setVisibility(View.VISIBLE);
                    textINstaller.setVisibility(View.VISIBLE);

                }


            }
        });

        getAwalData();


    }

    /**
     * Fills both the text views and the edit fields from the local row for imei, so edit mode
     * starts from the stored values. If several rows match, the last one's values remain; if none
     * match, the views keep their current contents. Database errors are ignored.
     */
    private void getAwalData(){
        try {
            final DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
            databaseHelper.openDataBase();

            Cursor cursor = databaseHelper.getVehicleByTerminal(imei);
            if (cursor.moveToFirst()) {
                do{


                    textName.setText(cursor.getString(cursor.getColumnIndex("lisence")));
                    textGSM.setText(cursor.getString(cursor.getColumnIndex("sim")));
                    textStatusCar.setText(cursor.getString(cursor.getColumnIndex("statusCar")));


                    // Only the exact string "true" shows Engine ON; null or any other value shows
                    // Engine OFF, and calling equals on the literal avoids a null dereference.
                    if("true".equals(cursor.getString(cursor.getColumnIndex("statusEngine")))){
                        textEngin.setText("Engine ON");
                    }
                    else {
                        textEngin.setText("Engine OFF");

                    }

                    textTimeLocation.setText(cursor.getString(cursor.getColumnIndex("time_format")));
                    textSpee.setText(cursor.getString(cursor.getColumnIndex("speed")));
                    textLongi.setText(cursor.getString(cursor.getColumnIndex("longitude")));
                    textLatitu.setText(cursor.getString(cursor.getColumnIndex("latitude")));
                    textAddre.setText(cursor.getString(cursor.getColumnIndex("alamat")));
                    textDeviceType.setText(cursor.getString(cursor.getColumnIndex("type")));
                    textRemark.setText(cursor.getString(cursor.getColumnIndex("remark")));
                    textOverspeed.setText(cursor.getString(cursor.getColumnIndex("overspeed")));
                    textINstaller.setText(cursor.getString(cursor.getColumnIndex("installer")));
                    // The IMEI shown comes from the intent, not from the row.
                    textIMei.setText(imei);

                    editName.setText(cursor.getString(cursor.getColumnIndex("lisence")));
                    EditGSM.setText(cursor.getString(cursor.getColumnIndex("sim")));
                    EditRemark.setText(cursor.getString(cursor.getColumnIndex("remark")));
                    EditOverspeed.setText(cursor.getString(cursor.getColumnIndex("overspeed")));
                    EditInstaller.setText(cursor.getString(cursor.getColumnIndex("installer")));
                } while (cursor.moveToNext());
            }
            cursor.close();

            databaseHelper.close();

        }catch (Exception e){}
    }

    /**
     * Stores the server-accepted values locally, reloads the screen from the database so the shown
     * text matches what was stored, and returns to view mode. If any step throws, the exception is
     * ignored and the remaining steps are skipped, so the screen can stay in edit mode.
     */
    private void updateDatakeSQL(String imei, String getLice, String getGSM, String getRema,String getOver, String getInsta){
        try {
            final DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
            databaseHelper.openDataBase();
            databaseHelper.updateDetailVehicle(imei, getLice,getGSM, getRema, getOver, getInsta);
            databaseHelper.close();

            getAwalData();
            // Same view-mode reset as cancelling from the edit control.
            statusEdit = 0;
            imageEdit.setImageResource(R.mipmap.ic_pencil_box_outline_white_24dp);
            linearSave.setVisibility(View.GONE);
            editName.setVisibility(View.GONE);
            EditGSM.setVisibility(View.GONE);
            EditRemark.setVisibility(View.GONE);
            EditOverspeed.setVisibility(View.GONE);
            EditInstaller.setVisibility(View.GONE);


            textName.setVisibility(View.VISIBLE);
            textGSM.setVisibility(View.VISIBLE);
            textRemark.setVisibility(View.VISIBLE);
            textOverspeed.setVisibility(View.VISIBLE);
            textINstaller.setVisibility(View.VISIBLE);

        }catch (Exception e){}
    }


}
