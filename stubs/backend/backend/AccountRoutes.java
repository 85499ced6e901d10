/*
 * Part of the stand-in for the operator's back end (see StubBackend): a disconnected account
 * (a package with status code E0050 or E0006), its reactivation, coupon codes that add to the
 * balance, the online top-up address, and codes sent to a portal.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import backend.StubBackend.Reply;

public class AccountRoutes {

    public static final String[] DISCONNECTED = {"E0050", "E0006"};

    public AccountRoutes(final StubBackend backend) {
        backend.routes.put("service/reactivate", call -> {
            backend.own(call, "userId");
            JsonObject reply = StubBackend.status("OK");
            reply.addProperty("onBlackList", flag(call.account, "onBlackList"));
            reply.addProperty("reactivationInProgress", flag(call.account, "reactivationInProgress"));
            return new Reply(200, reply);
        });
        backend.routes.put("service/getConfirmUrl", call -> {
            backend.own(call, "userId");
            JsonObject reply = StubBackend.status("OK");
            reply.addProperty("url", backend.store.get("topUpUrl").getAsString()
                    + "?customerId=" + call.account.get("customerId").getAsString());
            return new Reply(200, reply);
        });
        backend.routes.put("service/submitReactivationCode", call -> redeem(backend, backend.own(call, "userId")));
        backend.routes.put("api/reactivateAccount", call -> reactivate(call.account));
        backend.routes.put("api/sendCode", call -> {
            JsonObject codes = backend.store.getAsJsonObject("portalCodes");
            if (!codes.has(call.param("code"))) {
                return new Reply(404, StubBackend.status("INVALID_CODE"));
            }
            codes.getAsJsonObject(call.param("code")).addProperty("sentTo", call.param("portalUrl"));
            return new Reply(200, null);
        });
    }

    public static String flag(JsonObject account, String name) {
        return account.has(name) ? account.get(name).getAsString() : "false";
    }

    /** A coupon is used once: its amount comes off what the account owes (its saldoNumber). */
    public static Reply redeem(StubBackend backend, StubBackend.Call call) {
        JsonObject coupons = backend.store.getAsJsonObject("coupons");
        JsonElement amount = coupons.remove(call.param("code"));
        if (amount == null) {
            return new Reply(404, StubBackend.status("INVALID_CODE"));
        }
        JsonObject saldo = call.account.getAsJsonObject("saldo").getAsJsonObject("Saldo");
        BigDecimal owed = new BigDecimal(saldo.get("saldoNumber").getAsString());
        saldo.addProperty("saldoNumber", owed.subtract(amount.getAsBigDecimal()).toPlainString());
        return new Reply(200, null);
    }

    /** Clears the disconnected status of the account's packages; refused when none carries it. */
    public static Reply reactivate(JsonObject account) {
        if ("true".equals(flag(account, "onBlackList"))) {
            return new Reply(403, StubBackend.status("BLACKLISTED"));
        }
        boolean disconnected = false;
        for (JsonElement pack : account.getAsJsonObject("productPackages").getAsJsonArray("ProductPackages")) {
            JsonObject own = pack.getAsJsonObject();
            for (String code : DISCONNECTED) {
                if (code.equalsIgnoreCase(own.get("statusCode").getAsString())) {
                    own.addProperty("statusCode", "");
                    own.addProperty("status", "ACTIVE");
                    disconnected = true;
                }
            }
        }
        return disconnected ? new Reply(200, StubBackend.status("OK")) : new Reply(409, StubBackend.status("NOT_DISCONNECTED"));
    }
}
