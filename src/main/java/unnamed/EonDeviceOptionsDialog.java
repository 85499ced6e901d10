/*
 * Sets up the device-detail dialog for one device, choosing between a device-change request and
 * its confirmation. It picks TV or internet wording from the smart-TV flag stored in its
 * arguments. newInstance packs the device data into those arguments.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.domain.EonDevice;
import rs.solrivan.domain.Response;

public class EonDeviceOptionsDialog extends DeviceDetailFragment {

    public EonDeviceOptionsDialog() {
        super();
    }

    /**
     * Stores the device id, the name and both flags as fragment arguments, which the fragment
     * keeps across recreation; isSmartTv reads the "smart_tv" key back.
     */
    public static EonDeviceOptionsDialog newInstance(EonDevice device, boolean deleteAllowed,
                                                     boolean smartTv) {
        EonDeviceOptionsDialog frag = new EonDeviceOptionsDialog();
        Bundle args = new Bundle();
        args.putString("deviceId", device.getId());
        args.putString("deviceName", device.getName());
        args.putBoolean("deleteAllowed", deleteAllowed);
        args.putBoolean("smart_tv", smartTv);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The three-argument overload builds the change request; the four-argument one builds the
     * confirmation, which also carries the device name.
     */
    @Override
    public ApiCall<Response> buildCall(final String namespace, String accountId,
                                          final String deviceId) {
        return App.getApiService()
                .changeDevice(namespace, accountId, deviceId);
    }

    @Override
    public ApiCall<Response> buildCall(String namespace, String accountId, String deviceId, String
            deviceName) {
        return App.getApiService().confirmDeviceChange(namespace, accountId, deviceId, deviceName);
    }

    @Override
    public void putDeviceExtras(Intent data,
                                   ApiResponse<Response> response) {
        super.putDeviceExtras(data, response);
        boolean allowed = false;
        // The body's string form is parsed as JSON. Any failure, such as no body, invalid JSON or
        // a missing "changeAllowed" key, leaves the flag false, and the flag is stored under
        // "deleteAllowed".
        try {
            String body = response.body().toString();
            JSONObject json = new JSONObject(body);
            allowed = json.getBoolean("changeAllowed");
        } catch (Exception ignore) {

        }
        data.putExtra("deleteAllowed", allowed);
    }

    @Override
    public String getDeleteDeniedMessage() {
        return getString(isSmartTv() ? R.string.device_delete_denied_tv : R.string
                .device_delete_denied_internet);
    }

    @Override
    public String getDeleteMessage() {
        return getString(isSmartTv() ?  R.string.message_delete_tv_tariff : R.string
                .message_delete_internet_tariff);

    }

    /**
     * Needs the arguments that newInstance sets.
     */
    public final boolean isSmartTv() {
        return getArguments().getBoolean("smart_tv");
    }
}
