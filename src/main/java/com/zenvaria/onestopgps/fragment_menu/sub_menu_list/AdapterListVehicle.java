/*
 * Binds a list of vehicles to rows of item_layout_list and supports filtering by plate text. Two
 * lists are held: vehicleList always refers to the list given to the constructor, while mDataset
 * holds the rows on screen and the filter replaces it. Each bound row picks a pin icon from the
 * vehicle's status, fills its texts, and wires buttons that open monitoring, replay, detail or the
 * more menu for that vehicle. Every button passes the vehicle's terminal ID as "imei". getFilter
 * returns a Filter whose results reassign mDataset and refresh the whole list.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_list;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.DetailVehicle;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.TrackMonitoring;
import com.zenvaria.onestopgps.fragment_menu.sub_menu_home.TrackReplay;
import com.zenvaria.onestopgps.object_item.ItemListVehicle;

import java.util.ArrayList;
import java.util.List;

public class AdapterListVehicle extends RecyclerView.Adapter<AdapterListVehicle.ItemViewHolder>{
    /**
     * Rows currently shown. getItemCount and onBindViewHolder read from it, and publishResults
     * replaces it.
     */
    private List<ItemListVehicle> mDataset;
    /**
     * Full unfiltered list. Every filter pass searches this one, so clearing the query brings all
     * vehicles back.
     */
    private List<ItemListVehicle> vehicleList;
    Context context;

    /**
     * Both fields start as the same list object, so changes the caller makes to myDataset show
     * through until a filter swaps mDataset.
     */
    public AdapterListVehicle(Context context, ArrayList<ItemListVehicle> myDataset) {
        mDataset = myDataset;
        vehicleList = myDataset;
        this.context = context;
    }

    /**
     * Looks up each row's views once so that binding does not search the layout again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textPlateList, listTextStatus,listTextTimeFormat,listTextSpeed;
        ImageView imageListCar;
        LinearLayout linearMonitoring,linearPlayBack,linearDetail,linearMore,LinearToDetail;

        public ItemViewHolder(View v) {
            super(v);
            imageListCar = (ImageView)v.findViewById(R.id.imageListCar);
            textPlateList = (TextView)v.findViewById(R.id.textPlateList);
            listTextStatus = (TextView)v.findViewById(R.id.listTextStatus);
            listTextTimeFormat = (TextView)v.findViewById(R.id.listTextTimeFormat);
            listTextSpeed = (TextView)v.findViewById(R.id.listTextSpeed);

            LinearToDetail = (LinearLayout)v.findViewById(R.id.LinearToDetail);
            linearMonitoring = (LinearLayout)v.findViewById(R.id.linearMonitoring);
            linearPlayBack = (LinearLayout)v.findViewById(R.id.linearPlayBack);
            linearDetail = (LinearLayout)v.findViewById(R.id.linearDetail);
            linearMore = (LinearLayout)v.findViewById(R.id.linearMore);
        }
    }


    @Override
    public AdapterListVehicle.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_list, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(AdapterListVehicle.ItemViewHolder holder, final int position) {
        // Any exception during binding is swallowed, so a row may be left only partly filled.
        try{
            // Status strings map to icons: "Parking" and "Stop" share the park pin, and any other
            // value, including null, gets the alarm pin. The literal is on the left so a null
            // status does not throw.
            if ("Lost".equals(mDataset.get(position).getStatusCar())){
                holder.imageListCar.setImageResource(R.drawable.pin_lost58);
            }else if("Parking".equals(mDataset.get(position).getStatusCar())){
                holder.imageListCar.setImageResource(R.drawable.pin_park58);
            }else if("Running".equals(mDataset.get(position).getStatusCar())){
                holder.imageListCar.setImageResource(R.drawable.pin_move58);
            }else if("Stop".equals(mDataset.get(position).getStatusCar())){
                holder.imageListCar.setImageResource(R.drawable.pin_park58);
            }else{
                holder.imageListCar.setImageResource(R.drawable.pin_alarm58);
            }

            holder.textPlateList.setText(mDataset.get(position).getLisence());
            holder.listTextStatus.setText(mDataset.get(position).getStatusCar());
            holder.listTextTimeFormat.setText(mDataset.get(position).getTime_format());
            // Speed gets a " Km/h" suffix, so a speed of 40 shows as "40 Km/h".
            holder.listTextSpeed.setText(mDataset.get(position).getSpeed()+" Km/h");


            // Listeners are set again on every bind, so a recycled row acts on the vehicle most
            // recently bound to it.
            holder.linearMonitoring.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, TrackMonitoring.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity, such as an application context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("imei", mDataset.get(position).getTerminalID());
                    context.startActivity(i);
                }
            });

            holder.linearPlayBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, TrackReplay.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("imei", mDataset.get(position).getTerminalID());
                    context.startActivity(i);
                }
            });

            // The row body and the detail button both open DetailVehicle with the same imei and
            // plate extras.
            holder.LinearToDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, DetailVehicle.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("imei", mDataset.get(position).getTerminalID());
                    i.putExtra("plate", mDataset.get(position).getLisence());
                    context.startActivity(i);
                }
            });

            holder.linearDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, DetailVehicle.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("imei", mDataset.get(position).getTerminalID());
                    i.putExtra("plate", mDataset.get(position).getLisence());
                    context.startActivity(i);
                }
            });

            holder.linearMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // The more menu also receives the SIM number and coordinates; any failure
                        // to start it is ignored.
                        Intent i = new Intent(context, MoreMenuListVehicle.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("imei", mDataset.get(position).getTerminalID());
                        i.putExtra("plate", mDataset.get(position).getLisence());
                        i.putExtra("sim", mDataset.get(position).getSim());
                        i.putExtra("longi", mDataset.get(position).getLongi());
                        i.putExtra("lati", mDataset.get(position).getLati());
                        context.startActivity(i);
                    }catch (Exception e){

                    }
                }
            });
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the row count follows the last filter result.
        return mDataset.size();
    }


    /**
     * Each call builds a new Filter; calling filter on it with a query narrows the rows by plate.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Android runs performFiltering on a worker thread, so it only builds a result
                // list and leaves mDataset alone.
                String charString = constraint.toString();
                List<ItemListVehicle> hasil;
                // An empty query returns the full list object itself rather than a copy.
                if (charString.isEmpty()) {
                    System.out.println("Masuk ke Empty ");
                    hasil = vehicleList;
                } else {
                    System.out.println(">>>> "+charString);
                    List<ItemListVehicle> filteredList = new ArrayList<>();
                    for (ItemListVehicle vehicle : vehicleList) {
                        System.out.println(">>> "+ vehicle.getLisence().toLowerCase());

                        // Case-insensitive substring match on the plate, so the query "b 12"
                        // matches "B 1234 XY".
                        if (vehicle.getLisence().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(vehicle);
                        }else{
                            System.out.println("Ga ada yg cocok "+ charString.toLowerCase());
                        }
                    }

                    hasil = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = hasil;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread, so the visible rows change here.
                // vehicleList is untouched, which keeps the full list available for the next
                // query.
                mDataset = (List<ItemListVehicle>) results.values;
                notifyDataSetChanged();
            }
        };
    }

}
