package rs.solrivan.domain.enums;

/**
 * The HBO GO subscription state, as the back end sends it in HboGoInfo.isValid.
 */
public enum EHboGoStatus {
    /**
     * The one state compared against; the name must match the sent text.
     */
    ACTIVE
}
