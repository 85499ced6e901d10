package rs.solrivan.domain.enums;

/**
 * The billing codes of the UniFi travel add-on, as the back end sends them in AddOn.billingCode:
 * bought, included or on promotion, each also in its mobile (MOB) variant.
 */
public enum EUnifiTravel {
    /**
     * Names must match the billingCode text; each MOB value is the mobile variant.
     */
    ADDON, ADDON_MOB, INCLUDED, INCLUDED_MOB, PROMOTION, PROMOTION_MOB
}
