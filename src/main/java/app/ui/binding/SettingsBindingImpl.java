/*
 * Wires the settings layout into typed fields and fills its nine switch rows and three hint rows
 * with fixed resource strings. The screen has no bound variables; its only data is text written
 * once per full refresh. Changes reported by the twelve nested bindings set bits 1 to 2048 in
 * dirtyFlags, and bit 4096 marks a full refresh. executeBindings takes and clears the flags under
 * the lock, then writes the texts and executes each nested binding.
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

import app.res2.IdIds;
import app.res2.MenuIds;
import app.res2.StringIds;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public class SettingsBindingImpl extends SettingsBindingBase {
    /**
     * Describes three include groups under slots 1, 2 and 3, each ending with an icon_hint row.
     */
    private static final ViewDataBinding.IncludedLayouts includeLayouts;
    /**
     * Bits 1 to 2048 belong to the twelve nested bindings and bit 4096 to a full refresh. The
     * initial -1 is replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;
    /**
     * Maps view ids to slots 16 to 23 of the bindings array.
     */
    private static final SparseIntArray viewIdIndexMap;

    private final LinearLayout layoutPrimary;
    private final ConstraintLayout layoutSecondary;
    private final ConstraintLayout layoutTertiary;
    private final ConstraintLayout layoutQuaternary;

    /**
     * 24 is the size of the bindings array; the highest slot used is 23, labelTwo.
     */
    public SettingsBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 24, includeLayouts, viewIdIndexMap));
    }
    
    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Twelve local field slots, one for each nested binding handled in onFieldChange. itemSix
        // is taken from slot 14 and itemSeven from slot 13, following the parameter order rather
        // than slot order.
        super(bindingComponent, root, 12, (MaterialCardView) bindings[20]
                , (MaterialTextView) bindings[21], (MaterialCardView) bindings[22]
                , (MaterialTextView) bindings[23], (MaterialCardView) bindings[18]
                , (MaterialTextView) bindings[19], (IconTextAltBinding) bindings[10]
                , (SwitchRowBinding) bindings[7], (SwitchRowBinding) bindings[8]
                , (SwitchRowBinding) bindings[9], (IconTextAltBinding) bindings[15]
                , (SwitchRowBinding) bindings[11], (SwitchRowBinding) bindings[12]
                , (SwitchRowBinding) bindings[14], (SwitchRowBinding) bindings[13]
                , (IconTextAltBinding) bindings[6], (SwitchRowBinding) bindings[4]
                , (SwitchRowBinding) bindings[5], (ScrollView) bindings[17]
                , (MaterialToolbar) bindings[16]);
        // Each nested binding is registered as contained, so its rebind requests go through this
        // binding.
        this.setContainedBinding(this.hintItem);
        this.setContainedBinding(this.itemOne);
        this.setContainedBinding(this.itemTwo);
        this.setContainedBinding(this.itemThree);
        this.setContainedBinding(this.hintItemTwo);
        this.setContainedBinding(this.itemFour);
        this.setContainedBinding(this.itemFive);
        this.setContainedBinding(this.itemSix);
        this.setContainedBinding(this.itemSeven);
        this.setContainedBinding(this.hintItemThree);
        this.setContainedBinding(this.itemEight);
        this.setContainedBinding(this.itemNine);
        // Slot 0 is the root and slots 1 to 3 are the containers holding the include groups. Their
        // lookup tags are cleared once they are captured.
        this.layoutPrimary = (LinearLayout) bindings[0];
        this.layoutPrimary.setTag(null);
        this.layoutSecondary = (ConstraintLayout) bindings[1];
        this.layoutSecondary.setTag(null);
        this.layoutTertiary = (ConstraintLayout) bindings[2];
        this.layoutTertiary.setTag(null);
        this.layoutQuaternary = (ConstraintLayout) bindings[3];
        this.layoutQuaternary.setTag(null);
        // Links the root view to this binding. invalidateAll then queues the first full bind with
        // bit 4096.
        setRootTag(root);
        this.invalidateAll();
    }
    
    /**
     * Handlers react only to field id 0, the whole-object change id. Each sets one bit and returns
     * true so the base class schedules a rebind.
     */
    private boolean onChangeHintItem(IconTextAltBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1024L;
                return true;
            }
        } else {
            return false;
        }
    }
    
    private boolean onChangeItemA(SwitchRowBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 512L;
                return true;
            }
        } else {
            return false;
        }
    }
    
    private boolean onChangeItemB(SwitchRowBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 64L;
                return true;
            }
        } else {
            return false;
        }
    }
    
    private boolean onChangeItemC(SwitchRowBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }
    
    private boolean onChangeHintItemTwo(IconTextAltBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2048L;
                return true;
            }
        } else {
            return false;
        }
    }
    
    private boolean onChangeItemD(SwitchRowBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }
    
    private boolean onChangeItemE(SwitchRowBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }
    
    private boolean onChangeItemF(SwitchRowBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }
    
    private boolean onChangeItemG(SwitchRowBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }
    
    private boolean onChangeHintItemThree(IconTextAltBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 32L;
                return true;
            }
        } else {
            return false;
        }
    }
    
    private boolean onChangeItemH(SwitchRowBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 256L;
                return true;
            }
        } else {
            return false;
        }
    }
    
    private boolean onChangeItemI(SwitchRowBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 128L;
                return true;
            }
        } else {
            return false;
        }
    }
    
    /**
     * Maps each slot to its handler; for example, slot 10 calls onChangeHintItem, which sets bit
     * 1024. These bits are not tested in executeBindings. They keep hasPendingBindings true until
     * the next pass, which executes every nested binding anyway.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeItemF((SwitchRowBinding)object, fieldId);
            case 1:
                return this.onChangeItemD((SwitchRowBinding)object, fieldId);
            case 2:
                return this.onChangeItemG((SwitchRowBinding)object, fieldId);
            case 3:
                return this.onChangeItemE((SwitchRowBinding)object, fieldId);
            case 4:
                return this.onChangeItemC((SwitchRowBinding)object, fieldId);
            case 5:
                return this.onChangeHintItemThree((IconTextAltBinding)object, fieldId);
            case 6:
                return this.onChangeItemB((SwitchRowBinding)object, fieldId);
            case 7:
                return this.onChangeItemI((SwitchRowBinding)object, fieldId);
            case 8:
                return this.onChangeItemH((SwitchRowBinding)object, fieldId);
            case 9:
                return this.onChangeItemA((SwitchRowBinding)object, fieldId);
            case 10:
                return this.onChangeHintItem((IconTextAltBinding)object, fieldId);
            case 11:
                return this.onChangeHintItemTwo((IconTextAltBinding)object, fieldId);
            default:
                return false;
        }
    }
    
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Propagates the owner to every nested binding, so their LiveData observations follow this
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.itemEight.setLifecycleOwner(lifecycleOwner);
        this.itemNine.setLifecycleOwner(lifecycleOwner);
        this.hintItemThree.setLifecycleOwner(lifecycleOwner);
        this.itemOne.setLifecycleOwner(lifecycleOwner);
        this.itemTwo.setLifecycleOwner(lifecycleOwner);
        this.itemThree.setLifecycleOwner(lifecycleOwner);
        this.hintItem.setLifecycleOwner(lifecycleOwner);
        this.itemFour.setLifecycleOwner(lifecycleOwner);
        this.itemFive.setLifecycleOwner(lifecycleOwner);
        this.itemSeven.setLifecycleOwner(lifecycleOwner);
        this.itemSix.setLifecycleOwner(lifecycleOwner);
        this.hintItemTwo.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean isSet = true;
        return isSet;
    }
    
    @Override
    protected void executeBindings() {
        // Snapshot-and-clear under the lock keeps any change made during this pass for the next
        // one.
        long flags = 0L;
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        
        // Only a full refresh writes texts, since nothing else sets bit 4096. Rows share
        // descriptions: itemOne, itemFour and itemEight get the first; itemThree, itemSeven and
        // itemNine the last; itemTwo and itemFive the second; and itemSix the third.
        if ((flags & 4096L) != 0L) {
            this.hintItem.setText(this.getRoot().getResources().getString(StringIds.hint_item_text));
            this.itemOne.setDescription(this.getRoot().getResources().getString(StringIds.settings_item_first_description));
            this.itemTwo.setDescription(this.getRoot().getResources().getString(StringIds.settings_item_second_description));
            this.itemThree.setDescription(this.getRoot().getResources().getString(StringIds.settings_item_last_description));
            this.hintItemTwo.setText(this.getRoot().getResources().getString(StringIds.hint_item_two_text));
            this.itemFour.setDescription(this.getRoot().getResources().getString(StringIds.settings_item_first_description));
            this.itemFive.setDescription(this.getRoot().getResources().getString(StringIds.settings_item_second_description));
            this.itemSix.setDescription(this.getRoot().getResources().getString(StringIds.settings_item_third_description));
            this.itemSeven.setDescription(this.getRoot().getResources().getString(StringIds.settings_item_last_description));
            this.hintItemThree.setText(this.getRoot().getResources().getString(StringIds.hint_item_three_text));
            this.itemEight.setDescription(this.getRoot().getResources().getString(StringIds.settings_item_first_description));
            this.itemNine.setDescription(this.getRoot().getResources().getString(StringIds.settings_item_last_description));
        }

        // Nested bindings execute after their texts are set, so they render the new values in this
        // same pass.
        executeBindingsOn(this.itemEight);
        executeBindingsOn(this.itemNine);
        executeBindingsOn(this.hintItemThree);
        executeBindingsOn(this.itemOne);
        executeBindingsOn(this.itemTwo);
        executeBindingsOn(this.itemThree);
        executeBindingsOn(this.hintItem);
        executeBindingsOn(this.itemFour);
        executeBindingsOn(this.itemFive);
        executeBindingsOn(this.itemSeven);
        executeBindingsOn(this.itemSix);
        executeBindingsOn(this.hintItemTwo);
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Returns true at once if this binding's own flags are set. Otherwise it asks each nested
        // binding, stopping at the first with pending work.
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        
        return this.itemEight.hasPendingBindings() || this.itemNine.hasPendingBindings() || this.hintItemThree.hasPendingBindings() || this.itemOne.hasPendingBindings() || this.itemTwo.hasPendingBindings() || this.itemThree.hasPendingBindings() || this.hintItem.hasPendingBindings()
                || this.itemFour.hasPendingBindings() || this.itemFive.hasPendingBindings() || this.itemSeven.hasPendingBindings() || this.itemSix.hasPendingBindings() || this.hintItemTwo.hasPendingBindings();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, discarding any child bits, which executeBindings never
            // tests.
            this.dirtyFlags = 4096L;
        }
        // Nested bindings are invalidated as well, so each redraws all of its own fields.
        this.itemEight.invalidateAll();
        this.itemNine.invalidateAll();
        this.hintItemThree.invalidateAll();
        this.itemOne.invalidateAll();
        this.itemTwo.invalidateAll();
        this.itemThree.invalidateAll();
        this.hintItem.invalidateAll();
        this.itemFour.invalidateAll();
        this.itemFive.invalidateAll();
        this.itemSeven.invalidateAll();
        this.itemSix.invalidateAll();
        this.hintItemTwo.invalidateAll();
        this.requestRebind();
    }
    
    static {
        int[] layoutIds;
        // Holds 24 entries. Slot 1 holds rows stored at 4 to 6, slot 2 at 7 to 10 and slot 3 at 11
        // to 15. The last row of each group is an icon_hint, matching the IconTextAltBinding casts
        // at slots 6, 10 and 15.
        final ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(24);
        String[] layoutNames = new String[]{"preference_switch_item", "preference_switch_item", "icon_hint"};
        int[] indexes = new int[]{4, 5, 6};
        layoutIds = new int[]{MenuIds.preference_switch_item, MenuIds.preference_switch_item, MenuIds.icon_hint};
        layouts.setIncludes(1, layoutNames, indexes, layoutIds);
        layoutNames = new String[]{"preference_switch_item", "preference_switch_item", "preference_switch_item", "icon_hint"};
        indexes = new int[]{7, 8, 9, 10};
        layoutIds = new int[]{MenuIds.preference_switch_item, MenuIds.preference_switch_item, MenuIds.preference_switch_item, MenuIds.icon_hint};
        layouts.setIncludes(2, layoutNames, indexes, layoutIds);
        layoutNames = new String[]{"preference_switch_item", "preference_switch_item", "preference_switch_item", "preference_switch_item", "icon_hint"};
        indexes = new int[]{11, 12, 13, 14, 15};
        layoutIds = new int[]{MenuIds.preference_switch_item, MenuIds.preference_switch_item, MenuIds.preference_switch_item, MenuIds.preference_switch_item, MenuIds.icon_hint};
        layouts.setIncludes(3, layoutNames, indexes, layoutIds);
        final SparseIntArray ids = new SparseIntArray();
        // Views found by id. These slots must agree with the constructor casts; for example,
        // card_one at slot 20 becomes cardOne.
        ids.put(IdIds.toolbar, 16);
        ids.put(IdIds.scroll_view, 17);
        ids.put(IdIds.card_three, 18);
        ids.put(IdIds.label_three, 19);
        ids.put(IdIds.card_one, 20);
        ids.put(IdIds.label_one, 21);
        ids.put(IdIds.card_two, 22);
        ids.put(IdIds.label_two, 23);

        includeLayouts = layouts;
        viewIdIndexMap = ids;
    }
}
