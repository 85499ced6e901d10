/*
 * Shows the account's billing screen: the balance, a flipper of billing documents, e-bill and
 * discount entries, and actions to email a bill or payment slip or to pay online. Data reaches the
 * screen in one of two ways. refreshBalance takes it from MailboxState, or fetchData starts two
 * parallel requests that both fill the shared expense field. bindExpense then builds the views
 * from a CustomerExpense. The fragment listens to DashboardStore while its view exists, and
 * onDestroy cancels the stored requests; each failure callback returns quietly on a canceled call.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Calendar;

import rs.solrivan.App;
import rs.solrivan.BillDiscountActivity;
import rs.solrivan.EBillActivity;
import rs.solrivan.R;
import rs.solrivan.domain.BillingDocument;
import rs.solrivan.domain.BillingDocumentResponse;
import rs.solrivan.domain.ConfirmUrlResponse;
import rs.solrivan.domain.CustomerExpense;
import rs.solrivan.domain.EBillResponse;
import rs.solrivan.domain.Saldo;

public class BillingFragment extends BaseFragment implements DashboardCallbacks {

    /**
     * Each request is held in a field so onDestroy can cancel it. emailCall is shared by both
     * email dialogs, so it refers only to the latest send started from either.
     */
    public ApiCall<BillingDocumentResponse> billingDocumentCall;
    public ApiCall<EBillResponse> eBillCall;
    public ApiCall<Void> emailCall;
    public ApiCall<ConfirmUrlResponse> confirmUrlCall;

    public ViewGroup rootView;
    public DashboardStore store;
    /**
     * Starts empty and is filled piecemeal: loadBillingDocuments sets the documents and loadEBill
     * the e-bill address, and the two responses can arrive in either order.
     */
    public CustomerExpense expense = new CustomerExpense();

    public static BillingFragment newInstance() {
        return new BillingFragment();
    }

    public BillingFragment() {
        super();
        // Taken once at construction; this same instance is added as a listener in
        // onCreateContentView and removed in onDestroyView.
        store = DashboardStore.getInstance();
    }

    @Override
    public void onDestroy() {
        // Cancelling makes each failure callback see isCanceled and return, so no error is shown
        // for a request this fragment abandoned.
        if (billingDocumentCall != null) {
            billingDocumentCall.cancel();
        }
        if (eBillCall != null) {
            eBillCall.cancel();
        }
        if (emailCall != null) {
            emailCall.cancel();
        }
        if (confirmUrlCall != null) {
            confirmUrlCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the add in onCreateContentView, so store callbacks stop once the view is
        // gone.
        store.listeners.remove(this);
    }

    @Override
    public View onCreateContentView(final LayoutInflater inflater, final ViewGroup container) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_billing, container, false);
        // Kept hidden until bindExpense has filled it; the last step of bindExpense makes it
        // visible.
        rootView.setVisibility(View.GONE);
        // Registers for store callbacks; onDestroyView removes the listener.
        store.listeners.add(this);
        // Deferred with post so it runs after this method has returned the view. A pending reload
        // hides the progress view and asks the store to load, whose result later arrives through
        // refresh. Otherwise the current state is shown at once through refreshBalance.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (reloadPending) {
                    progressView.setVisibility(View.GONE);
                    store.load();
                } else {
                    refreshBalance();
                }
            }
        });
        App.trackScreen("Računi", null);
        return rootView;
    }

    /**
     * Asks for an address and, if it is valid, requests that the server email the bill for this
     * bill's year and month to it.
     */
    public final void showBillEmailDialog(final BillingDocument bill) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(R.layout.dialog_email_input);
        builder.setTitle(R.string.dialog_email_input_title);
        builder.setPositiveButton(R.string.dialog_email_input_send, null);
        builder.setNegativeButton(R.string.action_cancel, null);
        final AlertDialog alertDialog = builder.create();
        // Set before show so the window resizes when the keyboard opens, keeping the input and
        // buttons visible.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
        alertDialog.show();
        // The views from setView exist only after show(), so these lookups must follow it.
        final TextInputLayout inputLayout = (TextInputLayout)
                alertDialog.findViewById(R.id.dialog_email_input_layout);
        inputLayout.setHint(getString(R.string.dialog_email_input_hint));
        final EditText input = (EditText) alertDialog.findViewById(R.id.dialog_email_input);
        input.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType
                .TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        input.requestFocus();
        // The listener is attached to the button after show instead of through the builder, whose
        // click listener would close the dialog on any press. Here the dialog stays open on an
        // invalid address and closes only when a response arrives.
        Button positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String email = input.getText().toString();
                if (!LinkHelper.isValidEmail(email)) {
                    inputLayout.setErrorEnabled(true);
                    inputLayout.setError(getString(R.string.error_email));
                    return;
                }
                inputLayout.setError(null);
                inputLayout.setErrorEnabled(false);

                // Year and month come from the bill's billing date; "MM" pads the month to two
                // digits, so the ninth month gives "09".
                Calendar cal = Calendar.getInstance();
                cal.setTime(bill.getBillingDate());
                App.logEvent("racun_na_email", null);
                final ProgressDialog loading = ProgressDialog.show(getContext(), null, getString(R.string
                        .msg_please_wait), true);
                String year = String.valueOf(cal.get(Calendar.YEAR));
                String month = DateFormatUtils.formatCalendar(cal, "MM");
                emailCall = App.getApiService()
                        .sendBillByEmail("TBA", App.getAccountNumber(), year, month, email);
                String 
                      s
                    =
                    "onClick: " + emailCall.request().url().toString();
                emailCall.enqueue(new ApiCallback<Void>() {
                    @Override
                    public void onFailure(ApiCall<Void> call, Throwable t) {
                        // The wait dialog is dismissed before the cancel check, so it closes even
                        // for a canceled call. The email dialog stays open after a failure so the
                        // send can be retried.
                        loading.dismiss();
                        if (call.isCanceled()) {
                            return;
                        }
                        MessageDisplay.showError(rootView, t);
                    }

                    @Override
                    public void onResponse(ApiCall<Void> call, ApiResponse<Void> response) {
                        loading.dismiss();
                        alertDialog.dismiss();
                        if (response.isSuccessful()) {
                            MessageDisplay.showMessage(rootView, R.string.message_bill_email_send);
                        } else {
                            // A 404 gets its own message; any other unsuccessful status falls back
                            // to the internal-error text.
                            if (response.code() == 404) {
                                MessageDisplay.showErrorMessage(rootView, R.string.message_bill_did_not_send);
                            } else {
                                MessageDisplay.showErrorMessage(rootView, R.string.error_internal_error);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Fills the screen from the balance in MailboxState and the given expense, then makes the root
     * visible. Each call replaces the pages of the flipper.
     */
    public final void bindExpense(final CustomerExpense expense) {
        TextView saldo = (TextView) rootView.findViewById(R.id.balance_value);
        // The balance comes from MailboxState, not from the expense argument, and the whole
        // balance block is skipped when none is stored.
        Saldo balance = MailboxState.getInstance().getBalance();
        if (balance != null) {
            String number;
            // An empty balance number is shown as "0.00", which parses to zero and so gets neither
            // a sign nor a colour.
            if (!TextUtils.isEmpty(balance.getSaldoNumber())) {
                number = balance.getSaldoNumber();
            } else {
                number = "0.00";
            }
            double value;
            if (!TextUtils.isEmpty(number))
                value = Double.parseDouble(number);
            else value = 0;
            int decimalStart;
            // Only a positive value gains an explicit "+"; a negative number already carries its
            // "-", since it parsed below zero.
            if (value > 0) {
                number = '+' + number;
                saldo.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
            } else if (value < 0) {
                saldo.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            }

            // Counts back two characters from the end of the signed number: "+1234.56" (length 8)
            // gives 6. That index is then applied to the formatted string valueStr, which is
            // highlighted from there to its end.
            decimalStart = number.length() - 2;
            String valueStr = getString(R.string.dashboard_balance_dinars, number);
            saldo.setText(SpanUtils.highlightRange(valueStr, decimalStart, valueStr.length()));

            // The payment buttons are shown and wired only for a negative balance. The email-slip
            // button is hidden instead when the expense disables payment slips.
            if (value < 0) {
                rootView.findViewById(R.id.buttons).setVisibility(View.VISIBLE);
                if (!expense.isPaymentSlipDisabled()) {
                    rootView.findViewById(R.id.email_payment_slip).setOnClickListener(new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSaldoEmailDialog();
                        }
                    });
                } else {
                    rootView.findViewById(R.id.email_payment_slip).setVisibility(View.GONE);
                }

                rootView.findViewById(R.id.pay_online).setOnClickListener(new View.OnClickListener
                        () {
                    @Override
                    public void onClick(View v) {
                        payOnline();
                    }
                });
            }
        }

        // A null or empty document list shows the no-documents view instead of building the
        // flipper.
        if (expense.getBillingDocuments() != null && expense.getBillingDocuments().size() != 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            final ViewFlipper flipper = (ViewFlipper) rootView.findViewById(R.id.flipper);
            // Clearing first makes a repeated bind replace the pages rather than append to them.
            flipper.removeAllViews();
            for (final BillingDocument bill : expense.getBillingDocuments()) {
                final View view = inflater
                        .inflate(R.layout.fragment_billing_pager_item, flipper, false);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView text = (TextView) view.findViewById(R.id.text);
                TextView grossValue = (TextView) view.findViewById(R.id.gross_value);
                TextView payed = (TextView) view.findViewById(R.id.payed_value);

                String date = DateFormatUtils.formatDate(bill.getBillingDate(), "MMMM yyyy.");
                // The first character of the formatted month and year is upper-cased and the rest
                // kept; a null result clears the title.
                title.setText(date == null ? null : date.substring(0, 1).toUpperCase()+date
                        .substring(1));
                text.setText(getString(R.string.billing_document_date,
                        DateFormatUtils.formatDate(bill.getBillingDate(), "dd.MM.yyyy.")));
                grossValue.setText(SpanUtils.formatAmount(getContext(), bill.getGrossValue()));
                payed.setText(SpanUtils.formatAmount(getContext(), bill.getPayed()));
                // When the paid amount and the gross value compare unequal, both are coloured red.
                if (bill.getPayed() != bill.getGrossValue()) {
                    int red = ContextCompat.getColor(getContext(), R.color.red);
                    grossValue.setTextColor(red);
                    payed.setTextColor(red);
                }

                view.findViewById(R.id.send_to_email).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBillEmailDialog(bill);
                    }
                });

                // Each page is inserted at index 0, so the flipper holds the documents in reverse
                // list order: documents A, B and C become children C, B and A.
                flipper.addView(view, 0);
            }

            final ImageView prev = (ImageView) rootView.findViewById(R.id.prev);
            final ImageView next = (ImageView) rootView.findViewById(R.id.next);

            prev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Steps back only while a lower child exists. Reaching child 0 dims this arrow
                    // to half alpha (128), and each step restores next to full (255).
                    if (flipper.getDisplayedChild() > 0) {
                        flipper.setInAnimation(getContext(), R.anim.left_enter);
                        flipper.setOutAnimation(getContext(), R.anim.out_to_right);
                        flipper.showPrevious();

                        if (flipper.getDisplayedChild() == 0) {
                            prev.getDrawable().setAlpha(128);
                        }
                        next.getDrawable().setAlpha(255);
                    }
                }
            });
            // Next starts dimmed. With a single document, both checks in the next listener fail
            // and the arrows never change.
            next.getDrawable().setAlpha(128);
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors prev: it steps forward only below the last index and dims itself on
                    // reaching it.
                    if (flipper.getDisplayedChild() < flipper.getChildCount() - 1) {
                        flipper.setInAnimation(getContext(), R.anim.right_enter);
                        flipper.setOutAnimation(getContext(), R.anim.out_to_left);
                        flipper.showNext();

                        if (flipper.getDisplayedChild() == flipper.getChildCount() - 1) {
                            next.getDrawable().setAlpha(128);
                        }
                        prev.getDrawable().setAlpha(255);
                    }
                }
            });
        } else {
            rootView.findViewById(R.id.no_documents).setVisibility(View.VISIBLE);
        }

        View eBill = rootView.findViewById(R.id.e_bill);
        if (TextUtils.isEmpty(expense.getEmailForEBill())) {
            // Without an e-bill address the e-bill entry is moved up to position 1
            rootView.removeView(eBill);
            rootView.addView(eBill, 1);
        }
        // The click reads the address when tapped, so an address stored later by loadEBill on the
        // same object is still passed on. The repositioning above, however, is decided only at
        // bind time.
        eBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EBillActivity.class)
                        .putExtra("email", expense.getEmailForEBill()));
            }
        });

        final View discountBills = rootView.findViewById(R.id.discount_bills);
        // The discount entry is hidden when the list is null or empty. Otherwise the list is
        // passed to BillDiscountActivity as a parcelable extra.
        if (expense.getDiscounts() != null && !expense.getDiscounts().isEmpty()) {
            discountBills.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), BillDiscountActivity.class)
                            .putParcelableArrayListExtra("discount_list",
                                    expense.getDiscounts()));
                    App.trackScreen("Ostala odobrenja/zaduženja", null);
                }
            });
        } else {
            discountBills.setVisibility(View.GONE);
        }

        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refresh() {
        // Does nothing when detached or without a context, since binding needs both. Otherwise it
        // clears reloadPending, so a later view creation shows the state directly instead of
        // reloading the store.
        if (isAdded() && getContext() != null) {
            reloadPending = false;
            refreshBalance();
        }
    }

    public final void loadBillingDocuments(final String referenceNumber) {
        // Sent together with loadEBill by fetchData. On success the documents go into the shared
        // expense and the whole screen is rebound.
        billingDocumentCall = App.getApiService().getBillingDocuments(referenceNumber, "TBA");
        billingDocumentCall.enqueue(new ApiCallback<BillingDocumentResponse>() {
            @Override
            public void onFailure(ApiCall<BillingDocumentResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // A canceled call returns before the progress view is touched.
                progressView.setVisibility(View.GONE);
                handleError(t);
            }

            @Override
            public void onResponse(ApiCall<BillingDocumentResponse> call,
                    ApiResponse<BillingDocumentResponse> response) {
                progressView.setVisibility(View.GONE);
                // A successful response with no body is treated like an error status.
                if (response.isSuccessful() && response.body() != null) {
                    expense.setBillingDocuments(response.body().getBillingDocuments());
                    bindExpense(expense);
                } else {
                    showErrorState();
                }
            }
        });
    }

    public final void loadEBill(String referenceNumber) {

        eBillCall = App.getApiService().getEBill(referenceNumber, "TBA");
        eBillCall.enqueue(new ApiCallback<EBillResponse>() {
            @Override
            public void onFailure(ApiCall<EBillResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                progressView.setVisibility(View.GONE);
                handleError(t);
            }

            @Override
            public void onResponse(ApiCall<EBillResponse> call, ApiResponse<EBillResponse> response) {
                progressView.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    // The address is only stored; no rebind follows. It affects the e-bill
                    // position only if the documents arrive later, while the click handler always
                    // reads the current value.
                    expense.setEmailForEBill(response.body().getEmail());
                } else if (response.code() == 401) {
                    onSessionExpired();
                } else {
                    showErrorState();
                }
            }
        });
    }

    /**
     * Checks state in priority order: loading, then the loaded expense, then a failed load, then an
     * error status, then a fresh fetch.
     */
    public final void refreshBalance() {
        if (MailboxState.getInstance().loading) {
            progressView.setVisibility(View.VISIBLE);
        } else if (MailboxState.getInstance().expense != null) {
            progressView.setVisibility(View.GONE);
            bindExpense(MailboxState.getInstance().expense);
        } else if (MailboxState.getInstance().error != null) {
            progressView.setVisibility(View.GONE);
            handleError(MailboxState.getInstance().error);
        } else if (MailboxState.getInstance().hasErrorStatus()) {
            // Unlike the two branches above, the error-status branch leaves the progress view as
            // it is.
            showErrorState();
        } else {
            // A new request pair is started only when MailboxState holds no loading flag, expense,
            // error or error status.
            fetchData();
        }
    }

    public final void fetchData() {
        // The progress view stays visible until the first of the two responses hides it; both
        // requests use the same account number.
        progressView.setVisibility(View.VISIBLE);
        String referenceNumber = App.getAccountNumber();
        loadBillingDocuments(referenceNumber);
        loadEBill(referenceNumber);
    }

    /**
     * Follows the same dialog flow as showBillEmailDialog, but requests the payment slip for the
     * account with no date. Messages are anchored on the view that MessageDisplay finds in the
     * activity instead of on rootView, and every unsuccessful status gets the internal-error text.
     */
    public final void showSaldoEmailDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(R.layout.dialog_email_input);
        builder.setTitle(R.string.dialog_email_input_title);
        builder.setPositiveButton(R.string.dialog_email_input_send, null);
        builder.setNegativeButton(R.string.action_cancel, null);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
        alertDialog.show();
        final TextInputLayout inputLayout = (TextInputLayout)
                alertDialog.findViewById(R.id.dialog_email_input_layout);
        inputLayout.setHint(getString(R.string.dialog_email_input_hint));
        final EditText input = (EditText) alertDialog.findViewById(R.id.dialog_email_input);
        input.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType
                .TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        input.requestFocus();
        Button positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String email = input.getText().toString();
                if (!LinkHelper.isValidEmail(email)) {
                    inputLayout.setErrorEnabled(true);
                    inputLayout.setError(getString(R.string.error_email));
                    return;
                }
                inputLayout.setError(null);
                inputLayout.setErrorEnabled(false);

                final ProgressDialog loading = ProgressDialog.show(getContext(), null, getString(R.string
                        .msg_please_wait), true);
                emailCall = App.getApiService()
                        .sendPaymentSlipByEmail("TBA", App.getAccountNumber(), email);
                emailCall.enqueue(new ApiCallback<Void>() {
                    @Override
                    public void onFailure(ApiCall<Void> call, Throwable t) {
                        loading.dismiss();
                        if (call.isCanceled()) {
                            return;
                        }
                        MessageDisplay.showError(MessageDisplay.findRootView(getActivity()), t);
                    }

                    @Override
                    public void onResponse(ApiCall<Void> call, ApiResponse<Void> response) {
                        loading.dismiss();
                        alertDialog.dismiss();
                        View anchor = MessageDisplay.findRootView(getActivity());
                        if (response.isSuccessful()) {
                            MessageDisplay.showMessage(anchor, R.string.message_bill_email_send);
                        } else {
                            MessageDisplay.showErrorMessage(anchor, R.string.error_internal_error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Logs the event, shows a blocking wait dialog and asks for a payment URL. A non-null URL is
     * opened through WebLinkLauncher; anything else reports an internal error.
     */
    public final void payOnline() {
        App.logEvent("plati_online", null);
        final ProgressDialog loading = ProgressDialog.show(getContext(), null, getString(R.string
                .msg_please_wait), true);
        confirmUrlCall = App.getApiService().getPaymentUrl("TBA", App.getAccountNumber());
        confirmUrlCall.enqueue(new ApiCallback<ConfirmUrlResponse>() {
            @Override
            public void onFailure(ApiCall<ConfirmUrlResponse> call, Throwable t) {
                loading.dismiss();
                if (call.isCanceled()) {
                    return;
                }
                MessageDisplay.showError(rootView, t);
            }

            @Override
            public void onResponse(ApiCall<ConfirmUrlResponse> call,
                    ApiResponse<ConfirmUrlResponse> response) {
                loading.dismiss();
                String url = null;
                // The catch also covers a successful response with no body, where getUrl cannot be
                // called; url then stays null and the error message is shown.
                try {
                    url = response.isSuccessful() ? response.body().getUrl() : null;
                } catch (Exception ignore) {
                }
                if (url != null) {
                    WebLinkLauncher.openUrl(requireActivity(), url);
                } else {
                    MessageDisplay.showErrorMessage(rootView, R.string.error_internal_error);
                }
            }
        });
    }
}
