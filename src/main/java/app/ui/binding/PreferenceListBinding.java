/*
 * Concrete CardToolbarBinding for a settings list. A LinearLayout root holds a ConstraintLayout
 * that includes three preference_open_item layouts and one icon_hint layout, plus a toolbar,
 * scroll view, card and title looked up by id. It has no variables of its own. A full refresh
 * writes four string resources into the child bindings, and each pass then runs the children's
 * pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner are passed on to all
 * four children, so the tree behaves as one unit. Dirty bits 0x1 to 0x8 mark changes in the
 * children and 0x10 a full refresh.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.res2.IdIds;
import app.res2.StringIds;

public class PreferenceListBinding extends CardToolbarBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(10);

    static {
        // The includes sit inside the view in slot 1 and fill slots 2 to 5 in layout order: three
        // preference items, then the icon hint.
        includes.setIncludes(
            1,
            new String[]{
                "preference_open_item",
                "preference_open_item",
                "preference_open_item",
                "icon_hint",
            },
            new int[]{
                 2, 3, 4, 5,
            },
            new int[]{
                app.res2.MenuIds.preferenceOpenItem,
                app.res2.MenuIds.preferenceOpenItem,
                app.res2.MenuIds.preferenceOpenItem,
                app.res2.MenuIds.iconHint,
            }
        );
    }

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views take slots 6 to 9, after the root, the inner layout and the four
        // includes.
        sViewsWithIds.put(IdIds.toolbar, 6);
        sViewsWithIds.put(IdIds.scrollView, 7);
        sViewsWithIds.put(IdIds.cardView, 8);
        sViewsWithIds.put(IdIds.titleText, 9);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout container;

    public PreferenceListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 10, includes, sViewsWithIds)
        );
    }

    private PreferenceListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local field slots, one per child binding. The mapping does not follow layout order:
        // slot 5 becomes firstItem, 3 secondItem, 4 thirdItem, and 2, the first include, becomes
        // fourthItem.
        super(bindingComponent, root, 4,
                (MaterialCardView) bindings[8],
                (MaterialTextView) bindings[9],
                (IconTextAltBinding) bindings[5], (PreferenceOpenItemBinding) bindings[3], (PreferenceOpenItemBinding) bindings[4], (PreferenceOpenItemBinding) bindings[2],
                (ScrollView) bindings[7],
                (MaterialToolbar) bindings[6]
        );
        // Links each child to this binding as its container, so the children take part in this
        // binding's rebinding.
        setContainedBinding(this.firstItem);
        setContainedBinding(this.secondItem);
        setContainedBinding(this.thirdItem);
        setContainedBinding(this.fourthItem);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone makes executeBindings reapply all four labels. The children are
            // invalidated as well, so their own views refresh too.
            dirtyFlags = 0x10L;
        }
        fourthItem.invalidateAll();
        secondItem.invalidateAll();
        thirdItem.invalidateAll();
        firstItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts as pending here. The children are checked in the same
        // order (fourth, second, third, first) used elsewhere.
        if (fourthItem.hasPendingBindings()) {
            return true;
        }
        if (secondItem.hasPendingBindings()) {
            return true;
        }
        if (thirdItem.hasPendingBindings()) {
            return true;
        }
        if (firstItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as handled and stores nothing.
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Children get the same owner, so anything they observe follows this binding's lifecycle.
        fourthItem.setLifecycleOwner(lifecycleOwner);
        secondItem.setLifecycleOwner(lifecycleOwner);
        thirdItem.setLifecycleOwner(lifecycleOwner);
        firstItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the bit order from 0x1 to 0x8, not the item names: slot 0 is
        // secondItem, 1 firstItem, 2 thirdItem and 3 fourthItem.
        switch (localFieldId) {
            case 0 : {
                return onSecondItemChanged((PreferenceOpenItemBinding) object, fieldId);
            }
            case 1 : {
                return onFirstItemChanged((IconTextAltBinding) object, fieldId);
            }
            case 2 : {
                return onThirdItemChanged((PreferenceOpenItemBinding) object, fieldId);
            }
            case 3 : {
                return onFourthItemChanged((PreferenceOpenItemBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onSecondItemChanged(PreferenceOpenItemBinding SecondItem, int fieldId) {
        // Only fieldId 0 counts as a change. Any other field of the child returns false and
        // requests no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFirstItemChanged(IconTextAltBinding FirstItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onThirdItemChanged(PreferenceOpenItemBinding ThirdItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFourthItemChanged(PreferenceOpenItemBinding FourthItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are read and cleared together under the lock, so changes arriving during the
            // pass wait for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Only a full refresh sets the texts. Bits 0x1 to 0x8 are cleared above but lead to no
        // assignment here.
        if ((dirtyFlags & 0x10L) != 0) {
            this.firstItem.setText(getRoot()
                    .getResources()
                    .getString(StringIds.firstItemText));
            this.secondItem.setLabel(getRoot()
                    .getResources()
                    .getString(StringIds.secondItemText));
            this.thirdItem.setLabel(getRoot()
                    .getResources()
                    .getString(StringIds.thirdItemText));
            this.fourthItem.setLabel(getRoot()
                    .getResources()
                    .getString(StringIds.fourthItemText));
        }
        // Runs each child's pending bindings right away, after the new labels are set, so they
        // show up in this same pass.
        executeBindingsOn(fourthItem);
        executeBindingsOn(secondItem);
        executeBindingsOn(thirdItem);
        executeBindingsOn(firstItem);
    }
}
