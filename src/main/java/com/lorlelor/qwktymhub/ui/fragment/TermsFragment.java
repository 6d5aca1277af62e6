/*
 * Shows a static terms and conditions screen: createView() inflates its layout into rootView and
 * onCreateView() returns that view. No request is sent from this class, though initialize() still
 * creates a FallbackRequestHandler presenter bound to this fragment.
 */
package com.lorlelor.qwktymhub.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.request.FallbackRequestHandler;

public class TermsFragment extends BaseFragment<FallbackRequestHandler>
{


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return rootView;
    }

    @Override
    protected void initViews()
    {
        super.initViews();
    }

    @Override
    protected View createView()
    {
        try
        {
            // A null parent returns the layout root unattached; if inflation throws, the exception
            // is printed and rootView keeps its prior value.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.terms_and_condition_layout, null);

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
        presenter = new FallbackRequestHandler(this, getActivity());
    }
}
