/*
 * Applies the outcome of an add-on activation dialog to the row that AddOnClickListener built,
 * reading everything through that listener's public fields. An unhandled failure shows an error. A
 * pending subscription marks the add-on in progress and greys out its button. A non-pending one
 * marks the add-on enabled, moves it from the non-included list to the paid list and removes its
 * row. Both subscription outcomes then log an analytics event with the add-on's billing fields.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rs.solrivan.App;
import rs.solrivan.R;

public class ActivationCallback implements AddOnDialog.AddOnDialogListener {

    public final AddOnClickListener listener;

    public ActivationCallback(AddOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(boolean handled) {
        if (!handled) {
            MessageDisplay.showErrorMessage(listener.fragment.rootView, R.string.failed_add_on);
        }
    }

    @Override
    public void onSubscribed(boolean pending) {
        if (pending) {
            MessageDisplay.showMessage(listener.fragment.rootView,R.string.tv_add_on_activated);
            listener.addOn.setInProgress(true);
            listener.button.setEnabled(false);
            listener.button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(listener.fragment.requireContext
                    (), R.color.dim_gray)));
        }
        else {
            MessageDisplay.showMessage(listener.fragment.rootView,R.string.mobile_add_on_not_activated);
            // Stored as the string "true", which TelevisionFragment compares without regard to
            // case.
            listener.addOn.setBpEnabled("true");
            listener.addOn.setBpEnabledTime(new Date().toString());

            listener.fragment.service
                    .getService()
                    .getNonIncludedAddons()
                    .remove(listener.addOn);

            listener.fragment.service
                    .getService()
                    .getPayedOptions()
                    .add(listener.addOn);

            // Removing the row together with its list entry keeps list index i at layout child i +
            // 1.
            listener.group.removeView(listener.view);
        }

        Map<String, String> map;
        map = new HashMap<>();
        map.put("id", listener.addOn.getBillingCode());
        map.put("name", listener.addOn.getBillingName());
        map.put("service_type", listener.addOn.getBillingType());
        App.logEvent("potvrda_aktivacije_dodatka", map);
    }
}
