/*
 * Declares the binding for the screen layout: a coordinator root, a toolbar, a view animator, the
 * included detail binding and a proxy for a view stub, plus work item and view model variables.
 * The static inflate methods inflate the screen layout id through ViewDataBinding, which builds
 * the binding for that layout.
 */
package app.databinding;

import app.btbutton.res.BtButtonLayoutIds;
import app.bluetooth.ui.BtButtonFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import app.model.ConnectDialogModel;

public abstract class ScreenBinding extends ViewDataBinding {
  public final ViewAnimator animator;

  /**
   * This is a binding object rather than a view; the subclass forwards the work item and view
   * model to it.
   */
  public final DetailBinding includedBinding;

  public final CoordinatorLayout coordinator;

  /**
   * Wraps a ViewStub, and the binding behind it exists only once the stub is inflated, so callers
   * check isInflated or a null binding first.
   */
  public final ViewStubProxy stubProxy;

  public final Toolbar toolbar;

  protected ConnectDialogModel workItem;

  protected BtButtonFragment viewModel;

  protected ScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewAnimator animator, DetailBinding includedBinding, CoordinatorLayout coordinator,
      ViewStubProxy stubProxy, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animator = animator;
    this.includedBinding = includedBinding;
    this.coordinator = coordinator;
    this.stubProxy = stubProxy;
    this.toolbar = toolbar;
  }

  public static ScreenBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // the default component is looked up, but no component is passed on
    DataBindingUtil.getDefaultComponent();
    return inflateWithComponent(inflater, root, attachToRoot, null);
  }

  public static ScreenBinding inflateWithComponent(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object componentRoot) {
    // The component argument is passed through unchanged; inflate always passes null here.
    return ViewDataBinding.<ScreenBinding>inflateInternal(inflater, BtButtonLayoutIds.screen, root, attachToRoot, componentRoot);
  }
}
