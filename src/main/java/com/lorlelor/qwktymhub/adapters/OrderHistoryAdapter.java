/*
 * A RecyclerView adapter that shows a read-only history of orders from a JSON array, with no tap
 * handling. Each row shows the route, order id, dates, and the sender, hub and destination-hub
 * contacts. It also shows a shipper chosen from two sets of fields and a coloured status label.
 * Most values are copied as they are, but the shipper and status views are set by rules that test
 * for the literal string "null".
 */
package com.lorlelor.qwktymhub.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelor.qwktymhub.R;

import org.json.JSONArray;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderHistoryViewHolder> {
    private Context context;
    private JSONArray orders;

    public OrderHistoryAdapter(Context context, JSONArray orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.length();
    }

    @Override
    public OrderHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_history_item_layout, parent, false);
        OrderHistoryViewHolder orderHistory = new OrderHistoryViewHolder(view);
        return orderHistory;
    }

    @Override
    public void onBindViewHolder(OrderHistoryViewHolder viewHolder, int position) {
        try {
            // The route is joined as pickup, " - ", drop, so "A" and "B" give "A - B"; if both
            // keys are missing the row shows " - ".
            viewHolder.routeText.setText(orders.getJSONObject(position).optString("pickUpLocation") + " - " + orders.getJSONObject(position).optString("dropLocation"));
            // The "Order ID : " prefix is added here, so the server sends only the bare id.
            viewHolder.orderIdText.setText("Order ID : " + orders.getJSONObject(position).optString("orderId"));
            // The same productPostedOn value also fills postedDateText further down.
            viewHolder.dateText.setText(orders.getJSONObject(position).optString("productPostedOn"));
            viewHolder.senderNameText.setText(orders.getJSONObject(position).optString("senderFname"));
            viewHolder.senderMobileText.setText(orders.getJSONObject(position).optString("senderMobile"));

            viewHolder.hubNameText.setText(orders.getJSONObject(position).optString("hubname"));
            viewHolder.hubMobileText.setText(orders.getJSONObject(position).optString("hubMobile"));

            viewHolder.productNameText.setText(orders.getJSONObject(position).optString("productname"));
            viewHolder.postedDateText.setText(orders.getJSONObject(position).optString("productPostedOn"));

            viewHolder.destHubNameText.setText(orders.getJSONObject(position).optString("destHubName"));
            viewHolder.destHubMobileText.setText(orders.getJSONObject(position).optString("destHubMobile"));


            // For a key that holds JSON null, optString returns the text "null", so this compares
            // with that string. Both the name and the mobile must be set for the sub-shipper to be
            // shown.
            if(!orders.getJSONObject(position).optString("SubshipperFname").equals("null") && !orders.getJSONObject(position).optString("SubshipperMobile").equals("null")) {
                viewHolder.shipperNameText.setText(orders.getJSONObject(position).optString("SubshipperFname"));
                viewHolder.shipperMobileText.setText(orders.getJSONObject(position).optString("SubshipperMobile"));
            }else {
                viewHolder.shipperNameText.setText("Not assigned");
                viewHolder.shipperMobileText.setText("Not assigned");
            }
                // A carrier, when set, is shown in place of the sub-shipper; "Not assigned" only
                // when neither is set.
                if(!orders.getJSONObject(position).optString("shipperFname").equals("null") && !orders.getJSONObject(position).optString("shipperMobile").equals("null")) {
                    // Example: with shipperFname "Ravi" and SubshipperFname "Anu", the first block
                    // writes Anu and this line then replaces it with Ravi; with shipper "null" and
                    // both sub-shipper fields set, neither branch here runs and Anu remains.
                    viewHolder.shipperNameText.setText(orders.getJSONObject(position).optString("shipperFname"));
                    viewHolder.shipperMobileText.setText(orders.getJSONObject(position).optString("shipperMobile"));
                }else if(orders.getJSONObject(position).optString("SubshipperFname").equals("null") || orders.getJSONObject(position).optString("SubshipperMobile").equals("null")) {
                    // This runs only when the carrier is unset and a sub-shipper field is "null",
                    // which writes the same "Not assigned" the first block already set.
                    viewHolder.shipperNameText.setText("Not assigned");
                    viewHolder.shipperMobileText.setText("Not assigned");
                }

            // status "1" and "2" mean in progress, "3" means completed
            if(orders.getJSONObject(position).optString("status").equals("1") || orders.getJSONObject(position).optString("status").equals("2")) {
                // Any status other than "1", "2" or "3", including a missing key, sets neither the
                // text nor the colour, so the view keeps what it last showed.
                viewHolder.statusText.setText("InProgress");
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.Orange));
            }else if(orders.getJSONObject(position).optString("status").equals("3")) {
                viewHolder.statusText.setText("Completed");
                viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.Green));
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int i) {
        // This only delegates to the default, so every row has the same view type and uses the one
        // layout from onCreateViewHolder.
        return super.getItemViewType(i);
    }

    /**
     * This holder only caches view lookups and sets no click listener.
     */
    public class OrderHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView routeText;
        TextView orderIdText;
        TextView dateText;

        TextView senderNameText;
        TextView senderMobileText;

        TextView hubNameText;
        TextView hubMobileText;

        TextView shipperNameText;
        TextView shipperMobileText;


        TextView productNameText;
        TextView postedDateText;

        TextView destHubNameText;
        TextView destHubMobileText;

        TextView statusText;

        public OrderHistoryViewHolder(View itemView) {
            super(itemView);
            routeText = (TextView)itemView.findViewById(R.id.routetextview);
            orderIdText = (TextView)itemView.findViewById(R.id.orderidtextvuiew);
            dateText = (TextView)itemView.findViewById(R.id.datetextview);

            senderNameText = (TextView)itemView.findViewById(R.id.sendernametextview);
            senderMobileText = (TextView)itemView.findViewById(R.id.sendermobilenubertv);

            hubNameText = (TextView)itemView.findViewById(R.id.hubnametextview);
            hubMobileText = (TextView)itemView.findViewById(R.id.hubnumbertextview);

            shipperNameText = (TextView)itemView.findViewById(R.id.shippernametexview);
            shipperMobileText = (TextView)itemView.findViewById(R.id.shippermobiletextview);

            productNameText = (TextView)itemView.findViewById(R.id.productnametextview);
            postedDateText = (TextView)itemView.findViewById(R.id.postatedondatetv);

            destHubNameText = (TextView)itemView.findViewById(R.id.destinationhubnametv);
            destHubMobileText = (TextView)itemView.findViewById(R.id.destinatinohubnumbertv);

            statusText = (TextView)itemView.findViewById(R.id.productstatusTextview);
        }
    }
}
