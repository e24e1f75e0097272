/*
 * Abstract binding for a scrolling settings screen. It holds three cards, two texts, five nested
 * IconTextBinding2 rows, the scroll view and a toolbar as public final fields set from a subclass
 * constructor. The static inflate helpers load the scroll_settings layout into an optional parent
 * and return the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unchecked")
public abstract class ScrollSettingsBinding extends ViewDataBinding{
  @NonNull
  public final MaterialCardView cardTop;

  @NonNull
  public final MaterialTextView textTop;

  @NonNull
  public final MaterialCardView cardMiddle;

  @NonNull
  public final MaterialCardView cardBottom;

  @NonNull
  public final MaterialTextView textBottom;

  @NonNull
  public final IconTextBinding2 itemOne;

  @NonNull
  public final IconTextBinding2 itemTwo;

  @NonNull
  public final IconTextBinding2 itemThree;

  @NonNull
  public final IconTextBinding2 itemFour;

  @NonNull
  public final IconTextBinding2 itemFive;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The parameter order fixes what a subclass must pass: cards and texts first, then the five
   * rows, then the scroll view and the toolbar.
   */
  protected ScrollSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardTop, MaterialTextView textTop, MaterialCardView cardMiddle,
      MaterialCardView cardBottom, MaterialTextView textBottom, IconTextBinding2 itemOne,
      IconTextBinding2 itemTwo, IconTextBinding2 itemThree, IconTextBinding2 itemFour,
      IconTextBinding2 itemFive, ScrollView scrollView, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardTop = cardTop;
    this.textTop = textTop;
    this.cardMiddle = cardMiddle;
    this.cardBottom = cardBottom;
    this.textBottom = textBottom;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ScrollSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so the four-argument helper does the actual inflation.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @SuppressWarnings("deprecation")
  public static ScrollSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules. When false, root only supplies layout parameters
    // and the caller adds the view; when true, the view is added to root. root may be null only
    // when attachToRoot is false.
    return ViewDataBinding.inflateInternal(inflater, app.res2.MenuIds.scroll_settings,
                              root, attachToRoot, component);
  }
}
