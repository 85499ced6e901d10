/*
 * Shows a two-entry list, rename then delete, for one device whose ID, name and delete permission
 * come from the fragment arguments. Choosing an entry opens a dialog. Confirming it calls
 * renameDevice or performDelete, which build the request through the abstract buildCall overloads
 * a subclass supplies and enqueue it. Each request shows a blocking progress dialog and is stored
 * in currentCall so onDestroy can cancel it. On an OK status the result goes to the target
 * fragment through onActivityResult before the fragment dismisses itself.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rs.solrivan.App;
import rs.solrivan.R;
import rs.solrivan.domain.Response;

/**
 * Subclasses supply both buildCall overloads and may override putDeviceExtras and the two delete
 * message getters.
 */
public abstract class DeviceDetailFragment extends BaseListFragment
{
    /**
     * Read from the arguments in onCreate. Nothing in this class updates deviceName after a
     * rename, so later dialogs and events still see the name it was created with.
     */
    public String deviceId;
    public String deviceName;
    /**
     * Defaults to true when the argument is absent.
     */
    public boolean deleteAllowed;

    /**
     * Holds only the latest rename or delete request, so starting a second one replaces the
     * reference to the first.
     */
    public ApiCall<Response> currentCall;
    /**
     * Set only by performDelete; renameDevice keeps its progress dialog in a local variable.
     */
    public ProgressDialog deleteProgress;


    @Override
    public void onDestroy()
    {
        if(currentCall != null)
        {
            currentCall.cancel();
        }
        // The delete's progress dialog is dismissed here, as its handler leaves it for a cancelled
        // call.
        if(deleteProgress != null)
        {
            deleteProgress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The result is dereferenced without a null check, so the fragment must be created with an
        // arguments bundle.
        Bundle args = getArguments();
        deviceId = args.getString("deviceId");
        deviceName = args.getString("deviceName");
        deleteAllowed = args.getBoolean("deleteAllowed", true);

        // The account number is read once here, and each action keeps that value for every request
        // it sends later.
        String accountId = App.getAccountNumber();
        // A null name becomes an empty string so the formatted title can still be built.
        String title = getString(R.string.reminder_title, deviceName != null ? deviceName : "");
        this.title = title;

        // Each entry's click is wired to an action object that holds this fragment and the account
        // number.
        items = new ArrayList<ListItem>();
        items.add(new ListItem(R.drawable.ic_edit_white_36px, getString(R.string.menu_rename), new RenameAction(this, accountId)));
        items.add(new ListItem(R.drawable.ic_delete_holo_light, getString(R.string.menu_delete), new DeleteAction(this, accountId)));
    }

    // call that deletes the device
    public abstract ApiCall<Response> buildCall(String namespace, String accountId, String deviceId);
    // call that renames the device
    public abstract ApiCall<Response> buildCall(String namespace, String accountId, String deviceId, String deviceName);

    /**
     * Fills the result intent sent to the target fragment after a successful delete. This version
     * ignores the response and adds only deviceId; a subclass can override it to add more.
     */
    public void putDeviceExtras(Intent intent, ApiResponse<Response> deviceResponse)
    {
        intent.putExtra("deviceId", deviceId);
    }

    /**
     * Renames the device with the given account ID.
     *
     * @param accountId account ID
     * @param deviceName new device name
     */
    public final void renameDevice(String accountId, final String deviceName)
    {
        // The indeterminate dialog is kept in a final local so each callback dismisses the dialog
        // created for its own request.
        final ProgressDialog progress = ProgressDialog.show(getContext(), null,
            getString(R.string.progress_dialog_message_generic), true);

        // The call is kept in currentCall so that onDestroy() can cancel it. A later rename or
        // delete replaces it.
        currentCall = buildCall("TBA", accountId, deviceId, deviceName);
        currentCall.enqueue(new ApiCallback<Response>()
        {
            @Override
            public void onResponse(ApiCall<Response> call, ApiResponse<Response> deviceResponse)
            {
                progress.dismiss();
                if(deviceResponse.isSuccessful())
                {
                    Response response = deviceResponse.body();
                    // A rename counts as done only when the HTTP response succeeded, the body is
                    // non-null and its status equals OK ignoring case. A status of "ok" passes,
                    // while an empty or missing status falls through to the error message.
                    if(response != null && !TextUtils.isEmpty(response.getStatus()) && response.getStatus().equalsIgnoreCase("OK"))
                    {
                        // isAdded guards getTargetFragment and dismiss for a reply that arrives
                        // after the fragment has left its activity.
                        if(isAdded())
                        {
                            if(getTargetFragment() != null)
                            {
                                Intent intent = new Intent();
                                // Here deviceName is the method parameter, the new name, which
                                // shadows the field of the same name.
                                intent.putExtra("deviceId", DeviceDetailFragment.this.deviceId)
                                    .putExtra("deviceName", deviceName);
                                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                            }

                            dismiss();
                        }
                        // Returning here keeps the error message from showing after a successful
                        // rename, even when the fragment is no longer added.
                        return;
                    }
                }
                else if(getView() == null)
                {
                    // An unsuccessful response with no view ends silently. A successful response
                    // with a bad status still reaches the message below.
                    return;
                }

                MessageDisplay.showErrorMessage(getView(), R.string.toast_rename_error);
            }

            @Override
            public void onFailure(ApiCall<Response> call, Throwable t)
            {
                progress.dismiss();
                // The progress dialog is always dismissed, but the error is only shown when the call was
                // not cancelled and the view is present.
                if(!call.isCanceled() && getView() != null)
                {
                    MessageDisplay.showError(getView(), t);
                }
            }
        });
    }

    /**
     * Deletes the device with the given account ID.
     *
     * @param accountId account ID
     */
    public final void performDelete(String accountId)
    {
        // The dialog is kept locally for the callbacks and also in deleteProgress, so onDestroy
        // can close it when a cancelled call leaves it open.
        final ProgressDialog progress =
            ProgressDialog.show(getContext(), null, getString(R.string.progress_dialog_message_generic), true);
        deleteProgress = progress;

        currentCall = buildCall("TBA", accountId, deviceId);
        currentCall.enqueue(new ApiCallback<Response>()
        {
            @Override
            public void onResponse(ApiCall<Response> call, ApiResponse<Response> deviceResponse)
            {
                progress.dismiss();
                if(deviceResponse.isSuccessful())
                {
                    Response response = deviceResponse.body();
                    // Same success test as in renameDevice: successful response, non-null body and
                    // status OK in any case.
                    if(response != null && !TextUtils.isEmpty(response.getStatus()) && response.getStatus().equalsIgnoreCase("OK"))
                    {
                        if(isAdded())
                        {
                            if(getTargetFragment() != null)
                            {
                                Intent intent = new Intent();
                                putDeviceExtras(intent, deviceResponse);
                                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                            }

                            // The success message goes to the activity's root view rather than
                            // getView(), because the fragment dismisses itself right after.
                            MessageDisplay.showSuccessMessage(MessageDisplay.findRootView(getActivity()), R.string.toast_delete_success);

                            // The analytics event records the device name under the device_type
                            // key.
                            Map<String, String> params = new HashMap<>();
                            params.put("device_type", deviceName);
                            App.logEvent("obri\u0161i_ure\u0111aj", params);

                            dismiss();
                        }
                        // Returning here keeps the error message from showing after a successful
                        // delete, even when the fragment is no longer added.
                        return;
                    }
                }
                else if(getView() == null)
                {
                    // An unsuccessful response with no view ends silently. With a view, or after a
                    // successful response whose status is not OK, the delete error is shown.
                    return;
                }

                MessageDisplay.showErrorMessage(getView(), R.string.toast_delete_error);
            }

            @Override
            public void onFailure(ApiCall<Response> call, Throwable t)
            {
                // For a cancelled call this handler leaves the progress dialog, which onDestroy
                // dismisses, and the message alone.
                if(!call.isCanceled())
                {
                    progress.dismiss();
                    if(getView() != null)
                    {
                        MessageDisplay.showError(getView(), t);
                    }
                }
            }
        });
    }

    /**
     * Created in onCreate for the rename entry. It opens a text dialog prefilled with the device
     * name the fragment holds.
     */
    private static class RenameAction implements OnItemClickListener
    {
        private final DeviceDetailFragment fragment;
        private final String accountId;

        public RenameAction(DeviceDetailFragment fragment, String accountId)
        {
            this.fragment = fragment;
            this.accountId = accountId;
        }

        @Override
        public void onItemClick(ItemView view)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
            builder.setTitle(R.string.menu_rename);

            // Inflated with a null parent because the dialog supplies the container through
            // setView below.
            final EditText input = (EditText) LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.rename_edit_text, null, false);
            input.requestFocus();
            if(fragment.getDeviceName() != null)
            {
                // append leaves the cursor after the existing name, ready for editing.
                input.append(fragment.getDeviceName());
            }
            // The same horizontal margin is used as padding on all four sides of the input.
            int padding = fragment.getResources().getDimensionPixelSize(R.dimen.default_horizontal_margin);
            builder.setView(input, padding, padding, padding, padding);
            builder.setPositiveButton(R.string.rename_dialog_confirm,
                new RenameConfirmListener(this, input));
            builder.setNegativeButton(R.string.dlg_button_cancel, null);

            Dialog dialog = builder.create();
            // Makes the dialog window resize when the soft keyboard opens.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.show();
        }
    }

    /**
     * Runs when the rename dialog's confirm button is pressed and reads the text field it was
     * given.
     */
    private static class RenameConfirmListener implements DialogInterface.OnClickListener
    {
        private final RenameAction renameAction;
        private final EditText input;

        public RenameConfirmListener(RenameAction renameAction, EditText input)
        {
            this.renameAction = renameAction;
            this.input = input;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            String text = input.getText().toString();


            // With a current name of Kitchen, an input of Kitchen or an empty field sends nothing.
            // An input of kitchen sends a request, because equals is case-sensitive.
            if(!TextUtils.isEmpty(text) && !text.equals(renameAction.fragment.getDeviceName()))
            {
                // new name is set and differs, send the rename request
                renameAction.fragment.renameDevice(renameAction.accountId, text);
            }

            // The event is logged on every confirm, whether or not a request was sent, and carries
            // the name the fragment held before the rename.
            Map<String, String> params = new HashMap<>();
            params.put("device_type", renameAction.fragment.getDeviceName());
            App.logEvent("izmeni_ime_ure\u0111aja", params);
        }
    }

    /**
     * Created in onCreate for the delete entry; it either asks for confirmation or refuses,
     * depending on deleteAllowed.
     */
    private static class DeleteAction implements OnItemClickListener
    {
        private final DeviceDetailFragment fragment;
        private final String accountId;

        public DeleteAction(DeviceDetailFragment fragment, String accountId)
        {
            this.fragment = fragment;
            this.accountId = accountId;
        }

        @Override
        public void onItemClick(ItemView view)
        {
            // Without permission, no confirmation dialog is shown. The fragment dismisses itself
            // and the denial message appears on the activity's root view, which outlives the
            // fragment.
            if(fragment.isDeleteAllowed())
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                builder.setTitle(R.string.menu_delete);
                // Subclasses can change this text by overriding getDeleteMessage.
                builder.setMessage(fragment.getDeleteMessage());

                builder.setPositiveButton(R.string.delete_dialog_confirm,
                    new DeleteConfirmListener(this));
                builder.setNegativeButton(R.string.dlg_button_cancel, null);
                builder.show();
            }
            else
            {
                fragment.dismiss();
                MessageDisplay.showErrorMessage(MessageDisplay.findRootView(fragment.getActivity()), fragment.getDeleteDeniedMessage());
            }
        }
    }

    /**
     * Runs when the delete dialog's confirm button is pressed. It starts the request with the
     * account number captured in onCreate.
     */
    private static class DeleteConfirmListener implements DialogInterface.OnClickListener
    {
        private final DeleteAction deleteAction;

        public DeleteConfirmListener(DeleteAction deleteAction)
        {
            this.deleteAction = deleteAction;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // performing delete
            deleteAction.fragment.performDelete(deleteAction.accountId);
        }
    }

    // shown when deleting is not allowed
    public String getDeleteDeniedMessage()
    {
        return getString(R.string.device_delete_denied);
    }

    // message of the delete confirmation dialog
    public String getDeleteMessage()
    {
        return getString(R.string.device_delete_message);
    }

    /**
     * Private accessors read by the static nested action classes through their fragment reference.
     */
    private String getDeviceName()
    {
        return deviceName;
    }

    private boolean isDeleteAllowed()
    {
        return deleteAllowed;
    }
}
