/*
 * Binds a ConnectDialogModel into a layout variant that also has four Guideline views. It updates
 * labels, shimmer loading frames, icons, the ViewAnimator's displayed child and an action button
 * whose clicks call connectToSavedDevice on the BtButtonFragment. Setters and onFieldChange record
 * changes as bits in dirtyFlags under a lock and request a rebind. executeBindings then swaps the
 * bits out for zero, calls only the needed getters and writes only the matching views. Bit 17 from
 * invalidateAll is part of every mask and rebinds everything, while bit 1 from setViewModel is
 * part of none.
 */
package app.databinding;

import app.bluetooth.ui.BtButtonFragment;
import app.model.ConnectDialogModel;
import app.BindingIds;
import app.ViewIds;
import app.databinding.adapters.BindingAdapters;
import app.databinding.listeners.BindingClickListener;
import app.ui.binding.adapter.TextBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

public class DetailGuidelineBinding extends DetailBinding implements BindingClickListener.ClickCallback {

    /**
     * No included layouts are passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 12 to 21, the last four being the guidelines; the lower slots hold
     * the views whose tags the constructor clears, with slot 0 as the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.contentLayout, 12);
        sViewsWithIds.put(ViewIds.captionText, 13);
        sViewsWithIds.put(ViewIds.titleText, 14);
        sViewsWithIds.put(ViewIds.fragmentContainer, 15);
        sViewsWithIds.put(ViewIds.image, 16);
        sViewsWithIds.put(ViewIds.animationView, 17);
        sViewsWithIds.put(ViewIds.guideline4, 18);
        sViewsWithIds.put(ViewIds.guideline2, 19);
        sViewsWithIds.put(ViewIds.guideline1, 20);
        sViewsWithIds.put(ViewIds.guideline3, 21);
    }

    /**
     * Pending-change bits, read and written only inside synchronized(this). Starts at -1, but the
     * invalidateAll at the end of the constructor replaces it with 131072.
     */
    private long dirtyFlags = -1L;
    private final CoordinatorLayout  coordinatorLayout;
    /**
     * The ViewAnimator is held here rather than passed up, since the matching superclass
     * constructor argument is null; executeBindings drives this field from layoutMode.
     */
    private final ViewAnimator  viewAnimator;
    /**
     * Shared click listener for actionButton that dispatches to onClick.
     */
    private final View.OnClickListener callback;

    /**
     * Casts each mapped slot to the type the DetailBinding constructor expects at that position,
     * so a slot holding another view type fails with ClassCastException. The four Guideline slots
     * are filled here, while DetailContentBinding passes null for them.
     */
    private DetailGuidelineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,
                root,
                1,
                (LottieAnimationView) bindings[17],
                null,
                (Button) bindings[11],
                (FragmentContainerView) bindings[15],
                (ShimmerFrameLayout) bindings[7],
                (Guideline) bindings[20],
                (Guideline) bindings[19],
                (Guideline) bindings[21],
                (Guideline) bindings[18],
                (ImageView) bindings[16],
                (ImageView) bindings[5],
                (ImageView) bindings[8],
                (ShimmerFrameLayout) bindings[4],
                (TextView) bindings[14],
                (TextView) bindings[13],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[6],
                (TextView) bindings[9],
                (ConstraintLayout) bindings[12]
        );

        // Clears the tag of each view that executeBindings writes and of the root, before
        // setRootTag records this binding on the root; the id-mapped slots keep their tags.
        actionButton.setTag(null);
        shimmerTop.setTag(null);
        iconSecondary.setTag(null);
        iconTertiary.setTag(null);
        coordinatorLayout = (CoordinatorLayout) bindings[0];
        coordinatorLayout.setTag(null);
        viewAnimator = (ViewAnimator) bindings[10];
        viewAnimator.setTag(null);
        shimmerBottom.setTag(null);
        labelOne.setTag(null);
        labelTwo.setTag(null);
        labelThree.setTag(null);
        labelFour.setTag(null);
        labelFive.setTag(null);
        setRootTag(root);

        // Built before invalidateAll, so it is ready when the first pass, which carries bit 17,
        // installs it on actionButton.
        callback = new BindingClickListener(this, 1);
        invalidateAll();
    }

    public DetailGuidelineBinding(DataBindingComponent bindingComponent, View root) {
        // 22 slots, one more than the highest index used, 21.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    /**
     * Maps a model property id to its own bit and returns true, so the base class schedules a
     * rebind. The bits run 4, 8, 16 up to 65536 in the order of the checks. A badgeColor change
     * ORs in 256, and 256 & 131329 is nonzero while the other masks give zero, so only labelFour's
     * color is rewritten.
     */
    private boolean setDirtyFlag(ConnectDialogModel model, int fieldId) {
        // _all reuses bit 0, which is in every mask except the click listener's.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        if (fieldId == BindingIds.message) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        if (fieldId == BindingIds.subtitle) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        if (fieldId == BindingIds.title) {
            synchronized (this) {
                dirtyFlags |= 16L;
            }
            return true;
        }
        if (fieldId == BindingIds.secondaryVisibility) {
            synchronized (this) {
                dirtyFlags |= 32L;
            }
            return true;
        }
        if (fieldId == BindingIds.bottomLoading) {
            synchronized (this) {
                dirtyFlags |= 64L;
            }
            return true;
        }
        if (fieldId == BindingIds.secondaryIconRes) {
            synchronized (this) {
                dirtyFlags |= 128L;
            }
            return true;
        }
        if (fieldId == BindingIds.badgeColor) {
            synchronized (this) {
                dirtyFlags |= 256L;
            }
            return true;
        }
        if (fieldId == BindingIds.badgeText) {
            synchronized (this) {
                dirtyFlags |= 512L;
            }
            return true;
        }
        if (fieldId == BindingIds.topLoading) {
            synchronized (this) {
                dirtyFlags |= 1024L;
            }
            return true;
        }
        if (fieldId == BindingIds.tertiaryIconRes) {
            synchronized (this) {
                dirtyFlags |= 2048L;
            }
            return true;
        }
        if (fieldId == BindingIds.connectingColor) {
            synchronized (this) {
                dirtyFlags |= 4096L;
            }
            return true;
        }
        if (fieldId == BindingIds.connectingText) {
            synchronized (this) {
                dirtyFlags |= 8192L;
            }
            return true;
        }
        if (fieldId == BindingIds.layoutMode) {
            synchronized (this) {
                dirtyFlags |= 16384L;
            }
            return true;
        }
        if (fieldId == BindingIds.connectLabel) {
            synchronized (this) {
                dirtyFlags |= 32768L;
            }
            return true;
        }
        if (fieldId == BindingIds.buttonVisibility) {
            synchronized (this) {
                dirtyFlags |= 65536L;
            }
            return true;
        }
        // Ids without a bit here cause no rebind.
        return false;
    }

    /**
     * Only local field 0 is registered, by setWorkItem through updateRegistration, so every other
     * local id is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return setDirtyFlag((ConnectDialogModel) object, fieldId);
            default: break;
        }
        return false;
    }

    /**
     * Accepts only the handler and model variable ids and returns true when one matched; an object
     * of the wrong class for a matched id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        var flag = false;
        if (BindingIds.handler == variableId) {
            setViewModel((BtButtonFragment) variable);
            flag = true;
        } else if (BindingIds.model == variableId) {
            setWorkItem((ConnectDialogModel) variable);
            flag = true;
        }
        return flag;
    }

    @Override
    public void setWorkItem(ConnectDialogModel workItem) {
        // Swaps the observed model under local field 0, so later property changes of the new model
        // reach onFieldChange.
        updateRegistration(0, workItem);
        this.workItem = workItem;
        synchronized (this) {
            // Bit 0 makes every getter be read again; with a null model the views get null text,
            // false loading flags and 0 ints, including visibility 0, which is View.VISIBLE.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    /**
     * Changes only the field and bit 1. No executeBindings mask contains bit 1, so a new handler
     * takes effect through onClick reading this field, not through the rebind.
     */
    @Override
    public void setViewModel(BtButtonFragment viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingIds.handler);
        super.requestRebind();
    }

    /**
     * Reads viewModel once into a local so the check and the call see one reference; nothing
     * happens when it is null.
     */
    @Override
    public final void onClick(int sourceId, View callbackView) {
        var viewModelGetter = viewModel;
        var attached = viewModelGetter != null;
        if (attached) {
            viewModelGetter.connectToSavedDevice();
        }
    }

    /**
     * A read phase fetches each model value whose mask matches, then a write phase pushes each
     * value to its view. Every mask is 131072 + 1 + one property bit. After a connectingText
     * change (8192) only 139265 matches, so labelFive's text is the only view updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        // Swapping the flags for zero under the lock keeps bits set by another thread during this
        // pass pending for the next one.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0L;
        }
        ConnectDialogModel workItemLocal = workItem;
        
        // Defaults the views receive when the model is null.
        String connectingText = null;
        int secondaryIconRes = 0;
        int tertiaryIconRes = 0;
        boolean bottomLoading = false;
        int connectingColor = 0;
        int badgeColor = 0;
        int secondaryVisibility = 0;
        String message = null;
        String title = null;
        String badgeText = null;
        boolean topLoading = false;
        int buttonVisibility = 0;
        String connectLabel = null;
        int layoutMode = 0;
        String subtitle = null;
        
        // 262141 equals the union of the read masks below (bits 0 and 2 to 17), so flags of just 2
        // skip every read.
        if ((dirtyFlagsLocal & 262141L) != 0L) {
            if ((dirtyFlagsLocal & 133121L) != 0L) {
                if (workItemLocal != null) {
                    tertiaryIconRes = workItemLocal.getTertiaryIconRes();
                }
            }
            
            if ((dirtyFlagsLocal & 147457L) != 0L) {
                if (workItemLocal != null) {
                    layoutMode = workItemLocal.getLayoutMode();
                }
            }
            
            if ((dirtyFlagsLocal & 135169L) != 0L) {
                // safeUnbox yields 0 when the model or its color is null.
                connectingColor = ViewDataBinding.safeUnbox(workItemLocal != null ? workItemLocal.getConnectingColor() : null);
            }
            
            if ((dirtyFlagsLocal & 131329L) != 0L) {
                badgeColor = ViewDataBinding.safeUnbox(workItemLocal != null ? workItemLocal.getBadgeColor() : null);
            }
            
            if ((dirtyFlagsLocal & 131081L) != 0L) {
                if (workItemLocal != null) {
                    subtitle = workItemLocal.getSubtitle();
                }
            }
            
            if ((dirtyFlagsLocal & 131105L) != 0L) {
                if (workItemLocal != null) {
                    secondaryVisibility = workItemLocal.getSecondaryVisibility();
                }
            }
            
            if ((dirtyFlagsLocal & 131077L) != 0L) {
                if (workItemLocal != null) {
                    message = workItemLocal.getMessage();
                }
            }
            
            if ((dirtyFlagsLocal & 131089L) != 0L) {
                if (workItemLocal != null) {
                    title = workItemLocal.getTitle();
                }
            }
            
            if ((dirtyFlagsLocal & 131585L) != 0L) {
                if (workItemLocal != null) {
                    badgeText = workItemLocal.getBadgeText();
                }
            }
            
            if ((dirtyFlagsLocal & 132097L) != 0L) {
                if (workItemLocal != null) {
                    topLoading = workItemLocal.isTopLoading();
                }
            }
            
            if ((dirtyFlagsLocal & 196609L) != 0L) {
                if (workItemLocal != null) {
                    buttonVisibility = workItemLocal.getButtonVisibility();
                }
            }
            
            if ((dirtyFlagsLocal & 163841L) != 0L) {
                if (workItemLocal != null) {
                    connectLabel = workItemLocal.getConnectLabel();
                }
            }
            
            if ((dirtyFlagsLocal & 131201L) != 0L) {
                if (workItemLocal != null) {
                    secondaryIconRes = workItemLocal.getSecondaryIconRes();
                }
            }
            
            if ((dirtyFlagsLocal & 139265L) != 0L) {
                if (workItemLocal != null) {
                    connectingText = workItemLocal.getConnectingText();
                }
            }
            
            if ((dirtyFlagsLocal & 131137L) != 0L) {
                if (workItemLocal != null) {
                    bottomLoading = workItemLocal.isBottomLoading();
                }
            }
        }
        
        if ((dirtyFlagsLocal & 163841L) != 0L) {
            TextBindingAdapter.setText(actionButton, connectLabel);
        }
        if ((dirtyFlagsLocal & 196609L) != 0L) {
            actionButton.setVisibility(buttonVisibility);
        }
        // Bit 17 comes only from invalidateAll, so the listener is installed on the first pass and
        // again after each invalidateAll.
        if ((dirtyFlagsLocal & 131072L) != 0L) {
            var callback = this.callback;
            var listener = actionButton;
            listener.setOnClickListener(callback);
        }
        // One secondaryVisibility value drives both shimmer frames.
        if ((dirtyFlagsLocal & 131105L) != 0L) {
            shimmerTop.setVisibility(secondaryVisibility);
            shimmerBottom.setVisibility(secondaryVisibility);
        }
        if ((dirtyFlagsLocal & 132097L) != 0L) {
            BindingAdapters.setLoading(shimmerTop, topLoading);
        }
        if ((dirtyFlagsLocal & 131201L) != 0L) {
            BindingAdapters.setImageResource(iconSecondary, secondaryIconRes);
        }
        if ((dirtyFlagsLocal & 133121L) != 0L) {
            BindingAdapters.setImageResource(iconTertiary, tertiaryIconRes);
        }
        // Targets this class's viewAnimator field, not the superclass slot that received null.
        if ((dirtyFlagsLocal & 147457L) != 0L) {
            BindingAdapters.setDisplayedChild(viewAnimator, layoutMode);
        }
        if ((dirtyFlagsLocal & 131137L) != 0L) {
            BindingAdapters.setLoading(shimmerBottom, bottomLoading);
        }
        if ((dirtyFlagsLocal & 131077L) != 0L) {
            TextBindingAdapter.setText(labelOne, message);
        }
        if ((dirtyFlagsLocal & 131081L) != 0L) {
            TextBindingAdapter.setText(labelTwo, subtitle);
        }
        if ((dirtyFlagsLocal & 131089L) != 0L) {
            TextBindingAdapter.setText(labelThree, title);
        }
        // labelFour's color and text have separate masks, so either can change without the other
        // being rewritten.
        if ((dirtyFlagsLocal & 131329L) != 0L) {
            BindingAdapters.setTextColor(labelFour, badgeColor);
        }
        if ((dirtyFlagsLocal & 131585L) != 0L) {
            TextBindingAdapter.setText(labelFour, badgeText);
        }
        if ((dirtyFlagsLocal & 135169L) != 0L) {
            BindingAdapters.setTextColor(labelFive, connectingColor);
        }
        if ((dirtyFlagsLocal & 139265L) != 0L) {
            TextBindingAdapter.setText(labelFive, connectingText);
        }
    }

    /**
     * True while any bit remains, including bit 1, which no binding step consumes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain assignment drops other pending bits; nothing is lost because 131072 is in every mask,
     * so the next pass writes every view and the listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 131072L;
        }
        requestRebind();
    }
}
