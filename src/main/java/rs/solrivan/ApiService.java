/*
 * Declares the billing and customer-care calls as a Retrofit interface, each returning ApiCall
 * through the registered call adapter. Requests name the customer in four ways: by user id,
 * session token, billing reference or account id. Callers must supply the one each method takes,
 * and most methods also send the X-Channel header.
 */
package rs.solrivan;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rs.solrivan.domain.BillingDocumentResponse;
import rs.solrivan.domain.CallForwardReuest;
import rs.solrivan.domain.ConfirmUrlResponse;
import rs.solrivan.domain.CustomerExpense;
import rs.solrivan.domain.EBillResponse;
import rs.solrivan.domain.ReactivationResponse;
import rs.solrivan.domain.Response;
import rs.solrivan.domain.SaldoResponse;
import rs.solrivan.domain.SpeedDialRequest;
import rs.solrivan.domain.VODPurchaseResponse;
import unnamed.ApiCall;

/**
 * The operator's billing and customer-care back end of the signed-in customer.
 */
public interface ApiService {

    @GET("service/getSaldo")
    ApiCall<SaldoResponse> getSaldo(@Header("X-Channel") String channel, @Query("userId") String userId);

    @GET("service/getConfirmUrl")
    ApiCall<ConfirmUrlResponse> getConfirmUrl(@Header("X-Channel") String channel, @Query("userId") String userId);

    /**
     * reactivate and submitReactivationCode both identify the user by userId; the code call
     * returns Void, so only success or failure reaches the caller.
     */
    @GET("service/reactivate")
    ApiCall<ReactivationResponse> reactivate(@Header("X-Channel") String channel, @Query("userId") String userId);

    @POST("service/submitReactivationCode")
    ApiCall<Void> submitReactivationCode(@Header("X-Channel") String channel, @Query("userId") String userId,
            @Query("code") String code);
    @GET("service/getVodPurchases")
    ApiCall<VODPurchaseResponse> getVodPurchases(@Header("X-Channel") String channel, @Query("token") String token,
            @Query("from") String from, @Query("to") String to);

    /**
     * Both device calls name the account and the device; confirmDeviceChange also sends a name.
     */
    @POST("service/changeDevice")
    ApiCall<Response> changeDevice(@Header("X-Channel") String channel, @Query("accountId") String accountId,
            @Query("deviceId") String deviceId);

    @POST("service/confirmDeviceChange")
    ApiCall<Response> confirmDeviceChange(@Header("X-Channel") String channel, @Query("accountId") String accountId,
            @Query("deviceId") String deviceId, @Query("name") String name);

    /**
     * The reference comes before the header in this signature and in getEBill, the opposite of the
     * other methods.
     */
    @GET("service/getBillingDocuments")
    ApiCall<BillingDocumentResponse> getBillingDocuments(@Query("ref") String ref, @Header("X-Channel") String channel);

    @GET("service/getCustomerExpense")
    ApiCall<CustomerExpense> getCustomerExpense(@Header("X-Channel") String channel, @Query("token") String token);

    @GET("service/getEBill")
    ApiCall<EBillResponse> getEBill(@Query("ref") String ref, @Header("X-Channel") String channel);

    /**
     * Form-encoded: each argument, year and month included, becomes a text field, and the Void
     * response body is discarded.
     */
    @FormUrlEncoded
    @POST("service/sendBillByEmail")
    ApiCall<Void> sendBillByEmail(@Header("X-Channel") String channel, @Field("ref") String ref, @Field("year") String year,
            @Field("month") String month, @Field("email") String email);

    @FormUrlEncoded
    @POST("service/sendPaymentSlipByEmail")
    ApiCall<Void> sendPaymentSlipByEmail(@Header("X-Channel") String channel, @Field("ref") String ref,
            @Field("email") String email);

    /**
     * Returns the same ConfirmUrlResponse type as getConfirmUrl, but is keyed by billing reference
     * rather than user id.
     */
    @GET("service/getPaymentUrl")
    ApiCall<ConfirmUrlResponse> getPaymentUrl(@Header("X-Channel") String channel, @Query("ref") String ref);
    /**
     * position goes in the query and the forwarding details in the converted body.
     */
    @POST("service/updateCallForward")
    ApiCall<Response> updateCallForward(@Header("X-Channel") String channel, @Query("token") String token,
            @Query("position") String position, @Body CallForwardReuest body);

    @POST("service/updateSpeedDial")
    ApiCall<Response> updateSpeedDial(@Header("X-Channel") String channel, @Query("token") String token,
            @Body SpeedDialRequest body);

    /**
     * enabled and timeout are written into the query as text, for example true and 30.
     */
    @POST("service/setVoiceMail")
    ApiCall<Response> setVoiceMail(@Header("X-Channel") String channel, @Query("token") String token,
            @Query("number") String number, @Query("enabled") boolean enabled, @Query("timeout") int timeout);
}
