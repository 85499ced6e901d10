package rs.solrivan.domain.enums;

/**
 * The service types of the customer's packages, as the back end sends them in Service.serviceType.
 */
public enum EServiceType {
    /**
     * Names must match the serviceType text the back end sends.
     */
    INTERNET, TELEPHONY, TELEPHONY_ADDITIONAL, VIDEO
}
