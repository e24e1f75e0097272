/*
 * Abstract base for a row binding that holds a group, an icon, a content container, a divider, a
 * title view and a subtitle view as public final fields. It declares setters for a subtitle string
 * and for icon and title visibility flags. Subclasses keep the setter values in the protected
 * m-fields and apply them to the views when they rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class CheckRowBinding extends ViewDataBinding {

    // Fields
    protected String mSubtitle;
    // Fields
    protected boolean mIconVisible;
    // Fields
    protected boolean mTitleVisible;
    // Views
    public final Group groupView;
    public final AppCompatImageView iconView;
    public final LinearLayout contentView;
    public final View dividerView;

    public abstract void setIconVisible(boolean IconVisible);

    public abstract void setSubtitle(java.lang.String Subtitle);

    public final MaterialTextView titleView;
    public final MaterialTextView subtitleView;

    public abstract void setTitleVisible(boolean TitleVisible);

    /**
     * Stores the views the subclass has already located. localFieldObject and localFieldCount go
     * straight to ViewDataBinding, where the count sets how many observable slots the subclass can
     * register.
     */
    protected CheckRowBinding(Object localFieldObject, View root,
                                             int localFieldCount, Group groupView
                ,AppCompatImageView iconView
                ,LinearLayout contentView
                ,View dividerView
                ,MaterialTextView titleView
                ,MaterialTextView subtitleView
    ) {
        super( localFieldObject, root, localFieldCount);
        this.groupView = groupView;

        this.iconView = iconView;
        this.contentView = contentView;
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

}
