package unnamed;

import java.util.regex.Pattern;

/**
 * The rule a new Wi-Fi password must meet: 8 to 63 printable characters (a WPA key), with at
 * least one letter and one digit.
 */
public final class PasswordValidator {

    /**
     * 0x20 to 0x7E is printable ASCII, space included; the two lookaheads require a letter and a
     * digit.
     */
    public static final Pattern PATTERN = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9])[\\x20-\\x7E]{8,63}$");
}
