/*
 * Shows vehicle markers on an osmdroid map and, when one is tapped, opens a dialog listing details
 * split from the marker's snippet text. A spinner in that dialog picks a replay window. Choosing
 * any window but "Last Location" starts a background task. That task posts a trackVehicle JSON
 * request to LoginActivity.webservice, turns the returned points into GeoPoints and draws them as
 * a blue polyline. onTap stores the tapped vehicle's IMEI in the imei field, which the spinner
 * listener later passes to the task. The shared list field holds the spinner's option labels.
 */
package com.zenvaria.onestopgps.overlay_maps;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvaria.onestopgps.LoginActivity;
import com.zenvaria.onestopgps.MenuUtama;
import com.zenvaria.onestopgps.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.api.IMapView;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.Polyline;

/**
 * Markers are kept in an internal list that osmdroid reads through size and createItem.
 */
public class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {
    /**
     * Backing store for the markers. Indexes passed to createItem and onTap are positions in this
     * list.
     */
    private ArrayList<OverlayItem> overlayItemList = new ArrayList<OverlayItem>();
    Context mContext;
    String imei;
    MenuUtama menuUtama2;
    MapView mapViewOSM;
    /**
     * Spinner labels, rebuilt on every tap. The listener matches the selected label text, so the
     * strings added in onTap and the ones compared in the listener must stay identical.
     */
    List<String> list = new ArrayList<String>();

    /**
     * Despite its name, this holds seconds since the epoch, because it is set to getTime()/1000.
     */
    long timeNowMiliseconds;
    Date dateNow;

    public MyItemizedOverlay(Drawable marker, Context context,MenuUtama mainMaps, MapView mapView) {
        super(marker);
        this.mContext = context;
        this.menuUtama2 = mainMaps;
        this.mapViewOSM = mapView;
    }

    /**
     * populate() must follow each add so that the base overlay re-reads size() and createItem().
     * Without it the new marker would not be drawn or be tappable.
     */
    public void addItem(GeoPoint p, String title,String snip, Drawable marker1) {
        OverlayItem newItem = new OverlayItem(title,snip, p);
        newItem.setMarker(marker1);
        overlayItemList.add(newItem);
        populate();
    }


    @Override
    protected OverlayItem createItem(int i) {
        return overlayItemList.get(i);
    }

    @Override
    public int size() {
        return overlayItemList.size();
    }

    @Override
    protected boolean onTap(int index) {
        // The tapped marker is read from overlayItemList by the index the base class supplies.
        OverlayItem item = overlayItemList.get(index);
        Log.d("Title", item.getTitle());
        Log.d("Snippet", item.getSnippet());

        // Clearing before adding keeps the six options from piling up on repeated taps, since the
        // list is a field shared across taps.
        list.clear();
        list.add("Last Location");
        list.add("1 hour ago");
        list.add("3 hour ago");
        list.add("6 hour ago");
        list.add("12 hour ago");
        list.add("24 hour ago");

        // The dialog is built on the activity passed as mainMaps, while the spinner adapter below
        // uses mContext.
        final Dialog dialogView = new Dialog(menuUtama2);
        dialogView.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogView.setContentView(R.layout.custom_dialog_marker);
        dialogView.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogView.setCancelable(true);

        TextView title = (TextView) dialogView.findViewById(R.id.map_popup_header);
        title.setText(item.getTitle());

        TextView imeiPopMaps = (TextView) dialogView.findViewById(R.id.imeiVehicle);
        TextView time_formate = (TextView) dialogView.findViewById(R.id.time_format);
        TextView status_Vehicle = (TextView) dialogView.findViewById(R.id.status_vehicle);
        TextView address_vehicle = (TextView) dialogView.findViewById(R.id.address_vehicle);
        TextView speed_vehicle = (TextView) dialogView.findViewById(R.id.speed_vehicle);
        TextView mileage_vehicle = (TextView) dialogView.findViewById(R.id.Mileage_vehicle);
        TextView Location_vehicle = (TextView) dialogView.findViewById(R.id.Location_vehicle);
        TextView status_engine = (TextView) dialogView.findViewById(R.id.status_engine);

        final Spinner spinnerTrackReplay = (Spinner) dialogView.findViewById(R.id.spinnerTrackreplay);
        // The adapter shows the shared list using the spinner_track_replay layout and its
        // textSpinnerReplay view.
        ArrayAdapter dataAdapterReplayTrack = new ArrayAdapter(mContext,R.layout.spinner_track_replay,R.id.textSpinnerReplay,list);
        dataAdapterReplayTrack.setDropDownViewResource(R.layout.spinner_track_replay);
        spinnerTrackReplay.setAdapter(dataAdapterReplayTrack);

        try
        {
            // snippet holds the vehicle details separated by ';', the first being the IMEI
            System.out.println("itemmm "+item.getSnippet());
            // At least eight ';'-separated parts are expected: IMEI, time, vehicle status,
            // address, speed, mileage, location and engine status. For example,
            // "A;B;C;D;40;1200;E;F" shows ": 40 Km/h" and ": 1200 Km". With fewer parts an index
            // exception is caught, and the fields filled so far keep their text.
            String [] sp = item.getSnippet().split(";");
            System.out.println(" >>>>>> "+sp[0]);
            // imei is set before any text view is touched, so the spinner listener has the IMEI
            // even if a later part is missing.
            imei = sp[0];
            imeiPopMaps.setText(": " + sp[0]);
            time_formate.setText(": " + sp[1]);
            status_Vehicle.setText(": " + sp[2]);
            address_vehicle.setText(": " + sp[3]);
            speed_vehicle.setText(": " +sp[4] + " Km/h");
            mileage_vehicle.setText(": " + sp[5] + " Km");
            Location_vehicle.setText(": "+sp[6]);
            status_engine.setText(": " +sp[7]);
        }
        catch (Exception e)
        {
            System.out.println("Errorr showing page "+e.getMessage());
        }

        // Only the label text is checked. Selecting "Last Location" starts no request.
        spinnerTrackReplay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView,
                                       int position, long id) {
                System.out.println("Yang dipilih   >>>>>> "+list.get(position));
                String selectedItemSpinner = list.get(position);

                // Formatting the current time and parsing it back drops the milliseconds, so
                // dateNow falls on a whole second.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String myDateString = df.format(new Date()).toString();

                try {
                    dateNow = df.parse(myDateString);
                    timeNowMiliseconds = dateNow.getTime()/1000;
                }catch (Exception e){

                }
                // This is the end of the replay window in epoch seconds. Every branch below
                // subtracts a fixed span from dateNow to get the start.
                String VehicleEndTime = String.valueOf(timeNowMiliseconds);

                if (!selectedItemSpinner.equals("Last Location"))
                {
                   if (selectedItemSpinner.equals("1 hour ago"))
                   {
                      // 3600000 ms is one hour. If dateNow is 7200000 ms, the start is
                      // (7200000-3600000)/1000 = 3600 s and the end is 7200 s. The other branches
                      // use 3, 6, 12 and 24 hours the same way.
                      String VehicleStartTime = String.valueOf((dateNow.getTime()-3600000)/1000);//startDate get
                               // A new task is created for each request because an AsyncTask
                               // instance can execute only once. The parameters are IMEI, start
                               // and end, in that order.
                               new DirectionToMapsHome().execute(imei,VehicleStartTime,VehicleEndTime);
                   }
                   else if (selectedItemSpinner.equals("3 hour ago"))
                   {
                       String VehicleStartTime = String.valueOf((dateNow.getTime()-10800000)/1000);//startDate get
                               new DirectionToMapsHome().execute(imei,VehicleStartTime,VehicleEndTime);
                   }else if (selectedItemSpinner.equals("6 hour ago"))
                   {
                       String VehicleStartTime = String.valueOf((dateNow.getTime()-21600000)/1000);//startDate get
                               new DirectionToMapsHome().execute(imei,VehicleStartTime,VehicleEndTime);
                   }
                   else if (selectedItemSpinner.equals("12 hour ago"))
                   {
                       String VehicleStartTime = String.valueOf((dateNow.getTime()-43200000)/1000);//startDate get
                               new DirectionToMapsHome().execute(imei,VehicleStartTime,VehicleEndTime);
                   }
                   else if (selectedItemSpinner.equals("24 hour ago"))
                   {
                       String VehicleStartTime = String.valueOf((dateNow.getTime()-86400000)/1000);//startDate get
                               new DirectionToMapsHome().execute(imei,VehicleStartTime,VehicleEndTime);
                   }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dialogView.show();

        // Returning true marks the tap as handled, so it is not passed on.
        return true;
    }


    /**
     * Always returns false, so the map never snaps to a marker.
     */
    @Override
    public boolean onSnapToItem(int index, int x, Point p, IMapView mapView){

        return false;
    }

    /**
     * Fetches a vehicle's track for a time window off the UI thread and draws it on mapViewOSM.
     * Results pass from doInBackground to onPostExecute through the fields below, not through the
     * return value.
     */
    public class DirectionToMapsHome extends AsyncTask<String, Void, String> {

        InputStream is = null;
        JSONObject jObj = null;
        String json = "";

        private ProgressDialog pDialog;

        String result;

        /**
         * These arrays are sized from COUNT and filled in step, so index i in each one describes
         * the same track point.
         */
        String [] time;
        String [] terminal;
        String [] longitude;
        String [] latitude;
        String [] speed;
        String [] direction;
        String [] alarmState;
        String [] state;
        String jumlah;
        String lisence;

        /**
         * Both stay null unless the server answers OK with a positive COUNT.
         */
        Polyline pathOverlay = null;
        List<GeoPoint> listGeo = null;

        String latitudeNgumpul,longitudeNgumpul,remark;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pDialog = new ProgressDialog(mContext);
                pDialog.setMessage("Connecting server...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(true);
                pDialog.show();

            } catch (Exception e) {
                System.out.println("Error di MyService data " + e.getMessage());
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String postReceiverUrl = LoginActivity.webservice;
                // Create a new HttpClient and Post Header
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(postReceiverUrl);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(0);

                //send json to server
                String json1 = "{\"CMDTYPE\":\"trackVehicle\",\"APIKEY\":\"YOUR_API_KEY\",\"TERMINAL\":\"" + params[0] + "\",\"CONDITION\":\"0\",\"GPSSTART\":\"" + params[1] + "\",\"GPSEND\":\"" + params[2] + "\"}";
                nameValuePairs.add(new BasicNameValuePair("data", json1));
                System.out.println(json1);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();

                try {
                    // The reply is decoded as ISO-8859-1 with an 8-character buffer. Lines are
                    // joined without separators, which leaves JSON content unchanged.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    is.close();

                    json = sb.toString();
                } catch (Exception e) {
                    Log.e("Buffer Error", "Error converting result " + e.toString());
                }

                // try parse the string to a JSON object
                try {
                    // If parsing fails, jObj stays null and the next block throws. The outer catch
                    // handles it, so no track is built.
                    jObj = new JSONObject(json);
                } catch (JSONException e) {
                    Log.e("JSON Parser", "Error parsing data " + e.toString());
                }

                try {
                    result = jObj.getJSONObject("VEHICLE").getString("RESULT");
                    try {
                        // If COUNT is missing, jumlah stays null. Integer.valueOf then throws
                        // below, and the outer catch handles it.
                        jumlah = jObj.getJSONObject("VEHICLE").getString("COUNT");
                    } catch (Exception e) {
                        System.out.println("Error di COUNT " + e.getMessage());
                    }
                    System.out.println("JUMLAH COUNT DIRECTION " + jumlah);

                    // A track is built only when RESULT is "OK" and COUNT is above zero.
                    if (result.trim().equals("OK") & Integer.valueOf(jumlah) > 0) {

                        System.out.println("HASILNYA " + result);

                        time = new String[Integer.valueOf(jumlah)];
                        terminal = new String[Integer.valueOf(jumlah)];
                        longitude = new String[Integer.valueOf(jumlah)];
                        latitude = new String[Integer.valueOf(jumlah)];
                        speed = new String[Integer.valueOf(jumlah)];
                        direction = new String[Integer.valueOf(jumlah)];
                        alarmState = new String[Integer.valueOf(jumlah)];
                        state = new String[Integer.valueOf(jumlah)];

                        if (Integer.valueOf(jumlah) > 0) {

                            JSONArray trackPoints = jObj.getJSONObject("VEHICLE").getJSONArray("DATA");
                            pathOverlay = new Polyline(mContext);
                            listGeo = new ArrayList<GeoPoint>(trackPoints.length());

                            // The loop runs COUNT times, not DATA's length. If DATA has fewer
                            // entries, getJSONObject throws a JSONException and listGeo keeps the
                            // points read so far.
                            for (int i = 0; i < Integer.valueOf(jumlah); i++) {
                                JSONObject trackPoint = trackPoints.getJSONObject(i);
                                time[i] = trackPoint.getString("TIME");
                                terminal[i] = trackPoint.getString("TEUID");
                                longitude[i] = trackPoint.getString("LON");
                                latitude[i] = trackPoint.getString("LAT");
                                speed[i] = trackPoint.getString("SPEED");
                                direction[i] = trackPoint.getString("DIRECTION");
                                alarmState[i] = trackPoint.getString("ALARMSTATE");
                                state[i] = trackPoint.getString("CARSTATE");

                                // GeoPoint takes latitude first. A coordinate string that is not a
                                // number throws NumberFormatException, and the outer catch handles
                                // it.
                                GeoPoint geoPoint = new GeoPoint(Double.valueOf(latitude[i]), Double.valueOf(longitude[i]));
                                listGeo.add(geoPoint);
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String hasil) {
            try {
                if (Integer.valueOf(jumlah) > 0) {
                    pDialog.dismiss();
                    pathOverlay.setPoints(listGeo);
                    pathOverlay.setColor(Color.BLUE);
                    pathOverlay.setWidth(3f);
                    // The polyline is added to the existing overlays, so tracks from earlier
                    // selections stay on the map.
                    mapViewOSM.getOverlays().add(pathOverlay);

                    MapController mapController = (MapController) mapViewOSM.getController();
                    // The map zooms to level 8 and centres on the first track point. An empty
                    // listGeo throws here and is reported through the catch.
                    mapController.setZoom(8);
                    mapController.setCenter(listGeo.get(0));
                    mapController.animateTo(listGeo.get(0));

                    // invalidate() makes the map redraw now with the new overlay.
                    mapViewOSM.invalidate();

                } else {
                    pDialog.dismiss();
                    Toast.makeText(mContext.getApplicationContext(), "Direction Kosong", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                System.out.println("Erro ketika add polyline in maps "+e.getMessage());
                pDialog.dismiss();
                Toast.makeText(mContext.getApplicationContext(), "Failed get Data", Toast.LENGTH_LONG).show();
            }
        }
    }
}
