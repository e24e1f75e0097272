/*
 * Static helpers that map bound values onto views. They set a child index on a ViewAnimator, an
 * image or button icon from a resource id where 0 means none, a shimmer's run state, and a text
 * color.
 */
package app.databinding.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

/** The binding adapters the binding classes call for their bound attributes. */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /** Shows the child at this index (a layout mode, a column count or a step offset). */
    public static void setDisplayedChild(ViewAnimator animator, int index) {
        // Skips the call when that child already shows, so a rebind with the same index leaves the
        // animator alone.
        if (animator.getDisplayedChild() != index) {
            animator.setDisplayedChild(index);
        }
    }

    /** A resource id of 0 clears the image. */
    public static void setImageResource(ImageView view, int resId) {
        // A resource id of 0 never names a resource, so it serves as the "no image" value and
        // becomes a null drawable instead of being passed on.
        if (resId == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(resId);
        }
    }

    /** Runs the shimmer while loading, and stops it when done. */
    public static void setLoading(ShimmerFrameLayout shimmer, boolean loading) {
        if (loading) {
            shimmer.startShimmer();
        } else {
            shimmer.stopShimmer();
        }
    }

    /**
     * color is a color value such as 0xFF000000, not a resource id.
     */
    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    /** The button's icon from a drawable resource; 0 or none (null) removes it. */
    public static void setIconRes(Button button, Integer icon) {
        // Unboxes with null taken as 0, so a missing value and 0 both remove the icon.
        int resId = icon == null ? 0 : icon;
        if (button instanceof MaterialButton) {
            if (resId == 0) {
                ((MaterialButton) button).setIcon(null);
            } else {
                ((MaterialButton) button).setIconResource(resId);
            }
        } else {
            // Plain buttons get the icon as the start compound drawable. This also clears any top,
            // end and bottom drawables, and 0 clears the start one.
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    /** As setIconRes; no icon resource (null) removes the icon. */
    public static void setButtonIcon(Button button, Integer resId) {
        setIconRes(button, resId == null ? 0 : resId);
    }
}
