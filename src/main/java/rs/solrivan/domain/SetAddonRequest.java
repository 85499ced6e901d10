/*
 * Builds a Gson request body holding billingProducts, a list of billing product strings, and a
 * position string.
 */
package rs.solrivan.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetAddonRequest implements Serializable {
    @Expose
    @SerializedName("billingProducts")
    public List<String> billingProducts;
    @Expose
    @SerializedName("position")
    public String position;

    public List<String> getBillingProducts() {
        return billingProducts;
    }

    public String getPosition() {
        return position;
    }

    public void setAddon(String addon){
        // Replaces any existing list with a fresh one holding just this value, so repeated calls
        // keep only the last add-on; a null argument gives a one-element list containing null.
        billingProducts = new ArrayList<>();
        billingProducts.add(addon);
    }

    public void setBillingProducts(List<String> billingProducts) {
        this.billingProducts = billingProducts;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
