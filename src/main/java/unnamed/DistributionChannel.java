/*
 * Maps an installer identifier to a distribution channel with a numeric code, which toString
 * prints.
 */
package unnamed;

public enum DistributionChannel {
    DEVELOPER(1),
    USER_SIDELOAD(2),
    TEST_DISTRIBUTION(3),
    APP_STORE(4);

    public final int code;

    DistributionChannel(int code) {
        this.code = code;
    }

    /**
     * Null gives DEVELOPER, the one listed identifier gives TEST_DISTRIBUTION, and any other
     * non-null value gives APP_STORE.
     */
    public static DistributionChannel fromInstaller(String installer) {
        if ("io.crash.air".equals(installer)) return TEST_DISTRIBUTION;
        if (installer != null) return APP_STORE;
        return DEVELOPER;
    }

    public int getCode() {return code;}

    @Override
    public String toString() {
        // APP_STORE prints as "4", not its name.
        return Integer.toString(code);
    }
}
