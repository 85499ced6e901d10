/*
 * Part of the stand-in for the operator's back end (see StubBackend): bills and the e-bill
 * setting, bills and payment slips sent by e-mail (recorded on the account as "sentEmails"), the
 * online payment page, payments, and the customer's profile with contact details and avatar.
 * The customer's expense gathers what the account holds: balance, bills, billing documents,
 * discounts, e-bill address and payment-slip flag.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.StubBackend.Call;
import backend.StubBackend.Reply;

public class BillingRoutes {

    public BillingRoutes(final StubBackend backend) {
        backend.read("service/getBillingDocuments", "billingDocuments", "ref");
        backend.read("service/getEBill", "eBill", "ref");
        backend.read("api/fetchPayments", "payments", "userId");
        backend.read("api/getProfile", "profile");
        backend.routes.put("service/getCustomerExpense", call -> {
            JsonObject expense = new JsonObject();
            JsonObject balance = new JsonObject();
            balance.addProperty("currentBalance", Double.parseDouble(call.account.getAsJsonObject("saldo")
                    .getAsJsonObject("Saldo").get("saldoNumber").getAsString()));
            expense.add("balance", balance);
            JsonArray documents = newestFirst(call.account.has("billingDocuments") ? call.account
                    .getAsJsonObject("billingDocuments").getAsJsonArray("BillingDocuments") : new JsonArray());
            JsonArray bills = new JsonArray();
            for (JsonElement document : documents) {
                JsonObject bill = new JsonObject();
                bill.add("issueDate", document.getAsJsonObject().get("billingDate"));
                bill.add("amount", document.getAsJsonObject().get("grossValue"));
                bill.add("payedAmount", document.getAsJsonObject().get("payed"));
                bills.add(bill);
            }
            expense.add("bills", bills);
            expense.add("billingDocuments", documents);
            expense.add("discounts", call.account.has("discounts") ? call.account.get("discounts") : new JsonArray());
            expense.addProperty("emailForEBill", call.account.has("eBill") ? eBillEmail(call) : "");
            expense.addProperty("paymentSlipDisabled", call.account.has("paymentSlipDisabled")
                    && call.account.get("paymentSlipDisabled").getAsBoolean());
            return new Reply(200, expense);
        });
        backend.routes.put("service/sendBillByEmail", call -> {
            backend.own(call, "ref");
            for (JsonElement bill : call.account.getAsJsonObject("billingDocuments").getAsJsonArray("BillingDocuments")) {
                String date = bill.getAsJsonObject().get("billingDate").getAsString();
                if (date.startsWith(call.param("year") + "-" + call.param("month") + "-")) {
                    JsonObject mail = sent(call, "bill");
                    mail.addProperty("billingDocument", bill.getAsJsonObject().get("billingDocument").getAsString());
                    return new Reply(200, StubBackend.status("OK"));
                }
            }
            return new Reply(404, StubBackend.status("NOT_FOUND"));
        });
        backend.routes.put("service/sendPaymentSlipByEmail", call -> {
            backend.own(call, "ref");
            sent(call, "paymentSlip");
            return new Reply(200, StubBackend.status("OK"));
        });
        backend.routes.put("service/getPaymentUrl", call -> {
            String saldo = call.account.getAsJsonObject("saldo").getAsJsonObject("Saldo").get("saldoNumber").getAsString();
            JsonObject reply = new JsonObject();
            reply.addProperty("url", call.account.get("paymentPage").getAsString() + "?ref="
                    + backend.own(call, "ref").param("ref") + "&iznos=" + saldo.replaceFirst("^-", ""));
            return new Reply(200, reply);
        });
        backend.routes.put("api/updateContactInfo", call -> {
            JsonObject soldTo = call.account.getAsJsonObject("profile").getAsJsonObject("SoldToSubscriberInfo");
            soldTo.addProperty("mobileTelephone", call.param("mobile"));
            soldTo.addProperty("homeTelephone", call.param("home"));
            soldTo.addProperty("eMail", call.param("email"));
            return new Reply(200, StubBackend.status("OK"));
        });
        backend.routes.put("api/uploadAvatar", call -> {
            if (call.param("bytes") == null) {
                return new Reply(400, StubBackend.status("BAD_REQUEST"));
            }
            JsonArray uploads = array(call.account, "avatarUploads");
            uploads.add(Integer.parseInt(call.param("bytes")));
            String url = call.account.get("avatarHost").getAsString() + "/" + call.account.get("customerId").getAsString()
                    + "-" + uploads.size() + ".jpg";
            call.account.getAsJsonObject("profile").addProperty("avatarUrl", url);
            JsonObject reply = new JsonObject();
            reply.addProperty("avatarUrl", url);
            return new Reply(200, reply);
        });
        backend.routes.put("api/activateEBill", call -> {
            backend.own(call, "username");
            if (!eBillEmail(call).isEmpty()) {
                return new Reply(409, StubBackend.status("ALREADY_ACTIVE"));
            }
            call.account.getAsJsonObject("eBill").addProperty("email", call.param("email"));
            return new Reply(200, StubBackend.status("OK"));
        });
        backend.routes.put("api/changeEBill", call -> {
            backend.own(call, "username");
            if (eBillEmail(call).isEmpty()) {
                return new Reply(404, StubBackend.status("NOT_ACTIVE"));
            }
            call.account.getAsJsonObject("eBill").addProperty("email", call.param("email"));
            return new Reply(200, StubBackend.status("OK"));
        });
        backend.routes.put("api/removeEBill", call -> {
            backend.own(call, "username");
            call.account.getAsJsonObject("eBill").addProperty("email", "");
            return new Reply(200, StubBackend.status("OK"));
        });
        // The bills read above, served newest first.
        backend.reshape("service/getBillingDocuments",
                served -> served.add("BillingDocuments", newestFirst(served.getAsJsonArray("BillingDocuments"))));
    }

    /**
     * The bills newest first, whatever their order in the store: the app puts each page before the
     * ones already there and starts on the first bill of the list, with "next" dimmed.
     */
    public static JsonArray newestFirst(JsonArray stored) {
        List<JsonElement> bills = new ArrayList<>();
        stored.forEach(bills::add);
        bills.sort(Comparator.comparing((JsonElement bill) -> bill.getAsJsonObject().get("billingDate").getAsString()).reversed());
        JsonArray sorted = new JsonArray();
        bills.forEach(sorted::add);
        return sorted;
    }

    public static String eBillEmail(Call call) {
        return call.account.getAsJsonObject("eBill").get("email").getAsString();
    }

    /** Records an e-mail the back end sends for the account. */
    public static JsonObject sent(Call call, String type) {
        JsonObject mail = new JsonObject();
        mail.addProperty("type", type);
        mail.addProperty("email", call.param("email"));
        array(call.account, "sentEmails").add(mail);
        return mail;
    }

    public static JsonArray array(JsonObject account, String key) {
        if (!account.has(key)) {
            account.add(key, new JsonArray());
        }
        return account.getAsJsonArray(key);
    }
}
