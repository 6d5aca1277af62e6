/*
 * Shows one product that a hub has handed to a carrier and lets the hub move it to another carrier
 * or mark it delivered. initViews reads the record and hub ids from the launching intent and asks
 * the presenter for the product details and for the hub's carriers. Every server reply returns
 * through onResponse and is told apart by its request code. A new carrier is chosen either by
 * typing a ten-digit phone number, which starts a lookup, or by picking from the carrier dialog;
 * both set shipperId, which reassignment needs. A successful reassign or delivery sets a shared
 * change flag and closes the screen.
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
import android.widget.TextView;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.app.config.AppConfig;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.dialogs.ShipperDialogFragment;
import com.lorlelor.qwktymhub.mvp.impl.presenters.ShipperHubProductDetailsPresenter;
import com.lorlelor.qwktymhub.services.AppUtils;
import com.lorlelor.qwktymhub.ui.listeners.ShipperSelectionListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A product handed to a carrier: shows it with its receiver and carrier, reassigns it to another
 * carrier or marks it delivered.
 */
public class ShipperHubProductDetailsActivity
        extends BaseActivity<ShipperHubProductDetailsPresenter>
        implements View.OnClickListener, ResponseCallback, ShipperSelectionListener {
    private EditText shipperNumberEdit;
    /**
     * Starts empty and is replaced only by a successful 133 reply; the carrier dialog opens only
     * when it has entries.
     */
    private JSONArray carriers;
    private LinearLayout shipperDetailsLayout;
    private LinearLayout insideLayout;
    private TextView productNameText, postedDateText, receiverLocationText, receiverMobileText,
            currentShipperText, currentShipperMobileText, currentShipperEmailText,
            shipperNameText, shipperEmailText, shipperText, notFoundText;
    private ImageView productImage;
    private ImageView backButton;
    private Button reassignButton, deliverButton;
    private Activity activity;
    private ResponseCallback callback;
    /**
     * shipperId is the carrier chosen for reassignment and is cleared to null when a phone lookup
     * fails; hubShipperId and hubId come from the intent and identify the record and the hub in
     * the requests.
     */
    private String shipperId, hubShipperId, hubId;

    @Override
    public void onResponse(int requestCode, String response, Object data) {
        JSONObject jsonObject = null;
        try {
            // 128: product and carrier details, 125: carrier lookup by phone, 129: reassigned,
            // 130: delivered, 133: hub carriers
            if (128 == requestCode) {
                jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").equals("true")) {
                    // Only the first element of "response" is shown; an empty array throws, is
                    // caught, and leaves the fields as they were.
                    JSONObject details = jsonObject.getJSONArray("response").getJSONObject(0);
                    productNameText.setText(details.optString("productname"));
                    postedDateText.setText(details.optString("productPostedOn"));
                    receiverLocationText.setText(details.optString("receiverLocation"));
                    receiverMobileText.setText(details.optString("receiverMobile"));
                    currentShipperText.setText(details.optString("shipperFname"));
                    currentShipperMobileText.setText(details.optString("shippermobile"));
                    currentShipperEmailText.setText(details.optString("shipperEmail"));
                    AppUtils.getInstance().loadImage(context, productImage, details.optString("productImage"), false);
                } else {
                    AppUtils.getInstance().showMessage(context, jsonObject.optString("message"));
                }
            } else if (125 == requestCode) {
                jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").equals("true")) {
                    JSONObject shipper = jsonObject.getJSONArray("response").getJSONObject(0);
                    AppUtils.getInstance().setLoading(activity);
                    shipperDetailsLayout.setVisibility(View.VISIBLE);
                    insideLayout.setVisibility(View.VISIBLE);
                    notFoundText.setVisibility(View.GONE);
                    // The looked-up carrier becomes the reassignment target at once, replacing any
                    // earlier dialog pick, and its name goes into the same label the dialog
                    // writes.
                    shipperId = shipper.optString("shipper_id");
                    shipperEmailText.setText(shipper.optString("email"));
                    shipperNameText.setText(shipper.optString("firstname"));
                    shipperText.setText(shipper.optString("firstname"));
                    AppUtils.getInstance().setLoading(activity);
                } else {
                    // On a failed lookup the panel stays visible but its found-carrier part is
                    // hidden and shipperId is cleared, so reassign asks for a carrier again.
                    shipperDetailsLayout.setVisibility(View.VISIBLE);
                    insideLayout.setVisibility(View.GONE);
                    shipperId = null;
                    notFoundText.setVisibility(View.VISIBLE);
                }
            } else if (129 == requestCode) {
                jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").equals("true")) {
                    AppUtils.getInstance().showMessage(context, "Product has been reassign to carrier successfully");
                    // AppConfig.shipperProductsChanged is a shared static; setting it to "yes"
                    // before closing tells other code that reads it that the product list changed.
                    AppConfig.shipperProductsChanged = "yes";
                    finish();
                } else {
                    AppUtils.getInstance().showMessage(context, jsonObject.optString("message"));
                }
            } else if (130 == requestCode) {
                jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").equals("true")) {
                    AppUtils.getInstance().showMessage(context, "Product has been delivered to receiver successfully");
                    AppConfig.shipperProductsChanged = "yes";
                    finish();
                } else {
                    AppUtils.getInstance().showMessage(context, jsonObject.optString("message"));
                }
            } else if (133 == requestCode) {
                jsonObject = new JSONObject(response);
                if (jsonObject.optString("status").equals("true")) {
                    // optJSONArray gives null when "response" is missing or not an array, and the
                    // carrier-label tap treats null like an empty list.
                    carriers = jsonObject.optJSONArray("response");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onShipperSelected(String shippername, String id) {
        // A null or empty name, or a null id, is ignored and the previous choice is kept.
        if (shippername != null && shippername.length() > 0 && id != null) {
            shipperId = id;
            shipperText.setText(shippername);
        }
    }

    @Override
    public void initialize() {
        presenter = new ShipperHubProductDetailsPresenter(this, this);
    }

    @Override
    protected View createContentView() {
        View view = null;
        try {
            view = getLayoutInflater().inflate(R.layout.activity_shipper_hub_product_details, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // callback keeps a reference to this activity for the anonymous listeners below, where
        // this would mean the listener itself.
        callback = this;
        activity = this;
        productImage = (ImageView) findViewById(R.id.detailsproductiv);
        productNameText = (TextView) findViewById(R.id.detailsproductnametv);
        postedDateText = (TextView) findViewById(R.id.detailsposteddatetv);
        receiverLocationText = (TextView) findViewById(R.id.detailsreceiverloctv);
        receiverMobileText = (TextView) findViewById(R.id.detailsreceivermobiletv);
        currentShipperText = (TextView) findViewById(R.id.detailsshippernametv);
        currentShipperMobileText = (TextView) findViewById(R.id.detailsshippermobiletv);
        currentShipperEmailText = (TextView) findViewById(R.id.detailsshipperemailtv);
        shipperNumberEdit = (EditText) findViewById(R.id.detailsshippernumberedt);
        shipperDetailsLayout = (LinearLayout) findViewById(R.id.detailsshipperll);
        insideLayout = (LinearLayout) findViewById(R.id.detailsinsidell);
        shipperNameText = (TextView) findViewById(R.id.detailsfoundnametv);
        shipperEmailText = (TextView) findViewById(R.id.detailsfoundemailtv);
        notFoundText = (TextView) findViewById(R.id.detailsnotfoundtv);
        shipperText = (TextView) findViewById(R.id.detailsshippertv);
        reassignButton = (Button) findViewById(R.id.reassignbutton);
        deliverButton = (Button) findViewById(R.id.deliverbutton);
        backButton = (ImageView) findViewById(R.id.detailsbackiv);
        // Empty until the 133 reply arrives, so a tap on the carrier label before then shows the
        // no-carriers message.
        carriers = new JSONArray();

        hubShipperId = getIntent().getStringExtra("hubShipperID");
        hubId = getIntent().getStringExtra("hubId");

        // The details request needs both ids to be non-null; the carrier-list request below needs
        // only a non-empty hubId.
        if (hubShipperId != null && hubId != null) {
            Map<String, String> details = new HashMap<>();
            details.put("hubShipperId", hubShipperId);
            details.put("hub_id", hubId);
            presenter.loadProductDetails(context, this, details);
        }

        if (hubId != null && hubId.length() > 0) {
            Map<String, String> details = new HashMap<>();
            details.put("hub_id", hubId);
            presenter.loadAvailableShippers(context, this, details);
        }

        shipperNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // look up the carrier once a full 10-digit number is entered
                if (shipperNumberEdit.getText().length() == 10) {
                    Map<String, String> details = new HashMap<>();
                    details.put("phonenumber", shipperNumberEdit.getText().toString());
                    presenter.findShipper(context, callback, details);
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
        reassignButton.setOnClickListener(this);
        deliverButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shipperText.setOnClickListener(this);
    }

    /**
     * Builds, but does not show, a non-cancelable dialog whose No only dismisses; callers add the
     * Yes action and call show. From Lollipop on it uses the Material light alert theme.
     */
    private AlertDialog.Builder confirmation(String message) {
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Confirmation");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        return builder;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reassignbutton:
                // shipperId comes from either a phone lookup or the carrier dialog; without one no
                // dialog opens and nothing is sent.
                if (shipperId == null || shipperId.length() == 0) {
                    AppUtils.getInstance().showMessage(context, "Please select the carriers to send product..");
                } else {
                    AlertDialog.Builder builder = confirmation("Are you sure want to reassign product to Carrier?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Without a hubShipperId from the intent, Yes only closes the dialog
                            // and sends no request.
                            if (hubShipperId != null && hubShipperId.length() > 0) {
                                Map<String, String> details = new HashMap<>();
                                details.put("hubShipperId", hubShipperId);
                                details.put("shipper_id", shipperId);
                                presenter.reassignShipper(context, callback, details);
                            }
                        }
                    });
                    builder.show();
                }
                break;
            case R.id.deliverbutton:
                AlertDialog.Builder builder = confirmation("Are you sure product has been delivered to receiver?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (hubShipperId != null && hubShipperId.length() > 0) {
                            Map<String, String> details = new HashMap<>();
                            details.put("hubShipperId", hubShipperId);
                            presenter.deliverToUser(context, callback, details);
                        }
                    }
                });
                builder.show();
                break;
            case R.id.detailsbackiv:
                onBackPressed();
                break;
            case R.id.detailsshippertv:
                // carriers is null after a 133 reply without an array and empty before any reply;
                // both cases show the message instead of the dialog.
                if (carriers != null && carriers.length() > 0) {
                    ShipperDialogFragment shipperDialogFragment = new ShipperDialogFragment(context);
                    // The activity passes itself as the listener, so a pick arrives in
                    // onShipperSelected.
                    shipperDialogFragment.setShippers(carriers, this);
                    shipperDialogFragment.show(fragmentManager, "");
                } else {
                    AppUtils.getInstance().showMessage(context, "Sorry,For this hub carriers are not assigned.");
                }
                break;
        }
    }

}
