/*
 * Edits call forwarding for one number. It shows the forwarding numbers as a draggable list, plus
 * either a when-busy/always choice (zero or one number) or a by-order/all-at-once choice (two or
 * more). Every change is sent as one request carrying both flags and the complete number list. The
 * local state in forwardWhenBusy, forwardByOrder and forwardNumbers changes only after a
 * successful reply, and showNumbers then rebuilds the list area from forwardNumbers. setExpanded
 * toggles a reorder mode that swaps row menus for drag handles, and saving in that mode collects
 * the rows in their on-screen order. State comes from saved state or launch extras and goes back
 * as the activity result.
 */
package rs.solrivan;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jmedeisis.draglinearlayout.DragLinearLayout;

import java.util.ArrayList;
import java.util.List;

import rs.solrivan.domain.CallForwardReuest;
import rs.solrivan.domain.Response;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BaseListFragment;
import unnamed.CallForwardNumberFragment;
import unnamed.BaseActivity;
import unnamed.MessageDisplay;

public class CallForwardActivity extends BaseActivity {
    /**
     * Shown in the header and otherwise only saved and restored.
     */
    public String number;
    /**
     * Read from "arg_position" and passed as an identifier argument of every update request.
     */
    public String position;
    public View rootView;
    /**
     * Holds only the most recent request, since each send overwrites it; onDestroy cancels it.
     */
    public ApiCall<Response> pendingCall;
    public ProgressBar loadingProgress;
    public TextView conditionLabel;
    public View conditionSection;
    /**
     * Confirmed condition flag, changed only in the success path of sendForwardRequest and
     * returned as the activity result.
     */
    public boolean forwardWhenBusy;
    /**
     * Confirmed order flag, with the same rules as forwardWhenBusy.
     */
    public boolean forwardByOrder;
    /**
     * Confirmed number list. After onCreate it is only cleared and refilled, never reassigned, and
     * it is the source every rebuild of the rows reads.
     */
    public ArrayList<String> forwardNumbers;
    public View unconditionalOption;
    public View busyOption;
    public View byOrderOption;
    public View simultaneousOption;
    public View upperPanel;
    public View lowerPanel;
    public FloatingActionButton addNumberButton;
    public ImageView expandToggle;
    public TextView multipleNumbersHint;
    public View orderContainer;
    /**
     * Last options dialog opened from a row menu, dismissed before a replace or remove request is
     * sent.
     */
    public BaseListFragment optionsMenu;
    public DragLinearLayout numberListLayout;
    /**
     * Horizontal distance the edit panels slide in from, measured after layout in showNumbers.
     */
    public int panelOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.md_blue_700));
        }

        setContentView(R.layout.activity_call_forward);
        rootView = findViewById(R.id.root);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.call_forward_title);
            MessageDisplay.styleToolbar(this, toolbar);
        }
        // Saved state takes priority over launch extras. Both use the same keys, so with no saved
        // state the launching intent must carry extras, because the reads below use the bundle
        // directly.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        number = savedInstanceState.getString("arg_number");
        forwardWhenBusy = savedInstanceState.getBoolean("forward_when_busy", false);
        forwardByOrder = savedInstanceState.getBoolean("forward_by_order", false);
        forwardNumbers = savedInstanceState.getStringArrayList("forward_numbers");
        position = savedInstanceState.getString("arg_position");
        // A missing list becomes empty, which selects the single-number layout below.
        if (forwardNumbers == null) {
            forwardNumbers = new ArrayList<String>();
        }

        loadingProgress = (ProgressBar) findViewById(R.id.progress);
        TextView numberDisplay = (TextView) findViewById(R.id.called_number);
        numberDisplay.setText(number);

        unconditionalOption = findViewById(R.id.option_all_conditions);
        busyOption = findViewById(R.id.option_busy);
        // The second argument is the forwardWhenBusy value that clicking this option requests.
        bindConditionOption(unconditionalOption, false);
        bindConditionOption(busyOption, true);
        conditionLabel = (TextView) findViewById(R.id.order_label);
        conditionSection = findViewById(R.id.order_section);

        multipleNumbersHint = (TextView) findViewById(R.id.hint_multiple_numbers);
        orderContainer = findViewById(R.id.order_container);
        byOrderOption = findViewById(R.id.option_parallel);
        simultaneousOption = findViewById(R.id.option_all_at_once);
        // The second argument is the forwardByOrder value that clicking this option requests.
        bindOrderOption(byOrderOption, true);
        bindOrderOption(simultaneousOption, false);

        View selection;
        // Example: with one number the condition section shows and the option matching
        // forwardWhenBusy is selected. With ["a","b"] the order section shows instead and
        // forwardByOrder picks the selection. Only one pair is visible and selected.
        if (forwardNumbers.isEmpty() || forwardNumbers.size() == 1) {
            multipleNumbersHint.setVisibility(View.GONE);
            orderContainer.setVisibility(View.GONE);
            selection = forwardWhenBusy ? busyOption : unconditionalOption;
        } else {
            conditionLabel.setVisibility(View.GONE);
            conditionSection.setVisibility(View.GONE);
            selection = forwardByOrder ? byOrderOption : simultaneousOption;
        }
        selection.setSelected(true);

        numberListLayout = (DragLinearLayout) findViewById(R.id.layout_number_list);
        // showNumbers repeats the section visibility choice from the list size.
        showNumbers(forwardNumbers);
    }

    /**
     * Clicking the unselected option sends the current list and order with the new condition. Both
     * condition options stay disabled until the reply, so no second request starts from them
     * meanwhile. Clicking the selected option does nothing.
     */
    public final void bindConditionOption(final View clickable, final boolean switchMode) {
        clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    busyOption.setEnabled(false);
                    unconditionalOption.setEnabled(false);
                    sendForwardRequest(forwardNumbers, switchMode, forwardByOrder);
                }
            }
        });
    }

    /**
     * Works like bindConditionOption for the order pair: the request keeps forwardWhenBusy and
     * asks for switchMode as the order.
     */
    public final void bindOrderOption(final View clickable, final boolean switchMode) {
        clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    simultaneousOption.setEnabled(false);
                    byOrderOption.setEnabled(false);
                    sendForwardRequest(forwardNumbers, forwardWhenBusy, switchMode);
                }
            }
        });
    }

    /**
     * Sends both flags and the given list. Stored flags and selections change only when the reply
     * has status 200.
     */
    public final void sendForwardRequest(List<String> numbers, final boolean newForwardWhenBusy, final boolean newForwardByOrder) {
        loadingProgress.setVisibility(View.VISIBLE);
        String settingsCondition = newForwardWhenBusy ? "true" : "false";
        String orderFlag;
        // the order flag is sent inverted
        if (newForwardByOrder) {
            orderFlag = "false";
        } else {
            orderFlag = "true";
        }
        CallForwardReuest body = new CallForwardReuest(settingsCondition, orderFlag, numbers);
        pendingCall = App.getApiService().updateCallForward("TBA", App.getAccessToken(), position, body);
        pendingCall.enqueue(new ApiCallback<Response>() {
            @Override
            public void onFailure(ApiCall<Response> call, Throwable t) {
                // The pair to re-enable is inferred: if the requested condition differs from the
                // stored one, the click came from the condition pair, otherwise from the order
                // pair.
                if (forwardWhenBusy != newForwardWhenBusy) {
                    busyOption.setEnabled(true);
                    unconditionalOption.setEnabled(true);
                } else {
                    simultaneousOption.setEnabled(true);
                    byOrderOption.setEnabled(true);
                }
                loadingProgress.setVisibility(View.GONE);
                MessageDisplay.showErrorMessage(rootView, R.string.call_forward_error_message);
            }

            @Override
            public void onResponse(ApiCall<Response> call, ApiResponse<Response> response) {
                if (forwardWhenBusy != newForwardWhenBusy) {
                    busyOption.setEnabled(true);
                    unconditionalOption.setEnabled(true);
                } else {
                    simultaneousOption.setEnabled(true);
                    byOrderOption.setEnabled(true);
                }
                // Each flag that changed is stored and its pair's selection swapped. Example:
                // forwardWhenBusy false, request true, so busyOption becomes selected and
                // unconditionalOption is cleared.
                if (response != null && response.code() == 200) {
                    if (forwardWhenBusy != newForwardWhenBusy) {
                        forwardWhenBusy = newForwardWhenBusy;
                        if (forwardWhenBusy) {
                            busyOption.setSelected(true);
                            unconditionalOption.setSelected(false);
                        } else {
                            busyOption.setSelected(false);
                            unconditionalOption.setSelected(true);
                        }
                    }
                    if (forwardByOrder != newForwardByOrder) {
                        forwardByOrder = newForwardByOrder;
                        if (forwardByOrder) {
                            byOrderOption.setSelected(true);
                            simultaneousOption.setSelected(false);
                        } else {
                            byOrderOption.setSelected(false);
                            simultaneousOption.setSelected(true);
                        }
                    }
                    MessageDisplay.showSuccessMessage(rootView, R.string.call_forward_success_message);
                } else {
                    MessageDisplay.showErrorMessage(rootView, R.string.call_forward_error_message);
                }
                loadingProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the whole list area from numbers: it finds the views again, resets the panels, then
     * either fills the rows or shows the empty placeholder, and finally chooses which option
     * section is visible. Each save callback calls it.
     */
    public final void showNumbers(List<String> numbers) {
        addNumberButton = (FloatingActionButton) findViewById(R.id.button_add_number);
        addNumberButton.setVisibility(View.VISIBLE);
        addNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNumberDialog();
            }
        });
        expandToggle = (ImageView) findViewById(R.id.toggle_extended);
        numberListLayout.removeAllViews();

        final View container = findViewById(R.id.container_list);

        upperPanel = findViewById(R.id.panel_upper);
        lowerPanel = findViewById(R.id.panel_lower);
        // The panels start fully transparent so setExpanded can fade them in, and the add button
        // shows again, as a rebuild also ends reorder mode. Their offset can only be measured once
        // layout has run, which is why it is taken in a posted runnable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.setAlpha(upperPanel, 0f);
            ViewCompat.setAlpha(lowerPanel, 0f);
            ViewCompat.setAlpha(addNumberButton, 1f);
            addNumberButton.setClickable(true);

            container.post(new Runnable() {
                @Override
                public void run() {
                    // Example: a container 1080 px wide and a panel 400 px wide give 540 − 200 =
                    // 340, so setExpanded slides the upper panel in from +340 and the lower one
                    // from −340.
                    panelOffset = container.getWidth() / 2 - upperPanel.getWidth() / 2;
                }
            });
        } else {
            // Below API 14 the panels are toggled by visibility instead of by animation.
            upperPanel.setVisibility(View.GONE);
            lowerPanel.setVisibility(View.GONE);
        }

        TextView numberListTitle = (TextView) findViewById(R.id.text_numbers_title);
        if (!numbers.isEmpty()) {
            expandToggle.setVisibility(View.VISIBLE);
            numberListTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // Panel and toggle listeners are bound only when rows exist; bindPanelButtons also
            // resets the toggle to collapsed.
            bindPanelButtons();
            rebuildNumberViews(numbers);
        } else {
            expandToggle.setVisibility(View.GONE);
            numberListTitle.setGravity(Gravity.CENTER);
            View emptyView = LayoutInflater.from(this).inflate(R.layout.view_number_list_empty, numberListLayout, false);
            numberListLayout.addView(emptyView);
        }
        // True for two or more numbers, which shows the order section and hides the condition
        // section; zero or one numbers does the reverse.
        final boolean showForwardingOptions = !(numbers.isEmpty() || numbers.size() == 1);
        conditionLabel.setVisibility(showForwardingOptions ? View.GONE : View.VISIBLE);
        conditionSection.setVisibility(showForwardingOptions ? View.GONE : View.VISIBLE);
        multipleNumbersHint.setVisibility(showForwardingOptions ? View.VISIBLE : View.GONE);
        orderContainer.setVisibility(showForwardingOptions ? View.VISIBLE : View.GONE);
    }

    public final void showAddNumberDialog() {
        // Opens the number dialog in add mode with no number and index 0.
        CallForwardNumberFragment numberFragment = CallForwardNumberFragment.newInstance(null, 0, CallForwardNumberFragment.NumberMode.ADD_NUMBER);
        numberFragment.show(getSupportFragmentManager(), "CallForwardActivity");
    }

    /**
     * Each row's index is its position in numbers, which the row menu later hands to replaceNumber
     * or removeNumber.
     */
    public void rebuildNumberViews(final List<String> numbers) {
        if (numberListLayout.getChildCount() > 0) {
            numberListLayout.removeAllViews();
        }
        for (int i = 0; i < numbers.size(); i++) {
            String number = numbers.get(i);
            addNumberView(number, i, false);
        }
    }


    /**
     * Adds one row whose handle lets DragLinearLayout move it and whose menu is tied to number and
     * index. With saveNumbers set, the list sent is forwardNumbers with number appended;
     * forwardNumbers itself changes only if the save succeeds.
     */
    public void addNumberView(String number, final int index, boolean saveNumbers) {
        View item = LayoutInflater.from(this).inflate(R.layout.view_number_item, numberListLayout, false);
        TextView numberText = (TextView) item.findViewById(R.id.text_number);
        numberText.setText(number);
        ImageView dragHandle = (ImageView) item.findViewById(R.id.handle_drag);
        numberListLayout.addDragView(item, dragHandle);
        item.findViewById(R.id.button_more).setOnClickListener(createNumberClickListener(number, index));
        if (saveNumbers) {
            List<String> newList = new ArrayList<>();
            if (forwardNumbers != null && !forwardNumbers.isEmpty()) {
                newList.clear();
                newList.addAll(forwardNumbers);
                newList.add(number);
            } else {
                newList.add(number);
                showNumbers(newList);
            }
            saveNumbers(newList);
        }
    }

    /**
     * The listener keeps number and index as they were when the row was bound.
     */
    public final View.OnClickListener createNumberClickListener(String number, int index) {
        return new NumberOptionsListener(this, number, index);
    }

    /**
     * Upper panel leaves edit mode without saving. Lower panel saves the list in its current
     * dragged order. Both stay unclickable, as they are hidden, until setExpanded shows them.
     */
    public final void bindPanelButtons() {
        upperPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(false);
            }
        });
        lowerPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNumbers(collectNumbers());
            }
        });
        upperPanel.setClickable(false);
        lowerPanel.setClickable(false);
        expandToggle.setSelected(false);
        expandToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expandToggle.isSelected());
            }
        });
    }

    /**
     * Toggles reorder mode. Expanding hides each row's menu button, shows its drag handle, slides
     * the two panels in from ±panelOffset while fading them in, and fades out and disables the add
     * button; collapsing reverses it. The toggle's selected state records the mode.
     */
    public final void setExpanded(boolean expanded) {
        expandToggle.setSelected(expanded);
        FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
        if (expanded) {
            for (int i = 0; i < numberListLayout.getChildCount(); i++) {
                numberListLayout.getChildAt(i).findViewById(R.id.button_more).setVisibility(View.GONE);
                numberListLayout.getChildAt(i).findViewById(R.id.handle_drag).setVisibility(View.VISIBLE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                ViewCompat.setTranslationX(upperPanel, panelOffset);
                ViewCompat.setTranslationX(lowerPanel, -panelOffset);
                ViewPropertyAnimatorCompat upperAnimator = ViewCompat.animate(upperPanel);
                upperAnimator.translationX(0f);
                upperAnimator.alpha(1f);
                upperAnimator.setInterpolator(interpolator);
                upperAnimator.start();
                ViewPropertyAnimatorCompat lowerAnimator = ViewCompat.animate(lowerPanel);
                lowerAnimator.translationX(0f);
                lowerAnimator.alpha(1f);
                lowerAnimator.setInterpolator(interpolator);
                lowerAnimator.start();
                ViewPropertyAnimatorCompat buttonAnimator = ViewCompat.animate(addNumberButton);
                buttonAnimator.alpha(0f);
                buttonAnimator.start();
                upperPanel.setClickable(true);
                lowerPanel.setClickable(true);
                addNumberButton.setClickable(false);
            } else {
                upperPanel.setVisibility(View.VISIBLE);
                lowerPanel.setVisibility(View.VISIBLE);
                addNumberButton.setVisibility(View.GONE);
            }
        } else {
            // Dragging may have moved rows, so each options listener is rebuilt with the row's
            // current text and that number's position in forwardNumbers, as an unsaved order
            // leaves forwardNumbers as it was.
            for (int i = 0; i < numberListLayout.getChildCount(); i++) {
                numberListLayout.getChildAt(i).findViewById(R.id.button_more).setVisibility(View.VISIBLE);
                numberListLayout.getChildAt(i).findViewById(R.id.handle_drag).setVisibility(View.GONE);
                String number = ((TextView) numberListLayout.getChildAt(i).findViewById(R.id.text_number)).getText().toString();
                // indexOf returns the first match, so with duplicate numbers each of those rows'
                // menus targets the first occurrence.
                final int index = forwardNumbers.indexOf(number);
                numberListLayout.getChildAt(i).findViewById(R.id.button_more).setOnClickListener(createNumberClickListener(number, index));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The add button jumps to transparent and then fades back to full opacity.
                ViewCompat.setAlpha(addNumberButton, 0f);
                ViewPropertyAnimatorCompat upperAnimator = ViewCompat.animate(upperPanel);
                upperAnimator.translationX(panelOffset);
                upperAnimator.alpha(0f);
                upperAnimator.setInterpolator(interpolator);
                upperAnimator.start();
                ViewPropertyAnimatorCompat lowerAnimator = ViewCompat.animate(lowerPanel);
                lowerAnimator.translationX(-panelOffset);
                lowerAnimator.alpha(0f);
                lowerAnimator.setInterpolator(interpolator);
                lowerAnimator.start();
                ViewCompat.animate(addNumberButton).alpha(1f);
                upperPanel.setClickable(false);
                lowerPanel.setClickable(false);
                addNumberButton.setClickable(true);
            } else {
                upperPanel.setVisibility(View.GONE);
                lowerPanel.setVisibility(View.GONE);
                addNumberButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Works on a copy, so forwardNumbers keeps the confirmed list until saveNumbers succeeds.
     * index must lie in 0..size−1, or set throws IndexOutOfBoundsException. Example: ["a","b"]
     * with replaceNumber("c", 1) sends ["a","c"].
     */
    public void replaceNumber(String number, final int index) {
        ArrayList<String> newList = new ArrayList<>();
        newList.addAll(forwardNumbers);
        newList.set(index, number);
        if (optionsMenu != null) {
            optionsMenu.dismiss();
        }
        saveNumbers(newList);
    }

    /**
     * Example: ["a","b","c"] with removeNumber(0) sends ["b","c"]. As in replaceNumber, the
     * options dialog is dismissed first and the stored list changes only on success.
     */
    public void removeNumber(final int index) {
        ArrayList<String> newList = new ArrayList<>();
        newList.addAll(forwardNumbers);
        newList.remove(index);
        if (optionsMenu != null) {
            optionsMenu.dismiss();
        }
        saveNumbers(newList);
    }

    /**
     * Sends the stored flags with a whole new list. numbers must be a list other than
     * forwardNumbers, because forwardNumbers is cleared before numbers is copied into it.
     */
    public final void saveNumbers(final List<String> numbers) {
        loadingProgress.setVisibility(View.VISIBLE);
        String settingsCondition = forwardWhenBusy ? "true" : "false";
        // the order flag is sent inverted
        String orderFlag = forwardByOrder ? "false" : "true";

        CallForwardReuest body = new CallForwardReuest(settingsCondition, orderFlag, numbers);
        pendingCall = App.getApiService().updateCallForward("TBA", App.getAccessToken(), position, body);
        pendingCall.enqueue(new ApiCallback<Response>() {
            @Override
            public void onFailure(ApiCall<Response> call, Throwable t) {
                loadingProgress.setVisibility(View.GONE);
                // Rebuilding from the unchanged list drops any unsaved edit, such as a dragged
                // order or an added row, and ends reorder mode.
                showNumbers(forwardNumbers);
                MessageDisplay.showErrorMessage(rootView, R.string.call_forward_error_message);
            }

            @Override
            public void onResponse(ApiCall<Response> call, ApiResponse<Response> response) {
                if (response.isSuccessful()) {
                    MessageDisplay.showSuccessMessage(rootView, R.string.call_forward_success_message);
                    // On success the confirmed list takes the sent contents and the rows are
                    // rebuilt from it.
                    forwardNumbers.clear();
                    forwardNumbers.addAll(numbers);
                    showNumbers(forwardNumbers);
                } else {
                    // As on failure, the rebuild restores the last confirmed list.
                    showNumbers(forwardNumbers);
                    MessageDisplay.showErrorMessage(rootView, R.string.call_forward_error_message);
                }
                loadingProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the numbers from the rows in their current on-screen order, which after dragging can
     * differ from forwardNumbers; with no rows it returns an empty list.
     */
    public final List<String> collectNumbers() {
        List<String> collected = new ArrayList<String>();
        if (numberListLayout.getChildCount() > 0) {
            for (int i = 0; i < numberListLayout.getChildCount(); i++) {
                collected.add(i, ((TextView) numberListLayout.getChildAt(i).findViewById(R.id.text_number)).getText().toString());
            }
        }
        return collected;
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, because a result set after
        // finishing is not delivered.
        returnResult();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow sets the same result as Back and finishes; super is still called.
        if (item.getItemId() == android.R.id.home) {
            returnResult();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the confirmed flags and list under the same keys onCreate reads.
     */
    public final void returnResult() {
        Intent result = new Intent();
        result.putExtra("forward_when_busy", forwardWhenBusy);
        result.putExtra("forward_by_order", forwardByOrder);
        result.putExtra("forward_numbers", forwardNumbers);
        setResult(RESULT_OK, result);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("arg_number", number);
        outState.putString("arg_position", position);
        outState.putBoolean("forward_when_busy", forwardWhenBusy);
        outState.putBoolean("forward_by_order", forwardByOrder);
        outState.putStringArrayList("forward_numbers", forwardNumbers);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the last request is referenced, so only that one can be cancelled here.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    /**
     * Returns the stored dialog, as the value of the assignment.
     */
    public BaseListFragment setOptionsMenu(BaseListFragment optionsMenu) {
        return this.optionsMenu = optionsMenu;
    }
}
