/*
 * Wraps a Retrofit Call so that both outcomes reach the caller through the given executor, not
 * through Retrofit's own callback. A cancel made before delivery outranks a reply that has already
 * arrived. The wrapped call and the executor are fixed at construction, and cancel, isCanceled and
 * request all pass through to the wrapped call.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One back-end call. Its callbacks run on the callback executor (the main thread in the app); a
 * call cancelled before its reply is handled ends in onFailure, with isCanceled() true.
 */
public class ApiCall<T> {

    public final Call<T> call;
    public final Executor callbackExecutor;

    public ApiCall(Call<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
    }

    public void enqueue(final ApiCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override public void onResponse(Call<T> retrofitCall, final Response<T> response) {
                callbackExecutor.execute(new Runnable() {
                    @Override public void run() {
                        // The check runs on the executor just before delivery. A cancel made after
                        // the reply came in but before this runs still turns it into onFailure, so
                        // a caller's isCanceled test in onFailure holds.
                        if (call.isCanceled()) {
                            callback.onFailure(ApiCall.this, new IOException("Canceled"));
                        } else {
                            callback.onResponse(ApiCall.this, new ApiResponse<T>(response));
                        }
                    }
                });
            }

            @Override public void onFailure(Call<T> retrofitCall, final Throwable t) {
                callbackExecutor.execute(new Runnable() {
                    @Override public void run() {
                        // Failures reach the callback with their original Throwable, only moved
                        // onto the executor.
                        callback.onFailure(ApiCall.this, t);
                    }
                });
            }
        });
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }

    public Request request() {
        return call.request();
    }
}
