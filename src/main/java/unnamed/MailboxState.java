/*
 * Holds one shared, eagerly created store of the customer's packages, balance, channels and
 * expense, and groups each service's add-ons when packages arrive. setPackages stores the response
 * and immediately runs arrangeAddons. That method clears and refills each service's included, paid
 * and non-included lists and sorts them with sortAddOns. findService and hasErrorStatus then read
 * the arranged packages, and reset clears the data through the same setters. No method here reads
 * or writes loading or error.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rs.solrivan.domain.AddOn;
import rs.solrivan.domain.ChannelList;
import rs.solrivan.domain.CustomerExpense;
import rs.solrivan.domain.ProductPackage;
import rs.solrivan.domain.ProductPackagesResponse;
import rs.solrivan.domain.Saldo;
import rs.solrivan.domain.Service;
import rs.solrivan.domain.ServiceWrapper;
import rs.solrivan.domain.enums.EBillingProductType;
import rs.solrivan.domain.enums.EMappingType;

public class MailboxState {

    /**
     * Created at class load; getInstance always returns this one object, so every caller shares
     * the same fields.
     */
    public static final MailboxState instance = new MailboxState();

    public static MailboxState getInstance() {
        return instance;
    }

    public boolean loading = false;
    public Throwable error;

    public ProductPackagesResponse packages;
    public Saldo balance;
    public ChannelList channels;
    public CustomerExpense expense;


    // sorts by price descending, then by promotion order
    public final List<AddOn> sortAddOns(List<AddOn> addOns) {
        // Compares o2 to o1, so higher list prices come first; a null price counts as 0.0 and a
        // non-numeric one throws NumberFormatException.
        Collections.sort(addOns, new Comparator<AddOn>() {
            @Override
            public int compare(AddOn o1, AddOn o2) {
                String priceOne = o2.getListPrice() != null ? o2.getListPrice() : "0.0";
                String priceTwo = o1.getListPrice() != null ? o1.getListPrice() : "0.0";
                return Double.compare(Double.parseDouble(priceOne), Double.parseDouble(priceTwo));
            }
        });

        // Collections.sort is stable, so this second pass orders by promotion order ascending and
        // keeps the price order among equal promotion orders. Example: A(price 10, order 2),
        // B(price 5, order empty), C(no price, order 1) become A, B, C after the first pass and
        // B(0), C(1), A(2) after this one.
        Collections.sort(addOns, new Comparator<AddOn>() {
            @Override
            public int compare(AddOn o1, AddOn o2) {
                // Null or empty promotion orders count as 0, placing them before any positive
                // order.
                String orderOne = o1.getPromotionOrder() != null && !o1.getPromotionOrder().equalsIgnoreCase("") ? o1.getPromotionOrder() : "0";
                String orderTwo = o2.getPromotionOrder() != null && !o2.getPromotionOrder().equalsIgnoreCase("") ? o2.getPromotionOrder() : "0";

                return Integer.parseInt(orderOne) - Integer.parseInt(orderTwo);
            }
        });

        // The list passed in is sorted in place and returned, so the callers' setters store that
        // same list.
        return addOns;
    }


    public ServiceWrapper findService(String serviceType) {
        if (this.packages != null) {
            ServiceWrapper wrapper = new ServiceWrapper();

            // Scans packages and services in order and returns on the first service whose type
            // matches ignoring case; returns null when packages are unset or nothing matches.
            for (ProductPackage productPackage : this.packages.getProductPackages()) {
                for (Service service : productPackage.getServices()) {

                    if (service.getServiceType().equalsIgnoreCase(serviceType)) {
                        wrapper.setService(service);
                        wrapper.setProductPackageCode(productPackage.getPackageCode());
                        wrapper.setProductPackageStartDate(productPackage.getProductPackageStartDate());
                        wrapper.setPackageName(productPackage.getPackageName());
                        // A null tv, hd or radio count is read as 0; a non-numeric one throws
                        // NumberFormatException.
                        wrapper.setTv(Integer.parseInt(productPackage.getTv() == null ? "0" : productPackage.getTv()));
                        wrapper.setHd(Integer.parseInt(productPackage.getHd() == null ? "0" : productPackage.getHd()));
                        wrapper.setRadio(Integer.parseInt(productPackage.getRadio() != null ? productPackage.getRadio() : "0"));
                        wrapper.setInternetSpeed(productPackage.getInternetSpeed());
                        return wrapper;
                    }
                }
            }
        }

        return null;
    }

    public final void arrangeAddons() {
        if (this.packages != null) {
            for (ProductPackage product : this.packages.getProductPackages()) {
                // clear all existing addon lists before regrouping
                for (Service service : product.getServices()) {
                    service.setAdditionalPackages(new ArrayList<AddOn>());
                    service.setIncludedAddons(new ArrayList<AddOn>());
                    service.setNonIncludedAddons(new ArrayList<AddOn>());
                    service.setPayedOptions(new ArrayList<AddOn>());

                    for (AddOn addOn : service.getAddOns()) {
                        // Checked for every add-on before grouping, so a matching one is flagged
                        // whichever list it lands in; with several matches the last one is kept.
                        if (addOn.getBillingType().equalsIgnoreCase(EBillingProductType.UNIFI_TRAVEL_ADDON.toString())) {
                            service.setUnifiTravelAddon(addOn);
                            service.setHasUnifiTravel(true);
                        }

                        // The branches are exclusive: an INCLUDED add-on that passes neither check
                        // joins no list, even if it is paid or self-care activated.
                        if (addOn.getMappingType().equalsIgnoreCase(EMappingType.INCLUDED.toString())) {
                            if (matchesActivation(addOn, "0") || isIncludedBillingType(addOn)) {
                                service.getIncludedAddons().add(addOn);
                            }
                        } else if (addOn.getBpEnabled().equalsIgnoreCase("true")) {// paid options
                            service.getPayedOptions().add(addOn);

                        } else if (addOn.getActivationSelfcare().equalsIgnoreCase("1")) {
                            // non included options
                            service.getNonIncludedAddons().add(addOn);
                        }
                    }

                    List<AddOn> nonIncludedAddons = sortAddOns(service.getNonIncludedAddons());
                    service.setNonIncludedAddons(nonIncludedAddons);

                    List<AddOn> payedOptions = sortAddOns(service.getPayedOptions());
                    service.setPayedOptions(payedOptions);

                    // The service's full add-on list is reordered in place by the same rules.
                    List<AddOn> addOns = sortAddOns(service.getAddOns());
                    service.setAddOns(addOns);

                }
            }
        }
    }

    public void setChannels(ChannelList channels) {
        this.channels = channels;
    }

    public void setPackages(ProductPackagesResponse packages) {
        this.packages = packages;
        // Regrouping runs on every assignment, so the add-on lists are rebuilt from the new
        // response each time.
        arrangeAddons();
    }

    public void setBalance(Saldo balance) {
        this.balance = balance;
    }

    /**
     * True when the billing type equals, ignoring case, any of the eight listed product types.
     */
    public final boolean isIncludedBillingType(AddOn addOn) {
        return addOn.getBillingType().equalsIgnoreCase(EBillingProductType.VIDEO_CLUB.toString())
                || addOn.getBillingType().equalsIgnoreCase(EBillingProductType.FEATURE.toString())
                || addOn.getBillingType().equalsIgnoreCase(EBillingProductType.D3_ADDITIONAL_PACKAGE.toString())
                || addOn.getBillingType().equalsIgnoreCase(EBillingProductType.TEL_ADDON.toString())
                || addOn.getBillingType().equalsIgnoreCase(EBillingProductType.UNIFI_TRAVEL_ADDON.toString())
                || addOn.getBillingType().equalsIgnoreCase(EBillingProductType.TTV_BASIC_PACKAGE.toString())
                || addOn.getBillingType().equalsIgnoreCase(EBillingProductType.EON_FS.toString())
                || addOn.getBillingType().equalsIgnoreCase(EBillingProductType.EON_MS.toString());
    }

    /**
     * Requires both the activation flag to equal the given value and the billing type to be one of
     * six listed types; arrangeAddons passes "0".
     */
    public final boolean matchesActivation(AddOn addOn, String activation) {
        return addOn.getActivationSelfcare().equalsIgnoreCase(activation)
                && ((addOn.getBillingType().equalsIgnoreCase(EBillingProductType.D3_ADDITIONAL_PACKAGE.toString())
                || addOn.getBillingType().equalsIgnoreCase(EBillingProductType.TTV_ADDITIONAL_PACKAGE.toString())
                || addOn.getBillingType().equalsIgnoreCase(EBillingProductType.D3_BASIC.toString())
                || addOn.getBillingType().equalsIgnoreCase(EBillingProductType.TEL_ADDON.toString())
                || addOn.getBillingType().equalsIgnoreCase(EBillingProductType.TEL_PACKAGE.toString())
                || addOn.getBillingType().equalsIgnoreCase(EBillingProductType.PROMOTION.toString())));
    }

    /**
     * Null packages make the regrouping a no-op. The loading and error fields are left unchanged.
     */
    public void reset() {
        this.setPackages(null);
        this.setBalance(null);
        this.setChannels(null);
        this.expense = null;
    }

    public ChannelList getChannels() {
        return channels;
    }

    public ProductPackagesResponse getPackages() {
        return packages;
    }

    public Saldo getBalance() {
        return balance;
    }

    /**
     * metoda koja proverava da li neki od paketa vraca STATUS_CODE == "E0050" ili "E0006"
     */
    public boolean hasErrorStatus() {
        if (packages != null) {
            // Unlike findService and arrangeAddons, a null package list or null package is
            // tolerated here and simply yields false.
            if(packages.getProductPackages() != null)
                for (ProductPackage productPackage : packages.getProductPackages()) {
                    if(productPackage != null && productPackage.getStatusCode() != null
                            && !productPackage.getStatusCode().equalsIgnoreCase("")
                            && (productPackage.getStatusCode().equalsIgnoreCase("E0050") || productPackage.getStatusCode().equalsIgnoreCase("E0006")))
                        return true;
                }
        }

        return false;
    }
}
