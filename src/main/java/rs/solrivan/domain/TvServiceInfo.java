/*
 * Pairs a TV package with its channel list, as a plain holder with no parsing or serialization
 * logic.
 */
package rs.solrivan.domain;

public class TvServiceInfo {

    public BasePackage tvPackage;
    public ChannelList channels;

    public ChannelList getChannels() {
        return channels;
    }

    public BasePackage getTvPackage() {
        return tvPackage;
    }

    public void setChannels(ChannelList channels) {
        this.channels = channels;
    }

    public void setTvPackage(BasePackage tvPackage) {
        this.tvPackage = tvPackage;
    }
}
