/*
 * Binds four text views of a card to an OptionViewModel item; each view has its own text, color
 * and visibility read from the item. The item is observed as local field 0. onChangeItem turns
 * each of 13 field ids into its own dirty bit, setItem sets 0x1, and invalidateAll sets 0x2000.
 * executeBindings snapshots and clears the flags, recomputes each value only if its own bit, 0x1
 * or 0x2000 is set, and then writes only those properties.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.adapter.TextBindingAdapter;
import com.google.android.material.card.MaterialCardView;
import app.location.main.OptionViewModel;

public class StatusCardBinding extends StatusRowBinding
{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are mapped by id; mapBindings finds all five slots, the card root and four text
     * views, by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;


    // views
    private final MaterialCardView rootCard;

    // variables
    private long mDirtyFlags = -1L;
    public StatusCardBinding(DataBindingComponent bindingComponent, View root)
    {
       this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StatusCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Local field count 1 is for the item. Following the parent's parameter order, nameText is
        // slot 2, valueText slot 1, unitText slot 4 and statusText slot 3.
        super(bindingComponent, root, 1,
                (TextView) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[3]);
        this.rootCard = (MaterialCardView) bindings[0];
        this.rootCard.setTag(null);

        this.nameText.setTag(null);

        this.valueText.setTag(null);
        this.unitText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x2000, which every write mask includes, so the first pass
        // writes all twelve properties.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    /* ================= DataBinding ================= */

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigning instead of OR-ing is enough, because 0x2000 alone selects every branch.
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            case 0:
                return onChangeItem((OptionViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Maps field ids to bits. 0 whole item 0x1, 57 value visibility 0x2, 55 value color 0x4, 56
     * value text 0x8, 7 name color 0x10, 9 name text 0x20, 10 name visibility 0x40, 58 status
     * color 0x80, 59 status text 0x100, 60 status visibility 0x200, 40 unit color 0x400, 41 unit
     * text 0x800, 42 unit visibility 0x1000. Unlisted ids return false and schedule nothing.
     */
    private boolean onChangeItem(OptionViewModel Item, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 57)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 55)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 56)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 7)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 9)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 10)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 58)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 59)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 60)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 40)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 41)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 42)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /* ================= Setter ================= */

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        boolean variableSet = true;
        // 72 is the item variable id; any other id is rejected with false.
        if (72 == variableId)
        {
            setItem((OptionViewModel) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(OptionViewModel Item)
    {
       // Moves observation to the new item before storing it. Passing null stops observation, and
       // every value then falls back to null or 0.
       updateRegistration(0, Item);
        super.Item = Item;
        synchronized (this)
        {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    /* ================= Binding Execute (هسته اصلی) ================= */

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;

        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // A single read of the item that every getter below uses.
        OptionViewModel Item = super.Item;

        String nameTextValue = null;
        String statusTextValue;
        String valueTextValue;
        String unitTextValue;
        int nameColor;
        int unitColor;
        int statusColor;
        int valueColor;
        int nameVisibility;
        int valueVisibility;
        int unitVisibility;
        int statusVisibility;
        // each value is only read when one of the dirty bits it depends on is set
        if ((dirtyFlags & 0x3fffL) != 0)
        {
            // Each mask is the property's own bit plus 0x1 and 0x2000. For example, dirty 0x8
            // (field 56) matches only 0x2009, so only the value text is read and written.
            if ((dirtyFlags & 0x2003L) != 0 && Item != null) {
                valueVisibility = Item.getValueVisibility();
            } else {
                valueVisibility = 0;
            }
            statusTextValue = (dirtyFlags & 0x2101L) != 0 && Item != null ? Item.getStatusText() : null;
            if ((dirtyFlags & 0x3001L) != 0 && Item != null) {
                unitVisibility = Item.getUnitVisibility();
            } else {
                unitVisibility = 0;
            }
            if ((dirtyFlags & 0x2005L) != 0) {
                int valueColorRes = Item != null ? Item.getValueColor() : 0;
                // A color resource of 0, or no item, gives the int color 0 instead of a resolved
                // color.
                valueColor = valueColorRes != 0 ? ContextCompat.getColor(getRoot().getContext(), valueColorRes) : 0;
            } else {
                valueColor = 0;
            }
            valueTextValue = (dirtyFlags & 0x2009L) != 0 && Item != null ? Item.getValueText() : null;
            if ((dirtyFlags & 0x2011L) != 0) {
                int nameColorRes = Item != null ? Item.getNameColor() : 0;
                nameColor = nameColorRes != 0 ? ContextCompat.getColor(getRoot().getContext(), nameColorRes) : 0;
            } else {
                nameColor = 0;
            }
            unitTextValue = (dirtyFlags & 0x2801L) != 0 && Item != null ? Item.getUnitText() : null;
            if ((dirtyFlags & 0x2201L) != 0 && Item != null) {
                statusVisibility = Item.getStatusVisibility();
            } else {
                statusVisibility = 0;
            }
            if ((dirtyFlags & 0x2081L) != 0) {
                int statusColorRes = Item != null ? Item.getStatusColor() : 0;
                statusColor = statusColorRes != 0 ? ContextCompat.getColor(getRoot().getContext(), statusColorRes) : 0;
            } else {
                statusColor = 0;
            }
            if ((dirtyFlags & 0x2401L) != 0) {
                int unitColorRes = Item != null ? Item.getUnitColor() : 0;
                unitColor = unitColorRes != 0 ? ContextCompat.getColor(getRoot().getContext(), unitColorRes) : 0;
            } else {
                unitColor = 0;
            }
            // When this branch is skipped, nameTextValue keeps its null initializer instead of
            // getting an explicit default like the other values.
            if ((dirtyFlags & 0x2021L) != 0 && Item != null) {
                nameTextValue = Item.getNameText();
            }
            if ((dirtyFlags & 0x2041L) != 0 && Item != null) {
                nameVisibility = Item.getNameVisibility();
            } else {
                nameVisibility = 0;
            }
        }
        else
        {
            // Reached only when no bit is set; all writes below are then skipped.
            nameTextValue = null;
            statusTextValue = null;
            valueTextValue = null;
            unitTextValue = null;
            nameVisibility = 0;
            valueVisibility = 0;
            nameColor = 0;
            valueColor = 0;
            unitColor = 0;
            unitVisibility = 0;
            statusColor = 0;
            statusVisibility = 0;
        }
            // The writes use the same masks as the reads, so a view is touched only when its value
            // was just computed.
            if ((dirtyFlags & 0x2011L) != 0) { //NameColor
                this.nameText.setTextColor(nameColor);
            }

            if ((dirtyFlags & 0x2041L) != 0) {
                this.nameText.setVisibility(nameVisibility); //NameVisibility
            }

            if ((dirtyFlags & 0x2021L) != 0) { //NameText
                // Text goes through TextBindingAdapter.setText rather than TextView.setText.
                TextBindingAdapter.setText(this.nameText, nameTextValue);
            }

            if ((dirtyFlags & 0x2005L) != 0) { //ValueColor
                this.valueText.setTextColor(valueColor);
            }

            if ((dirtyFlags & 0x2003L) != 0) { //ValueVisibility
                this.valueText.setVisibility(valueVisibility);
            }

            if ((dirtyFlags & 0x2009L) != 0) { //ValueText
                TextBindingAdapter.setText(this.valueText, valueTextValue);
            }

            if ((dirtyFlags & 0x2401L) != 0) { //UnitColor
                this.unitText.setTextColor(unitColor);
            }

            if ((dirtyFlags & 0x3001L) != 0) { //UnitVisibility
                this.unitText.setVisibility(unitVisibility);
            }

            if ((dirtyFlags & 0x2801L) != 0) { //UnitText
                TextBindingAdapter.setText(this.unitText, unitTextValue);
            }

            if ((dirtyFlags & 0x2201L) != 0) {  //StatusVisibility
                this.statusText.setVisibility(statusVisibility);
            }

            if ((dirtyFlags & 0x2081L) != 0) {  //StatusColor
                this.statusText.setTextColor(statusColor);
            }

            if ((dirtyFlags & 0x2101L) != 0) { //StatusText
                TextBindingAdapter.setText(this.statusText, statusTextValue);
            }
        }


}
