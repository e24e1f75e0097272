/*
 * Declares the views and state shared by the main screen's binding: a toolbar, a frame container,
 * a view animator and two included child bindings. All of these are handed in once through the
 * constructor and stay fixed afterwards. A concrete subclass such as MainFragmentBinding supplies
 * them and fills the two mutable fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.vpn.ui.MainViewModel;

public abstract class MainFragmentBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final app.ui.binding.OptionFailBinding optionFail;
    @NonNull
    public final app.ui.binding.ProgressActionBaseBinding content;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.ViewAnimator animator;
    /**
     * Not final and not a constructor argument; the subclass assigns it after this constructor
     * returns.
     */
    public app.ui.binding.MainContentBinding mainContent;

    protected MainFragmentBaseBinding(Object bindingComponent, View root, int localFieldCount
        , app.ui.binding.OptionFailBinding optionFail
        , app.ui.binding.ProgressActionBaseBinding content
        , FrameLayout container
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.ViewAnimator animator
    ) {
        super(bindingComponent, root, localFieldCount);
        this.optionFail = optionFail;
        this.content = content;
        this.container = container;
        this.toolbar = toolbar;
        this.animator = animator;
    }

    protected MainViewModel viewModel;
}
