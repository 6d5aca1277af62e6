/*
 * Fetches shipper products for the logged-in hub and lists them, or shows a status text when the
 * server reports failure. onCreateView() binds the views, opens the session and sends the first
 * load when the user id is non-empty. onResume() repeats the load only while
 * AppConfig.shipperProductsChanged is "yes", and this class does not reset that flag. onResponse()
 * handles only request 127 and builds a fresh adapter for each successful reply.
 */
package com.lorlelor.qwktymhub.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.adapters.ShipperHubProductAdapter;
import com.lorlelor.qwktymhub.app.config.AppConfig;
import com.lorlelor.qwktymhub.request.ShipperProductRequests;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.prefs.UserPrefs;

/**
 * Lists shipper products for the hub; loads on view creation and in onResume() only while the refresh
 * flag is set.
 */
public class ShipperHubFragment extends BaseFragment<ShipperProductRequests>
                                implements ResponseCallback
{

    private RecyclerView  shipperList;
    private ShipperHubProductAdapter shipperAdapter;

    private UserPrefs session;
    private String userId;

    private TextView statusText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootView must already have been assigned by createView() for these lookups.
        shipperList = (RecyclerView) rootView.findViewById(R.id.shipperhubrecyleview);

        session = new UserPrefs(getActivity());

        statusText = (TextView) rootView.findViewById(R.id.homeorderstatustv);

        // Read once here for the first load; onResume() rereads it.
        userId = session.getUserDetails().get("userid");

        if(userId != null && userId.length() > 0)
        {
            Map<String, String> data = new HashMap<>();

            data.put("hub_id", userId);

            // The reply is delivered to onResponse() on this fragment.
            presenter.loadShipperProducts(getActivity(), this, data);
        }

        return rootView;
    }

    @Override
    public void onResponse(int requestId, String response, Object clientData)
    {
        // Only replies tagged 127 are handled; the body is expected as an object with a "status"
        // string and a "response" array.
        if (127 == requestId)
        {
            JSONObject json;
            JSONArray productsArray;

            try
            {
                json = new JSONObject(response);

                if (json.optString("status").equals("true"))
                {
                    // optJSONArray returns null instead of throwing when "response" is missing or
                    // is not an array, so the adapter can receive null.
                    productsArray = json.optJSONArray("response");

                    statusText.setVisibility(View.GONE);
                    shipperList.setVisibility(View.VISIBLE);

                    shipperAdapter = new ShipperHubProductAdapter(getActivity(), productsArray);

                    LinearLayoutManager layoutManager4Shipper = new
                            LinearLayoutManager(getActivity());

                    // Each successful reply gets a new layout manager and adapter, replacing the
                    // previous list contents.
                    shipperList.setLayoutManager(layoutManager4Shipper);
                    shipperList.setItemAnimator(new DefaultItemAnimator());

                    shipperList.setAdapter(shipperAdapter);



                }
                else
                {
                    // A missing or non-"true" status hides the list and shows the status text.
                    statusText.setVisibility(View.VISIBLE);
                    shipperList.setVisibility(View.GONE);
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initViews()
    {
        super.initViews();
    }

    @Override
    protected View createView()
    {

        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.shipper_hub_product_layout, null);


        return rootView;
    }

    @Override
    protected void setListeners()
    {
        super.setListeners();

    }

    @Override
    public void initialize()
    {
        presenter = new ShipperProductRequests(this, getActivity());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reload only when a refresh was flagged elsewhere
        if(AppConfig.shipperProductsChanged != null && AppConfig.shipperProductsChanged.equals("yes"))
        {

            // The id is reread so that a user change since view creation is picked up.
            userId = session.getUserDetails().get("userid");

            if(userId != null && userId.length() > 0)
            {
                Map<String, String> data = new HashMap<>();

                data.put("hub_id", userId);
                presenter.loadShipperProducts(getActivity(), this, data);
            }
        }
    }
}
