package unnamed;

/**
 * Receives the outcome of an {@link ApiCall}: a reply of any HTTP status, or a failure (no reply,
 * or the call was cancelled).
 */
public interface ApiCallback<T> {

    /**
     * Called for every HTTP status; check isSuccessful() before body().
     */
    void onResponse(ApiCall<T> call, ApiResponse<T> response);

    void onFailure(ApiCall<T> call, Throwable t);
}
