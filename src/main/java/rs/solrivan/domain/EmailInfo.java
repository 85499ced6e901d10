package rs.solrivan.domain;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer's mailboxes with the limits of the internet package: total quota in MB to share
 * among them and how many there may be.
 */
public class EmailInfo implements Serializable {

    /**
     * The key starts with a capital letter, unlike the others; Gson matches keys by exact case.
     */
    @SerializedName("EmailAccounts")
    @Expose
    public List<EmailAccount> accounts;
    /**
     * The total in MB for all mailboxes together, not per mailbox.
     */
    @SerializedName("maxQuota")
    @Expose
    public float maxQuota;
    /**
     * Left at 0 when the key is missing.
     */
    @SerializedName("maxEmailAccounts")
    @Expose
    public int maxEmailAccounts;

    public List<EmailAccount> getAccounts() {
        return accounts;
    }

    public float getMaxQuota() {
        return maxQuota;
    }

    public int getMaxEmailAccounts() {
        return maxEmailAccounts;
    }
}
