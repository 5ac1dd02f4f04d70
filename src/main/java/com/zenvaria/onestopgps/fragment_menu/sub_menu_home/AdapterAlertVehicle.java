/*
 * Binds a list of vehicle alerts to the rows of a RecyclerView and opens the alert's map screen
 * when a row is tapped. Each row shows the terminal, plate, status and formatted time of one item.
 * A tap packs longitude, latitude, plate, status and time into intent extras that
 * DetailAlertVehicle reads back under the same keys, so the key names must stay identical on both
 * sides. The adapter keeps the list reference it is given, so later changes to that list appear
 * only after the caller notifies the adapter.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.object_item.ItemListAlertVehicle;

import java.util.ArrayList;

public class AdapterAlertVehicle extends RecyclerView.Adapter<AdapterAlertVehicle.ItemViewHolder>{
    /**
     * Held by reference and read directly by binding and getItemCount, so it must not be null.
     */
    private ArrayList<ItemListAlertVehicle> mDataset;
    /**
     * Used only to launch DetailAlertVehicle from a row tap.
     */
    Context context;

    public AdapterAlertVehicle(Context context, ArrayList<ItemListAlertVehicle> mDataset){
        this.mDataset = mDataset;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while letting RecyclerView attach the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_list_alert, parent, false);

        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        holder.listTerminal.setText(mDataset.get(position).getTerminal());
        holder.listPlate.setText(mDataset.get(position).getPlate());
        holder.listStatus.setText(mDataset.get(position).getStatus_vehicle());
        holder.listTime.setText(mDataset.get(position).getTime_format());


        // Each bind replaces the row's listener, so a tap uses the position the row was last bound
        // with.
        holder.linearList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailAlertVehicle.class);
                // DetailAlertVehicle reads these keys with getStringExtra and parses "lati" and
                // "longi" with Double.valueOf.
                intent.putExtra("longi", mDataset.get(position).getLongi());
                intent.putExtra("lati", mDataset.get(position).getLati());
                intent.putExtra("plate", mDataset.get(position).getPlate());
                intent.putExtra("status", mDataset.get(position).getStatus_vehicle());
                intent.putExtra("time", mDataset.get(position).getTime_format());
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets text.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView listTerminal;
        public TextView listPlate;
        public TextView listStatus;
        public TextView listTime;
        LinearLayout linearList;


        public ItemViewHolder(View v) {
            super(v);

            listTerminal = (TextView) v.findViewById(R.id.listTerminal);
            listPlate = (TextView) v.findViewById(R.id.listPlate);
            listStatus = (TextView) v.findViewById(R.id.listStatus);
            listTime = (TextView) v.findViewById(R.id.listTime);
            linearList = (LinearLayout) v.findViewById(R.id.linearList);

        }

    }
}
