/*
 * Part of the stand-in for the operator's back end (see StubBackend): what the home screen loads
 * (packages, balance, channels, devices), banners, and add-on activation.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;

import backend.StubBackend.Reply;

public class HomeRoutes {

    public HomeRoutes(final StubBackend backend) {
        backend.read("api/getProductPackages", "productPackages");
        backend.read("service/getSaldo", "saldo", "userId");
        backend.read("api/getChannels", "channels");
        backend.read("device/getInternalDevices", "internalDevices", "identifier");
        backend.read("api/getEonInfo", "eon");
        backend.read("api/getUnifiDevices", "unifiDevices");
        backend.read("api/getUnifiData", "unifiData");
        backend.read("api/getUniphoneDevices", "uniphoneDevices");
        backend.reshape("api/getUniphoneDevices", DeviceRoutes::withBothForms);
        backend.routes.put("api/getBanner", call -> {
            JsonElement banner = backend.store.getAsJsonObject("banners").get(call.param("id"));
            return banner == null ? new Reply(404, StubBackend.status("NOT_FOUND")) : new Reply(200, banner);
        });
        backend.routes.put("api/changeAddon", call -> {
            String code = call.body.getAsJsonObject().getAsJsonArray("billingProducts").get(0).getAsString();
            JsonObject addOn = findAddOn(call.account, code);
            if (addOn == null) {
                return new Reply(404, StubBackend.status("NOT_FOUND"));
            }
            return new Reply(200, StubBackend.status(apply(addOn, "ACTIVATE".equalsIgnoreCase(call.param("action")))));
        });
    }

    /** An add-on of the account's packages by its billing code, or null. */
    public static JsonObject findAddOn(JsonObject account, String billingCode) {
        for (JsonElement pack : account.getAsJsonObject("productPackages").getAsJsonArray("ProductPackages")) {
            for (JsonElement service : pack.getAsJsonObject().getAsJsonArray("Services")) {
                for (JsonElement addOn : service.getAsJsonObject().getAsJsonArray("AddOns")) {
                    if (billingCode.equals(addOn.getAsJsonObject().get("billingCode").getAsString())) {
                        return addOn.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Switches an add-on on or off. One that needs provisioning on the customer's equipment is
     * switched on later: until then it stays pending ("PENDING"), otherwise it is done ("OK").
     */
    public static String apply(JsonObject addOn, boolean activate) {
        if (activate && addOn.has("provisioning") && addOn.get("provisioning").getAsBoolean()) {
            addOn.addProperty("isInProgress", true);
            return "PENDING";
        }
        addOn.addProperty("bpEnabled", activate ? "true" : "false");
        // The day of the request, as the app reads it (yyyy-MM-dd, UTC).
        addOn.addProperty("bpEnabledTime", activate ? LocalDate.now(ZoneOffset.UTC).toString() : "");
        addOn.addProperty("isInProgress", false);
        return "OK";
    }
}
