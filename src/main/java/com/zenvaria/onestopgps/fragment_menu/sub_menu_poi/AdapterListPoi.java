/*
 * Binds a list of POIs to RecyclerView rows, showing each POI's name, address and radius. Each row
 * has three tap areas: edit and detail open their screens with the POI id. Delete calls the remote
 * API, and only when the reply's response is "OK" does it remove the local database row and
 * relaunch MenuUtama with CLEAR_TOP. The adapter never changes its own list, so the screen is
 * refreshed by that relaunch, not by notifying the adapter.
 */
package com.zenvaria.onestopgps.fragment_menu.sub_menu_poi;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvaria.onestopgps.MenuUtama;
import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.connection.ConnectApi;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.object_item.ObjectItemPoi;
import com.zenvaria.onestopgps.response_object.AddPoiResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AdapterListPoi extends RecyclerView.Adapter<AdapterListPoi.ItemViewHolder> {

    /**
     * The list is held by reference as given to the constructor, and getItemCount reads its
     * current size.
     */
    private ArrayList<ObjectItemPoi> mDataset;
    Context context;
    /**
     * Looks up the three text views and three tap areas once per inflated row, so binding only
     * sets text and listeners.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView textnamePOi,textAlamatPoi,textRadiusPoi;
        LinearLayout linearEditArea,linearDeletRae,lineartoDetail;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textnamePOi = (TextView) itemView.findViewById(R.id.textnamePOi);
            textAlamatPoi = (TextView) itemView.findViewById(R.id.textAlamatPoi);
            textRadiusPoi = (TextView) itemView.findViewById(R.id.textRadiusPoi);
            linearEditArea = (LinearLayout) itemView.findViewById(R.id.linearEditArea);
            linearDeletRae = (LinearLayout) itemView.findViewById(R.id.linearDeletRae);
            lineartoDetail = (LinearLayout) itemView.findViewById(R.id.lineartoDetail);
        }
    }


    public AdapterListPoi(Context context, ArrayList<ObjectItemPoi> myDataset) {
        mDataset = myDataset;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_poi, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        try{
            holder.textnamePOi.setText(mDataset.get(position).getName());
            holder.textAlamatPoi.setText(mDataset.get(position).getAddress());
            // For example, a radius of 50 shows as "Radius 50 m".
            holder.textRadiusPoi.setText("Radius "+mDataset.get(position).getRadius()+" m");

            holder.linearEditArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        Intent intent = new Intent(context, EditPoi.class);
                        // NEW_TASK lets the launch work even when the adapter was given a
                        // non-Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id",mDataset.get(position).getId());
                        context.startActivity(intent);
                    }catch (Exception e){

                    }
                }
            });

            holder.linearDeletRae.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{

                        // The id is captured before the asynchronous call, so the callback deletes
                        // the same POI it was asked about.
                        final String id=  mDataset.get(position).getId();

                        Retrofit retrofit = ConnectApi.retrofit;
                        ConnectApi api = retrofit.create(ConnectApi.class);
                        // Sends the POI id and a fixed second argument.
                        Call<AddPoiResponse> call = api.delPoi(id,"tesst");
                        call.enqueue(new Callback<AddPoiResponse>() {
                            @Override
                            public void onResponse(Call<AddPoiResponse> call, Response<AddPoiResponse> response) {


                               // The local delete runs only after the server confirms with "OK". A
                               // rejected call, or one with no body, leaves the local row in
                               // place.
                               if(response.body() != null && response.body().getData().getResponse().equals("OK")){

                                   DatabaseHelper dbase = new DatabaseHelper(context);
                                   dbase.openDataBase();
                                   dbase.deletePoiById(id);
                                   dbase.close();

                                   // NEW_TASK together with CLEAR_TOP returns to an existing
                                   // MenuUtama in the task, finishing the activities above it.
                                   Intent intent = new Intent(context, MenuUtama.class);
                                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                   context.startActivity(intent);

                               }

                            }

                            @Override
                            public void onFailure(Call<AddPoiResponse> call, Throwable t) {

                            }
                        });
                    }catch (Exception e){

                    }
                }
            });

            holder.lineartoDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{

                        Intent intent = new Intent(context,DetailPoi.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id",mDataset.get(position).getId());
                        context.startActivity(intent);

                    }catch(Exception e){

                    }
                }
            });

        }catch(Exception e){

        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so the list must not be null.
        return mDataset.size();
    }
}
