/*
 * Part of the stand-in for the operator's back end (see StubBackend): the customer's devices.
 * Renames and deletes of multi-screen, UniFi and Unifon devices, call forwarding, restarts and PIN
 * changes of boxes and modems, Wi-Fi settings, and adding a smart TV within the subscription's
 * limit, each code once (the device's id is made from it). A multi-screen device kind allows as
 * many deletes as "eonDeletesLeft" holds for it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.StubBackend.Reply;

public class DeviceRoutes {

    public DeviceRoutes(StubBackend backend) {
        backend.routes.put("api/setCallForwarding", call -> {
            JsonObject device = find(call.account.getAsJsonObject("uniphoneDevices").getAsJsonArray("UniphoneDevices"), "number", call.param("phone"));
            if (device == null) {
                return new Reply(404, StubBackend.status("NOT_FOUND"));
            }
            device.addProperty("forward_active", Boolean.parseBoolean(call.param("active")) ? "Y" : "N");
            return new Reply(200, StubBackend.status("OK"));
        });
        backend.routes.put("api/renameUnifiDevice", call -> rename(unifi(backend.own(call, "accountId")), "mac", call.param("mac"), call.param("name")));
        backend.routes.put("api/deleteUnifiDevice", call -> delete(unifi(backend.own(call, "accountId")), "mac", call.param("mac")));
        backend.routes.put("api/renameUniphoneDevice", call -> rename(uniphone(backend.own(call, "accountId")), "number", call.param("number"), call.param("name")));
        backend.routes.put("api/deleteUniphoneDevice", call -> delete(uniphone(backend.own(call, "accountId")), "number", call.param("number")));
        backend.routes.put("service/confirmDeviceChange", call -> {
            backend.own(call, "accountId");
            JsonObject product = eonProductOf(call.account, call.param("deviceId"));
            return product == null ? new Reply(404, StubBackend.status("NOT_FOUND"))
                    : rename(product.getAsJsonArray("devices"), "id", call.param("deviceId"), call.param("name"));
        });
        backend.routes.put("service/changeDevice", call -> {
            backend.own(call, "accountId");
            JsonObject product = eonProductOf(call.account, call.param("deviceId"));
            if (product == null) {
                return new Reply(404, StubBackend.status("NOT_FOUND"));
            }
            JsonObject left = call.account.getAsJsonObject("eonDeletesLeft");
            String kind = product.get("productId").getAsString();
            int deletes = left.has(kind) ? left.get(kind).getAsInt() : 0;
            if (deletes <= 0) {
                JsonObject refused = StubBackend.status("NOT_ALLOWED");
                refused.addProperty("changeAllowed", false);
                return new Reply(403, refused);
            }
            delete(product.getAsJsonArray("devices"), "id", call.param("deviceId"));
            left.addProperty(kind, deletes - 1);
            JsonObject reply = StubBackend.status("OK");
            reply.addProperty("changeAllowed", deletes - 1 > 0);
            return new Reply(200, reply);
        });
        backend.routes.put("api/addSmartTvDevice", call -> {
            String code = call.param("code");
            if (code == null || code.isEmpty()) {
                return new Reply(400, StubBackend.status("BAD_REQUEST"));
            }
            JsonObject eon = call.account.getAsJsonObject("eon");
            JsonObject product = find(eon.getAsJsonArray("products"), "productId", "EON_FS");
            JsonObject subscription = find(eon.getAsJsonArray("subscriptions"), "productId", "EON_FS");
            if (subscription == null) {
                return new Reply(403, StubBackend.status("NOT_ALLOWED"));
            }
            if (product == null) {
                product = new JsonObject();
                product.addProperty("productId", "EON_FS");
                product.addProperty("status", "OK");
                product.add("devices", new JsonArray());
                eon.getAsJsonArray("products").add(product);
            }
            if (eonProductOf(call.account, "TV-" + code) != null) {
                return new Reply(409, StubBackend.status("ALREADY_ADDED"));
            }
            JsonArray devices = product.getAsJsonArray("devices");
            if (devices.size() >= subscription.get("maxDevices").getAsInt()) {
                return new Reply(409, StubBackend.status("LIMIT_REACHED"));
            }
            JsonObject device = new JsonObject();
            device.addProperty("id", "TV-" + code);
            device.addProperty("name", "");
            device.addProperty("platformType", "smarttv");
            device.addProperty("mode", "");
            devices.add(device);
            return new Reply(200, StubBackend.status("OK"));
        });
        backend.routes.put("device/resetDevice", call -> {
            JsonObject device = internal(backend.own(call, "identifier"), call.param("deviceId"));
            if (device == null) {
                return new Reply(404, StubBackend.status("NOT_FOUND"));
            }
            String actions = device.get("actionList").getAsString();
            if (!actions.contains("resetStb") && !actions.contains("resetModema")) {
                return new Reply(403, StubBackend.status("NOT_ALLOWED"));
            }
            device.addProperty("restarts", device.has("restarts") ? device.get("restarts").getAsInt() + 1 : 1);
            return new Reply(200, null);
        });
        backend.routes.put("device/changePin", call -> {
            JsonObject device = internal(backend.own(call, "identifier"), call.param("deviceId"));
            if (device == null) {
                return new Reply(404, StubBackend.status("NOT_FOUND"));
            }
            if (!device.get("actionList").getAsString().contains("pin")) {
                return new Reply(403, StubBackend.status("NOT_ALLOWED"));
            }
            if (!call.param("pin").matches("[0-9]{4,8}")) {
                return new Reply(400, StubBackend.status("BAD_REQUEST"));
            }
            device.addProperty("pin", call.param("pin"));
            return new Reply(200, null);
        });
        backend.routes.put("api/getWifiNetworks", call -> {
            JsonArray networks = wifi(call);
            if (networks == null) {
                return new Reply(404, StubBackend.status("NOT_FOUND"));
            }
            JsonArray shown = new JsonArray();
            for (JsonElement network : networks) {
                JsonObject item = new JsonObject();
                item.add("ssid", network.getAsJsonObject().get("ssid"));
                item.add("instance", network.getAsJsonObject().get("instance"));
                shown.add(item);
            }
            JsonObject reply = StubBackend.status("OK");
            reply.add("WifiNetworks", shown);
            return new Reply(200, reply);
        });
        backend.routes.put("api/changeWifiSettings", call -> {
            JsonArray networks = wifi(call);
            JsonObject network = networks == null ? null : find(networks, "instance", call.param("instance"));
            if (network == null) {
                return new Reply(404, StubBackend.status("NOT_FOUND"));
            }
            String ssid = call.param("ssid");
            String password = call.param("password");
            if (ssid != null && ssid.isEmpty() || password != null && (password.length() < 8 || password.length() > 63)) {
                return new Reply(400, StubBackend.status("BAD_REQUEST"));
            }
            if (ssid != null) {
                network.addProperty("ssid", ssid);
            }
            if (password != null) {
                network.addProperty("password", password);
            }
            return new Reply(200, null);
        });
    }

    /**
     * The Unifon devices as served: the store keeps forwarding ("Y"/"N") and last access in their
     * raw forms; each device also carries them as the app's device class reads them, the boolean
     * "forwardActive" and the time "lastAccessTime".
     */
    public static void withBothForms(JsonObject served) {
        for (JsonElement device : served.getAsJsonArray("UniphoneDevices")) {
            JsonObject own = device.getAsJsonObject();
            own.addProperty("forwardActive", own.has("forward_active") && "Y".equalsIgnoreCase(own.get("forward_active").getAsString()));
            if (own.has("last_usage")) {
                own.add("lastAccessTime", own.get("last_usage"));
            }
        }
    }

    public static JsonArray unifi(StubBackend.Call call) {
        return call.account.getAsJsonObject("unifiDevices").getAsJsonArray("UniFiDevices");
    }

    public static JsonArray uniphone(StubBackend.Call call) {
        return call.account.getAsJsonObject("uniphoneDevices").getAsJsonArray("UniphoneDevices");
    }

    public static JsonObject internal(StubBackend.Call call, String id) {
        return find(call.account.getAsJsonObject("internalDevices").getAsJsonArray("devices"), "id", id);
    }

    /** The Wi-Fi networks of the device the address names, or null. */
    public static JsonArray wifi(StubBackend.Call call) {
        JsonElement networks = call.account.getAsJsonObject("wifiNetworks").get(call.param("ipAddress"));
        return networks == null ? null : networks.getAsJsonArray();
    }

    /** The multi-screen product that holds the device, or null. */
    public static JsonObject eonProductOf(JsonObject account, String deviceId) {
        for (JsonElement product : account.getAsJsonObject("eon").getAsJsonArray("products")) {
            if (find(product.getAsJsonObject().getAsJsonArray("devices"), "id", deviceId) != null) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            JsonElement own = item.getAsJsonObject().get(field);
            if (own != null && !own.isJsonNull() && own.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    public static Reply rename(JsonArray devices, String field, String value, String name) {
        JsonObject device = find(devices, field, value);
        if (device == null || name == null || name.isEmpty()) {
            return new Reply(device == null ? 404 : 400, StubBackend.status(device == null ? "NOT_FOUND" : "BAD_REQUEST"));
        }
        device.addProperty("name", name);
        return new Reply(200, StubBackend.status("OK"));
    }

    public static Reply delete(JsonArray devices, String field, String value) {
        JsonObject device = find(devices, field, value);
        if (device == null) {
            return new Reply(404, StubBackend.status("NOT_FOUND"));
        }
        devices.remove(device);
        return new Reply(200, StubBackend.status("OK"));
    }
}
