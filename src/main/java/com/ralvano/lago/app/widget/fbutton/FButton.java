/*
 * A Button drawn as a rounded face over a darker strip, with the face shifted down while pressed.
 * Constructors load resource defaults, then XML attributes and the standard padding into fields.
 * onFinishInflate derives a missing shadow colour, builds a pressed/unpressed StateListDrawable
 * from createLayerDrawable, and adds shadowHeight to the vertical padding. The button is its own
 * touch listener, and onTouch changes only the bottom padding during a press so the label follows
 * the face.
 */
package com.ralvano.lago.app.widget.fbutton;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ViewStyleableIds;

public class FButton extends Button implements View.OnTouchListener {

    private int buttonColor;
    private int shadowColor;
    /**
     * Padding read from XML; shadowHeight is added on top whenever padding is set, and these stay
     * 0 with the single-argument constructor.
     */
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    /**
     * Height in pixels of the shadow strip and of how far the face drops when pressed; forced to 0
     * when the shadow is disabled.
     */
    private int shadowHeight;
    private int cornerRadius;
    private boolean shadowEnabled = true;

    /**
     * True only when XML supplied a shadow colour, which stops onFinishInflate from deriving one.
     */
    boolean hasShadowColor = false;

    public FButton(Context context) {
        super(context);
        initDefaults();
        setOnTouchListener(this);
    }

    public FButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
        parseAttributes(context, attrs);
        setOnTouchListener(this);
    }

    public FButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
        parseAttributes(context, attrs);
        setOnTouchListener(this);
    }

    /**
     * Stacks two rounded rectangles: layer 0 (bottomColor) under layer 1 (topColor). Layer 1 is
     * always inset shadowHeight from the bottom, so with 4px on a 48px button the face covers 0 to
     * 44 and a 4px strip shows below. When topColor is 0 (fully transparent) or the shadow is off,
     * layer 0 is inset from the top instead, covering 4 to 48 like a lowered face.
     */
    private LayerDrawable createLayerDrawable(int radius, int topColor, int bottomColor) {
        float[] outerRadii = new float[8];

        outerRadii[0] = radius;
        outerRadii[1] = radius;
        outerRadii[2] = radius;
        outerRadii[3] = radius;
        outerRadii[4] = radius;
        outerRadii[5] = radius;
        outerRadii[6] = radius;
        outerRadii[7] = radius;
        RoundRectShape topShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable topDrawable = new ShapeDrawable(topShape);
        topDrawable.getPaint().setColor(topColor);
        RoundRectShape bottomShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable bottomDrawable = new ShapeDrawable(bottomShape);
        bottomDrawable.getPaint().setColor(bottomColor);
        Drawable[] layers = new Drawable[]{bottomDrawable, topDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        if ((!this.shadowEnabled) || (topColor == 0)) {
            layerDrawable.setLayerInset(0, 0, shadowHeight, 0, 0);
        } else {
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        }
        layerDrawable.setLayerInset(1, 0, 0, 0, shadowHeight);
        return layerDrawable;
    }

    /**
     * Loads colour, shadow height and corner radius defaults; shadowEnabled is reset to true
     * before any XML value can override it.
     */
    private void initDefaults() {
        this.shadowEnabled = true;
        Resources resources = getResources();
        if (resources != null) {
            buttonColor = resources.getColor(R.color.fbutton_default_color);
            shadowColor = resources.getColor(R.color.fbutton_default_shadow_color);
            shadowHeight = resources.getDimensionPixelSize(R.dimen.fbutton_default_shadow_height);
            cornerRadius = resources.getDimensionPixelSize(R.dimen.fbutton_default_conner_radius);
        }
    }

    /**
     * Reads the custom attributes by index over the defaults from initDefaults, then the standard
     * padding attributes, recycling each TypedArray before obtaining the next; padding absent from
     * XML reads as 0.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray appearance = context.obtainStyledAttributes(attrs, ViewStyleableIds.attrsCircleBar);
        if (appearance != null) {
            for (int i = 0; i < appearance.getIndexCount(); i++) {
                int attr = appearance.getIndex(i);
                // styleable indices: shadowEnabled, buttonColor, shadowColor, shadowHeight, cornerRadius
                if (attr == 0) {
                    this.shadowEnabled = appearance.getBoolean(attr, true);
                } else if (attr == 1) {
                    this.buttonColor = appearance.getColor(attr, R.color.fbutton_default_color);
                } else if (attr == 2) {
                    this.shadowColor = appearance.getColor(attr, R.color.fbutton_default_shadow_color);
                    this.hasShadowColor = true;
                } else if (attr == 3) {
                    this.shadowHeight = appearance.getDimensionPixelSize(attr, R.dimen.fbutton_default_shadow_height);
                } else if (attr == 4) {
                    this.cornerRadius = appearance.getDimensionPixelSize(attr, R.dimen.fbutton_default_conner_radius);
                }
            }
            appearance.recycle();
            appearance = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.paddingLeft, android.R.attr.paddingRight});
            if (appearance != null) {
                this.paddingLeft = appearance.getDimensionPixelSize(0, 0);
                this.paddingRight = appearance.getDimensionPixelSize(1, 0);
                appearance.recycle();
                appearance = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.paddingTop, android.R.attr.paddingBottom});
                if (appearance != null) {
                    this.paddingTop = appearance.getDimensionPixelSize(0, 0);
                    this.paddingBottom = appearance.getDimensionPixelSize(1, 0);
                    appearance.recycle();
                }
            }
        }
    }

    @Override
    public int getShadowColor() {
        return shadowColor;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The derived shadow keeps hue and saturation and scales the HSV value by 0.8, so a value
        // of 1.0 becomes 0.8.
        float[] hsv = new float[3];
        Color.colorToHSV(buttonColor, hsv);
        hsv[2] = (0.8F * hsv[2]);
        if (!hasShadowColor) {
            shadowColor = Color.HSVToColor(hsv);
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        // With the shadow, the pressed state draws only a transparent top, so the button colour
        // appears lowered by shadowHeight; without it, the pressed state just swaps in the shadow
        // colour.
        if (this.shadowEnabled) {
            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, createLayerDrawable(cornerRadius, buttonColor, shadowColor));
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createLayerDrawable(cornerRadius, 0, buttonColor));
        } else {
            // Zeroing before the drawables are built removes both the strip and the extra padding.
            shadowHeight = 0;
            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, createLayerDrawable(cornerRadius, buttonColor, 0));
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createLayerDrawable(cornerRadius, shadowColor, 0));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(stateListDrawable);
        } else {
            setBackgroundDrawable(stateListDrawable);
        }
        // Extra top and bottom padding of shadowHeight keep the label centred on the raised face;
        // onTouch restores this same padding when a press ends.
        setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom + shadowHeight);
    }

    /**
     * Returns false so the Button's own touch handling, such as pressed state and clicks, still
     * runs after the padding change.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                // Removing shadowHeight from the bottom padding alone lets the label move down
                // with the lowered face.
                setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case 4:
                setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom + shadowHeight);
                break;
            case MotionEvent.ACTION_MOVE:
                // While the finger stays inside the visible rectangle nothing changes; once it
                // leaves, the raised padding comes back.
                Rect rect = new Rect();
                view.getLocalVisibleRect(rect);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    break;
                }
                setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight, paddingBottom + shadowHeight);
        }
        return false;
    }
}
