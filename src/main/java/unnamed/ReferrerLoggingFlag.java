package unnamed;

/**
 * Ready only while the install-referrer CMP logging flag is on; it is off unless set.
 */
public final class ReferrerLoggingFlag implements Ready {

    /**
     * Whether logging of the install referrer CMP from the APK is enabled.
     */
    public static final Flag<Boolean> enabledFlag = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement")).createFlag("measurement.referrer.enable_logging_install_referrer_cmp_from_apk", false);

    @Override
    public final boolean isReady() {
        return enabledFlag.get();
    }
}
