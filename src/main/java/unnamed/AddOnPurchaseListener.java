/*
 * Opens the add-on dialog when an add-on's buy button is tapped and hands its outcome to a
 * PurchaseCallback built from this listener. The stored add-on, button, row view and group let
 * that callback grey out the button or remove the row from its group.
 */
package unnamed;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;

import rs.solrivan.domain.AddOn;

public class AddOnPurchaseListener implements View.OnClickListener {
    public final AddOn addOn;
    public final FloatingActionButton button;
    public final ViewGroup group;
    public final View view;
    public final TelephonyFragment fragment;

    public AddOnPurchaseListener(TelephonyFragment fragment, AddOn addOn, FloatingActionButton button, ViewGroup group, View view) {
        this.fragment = fragment;
        this.addOn = addOn;
        this.button = button;
        this.group = group;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Stores the dialog on the fragment so that onDestroyView can dismiss it.
        fragment.pendingRequest = AddOnDialog.show(fragment.getContext(),addOn,true,new PurchaseCallback(this));
    }
}
