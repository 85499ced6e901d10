package rs.solrivan.domain;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for call forwarding. The fields are tagged with external names through @SerializedName; numbers
 * has no getter or setter and is reached only through the field.
 */
public class CallForwardReuest implements Serializable{

    @SerializedName("forwardByOrder")
    @Expose
    public String forwardByOrder;

    @SerializedName("forwardWhenBusy")
    @Expose
    public String forwardWhenBusy;

    @SerializedName("numbers")
    @Expose
    public List<String> numbers;

    /**
     * Argument order is busy flag first, then order flag, the reverse of field declaration;
     * swapping them at a call site compiles silently.
     */
    public CallForwardReuest(String forwardWhenBusy, String forwardByOrder, List<String> numbers){
        this.forwardWhenBusy = forwardWhenBusy;
        this.forwardByOrder = forwardByOrder;
        this.numbers = numbers;
    }

    public String getForwardByOrder() {
        return forwardByOrder;
    }

    public String getForwardWhenBusy() {
        return forwardWhenBusy;
    }

    public void setForwardByOrder(String forwardByOrder) {
        this.forwardByOrder = forwardByOrder;
    }

    public void setForwardWhenBusy(String forwardWhenBusy) {
        this.forwardWhenBusy = forwardWhenBusy;
    }
}
