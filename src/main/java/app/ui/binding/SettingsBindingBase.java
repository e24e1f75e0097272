/*
 * Declares the settings screen binding: public final references to its cards, labels, toolbar,
 * scroll view and included switch and hint rows, plus static inflate entry points. The subclass
 * resolves each view from the inflated layout and passes them up through the constructor. The
 * inflate methods inflate the settings layout and return the binding the data binding library
 * creates for it, typed as this class.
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

import app.res2.MenuIds;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public abstract class SettingsBindingBase extends ViewDataBinding {

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardThree;

  @NonNull
  public final MaterialTextView labelThree;

  /**
   * Hint rows are IconTextAltBinding instances and switch rows are SwitchRowBinding instances.
   * Both are nested bindings with their own update cycle, not plain views.
   */
  @NonNull
  public final IconTextAltBinding hintItem;

  @NonNull
  public final SwitchRowBinding itemOne;

  @NonNull
  public final SwitchRowBinding itemTwo;

  @NonNull
  public final SwitchRowBinding itemThree;

  @NonNull
  public final IconTextAltBinding hintItemTwo;

  @NonNull
  public final SwitchRowBinding itemFour;

  @NonNull
  public final MaterialTextView labelTwo;

  @NonNull
  public final SwitchRowBinding itemFive;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchRowBinding itemSix;

  @NonNull
  public final SwitchRowBinding itemSeven;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final MaterialTextView labelOne;

  /**
   * Toolbar and scroll view are plain views, so the subclass only stores them and never updates
   * them.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final IconTextAltBinding hintItemThree;

  @NonNull
  public final SwitchRowBinding itemEight;

  @NonNull
  public final SwitchRowBinding itemNine;

  /**
   * Parameters are positional and many share a type, so the subclass must pass them in this exact
   * order. localFieldCount sets how many observable slots the base reserves.
   */
  protected SettingsBindingBase(Object bindingComponent, View root, int localFieldCount,
      MaterialCardView cardOne, MaterialTextView labelOne,
      MaterialCardView cardTwo, MaterialTextView labelTwo, MaterialCardView cardThree,
      MaterialTextView labelThree, IconTextAltBinding hintItem,
      SwitchRowBinding itemOne, SwitchRowBinding itemTwo, SwitchRowBinding itemThree,
      IconTextAltBinding hintItemTwo, SwitchRowBinding itemFour,
      SwitchRowBinding itemFive, SwitchRowBinding itemSix,
      SwitchRowBinding itemSeven, IconTextAltBinding hintItemThree,
      SwitchRowBinding itemEight, SwitchRowBinding itemNine, ScrollView scrollView,
      MaterialToolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.cardOne = cardOne;
    this.labelOne = labelOne;
    this.cardTwo = cardTwo;
    this.labelTwo = labelTwo;
    this.cardThree = cardThree;
    this.labelThree = labelThree;
    this.hintItem = hintItem;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.hintItemTwo = hintItemTwo;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
    this.itemSeven = itemSeven;
    this.hintItemThree = hintItemThree;
    this.itemEight = itemEight;
    this.itemNine = itemNine;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  /**
   * Delegates to the four-argument form with a null component.
   */
  @NonNull
  public static SettingsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up, but no component is passed on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * inflateInternal inflates MenuIds.settings and returns its binding. The cast throws
   * ClassCastException if that layout is bound to another binding class. With attachToRoot false,
   * root only supplies layout parameters.
   */
  @NonNull
  public static SettingsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SettingsBindingBase) ViewDataBinding.inflateInternal(inflater, MenuIds.settings, root, attachToRoot, component);
  }
}
