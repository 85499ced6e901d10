/*
 * Plugs into Retrofit as a CallAdapter.Factory that answers only for methods declared to return
 * ApiCall, handing each underlying Call together with the callback executor to a new ApiCall.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets the API interfaces return {@link ApiCall}: each Retrofit call is wrapped so that its
 * callbacks run on the given executor.
 */
public class ExecutorCallAdapterFactory extends CallAdapter.Factory {

    public final Executor callbackExecutor;

    public ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != ApiCall.class) {
            // Null tells Retrofit to try the next factory for any other return type.
            return null;
        }
        // The body type is ApiCall's type argument, e.g. Profile for ApiCall<Profile>; a raw
        // ApiCall return type would fail this cast.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, ApiCall<Object>>() {
            @Override public Type responseType() {
                return responseType;
            }

            @Override public ApiCall<Object> adapt(Call<Object> call) {
                return new ApiCall<Object>(call, callbackExecutor);
            }
        };
    }
}
