package unnamed;

/**
 * How a card draws its rounded corners; a style sets up the shared drawing helper once.
 */
public abstract class CardViewStyle {

    /**
     * Takes no card, so whatever it sets up is shared, not per card.
     */
    public abstract void applyRoundRectStyle();
}
