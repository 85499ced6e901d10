package unnamed;

/**
 * Process-wide singleton of the signed-in customer's session data; cleared at logout.
 */
public class SessionState {

    public static final SessionState instance = new SessionState();

    public static SessionState getInstance() {
        return instance;
    }

    public void clear() {
    }
}
