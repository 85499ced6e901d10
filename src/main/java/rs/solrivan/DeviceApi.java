/*
 * A Retrofit interface for the device back end. Each method builds a call that carries the channel
 * in the X-Channel header and the customer identifier as a query parameter, and the caller then
 * enqueues that call.
 */
package rs.solrivan;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rs.solrivan.domain.InternalDeviceResponse;
import unnamed.ApiCall;

/**
 * The operator's device-management back end: the customer's boxes and modems and actions on them.
 */
public interface DeviceApi {

    @GET("device/getInternalDevices")
    ApiCall<InternalDeviceResponse> getInternalDevices(@Header("X-Channel") String channel,
            @Query("identifier") String identifier);

    @POST("device/changePin")
    ApiCall<Void> changePin(@Header("X-Channel") String channel, @Query("identifier") String identifier,
            @Query("deviceId") String deviceId, @Query("pin") String pin);

    /**
     * Unlike changePin, the reset sends its extra fields as a request body built from the map
     * rather than as query parameters.
     */
    @POST("device/resetDevice")
    ApiCall<Void> resetDevice(@Header("X-Channel") String channel, @Query("identifier") String identifier,
            @Query("deviceId") String deviceId, @Body Map<String, String> body);
}
