/*
 * Abstract base for a switch row binding that holds a group, an icon, a switch, a divider and a
 * description view as public final fields. It declares setters for a description string and a
 * group visibility flag; subclasses keep those values in the protected m-fields and apply them on
 * rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

public abstract class SwitchRowBinding extends ViewDataBinding {

    // Fields
    protected String mDescription;
    // Fields
    protected boolean mGroupVisible;
    // Views
    public final Group groupView;
    public final AppCompatImageView iconView;
    public final MaterialSwitch switchView;
    public final View dividerView;
    public final MaterialTextView descriptionView;

    public abstract void setDescription(java.lang.String Description);

    public abstract void setGroupVisible(boolean GroupVisible);

    
    /**
     * Stores the views the subclass has already located; the first three arguments go straight to
     * ViewDataBinding.
     */
    protected SwitchRowBinding(Object localFieldObject, View root,
                                             int localFieldCount, Group groupView
                ,AppCompatImageView iconView
                ,MaterialSwitch switchView
                ,View dividerView
                ,MaterialTextView descriptionView
    ) {
        super( localFieldObject, root, localFieldCount);
        this.groupView = groupView;

        this.iconView = iconView;
        this.switchView = switchView;
        this.dividerView = dividerView;
        this.descriptionView = descriptionView;
    }

}
