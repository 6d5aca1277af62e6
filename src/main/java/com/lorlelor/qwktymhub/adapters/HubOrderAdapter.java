/*
 * A RecyclerView adapter that shows one row per order object in a JSON array and, when a row is
 * tapped, opens AddToHubActivity for that order's product and hub. onCreateViewHolder inflates a
 * row and the holder looks up its views once. onBindViewHolder then fills those views from the
 * object at the bound position. The inner holder is non-static, so its click listener reads the
 * adapter's context and orders array when the tap happens, not when the row was bound.
 */
package com.lorlelor.qwktymhub.adapters;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.app.controller.EventDispatcher;
import com.lorlelor.qwktymhub.services.AppUtils;
import com.lorlelor.qwktymhub.ui.activities.AddToHubActivity;

import org.json.JSONArray;

public class HubOrderAdapter extends RecyclerView.Adapter<HubOrderAdapter.HubOrderViewHolder> {
    private Context context;
    /**
     * The constructor stores the caller's array itself, so getItemCount and every bind read it
     * live; a caller that changes it must notify the adapter.
     */
    private JSONArray orders;

    public HubOrderAdapter(Context context, JSONArray orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.length();
    }

    @Override
    public HubOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_order_item_layout, parent, false);
        HubOrderViewHolder orderViewHolder = new HubOrderViewHolder(view);
        return orderViewHolder;
    }

    @Override
    public void onBindViewHolder(HubOrderViewHolder holder, int position) {
        // A missing key makes optString give an empty string, so that view is blanked; a
        // non-object element makes getJSONObject throw, and the catch ends binding with only the
        // earlier views set.
        try {
            // Field names must match the server JSON exactly.
            holder.orderIdText.setText(orders.getJSONObject(position).optString("orderId"));
            holder.pickupAddressText.setText(orders.getJSONObject(position).optString("pickupaddress"));
            holder.dropAddressText.setText(orders.getJSONObject(position).optString("dropaddress"));
            holder.postedDateText.setText(orders.getJSONObject(position).optString("productposteddate"));
            holder.productNameText.setText(orders.getJSONObject(position).optString("productname"));

            AppUtils.getInstance().loadImage(context, holder.productImage, orders.getJSONObject(position).optString("productimage"), false);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class HubOrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderIdText;
        TextView pickupAddressText;
        TextView dropAddressText;
        TextView postedDateText;
        TextView productNameText;
        ImageView productImage;

        public HubOrderViewHolder(View itemView) {
            super(itemView);

            // The view ids do not all match the field names, so productNameText writes into
            // usernametv and the address fields write into the hub-name views; the bind code
            // relies on this exact pairing.
            orderIdText = (TextView)itemView.findViewById(R.id.orderidtv);
            pickupAddressText = (TextView)itemView.findViewById(R.id.sourcehubnametv);
            dropAddressText = (TextView)itemView.findViewById(R.id.destinatinohubtv);
            postedDateText = (TextView)itemView.findViewById(R.id.posteddatetv);
            productNameText = (TextView)itemView.findViewById(R.id.usernametv);
            productImage = (ImageView)itemView.findViewById(R.id.productiv);

            // The listener is attached once per holder, so the row it acts on is found from the
            // position at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the holder is being removed, getAdapterPosition can be -1;
                    // getJSONObject(-1) then throws, the catch absorbs it, and no activity starts.
                    int pos = getAdapterPosition();
                    try {
                        String productID = orders.getJSONObject(pos).optString("product_id");
                        String hubID = orders.getJSONObject(pos).optString("hub_id");

                        // The extras are named "productID" and "hubID", with capital D.
                        Intent i = new Intent(context, AddToHubActivity.class);
                        i.putExtra("productID", productID);
                        i.putExtra("hubID", hubID);

                        // The enter animation options are built from the application context and
                        // take effect only through this startActivity call.
                        Bundle animOptions = ActivityOptions.makeCustomAnimation(EventDispatcher.getInstance().getAppContext(), R.anim.animation_click, R.anim.animation_show).toBundle();
                        context.startActivity(i, animOptions);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
