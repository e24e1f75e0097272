/*
 * Binds the instruction layout. It caches five views, sends their clicks to the
 * PermissionFragment, and redraws the text and animation from InstructionsViewModel. Changes to
 * the model set bits in dirtyFlags. executeBindings then reads and clears those bits under the
 * lock and updates only the views they cover.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.permission.BR;
import app.permission.InstructionsViewModel;
import app.permission.PermissionFragment;
import app.ui.binding.adapter.TextBindingAdapter;

/**
 * Binding of the background-location instruction (layout fragment_bl): the model's text and icon
 * animation, the button that starts the permission request, the one that closes the screen, and
 * the privacy policy link.
 */
public class FragmentBlBindingImpl extends ViewDataBinding {

    protected final TextView text;
    protected final LottieAnimationView icon;
    protected final Button requestButton;
    protected final Button closeButton;
    protected final TextView policy;

    protected PermissionFragment fragment;
    protected InstructionsViewModel viewModel;

    // Bits: 1 view model, 2 fragment, 4 text, 8 icon, 16 full rebind.
    private long dirtyFlags = -1L;

    public FragmentBlBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, null));
    }

    private FragmentBlBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 is the number of observed objects: only the view model, at local id 0.
        super(component, view, 1);
        text = (TextView) bindings[1];
        icon = (LottieAnimationView) bindings[2];
        requestButton = (Button) bindings[3];
        closeButton = (Button) bindings[4];
        policy = (TextView) bindings[5];
        // Each listener checks fragment at click time, so a click before setVariable(BR.fragment)
        // does nothing.
        requestButton.setOnClickListener(v -> {
            if (fragment != null) fragment.showPermissionFlow();
        });
        closeButton.setOnClickListener(v -> {
            if (fragment != null) fragment.dismissPermissionDialog();
        });
        policy.setOnClickListener(v -> {
            if (fragment != null) fragment.openPrivacyPolicy();
        });
        setRootTag(view);
        // Forces a first full bind. With no model set yet, the text is set to null and the icon is
        // hidden.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The fragment sets no dirty bit, because nothing drawn depends on it; only the click
        // listeners read it.
        if (variableId == BR.fragment) {
            fragment = (PermissionFragment) value;
            return true;
        }
        if (variableId == BR.viewModel) {
            // Re-registers slot 0 on the new model, so field changes of the old model stop
            // reaching onFieldChange.
            updateRegistration(0, (InstructionsViewModel) value);
            viewModel = (InstructionsViewModel) value;
            markDirty(1);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // A change to the whole object sets bit 1, which redraws both text and icon. A text or
        // iconRes change sets only its own bit.
        if (fieldId == BR._all) {
            markDirty(1);
        } else if (fieldId == BR.text) {
            markDirty(4);
        } else if (fieldId == BR.iconRes) {
            markDirty(8);
        } else {
            return false;
        }
        return true;
    }

    private void markDirty(long bits) {
        synchronized (this) {
            dirtyFlags |= bits;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Reading and clearing the flags in one locked step means a change that arrives during a
        // bind sets fresh bits for another pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        InstructionsViewModel model = viewModel;
        // For example, after a text change alone flags is 4, so the text updates and the icon
        // block is skipped.
        if ((flags & (1 | 4 | 16)) != 0) {
            TextBindingAdapter.setText(text, model != null ? model.getText() : null);
        }
        if ((flags & (1 | 8 | 16)) != 0) {
            // 0 means no icon.
            int iconRes = model != null ? model.getIconRes() : 0;
            if (iconRes != 0) {
                icon.setAnimation(iconRes);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
