package rs.solrivan.domain;

import java.io.Serializable;

/**
 * One of the user's phone numbers as a list entry of the back end; no screen reads a member yet.
 */
public class PhoneNumber implements Serializable {
}
