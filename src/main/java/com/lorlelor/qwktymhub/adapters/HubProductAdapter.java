/*
 * A RecyclerView adapter that lists product objects from a JSON array, each with a name, delivery
 * address and image. Tapping a row opens AssignShipperActivity with that product's hub-shipper,
 * hub and product ids. The holder finds its views once, and onBindViewHolder fills them from the
 * object at the bound position. The inner holder's click listener shares the adapter's context and
 * array and reads the array when the tap happens.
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
import com.lorlelor.qwktymhub.ui.activities.AssignShipperActivity;

import org.json.JSONArray;

public class HubProductAdapter extends RecyclerView.Adapter<HubProductAdapter.HubProductViewHolder> {

    private Context context;
    /**
     * This is held by reference, not copied, so changes made by the caller show up after the
     * adapter is notified.
     */
    private JSONArray products;

    public HubProductAdapter(Context context, JSONArray products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.length();
    }

    @Override
    public HubProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hub_item_product, parent, false);
        HubProductViewHolder productViewHolder = new HubProductViewHolder(view);
        return productViewHolder;
    }

    @Override
    public void onBindViewHolder(HubProductViewHolder holder, int position) {
        try {
            holder.productNameText.setText(products.getJSONObject(position).optString("productname"));
            // The keys here are "deliverAddress" and "productImage" in camel case, which differs
            // from "productimage" in HubOrderAdapter; a key spelled differently just gives an
            // empty string.
            holder.deliveryAddressText.setText(products.getJSONObject(position).optString("deliverAddress"));

            AppUtils.getInstance().loadImage(context, holder.productImage, products.getJSONObject(position).optString("productImage"), false);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class HubProductViewHolder extends RecyclerView.ViewHolder {
        TextView productNameText;
        TextView deliveryAddressText;
        ImageView productImage;

        public HubProductViewHolder(View itemView) {
            super(itemView);

            productNameText = (TextView)itemView.findViewById(R.id.productnametextview);
            deliveryAddressText = (TextView)itemView.findViewById(R.id.productdeliverytextview);
            productImage = (ImageView)itemView.findViewById(R.id.productiv);

            // Because the listener is set once in the holder, it reads the row from the position
            // at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A removed holder reports -1; getJSONObject then throws inside the try, so
                    // the tap is ignored.
                    int pos = getAdapterPosition();
                    try {
                        String hubShipperID = products.getJSONObject(pos).optString("hubShipperId");
                        String hubID = products.getJSONObject(pos).optString("hub_id");
                        String productID = products.getJSONObject(pos).optString("product_id");

                        Intent i = new Intent(context, AssignShipperActivity.class);
                        // The extras are sent as "hubShipperID", "hubId" with a lowercase d, and
                        // "productID".
                        i.putExtra("hubShipperID", hubShipperID);
                        i.putExtra("hubId", hubID);
                        i.putExtra("productID", productID);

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
