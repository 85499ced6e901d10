/*
 * Gathers one customer's assets in one object: a balance, the EonInfo, UniFiInfo and UniPhoneInfo
 * records, net and TV packages as single ServiceWrapper values, telephone packages as a list,
 * package names, and superset data. There is no initialization, so every reference stays null and
 * every boolean stays false until set. Nothing here ties one field to another.
 */
package rs.solrivan.domain;

import java.util.List;

public class CustomerAssets {

    public Balance balance;
    public EonInfo eonInfo;
    /**
     * Net and TV are single ServiceWrapper values, while telPackages holds a list of them.
     */
    public ServiceWrapper netPackage;
    public List<String> packageNames;
    /**
     * Primitive flags default to false, so an unset flag reads the same as an explicit false.
     */
    public boolean showUpgrade;
    public String supersetBenefits;
    public boolean supersetDisabled;
    public boolean supersetEligibility;
    /**
     * A single request, held separately from the supersetRequests list. No code here keeps the two
     * in step.
     */
    public SupersetInfo supersetLatestRequest;
    public List<SupersetInfo> supersetRequests;
    public List<ServiceWrapper> telPackages;
    public ServiceWrapper tvPackage;
    public UniFiInfo uniFiInfo;
    public UniPhoneInfo uniPhoneInfo;

    /**
     * Leaves every list null, unlike CustomerExpense, so callers must check packageNames,
     * supersetRequests and telPackages for null before iterating.
     */
    public CustomerAssets() {
    }

    public Balance getBalance() {
        return balance;
    }

    public EonInfo getEonInfo() {
        return eonInfo;
    }

    public ServiceWrapper getNetPackage() {
        return netPackage;
    }

    public List<String> getPackageNames() {
        return packageNames;
    }

    public String getSupersetBenefits() {
        return supersetBenefits;
    }

    public SupersetInfo getSupersetLatestRequest() {
        return supersetLatestRequest;
    }

    public List<SupersetInfo> getSupersetRequests() {
        return supersetRequests;
    }

    public List<ServiceWrapper> getTelPackages() {
        return telPackages;
    }

    public ServiceWrapper getTvPackage() {
        return tvPackage;
    }

    public UniFiInfo getUniFiInfo() {
        return uniFiInfo;
    }

    public UniPhoneInfo getUniPhoneInfo() {
        return uniPhoneInfo;
    }

    public boolean isShowUpgrade() {
        return showUpgrade;
    }

    public boolean isSupersetDisabled() {
        return supersetDisabled;
    }

    /**
     * Keeps the field name in the boolean getter's is form.
     */
    public boolean isSupersetEligibility() {
        return supersetEligibility;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    public void setEonInfo(EonInfo eonInfo) {
        this.eonInfo = eonInfo;
    }

    public void setNetPackage(ServiceWrapper netPackage) {
        this.netPackage = netPackage;
    }

    public void setPackageNames(List<String> packageNames) {
        this.packageNames = packageNames;
    }

    public void setShowUpgrade(boolean showUpgrade) {
        this.showUpgrade = showUpgrade;
    }

    public void setSupersetBenefits(String supersetBenefits) {
        this.supersetBenefits = supersetBenefits;
    }

    public void setSupersetDisabled(boolean supersetDisabled) {
        this.supersetDisabled = supersetDisabled;
    }

    public void setSupersetEligibility(boolean supersetEligibility) {
        this.supersetEligibility = supersetEligibility;
    }

    public void setSupersetLatestRequest(SupersetInfo supersetLatestRequest) {
        this.supersetLatestRequest = supersetLatestRequest;
    }

    public void setSupersetRequests(List<SupersetInfo> supersetRequests) {
        this.supersetRequests = supersetRequests;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object.
     */
    public void setTelPackages(List<ServiceWrapper> telPackages) {
        this.telPackages = telPackages;
    }

    public void setTvPackage(ServiceWrapper tvPackage) {
        this.tvPackage = tvPackage;
    }

    public void setUniFiInfo(UniFiInfo uniFiInfo) {
        this.uniFiInfo = uniFiInfo;
    }

    /**
     * Because the fields are public, values can also be changed without going through these
     * setters.
     */
    public void setUniPhoneInfo(UniPhoneInfo uniPhoneInfo) {
        this.uniPhoneInfo = uniPhoneInfo;
    }
}
