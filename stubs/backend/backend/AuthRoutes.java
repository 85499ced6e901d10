/*
 * Part of the stand-in for the operator's back end (see StubBackend): sign-in, password reset
 * and registration, which need no token. A confirmed registration gets the customer's data
 * ("customerData" of the store, by customer id).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

import backend.StubBackend.Reply;

public class AuthRoutes {

    public final StubBackend backend;
    public final Random random = new Random();

    public AuthRoutes(StubBackend backend) {
        this.backend = backend;
        backend.openRoutes.put("auth/login", call -> {
            JsonObject account = backend.account("username", call.param("username"));
            if (!"password".equals(call.param("grant_type")) || account == null
                    || !account.get("password").getAsString().equals(call.param("password"))) {
                return new Reply(403, StubBackend.status("INVALID_GRANT"));
            }
            account.addProperty("token", StubBackend.newToken());
            JsonObject tokens = new JsonObject();
            tokens.addProperty("accessToken", account.get("token").getAsString());
            tokens.addProperty("refreshToken", StubBackend.newToken());
            tokens.addProperty("identity", account.get("identity").getAsString());
            JsonObject reply = StubBackend.status("OK");
            reply.add("UserTokenAuthenticate", tokens);
            return new Reply(200, reply);
        });
        backend.openRoutes.put("auth/forgotPassword", call -> {
            JsonObject account = backend.account("username", call.param("username"));
            if (account == null) {
                return new Reply(404, StubBackend.status("NOT_FOUND"));
            }
            account.addProperty("passwordResetRequested", true);
            return new Reply(200, StubBackend.status("OK"));
        });
        backend.openRoutes.put("auth/register", this::register);
        backend.openRoutes.put("auth/confirmRegistration", this::confirmRegistration);
    }

    /**
     * A customer of the operator without a user yet may register one; the confirmation code is
     * kept with the pending registration (the operator would send it by e-mail).
     */
    public Reply register(StubBackend.Call call) {
        String customerId = call.param("customer_id");
        boolean known = false;
        for (JsonElement customer : backend.store.getAsJsonArray("customers")) {
            known |= customer.getAsString().equals(customerId);
        }
        if (!known || backend.account("customerId", customerId) != null
                || backend.account("username", call.param("username")) != null) {
            return new Reply(200, StubBackend.status("REJECTED"));
        }
        JsonObject pending = new JsonObject();
        for (String field : new String[] {"email", "username", "password"}) {
            pending.addProperty(field, call.param(field));
        }
        pending.addProperty("customerId", customerId);
        pending.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        pendingRegistrations().add(pending);
        return new Reply(200, StubBackend.status("OK"));
    }

    public Reply confirmRegistration(StubBackend.Call call) {
        JsonArray pending = pendingRegistrations();
        for (int i = 0; i < pending.size(); i++) {
            JsonObject registration = pending.get(i).getAsJsonObject();
            if (registration.get("username").getAsString().equals(call.param("username"))
                    && registration.get("code").getAsString().equals(call.param("code"))) {
                pending.remove(i);
                registration.remove("code");
                registration.addProperty("identity", registration.get("customerId").getAsString());
                // The new user sees what the operator holds for the customer the registration matched.
                JsonObject data = backend.store.getAsJsonObject("customerData").getAsJsonObject(registration.get("customerId").getAsString());
                for (Map.Entry<String, JsonElement> field : data.deepCopy().entrySet()) {
                    registration.add(field.getKey(), field.getValue());
                }
                backend.store.getAsJsonArray("accounts").add(registration);
                return new Reply(200, StubBackend.status("OK"));
            }
        }
        return new Reply(200, StubBackend.status("INVALID_CODE"));
    }

    public JsonArray pendingRegistrations() {
        if (!backend.store.has("pendingRegistrations")) {
            backend.store.add("pendingRegistrations", new JsonArray());
        }
        return backend.store.getAsJsonArray("pendingRegistrations");
    }
}
