/*
 * Abstract base for an icon-and-label row binding that holds two image views and two text views.
 * It declares setters for an icon, icon visibility, a label and text visibility, and adds three
 * convenience methods. Subclasses keep the setter values in the protected m-fields and write them
 * to the views on rebind.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class IconTextBinding2 extends ViewDataBinding {

    // Fields
    protected Drawable mIcon;
    protected boolean mIconVisible;
    // Fields
    protected String mLabel;
    // Fields
    protected boolean mTextVisible;
    // Views
    public final AppCompatImageView iconView;
    public final AppCompatImageView iconSecondaryView;

    public abstract void setIcon(Drawable Icon);

    public abstract void setIconVisible(boolean IconVisible);

    public abstract void setLabel(java.lang.String Label);

    public abstract void setTextVisible(boolean TextVisible);

    /**
     * Alias for setLabel, so the title goes through the subclass's dirty-flag and rebind path
     * instead of touching a view directly.
     */
    public void setTitle(String title) { setLabel(title); }

    /**
     * Changes visibility immediately, outside the rebind cycle; false gives GONE, so the arrow
     * takes no space.
     */
    public void setShowArrow(boolean show) { iconSecondaryView.setVisibility(show ? View.VISIBLE : View.GONE); }

    public void setShowDivider(boolean show) {
        // Looked up on every call; a layout without this id returns null and the call does
        // nothing.
        View divider = getRoot().findViewById(app.ViewIds.dividerView);
        if (divider != null) divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final MaterialTextView labelView;
    public final MaterialTextView secondaryLabelView;

    protected IconTextBinding2(Object localFieldObject, View root,
                                             int localFieldCount, AppCompatImageView iconView
                ,AppCompatImageView iconSecondaryView
                ,MaterialTextView labelView
                ,MaterialTextView secondaryLabelView
    ) {
        super( localFieldObject, root, localFieldCount);
        this.iconView = iconView;
        this.iconSecondaryView = iconSecondaryView;



        this.labelView = labelView;
        this.secondaryLabelView = secondaryLabelView;
    }

}
