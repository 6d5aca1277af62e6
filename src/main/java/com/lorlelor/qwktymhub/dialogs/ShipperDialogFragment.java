/*
 * Shows a full-screen list of shippers from a JSON array and reports the tapped one to a listener.
 * setShippers must be called before the dialog is shown, because onCreateView builds one row per
 * array entry from it. Each row shows a first name, phone number and image; tapping it passes the
 * name and shipper_id to the listener and closes the dialog. The back button only closes.
 */
package com.lorlelor.qwktymhub.dialogs;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.ui.listeners.ShipperSelectionListener;
import com.lorlelor.qwktymhub.services.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Suppresses the lint check on fragments whose constructor takes arguments.
 */
@SuppressLint("ValidFragment")
public class ShipperDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set by the constructor, then replaced with the hosting activity in onCreateView; row images
     * are loaded with it.
     */
    Context context;
    private ImageView backButton;
    private LinearLayout shipperListLayout;
    private JSONArray shippers;
    private ShipperSelectionListener selectionListener;

    public ShipperDialogFragment(Context context) {
        try {
            this.context = context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View createShipperView(Integer position, final JSONObject shipper) {
        View view = null;
        try {


            // Each row is inflated with no parent and added to the list by populateShippers.
            // Missing JSON fields show as empty strings through optString.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.shipper_dialog_item_layout, null);
            TextView shipperName = (TextView) view.findViewById(R.id.shippernametv);
            TextView shipperNumber = (TextView) view.findViewById(R.id.shippernumbertv);
            ImageView shipperImageView=(ImageView)view.findViewById(R.id.shipperpiv);
            shipperName.setText(shipper.optString("firstname"));
            shipperNumber.setText(shipper.optString("phonenumber"));
            AppUtils.getInstance().loadImage(context, shipperImageView, shipper.optString("image"), false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If selectionListener is null, this throws; the exception is caught and
                        // printed, and the dialog stays open.
                        selectionListener.onShipperSelected(shipper.optString("firstname"), shipper.optString("shipper_id")
                        );
                        dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null if anything above throws.
        return view;
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    private void populateShippers() {
        try {
            // A null array throws here and is caught, leaving the list empty. An entry that is not
            // an object stops the loop, and the rows already added are kept.
            for (int i = 0; i < shippers.length(); i++) {
                shipperListLayout.addView(createShipperView(i, shippers.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before bindListeners, which uses the backButton found here.
     */
    private void initViews(View view) {
        shipperListLayout = (LinearLayout) view.findViewById(R.id.shipperll);
        backButton = (ImageView) view.findViewById(R.id.ibBack);
        populateShippers();
    }

    // Inflates the dialog layout and fills in the shippers
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shipper_dialog_layout, container);
        context = getActivity();
        initViews(rootView);
        bindListeners();
        return rootView;
    }

    // Sets a translucent theme without title bar
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Only stores the values; rows are built later in onCreateView, so calling this after the view
     * exists does not refresh the list.
     */
    public void setShippers(JSONArray shippers, ShipperSelectionListener shipperSelectionListener) {
        this.shippers = shippers;
        this.selectionListener = shipperSelectionListener;
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled here.
        switch (view.getId()){
            case R.id.ibBack:
                dismiss();
                break;
        }
    }
}
