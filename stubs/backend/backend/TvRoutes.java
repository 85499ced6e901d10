/*
 * Part of the stand-in for the operator's back end (see StubBackend): the video club purchases of
 * the signed-in customer between two dates.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.StubBackend.Reply;

public class TvRoutes {

    public TvRoutes(final StubBackend backend) {
        backend.routes.put("service/getVodPurchases", call -> {
            String from = call.param("from");
            String to = call.param("to");
            if (from == null || to == null || !from.matches("\\d{4}-\\d{2}-\\d{2}") || !to.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return new Reply(400, StubBackend.status("BAD_REQUEST"));
            }
            // A purchase counts from its day, "yyyy-MM-dd HH:mm:ss" cut to "yyyy-MM-dd"; both
            // ends of the period are included.
            JsonArray purchases = new JsonArray();
            if (call.account.has("vodPurchases")) {
                for (JsonElement purchase : call.account.getAsJsonArray("vodPurchases")) {
                    String day = purchase.getAsJsonObject().get("date").getAsString().substring(0, 10);
                    if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                        purchases.add(purchase);
                    }
                }
            }
            JsonObject reply = StubBackend.status("OK");
            reply.add("VodPurchases", purchases);
            return new Reply(200, reply);
        });
    }
}
