package rs.solrivan;

/**
 * The operator's billing and customer-care back end of the signed-in customer.
 */
public interface ApiService {
}
