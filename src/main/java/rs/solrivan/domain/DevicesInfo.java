/*
 * Holds device lists for four categories (net, net-tel, tel and tv) next to the EonInfo, UniFiInfo
 * and UniPhoneInfo records. There is no constructor, so all seven fields stay null until set.
 */
package rs.solrivan.domain;

import java.util.List;

public class DevicesInfo {
    public EonInfo eonInfo;
    public List<Device> netDevices;
    /**
     * A separate list; no code here merges it with netDevices or telDevices.
     */
    public List<Device> netTelDevices;
    public List<Device> telDevices;
    /**
     * Can be null, so check before iterating.
     */
    public List<Device> tvDevices;
    public UniFiInfo uniFiInfo;
    public UniPhoneInfo uniPhoneInfo;

    public EonInfo getEonInfo() {
        return eonInfo;
    }

    public List<Device> getNetDevices() {
        return netDevices;
    }

    public List<Device> getNetTelDevices() {
        return netTelDevices;
    }

    public List<Device> getTelDevices() {
        return telDevices;
    }

    public List<Device> getTvDevices() {
        return tvDevices;
    }

    public UniFiInfo getUniFiInfo() {
        return uniFiInfo;
    }

    public UniPhoneInfo getUniPhoneInfo() {
        return uniPhoneInfo;
    }

    public void setEonInfo(EonInfo eonInfo) {
        this.eonInfo = eonInfo;
    }

    public void setNetDevices(List<Device> netDevices) {
        this.netDevices = netDevices;
    }

    public void setNetTelDevices(List<Device> netTelDevices) {
        this.netTelDevices = netTelDevices;
    }

    public void setTelDevices(List<Device> telDevices) {
        this.telDevices = telDevices;
    }

    public void setTvDevices(List<Device> tvDevices) {
        this.tvDevices = tvDevices;
    }

    public void setUniFiInfo(UniFiInfo uniFiInfo) {
        this.uniFiInfo = uniFiInfo;
    }

    public void setUniPhoneInfo(UniPhoneInfo uniPhoneInfo) {
        this.uniPhoneInfo = uniPhoneInfo;
    }
}
