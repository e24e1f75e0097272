/*
 * Drives a second alert layout from the same OptionViewModel item, its ConnectDialogModel and a
 * MainViewModel. It keeps the same dirty-bit scheme as the detail binding, but its views sit at
 * different mapBindings slots. Setters and observer callbacks OR bits into mDirtyFlags under the
 * object lock and request a rebind. executeBindings swaps the flags for zero, recomputes only the
 * values whose bits are set, and writes those views. A click on neutralButton calls
 * handleDisconnect on the MainViewModel when one is present.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.adapter.TextBindingAdapter;
import callback.ClickHandler;
import com.google.android.material.button.MaterialButton;
import com.quanovik.tk.ui.view.BackgroundAlertButtonView;
import com.quanovik.tk.ui.view.PulseAlertButtonView;
import app.location.main.OptionViewModel;
import app.model.ConnectDialogModel;
import app.res2.IdIds;
import app.vpn.ui.MainViewModel;

/**
 * Binds the same fields and dirty bits as AlertDetailBinding to a layout with a different view
 * order. Bits: 0x1 item, 0x2 alert model, 0x4 main view model, 0x8/0x10/0x20 item fields 13/14/43,
 * 0x40 alert field secondaryVisibility, 0x80 full invalidation.
 */
public class AlertSummaryBinding extends OptionFailBinding implements ClickHandler.ClickListener
{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 4 to 24 in a different order from the detail layout. Slot 0 is the root and
     * slots 1 to 3 are the views that mapBindings finds by tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdIds.deviceStatus, 4);
        sViewsWithIds.put(IdIds.alertImage, 5);
        sViewsWithIds.put(IdIds.alertIcon, 6);
        sViewsWithIds.put(IdIds.alertMessage, 7);
        sViewsWithIds.put(IdIds.deviceName, 8);
        sViewsWithIds.put(IdIds.infoLayout, 9);
        sViewsWithIds.put(IdIds.footerStart, 10);
        sViewsWithIds.put(IdIds.footerEnd, 11);
        sViewsWithIds.put(IdIds.infoTitle, 12);
        sViewsWithIds.put(IdIds.infoValue, 13);
        sViewsWithIds.put(IdIds.infoSubtitle, 14);
        sViewsWithIds.put(IdIds.statusLabel, 15);
        sViewsWithIds.put(IdIds.secondaryButton, 16);
        sViewsWithIds.put(IdIds.primaryButton, 17);
        sViewsWithIds.put(IdIds.pulseAlertButton, 18);
        sViewsWithIds.put(IdIds.backgroundAlertButton, 19);
        sViewsWithIds.put(IdIds.alertButtonIcon, 20);
        sViewsWithIds.put(IdIds.alertSubtitle, 21);
        sViewsWithIds.put(IdIds.alertCaption, 22);
        sViewsWithIds.put(IdIds.alertTitle, 23);
        sViewsWithIds.put(IdIds.endGuideline, 24);
    }
    /**
     * Begins at -1 so nothing counts as bound; the constructor's invalidateAll turns it into 0x80.
     * Every access is under synchronized (this).
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener mCallback;

    public AlertSummaryBinding(DataBindingComponent bindingComponent, View root)
    {
        // 25 slots: the root, three tagged views and 21 id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private AlertSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The 2 is the local field count for the item and its alert model. Of the two Guideline
        // parameters, the first gets null and the second gets endGuideline, the reverse of the
        // detail binding.
        super(bindingComponent, root, 2,
                (TextView) bindings[23],
                (TextView) bindings[21],
                (TextView) bindings[22],
                (MaterialButton) bindings[17],
                (MaterialButton) bindings[16],
                (MaterialButton) bindings[1],
                (TextView) bindings[15],
                null,
                (Guideline) bindings[24],
                (AppCompatImageView) bindings[5],
                (BackgroundAlertButtonView) bindings[19],
                (ImageView) bindings[6],
                (ImageView) bindings[20],
                (PulseAlertButtonView) bindings[18],
                (TextView) bindings[7],
                (TextView) bindings[12],
                (TextView) bindings[14],
                (LinearLayout) bindings[9],
                (TextView) bindings[13],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[8],
                (TextView) bindings[4],
                (TextView) bindings[10],
                (TextView) bindings[11]);
        // These four views were located through their binding tags, which are cleared once mapped.
        this.neutralButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        setRootTag(root);
        // Source id 1 is passed to onClick, which does not branch on it.
        mCallback = new ClickHandler(this, 1);
        // Sets 0x80 so the first pass writes every bound view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // Any nonzero value reports pending, including 0x4 from setMainViewModel.
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // 0x80 is part of every mask in executeBindings, so setting it alone forces all views
            // to be rewritten.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Local field 0 is the item and 1 is its alert model, matching the updateRegistration
        // calls. Returning true asks ViewDataBinding to schedule executeBindings.
        switch (localFieldId)
        {
            case 0:
                return onChangeItem((OptionViewModel) object, fieldId);
            case 1:
                return onChangeAlert((ConnectDialogModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(OptionViewModel Item, int fieldId)
    {
        // Field 13 ends in label3 color (mask 0x89), 14 in label3 text (0x91) and 43 in label2
        // visibility (0xa1). Other ids return false.
        if (fieldId == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 13)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 14)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 43)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAlert(ConnectDialogModel Alert, int fieldId)
    {
        // A replaced alert model (0x2) or a secondaryVisibility change (0x40) only affects label3
        // visibility, through mask 0xc3.
        if (fieldId == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == app.BR.secondaryVisibility)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        boolean variableSet = true;
        // Same variable ids as the detail binding: 72 is the item and 74 the main view model.
        // Other ids are not accepted.
        if (72 == variableId)
        {
            setOptionViewModel((OptionViewModel) variable);
        }
        else if (74 == variableId)
        {
            setMainViewModel((MainViewModel) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOptionViewModel(OptionViewModel Object)
    {
        // Registering before the assignment switches the observer to the new item; passing null
        // drops observation of the old one.
        updateRegistration(0, Object);
        this.optionViewModel = Object;
        synchronized (this)
        {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public void setMainViewModel(MainViewModel Object)
    {
        // Stored only for click handling; changes to it are not observed.
        this.mainViewModel = Object;
        synchronized (this)
        {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View sourceView) {
        // Does nothing when no MainViewModel is set.
        MainViewModel MainViewModel = this.mainViewModel;
        if (MainViewModel != null) {
            MainViewModel.handleDisconnect();
        }
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this)
        {
            // Reading and resetting the flags happen in one synchronized block, so bits raised
            // during the writes survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OptionViewModel Item = this.optionViewModel;
        String label1Text = null;
        int label3Visibility;
        int label2Visiblity;
        int label3Color;

        // each value is only read when one of the dirty bits it depends on is set
        if ((dirtyFlags & 0xfbL) != 0)
        {
            // 0xc3 covers full invalidation, secondaryVisibility, a new alert model and a new
            // item. For dirty 0x40, only this branch and the label3 visibility write run.
            if ((dirtyFlags & 0xc3L) != 0)
            {
                ConnectDialogModel AlertActionMessageModel = null;
                if (Item != null)
                {
                    AlertActionMessageModel = Item.getConnectDialogModel();
                }
                // Follows the current item's alert model so its field secondaryVisibility changes set 0x40.
                updateRegistration(1, AlertActionMessageModel);
                if (AlertActionMessageModel != null)
                {
                    label3Visibility = AlertActionMessageModel.getSecondaryVisibility();
                }
                else
                {
                    // No item or no alert model gives visibility 0, which is View.VISIBLE.
                    label3Visibility = 0;
                }
            }
            else
            {
                label3Visibility = 0;
            }
            // Rebuilt for 0x80, 0x10 (item field 14) or 0x1.
            if ((dirtyFlags & 0x91L) != 0)
            {
                if (Item != null)
                {
                    label1Text = Item.getServerName();
                }
                // Joins a fixed prefix, a space and the server name. A null name is appended as
                // the text null.
                label1Text = "\u041f\u0440\u0438\u0442\u043e\u043a-\u0412\u0422\u041a-01 " + label1Text;
            }
            // With no item, or with none of bits 0x80, 0x20 or 0x1 set, the visibility is 0.
            label2Visiblity = (dirtyFlags & 0xa1L) != 0 && Item != null ? Item.getLabel2Visibility() : 0;
            if ((dirtyFlags & 0x89L) != 0)
            {
                int label3ColorRes = Item != null ? Item.getLabel3Color() : 0;
                // A color resource id of 0, or no item, gives the int color 0, so label3's text
                // color is set to 0 rather than kept.
                label3Color = label3ColorRes != 0 ? ContextCompat.getColor(getRoot().getContext(), label3ColorRes) : 0;
            }
            else
            {
                label3Color = 0;
            }
        }
        else
        {
            // Only reached for dirty 0 or 0x4, when none of the writes below run.
            label1Text = null;
            label3Visibility = 0;
            label2Visiblity = 0;
            label3Color = 0;
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // mCallback is final, so it needs attaching only on full invalidation.
            this.neutralButton.setOnClickListener(mCallback);
        }

        if ((dirtyFlags & 0xa1L) != 0) {
            this.label2.setVisibility(label2Visiblity);
        }

        if ((dirtyFlags & 0xc3L) != 0) {
            this.label3.setVisibility(label3Visibility);
        }

        if ((dirtyFlags & 0x89L) != 0) {
            this.label3.setTextColor(label3Color);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // label3 receives the prefixed server name through TextBindingAdapter.
            TextBindingAdapter.setText(this.label3, label1Text);
        }
    }
}
