/*
 * A RecyclerView adapter that lists products assigned to shippers from a JSON array, showing the
 * shipper's contact, the receiver's location and mobile, the product name and a round image.
 * Tapping a row opens ShipperHubProductDetailsActivity with that row's hub-shipper id and hub id.
 * The holder finds its views once and onBindViewHolder fills them from the object at the bound
 * position. The inner holder's click listener uses the adapter's context and array and reads the
 * array when the tap happens.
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
import android.widget.TextView;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.app.controller.EventDispatcher;
import com.lorlelor.qwktymhub.services.AppUtils;
import com.lorlelor.qwktymhub.ui.activities.ShipperHubProductDetailsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;

public class ShipperHubProductAdapter extends RecyclerView.Adapter<ShipperHubProductAdapter.ShipperHubProductViewHolder> {
    private Context context;
    /**
     * The adapter stores the caller's array directly; item count and binding follow any later
     * change to it once the adapter is notified.
     */
    private JSONArray orders;

    public ShipperHubProductAdapter(Context context, JSONArray orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.length();
    }

    @Override
    public ShipperHubProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shipper_hub_product_item_layout, parent, false);
        ShipperHubProductViewHolder viewHolder = new ShipperHubProductViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ShipperHubProductViewHolder holder, int position) {
        try {
            holder.shipperNameText.setText(orders.getJSONObject(position).optString("shipperFname"));
            // The mobile key here is all lowercase "shippermobile", unlike "shipperMobile" in
            // OrderHistoryAdapter; a missing key just shows an empty string.
            holder.shipperMobileText.setText(orders.getJSONObject(position).optString("shippermobile"));
            holder.receiverLocationText.setText(orders.getJSONObject(position).optString("receiverLocation"));
            holder.receiverMobileText.setText(orders.getJSONObject(position).optString("receiverMobile"));
            holder.productNameText.setText(orders.getJSONObject(position).optString("productname"));

            // The image goes into a CircleImageView, which is an ImageView, so the same loadImage
            // call as the other adapters applies.
            AppUtils.getInstance().loadImage(context, holder.productImage, orders.getJSONObject(position).optString("productImage"), false);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ShipperHubProductViewHolder extends RecyclerView.ViewHolder {
        CircleImageView productImage;
        TextView shipperNameText;
        TextView shipperMobileText;
        TextView receiverLocationText;
        TextView receiverMobileText;
        TextView productNameText;

        public ShipperHubProductViewHolder(View itemView) {
            super(itemView);

            // The cast requires the productiv view in this layout to be a CircleImageView; any
            // other type would make holder creation throw ClassCastException.
            productImage = (CircleImageView) itemView.findViewById(R.id.productiv);
            shipperNameText = (TextView)itemView.findViewById(R.id.shippernametextview);
            shipperMobileText = (TextView)itemView.findViewById(R.id.shippernumbertextview);
            receiverLocationText = (TextView)itemView.findViewById(R.id.receiverloctextview);
            receiverMobileText = (TextView)itemView.findViewById(R.id.receivernotextview);
            productNameText = (TextView)itemView.findViewById(R.id.productnametextview);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Reading the position inside the try means a position of -1 from a holder
                        // being removed ends in the catch, and no activity is started.
                        int pos = getAdapterPosition();
                        // The id key is "hubShipper_id" with an underscore, while
                        // HubProductAdapter reads "hubShipperId".
                        String hubShipperId = orders.getJSONObject(pos).optString("hubShipper_id");
                        String hubId = orders.getJSONObject(pos).optString("hub_id");

                        Intent i = new Intent(context, ShipperHubProductDetailsActivity.class);
                        // The extra names "hubShipperID" and "hubId" match those sent by
                        // HubProductAdapter.
                        i.putExtra("hubShipperID", hubShipperId);
                        i.putExtra("hubId", hubId);

                        // The custom enter animation is built from the application context and
                        // used only when this activity starts.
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
