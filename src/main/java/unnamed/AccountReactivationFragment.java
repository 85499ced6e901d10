/*
 * Runs the account screen: on creation it requests the balance and the reactivation status at the
 * same time, fills the balance view and shows or hides the header button and reactivation row from
 * the replies, and switches to a shared error view whose retry reloads only the balance. Scrolling
 * moves the header and shrinks the content away. Other buttons start an online payment, a
 * coupon-redemption dialog, a logout, and, if the factory argument allows it, a separate
 * reactivation activity whose OK result sends the app home. Each network call is kept in a field
 * so that onDestroy can cancel it, and cancelled calls return early from their failure callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;


import rs.solrivan.App;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.ReactivateAccountActivity;
import rs.solrivan.domain.ConfirmUrlResponse;
import rs.solrivan.domain.ReactivationResponse;
import rs.solrivan.domain.SaldoResponse;

public class AccountReactivationFragment extends AppFragment {

    /**
     * Container views found in onCreateView. A balance load swaps progressView and balanceView,
     * and showError replaces progressView with errorView.
     */
    public View balanceView;
    public View progressView;
    public View errorView;
    public View reactivateView;

    public Button actionButton;

    /**
     * Each field holds the last request of its kind that was started, and a new one overwrites it,
     * so onDestroy cancels only the most recent of each.
     */
    public ApiCall<SaldoResponse> saldoCall;
    public ApiCall<Void> redeemCall;
    public ApiCall<ConfirmUrlResponse> confirmUrlCall;
    public ApiCall<ReactivationResponse> reactivationCall;

    /**
     * onCreateView reads this "reactivation" argument through getArguments, so the fragment has to
     * be created here; without arguments getArguments is null.
     */
    public static AccountReactivationFragment newInstance(boolean isReactivationEnabled) {
        Bundle args = new Bundle();
        args.putBoolean("reactivation", isReactivationEnabled);
        AccountReactivationFragment fragment = new AccountReactivationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        if (saldoCall != null) {
            saldoCall.cancel();
        }
        if (redeemCall != null) {
            redeemCall.cancel();
        }
        if (confirmUrlCall != null) {
            confirmUrlCall.cancel();
        }
        if (reactivationCall != null) {
            reactivationCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_account_reactivation, container, false);
        // initialize views
        balanceView = view.findViewById(R.id.balance_fragment);
        progressView = view.findViewById(R.id.progress_layout);
        errorView = view.findViewById(R.id.error_layout);

        String userId = App.getIdentifier();

        // load data
        loadSaldo(userId);

        // The header can rise by at most maxOffset pixels, and the content shrinks once scrolling
        // passes an eighth of that; for example, 400 px gives a 50 px threshold.
        final int maxOffset = getResources().getDimensionPixelSize(R.dimen.header_parallax_offset);
        final int showThreshold = maxOffset / 8;
        final View header = view.findViewById(R.id.header);
        final View contentView = view.findViewById(R.id.content_view);
        ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(R.id.scroll_view);
        scrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {

            // Records which way the content was last animated, so each crossing of the threshold
            // starts only one animation instead of one on every scroll event.
            private boolean isHidden;

            @Override
            public void onScrollChanged(int scrollY, boolean isFirst, boolean isDragging) {
                // The first event at position zero is ignored, which leaves the header and content
                // where the layout put them.
                if (scrollY == 0 && isFirst) {
                    return;
                }
                // The header moves at three quarters of the scroll speed and is clamped between 0
                // and -maxOffset: with maxOffset 400, scrollY 200 gives -150, and scrollY 800
                // gives -600, clamped to -400. The content follows the scroll one to one.
                ViewCompat.setTranslationY(header, Math.max(Math.min(-scrollY * 0.75f, 0f), -maxOffset));
                ViewCompat.setTranslationY(contentView, -scrollY);
                // Above the threshold the content animates to scale zero, and at or below it the
                // content animates back to full size.
                if (scrollY > showThreshold) {
                    if (isHidden) {
                        return;
                    }
                    isHidden = true;
                    ViewPropertyAnimatorCompat animation = ViewCompat.animate(contentView);
                    animation.scaleX(0.0F);
                    animation.scaleY(0.0F);
                    animation.start();
                } else {
                    if (!isHidden) {
                        return;
                    }
                    isHidden = false;
                    ViewPropertyAnimatorCompat animation = ViewCompat.animate(contentView);
                    animation.scaleX(1.0F);
                    animation.scaleY(1.0F);
                    animation.start();
                }
            }

            @Override
            public void onDownMotionEvent() {}

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {}

        });

        // loadReactivation's reply decides whether this button is visible; it is hidden while a
        // reactivation is in progress.
        actionButton = (Button) view.findViewById(R.id.header_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputDialogView();
            }
        });
        //button top up online
        view.findViewById(R.id.btn_mobile_top_up_online).setOnClickListener(v -> startPaymentFlow());

        // button logout: clear the back stack and session state, then show the login screen
        view.findViewById(R.id.mobile_top_up_history).setOnClickListener(v -> {
                    // The loop bound is read once, so one pop is queued for each entry that exists
                    // when the button is pressed.
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        for (int i = getFragmentManager().getBackStackEntryCount(); i > 0; i--) {
                            getFragmentManager().popBackStack();
                        }
                    }
                    // Resets the login and the session-wide singletons before the login fragment
                    // replaces the root.
                    App.logout();
                    MailboxState.getInstance().reset();
                    SessionState.getInstance().clear();
                    DeviceStateHolder.getInstance().clear();
            ((MainActivity) getActivity()).setRootFragment(LoginFragment.newInstance());
                }
        );

        // button reactivation
        reactivateView = view.findViewById(R.id.mobile_alarm_other_phone_item);
        // Without the flag the row is hidden and gets no listener; loadReactivation may hide it
        // again in either case.
        boolean isReactivationEnabled = getArguments().getBoolean("reactivation");
        if (isReactivationEnabled) {
            reactivateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext(), ReactivateAccountActivity.class);
                    // onActivityResult matches request code 714 and handles only an OK result for
                    // it.
                    startActivityForResult(intent, 714);

                }
            });
        } else {
            reactivateView.setVisibility(View.GONE);
        }

        // Runs alongside loadSaldo; both replies hide the same progress view, and a failure in
        // either shows the shared error view.
        loadReactivation(userId);

        App.trackScreen("Isklju\u010den nalog", null);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result goes to the superclass. getActivity is null once the
        // fragment is detached, and then the cast and the navigation are skipped.
        if (requestCode == 714 && resultCode == Activity.RESULT_OK) {
            if (getActivity() != null) {
                // The held data still shows the account disconnected; Home loads it afresh.
                DashboardStore.getInstance().clear();
                ((MainActivity) getActivity()).resetToHome();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each call replaces the retry listener. The retry hides the error view and reloads only the
     * balance, not the reactivation status.
     */
    public void showError(int messageId, int iconId) {
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        ImageView icon = (ImageView) errorView.findViewById(R.id.icon);
        TextView message = (TextView) errorView.findViewById(R.id.message);
        View button = errorView.findViewById(R.id.error_button);
        message.setText(messageId);
        icon.setImageResource(iconId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                loadSaldo(App.getIdentifier());
            }
        });
    }

    public final void loadReactivation(final String userId) {
        reactivationCall = App.getApiService().reactivate("TBA", userId);
        reactivationCall.enqueue(new ApiCallback<ReactivationResponse>() {
            @Override
            public void onFailure(ApiCall<ReactivationResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // Network availability is checked when the failure arrives, and it picks the
                // offline or the service message-and-icon pair.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    showError(R.string.msg_offline_error, R.drawable.ic_my_internet_error);
                } else {
                    showError(R.string.msg_service_error, R.drawable.error);
                }
            }

            @Override
            public void onResponse(ApiCall<ReactivationResponse> call, ApiResponse<ReactivationResponse> response) {
                progressView.setVisibility(View.GONE);

                // Only a successful reply with a body whose status equals "OK", ignoring case, is
                // applied; every other reply ends in the service error.
                if (response.isSuccessful() && response.body() != null) {
                    ReactivationResponse body = response.body();
                    if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("OK")) {
                        // The flags are strings compared with "true" ignoring case, and empty or
                        // null counts as false. A blacklisted account loses the reactivation row
                        // but keeps the button; a reactivation in progress hides both.
                        if (!TextUtils.isEmpty(body.getOnBlackList()) && body.getOnBlackList().equalsIgnoreCase("true")) {
                            reactivateView.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(body.getReactivationInProgress()) && body.getReactivationInProgress().equalsIgnoreCase("true")) {
                            actionButton.setVisibility(View.GONE);
                            reactivateView.setVisibility(View.GONE);
                        } else {
                            actionButton.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                }
                showError(R.string.msg_service_error, R.drawable.error);
            }
        });
    }

    public final void loadSaldo(final String userId) {
        // Progress shows and the balance hides until a reply arrives. This method is also the
        // retry action in showError.
        progressView.setVisibility(View.VISIBLE);
        balanceView.setVisibility(View.GONE);
        saldoCall = App.getApiService().getSaldo("TBA", userId);
        saldoCall.enqueue(new ApiCallback<SaldoResponse>() {
            @Override
            public void onFailure(ApiCall<SaldoResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    showError(R.string.msg_offline_error, R.drawable.ic_my_internet_error);
                } else {
                    showError(R.string.msg_service_error, R.drawable.error);
                }
            }

            @Override
            public void onResponse(ApiCall<SaldoResponse> call, ApiResponse<SaldoResponse> response) {
                progressView.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    SaldoResponse body = response.body();
                    if (body.getStatus() != null && body.getStatus().equalsIgnoreCase("OK")) {
                        // If the status is OK but there is no saldo object, nothing is shown and
                        // the balance view stays hidden.
                        if (body.getSaldo() != null) {
                            TextView textView = (TextView) balanceView.findViewById(R.id.mobile_account_primary_state);
                            String saldo = body.getSaldo().getSaldoNumber();
                            double dSaldo = 0;
                            // An empty or null balance string counts as 0. parseDouble throws
                            // NumberFormatException for text that is not a number.
                            if (!TextUtils.isEmpty(saldo)) {
                                dSaldo = Double.parseDouble(saldo);
                            }
                            String moneyFormatted = MoneyFormatter.format(dSaldo);
                            // minIndex is counted in the formatted amount (its length minus 2),
                            // while maxIndex is the length of the whole resource text built around
                            // it; for example, a 10-character amount gives minIndex 8.
                            int minIndex = moneyFormatted.length() - 2;
                            String htmlText = getString(R.string.mobile_account_primary_state, moneyFormatted);
                            int maxIndex = htmlText.length();
                            textView.setText(SpanUtils.highlightRange(htmlText, minIndex, maxIndex));
                            balanceView.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                }
                showError(R.string.msg_service_error, R.drawable.error);
            }
        });
    }

    public final void startPaymentFlow() {
        App.logEvent("plati_online", null);
        // The indeterminate progress dialog is dismissed first in both callbacks, even when the
        // call was cancelled.
        final ProgressDialog progress = ProgressDialog.show(getContext(), null, getString(R.string.msg_loading), true);
        confirmUrlCall = App.getApiService().getConfirmUrl("TBA", App.getIdentifier());
        confirmUrlCall.enqueue(new ApiCallback<ConfirmUrlResponse>() {
            @Override
            public void onFailure(ApiCall<ConfirmUrlResponse> call, Throwable t) {
                progress.dismiss();
                if (call.isCanceled()) {
                    return;
                }
                MessageDisplay.showError(MessageDisplay.findRootView(getActivity()), t);
            }

            @Override
            public void onResponse(ApiCall<ConfirmUrlResponse> call, ApiResponse<ConfirmUrlResponse> response) {
                progress.dismiss();
                String url = null;
                // Any exception while reading the body, such as a null body on a successful reply,
                // leaves url null, so the service error message is shown.
                try {
                    if (response.isSuccessful()) {
                        url = response.body().getUrl();
                    }
                } catch (Exception e) {
                }
                if (url != null) {
                    WebLinkLauncher.openUrl(requireActivity(), url);
                } else {
                    MessageDisplay.showMessage(MessageDisplay.findRootView(getActivity()), R.string.msg_service_error);
                }
            }
        });
    }


    public final void showInputDialogView() {
        // The positive button is created with no listener and given one after show(), because
        // getButton and the form's views exist only after show. Setting the listener this way
        // keeps a click from closing the dialog by itself, so an invalid code leaves the dialog
        // open.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(R.layout.redemption_form);
        builder.setTitle(R.string.title_redeem_coupon);
        builder.setPositiveButton(R.string.redeem_button_text, null);
        builder.setNegativeButton(R.string.action_cancel, null);
        final AlertDialog inputDialog = builder.create();
        Window window = inputDialog.getWindow();
        // Resizes the dialog window when the soft keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputDialog.show();
        final TextInputLayout inputLayout = (TextInputLayout) inputDialog.findViewById(R.id.input_layout);
        inputLayout.setHint(getString(R.string.redeem_hint));
        final EditText input = (EditText) inputDialog.findViewById(R.id.input);
        // Sets the keyboard to the email-address variant without changing how the text is
        // displayed.
        input.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        input.requestFocus();
        inputDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = input.getText().toString();
                // A code rejected here shows the error on the input layout and sends nothing.
                if (!LinkHelper.isValid(code)) {
                    inputLayout.setErrorEnabled(true);
                    inputLayout.setError(getString(R.string.error_invalid_redeem_code));
                    return;
                }
                inputLayout.setError(null);
                inputLayout.setErrorEnabled(false);
                // The input dialog closes only when a response arrives, whether it succeeds or
                // not. After a network failure it stays open with the code so the user can retry.
                final ProgressDialog progress = ProgressDialog.show(getContext(), null, getString(R.string.msg_loading), true);
                redeemCall = App.getApiService().submitReactivationCode("TBA", App.getIdentifier(), code);
                redeemCall.enqueue(new ApiCallback<Void>() {
                    @Override
                    public void onFailure(ApiCall<Void> call, Throwable t) {
                        progress.dismiss();
                        if (call.isCanceled()) {
                            return;
                        }
                        MessageDisplay.showError(MessageDisplay.findRootView(getActivity()), t);
                    }

                    @Override
                    public void onResponse(ApiCall<Void> call, ApiResponse<Void> response) {
                        progress.dismiss();
                        inputDialog.dismiss();
                        View rootView = MessageDisplay.findRootView(getActivity());
                        if (response.isSuccessful()) {
                            MessageDisplay.showSuccessMessage(rootView, R.string.msg_redeem_success);
                        } else {
                            MessageDisplay.showMessage(rootView, R.string.msg_service_error);
                        }
                    }
                });
            }

        });
    }

}
