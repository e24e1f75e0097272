/*
 * Abstract binding that holds one edit-text view as a public final field, which a subclass
 * constructor fills from the inflated layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class InputBinding extends ViewDataBinding{
  @NonNull
  public final AppCompatEditText input;

  protected InputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText input) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
  }
}
