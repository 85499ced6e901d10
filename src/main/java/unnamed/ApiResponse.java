package unnamed;

import retrofit2.Response;

/**
 * The back end's reply to an {@link ApiCall}: HTTP status and, for a successful status, the body
 * read by Gson.
 */
public class ApiResponse<T> {

    public final Response<T> response;

    public ApiResponse(Response<T> response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    /**
     * Null for an unsuccessful status, and may be null for a successful reply with no body.
     */
    public T body() {
        return response.body();
    }

    /**
     * True for a 2xx status.
     */
    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    @Override public String toString() {
        return response.toString();
    }
}
