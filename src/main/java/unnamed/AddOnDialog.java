package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.domain.AddOn;
import rs.solrivan.domain.Response;
import rs.solrivan.domain.SetAddonRequest;
import rs.solrivan.domain.enums.EBpAction;

/**
 * Asks to confirm switching an add-on on (or off), then sends it to the back end. The listener
 * hears onFailure(true) when the user declines, onFailure(false) when the back end refuses or
 * can't be reached, and onSubscribed(pending) when it accepts: pending while the add-on still
 * waits to be switched on.
 */
public class AddOnDialog {

    public interface AddOnDialogListener {
        void onFailure(boolean handled);

        void onSubscribed(boolean pending);
    }

    public AlertDialog dialog;
    public ApiCall<Response> call;

    public static AddOnDialog show(Context context, final AddOn addOn, final boolean activate,
            final AddOnDialogListener listener) {
        final AddOnDialog addOnDialog = new AddOnDialog();
        // Not cancelable, so back or an outside tap can't close it without the listener hearing a
        // choice.
        addOnDialog.dialog = new AlertDialog.Builder(context)
                .setTitle(activate ? R.string.add_on_activate_title : R.string.add_on_deactivate_title)
                .setMessage(context.getString(R.string.add_on_confirm_message, addOn.getBillingProductDisplayName(),
                        addOn.getPriceString(context)))
                .setPositiveButton(R.string.add_on_confirm, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int which) {
                        addOnDialog.send(addOn, activate, listener);
                    }
                })
                .setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int which) {
                        // true: the user declined and nothing was sent.
                        listener.onFailure(true);
                    }
                })
                .setCancelable(false)
                .show();
        return addOnDialog;
    }

    public final void send(AddOn addOn, boolean activate, final AddOnDialogListener listener) {
        SetAddonRequest request = new SetAddonRequest();
        // The request names the add-on only by its billing code.
        request.setAddon(addOn.getBillingCode());
        // Kept so dismiss() can cancel it. It stays null until the user confirms.
        call = App.getApi().changeAddon("TBA", App.getAccessToken(),
                (activate ? EBpAction.ACTIVATE : EBpAction.DEACTIVATE).toString(), request);
        call.enqueue(new ApiCallback<Response>() {
            @Override public void onResponse(ApiCall<Response> call, ApiResponse<Response> response) {
                // A failed HTTP status or an empty body counts as no status, and so as failure.
                String status = response.isSuccessful() && response.body() != null ? response.body().getStatus() : null;
                // Ignores case; only OK and PENDING count as accepted, and only PENDING is
                // reported as pending.
                if ("OK".equalsIgnoreCase(status) || "PENDING".equalsIgnoreCase(status)) {
                    listener.onSubscribed("PENDING".equalsIgnoreCase(status));
                } else {
                    listener.onFailure(false);
                }
            }

            @Override public void onFailure(ApiCall<Response> call, Throwable t) {
                // A cancelled call came from dismiss(); the listener hears nothing then.
                if (!call.isCanceled()) {
                    listener.onFailure(false);
                }
            }
        });
    }

    /** Closes the dialog and drops a request still under way, whose listener then hears nothing. */
    public void dismiss() {
        dialog.dismiss();
        // Null when the dialog closes before the user confirms.
        if (call != null) {
            call.cancel();
        }
    }
}
