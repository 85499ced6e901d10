package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Amounts of money as the app shows them: dots between thousands, a comma and two decimals
 * (1.250,50).
 */
public final class MoneyFormatter {

    public static String format(double amount) {
        // The separators are set by hand so the output does not follow the device locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        symbols.setMinusSign('-');
        // Always two decimals, rounded half-even: 1250.5 gives 1.250,50 and -0.5 gives -0,50.
        return new DecimalFormat("#,##0.00", symbols).format(amount);
    }
}
