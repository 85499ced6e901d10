/*
 * Shows and edits the WiFi network settings of the device whose address arrives as the ipAddress
 * intent extra, for the service number App reports as selected. onCreate wires the views and
 * starts loadWifiSettings. Its callback passes a non-empty network list to showNetworks, which
 * fills one form page per network through bindNetworkForm. Each page's save button validates its
 * fields and calls changePassword. Both in-flight calls are kept in fields so onDestroy can cancel
 * them, and the failure callbacks check isCanceled so they do nothing after that.
 */
package rs.solrivan;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.List;

import rs.solrivan.domain.WifiNetwork;
import rs.solrivan.domain.WifiNetworkResponse;

import unnamed.BaseActivity;
import unnamed.MessageDisplay;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.PasswordValidator;

public class WiFiManagementActivity extends BaseActivity {

    public View rootView;
    public View contentContainer;
    public View progressView;
    public ViewGroup tabContainer;
    /**
     * Holds one form page per network: child i shows network i of the response and is paired with
     * tab i in tabContainer.
     */
    public ViewSwitcher networkSwitcher;
    /**
     * Required extra. Without it onCreate finishes before any request, so every API call made here
     * receives a non-null address.
     */
    public String ipAddress;

    /**
     * Kept so onDestroy can cancel a pending load; each loadWifiSettings call replaces it.
     */
    public ApiCall<WifiNetworkResponse> wifiCall;
    public ApiCall<Void> passwordCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(
                    ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_app_layout);

        rootView = findViewById(R.id.wifi_app_layout);
        contentContainer = findViewById(R.id.content_container);
        progressView = findViewById(R.id.progress_view);
        tabContainer = (ViewGroup) findViewById(R.id.channel_selection_tab_container);
        networkSwitcher = (ViewSwitcher) findViewById(R.id.network_settings);

        ipAddress = getIntent().getStringExtra("ipAddress");
        // Finishing and returning here skips the toolbar setup and the network load.
        if (ipAddress == null) {
            finish();
            return;
        }

        // Read once here; the load callback and every form listener capture this value, so a later
        // change in App does not reach this screen.
        String selectedServiceNumber = App.getSelectedServiceNumber();

        Toolbar toolbar=findViewById(R.id.wifi_toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.wifi_title_activity);
            MessageDisplay.styleToolbar(this, toolbar);
        }
        loadWifiSettings(selectedServiceNumber);
        App.logEvent("WiFi podešavanja", null);
    }

    public final void loadWifiSettings(String selectedServiceNumber) {
        // The content is made INVISIBLE rather than GONE, so the layout keeps its size until
        // showNetworks makes it visible.
        progressView.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.INVISIBLE);

        // The fixed first argument is passed unchanged to both API calls in this class.
        wifiCall = App.getApi().getWifiNetworks("TBA", selectedServiceNumber, ipAddress);
        wifiCall.enqueue(new ApiCallback<WifiNetworkResponse>() {
            @Override
            public void onFailure(final ApiCall<WifiNetworkResponse> call, final Throwable t) {
                // A call cancelled by onDestroy reports here as a failure; returning early keeps
                // it from touching views of a destroyed activity.
                if(call.isCanceled()) return;
                MessageDisplay.showError(rootView, t);
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(final ApiCall<WifiNetworkResponse> call, final ApiResponse<WifiNetworkResponse> response) {
                // The spinner is hidden for every response, whatever its body holds.
                progressView.setVisibility(View.GONE);

                // Success needs a body whose status equals "OK" in any letter case. A null body,
                // an empty status or any other status shows the general error.
                if(response.body() != null
                        && !TextUtils.isEmpty(response.body().getStatus())
                        && response.body().getStatus().equalsIgnoreCase("OK")) {

                    WifiNetworkResponse wifiNetworkResponse = response.body();
                    List<WifiNetwork> wifiNetworks;
                    // A null or empty list shows no error, and the content container stays
                    // invisible.
                    if(wifiNetworkResponse.getWifiNetworkList() != null && wifiNetworkResponse.getWifiNetworkList().size() != 0) {
                        wifiNetworks = wifiNetworkResponse.getWifiNetworkList();
                        showNetworks(selectedServiceNumber, wifiNetworks);
                    }
                }
                else {
                    MessageDisplay.showErrorMessage(rootView, R.string.general_error);
                }
            }
        });
    }

    public final void changePassword(final String selectedServiceNumber, String ssid, String instance, String password) {
        // The dialog is dismissed in both callbacks, so it blocks the screen until the server
        // answers or the call fails.
        final ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.wifi_waiting_password), true);

        // ssid and password may be null; bindNetworkForm passes null for a name that has not
        // changed and for an empty password.
        passwordCall = App.getApi().changeWifiSettings("TBA", selectedServiceNumber, ipAddress, ssid, instance, password);
        passwordCall.enqueue(new ApiCallback<Void>() {
            @Override
            public void onFailure(final ApiCall<Void> call, final Throwable t) {
                // Dismissing before the cancel check means the dialog is closed even when
                // onDestroy cancelled the call.
                dialog.dismiss();
                if(!call.isCanceled()) {
                    MessageDisplay.showError(rootView, t);
                }
            }

            @Override
            public void onResponse(final ApiCall<Void> call, final ApiResponse<Void> response) {
                dialog.dismiss();
                // With a Void body, success is judged only by the HTTP status.
                if(response.isSuccessful()) {
                    MessageDisplay.showSuccessMessage(rootView, R.string.wifi_password_change_success);
                    App.logEvent("Izmena lozinke", null);
                } else {
                    MessageDisplay.showErrorMessage(rootView, R.string.general_error);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Both calls are cancelled before super.onDestroy, so their callbacks see isCanceled and
        // skip the error message.
        if(wifiCall != null) {
            wifiCall.cancel();
        }
        if(passwordCall != null) {
            passwordCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow only closes this screen; the item is still passed to super.
        if(item.getItemId()== android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    public final void showNetworks(String selectedServiceNumber, List<WifiNetwork> wifiNetworks) {

        // With two or more networks only the first two are bound, one per tab. Tab 0 starts
        // selected, which matches the switcher showing child 0 by default.
        if(wifiNetworks.size() > 1) {
            tabContainer.getChildAt(0).setSelected(true);

            for(int i = 0; i < 2; i++) {
                TextView tabChannelItemView = (TextView) tabContainer.getChildAt(i);
                tabChannelItemView.setText(getString(R.string.wifi_channel_name, i + 1));

                bindNetworkForm(selectedServiceNumber, wifiNetworks.get(i), (ViewGroup) networkSwitcher.getChildAt(i));

                // A final copy of the index, so each tab's listener keeps its own value.
                final int tabIndex = i;

                tabChannelItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exactly one tab stays selected; clicking tab 1, for example, deselects
                        // tab 0 and selects tab 1.
                        for(int j = 0; j < 2; j++) {
                            tabContainer.getChildAt(j).setSelected(j == tabIndex);
                        }

                        networkSwitcher.setDisplayedChild(tabIndex);
                    }
                });
            }
        } else {
            // With a single network the tabs are hidden and only page 0 is filled.
            tabContainer.setVisibility(View.GONE);
            bindNetworkForm(selectedServiceNumber, wifiNetworks.get(0), (ViewGroup) networkSwitcher.getChildAt(0));
        }

        // This is the only place where the content becomes visible again after loadWifiSettings
        // hid it.
        contentContainer.setVisibility(View.VISIBLE);
    }

    public final void bindNetworkForm(final String selectedServiceNumber, final WifiNetwork wifiNetwork, ViewGroup networkPageNode) {
        // The fields are looked up inside the given page, so the two pages keep separate inputs
        // with the same ids.
        final EditText ssidField = networkPageNode.findViewById(R.id.wifi_ssid);
        final EditText passwordField = networkPageNode.findViewById(R.id.wifi_pass);
        final EditText confirmPasswordField = networkPageNode.findViewById(R.id.wifi_pass_confirm);

        if(wifiNetwork.getSsid() != null) {
            // append rather than setText also leaves the cursor after the name.
            ssidField.append(wifiNetwork.getSsid());
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String ssidText = ssidField.getText().toString();
                if(TextUtils.isEmpty(ssidText)) {
                    MessageDisplay.showErrorMessage(rootView, R.string.wifi_name_empty_error);
                    return;
                }

                // An unchanged name is sent as null.
                if(ssidText.equals(wifiNetwork.getSsid())) {
                    ssidText = null;
                }

                String passwordText = passwordField.getText().toString();
                // An empty password means keep the current one and is sent as null. A non-empty
                // one must match the pattern first, then equal the confirmation field.
                if(!TextUtils.isEmpty(passwordText)) {
                    if (!PasswordValidator.PATTERN.matcher(passwordField.getText()).matches()) {
                        MessageDisplay.showErrorMessage(rootView, R.string.login_invalid_password_format);
                        return;
                    }
                    if(!confirmPasswordField.getText().toString().equals(passwordText)) {
                        MessageDisplay.showErrorMessage(rootView, R.string.passwords_not_matching);
                        return;
                    }
                } else {
                    passwordText = null;
                }

                // The request is sent even when both values are null, for example an unchanged
                // name with an empty password field.
                changePassword(selectedServiceNumber, ssidText, wifiNetwork.getInstance(), passwordText);
            }
        };

        // Each page gets its own listener, bound to that page's fields and network.
        View saveBtn = networkPageNode.findViewById(R.id.change_button);
        saveBtn.setOnClickListener(listener);
    }
}
