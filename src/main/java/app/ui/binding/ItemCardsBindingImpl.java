/*
 * Binds the two-card layout without a flow helper. Construction maps the view tree into 13 slots,
 * registers six included row layouts as contained bindings, and then calls invalidateAll, which
 * sets 0x40, invalidates every row and requests a rebind. executeBindings swaps the dirty bits out
 * under the lock and applies icons, titles and arrow or divider options to the rows only when 0x40
 * is set. It then runs each row's own bindings. A change reported by a row sets that row's bit
 * (0x1 to 0x20), and hasPendingBindings also asks every row.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unchecked")
public class ItemCardsBindingImpl extends ItemCardsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 13 slots are 0 for the root, 1 and 2 for the inner containers, 3 to 8 for the
        // included rows and 9 to 12 for the cards and texts registered below.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The four rows included under container slot 1 go into slots 3, 4, 5 and 6, and each is
        // inflated from the same row layout.
        sIncludes.setIncludes(
            1, new String[]{"preference_open_item", "preference_open_item", "preference_open_item", "preference_open_item"}, new int[]{3, 4, 5, 6}, new int[]{app.res2.MenuIds.preference_open_item, app.res2.MenuIds.preference_open_item, app.res2.MenuIds.preference_open_item, app.res2.MenuIds.preference_open_item});
        // The two rows under container slot 2 go into slots 7 and 8.
        sIncludes.setIncludes(
            2, new String[]{"preference_open_item", "preference_open_item"}, new int[]{7, 8}, new int[]{app.res2.MenuIds.preference_open_item, app.res2.MenuIds.preference_open_item});
        sViewsWithIds = new SparseIntArray();
        // Each id maps a plain view to a slot; the constructor casts slots 9 to 12 into the card
        // and text fields.
        sViewsWithIds.put(app.res2.IdIds.card_second, 9);
        sViewsWithIds.put(app.res2.IdIds.text_second, 10);
        sViewsWithIds.put(app.res2.IdIds.card_first, 11);
        sViewsWithIds.put(app.res2.IdIds.text_first, 12);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    private final ConstraintLayout secondLayout;

    @Nullable
    private final ConstraintLayout thirdLayout;

    /**
     * Bits 0x1 to 0x20 mark a change in row field 0 to 5, and 0x40 marks a full rebind. The
     * all-ones starting value is replaced by 0x40 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ItemCardsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 must stay above every slot index read below, the highest being 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemCardsBindingImpl(    DataBindingComponent bindingComponent, View root,     Object[] bindings) {
        // The row fields are not in slot order. itemOne and itemTwo come from slots 7 and 8 under
        // the second container, itemThree from 3, itemFour from 5, itemFive from 4 and itemSix
        // from 6. flowItems receives null.
        super(bindingComponent, root, 6
            , (MaterialCardView) bindings[11]
            , (MaterialTextView) bindings[12]
            , (MaterialCardView) bindings[9]
            , (MaterialTextView) bindings[10]
            , null
            , (IconTextBinding2) bindings[7]
            , (IconTextBinding2) bindings[8]
            , (IconTextBinding2) bindings[3]
            , (IconTextBinding2) bindings[5]
            , (IconTextBinding2) bindings[4]
            , (IconTextBinding2) bindings[6]
            );
        // Each row is registered as contained by this binding. This must follow super(), which
        // assigns the row fields read here.
        setContainedBinding(this.itemOne);
        setContainedBinding(this.itemTwo);
        setContainedBinding(this.itemThree);
        setContainedBinding(this.itemFour);
        setContainedBinding(this.itemFive);
        setContainedBinding(this.itemSix);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag on each container view once it has been mapped into its slot.
        this.rootLayout.setTag(null);
        this.secondLayout = (ConstraintLayout) bindings[1];
        this.secondLayout.setTag(null);
        this.thirdLayout = (ConstraintLayout) bindings[2];
        this.thirdLayout.setTag(null);
        // Stores this binding on the root view before the first invalidation.
        setRootTag(root);
        // Runs last because it touches all six row fields and requests a rebind, so every field
        // must already be assigned.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock keeps any bit set during the work below
            // for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The static icons and titles are only applied on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            // Drawables load through the root view's context and strings through its resources.
            // For example, a pass that follows only onChangeItemTwo has flags 0x2; since 0x2 &
            // 0x40 is 0, none of these calls run.
            this.itemOne.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), app.res2.DrawableIds.ic_item_one));
            this.itemOne.setTitle(getRoot().getResources().getString(app.res2.StringIds.item_one_title));
            this.itemOne.setShowArrow(true);
            this.itemTwo.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), app.res2.DrawableIds.ic_item_two));
            this.itemTwo.setTitle(getRoot().getResources().getString(app.res2.StringIds.item_two_title));
            this.itemTwo.setShowArrow(true);
            this.itemThree.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), app.res2.DrawableIds.ic_item_three));
            this.itemThree.setTitle(getRoot().getResources().getString(app.res2.StringIds.item_three_title));
            // Only itemThree and itemSix receive setShowDivider(true); the other rows get no
            // divider call here.
            this.itemThree.setShowDivider(true);
            this.itemThree.setShowArrow(true);
            this.itemFour.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), app.res2.DrawableIds.ic_item_four));
            this.itemFour.setTitle(getRoot().getResources().getString(app.res2.StringIds.item_four_title));
            this.itemFour.setShowArrow(true);
            this.itemFive.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), app.res2.DrawableIds.ic_item_five));
            this.itemFive.setTitle(getRoot().getResources().getString(app.res2.StringIds.item_five_title));
            this.itemFive.setShowArrow(true);
            this.itemSix.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), app.res2.DrawableIds.ic_item_six));
            this.itemSix.setTitle(getRoot().getResources().getString(app.res2.StringIds.item_six_title));
            this.itemSix.setShowDivider(true);
            this.itemSix.setShowArrow(true);
        }
        // Every row is asked to execute its bindings on each pass, whatever the local flags, so a
        // row's own pending changes are still applied.
        ViewDataBinding.executeBindingsOn(this.itemThree);
        ViewDataBinding.executeBindingsOn(this.itemFive);
        ViewDataBinding.executeBindingsOn(this.itemFour);
        ViewDataBinding.executeBindingsOn(this.itemSix);
        ViewDataBinding.executeBindingsOn(this.itemOne);
        ViewDataBinding.executeBindingsOn(this.itemTwo);
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks the local flags first under the lock, then each row in turn; the first pending
        // one returns true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.itemThree.hasPendingBindings()) {
            return true;
        }
        if (this.itemFive.hasPendingBindings()) {
            return true;
        }
        if (this.itemFour.hasPendingBindings()) {
            return true;
        }
        if (this.itemSix.hasPendingBindings()) {
            return true;
        }
        if (this.itemOne.hasPendingBindings()) {
            return true;
        }
        if (this.itemTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any per-row bits already set are dropped in favour
            // of the full-rebind bit.
            mDirtyFlags = 0x40L;
        }
        this.itemThree.invalidateAll();
        this.itemFive.invalidateAll();
        this.itemFour.invalidateAll();
        this.itemSix.invalidateAll();
        this.itemOne.invalidateAll();
        this.itemTwo.invalidateAll();
        // The rebind is requested after the rows are invalidated, so the scheduled pass finds
        // every row dirty.
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The superclass records the owner first, and then the same owner is passed to each row.
        super.setLifecycleOwner(lifecycleOwner);
        this.itemThree.setLifecycleOwner(lifecycleOwner);
        this.itemFive.setLifecycleOwner(lifecycleOwner);
        this.itemFour.setLifecycleOwner(lifecycleOwner);
        this.itemSix.setLifecycleOwner(lifecycleOwner);
        this.itemOne.setLifecycleOwner(lifecycleOwner);
        this.itemTwo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int variableId) {
        // Cases 0 to 5 cover the six observed fields counted in the constructor, one for each row;
        // any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemOne((IconTextBinding2) object, variableId);
            case 1 :
                return onChangeItemTwo((IconTextBinding2) object, variableId);
            case 2 :
                return onChangeItemThree((IconTextBinding2) object, variableId);
            case 3 :
                return onChangeItemFour((IconTextBinding2) object, variableId);
            case 4 :
                return onChangeItemFive((IconTextBinding2) object, variableId);
            case 5 :
                return onChangeItemSix((IconTextBinding2) object, variableId);
        }
        return false;
    }

    private boolean onChangeItemOne(IconTextBinding2 ItemOne, int variableId) {
        // Only variableId 0 counts as a change. For example, flags of 0x40 become 0x41 and the
        // method returns true; any other id leaves the flags alone and returns false.
        if (variableId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTwo(IconTextBinding2 ItemTwo, int variableId) {
        // Same rule for itemTwo, using bit 0x2.
        if (variableId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemThree(IconTextBinding2 ItemThree, int variableId) {
        // Same rule for itemThree, using bit 0x4.
        if (variableId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFour(IconTextBinding2 ItemFour, int variableId) {
        // Same rule for itemFour, using bit 0x8.
        if (variableId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFive(IconTextBinding2 ItemFive, int variableId) {
        // Same rule for itemFive, using bit 0x10.
        if (variableId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSix(IconTextBinding2 ItemSix, int variableId) {
        // Same rule for itemSix, using bit 0x20.
        if (variableId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

}
