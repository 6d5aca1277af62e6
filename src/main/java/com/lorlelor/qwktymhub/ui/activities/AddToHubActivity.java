/*
 * Shows a posted product with its poster's contact details and lets the hub user confirm adding
 * that product to a hub. initViews reads the "productID" and "hubID" intent extras. When a product
 * id is present it asks HubPresenter for the product details, which come back through onResponse
 * as request code 120 and fill the text views and two images. The add button opens a confirmation
 * dialog whose Yes handler sends both ids to addProductToHub. That result arrives as code 121,
 * which closes the screen and sets AppConfig.ordersChanged to "yes".
 */
package com.lorlelor.qwktymhub.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.app.config.AppConfig;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.mvp.impl.presenters.HubPresenter;
import com.lorlelor.qwktymhub.services.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddToHubActivity
        extends BaseActivity<HubPresenter>
        implements View.OnClickListener, ResponseCallback {
    private TextView userNameText;
    private TextView userMobileText;
    private TextView userEmailText;
    private TextView addressText;
    private TextView adharIdText;
    private TextView postedDateText;
    private TextView productNameText;
    private Button addToHubButton;
    private CircleImageView profileImage;
    private ImageView productImage;
    private String productId;
    private String hubId;
    /**
     * Set to this activity in initViews, because inside the anonymous dialog listener `this` means
     * the listener, not the ResponseCallback the presenter needs.
     */
    private ResponseCallback callback;
    private ImageView backButton;

    @Override
    public void onResponse(int requestCode, String response, Object data) {
        JSONObject jsonObject = null;
        try{
            // 120: product details, 121: product added to hub
            if (120 == requestCode){
                jsonObject = new JSONObject(response);
                if(jsonObject.optString("status").equals("true")){
                    // Every value comes from element 0 of "response", looked up again for each
                    // line; optString gives "" for an absent key, so a missing field blanks its
                    // view instead of failing the whole update.
                    productNameText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("productname"));
                    postedDateText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("productposteddate"));
                    userEmailText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("useremail"));
                    userMobileText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("userMobile"));
                    addressText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("useraddress"));
                    adharIdText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("adharId"));
                    userNameText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("userfname"));
                    // Both image URLs are read from the same first record, using the keys exactly
                    // as spelled here.
                    AppUtils.getInstance().loadImage(context,profileImage,jsonObject.getJSONArray("response").getJSONObject(0).optString("userPeofile"),false);
                    AppUtils.getInstance().loadImage(context,productImage,jsonObject.getJSONArray("response").getJSONObject(0).optString("productImage"),false);
                }else{
                    AppUtils.getInstance().showMessage(context,jsonObject.optString("message"));
                }
            }else if(121==requestCode){
                jsonObject = new JSONObject(response);
                if(jsonObject.optString("status").equals("true")){
                    // finish only schedules the close, so the flag and the success message below
                    // still run in this call.
                    finish();
                    AppConfig.ordersChanged="yes";
                    AppUtils.getInstance().showMessage(context,"Product has been added to hub successfully");
                }else{
                    AppUtils.getInstance().showMessage(context,jsonObject.optString("message"));
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void initialize() {
        presenter = new HubPresenter(this,this);
    }

    @Override
    protected View createContentView() {
        View view = null;
        try {
            // Inflated with no parent; if inflation throws, the exception is printed and null is
            // returned.
            view = getLayoutInflater().inflate(R.layout.addtohub_layout, null);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        addToHubButton = (Button)findViewById(R.id.addtomyhubbtn);
        callback=this;
        profileImage = (CircleImageView)findViewById(R.id.profileimageview);
        userNameText = (TextView)findViewById(R.id.usernametextview);
        userMobileText = (TextView)findViewById(R.id.usermobiletv);
        userEmailText = (TextView)findViewById(R.id.useremeiltv);
        addressText = (TextView)findViewById(R.id.addresstextview);
        adharIdText = (TextView)findViewById(R.id.adharidtextview);
        productNameText = (TextView)findViewById(R.id.productnametextview);
        backButton = (ImageView)findViewById(R.id.addtohubbackpressiv);
        postedDateText=(TextView)findViewById(R.id.posteddatetextview);
        productImage = (ImageView)findViewById(R.id.productiv);

        // Either extra may be absent; only productId gates the details request, while hubId is
        // checked later when the user confirms.
        productId =getIntent().getStringExtra("productID");
        hubId = getIntent().getStringExtra("hubID");

        if(productId!=null){
            Map<String, String> details = new HashMap<>();
            details.put("product_id", productId);
            // The details request is keyed "product_id", and its answer is handled under request
            // code 120 in onResponse.
            presenter.loadProductDetails(context,this,details);
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        addToHubButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.addtomyhubbtn:
                AlertDialog.Builder builder = null;
                // On Lollipop (API 21) and later the dialog uses the light Material alert theme;
                // older devices get the default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(this,android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(this);
                }
                builder.setTitle("Confirmation");
                builder.setMessage("Are you sure, want to add product to Hub?");
                // Not cancelable, so the back key and taps outside do not close it; the user has
                // to choose Yes or No.
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Map<String, String> hubData = new HashMap<>();
                                // If either id is missing, Yes only closes the dialog, with no
                                // request and no message.
                                if(productId!=null && hubId!=null){
                                    hubData.put("product_id", productId);
                                    hubData.put("hub_id",hubId);
                                    // The answer to this request is handled under request code
                                    // 121.
                                    presenter.addProductToHub(context,callback,hubData);
                                }
                            }
                        });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.addtohubbackpressiv:
                // The back arrow behaves the same as the system back key.
                onBackPressed();
                break;
        }
    }
}
