package rs.solrivan.domain.enums;

/**
 * The billing types of the add-ons, as the back end sends them in AddOn.billingType.
 */
public enum EBillingProductType {
    /**
     * Names must match the back end's text exactly; renaming one breaks matching.
     */
    D3_ADDITIONAL_PACKAGE, D3_BASIC, EON_FS, EON_MS, FEATURE, INT_BOOSTER_ADDON, PROMOTION, TEL_ADDON,
    TEL_PACKAGE, TTV_ADDITIONAL_PACKAGE, TTV_BASIC_PACKAGE, UNIFI_ADDON, UNIFI_TRAVEL_ADDON, VIDEO_CLUB
}
