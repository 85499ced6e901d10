/*
 * Points DeviceDetailFragment's two open calls, delete and rename, at the Unifon endpoints of the
 * API; the device's phone number serves as its id throughout.
 */
package unnamed;

import android.os.Bundle;

import rs.solrivan.App;
import rs.solrivan.domain.Response;
import rs.solrivan.domain.UniPhoneDevice;

/**
 * Rename and delete of a Unifon device, which its phone number names.
 */
public class UniPhoneDeviceOptionsDialog extends DeviceDetailFragment {

    /**
     * The number goes under deviceId and the current name under deviceName, the same keys the
     * UniFi variant fills.
     */
    public static UniPhoneDeviceOptionsDialog newInstance(UniPhoneDevice device) {
        Bundle args = new Bundle();
        args.putString("deviceId", device.getNumber());
        args.putString("deviceName", device.getName());
        UniPhoneDeviceOptionsDialog dialog = new UniPhoneDeviceOptionsDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public ApiCall<Response> buildCall(String namespace, String accountId, String deviceId) {
        return App.getApi().deleteUniphoneDevice(namespace, accountId, deviceId);
    }

    /**
     * Only the rename call carries the new name.
     */
    @Override
    public ApiCall<Response> buildCall(String namespace, String accountId, String deviceId, String deviceName) {
        return App.getApi().renameUniphoneDevice(namespace, accountId, deviceId, deviceName);
    }
}
