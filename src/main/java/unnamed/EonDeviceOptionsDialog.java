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
     * The useChange value is stored under the "deleteAllowed" key.
     */
    public static EonDeviceOptionsDialog newInstance(EonDevice device, boolean useChange,
                                                      boolean smartTv) {
        EonDeviceOptionsDialog frag = new EonDeviceOptionsDialog();
        Bundle b = new Bundle();
        b.putString("deviceId", device.getId());
        b.putString("deviceName", device.getName());
        b.putBoolean("deleteAllowed", useChange);
        b.putBoolean("smart_tv", smartTv);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public ApiCall<Response> buildCall(final String orderId, String contractId,
                                          final String action) {
        return App.getApiService()
                .changeDevice(orderId, contractId, action);
    }

    @Override
    public ApiCall<Response> buildCall(String orderId, String cOrderId, String pOrderId, String
            action) {
        return App.getApiService().confirmDeviceChange(orderId, cOrderId, pOrderId, action);
    }

    @Override
    public void putDeviceExtras(Intent data,
                                   ApiResponse<Response> response) {
        super.putDeviceExtras(data, response);
        // Defaults to false when the body is missing, cannot be parsed as JSON, or has no boolean
        // "changeAllowed".
        boolean allowed = false;
        try {
            String s = response.body().toString();
            JSONObject j = new JSONObject(s);
            allowed = j.getBoolean("changeAllowed");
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

    public final boolean isSmartTv() {
        // Needs the arguments set by newInstance; returns false if the key is absent.
        return getArguments().getBoolean("smart_tv");
    }
}
