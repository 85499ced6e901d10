package rs.solrivan.domain.enums;

/**
 * The EON product whose devices are smart TVs, as the back end sends it for the device list and in
 * Subscription.productId; every other product's devices are mobile ones.
 */
public enum EEonDeviceType {
    /**
     * Only EON_FS means smart TVs; any other product means mobile devices.
     */
    EON_FS
}
