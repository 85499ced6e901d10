/*
 * Shows one AddOn at a time by rebuilding the panel's only child. fillData stores the list and
 * resets to index zero. showCard inflates a card for the entry at shownIndex, and the next button
 * advances that index cyclically and calls showCard again. Every click handler reads the shared
 * shownIndex when clicked, so the listener gets the index current at that moment. The listener is
 * optional, and each callback is skipped while it is null.
 */
package rs.solrivan.widget.cardslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import rs.solrivan.R;
import rs.solrivan.domain.AddOn;

/**
 * A stack of add-on cards showing one card at a time: a tap on the card or its buy button is
 * reported with the card's index; "next" slides the card away and shows the following one.
 */
public class CardSlidePanel extends FrameLayout {

    public interface CardSwitchListener {
        void onShow(int cardIndex);

        void onCardVanish(int cardIndex, int fromCard);

        void onItemClick(View view, int cardIndex);

        void onBuyClick(View view, int cardIndex);
    }

    /**
     * Hears about shown cards, cards slid away and taps; may be null.
     */
    public CardSwitchListener cardSwitchListener;
    public List<AddOn> data;
    /**
     * fillData sets it to 0 and the next handler wraps it with a modulo, so it stays below
     * data.size() while the list is unchanged.
     */
    public int shownIndex;

    public CardSlidePanel(Context context) {
        super(context);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
        this.cardSwitchListener = cardSwitchListener;
    }

    /** Shows the first card of the list; the panel keeps the list and indexes it. */
    public void fillData(List<AddOn> addOns) {
        data = addOns;
        shownIndex = 0;
        showCard();
    }

    public final void showCard() {
        // Drops the previous card first, so the panel never holds more than one. With a null or
        // empty list the panel stays empty and no onShow is sent.
        removeAllViews();
        if (data == null || data.isEmpty()) {
            return;
        }
        final View card = LayoutInflater.from(getContext()).inflate(R.layout.item_add_on_card, this, false);
        AddOn addOn = data.get(shownIndex);
        ((TextView) card.findViewById(R.id.tv_add_on_name)).setText(addOn.getBillingProductDisplayName());
        ((TextView) card.findViewById(R.id.tv_add_on_price)).setText(addOn.getPriceString(getContext()));
        // An add-on in progress shows the pending label in place of the buy button. These two
        // visibilities are always opposite.
        card.findViewById(R.id.tv_add_on_pending).setVisibility(addOn.isInProgress() ? VISIBLE : GONE);
        card.findViewById(R.id.btn_buy).setVisibility(addOn.isInProgress() ? GONE : VISIBLE);
        card.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                if (cardSwitchListener != null) {
                    // shownIndex is read when the tap happens, not when the card was built.
                    cardSwitchListener.onItemClick(card, shownIndex);
                }
            }
        });
        card.findViewById(R.id.btn_buy).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                if (cardSwitchListener != null) {
                    cardSwitchListener.onBuyClick(card, shownIndex);
                }
            }
        });
        View next = card.findViewById(R.id.btn_next_card);
        // With a single card there is nothing to slide to, so the next button is hidden.
        next.setVisibility(data.size() > 1 ? VISIBLE : GONE);
        next.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                // Example with three cards at index 2: vanished is 2 and the new index is (2+1)%3
                // = 0. The first card is rebuilt, and onShow(0) fires inside showCard before
                // onCardVanish(2, 0).
                int vanished = shownIndex;
                shownIndex = (shownIndex + 1) % data.size();
                showCard();
                if (cardSwitchListener != null) {
                    cardSwitchListener.onCardVanish(vanished, shownIndex);
                }
            }
        });
        // The card is attached before onShow fires, so the listener can already find it in the
        // panel.
        addView(card);
        if (cardSwitchListener != null) {
            cardSwitchListener.onShow(shownIndex);
        }
    }
}
