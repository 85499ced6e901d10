/*
 * Checks the domain model classes under Robolectric, with the process-wide default time zone
 * pinned to Europe/Belgrade before each test and put back after it. JSON goes through the app's
 * own Retrofit converter, so wire names and date formats are checked exactly as the app parses
 * them. Small builders make add-ons with four fields set and date strings counted back from today.
 * The tests cover price text, add-on grouping and promo rules, a parcel round trip, the 30-day
 * switch-off rule, and device icons and limits.
 */
package rs.solrivan.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rs.solrivan.App;
import rs.solrivan.R;

/** The rules of the domain classes that the screens rest on, in the app's own time zone. */
@RunWith(RobolectricTestRunner.class)
public class DomainRulesTest {

    /**
     * The Robolectric application resolves the string resources that the price methods format, so
     * expected and actual texts come from the same resources.
     */
    public final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the default zone found before the test so restoreZone can put it back; the default is
     * static and process-wide, so other tests would otherwise inherit Belgrade.
     */
    public TimeZone zone;

    /**
     * Runs before each test, so daysAgo and every SimpleDateFormat here use the same zone as the
     * code under test.
     */
    @Before public void belgrade() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Belgrade"));
    }

    @After public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Reads JSON the way the app reads the back end's replies. */
    public static <T> T read(String json, Class<T> type) throws Exception {
        // Asks Retrofit for the converter it would use for this type with no annotations, then
        // feeds it the text as an application/json body.
        return App.getRetrofit().<T>responseBodyConverter(type, new Annotation[0])
                .convert(ResponseBody.create(MediaType.get("application/json"), json));
    }

    /**
     * Sets only billing type, billing code, list price and mapping type; every other field keeps
     * its default, which the tests rely on (for example, no switch-on time and no self-care flag).
     */
    public static AddOn addOn(String billingType, String billingCode, String listPrice, String mappingType) {
        AddOn addOn = new AddOn();
        addOn.setBillingType(billingType);
        addOn.setBillingCode(billingCode);
        addOn.setListPrice(listPrice);
        addOn.setMappingType(mappingType);
        return addOn;
    }

    @Test public void wireNamesAndDatesMapToTheFields() throws Exception {
        // The wire names do not match the getters: callTime is read by getCallStart, calledNumber
        // by getPhoneNumber and phoneNumber by getCallerPhoneNumber.
        CallItem call = read("{\"callTime\":\"2024-03-01 10:15:00\",\"calledNumber\":\"0601234567\","
                + "\"phoneNumber\":\"0111234567\",\"totalPrice\":12.5}", CallItem.class);
        assertEquals("2024-03-01 10:15:00", call.getCallStart());
        assertEquals("0601234567", call.getPhoneNumber());
        assertEquals("0111234567", call.getCallerPhoneNumber());

        UnifonDeviceResponse devices = read("{\"maxAllowedDevices\":\"3\",\"UniphoneDevices\":[{\"last_usage\":\"5\","
                + "\"lastAccessTime\":\"2024-03-01T10:15:00Z\"}]}", UnifonDeviceResponse.class);
        UniPhoneDevice device = devices.getUniphoneDeviceList().get(0);
        assertEquals("5", device.getLastUsage());
        // The Z in the pattern is quoted, so it is a literal and not a zone; the expected instant
        // is 10:15 in the default zone set by belgrade().
        assertEquals(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse("2024-03-01T10:15:00Z"),
                device.getLastAccessTime());
    }

    @Test public void addOnPriceText() {
        // A list price of "0" gives the unknown-price text; with 499.5, an empty duration picks
        // the recurring template and a duration of "30" picks the one-off template.
        AddOn addOn = addOn("TEL_ADDON", "X1", "0", "ADDON");
        assertEquals(context.getString(R.string.addons_price_unknown), addOn.getPriceString(context));
        addOn.setListPrice("499.5");
        addOn.setDuration("");
        assertEquals(context.getString(R.string.addons_price_template_recurring, 499.5), addOn.getPriceString(context));
        addOn.setDuration("30");
        assertEquals(context.getString(R.string.addons_price_template, 499.5), addOn.getPriceString(context));

        // A fresh old-style add-on has no price and shows as free; a price of 200 is formatted as
        // 200.0, monthly or one-off depending on the recurring flag.
        AddOnOld old = new AddOnOld();
        assertEquals(context.getString(R.string.RESP_FREE), old.getPriceString(context));
        old.setPrice(200);
        old.setRecurring(true);
        assertEquals(context.getString(R.string.PRICE_MO, 200.0), old.getPriceString(context));
        old.setRecurring(false);
        assertEquals(context.getString(R.string.PRICE_OT, 200.0), old.getPriceString(context));
    }

    /** Add-ons are grouped by the wire texts of the enums, whatever their case. */
    @Test public void addOnGrouping() throws Exception {
        // Of the four entries, both spellings of the Unifi type count and the booster and the null
        // entry do not, which gives 2.
        Service service = read("{\"serviceType\":\"INTERNET\",\"AddOns\":[{\"billingType\":\"UNIFI_ADDON\"},"
                + "{\"billingType\":\"unifi_addon\"},{\"billingType\":\"INT_BOOSTER_ADDON\"},null]}", Service.class);
        assertEquals(2, service.getUnifiAddons().size());

        // With billing code addon_mob and mapping INCLUDED, the add-on counts as a travel add-on
        // but neither as included nor as promo; the code PROMOTION makes it promo.
        service.setUnifiTravelAddon(addOn("UNIFI_TRAVEL_ADDON", "addon_mob", "0", "INCLUDED"));
        assertTrue(service.isUnifiTravelAddon());
        assertFalse(service.isUnifiTravelIncluded() || service.isUnifiTravelPromo());
        service.setUnifiTravelAddon(addOn("UNIFI_TRAVEL_ADDON", "PROMOTION", "0", "INCLUDED"));
        assertTrue(service.isUnifiTravelPromo());
        service.setHasUnifiTravel(true);
        // The parcel is rewound to position 0 before reading and recycled after; both the travel
        // flag and the travel add-on must survive the round trip.
        Parcel parcel = Parcel.obtain();
        service.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Service passed = Service.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertTrue(passed.isHasUnifiTravel() && passed.isUnifiTravelPromo());

        // Promo needs mapping type addon in any case and a zero price: INCLUDED at price 0 is not
        // promo, and neither is ADDON at 150.
        assertTrue(addOn("FEATURE", "F1", "0", "addon").isPromo());
        assertFalse(addOn("FEATURE", "F1", "0", "INCLUDED").isPromo());
        assertFalse(addOn("FEATURE", "F1", "150", "ADDON").isPromo());

        // An active HBO record with an empty code and price "0" becomes an included response whose
        // activation add-on is already switched on.
        HboGoInfo hbo = read("{\"isValid\":\"active\",\"bpCode\":\"\",\"bpPrice\":\"0\"}", HboGoInfo.class);
        HBOGOResponse included = new HBOGOResponse().createObject(hbo);
        assertTrue(included.isIncluded());
        assertEquals("true", included.getActivationAddOn().getBpEnabled());
    }

    /** An add-on can be switched off once more than 30 days have passed since it was switched on. */
    @Test public void addOnDeactivatableAfter30Days() {
        // 31 days passes and 30 fails, so the rule is strictly more than 30 days; a self-care flag
        // of "0" blocks switching off even after 31 days.
        AddOn addOn = addOn("FEATURE", "F1", "100", "ADDON");
        addOn.setBpEnabledTime(daysAgo(31));
        assertTrue(addOn.isDeactivatable());
        addOn.setBpEnabledTime(daysAgo(30));
        assertFalse(addOn.isDeactivatable());
        addOn.setBpEnabledTime(daysAgo(31));
        addOn.setActivationSelfcare("0");
        assertFalse(addOn.isDeactivatable());
    }

    /**
     * Gives a date-only string for today minus the given days, in the default zone.
     */
    public static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    @Test public void deviceIconsAndLimits() throws Exception {
        // Each row pairs a platform text with its expected icon: case is ignored (WINDOWS), iOS
        // and MacOS share one icon, and Linux and null fall back to the generic one. The platform
        // text is the assertion message.
        Object[][] platforms = {{"Android 12", R.drawable.ic_platform_android}, {"iOS 17", R.drawable.ic_platform_apple},
                {"MacOS", R.drawable.ic_platform_apple}, {"WINDOWS 11", R.drawable.ic_platform_windows},
                {"Linux", R.drawable.ic_platform_generic}, {null, R.drawable.ic_platform_generic}};
        for (Object[] platform : platforms) {
            UniPhoneDevice device = new UniPhoneDevice();
            device.setPlatformType((String) platform[0]);
            assertEquals((String) platform[0], platform[1], device.getDeviceIcon());
        }
        EonDevice tv = read("{\"id\":\"1\",\"platformType\":\"Android TV\"}", EonDevice.class);
        assertEquals(R.drawable.ic_platform_android, tv.getDeviceIcon());

        EonInfo eon = new EonInfo();
        // An empty list means no devices. One device under a limit of 2 can still activate; two
        // cannot, so activation needs count below limit.
        eon.setSmartTvDevices(new ArrayList<EonDevice>());
        assertFalse(eon.hasDevices());
        // Wrapped in an ArrayList because Arrays.asList is fixed-size and the list is added to
        // later through the getter.
        eon.setSmartTvDevices(new ArrayList<>(Arrays.asList(tv)));
        eon.setAllowedSmartTvDevicesLimit(2);
        assertTrue(eon.hasDevices());
        assertTrue(eon.canActivateSmartDevice());
        eon.getSmartTvDevices().add(tv);
        assertFalse(eon.canActivateSmartDevice());
    }
}
