/*
 * Clips a custom view to a rounded rectangle or a circle and draws an optional stroke along the
 * edge. init reads the corner radii, the circle flag and the stroke settings from the view's
 * attributes. onSizeChanged stores the bounds and rebuilds the path. drawStroke then paints the
 * stroke and erases what lies outside the path using Porter-Duff modes. applyStrokeState picks the
 * stroke color for the view's current states and hands it to views that implement StrokeColorable.
 * init must run first, because it creates the path, bounds, region and paint.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

public class RoundedClipHelper {
    public Path path;
    public RectF bounds;
    public Paint paint;
    /**
     * Eight values, an x and a y radius per corner, in the order top-left, top-right,
     * bottom-right, bottom-left, as Path.addRoundRect expects.
     */
    public float[] cornerRadii;
    /**
     * Area covered by the path, limited to the content rectangle; rebuilt in updatePath.
     */
    public Region clipRegion;
    public boolean clipEnabled;
    public boolean circle;
    /**
     * Color used for the stroke; -1 is opaque white as an ARGB int, and is used when no color list
     * is set.
     */
    public int strokeColor;
    public int defaultStrokeColor;
    public int strokeWidth;
    public boolean outerStroke;
    public ColorStateList strokeColorStateList;
    public OnStateChangeListener listener;

    public RoundedClipHelper() {
        this.cornerRadii = new float[8];
        this.circle = false;
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);
        // The indices are positions in R.styleable.RCAttrs; each read falls back to the default
        // given when the attribute is unset.
        this.circle = ta.getBoolean(1, false);

        this.strokeColorStateList = ta.getColorStateList(7);
        if (this.strokeColorStateList != null) {
            this.strokeColor = this.strokeColorStateList.getDefaultColor();
            this.defaultStrokeColor = this.strokeColorStateList.getDefaultColor();
        } else {
            this.strokeColor = -1;
            this.defaultStrokeColor = -1;
        }

        // A width of zero turns off the stroke passes in drawStroke.
        this.strokeWidth = ta.getDimensionPixelSize(8, 0);
        this.outerStroke = ta.getBoolean(0, false);

        // The shared radius is the default for every corner; e.g. radius 8px with only top-left
        // set to 16px gives corners 16, 8, 8, 8.
        int radius = ta.getDimensionPixelSize(2, 0);
        int radiusTopLeft = ta.getDimensionPixelSize(5, radius);
        int radiusTopRight = ta.getDimensionPixelSize(6, radius);
        int radiusBottomLeft = ta.getDimensionPixelSize(3, radius);
        int radiusBottomRight = ta.getDimensionPixelSize(4, radius);
        ta.recycle();

        this.cornerRadii[0] = (float) radiusTopLeft;
        this.cornerRadii[1] = (float) radiusTopLeft;
        this.cornerRadii[2] = (float) radiusTopRight;
        this.cornerRadii[3] = (float) radiusTopRight;
        this.cornerRadii[4] = (float) radiusBottomRight;
        this.cornerRadii[5] = (float) radiusBottomRight;
        this.cornerRadii[6] = (float) radiusBottomLeft;
        this.cornerRadii[7] = (float) radiusBottomLeft;
        this.bounds = new RectF();
        this.path = new Path();
        this.clipRegion = new Region();
        this.paint = new Paint();
        this.paint.setColor(-1);
        this.paint.setAntiAlias(true);
    }

    /**
     * Must be called whenever the view size changes; the path is rebuilt only here or by a direct
     * call to updatePath.
     */
    public void onSizeChanged(View view, int w, int h) {
        this.bounds.set(0.0f, 0.0f, (float) w, (float) h);
        this.updatePath(view);
    }

    public void updatePath(View view) {
        int width = (int) this.bounds.width();
        int height = (int) this.bounds.height();
        // Content area is the bounds minus the view's padding, so the shape sits inside the
        // padding.
        RectF contentRectF = new RectF();
        contentRectF.left = (float) view.getPaddingLeft();
        contentRectF.top = (float) view.getPaddingTop();
        contentRectF.right = (float) width - (float) view.getPaddingRight();
        contentRectF.bottom = (float) height - (float) view.getPaddingBottom();
        this.path.reset();
        if (this.circle) {
            float radius = 0.0F;
            // The radius is half the shorter side, e.g. 200x120 content gives 60.
            if (contentRectF.width() >= contentRectF.height()) {
                radius = contentRectF.height();
            } else {
                radius = contentRectF.width();
            }

            radius /= 2.0F;
            // The center is taken from the full width and height with integer division, so odd
            // sizes round down.
            PointF center = new PointF((float) (width / 2), (float) (height / 2));
            // The path is built one of two ways depending on API level, matching the two erase
            // strategies in drawStroke.
            if (Build.VERSION.SDK_INT <= 27) {
                this.path.addCircle(center.x, center.y, radius, Path.Direction.CW);
                this.path.moveTo(0.0F, 0.0F);
                this.path.moveTo((float) width, (float) height);
            } else {
                this.path.moveTo(contentRectF.left, center.y - radius);
                // center.y - radius + radius equals center.y.
                this.path.addCircle(center.x, center.y - radius + radius, radius, Path.Direction.CW);
            }
        } else {
            this.path.addRoundRect(contentRectF, this.cornerRadii, Path.Direction.CW);
        }

        // setPath with this clip keeps only the area inside both the path and the content
        // rectangle.
        Region clip = new Region((int) contentRectF.left, (int) contentRectF.top, (int) contentRectF.right, (int) contentRectF.bottom);
        this.clipRegion.setPath(this.path, clip);
    }

    public void drawStroke(Canvas canvas) {
        if (this.strokeWidth > 0) {
            // The first pass clears a band twice strokeWidth wide, centered on the path, and the
            // second paints the stroke color over it. After the final erase only the inner half
            // remains, e.g. strokeWidth 3 draws 6px of which 3px inside the shape stay.
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            this.paint.setColor(-1);
            this.paint.setStrokeWidth((float) (this.strokeWidth * 2));
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(this.path, this.paint);
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            this.paint.setColor(this.strokeColor);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(this.path, this.paint);
        }

        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.FILL);
        // On API 27 and lower, DST_IN with the filled path keeps only pixels under the shape. On
        // later levels the outside area is built as the full rectangle minus the path and erased
        // with DST_OUT.
        if (Build.VERSION.SDK_INT <= 27) {
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(this.path, this.paint);
        } else {
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path inverse = new Path();
            inverse.addRect(0.0F, 0.0F, (float) ((int) this.bounds.width()), (float) ((int) this.bounds.height()), Path.Direction.CW);
            inverse.op(this.path, Path.Op.DIFFERENCE);
            canvas.drawPath(inverse, this.paint);
        }

    }

    /**
     * Does nothing for views that do not implement StrokeColorable, or when the color list is
     * missing or not stateful.
     */
    public void applyStrokeState(View view) {
        if (view instanceof StrokeColorable) {
            List<Integer> stateSpecList = new ArrayList();

            // Each state the view currently has adds one fixed state constant; getColorForState
            // matches by set membership, so the order does not matter.
            if (view instanceof Checkable) {
                stateSpecList.add(16842911);
                if (((Checkable) view).isChecked()) {
                    stateSpecList.add(16842912);
                }
            }

            if (view.isEnabled()) {
                stateSpecList.add(16842910);
            }

            if (view.isFocused()) {
                stateSpecList.add(16842908);
            }

            if (view.isPressed()) {
                stateSpecList.add(16842919);
            }

            if (view.isHovered()) {
                stateSpecList.add(16843623);
            }

            if (view.isSelected()) {
                stateSpecList.add(16842913);
            }

            if (view.isActivated()) {
                stateSpecList.add(16843518);
            }

            if (view.hasWindowFocus()) {
                stateSpecList.add(16842909);
            }

            if (this.strokeColorStateList != null && this.strokeColorStateList.isStateful()) {
                int[] stateSet = new int[stateSpecList.size()];

                for (int i2 = 0; i2 < stateSpecList.size(); ++i2) {
                    stateSet[i2] = stateSpecList.get(i2);
                }


                // Falls back to defaultStrokeColor when no entry in the list matches the state
                // set.
                int colorStroke = this.strokeColorStateList.getColorForState(stateSet, this.defaultStrokeColor);
                ((StrokeColorable) view).setStrokeColor(colorStroke);
            }
        }
    }

    /**
     * Callback type for the listener field, taking the view and a boolean state.
     */
    public interface OnStateChangeListener {
        void onStateChanged(View view, boolean state);
    }
}
