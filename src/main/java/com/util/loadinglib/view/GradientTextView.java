/*
 * Draws the text with a three-color gradient band that sweeps repeatedly from left to right across
 * the view. The colors come from styled attributes, and the shader is built again whenever the
 * size changes. Each draw moves the shader a little and schedules the next frame.
 */
package com.util.loadinglib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.solrato.oiladd.laolv.R;

/**
 * 说明：渐变字体
 */
public class GradientTextView extends AppCompatTextView {

    private Paint paint;

    private Matrix matrix;

    private LinearGradient gradient;

    private int firstColor;

    private int secondColor;

    private int thirdColor;

    private int viewWidth;

    private int offset;

    public GradientTextView(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    /**
     * 加载属性，获得Paint上第一种渐变颜色，第二种渐变颜色以及第三种颜色。
     */
    private void loadAttributes(Context context, AttributeSet attrs){
        // attrs is null for the one-argument constructor, so each color then falls back to the
        // default given below.
        TypedArray array=context.obtainStyledAttributes(attrs,R.styleable.gradientTextView);
        firstColor=array.getColor(R.styleable.gradientTextView_first_color, Color.WHITE);
        secondColor=array.getColor(R.styleable.gradientTextView_second_color,Color.GRAY);
        thirdColor=array.getColor(R.styleable.gradientTextView_third_color,Color.WHITE);
        array.recycle();
    }

    /**
     * 根据View的宽度在onSizeChanged()方法上加载渐变笔刷
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w!= 0){
            viewWidth= w;
        }else {
            viewWidth=this.getMeasuredWidth();
        }
        paint = getPaint();
        // The band covers x from -viewWidth to 0, so at first it lies left of the text. CLAMP
        // colors the text left of the band firstColor and the text to its right thirdColor.
        gradient = new LinearGradient(-viewWidth,0,0,0,new int[]{firstColor,secondColor,thirdColor},
                new float[]{0,0.5f,1}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // The color is opaque, so the shader paints at full alpha.
        paint.setColor(Color.BLACK);
        matrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shader does not exist before the first size change.
        if (matrix == null){
            return;
        }
        // The band moves a fifteenth of the width each frame. For a width of 300 the step is 20,
        // and after 31 frames offset is 620, which is over 600, so it wraps to 20. Widths under 15
        // give a step of 0, and then the band does not move.
        offset +=(viewWidth/(3*5));
        if (offset > 2*viewWidth){
            offset = offset-2*viewWidth;
        }
        matrix.setTranslate(offset,0);
        gradient.setLocalMatrix(matrix);
        // Calls onDraw again after about 100 ms, so the animation keeps running.
        postInvalidateDelayed(100);
    }
}
