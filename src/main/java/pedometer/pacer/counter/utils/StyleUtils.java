/*
 * Static helpers that style views: toolbar and status bar colors from color resources, a typeface
 * from assets, state-based tints for a switch, radio button and check box, and one text color for
 * several text views. The methods share no state and can be called in any order.
 */
package pedometer.pacer.counter.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class StyleUtils {
    /**
     * Asset path relative to the assets root, in the form getTypeface expects.
     */
    public static final String ROBOTO_LIGHT_FONT_NAME = "fonts/fontRobotoLight.ttf";

    public static void setToolBarColor(Window window, View toolbar, Resources resources, int toolBarColorRes, int statusbarColorRes) {
        if (toolbar != null) {
            // The arguments are color resource ids, which are resolved here; they are not color
            // values.
            toolbar.setBackgroundColor(resources.getColor(toolBarColorRes));
        }

        // The status bar is colored even when no toolbar is given.
        setStatusBarColor(window, resources, statusbarColorRes);
    }

    public static void setStatusBarColor(Window window, Resources resources, int statusbarColorRes) {

        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // bar.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(resources.getColor(statusbarColorRes));
        }
    }

    public static Typeface getTypeface(Context context, String fontName) {
        return Typeface.createFromAsset(context.getResources().getAssets(), fontName);
    }

    /**
     * Unlike the radio and check box helpers, this one takes the checked color before the
     * unchecked color.
     */
    public static void setSwitchStyle(SwitchCompat mSwitch, int colorChecked, int colorUnchecked) {
        // Get your thumb drawable and tint it.
        Drawable switchThumb = mSwitch.getThumbDrawable();
        // ColorStateList uses the first row that matches. A disabled switch therefore shows the
        // unchecked color even when checked, and the empty last row matches every other state.
        int[][] states = {
                {-android.R.attr.state_enabled},
                {android.R.attr.state_checked},
                {}
        };

        int[] thumbColors = {colorUnchecked, colorChecked, colorUnchecked};
        ColorStateList thumbStates = new ColorStateList(states, thumbColors);
        DrawableCompat.setTintList(switchThumb, thumbStates);

        // Get your track drawable and tint it.
        Drawable switchTrack = mSwitch.getTrackDrawable();

        float[] hsvChecked = new float[3];
        Color.colorToHSV(colorChecked, hsvChecked);
        // Keeps hue, saturation and value but sets alpha to 100 of 255, about 39 percent opaque,
        // so the track is a translucent form of the thumb color.
        int checkedTrackColor = Color.HSVToColor(100, hsvChecked);

        float[] hsvUnchecked = new float[3];
        Color.colorToHSV(colorUnchecked, hsvUnchecked);
        int uncheckedTrackColor = Color.HSVToColor(100, hsvUnchecked);

        int[] trackColors = {uncheckedTrackColor, checkedTrackColor, uncheckedTrackColor};
        ColorStateList trackStates = new ColorStateList(states, trackColors);
        DrawableCompat.setTintList(switchTrack, trackStates);
    }

    public static void setColorStateRadioButton(AppCompatRadioButton mRadioButton, int colorUnchecked, int colorChecked) {
         // The rows are "not checked" and "checked", so every state matches one of the two colors.
         mRadioButton.setSupportButtonTintList(new ColorStateList(new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            }, new int[]{
                colorUnchecked, colorChecked
         }));
    }

    public static void setColorStateCheckBox(AppCompatCheckBox mCheckBox, int colorUnchecked, int colorChecked) {
        mCheckBox.setSupportButtonTintList(new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        }, new int[]{
                colorUnchecked, colorChecked
        }));
    }

    /**
     * Every view given gets the same color; a null entry throws NullPointerException.
     */
    public static void setTextViewTextColor(int textColor, TextView ... textViews) {
        for (TextView textView: textViews) {
            textView.setTextColor(textColor);
        }
    }


}
