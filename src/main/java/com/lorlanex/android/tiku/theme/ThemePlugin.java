/*
 * Restyles views for the current day or night theme. A lazily created singleton reads the theme
 * from EduPrefStore; each apply method maps a base resource id through ThemeUtils to the themed
 * resource, sets it on the view and returns this so calls can be chained. Overloads without a
 * Context use the view's own.
 */
package com.lorlanex.android.tiku.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlanex.android.tiku.common.base.AbsApp;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

public class ThemePlugin {
    private static ThemePlugin instance;
    private THEME theme;

    public ThemePlugin() {
        // Read once, when the singleton is created; later changes go through setTheme.
        theme = EduPrefStore.getInstance().getTheme(AbsApp.getApp());
    }

    public static ThemePlugin getInstance() {
        if (instance == null) {
            instance = new ThemePlugin();
        }
        return instance;
    }

    public ThemePlugin applyBackground(Context context, View view, int id)
    {
        // The mapped id is set as a background resource; applyBackgroundAlt differs only in
        // mapping through the drawable lookup instead.
        view.setBackgroundResource(ThemeUtils.getBackgroundId(context, theme, id));
        return this;
    }

    public ThemePlugin applyBackground(View view, int id)
    {
        return applyBackground(view.getContext(), view, id);
    }

    /** Paints the view with the themed colour of this colour resource. */
    public ThemePlugin applyBackgroundColor(View view, int colorId)
    {
        view.setBackgroundColor(ThemeUtils.getColor(view.getContext(), theme, colorId));
        return this;
    }

	public ThemePlugin applyBackgroundAlt(Context context, View view, int id)
	{
		view.setBackgroundResource(ThemeUtils.getDrawableId(context, theme, id));
		return this;
	}

	public ThemePlugin applyBackgroundAlt(View view, int id)
	{
		return applyBackgroundAlt(view.getContext(), view, id);
	}

	public ThemePlugin applyImage(Context context, ImageView imageView, int id)
	{
		imageView.setImageResource(ThemeUtils.getDrawableId(context, theme, id));
		return this;
	}

	public ThemePlugin applyImage(ImageView imageView, int id)
	{
		return applyImage(imageView.getContext(), imageView, id);
	}

    public ThemePlugin applyProgress(Context context, ProgressBar progressBar, int id)
	{
		// The bar's current progress drawable must be a LayerDrawable or the cast throws; its
		// bounds are copied so the themed drawable keeps the same size.
		LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable drawable = ThemeUtils.getDrawable(context, theme, id);
        drawable.setBounds(layerDrawable.getBounds());
        progressBar.setProgressDrawable(drawable);
		return this;
	}

	public ThemePlugin applyProgress(ProgressBar progressBar, int id)
	{
		return applyProgress(progressBar.getContext(), progressBar, id);
	}

    public ThemePlugin applyTextColor(Context context, Button button, int id)
    {
        // Button extends TextView, so a Button argument picks this overload at compile time; both
        // set the same themed colour.
        button.setTextColor(ThemeUtils.getColor(context, theme, id));
        return this;
    }

    public ThemePlugin applyTextColor(Context context, TextView textView, int id)
    {
        textView.setTextColor(ThemeUtils.getColor(context, theme, id));
        return this;
    }

    public ThemePlugin applyTextColor(Button button, int id)
    {
        return applyTextColor(button.getContext(), button, id);
    }

    public ThemePlugin applyTextColor(TextView textView, int id)
    {
        return applyTextColor(textView.getContext(), textView, id);
    }

    public ThemePlugin applyDrawables(Context context, TextView textView, int leftId, int topId, int rightId, int bottomId)
	{
	    // An id of 0 or below leaves that side as 0, which the platform treats as no drawable.
	    int left = 0;
	    int top = 0;
	    int right = 0;
	    int bottom = 0;
	    if (leftId > 0)
	        left = ThemeUtils.getDrawableId(context, theme, leftId);
	    if (topId > 0)
	        top = ThemeUtils.getDrawableId(context, theme, topId);
	    if (rightId > 0)
	        right = ThemeUtils.getDrawableId(context, theme, rightId);
	    if (bottomId > 0)
	        bottom = ThemeUtils.getDrawableId(context, theme, bottomId);
		textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
		return this;
	}

	public ThemePlugin applyDrawables(TextView textView, int leftId, int topId, int rightId, int bottomId)
	{
		return applyDrawables(textView.getContext(), textView, leftId, topId, rightId, bottomId);
	}

	public ThemePlugin applyLeftDrawable(TextView textView, int leftId)
	{
		// Sets only the left drawable and clears the other three sides.
		return applyDrawables(textView, leftId, 0 ,0 ,0);
	}
	
	public ThemePlugin applyTopDrawable(TextView textView, int topId)
	{
		return applyDrawables(textView, 0, topId, 0, 0);
	}
	
    /** A colour list (by state) as the text colour, in the current theme. */
    public void setTextColorList(Context context, TextView textView, int id) {
        // The themed id is looked up as a drawable but read as a colour state list, so that
        // resource must be a colour selector.
        textView.setTextColor(ContextCompat.getColorStateList(context, ThemeUtils.getDrawableId(context, theme, id)));
    }

    public void setButtonDrawable(CompoundButton button, int id) {
        // Replaces the compound button's check or radio image with the themed drawable.
        button.setButtonDrawable(ThemeUtils.getDrawableId(button.getContext(), theme, id));
    }

    public void setTheme(THEME theme) {
        // Changes the theme used by later apply calls and saves it; views already styled keep
        // their resources until styled again.
        this.theme = theme;
        EduPrefStore.getInstance().setTheme(AbsApp.getApp(), this.theme);
    }
    
    public THEME getTheme() {
        // Returns the same value as getCurrentTheme.
        return getCurrentTheme();
    }
    
    public THEME getCurrentTheme() {

        return theme;
    }

    public enum THEME {
        DAY,
        /**
         * NIGHT carries the "_night" suffix; DAY keeps the empty default.
         */
        NIGHT("_night");

        String suffix = "";

        THEME() {
        }

        THEME(String suffix) {
            this.suffix = suffix;
        }

        public String appendSuffix(String sourceString) {
            // E.g. "bg_main" becomes "bg_main_night" under NIGHT and stays "bg_main" under DAY.
            return sourceString + suffix;
        }

        public boolean hasSuffix() {
            // False for DAY, true for NIGHT.
            return !TextUtils.isEmpty(suffix);
        }
    }
}
