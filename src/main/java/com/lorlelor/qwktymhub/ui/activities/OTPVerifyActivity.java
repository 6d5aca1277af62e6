/*
 * Screen that only inflates otp_verification_layout and creates a SimplePresenter; initViews and
 * setListeners just call BaseActivity, so no views are looked up and no listeners are attached
 * here.
 */
package com.lorlelor.qwktymhub.ui.activities;

import android.view.View;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.mvp.impl.presenters.SimplePresenter;

public class OTPVerifyActivity extends BaseActivity<SimplePresenter> {

    @Override
    public void initialize() {
        presenter=new SimplePresenter(this,this);
    }

    @Override
    protected View createContentView() {
        View view = null;
        try{
            view = getLayoutInflater().inflate(R.layout.otp_verification_layout,null);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void setListeners() {
        super.setListeners();
    }
}
