package rs.solrivan.domain;

import java.io.Serializable;

/**
 * The empty JSON object sent as the body of requests that carry no data ({}).
 */
public class EmptyBody implements Serializable {
}
