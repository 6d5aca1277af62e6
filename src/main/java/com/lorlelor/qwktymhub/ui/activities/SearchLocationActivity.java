/*
 * Searches place names typed by the user through Android's Geocoder and lists the matches so one
 * can be picked. A tap on the search button reads the trimmed text and asks for up to ten matches.
 * On API 33 and later it uses the listener form of the call, and before that it runs the call on a
 * worker thread. Both paths end in showMatches, which replaces the shown rows and the addresses
 * field together on the main thread. A row tap then indexes that same list, so rows and addresses
 * must stay in step.
 */
package com.lorlelor.qwktymhub.ui.activities;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.mvp.impl.presenters.SimplePresenter;
import com.lorlelor.qwktymhub.services.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the typed place with the Geocoder and answers RESULT_OK with the picked match as the
 * String extras "locationName", "lat" and "lng".
 */
public class SearchLocationActivity extends BaseActivity<SimplePresenter>
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText searchEdit;
    private Button searchButton;
    private ListView locationList;
    private ArrayAdapter<String> locationAdapter;
    /**
     * Holds the matches in the same order as the adapter's rows, so a row position indexes it
     * directly; each search replaces it rather than adding to it.
     */
    private List<Address> addresses;
    private Geocoder geocoder;

    @Override
    public void initialize() {
        presenter = new SimplePresenter(this, this);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_search_location, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        searchEdit = (EditText) findViewById(R.id.searchlocationedt);
        searchButton = (Button) findViewById(R.id.searchlocationbtn);
        locationList = (ListView) findViewById(R.id.locationlistview);
        addresses = new ArrayList<>();
        geocoder = new Geocoder(this);
        // The adapter gets its own growable list because showMatches clears and refills it in
        // place.
        locationAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        locationList.setAdapter(locationAdapter);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        searchButton.setOnClickListener(this);
        locationList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final String place = searchEdit.getText().toString().trim();
        // A blank or all-space entry trims to length 0 and stops here, so no geocoder request is
        // sent.
        if (place.length() == 0) {
            AppUtils.getInstance().showToast(context, "Please enter a location");
            return;
        }
        AppUtils.getInstance().hideKeyboard(searchEdit);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The 10 caps the matches asked for; the callbacks may arrive off the main thread, so
            // both go through showMatches, which posts to it.
            geocoder.getFromLocationName(place, 10, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> matches) {
                    showMatches(matches);
                }

                @Override
                public void onError(String errorMessage) {
                    // An error is shown as an empty result, which clears the rows and shows the
                    // no-location toast.
                    showMatches(new ArrayList<Address>());
                }
            });
        } else {
            // The older geocoder call blocks, so it runs off the main thread
            new Thread() {
                public void run() {
                    List<Address> matches = null;
                    try {
                        matches = geocoder.getFromLocationName(place, 10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A thrown lookup leaves matches null, and it is swapped for an empty list so
                    // showMatches never iterates null.
                    showMatches(matches != null ? matches : new ArrayList<Address>());
                }
            }.start();
        }
    }

    // Lists the matches on the main thread
    private void showMatches(final List<Address> matches) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field and the adapter change in the same main-thread step, so a later row
                // tap reads the list the rows were built from.
                addresses = matches;
                locationAdapter.clear();
                for (Address address : matches) {
                    locationAdapter.add(describe(address));
                }
                if (matches.isEmpty()) {
                    AppUtils.getInstance().showToast(context, "No location found");
                }
            }
        });
    }

    // The address lines joined, else the feature name
    private String describe(Address address) {
        StringBuilder text = new StringBuilder();
        // getMaxAddressLineIndex is -1 when there are no lines, so the loop runs zero times; lines
        // "1 Main St" and "Springfield" give "1 Main St, Springfield".
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(address.getAddressLine(i));
        }
        // The feature name is used only when no line gave text; if it is null too, the row shows
        // an empty string.
        if (text.length() == 0 && address.getFeatureName() != null) {
            text.append(address.getFeatureName());
        }
        return text.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Address address = addresses.get(position);
        Intent data = new Intent();
        data.putExtra("locationName", describe(address));
        // The coordinates travel as strings, not doubles, so the receiver must read them with
        // getStringExtra.
        data.putExtra("lat", String.valueOf(address.getLatitude()));
        data.putExtra("lng", String.valueOf(address.getLongitude()));
        setResult(RESULT_OK, data);
        finish();
    }
}
