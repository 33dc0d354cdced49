// Stand-in for androidx CardView's CardViewImpl: the card's shadow and padding handling.
package cardview;

public interface CardRenderer {
    float getMaxElevation(CardDelegate delegate);

    float getRadius(CardDelegate delegate);

    void setMaxElevation(CardDelegate delegate, float elevation);

    void updatePadding(CardDelegate delegate);
}
