package rs.solrivan.domain;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The back end's reply about the EON (TV app) account: the devices of each EON product and the
 * subscriptions that set their limits.
 */
public class EonResponse implements Serializable {

    /**
     * Gson leaves either list null when its key is missing from the reply.
     */
    @Expose
    @SerializedName("products")
    public List<ProductResponse> products;
    @Expose
    @SerializedName("subscriptions")
    public List<Subscription> subscriptions;

    public List<ProductResponse> getProducts() {
        return products;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
