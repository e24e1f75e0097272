/*
 * Abstract binding for a web page screen with a toolbar, a web view and a floating action button,
 * plus a view-model field that subclasses fill through setViewModel. The inflate helpers load the
 * web_view layout into an optional parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

@SuppressWarnings("unchecked")
public abstract class WebViewBinding extends ViewDataBinding{
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Not final because setViewModel replaces it after construction; it stays null until a model is
   * set.
   */
  protected viewmodel.WebViewModel viewModel;

  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, Toolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  /**
   * Accepts null. In WebViewBindingImpl it stores the model, flags it as dirty and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable viewmodel.WebViewModel viewModel);

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The three-argument form passes a null component to the four-argument helper.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @SuppressWarnings("deprecation")
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, app.res2.MenuIds.web_view,
                              root, attachToRoot, component);
  }
}
