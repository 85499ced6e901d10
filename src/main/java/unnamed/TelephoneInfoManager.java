package unnamed;

import java.util.List;

import rs.solrivan.domain.TelephoneInfo;

/**
 * The customer's phone lines, main line first (sorted by position), as DashboardStore loaded them;
 * null until a load has brought them.
 */
public class TelephoneInfoManager {
    public static final TelephoneInfoManager instance = new TelephoneInfoManager();

    public static TelephoneInfoManager getInstance() {
        return instance;
    }

    /**
     * Held as given, not copied; setTelephoneInfos replaces the whole list.
     */
    public List<TelephoneInfo> telephoneInfos;

    /**
     * Returns null before the first load has set the list.
     */
    public List<TelephoneInfo> getTelephoneInfos() {
        return telephoneInfos;
    }

    public void setTelephoneInfos(List<TelephoneInfo> telephoneInfos) {
        this.telephoneInfos = telephoneInfos;
    }
}
