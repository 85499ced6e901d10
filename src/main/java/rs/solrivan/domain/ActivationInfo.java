package rs.solrivan.domain;

/**
 * The code and web address with which a subscription (HBO GO) is activated.
 */
public class ActivationInfo {

    /**
     * The class has setters but no getters; both fields are public.
     */
    public String code;
    public String url;

    public void setCode(String code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
