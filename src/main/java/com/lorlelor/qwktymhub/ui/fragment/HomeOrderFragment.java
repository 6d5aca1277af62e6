/*
 * Fetches the logged-in hub's orders through ProductRequests and lists them, or shows a status
 * text when the server reports failure. createView() inflates the layout, initViews() binds the
 * status text, and onCreateView() binds the list, opens the session and sends the first load.
 * onResume() sends another load only when AppConfig.ordersChanged is "yes". onResponse() handles
 * request 119 and replaces the adapter on each successful reply. The user id goes under hub_id
 * without any null or empty check, so whatever the session holds is sent.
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
import com.lorlelor.qwktymhub.adapters.HubOrderAdapter;
import com.lorlelor.qwktymhub.app.config.AppConfig;
import com.lorlelor.qwktymhub.request.ProductRequests;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.prefs.UserPrefs;

/**
 * Lists the hub's orders; loads when the view is created and again in onResume() once per refresh flag.
 */
public class HomeOrderFragment extends BaseFragment<ProductRequests>
                                    implements ResponseCallback
{

    private RecyclerView orderList;
    private HubOrderAdapter orderAdapter;

    private UserPrefs session;
    private String userId;

    private TextView statusText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootView must already be set by createView() for this lookup.
        orderList = (RecyclerView) rootView.findViewById(R.id.homeorderRecycleView);

        session = new UserPrefs(getActivity());

        userId = session.getUserDetails().get("userid");

        Map<String, String> data = new HashMap<>();

        // No null or empty check guards the id here, so a null value is put into the map as it is.
        data.put("hub_id", userId);

        // The reply comes back through onResponse() on this fragment.
        presenter.loadProduct(getActivity(), this, data);

       
        return rootView;
    }

    @Override
    public void onResponse(int requestId, String response, Object clientData)
    {
        // Only replies tagged 119 are handled; they are expected to carry a "status" string and a
        // "response" array.
        if (119 == requestId)
        {
            JSONObject json;
            JSONArray orderArray;

            try
            {
                json = new JSONObject(response);

                if (json.optString("status").equals("true"))
                {
                    // getJSONArray throws before any visibility change when "response" is missing
                    // or is not an array, so a malformed reply leaves the views untouched.
                    orderArray = json.getJSONArray("response");

                    statusText.setVisibility(View.GONE);
                    orderList.setVisibility(View.VISIBLE);

                    // A fresh adapter and layout manager are installed per successful reply,
                    // discarding the previous ones.
                    orderAdapter = new HubOrderAdapter(getActivity(), orderArray);

                    LinearLayoutManager layoutManager4Order = new
                            LinearLayoutManager(getActivity());

                    orderList.setLayoutManager(layoutManager4Order);
                    orderList.setItemAnimator(new DefaultItemAnimator());

                    orderList.setAdapter(orderAdapter);
                }
                else
                {
                    // Any status other than "true", including a missing one, hides the list and
                    // shows the status text.
                    orderList.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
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

        // statusText is bound here rather than in onCreateView(); onResponse() uses it, so this
        // method must run before a reply arrives.
        statusText = (TextView) rootView.findViewById(R.id.homeorderstatustv);

    }

    @Override
    protected View createView()
    {
        try
        {
            // A null parent returns the layout root unattached; an inflation exception is only
            // printed, and rootView keeps its prior value.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.home_order_layout, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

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
        presenter = new ProductRequests(this, getActivity());
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Reload once when a refresh was flagged elsewhere, then clear the flag
        if(AppConfig.ordersChanged != null && AppConfig.ordersChanged.equals("yes"))
        {
            // Cleared before the request is sent, so a later onResume() does not reload again until the
            // flag is set anew.
            AppConfig.ordersChanged = "";
            // The id is reread from the session rather than reusing the value from view creation.
            userId = session.getUserDetails().get("userid");

            Map<String, String> data = new HashMap<>();

            data.put("hub_id", userId);

            presenter.loadProduct(getActivity(), this, data);
        }
    }
}
