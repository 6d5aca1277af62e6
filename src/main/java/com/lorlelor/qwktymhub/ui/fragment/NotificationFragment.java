/*
 * Loads the hub's notifications and builds one row per entry into a LinearLayout, greeting the
 * stored user by name. initViews() opens the session, binds the container and the empty-state
 * text, reads the user id and name, and sends the load request when an id exists. onResponse()
 * checks no request id; on status "true" it passes the "response" array to showItems().
 * showItems() clears the container and inflates each row through buildItemView(). Rows are added
 * directly rather than through a recycling list, so every item is inflated at once.
 */
package com.lorlelor.qwktymhub.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.request.HubNotificationRequests;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.prefs.UserPrefs;

public class NotificationFragment extends BaseFragment<HubNotificationRequests>
                                   implements ResponseCallback
{

    private LinearLayout container;
    private JSONArray items;
    private TextView emptyText;

    private UserPrefs session;

    private String userId, userName;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return rootView;
    }

    /**
     * Fills date, time, greeting and message for one row; the message joins the nested productname
     * and message with a space, so {"productname":"A","message":"B"} gives "A B". If "message" is
     * missing, getJSONObject throws and the partly filled row is still returned; if inflation
     * throws, null is returned.
     */
    private View buildItemView(int position, JSONObject object)
    {
        View rowView = null;

        TextView notiTime, notiMsg, notiDate, receiverText;

        try
        {
            rowView = LayoutInflater.from(getActivity()).inflate(R.layout.notification_item_layout, null);

            notiTime = (TextView) rowView.findViewById(R.id.notitimetv);
            notiMsg = (TextView) rowView.findViewById(R.id.msgtv);
            notiDate = (TextView) rowView.findViewById(R.id.notidatetv);
            receiverText = (TextView) rowView.findViewById(R.id.nofreceivertv);

            notiDate.setText(object.optString("notificationDate"));
            notiTime.setText(object.optString("notificationTime"));
            // String concatenation turns a null name into the text "null".
            receiverText.setText("Hi, " +userName);
            notiMsg.setText(object.getJSONObject("message").optString("productname") + " " +  object.getJSONObject("message").optString("message"));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return rowView;
    }

    private void showItems(JSONArray items)
    {
        View view;
        try
        {
            // Clearing first makes each reply replace the rows instead of appending to them.
            container.removeAllViews();
            // A null array, as optJSONArray gives when "response" is absent, is treated like an
            // empty one and shows the empty text.
            if( items != null && items.length() > 0)
            {
                container.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                // An exception on one entry ends the loop through the outer catch, leaving the
                // rows added so far in place.
                for (int i = 0; i < items.length(); i++)
                {
                    view = buildItemView(i, items.getJSONObject(i));
                    container.addView(view);
                }
            }
            else
            {
                container.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }



        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    @Override
    public void onResponse(int requestId, String response, Object clientData)
    {
        JSONObject notiJson;

        try
        {
            notiJson = new JSONObject(response);

            // Any status other than "true" leaves the current rows and visibility unchanged.
            if (notiJson.optString("status").equals("true"))
            {
                items = notiJson.optJSONArray("response");

                showItems(items);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews()
    {
        super.initViews();

        session = new UserPrefs(getActivity());

        // Starts as an empty array, so the field is not null before any reply.
        items = new JSONArray();

        emptyText = (TextView) rootView.findViewById(R.id.notificationstatustv);

        container = (LinearLayout) rootView.findViewById(R.id.notificationll);

        userId = session.getUserDetails().get("userid");

        userName = session.getUserDetails().get("name");

        // Only a null id skips the request; an empty string is still sent as hub_id.
        if(userId != null)
        {
            Map<String, String> data = new HashMap<>();

            data.put("hub_id", userId);

            presenter.loadNotifications(getActivity(), this, data);
        }


    }

    @Override
    protected View createView()
    {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.notification_layout, null);

        return rootView;
    }


    @Override
    public void initialize()
    {
        presenter = new HubNotificationRequests(this, getActivity());
    }
}
