/*
 * Holds the UniPhone, Eon, UniFi and internal-device state in one shared object, which update and
 * set methods fill and getters read back. Setting an internal-device response at once splits its
 * devices into net, telephony and video lists. updateEonInfo and updateUniFiInfo merge into the
 * existing objects and create them on first use, while updateUniPhoneInfo replaces its object on
 * each call. clear drops all four pieces of state.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import rs.solrivan.domain.EonDevice;
import rs.solrivan.domain.EonInfo;
import rs.solrivan.domain.InternalDevice;
import rs.solrivan.domain.InternalDeviceResponse;
import rs.solrivan.domain.ProductResponse;
import rs.solrivan.domain.Subscription;
import rs.solrivan.domain.UniFiInfo;
import rs.solrivan.domain.UniPhoneInfo;
import rs.solrivan.domain.UnifiDataResponse;
import rs.solrivan.domain.UnifiDeviceResponse;
import rs.solrivan.domain.UnifonDeviceResponse;
import rs.solrivan.domain.enums.EEonDeviceType;

public class DeviceStateHolder {

    /**
     * getInstance returns this holder. The fields are public, so assigning internalDeviceResponse
     * directly skips the sort that setInternalDeviceResponse performs.
     */
    public static final DeviceStateHolder INSTANCE = new DeviceStateHolder();

    public static DeviceStateHolder getInstance() {
        return INSTANCE;
    }

    public UniPhoneInfo uniPhoneInfo;
    public EonInfo eonInfo;
    public UniFiInfo uniFiInfo;
    public InternalDeviceResponse internalDeviceResponse;

    public DeviceStateHolder() {

    }

    public void setInternalDeviceResponse(InternalDeviceResponse internalDeviceResponse) {
        this.internalDeviceResponse = internalDeviceResponse;
        // Expects a non-null response whose device list is non-null, since sorting reads both at
        // once.
        sortInternalDevices();
    }

    public void setEonInfo(EonInfo eonInfo) {
        this.eonInfo = eonInfo;
    }

    public void onProductResponse(ProductResponse productResponse) {

    }

    public void setUniFiInfo(UniFiInfo uniFiInfo) {
        this.uniFiInfo = uniFiInfo;
    }

    public void setUniPhoneInfo(UniPhoneInfo uniPhoneInfo) {
        this.uniPhoneInfo = uniPhoneInfo;
    }

    public void onUnifiDeviceResponse(UnifiDeviceResponse unifiDeviceResponse) {

    }

    /**
     * Builds the three lists afresh on each call, so sorting again never duplicates entries.
     * Matching ignores case, so a device typed "internet" goes to the net devices. A device whose
     * type is none of the three is left out of every list. Each device needs a non-null
     * provisioning type.
     */
    public final void sortInternalDevices() {
        internalDeviceResponse.setNetDevices(new ArrayList<>());
        internalDeviceResponse.setTelDevices(new ArrayList<>());
        internalDeviceResponse.setVideoDevices(new ArrayList<>());

        for (InternalDevice device : internalDeviceResponse.getInternalDevicesList()) {
            if (device.getProvisioningType().equalsIgnoreCase("INTERNET")) {
                internalDeviceResponse.getNetDevices().add(device);
            }
            if (device.getProvisioningType().equalsIgnoreCase("TELEPHONY")) {
                internalDeviceResponse.getTelDevices().add(device);
            }
            if (device.getProvisioningType().equalsIgnoreCase("D3")) {
                internalDeviceResponse.getVideoDevices().add(device);
            }
        }
    }

    /**
     * A non-null device list marks Eon active and then needs a non-null deviceType. Devices are
     * handled before subscriptions, so the smart TV limit reduced here is the one an earlier call
     * stored. An EON_FS subscription in the same call then overwrites it.
     */
    public void updateEonInfo(List<EonDevice> devices, String deviceType, List<Subscription> subscriptions) {

        if (eonInfo == null) {
            eonInfo = new EonInfo();
        }

        if (devices != null) {
            eonInfo.setActive(true);
            if (deviceType.equalsIgnoreCase(EEonDeviceType.EON_FS.toString())) {
                eonInfo.setSmartTvDevices(new ArrayList<>());
                List<EonDevice> linearTvList = new ArrayList<>();
                for (EonDevice device : devices) {
                    // A null or empty mode marks a non-linear smart TV device, and any other mode
                    // counts as linear. The non-linear flag is only ever set to true here.
                    if (device.getMode() == null || device.getMode().equalsIgnoreCase("")) {
                        eonInfo.setNonLinearSmartTvType(true);
                        eonInfo.getSmartTvDevices().add(device);
                    } else {
                        linearTvList.add(device);
                    }
                }

                // Linear devices use up smart TV slots, so a stored limit of 5 with 2 linear
                // devices becomes 3. A limit of 0 is left unchanged.
                if (eonInfo.getAllowedSmartTvDevicesLimit() != 0) {
                    int availableNonLinearCount = eonInfo.getAllowedSmartTvDevicesLimit();
                    eonInfo.setAllowedSmartTvDevicesLimit(availableNonLinearCount - linearTvList.size());
                }

            } else {
                // Any other device type replaces the whole mobile device list.
                eonInfo.setMobileDevices(devices);
            }
        }

        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                // With several non-EON_FS subscriptions, the last one's limit is the one kept.
                // maxDevices must be numeric, or Integer.valueOf throws.
                if (subscription.getProductId().equalsIgnoreCase(EEonDeviceType.EON_FS.toString())) {
                    eonInfo.setHasSmartTvRights(true);
                    eonInfo.setAllowedSmartTvDevicesLimit(Integer.valueOf(subscription.getMaxDevices()));
                } else {
                    eonInfo.setAllowedMobileDevicesLimit(Integer.valueOf(subscription.getMaxDevices()));
                }
            }
        }
    }

    /**
     * The on-handlers called here have empty bodies, so the clearing is done by the field
     * assignment and the three setters.
     */
    public void clear() {
        this.internalDeviceResponse = null;

        onUniphoneReset(null);
        onUnifiDeviceResponse(null);
        onProductResponse(null);
        onProductReset(null);
        setEonInfo(null);
        setUniFiInfo(null);
        setUniPhoneInfo(null);
    }

    public void onUniphoneReset(UnifonDeviceResponse unifonDeviceResponse) {

    }

    public void onProductReset(ProductResponse resetProductResponse) {

    }

    public EonInfo getEonInfo() {
        return eonInfo;
    }

    /**
     * Each field is written only when its source value is non-empty, so a missing value keeps
     * whatever an earlier call stored.
     */
    public void updateUniFiInfo(UnifiDeviceResponse unifiDeviceListResponse, UnifiDataResponse unifiDataResponse) {
        if (uniFiInfo == null) {
            uniFiInfo = new UniFiInfo();
        }

        if (unifiDeviceListResponse != null) {
            uniFiInfo.setDevices(unifiDeviceListResponse.getUniFiDeviceList());
            if (unifiDeviceListResponse.getMaxNumOfAllowedDevices() != null && !TextUtils.isEmpty(unifiDeviceListResponse.getMaxNumOfAllowedDevices())) {
                uniFiInfo.setAllowedDevicesLimit(Integer.valueOf(unifiDeviceListResponse.getMaxNumOfAllowedDevices()));
            }
        }

        if (unifiDataResponse != null) {
            if (unifiDataResponse.getUnifiStatus() != null && !TextUtils.isEmpty(unifiDataResponse.getUnifiStatus())) {
                // Only status "1" means active. Likewise, only an opt of "true" below allows a
                // status change.
                uniFiInfo.setActive(unifiDataResponse.getUnifiStatus().equalsIgnoreCase("1"));
            }
            if (unifiDataResponse.getBalance() != null && !TextUtils.isEmpty(unifiDataResponse.getBalance())) {
                uniFiInfo.setAvailableMegabytes(parseQuota(unifiDataResponse.getBalance()));
            }
            if (unifiDataResponse.getQuota() != null && !TextUtils.isEmpty(unifiDataResponse.getQuota())) {
                uniFiInfo.setGrantedMegabytes(parseQuota(unifiDataResponse.getQuota()));
            }
            if (unifiDataResponse.getOpt() != null && !TextUtils.isEmpty(unifiDataResponse.getOpt())) {
                uniFiInfo.setStatusChangeAllowed(unifiDataResponse.getOpt().equalsIgnoreCase("true"));
            }
        }
    }


    // Negative values become 0; values above 1024 are divided by 1024.
    public static float parseQuota(String quotaText) {
        // The division is done on an int before the float is returned, so "1500" gives 1.0 and
        // "2048" gives 2.0. Non-numeric text throws NumberFormatException.
        int quota = Integer.valueOf(quotaText);
        if (quota < 0) {
            quota = 0;
        }
        if (quota > 1024) {
            quota = quota / 1024;
        }
        return quota;
    }

    public void updateUniPhoneInfo(UnifonDeviceResponse unifonDeviceResponse) {
        // Earlier values are discarded here rather than merged. The response, its voicemail and
        // its timeout must be non-null, and the timeout and allowed-device count must be numeric.
        uniPhoneInfo = new UniPhoneInfo();
        uniPhoneInfo.setDevices(unifonDeviceResponse.getUniphoneDeviceList());
        uniPhoneInfo.setMaximumAllowedDevices(Integer.valueOf(unifonDeviceResponse.getMaxAllowedDevices()));
        // Any voicemail value other than "N", in any case, counts as active and is the number;
        // "N" leaves no number, which the Unifon screens read as off.
        uniPhoneInfo.setVoiceMailActive(!unifonDeviceResponse.getVoicemail().equalsIgnoreCase("N"));
        uniPhoneInfo.setVoiceMailTimeout(Integer.parseInt(unifonDeviceResponse.getTimeout()));
        // This must come after setVoiceMailActive, because it reads that flag to choose between
        // the voicemail string and null.
        uniPhoneInfo.setVoiceMailNumber(uniPhoneInfo.voiceMailActive ? unifonDeviceResponse.getVoicemail() : null);
        setUniPhoneInfo(uniPhoneInfo);
    }

    public InternalDeviceResponse getInternalDeviceResponse() {
        return internalDeviceResponse;
    }

    public UniPhoneInfo getUniPhoneInfo() {
        return uniPhoneInfo;
    }

    public UniFiInfo getUniFiInfo() {
        return uniFiInfo;
    }
}
