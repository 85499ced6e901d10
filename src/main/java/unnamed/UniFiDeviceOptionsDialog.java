/*
 * Fills in the two device calls that DeviceDetailFragment leaves open, pointing both at the UniFi
 * endpoints of the API; whatever else the dialog does comes from DeviceDetailFragment.
 */
package unnamed;

import android.os.Bundle;

import rs.solrivan.App;
import rs.solrivan.domain.Response;
import rs.solrivan.domain.UniFiDevice;

/**
 * Rename and delete of a UniFi device, which its MAC address names.
 */
public class UniFiDeviceOptionsDialog extends DeviceDetailFragment {

    /**
     * The MAC address goes in as deviceId, the same key the phone-number variant fills with a
     * number.
     */
    public static UniFiDeviceOptionsDialog newInstance(UniFiDevice device) {
        Bundle args = new Bundle();
        args.putString("deviceId", device.getMacAddress());
        args.putString("deviceName", device.getName());
        UniFiDeviceOptionsDialog dialog = new UniFiDeviceOptionsDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public ApiCall<Response> buildCall(String namespace, String accountId, String deviceId) {
        return App.getApi().deleteUnifiDevice(namespace, accountId, deviceId);
    }

    @Override
    public ApiCall<Response> buildCall(String namespace, String accountId, String deviceId, String deviceName) {
        return App.getApi().renameUnifiDevice(namespace, accountId, deviceId, deviceName);
    }
}
