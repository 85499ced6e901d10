package rs.solrivan.domain;

import java.io.Serializable;

/**
 * The back end's reply about the EON (TV app) account; no screen reads a member yet.
 */
public class EonResponse implements Serializable {
}
