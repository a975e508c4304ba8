/*
 * Implemented by views that accept the stroke color chosen in RoundedClipHelper.applyStrokeState.
 */
package unnamed;

public interface StrokeColorable {
    void setStrokeColor(int strokeColor);
}
