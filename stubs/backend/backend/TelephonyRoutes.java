/*
 * Part of the stand-in for the operator's back end (see StubBackend): the customer's phone lines
 * with their free minutes, each line's settings (switches, call forwarding, speed dial), the call
 * records, and the Unifon voicemail. Settings are kept per line position; writes change them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import backend.StubBackend.Reply;

public class TelephonyRoutes {

    /** The settings' wire keys as the app names them when it switches one. */
    public static final Map<String, String> SETTINGS = new HashMap<>();

    static {
        SETTINGS.put("voicemail_status", "enableVoiceMail");
        SETTINGS.put("caller_id_status", "hideCallerId");
        SETTINGS.put("own_id_status", "hideOwnId");
        SETTINGS.put("call_waiting_status", "enableCallWaiting");
        SETTINGS.put("mobile_calls_restriction", "restrictMobileCalls");
        SETTINGS.put("international_calls_restriction", "restrictInternationalCalls");
        SETTINGS.put("premium_services_status", "restrictPremiumServices");
    }

    public TelephonyRoutes(StubBackend backend) {
        backend.routes.put("api/getTelephoneInfo", call -> {
            if (call.account.has("telephoneInfo")) {
                return new Reply(200, call.account.get("telephoneInfo"));
            }
            JsonObject none = StubBackend.status("OK");
            none.add("telephoneInfo", new JsonArray());
            return new Reply(200, none);
        });
        backend.routes.put("api/getTelephonyServices", call -> {
            JsonObject services = services(call.account, call.param("position"));
            return services == null ? new Reply(404, StubBackend.status("NOT_FOUND")) : new Reply(200, services);
        });
        backend.routes.put("api/updateTelephonySetting", call -> {
            JsonObject request = call.body.getAsJsonObject();
            String field = SETTINGS.get(call.param("setting"));
            JsonObject settings = settings(call.account, positionOf(call.account, request.get("phoneNumber").getAsString()));
            if (field == null || settings == null) {
                return new Reply(400, StubBackend.status("ERROR"));
            }
            settings.addProperty(field, request.get("statusToUpdate").getAsString());
            return new Reply(200, StubBackend.status("OK"));
        });
        backend.routes.put("service/updateCallForward", call -> {
            JsonObject settings = settings(call.account, call.param("position"));
            if (settings == null) {
                return new Reply(404, StubBackend.status("NOT_FOUND"));
            }
            JsonObject request = call.body.getAsJsonObject();
            StringBuilder numbers = new StringBuilder();
            for (JsonElement number : request.getAsJsonArray("numbers")) {
                numbers.append(numbers.length() == 0 ? "" : ",").append(number.getAsString());
            }
            if (numbers.length() == 0) {
                settings.remove("followMeNumbers");
            } else {
                settings.addProperty("followMeNumbers", numbers.toString());
            }
            // The app sends "forwardByOrder" true when all numbers ring at once.
            settings.addProperty("callFollowMeSequence",
                    request.get("forwardByOrder").getAsBoolean() ? "simultaneous" : "sequential");
            settings.addProperty("forwardWhenBusy", request.get("forwardWhenBusy").getAsString());
            return new Reply(200, StubBackend.status("OK"));
        });
        backend.routes.put("service/updateSpeedDial", call -> {
            JsonObject request = call.body.getAsJsonObject();
            JsonObject settings = settings(call.account, positionOf(call.account, request.get("phoneNumber").getAsString()));
            int key = Integer.parseInt(request.get("position").getAsString());
            if (settings == null || key < 2 || key > 9) {
                return new Reply(400, StubBackend.status("ERROR"));
            }
            // An empty number clears the key, with its label.
            String number = request.get("phoneNumberToDial").getAsString();
            String label = number.isEmpty() ? "" : request.get("label").getAsString();
            put(settings, "speedDial" + key, number);
            put(settings, "speedDial" + key + "Label", label);
            return new Reply(200, StubBackend.status("OK"));
        });
        backend.routes.put("api/getCallRecords", call -> {
            String number = numberAt(call.account, call.param("status"));
            String month = call.param("year") + "-" + call.param("month");
            JsonArray records = new JsonArray();
            for (JsonElement record : call.account.getAsJsonArray("callRecords")) {
                JsonObject own = record.getAsJsonObject();
                if (own.get("callTime").getAsString().startsWith(month)
                        && (number == null || number.equals(own.get("phoneNumber").getAsString()))) {
                    records.add(own);
                }
            }
            JsonObject reply = StubBackend.status("OK");
            reply.add("CallRecords", records);
            return new Reply(200, reply);
        });
        backend.routes.put("service/setVoiceMail", call -> {
            JsonObject uniphone = call.account.getAsJsonObject("uniphoneDevices");
            boolean enabled = Boolean.parseBoolean(call.param("enabled"));
            uniphone.addProperty("voicemail", enabled ? call.param("number") : "N");
            uniphone.addProperty("timeout", call.param("timeout"));
            return new Reply(200, StubBackend.status("OK"));
        });
    }

    /** Sets the field, or drops it for an empty value. */
    public static void put(JsonObject settings, String field, String value) {
        if (value.isEmpty()) {
            settings.remove(field);
        } else {
            settings.addProperty(field, value);
        }
    }

    public static JsonObject services(JsonObject account, String position) {
        JsonElement services = account.getAsJsonObject("telephonyServices").get(position);
        return services == null ? null : services.getAsJsonObject();
    }

    /** The settings of the line at the position, or null. */
    public static JsonObject settings(JsonObject account, String position) {
        JsonObject services = position == null ? null : services(account, position);
        return services == null ? null
                : services.getAsJsonArray("TelephonyAdditionalServices").get(0).getAsJsonObject();
    }

    public static JsonArray lines(JsonObject account) {
        return account.getAsJsonObject("telephoneInfo").getAsJsonArray("telephoneInfo");
    }

    public static String positionOf(JsonObject account, String number) {
        for (JsonElement line : lines(account)) {
            if (line.getAsJsonObject().get("number").getAsString().equals(number)) {
                return line.getAsJsonObject().get("position").getAsString();
            }
        }
        return null;
    }

    /** The number of the line at the position the call records are asked for; null asks for all lines. */
    public static String numberAt(JsonObject account, String position) {
        for (JsonElement line : lines(account)) {
            if (line.getAsJsonObject().get("position").getAsString().equals(position)) {
                return line.getAsJsonObject().get("number").getAsString();
            }
        }
        return null;
    }
}
