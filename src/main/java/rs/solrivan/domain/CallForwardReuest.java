package rs.solrivan.domain;

import java.io.Serializable;
import java.util.List;

import unnamed.hw0;
import unnamed.jw0;

/**
 * Request body for call forwarding. The fields are tagged with external names through jw0; numbers
 * has no getter or setter and is reached only through the field.
 */
public class CallForwardReuest implements Serializable{

    @jw0("forwardByOrder")
    @hw0
    public String forwardByOrder;

    @jw0("forwardWhenBusy")
    @hw0
    public String forwardWhenBusy;

    @jw0("numbers")
    @hw0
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
