/*
 * Converts between dates and text with SimpleDateFormat, turning empty input and most failures
 * into null instead of an exception. Each call builds its own formatter, so no SimpleDateFormat
 * instance, which is not thread-safe, is shared between calls.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils {

    /**
     * Formatting uses this fixed locale, Serbian in Latin script ("septembar"), while parseDate
     * uses the device default.
     */
    public static final Locale SERBIAN_LOCALE = Locale.forLanguageTag("sr-Latn-RS");

    /**
     * A null calendar gives null; an exception thrown by format() is caught and also gives null.
     */
    public static String formatCalendar(Calendar calendar, String pattern) {
        if(calendar==null){
            return null;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, SERBIAN_LOCALE);
        String date = null;
        try {
            date=simpleDateFormat.format(calendar.getTime());
        } catch (Exception ignored) {
        }
        return date;
    }

    public static String formatDate(Date date, String pattern) {
        if(date==null){
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, SERBIAN_LOCALE);
        String formatedDate = null;
        try {
            formatedDate=simpleDateFormat.format(date);

        } catch (Exception ignored) {
        }
        return formatedDate;
    }

    /**
     * Null or empty text and text that fails to parse both give null. The text is read in UTC, so
     * a value in "yyyy-MM-dd" becomes midnight UTC of that day.
     */
    public static Date parseDate(String date, String pattern) {

        if (TextUtils.isEmpty(date)) {
            return null;
        }

        SimpleDateFormat startDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        startDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date newDate = null;
        try {
            newDate = startDateFormat.parse(date);
        } catch (ParseException ignored) {
        }

        return newDate;
    }

    /**
     * Input must match "yyyy-MM-dd HH:mm:ss"; with toPattern "HH:mm", an input ending in
     * "14:30:00" becomes "14:30".
     */
    public static String convertDateFormat(String date, String toPattern){

        if(TextUtils.isEmpty(date)){
            return null;
        }

        SimpleDateFormat startDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",SERBIAN_LOCALE);
        SimpleDateFormat endDateFormat = new SimpleDateFormat(toPattern,SERBIAN_LOCALE);

        Date startDate = null;
        try {
            startDate = startDateFormat.parse(date);
        } catch (ParseException ignored) {
            // Text that does not match is returned unchanged rather than null, so a caller can get
            // the input format back.
            return date;
        }

        return endDateFormat.format(startDate);
    }
}
