/*
 * Carries one add-on row's fragment, add-on, button, parent group and row view. On a button click
 * it opens the activation dialog with an ActivationCallback and stores the dialog in the fragment,
 * so onDestroyView can dismiss it.
 */
package unnamed;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;

import rs.solrivan.domain.AddOn;

public class AddOnClickListener implements View.OnClickListener {

    public final TelevisionFragment fragment;
    public final AddOn addOn;
    public final FloatingActionButton button;
    public final ViewGroup group;
    public final View view;

    public AddOnClickListener(TelevisionFragment fragment, AddOn addOn, FloatingActionButton button, ViewGroup group, View
            view) {
        this.fragment = fragment;
        this.addOn = addOn;
        this.button = button;
        this.group = group;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        fragment.activationTask = AddOnDialog.show(fragment.getContext(), addOn,
                true, new ActivationCallback(this));
    }
}
