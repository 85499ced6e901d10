/*
 * Reacts to the add-on dialog's result for one add-on row, reaching the fragment, add-on, buy
 * button and row through the AddOnPurchaseListener it was made with.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;

import java.util.Date;

import rs.solrivan.R;

public class PurchaseCallback implements AddOnDialog.AddOnDialogListener {
    public final AddOnPurchaseListener listener;

    public PurchaseCallback(AddOnPurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(boolean handled) {
        // Shows an error only when the request failed, not when the user declined.
        if(!handled){

            MessageDisplay.showErrorMessage(listener.fragment.rootView,R.string.error_message_caption);
        }
    }

    @Override
    public void onSubscribed(boolean success) {
        // A true flag marks the add-on as in progress and disables its button with the divider
        // tint, the same look populateService gives pending add-ons.
        if(success){
            MessageDisplay.showMessage(listener.fragment.rootView,R.string.add_on_waiting_purchase);
            listener.addOn.setInProgress(true);
            listener.button.setEnabled(false);
            listener.button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(listener.fragment.getContext(), R.color.divider_color)));
        }else{

            // A false flag takes the completed path: the add-on is flagged enabled with the
            // current time and moved from the non-included list to the paid options.
            MessageDisplay.showMessage(listener.fragment.rootView,R.string.add_on_purchase_success);
            listener.addOn.setBpEnabled("true");
            listener.addOn.setBpEnabledTime(new Date().toString());

            // The list entry and the row are removed together, keeping service_addons rows in step
            // with getNonIncludedAddons(), which onActivityResult indexes by position.
            listener.fragment.service.getService().getNonIncludedAddons().remove(listener.addOn);
            listener.fragment.service.getService().getPayedOptions().add(listener.addOn);
            listener.group.removeView(listener.view);
        }
    }
}
