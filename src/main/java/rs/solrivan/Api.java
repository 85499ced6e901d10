/*
 * Declares the self-care back-end calls as a Retrofit interface: Retrofit turns each method into
 * one HTTP request whose relative path is resolved against the client's base URL, and the call
 * adapter factory registered on that Retrofit instance must yield ApiCall for every return type.
 * Most methods send the channel as the X-Channel header and name the customer by a token, account
 * id, service number, msisdn or user id. Parameters travel as query strings, as form fields under
 * @FormUrlEncoded, or as a @Body that the registered converter serializes.
 */
package rs.solrivan;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rs.solrivan.domain.Banner;
import rs.solrivan.domain.CallRecordsResponse;
import rs.solrivan.domain.ChannelsResponse;
import rs.solrivan.domain.EmailInfo;
import rs.solrivan.domain.EmptyBody;
import rs.solrivan.domain.EonResponse;
import rs.solrivan.domain.InternetUsageItem;
import rs.solrivan.domain.PaymentsResponse;
import rs.solrivan.domain.ProductPackagesResponse;
import rs.solrivan.domain.Profile;
import rs.solrivan.domain.Response;
import rs.solrivan.domain.SetAddonRequest;
import rs.solrivan.domain.TelephonyActionRequest;
import rs.solrivan.domain.TelephonyAdditionalServiceResponse;
import rs.solrivan.domain.TelephonyInfoResponse;
import rs.solrivan.domain.UnifiDataResponse;
import rs.solrivan.domain.UnifiDeviceResponse;
import rs.solrivan.domain.UnifonDeviceResponse;
import rs.solrivan.domain.WifiNetworkResponse;
import unnamed.ApiCall;

/**
 * The operator's self-care back end: account, services and settings of the signed-in customer.
 */
public interface Api {

    /**
     * Retrofit leaves a query parameter out of the URL when its argument is null, so a missing
     * token is sent as no token rather than an empty one; a null X-Channel header is likewise
     * omitted.
     */
    @GET("api/getProductPackages")
    ApiCall<ProductPackagesResponse> getProductPackages(@Header("X-Channel") String channel, @Query("token") String token);

    @GET("api/getChannels")
    ApiCall<ChannelsResponse> getChannels(@Header("X-Channel") String channel, @Query("token") String token);

    @GET("api/getEonInfo")
    ApiCall<EonResponse> getEonInfo(@Header("X-Channel") String channel, @Query("token") String token);

    @GET("api/getUnifiDevices")
    ApiCall<UnifiDeviceResponse> getUnifiDevices(@Header("X-Channel") String channel, @Query("token") String token);

    @GET("api/getUnifiData")
    ApiCall<UnifiDataResponse> getUnifiData(@Header("X-Channel") String channel, @Query("token") String token);

    @GET("api/getUniphoneDevices")
    ApiCall<UnifonDeviceResponse> getUniphoneDevices(@Header("X-Channel") String channel, @Query("token") String token);

    /**
     * Unlike the other reads, it takes a banner id instead of a session token.
     */
    @GET("api/getBanner")
    ApiCall<Banner> getBanner(@Header("X-Channel") String channel, @Query("id") String id);

    /**
     * Takes the same request body as setAddon, but is keyed by the session token and goes to a
     * different path; action is passed through as given.
     */
    @POST("api/changeAddon")
    ApiCall<Response> changeAddon(@Header("X-Channel") String channel, @Query("token") String token,
            @Query("action") String action, @Body SetAddonRequest body);

    /**
     * The EmptyBody argument is serialized by the converter as the request body; the token alone
     * identifies the account.
     */
    @POST("api/reactivateAccount")
    ApiCall<Response> reactivateAccount(@Header("X-Channel") String channel, @Query("token") String token,
            @Body EmptyBody body);

    /**
     * Returns Void, so Retrofit discards any response body and callers learn only success or
     * failure.
     */
    @POST("api/sendCode")
    ApiCall<Void> sendCode(@Header("X-Channel") String channel, @Query("code") String code,
            @Query("portalUrl") String portalUrl);
    /**
     * The boolean is written into the query as true or false.
     */
    @POST("api/setCallForwarding")
    ApiCall<Response> setCallForwarding(@Header("X-Channel") String channel, @Query("token") String token,
            @Query("active") boolean active, @Query("phone") String phone);

    @GET("api/getWifiNetworks")
    ApiCall<WifiNetworkResponse> getWifiNetworks(@Header("X-Channel") String channel,
            @Query("serviceNumber") String serviceNumber, @Query("ipAddress") String ipAddress);

    /**
     * All six values travel as query parameters; serviceNumber and ipAddress pick the same device
     * that getWifiNetworks reads.
     */
    @POST("api/changeWifiSettings")
    ApiCall<Void> changeWifiSettings(@Header("X-Channel") String channel, @Query("serviceNumber") String serviceNumber,
            @Query("ipAddress") String ipAddress, @Query("ssid") String ssid, @Query("instance") String instance,
            @Query("password") String password);

    /**
     * Unifi devices are picked by MAC address and Uniphone devices, below, by number, both within
     * the given account.
     */
    @POST("api/renameUnifiDevice")
    ApiCall<Response> renameUnifiDevice(@Header("X-Channel") String channel, @Query("accountId") String accountId,
            @Query("mac") String mac, @Query("name") String name);

    @POST("api/deleteUnifiDevice")
    ApiCall<Response> deleteUnifiDevice(@Header("X-Channel") String channel, @Query("accountId") String accountId,
            @Query("mac") String mac);

    @POST("api/renameUniphoneDevice")
    ApiCall<Response> renameUniphoneDevice(@Header("X-Channel") String channel, @Query("accountId") String accountId,
            @Query("number") String number, @Query("name") String name);

    @POST("api/deleteUniphoneDevice")
    ApiCall<Response> deleteUniphoneDevice(@Header("X-Channel") String channel, @Query("accountId") String accountId,
            @Query("number") String number);

    @POST("api/addSmartTvDevice")
    ApiCall<Response> addSmartTvDevice(@Header("X-Channel") String channel, @Query("token") String token,
            @Query("code") String code);

    /**
     * The user id comes before the header here, unlike most methods, so callers must pass the
     * arguments in this order.
     */
    @GET("api/fetchPayments")
    ApiCall<PaymentsResponse> fetchPayments(@Query("userId") String userId, @Header("X-Channel") String channel);

    @GET("api/getProfile")
    ApiCall<Profile> getProfile(@Header("X-Channel") String channel, @Query("token") String token);

    @FormUrlEncoded
    @POST("api/updateContactInfo")
    ApiCall<Void> updateContactInfo(@Header("X-Channel") String channel, @Field("token") String token,
            @Field("mobile") String mobile, @Field("home") String home, @Field("email") String email);

    /**
     * Takes no channel or token: the RequestBody is sent unchanged, so the caller sets its media
     * type. Any authentication comes only from the HTTP client, such as the bearer header that
     * App's interceptor adds.
     */
    @POST("api/uploadAvatar")
    ApiCall<Map<String, String>> uploadAvatar(@Body RequestBody image);

    @FormUrlEncoded
    @POST("api/activateEBill")
    ApiCall<Void> activateEBill(@Header("X-Channel") String channel, @Field("username") String username,
            @Field("url") String url, @Field("email") String email);

    @FormUrlEncoded
    @POST("api/changeEBill")
    ApiCall<Void> changeEBill(@Header("X-Channel") String channel, @Field("username") String username,
            @Field("url") String url, @Field("email") String email);

    @FormUrlEncoded
    @POST("api/removeEBill")
    ApiCall<Void> removeEBill(@Header("X-Channel") String channel, @Field("username") String username);
    /**
     * Takes the same body as changeAddon, but is keyed by account id.
     */
    @POST("api/setAddon")
    ApiCall<Response> setAddon(@Header("X-Channel") String channel, @Query("accountId") String accountId,
            @Query("action") String action, @Body SetAddonRequest body);

    /**
     * Has no parameters at all, so the request carries only what the HTTP client adds itself.
     */
    @GET("api/getInternetUsage")
    ApiCall<List<InternetUsageItem>> getInternetUsage();

    @GET("api/getEmailInfo")
    ApiCall<EmailInfo> getEmailInfo(@Header("X-Channel") String channel, @Query("msisdn") String msisdn);

    /**
     * Sends both the app key and the app hash as fields; App derives the hash from the key's
     * hashCode in hex.
     */
    @FormUrlEncoded
    @POST("api/createAccount")
    ApiCall<Void> createAccount(@Header("X-Channel") String channel, @Field("appKey") String appKey,
            @Field("username") String username, @Field("password") String password,
            @Field("firstName") String firstName, @Field("lastName") String lastName, @Field("quota") String quota,
            @Field("appHash") String appHash);

    /**
     * quota is an int here but a String in createAccount; Retrofit writes either one as decimal
     * text.
     */
    @FormUrlEncoded
    @POST("api/changeQuota")
    ApiCall<Void> changeQuota(@Header("X-Channel") String channel, @Field("token") String token,
            @Field("username") String username, @Field("quota") int quota);

    @FormUrlEncoded
    @POST("api/updateAccountSettings")
    ApiCall<Void> updateAccountSettings(@Header("X-Channel") String channel, @Field("token") String token,
            @Field("username") String username, @Field("name") String name, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/removeAccount")
    ApiCall<Void> removeAccount(@Header("X-Channel") String channel, @Field("token") String token,
            @Field("username") String username);

    /**
     * The converter serializes the map as the body, one entry per key.
     */
    @POST("api/changeUnifiStatus")
    ApiCall<Response> changeUnifiStatus(@Header("X-Channel") String channel, @Query("token") String token,
            @Body Map<String, String> body);
    @GET("api/getTelephoneInfo")
    ApiCall<TelephonyInfoResponse> getTelephoneInfo(@Header("X-Channel") String channel, @Query("token") String token);

    @GET("api/getTelephonyServices")
    ApiCall<TelephonyAdditionalServiceResponse> getTelephonyServices(@Header("X-Channel") String channel,
            @Query("token") String token, @Query("position") String position);

    @POST("api/updateTelephonySetting")
    ApiCall<Response> updateTelephonySetting(@Header("X-Channel") String channel, @Query("token") String token,
            @Query("setting") String setting, @Body TelephonyActionRequest body);

    /**
     * Year and month are strings passed through unformatted, so callers choose any padding.
     */
    @GET("api/getCallRecords")
    ApiCall<CallRecordsResponse> getCallRecords(@Header("X-Channel") String channel, @Query("userName") String userName,
            @Query("status") String status, @Query("year") String year, @Query("month") String month);
}
