/*
 * Fetches the logged-in hub's products and shows them in a vertical list, falling back to a status
 * text when the request fails or returns no items. onCreateView() binds the views, opens the
 * session and sends the first load. onResume() sends another load only while
 * AppConfig.hubProductsChanged is "yes". Both paths put the user id under hub_id and skip the
 * request when the id is null or empty. This class reads the flag but does not reset it, so each
 * resume repeats the load while it stays set. If the flag is already "yes" on first display, both
 * onCreateView() and onResume() send a load.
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
import com.lorlelor.qwktymhub.adapters.HubProductAdapter;
import com.lorlelor.qwktymhub.app.config.AppConfig;
import com.lorlelor.qwktymhub.request.ProductHubRequests;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.prefs.UserPrefs;

/**
 * Lists the hub's products; loads once when the view is created and again in onResume() only while the
 * refresh flag is set.
 */
public class HomeHubProductFragment extends BaseFragment<ProductHubRequests>
                                    implements ResponseCallback
{

    private RecyclerView  productList;
    private HubProductAdapter productAdapter;

    private UserPrefs session;
    private String userId;

    private TextView statusText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // findViewById runs on rootView, so createView() must have assigned it before this method.
        productList = (RecyclerView) rootView.findViewById(R.id.homehubproductrecycleview);

        session = new UserPrefs(getActivity());

        statusText = (TextView) rootView.findViewById(R.id.homeorderstatustv);

        // The id is read once here for the first load; onResume() reads it again.
        userId = session.getUserDetails().get("userid");

        Map<String, String> data = new HashMap<>();

        if(userId != null && userId.length() > 0)
        {
            data.put("hub_id", userId);

            // The reply comes back through onResponse() on this fragment.
            presenter.loadProductHub(getActivity(), this, data);

        }

        return rootView;
    }

    @Override
    public void onResponse(int requestId, String response, Object clientData)
    {
        // Only replies tagged 122 are handled; the body is expected as an object with a "status"
        // string and a "response" array.
        if (122 == requestId)
        {
            JSONObject json;
            JSONArray productsArray;

            try
            {
                json = new JSONObject(response);

                // A missing "status" gives an empty string from optString, which counts as
                // failure.
                if (json.optString("status").equals("true"))
                {


                    // getJSONArray throws when "response" is absent or is not an array; the catch
                    // prints it, and no visibility has changed yet, so the screen stays as it was.
                    productsArray = json.getJSONArray("response");

                    // A successful but empty array shows the status text, as a failure does.
                    if(productsArray != null && productsArray.length() > 0)
                    {
                        productList.setVisibility(View.VISIBLE);
                        statusText.setVisibility(View.GONE);
                        // Each non-empty reply gets a new adapter and layout manager, replacing
                        // the previous list contents entirely.
                        productAdapter = new HubProductAdapter(getActivity(), productsArray);

                        LinearLayoutManager layoutManager4Product = new
                                LinearLayoutManager(getActivity());

                        productList.setLayoutManager(layoutManager4Product);
                        productList.setItemAnimator(new DefaultItemAnimator());

                        productList.setAdapter(productAdapter);

                    }
                    else
                    {
                        productList.setVisibility(View.GONE);
                        statusText.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // A failed status is shown the same way as an empty result.
                    productList.setVisibility(View.GONE);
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
    }

    @Override
    protected View createView()
    {

        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.home_hub_product_layout, null);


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
        presenter = new ProductHubRequests(this, getActivity());
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Reload only when a refresh was flagged elsewhere
        if(AppConfig.hubProductsChanged != null && AppConfig.hubProductsChanged.equals("yes"))
        {
            // The id is reread so that a user change since the view was created is used.
            userId = session.getUserDetails().get("userid");

            Map<String, String> data = new HashMap<>();

            if(userId != null && userId.length() > 0)
            {
                data.put("hub_id", userId);

                presenter.loadProductHub(getActivity(), this, data);
            }
        }
    }
}
