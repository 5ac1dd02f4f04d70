/*
 * Shows the signed-in account's profile, a total vehicle count and a pie chart of vehicles by
 * state, all read from the local database when the view is created. onCreateView fills the profile
 * views, then counts vehicles per state into yData. addDataSet turns yData into the chart, and the
 * slice listener reads it back for its toast. Database failures are only printed, so the view is
 * still returned with whatever was filled before the error. Logout goes through a confirmation
 * dialog before local tables are cleared, the data service is stopped and the login screen opens.
 */
package com.zenvaria.onestopgps.fragment_menu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zenvaria.onestopgps.LoginActivity;
import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.service.ServiceData;

import java.util.ArrayList;

public class FragmentAccount extends Fragment{

    private static String TAG = "FragmentAccount";

    TextView
            profAddress,
            profTelphone,
            profCompany,
            profFullname,
            profUsername,
            fullNameHeader;

    TextView textCarMove;
    TextView textCarParking;
    TextView textCarLost;
    TextView textCarAlarm;

    FloatingActionButton floadCall;
    LinearLayout linearLogout;
    TextView totVehicle;

    String totalKendaraan = "0";

    PieChart pieChart;
    /**
     * Vehicle counts per slice in chart order: 0 Running, 1 Parking plus Stop, 2 Lost, 3 Alarm.
     * The color list in addDataSet and the names in the slice listener follow the same order.
     */
    private int[] yData = new int[4];
    private String[] xData = {"Running","Stop","Lost", "Alarm"};

    /**
     * No arguments are set, so everything shown comes from the database at view creation.
     */
    public static FragmentAccount newInstance(){

        FragmentAccount fragmentAccount = new FragmentAccount();

        return fragmentAccount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_item_account, container, false);

        profAddress = (TextView) view.findViewById(R.id.profAddress);
        profTelphone = (TextView) view.findViewById(R.id.profTelphone);
        profCompany = (TextView) view.findViewById(R.id.profCompany);
        profFullname = (TextView) view.findViewById(R.id.profFullname);
        profUsername = (TextView) view.findViewById(R.id.profUsername);
        fullNameHeader = (TextView) view.findViewById(R.id.fullNameHeader);
        totVehicle = (TextView) view.findViewById(R.id.totVehicle);

        linearLogout = (LinearLayout) view.findViewById(R.id.linearLogout);
        pieChart = (PieChart) view.findViewById(R.id.idPieChart);
        floadCall = (FloatingActionButton) view.findViewById(R.id.floadCall);

        textCarMove = (TextView) view.findViewById(R.id.textCarMove);
        textCarParking = (TextView) view.findViewById(R.id.textCarParking);
        textCarLost = (TextView) view.findViewById(R.id.textCarLost);
        textCarAlarm = (TextView) view.findViewById(R.id.textCarAlarm);


        try{
            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity().getApplicationContext());
            databaseHelper.openDataBase();

            Cursor cur = databaseHelper.getAllUsername();

            // Each row overwrites the same views, so with several username rows the last one is
            // shown. An empty cursor leaves the layout's own text.
            if (cur.moveToFirst()){

                do{

                    String companyAdd = cur.getString(cur.getColumnIndex("companyaddress"));
                    String telp = cur.getString(cur.getColumnIndex("telp"));
                    String companyName = cur.getString(cur.getColumnIndex("companyname"));
                    String fullname = cur.getString(cur.getColumnIndex("fullname"));
                    String user = cur.getString(cur.getColumnIndex("user"));

                    profAddress.setText(companyAdd);
                    profTelphone.setText(telp);
                    profCompany.setText(companyName);
                    profFullname.setText(fullname);
                    fullNameHeader.setText(fullname);
                    profUsername.setText(user);

                }while(cur.moveToNext());

            }
            cur.close();

            databaseHelper.close();

        }catch (Exception e){
            System.out.println("Error get profile "+e.getMessage());
        }

        linearLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmationLogout();
            }
        });

        try{

            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity().getApplicationContext());
            databaseHelper.openDataBase();
            Cursor kursor = databaseHelper.getAllVehicle();
            // The total counts every vehicle row regardless of state. It can differ from the sum
            // of the four slices if a vehicle has a state other than the five queried below.
            totalKendaraan = String.valueOf(kursor.getCount());
            totVehicle.setText(kursor.getCount()+" Vehicle");

            Cursor kursorRunning     = databaseHelper.getVehicleByCarState("Running");
            Cursor kursorParking     = databaseHelper.getVehicleByCarState("Parking");
            Cursor kursorStop        = databaseHelper.getVehicleByCarState("Stop");
            Cursor kursorLost        = databaseHelper.getVehicleByCarState("Lost");
            Cursor kursorAlarm       = databaseHelper.getVehicleByCarState("Alarm");

            yData[0] = kursorRunning.getCount();
            // Parking and Stop share slice 1. With 2 parked and 3 stopped vehicles, both the slice
            // and the Parking label show 5, while the Move label uses the Running count directly.
            yData[1] = kursorParking.getCount()+kursorStop.getCount();
            yData[2] = kursorLost.getCount();
            yData[3] = kursorAlarm.getCount();

            textCarMove.setText("Move : "+kursorRunning.getCount());
            textCarParking.setText("Parking : "+ yData[1]);
            textCarLost.setText("Lost : "+yData[2]);
            textCarAlarm.setText("Alarm : "+yData[3]);

            kursor.close();
            kursorRunning.close();
            kursorParking.close();
            kursorStop.close();
            kursorLost.close();
            kursorAlarm.close();
            databaseHelper.close();

            System.out.println(yData[0]);
            System.out.println(yData[1]);
            System.out.println(yData[2]);
            System.out.println(yData[3]);
            System.out.println();
            // If any query above throws, control jumps to the catch, so addDataSet never runs and
            // the chart gets no data.
            addDataSet();

        }catch (Exception e){
            System.out.println("Error get Database "+e.getMessage());
        }

        // This styling sits outside the try, so it is applied whether or not loading the data
        // succeeded.
        pieChart.setRotationEnabled(true);
        pieChart.setHoleRadius(25f);
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setCenterTextSize(10);

        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                System.out.println("onValueSelected: "+e.toString());
                System.out.println("getDataIndex: "+h.getDataIndex());
                System.out.println("onValueSelected: ");
                System.out.println("onValueSelected: "+h.getX());
                System.out.println("onValueSelected: "+h.getY());
                System.out.println("onValueSelected: "+e.getY());
                System.out.println("onValueSelected: "+e.getX());
                // slice index as text, e.g. "1.0" -> "1"
                String sliceIndex = String.valueOf(h.getX()).replace(".0","");
                // Slice 1 is named Stop even though it also counts Parking vehicles. Stop is also
                // the fallback when the index is none of 0 to 3.
                String warna      = "Stop";
                System.out.println("potonggg "+sliceIndex);
                System.out.println(""+yData[Integer.valueOf(sliceIndex)]);

                if(sliceIndex.equals("0")){
                    warna = "Running";
                }else if(sliceIndex.equals("1")){
                    warna = "Stop";
                }else if(sliceIndex.equals("2")){
                    warna = "Lost";
                }else if(sliceIndex.equals("3")){
                    warna = "Alarm";
                }

                // For slice 2 holding 3 vehicles, the toast reads "3 Vehicle Lost".
                Toast.makeText(getActivity().getApplicationContext(), ""+yData[Integer.valueOf(sliceIndex)]+" Vehicle "+""+warna, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onNothingSelected() {

            }
        });

        return view;
    }

    /**
     * Builds a confirmation dialog that tapping outside does not dismiss. NO only closes it, and
     * YES clears the local data and returns to login. A failure while building or showing the
     * dialog is printed and otherwise ignored.
     */
    private void ConfirmationLogout(){

        try{

            System.out.println("masuk ke logout data");

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Logout"); //Judul
            builder.setMessage("Are you sure logout..?");

            // Positive Button / Button "Ya"
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try{

                        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity().getApplicationContext());
                        databaseHelper.openDataBase();
                        databaseHelper.openDataBase();
                        // The POI, vehicle, locate-vehicle and username data are deleted before
                        // leaving, so the next start finds no stored profile. An exception at any
                        // step skips the rest, including stopping the service and navigating, and
                        // leaves the user on this screen.
                        databaseHelper.deletePoi();
                        databaseHelper.deleteVehicle();
                        databaseHelper.deleteLocateVehicle();
                        databaseHelper.deleteUserName();
                        databaseHelper.close();

                        Intent intent = new Intent(getActivity(), ServiceData.class);
                        getActivity().stopService(intent);


                        Intent intentTo = new Intent(getActivity(), LoginActivity.class);
                        // NO_HISTORY keeps the login screen out of the back stack once it is left.
                        // Finishing the current activity afterwards means Back does not return to
                        // it.
                        intentTo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentTo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentTo.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intentTo);
                        getActivity().finish();

                    }catch (Exception e){

                        System.out.println("Error confirmation log "+e.getMessage());
                    }

                }

            });

            // Negative Button / Button "Tidak"
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }catch (Exception e){
            System.out.println("Error showing enable GPS "+e.getMessage());
        }

    }

    /**
     * Makes one pie entry per yData index from 0 to 3, passing the index as the entry's second
     * argument. Slice i takes the i-th color of the list below. The data is then set on pieChart
     * and invalidate is called so it redraws. This must run after onCreateView has bound pieChart
     * and filled yData.
     */
    private void addDataSet() {
        Log.d(TAG, "addDataSet started");
        ArrayList<PieEntry> yEntrys = new ArrayList<>();
        ArrayList<String> xEntrys = new ArrayList<>();

        for(int i = 0; i < yData.length; i++){
            yEntrys.add(new PieEntry(yData[i] , i));
        }

        for(int i = 1; i < xData.length; i++){
            xEntrys.add(xData[i]);
        }

        //create the data set
        PieDataSet pieDataSet = new PieDataSet(yEntrys, "Vehicle Status");
        pieDataSet.setSliceSpace(2);
        pieDataSet.setValueTextSize(12);

        //add colors to dataset
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#2196F3"));//b
        colors.add(Color.parseColor("#757575"));//g
        colors.add(Color.parseColor("#FFEB3B"));//y
        colors.add(Color.parseColor("#F44336"));//r

        pieDataSet.setColors(colors);

        //add legend to chart
        Legend legend = pieChart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);

        //create pie data object
        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }
}
