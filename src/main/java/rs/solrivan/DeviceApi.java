package rs.solrivan;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import rs.solrivan.domain.InternalDeviceResponse;
import unnamed.ApiCall;

/**
 * The operator's device-management back end: the customer's boxes and modems and actions on them.
 */
public interface DeviceApi {

    @GET("device/getInternalDevices")
    ApiCall<InternalDeviceResponse> getInternalDevices(@Header("X-Channel") String ns,
            @Query("identifier") String identifier);
}
