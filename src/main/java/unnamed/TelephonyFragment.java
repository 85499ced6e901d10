/*
 * Builds the telephony card of the dashboard. The fragment joins DashboardStore's listeners while
 * its view exists; loadTelephonyData checks MailboxState, picks the telephone line, and
 * populateService fills the card with the package start date, free-minute bars, purchasable
 * add-ons and telephone devices. A number picker appears when there is more than one line and
 * rebuilds the card for the chosen one. Add-on rows are built in the order of
 * getNonIncludedAddons(), and PurchaseCallback and onActivityResult both change that list and the
 * rows together. Results from the add-on and base package screens are handled here; other results
 * go to child fragments.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.solrivan.App;
import rs.solrivan.BasePackageActivity;
import rs.solrivan.CallHistoryActivity;
import rs.solrivan.R;
import rs.solrivan.TelephonyAddOnActivity;
import rs.solrivan.domain.AddOn;
import rs.solrivan.domain.FreeMinutes;
import rs.solrivan.domain.InternalDevice;
import rs.solrivan.domain.ServiceWrapper;
import rs.solrivan.domain.TelephoneInfo;
import rs.solrivan.domain.TelephonyLineInfo;
import rs.solrivan.domain.enums.EServiceType;
import rs.solrivan.widget.HorizontalBarChart;

public class TelephonyFragment extends BaseFragment implements DashboardCallbacks {
    /**
     * Inflated card layout; PurchaseCallback shows its messages on it.
     */
    public View rootView;
    /**
     * Wrapper currently drawn; set in populateService and cleared in onDestroyView, and
     * onActivityResult skips add-on results while it is null.
     */
    public ServiceWrapper service;
    /**
     * Number of every line, rebuilt in loadTelephonyData; entry i belongs to telephones.get(i) and
     * is item i of the picker.
     */
    public String[] phoneNumbers;
    /**
     * Number of the line at selectedIndex; sent to TelephonyAddOnActivity as "phone_number".
     */
    public String selectedNumber;
    public List<TelephoneInfo> telephones;
    /**
     * Assigned only in populateService when there is more than one line; the picker writes the
     * chosen number into it.
     */
    public TextView phoneNumberView;
    /**
     * Shared index into telephones and phoneNumbers; it survives reloads unless the refreshed list
     * is shorter.
     */
    public int selectedIndex = 0;
    /**
     * Cancelled in onDestroyView when it has been set.
     */
    public ApiCall<List<TelephonyLineInfo>> linesRequest;
    /**
     * Shared store; this fragment joins its listeners in onCreateContentView and leaves them in
     * onDestroyView.
     */
    public DashboardStore store = DashboardStore.getInstance();

    /**
     * Colours handed to free-minute rows in turn; with six entries the seventh row takes the first
     * colour again.
     */
    public final static int[] BAR_COLORS = {
            R.color.bar_color_pink,
            R.color.bar_color_cyan,
            R.color.bar_color_green,
            R.color.bar_color_yellow,
            R.color.bar_color_orange,
            R.color.redColor
    };
    public static TelephonyFragment newInstance() {
        return new TelephonyFragment();
    }
    /**
     * Undoes the work of onCreateContentView: leaves the store's listeners, drops the service,
     * cancels the lines request and dismisses an open add-on dialog.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        store.listeners.remove(this);
        service = null;
        if(linesRequest!=null){
            linesRequest.cancel();
        }

        if(pendingRequest!=null){
            pendingRequest.dismiss();
        }
        pendingRequest = null;

    }
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_telephony, container, false);
        store.listeners.add(this);
        // The line settings sit in the card; they start their screens through this fragment.
        if(getChildFragmentManager().findFragmentById(R.id.telephony_services)==null){
            // The null check stops a second child fragment from being added when the container
            // already holds one, for example one restored with the fragment state.
            getChildFragmentManager().beginTransaction().add(R.id.telephony_services, TelephonyServicesFragment.newInstance()).commit();
        }
        rootView.findViewById(R.id.call_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), CallHistoryActivity.class));
                App.trackScreen("Istorija poziva", null);
            }
        });

        // Runs on a later main-thread pass, after the view has been returned. While reloadPending
        // is set it only shows progress and asks the store to load; otherwise it builds the card
        // from current state.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if(reloadPending){
                    showLoading();
                }else{
                    loadTelephonyData();
                }
            }
        });

        App.trackScreen("Telefonija",null);
        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 5 is a result from TelephonyAddOnActivity. Its row is located by the add-on's
        // position in getNonIncludedAddons(), so that list must still match the rows in
        // service_addons.
        if(requestCode==5&&resultCode==Activity.RESULT_OK&&data!=null&&service!=null){
            AddOn addOn = data.getParcelableExtra("add_on");
            // equalsIgnoreCase is called on getBpEnabled(), so that value must not be null here;
            // other add-ons leave the card unchanged.
            if(addOn!=null&&(addOn.isInProgress()||addOn.getBpEnabled().equalsIgnoreCase("true"))){

                // The returned add-on is a changed copy, so its row is found by billing code. Rows
                // of service_addons follow getNonIncludedAddons() one to one.
                int index = indexOfAddOn(service.getService().getNonIncludedAddons(), addOn);

                final ViewGroup addOnGroup = (ViewGroup) rootView.findViewById(R.id.service_addons);
                // A billing code not found in the list leaves the card unchanged.
                if(index<0){
                    return;
                }
                if(addOn.isInProgress()){
                    // Row index equals list index, so this is the returned add-on's row; its
                    // button is disabled and greyed as in populateService.
                    FloatingActionButton button = (FloatingActionButton) addOnGroup.getChildAt(index).findViewById(R.id.buy_button);
                    button.setEnabled(false);
                    button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.divider_color)));
                } else{
                    // The add-on is moved into the paid options and its row is removed. Removal
                    // must come after the lookup above, because it shifts the list.
                    service.getService().getPayedOptions().add(addOn);
                    service.getService().getNonIncludedAddons().remove(index);
                    addOnGroup.removeViewAt(index);
                }
            }
        }else if(requestCode==10&&resultCode==Activity.RESULT_OK){
            // Code 10 comes from BasePackageActivity, opened from the card title; an OK result
            // reloads the data.
            reloadData();
        }else{
            // The settings screen inside this card starts its screens through this fragment.
            for(Fragment child:getChildFragmentManager().getFragments()){
                // This branch also gets codes 5 and 10 with a result other than OK, and code 5
                // with no data or no service, so children see those codes as well.
                child.onActivityResult(requestCode,resultCode,data);
            }
        }
    }

    /**
     * Linear search by billing code; the first match wins and -1 means none. equals is called on
     * each entry's code, so entries and their codes must not be null.
     */
    public static int indexOfAddOn(List<AddOn> addOns, AddOn addOn) {
        for(int i=0;i<addOns.size();i++){
            if(addOns.get(i).getBillingCode().equals(addOn.getBillingCode())){
                return i;
            }
        }
        return -1;
    }



    /**
     * Inflates one row per FreeMinutes entry into group and gives each row the next colour of
     * BAR_COLORS. Amounts arrive as strings and are read with Integer.valueOf, so a non-numeric
     * amount throws NumberFormatException.
     */
    public final void addFreeMinutesViews(final ViewGroup group, List<FreeMinutes> minutes) {
        int index = 0;
        for(final FreeMinutes freeMinutes:minutes){
            final View view = layoutInflater.inflate(R.layout.item_telephone_free_minutes,group,false);
            final HorizontalBarChart chart = (HorizontalBarChart) view.findViewById(R.id.progress);
            TextView name = (TextView) view.findViewById(R.id.free_minutes_category_name);
            TextView remaining = (TextView) view.findViewById(R.id.free_minutes_amount_remaining);
            TextView total = (TextView) view.findViewById(R.id.free_minutes_amount_total);
            View overLimitContainer = view.findViewById(R.id.over_limit_container);
            TextView overLimitAmount = (TextView) view.findViewById(R.id.over_limit_amount);

            name.setText(freeMinutes.getName());
            remaining.setText(getString(R.string.word_minutes, freeMinutes.getRemainingAmount()));
            total.setText(getString(R.string.word_minutes, freeMinutes.getTotalAmount()));

            // Over limit means used - total > 0. For example, used 130 and total 100 shows "30" in
            // the over-limit view and hides the bar. A total of -1 is unlimited, never over.
            if(Integer.valueOf(freeMinutes.getTotalAmount())!=-1&&Integer.valueOf(freeMinutes.getUsedAmount())-Integer.valueOf(freeMinutes.getTotalAmount())>0){
                chart.setVisibility(View.INVISIBLE);
                overLimitContainer.setVisibility(View.VISIBLE);
                overLimitAmount.setText(getString(R.string.word_minutes,String.valueOf(Integer.valueOf(freeMinutes.getUsedAmount())-Integer.valueOf(freeMinutes.getTotalAmount()))));
                overLimitAmount.setTextColor(ContextCompat.getColor(getActivity(), BAR_COLORS[index]));
            }else{
                chart.setVisibility(View.VISIBLE);
                overLimitContainer.setVisibility(View.GONE);
                chart.setColor(BAR_COLORS[index]);
                // The bar is animated to this percent when the row is built, and a tap on the row
                // animates it again to the same value.
                final float percent = getRemainingPercent(freeMinutes);
                chart.animateProgressDelayed(percent,true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chart.animateProgress(percent);
                    }
                });
                remaining.setTextColor(ContextCompat.getColor(getActivity(),BAR_COLORS[index]));

            }
            // Index runs 0 to 5 and then restarts at 0.
            if(index<BAR_COLORS.length-1){
                index++;
            }else{
                index=0;
            }

            group.addView(view);
        }
    }

    /**
     * Percent of minutes left, from 0 to 100. A -1 total or remaining means unlimited and gives
     * 100, as does remaining equal to total, even both 0, since that check comes first. Otherwise
     * a zero total or remaining gives 0. Other cases use remaining / (total / 100), capped at 100:
     * remaining 30 of total 120 gives 30 / 1.2 = 25.
     */
    public final float getRemainingPercent(FreeMinutes freeMinutes) {

        if(Float.valueOf(freeMinutes.getTotalAmount())==-1.0f||Float.valueOf(freeMinutes.getRemainingAmount())==-1.0f||Float.valueOf(freeMinutes.getTotalAmount())==Float.valueOf(freeMinutes.getRemainingAmount())){
            return 100;
        }else if(Float.valueOf(freeMinutes.getTotalAmount())==0.0f||Float.valueOf(freeMinutes.getRemainingAmount())==0.0f){
            return 0;
        }else{

            return Math.min(Float.valueOf(freeMinutes.getRemainingAmount())/(Float.valueOf(freeMinutes.getTotalAmount())/100),100);
        }

    }

    /**
     * Rebuilds the whole card for wrapper and the line at selectedIndex, hiding the content behind
     * progressView meanwhile. Each group is cleared before it is filled, so a repeated call does
     * not duplicate rows. phoneNumbers, selectedNumber and telephones must already be set, as
     * loadTelephonyData does.
     */
    public final void populateService(ServiceWrapper wrapper) {
        rootView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);

        service = wrapper;

        View phoneNumberContainer = rootView.findViewById(R.id.phone_number_container);
        // The picker row appears only with more than one line.
        if(phoneNumbers.length>1){

            phoneNumberContainer.setVisibility(View.VISIBLE);
            phoneNumberView = (TextView) rootView.findViewById(R.id.phone_number);
            phoneNumberView.setText(selectedNumber);
            phoneNumberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhoneNumberPicker();
                }
            });
        }else{
            phoneNumberContainer.setVisibility(View.GONE);
        }


        final TextView titleView = (TextView) rootView.findViewById(R.id.card_title);
        final ImageView iconView = (ImageView) rootView.findViewById(R.id.card_icon);
        final TextView dateView = (TextView) rootView.findViewById(R.id.subscription_date);
        final TextView detailView = (TextView) rootView.findViewById(R.id.card_detail);
        int cardIconRes = App.isAlternateBrand()? R.drawable.telephony_logo_alt: R.drawable.telephony_logo;

        titleView.setText(R.string.card_title_telephony);
        iconView.setImageResource(cardIconRes);
        // The start date arrives as "yyyy-MM-dd" and is shown as day, abbreviated Serbian month
        // name and year; if it is empty or does not parse, parseDate gives null and formatDate
        // gives null too.
        dateView.setText(DateFormatUtils.formatDate(DateFormatUtils.parseDate(service.getProductPackageStartDate(), "yyyy-MM-dd"),"dd. MMM yyyy."));

        View titleContainer = rootView.findViewById(R.id.title_container);
        titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityOptionsCompat transition = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        Pair.create(titleView, ViewCompat.getTransitionName(titleView)),
                        Pair.create(iconView, ViewCompat.getTransitionName(iconView)),
                        Pair.create(dateView, ViewCompat.getTransitionName(dateView)),
                        Pair.create(detailView, ViewCompat.getTransitionName(detailView)));

                Intent intent = new Intent(getActivity(),BasePackageActivity.class);
                intent.putExtra("base_package",service);
                intent.putExtra("type",2);
                // Request code 10; an OK result from this screen makes onActivityResult reload the
                // data.
                startActivityForResult(intent,10, transition.toBundle());
            }
        });


        View minutesContainer = rootView.findViewById(R.id.services_minutes_container);
        // selectedIndex must be within telephones; loadTelephonyData resets an index past the end
        // to 0.
        TelephoneInfo telephoneInfo = telephones.get(selectedIndex);


        if(telephoneInfo.getFreeMinutes()!=null&&!telephoneInfo.getFreeMinutes().isEmpty()){
            minutesContainer.setVisibility(View.VISIBLE);
            // The period runs from day 1 of the current month to today, both shown as dd.MM.yyyy.
            Calendar from = Calendar.getInstance();
            Calendar to = Calendar.getInstance();
            from.set(Calendar.DAY_OF_MONTH, 1);

            TextView fromToView = (TextView)  rootView.findViewById(R.id.free_minutes_from_to_period);
            String fromToText  = getString(R.string.telephony_minutes_period, DateFormatUtils.formatCalendar(from, "dd.MM.yyyy."), DateFormatUtils.formatCalendar(to,"dd.MM.yyyy."));
            fromToView.setText(fromToText);

            ViewGroup minutesGroup = (ViewGroup) rootView.findViewById(R.id.service_minutes);

            if(minutesGroup!=null&&minutesGroup.getChildCount()>0){
                minutesGroup.removeAllViews();
            }

            if(telephoneInfo.getFreeMinutes()!=null&&!telephoneInfo.getFreeMinutes().isEmpty()){


                addFreeMinutesViews(minutesGroup,telephoneInfo.getFreeMinutes());
            }
        }else{
            minutesContainer.setVisibility(View.GONE);
        }

        // Rows are added in the order of getNonIncludedAddons(), skipping null entries;
        // onActivityResult and PurchaseCallback rely on that order.
        ViewGroup addonGroup = (ViewGroup) rootView.findViewById(R.id.service_addons);
        if(addonGroup.getChildCount()>0){
            addonGroup.removeAllViews();
        }


        if(service.getService().getNonIncludedAddons()!=null&&!service.getService().getNonIncludedAddons().isEmpty()){
            addonGroup.setVisibility(View.VISIBLE);
            for(final AddOn addOn:service.getService().getNonIncludedAddons()){
                if(addOn==null){
                    continue;
                }
                final View view = layoutInflater.inflate(R.layout.item_service_addon,addonGroup,false);
                final TextView name = (TextView) view.findViewById(R.id.addon_name);
                final TextView price = (TextView) view.findViewById(R.id.addon_price);
                final ImageView imageView = (ImageView) view.findViewById(R.id.addon_image);
                final FloatingActionButton button = (FloatingActionButton) view.findViewById(R.id.buy_button);
                final View buttons = view.findViewById(R.id.view_details);
                final TextView details = (TextView) view.findViewById(R.id.addon_detail);

                if(addOn.isInProgress()){
                    button.setEnabled(false);
                    button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.divider_color)));
                }else{
                    button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.bar_color_yellow)));
                }



                name.setText(addOn.getBillingProductDisplayName());
                details.setText(addOn.getDescription());
                // The list price is a numeric string, so Double.parseDouble throws on anything
                // else; in the formatted text the part from the first space up to the first slash
                // is highlighted.
                String priceString = getString(R.string.price_format_tv, Double.parseDouble(addOn.getListPrice()));
                int start =priceString.indexOf(" ");
                int end =priceString.indexOf("/");
                price.setText(SpanUtils.highlightRange(priceString,start,end));

                // The add-on's image path is appended to the fixed resource URL; Glide shows the
                // placeholder until the image loads.
                String url = "https://portal.example/resources"+addOn.getImage();
                RequestBuilder<Drawable> request = Glide.with(getContext()).load(url).placeholder(R.drawable.channel_logo_placeholder).centerCrop();
                request.into(imageView);





                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityOptionsCompat transition = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                Pair.create(imageView, ViewCompat.getTransitionName(imageView)),
                                Pair.create(button, ViewCompat.getTransitionName(button)),
                                Pair.create(name, ViewCompat.getTransitionName(name)),
                                Pair.create(price, ViewCompat.getTransitionName(price)),
                                Pair.create(buttons, ViewCompat.getTransitionName(buttons)));

                        Intent intent = new Intent(getActivity(),TelephonyAddOnActivity.class);
                        intent.putExtra("add_on",addOn);
                        intent.putExtra("phone_number",selectedNumber);
                        // Request code 5; onActivityResult reads an "add_on" extra from an OK
                        // result to update this row.
                        startActivityForResult(intent,5,transition.toBundle());

                        Map<String,String> params = new HashMap<>();
                        params.put("id",addOn.getBillingCode());
                        params.put("name", addOn.getBillingName());
                        params.put("service_type",addOn.getMappingType());
                        App.trackEvent("Telefonski dodak",params);
                    }
                });

                // The listener keeps the row and its group so a completed purchase can remove the
                // row without a lookup.
                button.setOnClickListener(new AddOnPurchaseListener(this,addOn, button, addonGroup, view));

                addonGroup.addView(view);
            }
        }else{
            addonGroup.setVisibility(View.GONE);
        }

        ViewGroup deviceGroup = (ViewGroup) rootView.findViewById(R.id.service_devices);
        if(deviceGroup.getChildCount()>0){
            deviceGroup.removeAllViews();
        }

        // Devices come from the shared DeviceStateHolder, not from the service wrapper; a missing
        // response, a null list or an empty list hides the group.
        if(DeviceStateHolder.getInstance().getInternalDeviceResponse()==null||DeviceStateHolder.getInstance().getInternalDeviceResponse().getTelDevices()==null||DeviceStateHolder.getInstance().getInternalDeviceResponse().getTelDevices().isEmpty()){
            deviceGroup.setVisibility(View.GONE);
        }else{
            deviceGroup.setVisibility(View.VISIBLE);

            for(final InternalDevice device:DeviceStateHolder.getInstance().getInternalDeviceResponse().getTelDevices()){
                if(device==null){
                    continue;
                }

                final View view = layoutInflater.inflate(R.layout.item_device,deviceGroup,false);
                TextView nameView  = (TextView) view.findViewById(R.id.device_name);
                TextView serialView = (TextView) view.findViewById(R.id.device_serial);
                TextView macView = (TextView) view.findViewById(R.id.device_mac);
                ImageView deviceIconView = (ImageView) view.findViewById(R.id.device_icon);


                nameView.setText(device.getName());

                String url = "https://portal.example/resources"+device.getImage();
                RequestBuilder<Drawable> request = Glide.with(getContext()).load(url).placeholder(R.drawable.ic_box_primary_24dp);
                request.into(deviceIconView);
                // Serial and MAC lines are hidden only when the value is null; an empty string is
                // still shown.
                if(device.getSerialNo()!=null){
                    serialView.setText(getString(R.string.device_serial_number, device.getSerialNo()));
                }else{
                    serialView.setVisibility(View.GONE);
                }
                if(device.getMacAddress()!=null){
                    macView.setText(getString(R.string.device_macc_address, device.getMacAddress()));
                }else{
                    macView.setVisibility(View.GONE);
                }

                View optionsView = view.findViewById(R.id.device_options);
                // Options open only for a device with a non-empty action list; otherwise the
                // options view is hidden.
                if(device.getActionList()!=null&&!device.getActionList().equalsIgnoreCase("")){
                    optionsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeviceSettingsFragment.newInstance(device).show(getFragmentManager(),null);

                        }
                    });
                }else{
                    optionsView.setVisibility(View.GONE);
                }
                deviceGroup.addView(view);

            }

        }
        // Content is shown again only after every group has been filled.
        progressView.setVisibility(View.GONE);
        rootView.setVisibility(View.VISIBLE);
    }
    @Override
    public int getIconResId() {
        return R.drawable.ic_telephone_green_24dp;
    }
    /**
     * Changing the selection updates the selected number and its label and fills the card for
     * that line.
     */
    public final void showPhoneNumberPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.active_telephone_numbers);
        builder.setSingleChoiceItems(phoneNumbers, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped item; because phoneNumbers follows telephones, the same
                // index selects both the line and its number.
                selectedIndex = which;
                selectedNumber = phoneNumbers[selectedIndex];
                phoneNumberView.setText(selectedNumber);
                dialog.dismiss();
                // Rebuilds phoneNumbers and calls populateService for the new index.
                loadTelephonyData();
            }
        });

        builder.show();

        // Progress is hidden as soon as the dialog opens.
        progressView.setVisibility(View.GONE);

    }

    /**
     * Used in place of loadTelephonyData while reloadPending is set: shows progress and asks the
     * shared store to load.
     */
    public final void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        store.load();
    }
    /**
     * Open add-on dialog, set by AddOnPurchaseListener; onDestroyView dismisses and clears it.
     */
    public AddOnDialog pendingRequest;

    /**
     * Order matters here: mailbox loading comes first, then a failed load, then the telephony
     * service from store data, and finally the no-service state.
     */
    public final void loadTelephonyData() {
        if(MailboxState.getInstance().loading){
            rootView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        }else if(MailboxState.getInstance().error!=null){
            rootView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);

            handleError(MailboxState.getInstance().error);

        }else if(MailboxState.getInstance().findService(EServiceType.TELEPHONY.toString())!=null){
            // A service with an error status shows the status error instead of the card.
            if(MailboxState.getInstance().hasErrorStatus()){
                showStatusError();
                return;
            }
            // While packages are not loaded yet, progress is shown and the store is asked to load;
            // the card is left as it is.
            if (MailboxState.getInstance().getPackages()==null){
                progressView.setVisibility(View.VISIBLE);
                store.load();
                return;
            }
            telephones = TelephoneInfoManager.getInstance().getTelephoneInfos();

            if(telephones!=null){
                // A refreshed list may no longer reach the line picked earlier.
                if(selectedIndex>=telephones.size()){
                    selectedIndex=0;
                }

                for (@SuppressWarnings("unused") TelephoneInfo phoneInfo : telephones) {
                    selectedNumber = telephones.get(selectedIndex).getNumber();
                    phoneNumbers = new String[telephones.size()];
                    for (int i = 0; i < telephones.size(); i++) {
                        phoneNumbers[i] = telephones.get(i).getNumber();
                    }

                    // Index 0 is the main line and uses the TELEPHONY service; any other index
                    // uses TELEPHONY_ADDITIONAL.
                    if(selectedIndex == 0){
                        populateService(MailboxState.getInstance().findService(EServiceType.TELEPHONY.toString()));
                    }else{
                        populateService(MailboxState.getInstance().findService(EServiceType.TELEPHONY_ADDITIONAL.toString()));
                    }
                    rootView.setVisibility(View.VISIBLE);
                }
            }else{

                // A null list from TelephoneInfoManager shows the error state instead of the card.
                showErrorState();
                rootView.setVisibility(View.VISIBLE);

            }
        }else{
            // With no telephony service a banner is loaded in place of the card, its id chosen by
            // brand.
            loadBanner(App.isAlternateBrand()?"23518":"11722");
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refresh() {
        // Reloads only when the fragment is added and a context is present, and clears
        // reloadPending first.
        if(isAdded()&&getContext()!=null){
            this.reloadPending = false;
            loadTelephonyData();
        }
    }

}
