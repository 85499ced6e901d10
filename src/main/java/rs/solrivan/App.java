package rs.solrivan;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import com.google.gson.GsonBuilder;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import rs.solrivan.domain.Profile;
import unnamed.DashboardStore;
import unnamed.ExecutorPlatform;
import unnamed.SessionState;

/**
 * The application: keeps the session in SharedPreferences, hands out the back-end interfaces and
 * records analytics to the log (the analytics host is not reachable from here).
 */
public class App extends Application {

    public static App instance;
    public static Retrofit retrofit;

    /**
     * Sets the instance before anything else can run. The static helpers below all read it, and
     * getRetrofit reads its resources.
     */
    @Override public void onCreate() {
        super.onCreate();
        instance = this;
        // Cleared so that the client is built lazily on first use, after the instance exists.
        retrofit = null;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Throws if it is called before onCreate has set the instance.
     */
    public static SharedPreferences getPreferences() {
        return instance.getSharedPreferences("app", MODE_PRIVATE);
    }

    // --- session ---

    public static void saveSession(String username, String accessToken, String refreshToken, String identity,
            String clientId) {
        // The customer id is not stored here. setCustomerId fills it in once the profile is known.
        // apply() updates memory at once and writes to disk later.
        getPreferences().edit()
                .putString("username", username)
                .putString("access_token", accessToken)
                .putString("refresh_token", refreshToken)
                .putString("identity", identity)
                .putString("client_id", clientId)
                .apply();
    }

    /**
     * A null or empty token both count as signed out.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    /** Drops the signed-in user's data; the intro flag, client id and a pending registration stay. */
    public static void resetSession() {
        getPreferences().edit()
                .remove("username")
                .remove("access_token")
                .remove("refresh_token")
                .remove("identity")
                .remove("customer_id")
                .apply();
    }

    public static boolean hasSeenIntro() {
        return getPreferences().getBoolean("intro_shown", false);
    }

    /** The client id of this install, made once and kept. */
    public static String getClientId() {
        String clientId = getPreferences().getString("client_id", null);
        if (clientId == null) {
            // Made only on the first call. Later calls read the stored value, and resetSession
            // does not remove it.
            clientId = UUID.randomUUID().toString();
            getPreferences().edit().putString("client_id", clientId).apply();
        }
        return clientId;
    }

    public static String getAccessToken() {
        return getPreferences().getString("access_token", null);
    }

    /** The customer's identity the sign-in server gave. */
    public static String getIdentifier() {
        return getPreferences().getString("identity", null);
    }

    /** The customer's account number, as the profile gives it. */
    public static String getAccountNumber() {
        return getPreferences().getString("customer_id", null);
    }

    public static void setCustomerId(String customerId) {
        getPreferences().edit().putString("customer_id", customerId).apply();
    }

    public static boolean isSmartTvDisabled() {
        return instance.getResources().getBoolean(R.bool.smart_tv_disabled);
    }

    public static String getUserName() {
        return getPreferences().getString("username", null);
    }

    /** The user name of a registration that waits for its confirmation code, or null. */
    public static String getPendingRegistration() {
        return getPreferences().getString("pending_registration", null);
    }

    public static void setPendingRegistration(String username) {
        getPreferences().edit().putString("pending_registration", username).apply();
    }

    // --- back end ---

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        // The token is read for every request, so signing in or out takes effect
                        // without rebuilding the client. With no token, no Authorization header is
                        // sent.
                        @Override public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            String token = getAccessToken();
                            if (token != null) {
                                request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            ExecutorPlatform platform = ExecutorPlatform.get();
            // The "api.base.url" system property overrides the resource. Retrofit rejects a base
            // URL that does not end in "/".
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", instance.getString(R.string.api_base_url)))
                    .client(client)
                    .addCallAdapterFactory(platform.createCallAdapter(platform.defaultCallbackExecutor()))
                    .addConverterFactory(GsonConverterFactory.create(
                            new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").create()))
                    .build();
        }
        return retrofit;
    }

    public static Api getApi() {
        // Each call makes a new proxy over the one shared Retrofit instance.
        return getRetrofit().create(Api.class);
    }

    public static ApiService getApiService() {
        return getRetrofit().create(ApiService.class);
    }

    public static AuthApi getAuthApi() {
        return getRetrofit().create(AuthApi.class);
    }

    public static DeviceApi getDeviceApi() {
        return getRetrofit().create(DeviceApi.class);
    }

    // --- analytics ---

    public static void trackScreen(String name, Map<String, String> params) {
        Log.i("Analytics", "screen " + name + " " + params);
    }

    public static void trackEvent(String name, Map<String, String> params) {
        Log.i("Analytics", "event " + name + " " + params);
    }

    public static void logEvent(String name, Map<String, String> params) {
        trackEvent(name, params);
    }

    /** Ends the session: the signed-in user's data is dropped and the loaded data cleared. */
    public static void logout() {
        // Prefs are cleared before the store, so any code the store clear triggers already sees a
        // signed-out session.
        resetSession();
        DashboardStore.getInstance().clear();
    }

    /** The number of the customer's service the device screens act on: one per customer here. */
    public static String getSelectedServiceNumber() {
        return getIdentifier();
    }

    // --- telephony ---

    /** The app is built for the operator's second brand, whose banners differ. */
    public static boolean isAlternateBrand() {
        return instance.getResources().getBoolean(R.bool.alternate_brand);
    }

    /** The customer's phone number, from the profile the session holds (null before it loads). */
    public static String getPhoneNumber() {
        Profile profile = SessionState.getInstance().getSession();
        return profile == null || profile.getSoldTo() == null ? null : profile.getSoldTo().getMobileTelephone();
    }

    public static boolean isDarkTheme() {
        return instance.getResources().getBoolean(R.bool.dark_theme);
    }

    /** The key of this install the mail service checks a new account's request with. */
    public static String getAppKey() {
        return getClientId();
    }

    public static String getAppHash() {
        // Hex of String.hashCode. For example, "abc" hashes to 96354, which gives "17862". A
        // negative hash gives eight digits, such as -1 giving "ffffffff".
        return Integer.toHexString(getAppKey().hashCode());
    }

    /** The app talks to the operator's production back end, whose banner ids differ from the test one's. */
    public static boolean isProduction() {
        return instance.getResources().getBoolean(R.bool.production);
    }
}
