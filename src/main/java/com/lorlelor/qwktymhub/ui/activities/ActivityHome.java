/*
 * Home screen that hosts a navigation drawer and swaps fragments into R.id.frameLayout. The drawer
 * header first shows the user cached in UserPrefs. A profile request through the presenter then
 * refreshes it: its reply arrives in onResponse as request id 117, which updates the header and
 * saves the user again. A drawer menu choice closes the drawer and, 250 ms later, either shows a
 * fragment or opens a dialog. showFragment writes the shown title to AppConfig.currentTitle, which
 * both checkCurrentMenuItem and onBackPressed read to decide which menu item is checked and what
 * back does.
 */
package com.lorlelor.qwktymhub.ui.activities;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelor.qwktymhub.R;
import com.lorlelor.qwktymhub.app.config.AppConfig;
import com.lorlelor.qwktymhub.app.controller.EventDispatcher;
import com.lorlelor.qwktymhub.mvp.contracts.screens.HomeCallbacks;
import com.lorlelor.qwktymhub.mvp.impl.presenters.HomePresenter;
import com.lorlelor.qwktymhub.callback.ResponseCallback;
import com.lorlelor.qwktymhub.prefs.UserPrefs;
import com.lorlelor.qwktymhub.services.AppUtils;
import com.lorlelor.qwktymhub.ui.fragment.HelpFragment;
import com.lorlelor.qwktymhub.ui.fragment.HomeFragment;
import com.lorlelor.qwktymhub.ui.fragment.NotificationFragment;
import com.lorlelor.qwktymhub.ui.fragment.ProfileFragment;
import com.lorlelor.qwktymhub.ui.fragment.TermsFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivityHome extends BaseActivity<HomePresenter> implements View.OnClickListener,
        HomeCallbacks.Listener, ResponseCallback {
    Toolbar toolbar;
    ViewGroup contentContainer;
    LinearLayout navHeaderLayout;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    TextView userNameView;
    TextView titleView;
    TextView mobileNumberView;
    ImageView profileImageView;
    private ImageButton bellButton;
    private LinearLayout navHeaderContainer;
    /**
     * Stored user details; created in initViews, read there for the header and hub id, and written
     * again by onResponse after a successful profile load.
     */
    private UserPrefs session;
    private String userName;
    private String mobileNumber;
    /**
     * Read from the session only so onResponse can pass it back to saveUser, since the profile
     * reply fields read there include no password.
     */
    private String password;
    private String hubId;
    /**
     * Points to this activity; passed to presenter calls so their results come back through
     * onResponse.
     */
    private ResponseCallback responseListener;
    Boolean exiting = false;
    /**
     * True for 1000 ms after a first back press on the my hub screen; a second press inside that
     * window exits.
     */
    Boolean backPressedOnce = false;

    @Override
    public void initialize() {
        // The presenter must exist before initViews runs, because initViews calls registerContext,
        // loadProfile and openHub on it.
        presenter = new HomePresenter(this, this);
    }

    private void setupDrawerListener() {
        // Both opening and closing hide the soft keyboard. Opening also acts as the point at which
        // a profile changed elsewhere is reloaded.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                try {
                    // Reload the hub details once when the flag is set
                    if (AppConfig.profileUpdated.equals("yes")) {
                        // Cleared before the request, so later openings do not reload again unless
                        // something sets the flag back to yes.
                        AppConfig.profileUpdated = "";
                        // Skipped when the stored hub id is null or empty, so no request is sent
                        // with an empty hub_id.
                        if(hubId != null && hubId.length() > 0) {
                            Map<String, String> params = new HashMap<>();
                            params.put("hub_id", hubId);
                            presenter.loadProfile(context, responseListener, params);
                        }
                    }
                    // contentContainer is the root of the inflated layout, so hiding the keyboard
                    // from it covers whichever field has focus.
                    AppUtils.getInstance().hideKeyboard(contentContainer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                try {
                    AppUtils.getInstance().hideKeyboard(contentContainer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResponse(int requestId, String output, Object data) {
        // Only request id 117, the profile load sent from initViews and the drawer listener, is
        // handled; any other id does nothing.
        switch (requestId) {
            case 117:
                try {
                    JSONObject response = new JSONObject(output);
                    // optString returns an empty string when status is absent, so a missing status
                    // leaves the header unchanged, just like a false one.
                    if (response.optString("status").equals("true")) {
                        userNameView.setText(response.getJSONObject("response").optString("hubname"));
                        mobileNumberView.setText(response.getJSONObject("response").optString("phonenumber"));
                        AppUtils.getInstance().loadImage(context, profileImageView, response.getJSONObject("response").optString("image"), false);
                        // Overwrites the stored user with the server's hub id, name, phone and
                        // email, but keeps the password taken from the session earlier. Any JSON
                        // error, such as a missing response object, is caught and only logged,
                        // which leaves the header as it was.
                        session.saveUser(response.getJSONObject("response").optInt("hub_id"), response.getJSONObject("response").optString("hubname"), response.getJSONObject("response").optString("phonenumber"),
                                response.getJSONObject("response").optString("email"), password);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void showFragment(Fragment fragment, String[] parameters, String title) {
        try {
            // Every fragment gets a Bundle under the key Parameter, even when parameters is null,
            // as in every call in this activity.
            Bundle arguments = new Bundle();
            arguments.putStringArray("Parameter", parameters);
            fragment.setArguments(arguments);
            // replace drops the fragment currently in R.id.frameLayout, and the title doubles as
            // the fragment tag. No back stack entry is added, so back presses go to onBackPressed
            // instead of popping fragments.
            fragmentManager.beginTransaction().replace(R.id.frameLayout, fragment, title).commit();
            // currentTitle is the shared record of which screen is showing; onBackPressed and
            // checkCurrentMenuItem both depend on it being set here.
            AppConfig.currentTitle = title;
            titleView.setText(title);
            checkCurrentMenuItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_home, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter.registerContext();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        responseListener = this;
        titleView = (TextView) findViewById(R.id.title_TV);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        bellButton = (ImageButton) findViewById(R.id.bell_ib);
        session = new UserPrefs(context);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        View navHeaderView = navigationView.getHeaderView(0);
        navHeaderLayout = (LinearLayout) navHeaderView.findViewById(R.id.navHeader_layout);
        profileImageView = (ImageView) navHeaderView.findViewById(R.id.ivProfile);
        userNameView = (TextView) navHeaderView.findViewById(R.id.tvUserName);
        mobileNumberView = (TextView) navHeaderView.findViewById(R.id.mobilenumbertextview);
        navHeaderContainer = (LinearLayout) navHeaderView.findViewById(R.id.navHeader_layout);
        // First child of the window's content frame, which is the root view of activity_home.
        contentContainer = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Item 0 starts checked to match the starting screen; later changes go through
        // checkCurrentMenuItem.
        navigationView.getMenu().getItem(0).setChecked(true);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        assert drawerLayout != null;
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        setupDrawerListener();
        // Cached values fill the header at once. The profile request below replaces them if it
        // succeeds.
        hubId = session.getUserDetails().get("userid");
        userName = session.getUserDetails().get("name");
        mobileNumber = session.getUserDetails().get("mobileno");
        password = session.getUserDetails().get("password");

        userNameView.setText(userName);
        mobileNumberView.setText(mobileNumber);
        if(hubId != null && hubId.length() > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("hub_id", hubId);
            presenter.loadProfile(context, responseListener, params);
        }
        presenter.openHub();
        // A notification flag of yes makes the screen open on notifications. If no user is logged
        // in, it dispatches event 101 and closes the whole task with finishAffinity. If a user is
        // logged in, it clears the flag so the redirect happens once, shows notifications and
        // hides the bell, because that screen is already showing.
        if (AppUtils.getInstance().getNotificationFlag() != null && AppUtils.getInstance().getNotificationFlag().equals("yes")) {
            if (!session.isLoggedIn()) {
                EventDispatcher.getInstance().handleEvent(101);
                finishAffinity();
            } else {
                AppUtils.getInstance().setNotificationFlag("");
                showFragment(new NotificationFragment(), null, AppConfig.menuNotifications);
                bellButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        assert navigationView != null;
        // The bell and the nav header both route to onClick, which switches on the view id.
        bellButton.setOnClickListener(this);
        navHeaderContainer.setOnClickListener(this);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem menuItem) {
                // The drawer closes first and the chosen action runs 250 ms later, after the close
                // animation has had time to start, so the fragment swap or dialog does not happen
                // under an open drawer.
                if (drawerLayout.isDrawerOpen(Gravity.START))
                    drawerLayout.closeDrawer(Gravity.START);
                drawerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fragment items show the bell again; only the notifications item hides
                        // it, because that screen is what the bell opens.
                        switch (menuItem.getItemId()) {
                            case R.id.item_myhub:
                                showFragment(new HomeFragment(), null, AppConfig.menuMyHub);
                                bellButton.setVisibility(View.VISIBLE);
                                break;
                            case R.id.item_help:
                                showFragment(new HelpFragment(), null, AppConfig.menuHelp);
                                bellButton.setVisibility(View.VISIBLE);
                                break;

                            case R.id.item_notification:
                                showFragment(new NotificationFragment(), null, AppConfig.menuNotifications);
                                bellButton.setVisibility(View.GONE);
                                break;

                            case R.id.item_profiles:
                                showFragment(new ProfileFragment(), null, AppConfig.menuProfile);
                                bellButton.setVisibility(View.VISIBLE);
                                break;

                            case R.id.item_temscondition:
                                showFragment(new TermsFragment(), null, AppConfig.menuTerms);
                                bellButton.setVisibility(View.VISIBLE);
                                break;

                            case R.id.item_rateus:
                                bellButton.setVisibility(View.VISIBLE);
                                AlertDialog.Builder builder;
                                // Lollipop and newer use the material light alert theme; older
                                // versions use the default dialog theme.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    builder = new AlertDialog.Builder(ActivityHome.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                                } else {
                                    builder = new AlertDialog.Builder(ActivityHome.this);
                                }
                                builder.setTitle("Rate this app")
                                        .setMessage("If you enjoy this app, please take a moment to rate this app.It won't take more than a minute. Thank you for your support!")
                                        .setCancelable(false)
                                        .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                try {
                                                    // Opens the store page for AppConfig.packagePrefix
                                                    // with ACTION_VIEW. If no app can handle the intent,
                                                    // the exception is caught and only logged.
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppConfig.packagePrefix)));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.create().show();
                                break;

                            case R.id.item_logout:
                                bellButton.setVisibility(View.VISIBLE);
                                AlertDialog.Builder builderLogout;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    builderLogout = new AlertDialog.Builder(ActivityHome.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                                } else {
                                    builderLogout = new AlertDialog.Builder(ActivityHome.this);
                                }

                                builderLogout.setTitle("Logout");
                                builderLogout.setMessage("Are you sure want to Logout?");
                                builderLogout.setIcon(R.drawable.ic_warning_red_200_24dp);
                                builderLogout.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The session is wiped before event 101 is dispatched and
                                        // this activity finishes, so the stored user is already
                                        // gone when the event is handled.
                                        session.clearSession();
                                        EventDispatcher.getInstance().handleEvent(101);
                                        finish();
                                    }
                                });
                                builderLogout.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builderLogout.show();
                                break;
                        }
                    }
                }, 250);
                // Returning false stops NavigationView from checking the tapped item itself.
                // checkCurrentMenuItem checks it from the title after showFragment, so dialog
                // items such as rate and logout never become checked.
                return false;
            }
        });

    }

    public void checkCurrentMenuItem() {
        // Delayed 100 ms so it runs after the title change. It finds currentTitle in
        // AppConfig.menuTitles and uses that position as the menu item index, so both must list
        // screens in the same order. A title that is not found, which gives -1, leaves the current
        // check as it is.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    Integer pos = AppUtils.getInstance().indexOf(AppConfig.currentTitle, AppConfig.menuTitles);
                    if (pos > -1) {
                        navigationView.getMenu().getItem(pos).setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, a back press only closes it.
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawer(Gravity.LEFT);
        else if (AppConfig.currentTitle.equals(AppConfig.menuMyHub)) {
            // On the my hub screen, exiting needs two presses within 1000 ms. The first press sets
            // the flag and shows a toast, and the posted runnable clears both after 1000 ms. For
            // example, presses 600 ms apart exit, while presses 1200 ms apart each just show the
            // toast again.
            if (backPressedOnce) {
                exiting = true;
                backPressedOnce = false;
                super.onBackPressed();
                finish();
            } else {
                backPressedOnce = true;
                final Toast toast = Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT);
                toast.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                        toast.cancel();
                    }
                }, 1000);
            }
        } else if (AppConfig.currentTitle.equals(AppConfig.menuProductStatus)) {
            presenter.onAction(18, false);
        } else {
            bellButton.setVisibility(View.VISIBLE);
            presenter.onAction(16, false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bell_ib:
                // The bell hides while notifications are showing, the same as on the menu path.
                bellButton.setVisibility(View.GONE);
                showFragment(new NotificationFragment(), null, AppConfig.menuNotifications);
                break;
            case R.id.navHeader_layout:
                // A header tap closes the drawer and shows the profile at once, without the 250 ms
                // delay that menu items use.
                if (drawerLayout.isDrawerOpen(Gravity.START))
                    drawerLayout.closeDrawer(Gravity.START);
                showFragment(new ProfileFragment(), null, AppConfig.menuProfile);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
