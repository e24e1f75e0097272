/*
 * Holds two Material attribute ids, theme and materialThemeOverlay, under short names; the class
 * cannot be instantiated.
 */
package app.resources2;

/** Theme attributes read when a view wraps its context in its theme overlay. */
public final class ThemeAttrs {
    public static final int theme = com.google.android.material.R.attr.theme;
    public static final int themeOverlay = com.google.android.material.R.attr.materialThemeOverlay;

    private ThemeAttrs() {
    }
}
