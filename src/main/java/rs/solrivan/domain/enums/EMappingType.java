package rs.solrivan.domain.enums;

/**
 * How an add-on belongs to its package, as the back end sends it in AddOn.mappingType: bought on
 * top of it, or included in it.
 */
public enum EMappingType {
    /**
     * Names must match the mappingType text the back end sends.
     */
    ADDON, INCLUDED
}
