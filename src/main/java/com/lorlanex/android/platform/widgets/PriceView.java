/*
 * Shows a price as two text views, a unit and a number, inflated side by side into this horizontal
 * LinearLayout. The color and the two text sizes come from XML attributes. The constructor reads
 * them before calling initViews, which applies them right after inflating. Callers then switch
 * between setPrice and setFree, which show or hide the unit view, and may strike the price
 * through.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DisplayUtils;

public class PriceView extends LinearLayout {


    private int color = Color.TRANSPARENT;
    /**
     * These defaults are used as raw pixel sizes when the attributes are absent, then converted by
     * DisplayUtils.pxToSp.
     */
    private int unitSize = 13;
    private int numberSize = 13;


    private TextView unitView;
    private TextView numberView;

    public PriceView(Context context) {
        this(context, null);
    }

    public PriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.priceViewStyle);
        // When the attribute is absent, the color comes from the price_view_text_color resource,
        // replacing the transparent field value.
        color = typedArray.getColor(R.styleable.priceViewStyle_priceViewColor, getResources().getColor(R.color.price_view_text_color));
        // getDimensionPixelSize returns pixels; initViews converts them because
        // TextView.setTextSize(float) takes sp.
        unitSize = typedArray.getDimensionPixelSize(R.styleable.priceViewStyle_priceViewUnitSize, unitSize);
        numberSize = typedArray.getDimensionPixelSize(R.styleable.priceViewStyle_priceViewNumberSize, numberSize);
        typedArray.recycle();
        setOrientation(HORIZONTAL);
        initViews();

    }


    public void initViews() {
        // Inflating with this as the parent attaches the layout's views to this LinearLayout, so
        // the lookups below search this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.platform_widget_price_view, this);
        unitView = (TextView) view.findViewById(R.id.price_unit);
        numberView = (TextView) view.findViewById(R.id.price_number);
        setPriceColor(color);
        unitView.setTextSize(DisplayUtils.pxToSp(getContext(), unitSize));
        numberView.setTextSize(DisplayUtils.pxToSp(getContext(), numberSize));
    }

    public void setFree() {
        unitView.setVisibility(GONE);
        // Hides the unit so only the free label shows; setPrice makes the unit visible again.
        numberView.setText("免费");
    }

    public void setPrice(int price) {
        unitView.setVisibility(VISIBLE);
        // The integer is shown as plain text, e.g. 99 as "99" next to the unit, with no decimals
        // or grouping.
        numberView.setText(String.valueOf(price));
    }


    public void setPrice(CharSequence price) {
        unitView.setVisibility(VISIBLE);
        numberView.setText(price);
    }


    public void setPriceColor(int priceColor) {
        unitView.setTextColor(priceColor);
        numberView.setTextColor(priceColor);
    }

    /** Strikes the price through (an original price shown beside the paid one). */
    public void showDeleteLine() {
        // Sets the strike flag on each view's paint; nothing in this class clears it, so it stays
        // through later setPrice calls.
        unitView.getPaint().setStrikeThruText(true);
        numberView.getPaint().setStrikeThruText(true);
        // Redraws the row so the changed paint flag is shown.
        invalidate();
    }
}
