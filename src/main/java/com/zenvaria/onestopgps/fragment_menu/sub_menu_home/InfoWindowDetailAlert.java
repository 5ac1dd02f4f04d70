/*
 * Supplies the custom info window for alert markers: getInfoWindow inflates a layout and fills it
 * with the marker's title and snippet, which DetailAlertVehicle sets to the plate and status.
 * Because getInfoWindow returns a view, the map uses it as the whole window and does not call
 * getInfoContents.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.zenvaria.onestopgps.R;

public class InfoWindowDetailAlert implements GoogleMap.InfoWindowAdapter {

    Context context;
    LayoutInflater inflater = null;

    public InfoWindowDetailAlert(Context context){
        this.context=context;
    }


    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated on every call; the root is null because the map draws the
        // returned view itself.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.custom_info_marker_detail_alert, null);

        TextView info_window_title = (TextView) v.findViewById(R.id.info_window_title);
        TextView textStatus = (TextView) v.findViewById(R.id.textStatus);



        info_window_title.setText(marker.getTitle());
        textStatus.setText(marker.getSnippet());

        return v;
    }

    public View getInfoContents(Marker marker) {

        // Returning null here is fine because getInfoWindow always returns a view.
        return null;
    }
}
