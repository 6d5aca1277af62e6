/*
 * Shows the help screen and turns taps on its two image buttons into outgoing intents: one places
 * a phone call to a fixed number, the other opens a send action addressed to a fixed recipient.
 * createView() inflates the layout into rootView, initViews() looks up both buttons from it, and
 * setListeners() registers this fragment as their click listener. The lookups must run before the
 * listeners are set, or setOnClickListener would be called on null fields.
 */
package com.lorlelor.qwktymhub.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.request.DefaultRequestHandler;

public class HelpFragment extends BaseFragment<DefaultRequestHandler>
                              implements View.OnClickListener
{

    private ImageView callButton;
    private ImageView emailButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Hands back the rootView that createView() inflated rather than inflating from the given
        // inflater.
        return rootView;
    }

    @Override
    protected void initViews()
    {
        super.initViews();

        callButton = (ImageView) rootView.findViewById(R.id.calliv);
        emailButton = (ImageView) rootView.findViewById(R.id.emailiv);
    }

    @Override
    protected View createView()
    {
        try
        {
            // With a null parent the inflated root comes back unattached; if inflation throws, the
            // exception is only printed and rootView keeps whatever it held before.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.help_layout, null);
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

        callButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
    }

    @Override
    public void initialize()
    {
        // The handler receives this fragment and its activity; no request is sent through it from
        // this class.
        presenter = new DefaultRequestHandler(this, getActivity());
    }

    @Override
    public void onClick(View view)
    {

        // Both buttons share this listener, so the view id picks the action; any other id falls
        // through with no effect.
        switch (view.getId())
        {
            case R.id.calliv:

                try
                {
                    // ACTION_CALL places the call directly instead of opening the dialer; a
                    // missing permission or no handling activity throws, and the exception is only
                    // printed.
                    Intent callIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:5550100123"));
                    startActivity(callIntent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                break;

            case R.id.emailiv:

                try
                {
                    // EXTRA_EMAIL expects an array, so the single recipient is wrapped; the empty
                    // subject and text leave those fields blank for the user.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    String[] recipients = { "support@helpdesk.example" };
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                    startActivity(emailIntent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }


                break;
        }

    }
}
