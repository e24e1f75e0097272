/*
 * Binds a preference screen whose texts come only from string resources: it has no variables, and
 * its data pass fills the labels of four included rows. The constructor maps twelve view slots,
 * registers the four child bindings so their changes reach onFieldChange, and calls invalidateAll,
 * which sets bit 0x10. executeBindings takes and clears the flags under the lock. It reads and
 * pushes the four strings only when 0x10 is present, then always lets each child run its own
 * pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.res2.IdIds;
import app.res2.MenuIds;
import app.res2.StringIds;

public class PreferenceSwitchScreenBinding extends PreferenceScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: slot 0 is the root layout, slots 1 and 2 are parents that each hold two
        // included layouts (slots 3 to 6), and slots 7 to 11 are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[]{"preference_switch_item", "icon_hint"}, new int[]{3, 4}, new int[]{MenuIds.preference_switch_item, MenuIds.icon_hint});
        // The same open-item layout is included twice, once per slot, giving two independent
        // bindings.
        sIncludes.setIncludes(2, new String[]{"preference_open_item", "preference_open_item"}, new int[]{5, 6}, new int[]{MenuIds.preference_open_item, MenuIds.preference_open_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdIds.toolbar, 7);
        sViewsWithIds.put(IdIds.scroll_view, 8);
        sViewsWithIds.put(IdIds.first_card, 9);
        sViewsWithIds.put(IdIds.second_card, 10);
        sViewsWithIds.put(IdIds.title_text, 11);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ConstraintLayout contentLayout;
    @NonNull
    private final ConstraintLayout footerLayout;

    public PreferenceSwitchScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PreferenceSwitchScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed local fields, one per included binding, matching onFieldChange cases 0 to 3.
        super(bindingComponent, root, 4
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (IconTextBinding2) bindings[6]
            , (IconTextBinding2) bindings[5]
            , (IconTextAltBinding) bindings[4]
            , (SwitchRowBinding) bindings[3]
            , (android.widget.ScrollView) bindings[8]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[7]
            );
        // Registering each include as a contained binding ties it to this binding's rebind cycle.
        setContainedBinding(this.firstOpenItem);
        setContainedBinding(this.secondOpenItem);
        setContainedBinding(this.switchItem);
        setContainedBinding(this.iconHintItem);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Tags used during mapping are cleared once the three layouts are held.
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.footerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x10 alone, the only bit executeBindings checks before
                // reading strings.
                mDirtyFlags = 0x10L;
        }
        // Children are invalidated too, so the next pass re-runs all four of their bindings.
        iconHintItem.invalidateAll();
        switchItem.invalidateAll();
        secondOpenItem.invalidateAll();
        firstOpenItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks own flags first, then each child; the first pending one returns true.
        if (iconHintItem.hasPendingBindings()) {
            return true;
        }
        if (switchItem.hasPendingBindings()) {
            return true;
        }
        if (secondOpenItem.hasPendingBindings()) {
            return true;
        }
        if (firstOpenItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int _internalPreTraceMethodNumber, Object object, int fieldId) {
        // The index is the local field slot; each case casts to the type of one include and sets
        // one bit from 0x1 to 0x8 when fieldId is 0, while other ids return false.
        switch (_internalPreTraceMethodNumber) {
            case 0 :
                return onChangeIconHint(
                        (SwitchRowBinding) object, fieldId);
            case 1 :
                return onChangeItemTwo(
                        (IconTextBinding2) object, fieldId);
            case 2 :
                return onChangeItemThree(
                        (IconTextBinding2) object, fieldId);
            case 3 :
                return onChangeSwitchItem(
                        (app.ui.binding.IconTextAltBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIconHint(SwitchRowBinding IconHint, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeItemTwo(IconTextBinding2 ItemTwo, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeItemThree(IconTextBinding2 ItemThree, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeSwitchItem(app.ui.binding.IconTextAltBinding SwitchItem, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.iconHintItem.setLifecycleOwner(lifecycleOwner);
        this.switchItem.setLifecycleOwner(lifecycleOwner);
        this.secondOpenItem.setLifecycleOwner(lifecycleOwner);
        this.firstOpenItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so bits set during this pass carry over
            // to the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String firstOpenItemItemText = null;
        java.lang.String secondOpenItemItemText = null;
        java.lang.String switchItemText = null;
        java.lang.String iconHintItemDescription = null;

        // Only 0x10 triggers the resource reads: after the constructor the flags are 0x10, so 0x10
        // & 0x10 is nonzero and the labels are set; a later change from switchItem sets 0x8, and
        // 0x8 & 0x10 is 0, so the strings are not read again.
        if ((dirtyFlags & 0x10L) != 0) {
            // Strings are resolved through the root view's resources, so they follow that view's
            // current configuration.
            firstOpenItemItemText = getRoot().getResources().getString(StringIds.pref_privacy_policy);
            secondOpenItemItemText = getRoot().getResources().getString(StringIds.pref_global_settings_desc);
            switchItemText = getRoot().getResources().getString(StringIds.pref_dns_info);
            iconHintItemDescription = getRoot().getResources().getString(StringIds.pref_kill_switch_info);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The includes' variables are set before their bindings run below, so those passes see
            // the new texts.
            this.firstOpenItem.setLabel(firstOpenItemItemText);
            this.secondOpenItem.setLabel(secondOpenItemItemText);
            this.switchItem.setText(switchItemText);
            this.iconHintItem.setDescription(iconHintItemDescription);
        }
        // Runs every pass, even without own bits, flushing any child with pending work.
        ViewDataBinding.executeBindingsOn(iconHintItem);
        ViewDataBinding.executeBindingsOn(switchItem);
        ViewDataBinding.executeBindingsOn(secondOpenItem);
        ViewDataBinding.executeBindingsOn(firstOpenItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iconHintItem
        flag 1 (0x2L): open item
        flag 2 (0x4L): open item
        flag 3 (0x8L): switchItem
        flag 4 (0x10L): null
    flag mapping end*/
}
