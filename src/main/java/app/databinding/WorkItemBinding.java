/*
 * Declares a binding for a work item card layout with a linear container, a card view and a
 * protected work item variable that WorkItemBindingImpl fills and reads.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.model.ConnectDialogModel;

public abstract class WorkItemBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final CardView cardView;

  protected ConnectDialogModel workItem;

  protected WorkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.cardView = cardView;
  }
}
