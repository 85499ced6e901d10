package rs.solrivan;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rs.solrivan.domain.CallForwardReuest;
import rs.solrivan.domain.Response;
import rs.solrivan.domain.SaldoResponse;
import unnamed.ApiCall;

/**
 * The operator's billing and customer-care back end of the signed-in customer.
 */
public interface ApiService {

    @GET("service/getSaldo")
    ApiCall<SaldoResponse> getSaldo(@Header("X-Channel") String ns, @Query("userId") String userId);

    @POST("service/changeDevice")
    ApiCall<Response> changeDevice(@Header("X-Channel") String ns, @Query("accountId") String accountId,
            @Query("deviceId") String deviceId);

    @POST("service/confirmDeviceChange")
    ApiCall<Response> confirmDeviceChange(@Header("X-Channel") String ns, @Query("accountId") String accountId,
            @Query("deviceId") String deviceId, @Query("name") String name);

    @POST("service/updateCallForward")
    ApiCall<Response> updateCallForward(@Header("X-Channel") String ns, @Query("token") String token,
            @Query("position") String position, @Body CallForwardReuest body);

    @POST("service/setVoiceMail")
    ApiCall<Response> setVoiceMail(@Header("X-Channel") String ns, @Query("token") String token,
            @Query("number") String number, @Query("enabled") boolean enabled, @Query("timeout") int timeout);
}
