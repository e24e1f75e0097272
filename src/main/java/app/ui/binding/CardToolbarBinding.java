/*
 * Abstract base for the binding of a toolbar screen with a card, a scroll view, a title and four
 * included item bindings. It only stores the views and child bindings a subclass hands in. Its
 * inflate methods build the binding from the cardToolbar layout through the data binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.res2.MenuIds;

public abstract class CardToolbarBinding extends ViewDataBinding {
    public final MaterialCardView cardView;
    public final IconTextAltBinding firstItem;
    public final PreferenceOpenItemBinding secondItem;
    public final PreferenceOpenItemBinding thirdItem;
    public final PreferenceOpenItemBinding fourthItem;
    public final ScrollView scrollView;
    public final MaterialTextView titleText;
    public final MaterialToolbar toolbar;

    /**
     * Parameters come in a different order from the fields: titleText is second, and the items
     * follow it. Subclasses must pass the views in exactly this order, because several share a
     * type and a swap would still compile.
     */
    protected CardToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 MaterialCardView cardView, MaterialTextView titleText, IconTextAltBinding firstItem, PreferenceOpenItemBinding secondItem,
                                 PreferenceOpenItemBinding thirdItem, PreferenceOpenItemBinding fourthItem,
                                 ScrollView scrollView,
                                 MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleText = titleText;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    /**
     * Delegates to the overload below with a null component.
     */
    public static CardToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static CardToolbarBinding inflate(LayoutInflater inflater, ViewGroup root,
                                             boolean attachToRoot, Object component) {
        // attachToRoot decides whether the inflated tree is added to root. The returned binding is
        // whatever class the library maps to this layout.
        return ViewDataBinding.<CardToolbarBinding>inflateInternal(inflater, MenuIds.cardToolbar, root, attachToRoot, component);
    }
}
