/*
 * Assigns a hub product to a carrier. initViews reads the "hubShipperID", "hubId" and "productID"
 * extras, loads the user and product details (code 124) when all three are present, and loads the
 * hub's carriers (code 133) when the hub id is non-empty. A carrier can be chosen two ways, and
 * both write shipperId. Typing a 10-digit phone number runs findShipper (code 125); tapping
 * shipperText opens ShipperDialogFragment over the carriers list, and its pick returns through
 * onShipperSelected. Whichever happens last wins. Done confirms and sends hubShipperId and
 * shipperId to assignShipper, and a success (code 126) closes the screen and sets
 * AppConfig.hubProductsChanged to "yes".
 */
package com.lorlelor.qwktymhub.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.app.config.AppConfig;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.dialogs.ShipperDialogFragment;
import com.lorlelor.qwktymhub.mvp.impl.presenters.AssignShipperPresenter;
import com.lorlelor.qwktymhub.services.AppUtils;
import com.lorlelor.qwktymhub.ui.listeners.ShipperSelectionListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssignShipperActivity
        extends BaseActivity<AssignShipperPresenter>
        implements View.OnClickListener, ResponseCallback, ShipperSelectionListener {
    private EditText shipperNumberEdit;
    private Spinner shipperSpinner;
    private ArrayList<Object> shippers;
    /**
     * Starts as an empty array in initViews and is replaced by the code-133 response; optJSONArray
     * returns null when that key is missing or not an array, which is why the shipperText tap
     * checks for null.
     */
    private JSONArray carriers;
    private LinearLayout shipperDetailsLayout;
    private TextView shipperNameText,mobileText,emailText,addressText,idProofText,productTypeText,
            postedDateText,shipperEmailText,shipperText,nameText;
    private Button doneButton;
    /**
     * activity and callback both hold this activity, so the anonymous text watcher and dialog
     * listener can reach it where `this` means the listener.
     */
    private Activity activity;
    private ResponseCallback callback;
    /**
     * shipperId is the chosen carrier and stays null until a lookup or dialog pick sets it. The
     * other three are copied from the intent extras.
     */
    private String shipperId, productId, hubShipperId, hubId;
    private CircleImageView profileImage;
    private ImageView backButton;
    private TextView notFoundText;
    private LinearLayout insideLayout;

    @Override
    public void onResponse(int requestCode, String response, Object data) {
        JSONObject jsonObject = null;
        try {
            // 124: product details, 125: carrier lookup by phone, 126: carrier assigned, 133: hub carriers
            if(124==requestCode){
                 jsonObject = new JSONObject(response);
                 if(jsonObject.optString("status").equals("true")){
                     // All fields come from element 0 of "response"; optString yields "" for a
                     // missing key, which blanks that view.
                     mobileText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("phonenumber"));
                     emailText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("email"));
                     addressText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("address"));
                     idProofText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("idproof"));
                     postedDateText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("productPostedOn"));
                     productTypeText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("productname"));
                     nameText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("firstname"));
                     AppUtils.getInstance().loadImage(context,profileImage,jsonObject.getJSONArray("response").getJSONObject(0).optString("profileImage"),false);
                 }else{
                     AppUtils.getInstance().showMessage(context,jsonObject.optString("message"));
                 }
            }else if(125==requestCode){
                 jsonObject = new JSONObject(response);
                if(jsonObject.optString("status").equals("true")){
                    try{
                        AppUtils.getInstance().setLoading(activity);
                        // The views are shown before the values are read, so if reading the first
                        // record throws, the inner catch leaves them visible with shipperId
                        // unchanged.
                        shipperDetailsLayout.setVisibility(View.VISIBLE);
                        insideLayout.setVisibility(View.VISIBLE);
                        notFoundText.setVisibility(View.GONE);
                        // A successful phone lookup overwrites any carrier picked earlier from the
                        // dialog.
                        shipperId = jsonObject.getJSONArray("response").getJSONObject(0).optString("shipper_id");
                        shipperEmailText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("email"));
                        shipperNameText.setText(jsonObject.getJSONArray("response").getJSONObject(0).optString("firstname"));
                        AppUtils.getInstance().setLoading(this);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }

                }else{
                    // Not found: the outer layout stays visible to show notFoundText while the
                    // inner details are hidden, and shipperId is cleared so Done will refuse until
                    // another carrier is chosen.
                    shipperDetailsLayout.setVisibility(View.VISIBLE);
                    insideLayout.setVisibility(View.GONE);
                    shipperId = null;
                    notFoundText.setVisibility(View.VISIBLE);
                }
            }else if(126==requestCode){
                jsonObject = new JSONObject(response);
                if(jsonObject.optString("status").equals("true")){
                    AppUtils.getInstance().showMessage(context,"Product has been assign to carrier successfully");
                    finish();
                    AppConfig.hubProductsChanged="yes";
                }else{
                    AppUtils.getInstance().showMessage(context,jsonObject.optString("message"));
                }
            }else if(133==requestCode){
                jsonObject = new JSONObject(response);
                if(jsonObject.optString("status").equals("true")){
                    // If "response" is missing, carriers becomes null and tapping shipperText
                    // reports that no carriers are assigned.
                    carriers = jsonObject.optJSONArray("response");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onShipperSelected(String shippername, String id) {
        // An empty name or a null id is ignored, keeping the previous selection.
        if(shippername!=null &&shippername.length()>0 && id!=null){
            shipperId=id;
            // The dialog pick is shown in shipperText; shipperNameText and shipperEmailText are
            // filled only by the phone lookup.
            shipperText.setText(shippername);
        }
    }

    @Override
    public void initialize() {
        presenter = new AssignShipperPresenter(this, this);
    }

    @Override
    protected View createContentView() {
        View view = null;
        try {
            view = getLayoutInflater().inflate(R.layout.assign_shipper_layout, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        callback = this;
        activity = this;
        shipperNumberEdit = (EditText) findViewById(R.id.shippernumberedt);
        doneButton = (Button) findViewById(R.id.donbutton);
        nameText = (TextView)findViewById(R.id.assignusernametextview);
        mobileText = (TextView)findViewById(R.id.assignmobilentextview);
        emailText = (TextView)findViewById(R.id.emailidtv);
        addressText = (TextView)findViewById(R.id.addressassigntv);
        idProofText = (TextView)findViewById(R.id.adddressproftv);
        productTypeText = (TextView)findViewById(R.id.producttypetv);
        postedDateText = (TextView)findViewById(R.id.posteddatetv);
        profileImage = (CircleImageView)findViewById(R.id.userprofile);
        shipperDetailsLayout = (LinearLayout) findViewById(R.id.shipperdetailsll);
        shipperNameText = (TextView) findViewById(R.id.shippernametextview);
        shipperEmailText = (TextView) findViewById(R.id.shipperemailtextview);
        shipperText = (TextView)findViewById(R.id.shippertextview);
        shipperSpinner = (Spinner) findViewById(R.id.shipperspinner);
        shippers = new ArrayList<>();
        carriers = new JSONArray();
        backButton = (ImageView)findViewById(R.id.backpressiv);
        notFoundText = (TextView)findViewById(R.id.hubnotfoundstatustv);
        insideLayout = (LinearLayout) findViewById(R.id.insidell);

        hubShipperId = getIntent().getStringExtra("hubShipperID");
        hubId =getIntent().getStringExtra("hubId");
        productId=getIntent().getStringExtra("productID");


        // The details request needs all three ids; if any extra is missing, the user and product
        // section stays unfilled.
        if (hubShipperId != null && hubId!=null && productId!=null) {
            Map<String, String> details = new HashMap<>();
            details.put("hubShipperId", hubShipperId);
            details.put("hub_id", hubId);
            details.put("product_id",productId);
            presenter.loadUserDetails(context,this,details);
        }

        // The carrier list loads independently of the details; until code 133 arrives, carriers is
        // the empty array and the picker shows the "not assigned" message.
        if(hubId!=null && hubId.length()>0){
            Map<String, String> details = new HashMap<>();
            details.put("hub_id", hubId);
            presenter.loadAvailableShippers(context,this,details);

        }

        shipperNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // look up the carrier once a full 10-digit number is entered
                if(shipperNumberEdit.getText().length()==10){
                    Map<String, String> details = new HashMap<>();
                    // The number is sent as typed; nothing here checks that the characters are
                    // digits.
                    details.put("phonenumber",shipperNumberEdit.getText().toString());
                    presenter.findShipper(context,callback,details);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void setListeners() {
        super.setListeners();
        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shipperText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.donbutton:
                AlertDialog.Builder builder = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(this,android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(this);
                }
                builder.setTitle("Confirmation");
                builder.setMessage("Are you sure want to assign product to Carrier?");
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Both ids must be non-empty: hubShipperId comes from the intent,
                                // and shipperId comes from the phone lookup or the dialog pick.
                                if(shipperId!=null && shipperId.length()>0 && hubShipperId!=null && hubShipperId.length()>0){
                                    Map<String, String> details = new HashMap<>();
                                    details.put("hubShipperId", hubShipperId);
                                    details.put("shipper_id", shipperId);
                                    // The answer is handled under request code 126, which closes
                                    // the screen on success.
                                    presenter.assignShipper(context,callback,details);

                                }else{
                                    AppUtils.getInstance().showMessage(context,
                                            "Please select the carriers to send product..");
                                    dialog.dismiss();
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
            case R.id.backpressiv:
                onBackPressed();
                break;
            case R.id.shippertextview:
                if(carriers!=null && carriers.length()>0){
                    // The fragment gets the current carriers array and this activity as its
                    // ShipperSelectionListener, so a pick lands in onShipperSelected.
                    ShipperDialogFragment shipperDialogFragment = new ShipperDialogFragment(context);
                    shipperDialogFragment.setShippers(carriers,this);
                    shipperDialogFragment.show(fragmentManager,"");
                }else{
                    AppUtils.getInstance().showMessage(context, "Sorry,For this hub carriers are not assigned.");
                }
                break;
        }
    }

}
