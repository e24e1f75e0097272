/*
 * Abstract binding for a radio-choice row with five text views and a radio button, plus static
 * inflate helpers that build it from the item_radio layout. Both helpers end in
 * ViewDataBinding.inflateInternal with a null parent and attachToRoot false, so the caller must
 * attach the returned root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ItemRadioBinding extends ViewDataBinding{
  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textSecondary;

  @NonNull
  public final TextView textTertiary;

  @NonNull
  public final TextView textQuaternary;

  @NonNull
  public final TextView textQuinary;

  @NonNull
  public final RadioButton radioSelect;

  /**
   * The subclass supplies each view already cast from its mapped array; the fields are final and
   * are set only here.
   */
  protected ItemRadioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textPrimary, TextView textSecondary, TextView textTertiary, TextView textQuaternary,
      TextView textQuinary, RadioButton radioSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.textTertiary = textTertiary;
    this.textQuaternary = textQuaternary;
    this.textQuinary = textQuinary;
    this.radioSelect = radioSelect;
  }

  @NonNull
  @SuppressWarnings("deprecation")
  public static ItemRadioBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @SuppressWarnings("deprecation")
  public static ItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, app.res2.MenuIds.item_radio,
                              null, false, component);
  }
}
