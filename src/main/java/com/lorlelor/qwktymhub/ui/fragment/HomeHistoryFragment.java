/*
 * Loads the logged-in hub's order history from the server and shows it in a vertical list, or
 * shows a status text when the server reports failure. onCreateView() binds the list and status
 * views from rootView and opens the user session. onResume() reads the user id from that session
 * and asks the HistoryRequests presenter to load history, passing this fragment as the callback.
 * onResponse() then parses the JSON reply for request 123 and swaps visibility between the list
 * and the status text. The session set in onCreateView() is read in onResume(), which Android
 * calls later in the lifecycle.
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
import com.lorlelor.qwktymhub.adapters.OrderHistoryAdapter;
import com.lorlelor.qwktymhub.request.HistoryRequests;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.prefs.UserPrefs;

public class HomeHistoryFragment extends BaseFragment<HistoryRequests>
                                    implements ResponseCallback
{

    private RecyclerView historyList;
    private OrderHistoryAdapter historyAdapter;

    private UserPrefs session;
    private String userId;

    private TextView statusText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootView is read here, so createView() must already have assigned it, or findViewById
        // would be called on null.
        historyList = (RecyclerView) rootView.findViewById(R.id.homeHistoryRecycleView);

        session = new UserPrefs(getActivity());

        statusText = (TextView) rootView.findViewById(R.id.homeorderstatustv);

        // This value is overwritten in onResume() before each request, so it only seeds the field.
        userId = session.getUserDetails().get("userid");



        return rootView;
    }

    /**
     * Only replies tagged 123 are handled; the body is expected as an object with a "status"
     * string and a "response" array.
     */
    @Override
    public void onResponse(int requestId, String response, Object clientData)
    {
        if (123 == requestId)
        {
            JSONObject json;
            JSONArray historyArray;

            try
            {
                json = new JSONObject(response);

                // optString returns an empty string when "status" is absent, so a missing field
                // takes the failure branch instead of throwing.
                if (json.optString("status").equals("true"))
                {
                    statusText.setVisibility(View.GONE);
                    historyList.setVisibility(View.VISIBLE);


                    // getJSONArray throws if "response" is missing or is not an array; the catch
                    // only prints it, and by then the status text is already hidden and the list
                    // shown.
                    historyArray = json.getJSONArray("response");

                    // A new adapter and layout manager are built on every successful reply,
                    // replacing the earlier ones, so each reload redraws the whole list.
                    historyAdapter = new OrderHistoryAdapter(getActivity(), historyArray);

                    LinearLayoutManager layoutManager4History = new
                            LinearLayoutManager(getActivity());

                    historyList.setLayoutManager(layoutManager4History);
                    historyList.setItemAnimator(new DefaultItemAnimator());

                    historyList.setAdapter(historyAdapter);
                }
                else
                {
                    // Any status other than "true" hides the list and shows the status text.
                    statusText.setVisibility(View.VISIBLE);
                    historyList.setVisibility(View.GONE);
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

            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.home_history_layout, null);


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
        presenter = new HistoryRequests(this, getActivity());
    }

    @Override
    public void onResume()
    {
        super.onResume();



        // Reread on every onResume() call so a login change is picked up; no request is sent when the id
        // is null or empty.
        userId = session.getUserDetails().get("userid");

        Map<String, String> data = new HashMap<>();

        if(userId != null && userId.length() > 0)
        {

            // The server receives the user id under the key hub_id.
            data.put("hub_id", userId);

            // The reply arrives later through onResponse() on this fragment.
            presenter.loadHistory(getActivity(), this, data);
        }

    }
}
