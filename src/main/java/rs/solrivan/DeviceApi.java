package rs.solrivan;

/**
 * The operator's device-management back end: actions on the customer's boxes and modems.
 */
public interface DeviceApi {
}
