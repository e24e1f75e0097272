/*
 * Binds a settings screen made of five included rows and has no variables of its own. From
 * resources it sets a fixed label, a visible flag and an icon on each row. The constructor maps
 * fifteen view slots, passes the cards, texts, rows, scroll view and toolbar up to
 * ScrollSettingsBinding, registers the five rows as contained bindings and calls invalidateAll,
 * which sets bit 0x20. A change in a row sets one of bits 0x1 to 0x10 and leads to a pass that
 * flushes the rows. Labels and icons are pushed only on passes that carry 0x20.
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

import app.res2.DrawableIds;
import app.res2.IdIds;
import app.res2.MenuIds;
import app.res2.StringIds;

public class SettingsScreenBinding extends ScrollSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots: slot 0 is the root, slots 1 to 3 are parents of the five included rows
        // (slots 4 to 8), and slots 9 to 14 are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, new String[]{"preference_open_item", "preference_open_item"}, new int[]{4, 5}, new int[]{MenuIds.preference_open_item, MenuIds.preference_open_item});
        sIncludes.setIncludes(2, new String[]{"preference_open_item", "preference_open_item"}, new int[]{6, 7}, new int[]{MenuIds.preference_open_item, MenuIds.preference_open_item});
        // Slot 3 holds a single row and is itself a card passed to the superclass.
        sIncludes.setIncludes(3, new String[]{"preference_open_item"}, new int[]{8}, new int[]{MenuIds.preference_open_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdIds.toolbar, 9);
        sViewsWithIds.put(IdIds.scroll_view, 10);
        sViewsWithIds.put(IdIds.top_card, 11);
        sViewsWithIds.put(IdIds.top_card_text, 12);
        sViewsWithIds.put(IdIds.bottom_card, 13);
        sViewsWithIds.put(IdIds.bottom_card_text, 14);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ConstraintLayout firstLayout;
    @NonNull
    private final ConstraintLayout secondLayout;

    public SettingsScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the fifteen-slot array that the
        // private constructor casts from.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SettingsScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed local fields, one per row, matching onFieldChange cases 0 to 4; the argument
        // order follows the superclass constructor, so the slot numbers are not in sequence.
        super(bindingComponent, root, 5
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[13]
            , (com.google.android.material.textview.MaterialTextView) bindings[14]
            , (IconTextBinding2) bindings[7]
            , (IconTextBinding2) bindings[4]
            , (IconTextBinding2) bindings[6]
            , (IconTextBinding2) bindings[8]
            , (IconTextBinding2) bindings[5]
            , (android.widget.ScrollView) bindings[10]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[9]
            );
        // cardMiddle is inherited and has its mapping tag cleared here, like the three layouts
        // below.
        this.cardMiddle.setTag(null);
        // Registering each row as contained ties its rebinds to this binding.
        setContainedBinding(this.itemOne);
        setContainedBinding(this.itemTwo);
        setContainedBinding(this.itemThree);
        setContainedBinding(this.itemFour);
        setContainedBinding(this.itemFive);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.firstLayout.setTag(null);
        this.secondLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.secondLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x20, the only bit executeBindings tests before
                // reading resources.
                mDirtyFlags = 0x20L;
        }
        // Every row is invalidated as well, so the next pass re-runs all five of their bindings.
        itemTwo.invalidateAll();
        itemFive.invalidateAll();
        itemThree.invalidateAll();
        itemOne.invalidateAll();
        itemFour.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock first, then the rows in the same order as
        // invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemTwo.hasPendingBindings()) {
            return true;
        }
        if (itemFive.hasPendingBindings()) {
            return true;
        }
        if (itemThree.hasPendingBindings()) {
            return true;
        }
        if (itemOne.hasPendingBindings()) {
            return true;
        }
        if (itemFour.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int _internalPreTraceMethodNumber, Object object, int fieldId) {
        // The index is the row's local field slot: cases 0 to 4 call the handlers for itemOne
        // through itemFive, each setting one bit from 0x1 to 0x10.
        switch (_internalPreTraceMethodNumber) {
            case 0 :
                return onChangeItemOne(
                        (app.ui.binding.IconTextBinding2) object, fieldId);
            case 1 :
                return onChangeItemTwo(
                        (app.ui.binding.IconTextBinding2) object, fieldId);
            case 2 :
                return onChangeItemThree(
                        (app.ui.binding.IconTextBinding2) object, fieldId);
            case 3 :
                return onChangeItemFour(
                        (app.ui.binding.IconTextBinding2) object, fieldId);
            case 4 :
                return onChangeItemFive(
                        (app.ui.binding.IconTextBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemOne(app.ui.binding.IconTextBinding2 ItemOne, int fieldId) {
        // Only fieldId 0 marks the binding dirty; every other id returns false and leaves the
        // flags alone.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeItemTwo(app.ui.binding.IconTextBinding2 ItemTwo, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeItemThree(app.ui.binding.IconTextBinding2 ItemThree, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeItemFour(app.ui.binding.IconTextBinding2 ItemFour, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeItemFive(app.ui.binding.IconTextBinding2 ItemFive, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to every row, so their observations follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.itemTwo.setLifecycleOwner(lifecycleOwner);
        this.itemFive.setLifecycleOwner(lifecycleOwner);
        this.itemThree.setLifecycleOwner(lifecycleOwner);
        this.itemOne.setLifecycleOwner(lifecycleOwner);
        this.itemFour.setLifecycleOwner(lifecycleOwner);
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
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemOneItemText = null;
        java.lang.String itemTwoItemText = null;
        java.lang.String itemThreeItemText = null;
        java.lang.String itemFourItemText = null;
        java.lang.String itemFiveItemText = null;

        // Resources are read only when 0x20 is present: the first pass after construction has
        // flags 0x20 and reads all five strings, while a pass caused by itemThree alone has flags
        // 0x4, and 0x4 & 0x20 is 0.
        if ((dirtyFlags & 0x20L) != 0) {
            itemOneItemText = getRoot().getResources().getString(StringIds.custom_preference);
            itemTwoItemText = getRoot().getResources().getString(StringIds.top_rated_preference);
            itemThreeItemText = getRoot().getResources().getString(StringIds.lowest_price_preference);
            itemFourItemText = getRoot().getResources().getString(StringIds.fastest_delivery_preference);
            itemFiveItemText = getRoot().getResources().getString(StringIds.country_diversity_preference);
        }
        // The same test gates the pushes, so on passes without 0x20 the rows keep the texts and
        // icons they already hold.
        if ((dirtyFlags & 0x20L) != 0) {
            this.itemOne.setLabel(itemOneItemText);
            this.itemOne.setIconVisible(true);
            // AppCompatResources.getDrawable resolves the icon against the root view's context,
            // which also lets vector drawables load on older platform versions.
            this.itemOne.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_settings_custom));
            this.itemTwo.setLabel(itemTwoItemText);
            this.itemTwo.setIconVisible(true);
            this.itemTwo.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_settings_speed));
            this.itemThree.setLabel(itemThreeItemText);
            this.itemThree.setIconVisible(true);
            this.itemThree.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_settings_globe));
            this.itemFour.setLabel(itemFourItemText);
            this.itemFour.setIconVisible(true);
            this.itemFour.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_settings_diamond));
            this.itemFive.setLabel(itemFiveItemText);
            this.itemFive.setIconVisible(true);
            this.itemFive.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds.ic_settings_diamond));
        }
        // Rows are flushed every pass, in the same order used by invalidateAll, whether or not own
        // bits were set.
        ViewDataBinding.executeBindingsOn(itemTwo);
        ViewDataBinding.executeBindingsOn(itemFive);
        ViewDataBinding.executeBindingsOn(itemThree);
        ViewDataBinding.executeBindingsOn(itemOne);
        ViewDataBinding.executeBindingsOn(itemFour);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemOne
        flag 1 (0x2L): itemTwo
        flag 2 (0x4L): itemThree
        flag 3 (0x8L): itemFour
        flag 4 (0x10L): itemFive
        flag 5 (0x20L): null
    flag mapping end*/
}
