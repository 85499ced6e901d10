package rs.solrivan.domain;

import java.io.Serializable;

/**
 * An add-on of the UniFi account, held in UniFiInfo; no screen reads a member yet.
 */
public class UniFiAddOn implements Serializable {
}
