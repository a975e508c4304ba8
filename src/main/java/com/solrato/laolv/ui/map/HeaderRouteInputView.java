/*
 * Builds a route input row by inflating header_route_search_input into itself and binding its text
 * field, icon and progress bar with ButterKnife. The hint and left icon come from the
 * routeSearchAttr XML attributes. Tag, text, hint and key listener calls on the row all go to the
 * inner EditText, so callers can treat the row as one field.
 */
package com.solrato.laolv.ui.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.oiladd.laolv.R;


public class HeaderRouteInputView extends LinearLayout {
    @BindView(R.id.et_input)
    EditText    et_input;
    @BindView(R.id.iv_input)
    ImageView   iv_input;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;

    private OnKeyListener onKeyListener;


    /**
     * This two-argument constructor is the only one, so the view is built from XML; a null attrs
     * skips the styled-attribute step.
     */
    public HeaderRouteInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.header_route_search_input, this);
        ButterKnife.bind(this, view);
        if (attrs != null){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.routeSearchAttr);
            // Index 1 is read as the hint and index 0 as the icon, following the order of the
            // routeSearchAttr entries; an unset hint gives null.
            String hint = typedArray.getString(1);
            Drawable drawableLeft = typedArray.getDrawable(0);
            et_input.setHint(hint);
            iv_input.setImageDrawable(drawableLeft);
            typedArray.recycle();
        }
        et_input.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if(null != onKeyListener){
                    onKeyListener.onKey(view,i,keyEvent);
                }
                // Returning false lets the EditText handle every key itself; whatever the outer
                // listener returns is ignored.
                return false;
            }
        });
    }

    /**
     * The tag is stored on the EditText, so the row's own View tag stays unset.
     */
    @Override
    public void setTag(Object tag) {
        et_input.setTag(tag);
    }


    @Override
    public Object getTag() {
        return et_input.getTag();
    }

    public void setText(String text) {
        et_input.setText(text);
        moveCursorToEnd();
    }

    /**
     * The cursor goes to the full length of the text, after any leading or trailing spaces.
     */
    public void moveCursorToEnd() {
        et_input.setSelection(et_input.getText().length());
    }

    public String getText() {
        return et_input.getText().toString();
    }

    public EditText getEdittext() {
        return et_input;
    }

    public void setTextHint(String hint) {
        et_input.setHint(hint);
    }

    public ProgressBar getProgressBar() {
        return pb_loading;
    }

    /**
     * The listener is only stored, not registered on the row, so it receives key events from the
     * EditText through the forwarder set up in init.
     */
    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }
}
