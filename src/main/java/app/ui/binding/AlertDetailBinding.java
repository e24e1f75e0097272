/*
 * Keeps one alert layout in step with an OptionViewModel item, the ConnectDialogModel that item
 * returns, and a MainViewModel. Setters and field-change callbacks only OR bits into mDirtyFlags
 * under the object lock and ask for a rebind. executeBindings later takes and clears the flags and
 * writes only the views whose bits are set. The item is observed as local field 0 and its alert
 * model as local field 1; the alert model is re-registered on each refresh so it follows the
 * current item. A click on neutralButton calls handleDisconnect on the MainViewModel when one is
 * set.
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
 * Binds one layout to an OptionViewModel and a MainViewModel. Dirty bits in mDirtyFlags: 0x1 item
 * replaced, 0x2 alert model replaced, 0x4 main view model, 0x8/0x10/0x20 item fields 13/14/43,
 * 0x40 alert field secondaryVisibility, 0x80 full invalidation.
 */
public class AlertDetailBinding extends OptionFailBinding implements ClickHandler.ClickListener
{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 4 to 24 of the array built by mapBindings. Slot 0 is the root
     * and slots 1 to 3 are views that mapBindings finds by binding tag; the constructor clears
     * those tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdIds.deviceName, 4);
        sViewsWithIds.put(IdIds.infoLayout, 5);
        sViewsWithIds.put(IdIds.footerStart, 6);
        sViewsWithIds.put(IdIds.footerEnd, 7);
        sViewsWithIds.put(IdIds.infoTitle, 8);
        sViewsWithIds.put(IdIds.infoValue, 9);
        sViewsWithIds.put(IdIds.infoSubtitle, 10);
        sViewsWithIds.put(IdIds.pulseAlertButton, 11);
        sViewsWithIds.put(IdIds.backgroundAlertButton, 12);
        sViewsWithIds.put(IdIds.alertButtonIcon, 13);
        sViewsWithIds.put(IdIds.alertSubtitle, 14);
        sViewsWithIds.put(IdIds.alertCaption, 15);
        sViewsWithIds.put(IdIds.alertTitle, 16);
        sViewsWithIds.put(IdIds.startGuideline, 17);
        sViewsWithIds.put(IdIds.deviceStatus, 18);
        sViewsWithIds.put(IdIds.alertImage, 19);
        sViewsWithIds.put(IdIds.alertIcon, 20);
        sViewsWithIds.put(IdIds.alertMessage, 21);
        sViewsWithIds.put(IdIds.statusLabel, 22);
        sViewsWithIds.put(IdIds.secondaryButton, 23);
        sViewsWithIds.put(IdIds.primaryButton, 24);
    }
    /**
     * Starts at -1 so every bit counts as pending until the constructor's invalidateAll narrows it
     * to 0x80. Every read and write happens inside synchronized (this).
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    /**
     * A single listener, built once and attached to neutralButton only when a full invalidation
     * (0x80) is bound.
     */
    private final View.OnClickListener mCallback;

    public AlertDetailBinding(DataBindingComponent bindingComponent, View root)
    {
        // Allocates 25 slots: the root, three tagged views and the 21 ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private AlertDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Passes 2 as the local field count, one for the item and one for its alert model. The
        // cast order must match the parent constructor's parameters, and one Guideline slot gets
        // null because only startGuideline is mapped here.
        super(bindingComponent, root, 2,
                (TextView) bindings[16],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (MaterialButton) bindings[24],
                (MaterialButton) bindings[23],
                (MaterialButton) bindings[1],
                (TextView) bindings[22],
                (Guideline) bindings[17],
                null,
                (AppCompatImageView) bindings[19],
                (BackgroundAlertButtonView) bindings[12],
                (ImageView) bindings[20],
                (ImageView) bindings[13],
                (PulseAlertButtonView) bindings[11],
                (TextView) bindings[21],
                (TextView) bindings[8],
                (TextView) bindings[10],
                (LinearLayout) bindings[5],
                (TextView) bindings[9],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[18],
                (TextView) bindings[6],
                (TextView) bindings[7]);
        // Clears the tags on the four views that mapBindings found by tag rather than by id.
        this.neutralButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        setRootTag(root);
        // Wraps this listener with source id 1; onClick does not branch on the id, because
        // neutralButton is the only view wired to it.
        mCallback = new ClickHandler(this, 1);
        // Replaces the initial -1 with 0x80 so the first executeBindings writes every bound view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // Any set bit counts as pending, including 0x4 from setMainViewModel.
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
            // Assigns rather than ORs. 0x80 alone already selects every branch in executeBindings,
            // since each mask there includes it.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Returning true tells ViewDataBinding to schedule a rebind. Unknown local ids or fields
        // return false and are ignored.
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
        // Field id 0 means the whole item changed. Ids 13, 14 and 43 feed label3 color, label3
        // text and label2 visibility respectively, through masks 0x89, 0x91 and 0xa1.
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
        // Any change to the alert model, whole or field secondaryVisibility, refreshes only label3 visibility.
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
        // 72 and 74 are the binding variable ids for the item and the main view model. Any other
        // id returns false, so the caller knows it was not accepted.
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
        // Moves the observer from the old item to the new one before storing it, so field changes
        // on the old item stop setting bits.
        updateRegistration(0, Object);
        this.optionViewModel = Object;
        synchronized (this)
        {
            // 0x1 alone selects every item-derived branch, because each of 0xc3, 0x91, 0xa1 and
            // 0x89 includes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public void setMainViewModel(MainViewModel Object)
    {
        // The main view model is not registered as an observable field; it is read only when
        // neutralButton is clicked.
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
        // Copies the reference once so the null check and the call see the same object. With no
        // main view model set, the click does nothing.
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
            // Takes and clears the flags in one locked step, so bits set while views are being
            // written wait for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the item once; all getters below use this snapshot.
        OptionViewModel Item = this.optionViewModel;
        String label1Text = null;
        int label3Visibility;
        int label2Visiblity;
        int label3Color;

        // each value is only read when one of the dirty bits it depends on is set
        if ((dirtyFlags & 0xfbL) != 0)
        {
            // 0xc3 is 0x80, 0x40, 0x2 and 0x1: refresh when the item, its alert model or the
            // alert's field secondaryVisibility changes.
            if ((dirtyFlags & 0xc3L) != 0)
            {
                ConnectDialogModel AlertActionMessageModel = null;
                if (Item != null)
                {
                    AlertActionMessageModel = Item.getConnectDialogModel();
                }
                // Registering null when there is no item or no alert model drops the observer on
                // the previous alert model.
                updateRegistration(1, AlertActionMessageModel);
                if (AlertActionMessageModel != null)
                {
                    label3Visibility = AlertActionMessageModel.getSecondaryVisibility();
                }
                else
                {
                    // A missing alert model gives 0, which is View.VISIBLE, so label3 is shown.
                    label3Visibility = 0;
                }
            }
            else
            {
                label3Visibility = 0;
            }
            // 0x91 is 0x80, 0x10 and 0x1: full invalidation, item field 14, or a new item. For
            // example, dirty 0x10 skips the alert branch above but rebuilds this text from
            // getServerName.
            if ((dirtyFlags & 0x91L) != 0)
            {
                if (Item != null)
                {
                    label1Text = Item.getServerName();
                }
                // Puts a fixed prefix and a space before the server name. With a null item, Java
                // string concatenation turns the name part into the text null.
                label1Text = "\u041f\u0440\u0438\u0442\u043e\u043a-\u0412\u0422\u041a-01 " + label1Text;
            }
            // 0xa1 covers full invalidation, item field 43 and a new item. With no item the
            // visibility falls back to 0 (visible).
            label2Visiblity = (dirtyFlags & 0xa1L) != 0 && Item != null ? Item.getLabel2Visibility() : 0;
            if ((dirtyFlags & 0x89L) != 0)
            {
                int label3ColorRes = Item != null ? Item.getLabel3Color() : 0;
                // A color resource id of 0 reuses label3's current text color instead of resolving
                // a resource, so the later setTextColor leaves the color as it was.
                label3Color = label3ColorRes != 0 ? ContextCompat.getColor(getRoot().getContext(), label3ColorRes) : this.label3.getCurrentTextColor();
            }
            else
            {
                label3Color = 0;
            }
        }
        else
        {
            // Reached only when dirty is 0 or just 0x4. Every view write below is then skipped, so
            // these defaults are never applied.
            label1Text = null;
            label3Visibility = 0;
            label2Visiblity = 0;
            label3Color = 0;
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Attached only on full invalidation, because mCallback never changes.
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
            // The prefixed server name is written to label3 through TextBindingAdapter rather than
            // TextView.setText.
            TextBindingAdapter.setText(this.label3, label1Text);
        }
    }
}
