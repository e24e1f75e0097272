/*
 * Resolves a view's theme overlay from its attributes and default style. It returns a Context
 * wrapped in that theme, with the view's own theme attribute applied on top. wrapWithTheme calls
 * resolveStyleAttr first to pick the base overlay, and only then calls resolveThemeOverlay for the
 * extra layer.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import app.resources2.ThemeAttrs;

public abstract class ThemeUtils {

    /**
     * The order fixes the indexes read in resolveThemeOverlay: 0 is android:theme and 1 is
     * ThemeAttrs.theme.
     */
    private static final int[] ATTRS_THEME = {
            android.R.attr.theme, ThemeAttrs.theme
    };

    private static final int[] ATTRS_OVERLAY = {
            ThemeAttrs.themeOverlay
    };

    private static int resolveThemeOverlay(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, ATTRS_THEME);
        int theme = attributes.getResourceId(0, 0);
        int overlay = attributes.getResourceId(1, 0);
        attributes.recycle();
        // android:theme wins; ThemeAttrs.theme is used only when android:theme is unset, and 0
        // means neither was set.
        return theme == 0 ? overlay : theme;
    }

    private static int resolveStyleAttr(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Reads ThemeAttrs.themeOverlay from the view attributes, falling back to the default
        // style attribute and resource; yields 0 when none of them sets it.
        TypedArray attributes = context.obtainStyledAttributes(attrs, ATTRS_OVERLAY, defStyleAttr, defStyleRes);
        int theme = attributes.getResourceId(0, 0);
        attributes.recycle();
        return theme;
    }

    public static Context wrapWithTheme(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int theme = resolveStyleAttr(context, attrs, defStyleAttr, defStyleRes);
        // Skips wrapping when the context is already an appcompat wrapper on the same theme, so
        // repeated calls don't stack wrappers.
        boolean wrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == theme;
        if (theme == 0 || wrapped) {
            return context;
        } else {
            Context newContext = new ContextThemeWrapper(context, theme);
            int overlay = resolveThemeOverlay(context, attrs);
            if (overlay != 0) {
                // Forced apply, so the view's theme overrides matching items from the overlay.
                // Example: overlay A with android:theme B gives a wrapper on A with B layered over
                // it.
                newContext.getTheme().applyStyle(overlay, true);
            }
            return newContext;
        }
    }
}
