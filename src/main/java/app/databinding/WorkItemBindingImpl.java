/*
 * Binds one ConnectDialogModel to a card. The item's primary visibility goes to the container, its
 * tint color to the card background, and its connecting text, lowercased and given a fixed prefix,
 * to a title view. setWorkItem and the item's field changes set bits in dirtyFlags and request a
 * rebind. executeBindings clears the bits under the lock, then reads and applies only the values
 * whose bits are set. There are no included layouts and no views looked up by id.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WorkItemBindingImpl extends WorkItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.TextView titleView;
    // pending change bits; the highest bit requests a full rebind
    private long dirtyFlags = -1L;

    public WorkItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 the container, 1 the card view, 2 the title text view, which has no
        // public field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WorkItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the work item at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.cardview.widget.CardView) bindings[1]
            );
        this.container.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _androidxDatabindingViewDataBinding,
        int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWorkItem((app.model.ConnectDialogModel) _androidxDatabindingViewDataBinding, fieldId);
        }
        return false;
    }
    /**
     * 0x1 marks the whole item changed, 0x2 primaryVisibility, 0x4 tintColor and 0x8
     * connectingText; the full-rebind bit is 0x10.
     */
    private boolean onChangeWorkItem(app.model.ConnectDialogModel WorkItem, int fieldId) {
        if (fieldId == app.BindingIds.all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == app.BindingIds.primaryVisibility) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == app.BindingIds.tintColor) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == app.BindingIds.connectingText) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int __dataBindingId, Object variable) {
        boolean variableSet = true;
        if (app.BindingIds.workItem == __dataBindingId) {
            setWorkItem((app.model.ConnectDialogModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWorkItem(app.model.ConnectDialogModel WorkItem) {
        // Moves the observation in slot 0 to the new item, so its field changes reach
        // onChangeWorkItem.
        updateRegistration(0, WorkItem);
        this.workItem = WorkItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(app.BindingIds.workItem);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String workItemConnectingText = null;
        int workItemColorTintColor = 0;
        int workItemTertiaryVisibility = 0;
        app.model.ConnectDialogModel workItem = this.workItem;
        String androidxDatabindingEnabledWorkItemConnectingTo = null;

        // 0x1f covers all five bits.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 means the item was replaced, connectingText changed or a full rebind is
            // pending. With a null item the text stays null and the lowercasing is skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (workItem != null) {
                        workItemConnectingText = workItem.getConnectingText();
                    }


                    if (workItemConnectingText != null) {
                        androidxDatabindingEnabledWorkItemConnectingTo = workItemConnectingText.toLowerCase();
                    }

                // The prefix is added after lowercasing, so its own case is kept.
                androidxDatabindingEnabledWorkItemConnectingTo = ("Модуль-КН-01 ") + (androidxDatabindingEnabledWorkItemConnectingTo);
            }
            // 0x15 means the item was replaced, tintColor changed or a full rebind is pending; a
            // null item leaves the color at 0.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (workItem != null) {
                        workItemColorTintColor = workItem.getTintColor();
                    }

            }
            // 0x13 means the item was replaced, primaryVisibility changed or a full rebind is
            // pending; the value stored in workItemTertiaryVisibility comes from
            // getPrimaryVisibility.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (workItem != null) {
                        workItemTertiaryVisibility = workItem.getPrimaryVisibility();
                    }
            }
        }
        // Each view is set under the same mask that read its value, so a tint change alone touches
        // only the card.
        if ((dirtyFlags & 0x13L) != 0) {
            this.container.setVisibility(workItemTertiaryVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            app.ui.binding.adapter.TextBindingAdapter.setText(this.titleView, androidxDatabindingEnabledWorkItemConnectingTo);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.cardView.setCardBackgroundColor(workItemColorTintColor);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x10 replaces any earlier bits with the single full-rebind bit.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
