/*
 * Declares the sign-in calls as form-encoded POSTs. Each argument becomes a form field, even the
 * login's grant type and scope, except the channel, which is sent as the X-Channel header.
 */
package rs.solrivan;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import rs.solrivan.domain.AuthResponse;
import rs.solrivan.domain.Response;
import unnamed.ApiCall;

/**
 * The operator's sign-in server: login with a password grant, password reset and registration.
 * These calls need no session token.
 */
public interface AuthApi {

    /**
     * The channel header is the third parameter, so callers must keep this order; null fields are
     * left out.
     */
    @FormUrlEncoded
    @POST("auth/login")
    ApiCall<AuthResponse> login(@Field("username") String username, @Field("password") String password,
            @Header("X-Channel") String channel, @Field("client_id") String clientId, @Field("scope") String scope,
            @Field("grant_type") String grantType, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("auth/forgotPassword")
    ApiCall<Response> forgotPassword(@Header("X-Channel") String channel, @Field("username") String username);

    @FormUrlEncoded
    @POST("auth/register")
    ApiCall<Response> register(@Header("X-Channel") String channel, @Field("customer_id") String customerId,
            @Field("email") String email, @Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("auth/confirmRegistration")
    ApiCall<Response> confirmRegistration(@Header("X-Channel") String channel, @Field("username") String username,
            @Field("code") String code);
}
