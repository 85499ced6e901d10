/*
 * Part of the stand-in for the operator's back end (see StubBackend): the internet service. The
 * booster add-on, the customer's mailboxes sharing the package's mail quota, the UniFi status, and
 * the monthly internet usage.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.StubBackend.Reply;

public class InternetRoutes {

    public InternetRoutes(StubBackend backend) {
        backend.read("api/getEmailInfo", "emailInfo", "msisdn");
        backend.read("api/getInternetUsage", "internetUsage");
        backend.routes.put("api/setAddon", call -> {
            backend.own(call, "accountId");
            String code = call.body.getAsJsonObject().getAsJsonArray("billingProducts").get(0).getAsString();
            JsonObject addOn = HomeRoutes.findAddOn(call.account, code);
            if (addOn == null) {
                return new Reply(404, StubBackend.status("NOT_FOUND"));
            }
            return new Reply(200, StubBackend.status(HomeRoutes.apply(addOn, "ACTIVATE".equalsIgnoreCase(call.param("action")))));
        });
        // The body names no state: each call switches the service to the other one.
        backend.routes.put("api/changeUnifiStatus", call -> {
            JsonObject data = call.account.getAsJsonObject("unifiData");
            data.addProperty("unifiStatus", "1".equals(data.get("unifiStatus").getAsString()) ? "0" : "1");
            return new Reply(200, StubBackend.status("OK"));
        });
        backend.routes.put("api/createAccount", call -> {
            JsonObject info = call.account.getAsJsonObject("emailInfo");
            String username = call.param("username");
            int quota = Integer.parseInt(call.param("quota"));
            if (username == null || call.param("password") == null || call.param("appKey") == null) {
                return new Reply(400, StubBackend.status("BAD_REQUEST"));
            }
            if (find(info, username) != null || accounts(info).size() >= info.get("maxEmailAccounts").getAsInt()
                    || quota <= 0 || quota > free(info)) {
                return new Reply(409, StubBackend.status("REFUSED"));
            }
            JsonObject account = new JsonObject();
            account.addProperty("name", call.param("firstName") + " " + call.param("lastName"));
            account.addProperty("username", username);
            account.addProperty("password", call.param("password"));
            account.addProperty("mailboxSize", quota);
            account.addProperty("usedMailboxSpace", 0);
            accounts(info).add(account);
            return new Reply(200, null);
        });
        // A mailbox may shrink down to the space it uses and grow by the quota no mailbox holds.
        backend.routes.put("api/changeQuota", call -> {
            JsonObject info = call.account.getAsJsonObject("emailInfo");
            JsonObject account = find(info, call.param("username"));
            if (account == null) {
                return new Reply(404, StubBackend.status("NOT_FOUND"));
            }
            float quota = Integer.parseInt(call.param("quota"));
            if (quota < account.get("usedMailboxSpace").getAsFloat()
                    || quota - account.get("mailboxSize").getAsFloat() > free(info)) {
                return new Reply(409, StubBackend.status("REFUSED"));
            }
            account.addProperty("mailboxSize", quota);
            return new Reply(200, null);
        });
        backend.routes.put("api/updateAccountSettings", call -> {
            JsonObject account = find(call.account.getAsJsonObject("emailInfo"), call.param("username"));
            if (account == null) {
                return new Reply(404, StubBackend.status("NOT_FOUND"));
            }
            account.addProperty("name", call.param("name"));
            if (call.param("password") != null) {
                account.addProperty("password", call.param("password"));
            }
            return new Reply(200, null);
        });
        backend.routes.put("api/removeAccount", call -> {
            JsonObject info = call.account.getAsJsonObject("emailInfo");
            JsonObject account = find(info, call.param("username"));
            if (account == null) {
                return new Reply(404, StubBackend.status("NOT_FOUND"));
            }
            accounts(info).remove(account);
            return new Reply(200, null);
        });
    }

    public static JsonArray accounts(JsonObject info) {
        return info.getAsJsonArray("EmailAccounts");
    }

    /** A mailbox by its user name, or null. */
    public static JsonObject find(JsonObject info, String username) {
        for (JsonElement account : accounts(info)) {
            if (account.getAsJsonObject().get("username").getAsString().equals(username)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** The package's mail quota that no mailbox holds. */
    public static float free(JsonObject info) {
        float free = info.get("maxQuota").getAsFloat();
        for (JsonElement account : accounts(info)) {
            free -= account.getAsJsonObject().get("mailboxSize").getAsFloat();
        }
        return free;
    }
}
