/*
 * Single shared instance, reached through instance or getInstance, offering updateSubscriptions
 * for a subscription list.
 */
package unnamed;

import java.util.List;

import rs.solrivan.domain.Subscription;

public class SubscriptionStore {
    public static final SubscriptionStore instance = new SubscriptionStore();

    public static SubscriptionStore getInstance() {
        return instance;
    }

    public void updateSubscriptions(List<Subscription> subscriptions) {

    }
}
