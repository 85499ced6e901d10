package rs.solrivan;

/**
 * The operator's self-care back end: account, services and settings of the signed-in customer.
 */
public interface Api {
}
