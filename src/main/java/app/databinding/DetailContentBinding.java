/*
 * Binds a ConnectDialogModel to labels, two shimmer frames, two icons, a ViewAnimator and an
 * action button, and forwards button clicks to connectToSavedDevice on a BtButtonFragment. Setters
 * and model field-change notifications only OR bits into dirtyFlags under a lock and ask for a
 * rebind. executeBindings later takes and clears those bits, reads only the model getters whose
 * bit is set, and writes only the matching views. Bit 17 from invalidateAll is in every mask, so
 * it refreshes everything. Bit 0 (model replaced or all fields changed) is in every mask except
 * the click listener's.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

public class DetailContentBinding extends DetailBinding implements BindingClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 12 to 17; the lower slots are filled by mapBindings from the
     * layout, and the constructor casts both kinds out of the same array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.contentLayout, 12);
        sViewsWithIds.put(ViewIds.captionText, 13);
        sViewsWithIds.put(ViewIds.titleText, 14);
        sViewsWithIds.put(ViewIds.image, 15);
        sViewsWithIds.put(ViewIds.animationView, 16);
        sViewsWithIds.put(ViewIds.fragmentContainer, 17);
    }
    
    /**
     * Pending-change bits, touched only inside synchronized(this): bit 0 from setWorkItem or _all,
     * bit 1 from setViewModel, bits 2 to 16 from setDirtyFlag, bit 17 from invalidateAll. The -1
     * start value is overwritten by the invalidateAll call at the end of the constructor.
     */
    private long dirtyFlags = -1L;
    /**
     * Root view from slot 0, kept only so its tag can be cleared.
     */
    private final CoordinatorLayout coordinatorLayout;
    /**
     * Single listener instance installed on actionButton; it calls back into onClick, which looks
     * up viewModel only at click time.
     */
    private final View.OnClickListener callback;
    
    /**
     * Casts each mapped slot to the view type the DetailBinding constructor expects at that
     * position, so a slot holding another view type fails with ClassCastException. The four null
     * arguments sit where DetailGuidelineBinding passes its Guideline views.
     */
    private DetailContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,
                root,
                1,
                (LottieAnimationView) bindings[16],
                (ViewAnimator) bindings[10],
                (Button) bindings[11],
                (FragmentContainerView) bindings[17],
                (ShimmerFrameLayout) bindings[7],
                null,
                null,
                null,
                null,
                (ImageView) bindings[15],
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
        
        // Resets the tag of every view that executeBindings writes, and of the root layout; the
        // id-mapped views in slots 12 to 17 keep their tags.
        animator.setTag(null);
        actionButton.setTag(null);
        shimmerTop.setTag(null);
        iconSecondary.setTag(null);
        iconTertiary.setTag(null);
        coordinatorLayout = (CoordinatorLayout) bindings[0];
        coordinatorLayout.setTag(null);
        shimmerBottom.setTag(null);
        labelOne.setTag(null);
        labelTwo.setTag(null);
        labelThree.setTag(null);
        labelFour.setTag(null);
        labelFive.setTag(null);
        // Records this binding on the root view so it can be found from that view later.
        setRootTag(root);
        
        // Created before invalidateAll, so it exists by the time the first binding pass attaches
        // it to actionButton.
        callback = new BindingClickListener(this, 1);
        // Sets bit 17 so the first pass binds every view and installs the click listener.
        invalidateAll();
    }

    /**
     * Public entry point: maps 18 slots (indices 0 to 17) out of root, then hands them to the
     * private constructor that casts them.
     */
    public DetailContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * Turns a model property id into its own bit and returns true, which lets the base class
     * schedule a rebind; any other id returns false and leaves dirtyFlags unchanged. For example a
     * title change ORs in 16, and in executeBindings 16 matches only mask 131089, so only
     * labelThree is rewritten.
     */
    private boolean setDirtyFlag(ConnectDialogModel model, int fieldId) {
        // _all means every property changed, so it sets bit 0, the same bit setWorkItem uses.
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
        // Property ids without a bit here trigger nothing.
        return false;
    }

    /**
     * Local field 0 is the ConnectDialogModel that setWorkItem registers; this class registers no
     * other local field.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return setDirtyFlag((ConnectDialogModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Routes a variable by id: handler goes to setViewModel and model to setWorkItem. Returns
     * false for any other id; a value of the wrong class for a known id throws ClassCastException.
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
        // Registers the new model under local field 0 before storing it, so its later property
        // changes arrive through onFieldChange case 0.
        updateRegistration(0, workItem);
        this.workItem = workItem;
        synchronized (this) {
            // Bit 0 makes every model getter be read again; with a null model the texts become
            // null, loading flags false and ints 0, so visibilities become 0, which is
            // View.VISIBLE.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingIds.model);
        // Schedules executeBindings instead of running it at once.
        super.requestRebind();
    }

    /**
     * Stores the click target and sets bit 1. No mask in executeBindings contains bit 1, so this
     * rebind writes no views; onClick reads the field directly when the button is pressed.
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
     * Copies viewModel into a local once, so the null check and the call use the same reference;
     * with no viewModel set the click does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackView) {
        var viewModelLocal = viewModel;
        var flag = viewModelLocal != null;
        if (flag) {
            viewModelLocal.connectToSavedDevice();
        }
    }

    /**
     * Works in two phases: first read each model value whose mask matches, then write each view
     * whose mask matches. Each mask is bit 17 plus bit 0 plus one property bit, e.g. 131089 =
     * 131072 + 16 + 1 for title.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        // Takes and clears the flags in one locked step, so bits set by a change arriving during
        // this pass stay pending for the next pass and are not lost.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0L;
        }
        ConnectDialogModel workItemLocal = workItem;
        
        // These defaults are what the views receive when the model is null.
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
        
        // 262141 is every bit from 0 to 17 except bit 1, the union of the masks below; flags of
        // just 2 from setViewModel skip every model read.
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
                // safeUnbox gives 0 when the model or its color is null.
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
        
        // Uses the same mask as the layoutMode read: flags of 16384 give 16384 & 147457 = 16384,
        // so only the animator's displayed child changes.
        if ((dirtyFlagsLocal & 147457L) != 0L) {
            BindingAdapters.setDisplayedChild(animator, layoutMode);
        }
        // Only invalidateAll sets bit 17, so the listener is attached on the first pass and after
        // each invalidateAll, not on model changes.
        if ((dirtyFlagsLocal & 131072L) != 0L) {
            actionButton.setOnClickListener(callback);
        }
        if ((dirtyFlagsLocal & 163841L) != 0L) {
            TextBindingAdapter.setText(actionButton, connectLabel);
        }
        if ((dirtyFlagsLocal & 196609L) != 0L) {
            actionButton.setVisibility(buttonVisibility);
        }
        // Both shimmer frames take the model's one secondaryVisibility value.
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
        // labelFour's color and text use separate masks, so a badgeColor change (256) rewrites the
        // color and leaves the text alone.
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
     * True while any bit is pending, including bit 1 from setViewModel, even though that bit
     * writes no view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            
        }
        return false;
    }

    /**
     * Assigns rather than ORs, dropping any other pending bits; that is enough because bit 17 is
     * in every mask, so the next pass rewrites every view and the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 131072L;
        }
        requestRebind();
    }
}
