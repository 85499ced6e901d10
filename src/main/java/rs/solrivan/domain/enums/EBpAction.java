package rs.solrivan.domain.enums;

/**
 * The actions on an add-on sent to the back end with it.
 */
public enum EBpAction {
    /**
     * toString() of these is sent as the action, so names must match.
     */
    ACTIVATE, DEACTIVATE
}
