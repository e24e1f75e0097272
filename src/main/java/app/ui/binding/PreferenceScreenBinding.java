/*
 * Declares the view references of a preference screen layout: two cards, a title, a scroll view, a
 * toolbar and four included row bindings. It also offers static inflate methods that build the
 * concrete binding for that layout. PreferenceSwitchScreenBinding is a concrete subclass that
 * fills these fields from its mapped view array.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res2.MenuIds;

public abstract class PreferenceScreenBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.card.MaterialCardView firstCard;
    @NonNull
    public final com.google.android.material.card.MaterialCardView secondCard;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView titleText;
    /**
     * Included layouts are exposed as their own binding objects rather than as views, so their
     * variables are set through those objects.
     */
    @NonNull
    public final app.ui.binding.IconTextBinding2 firstOpenItem;
    @NonNull
    public final app.ui.binding.IconTextBinding2 secondOpenItem;
    @NonNull
    public final app.ui.binding.IconTextAltBinding switchItem;
    @NonNull
    public final app.ui.binding.SwitchRowBinding iconHintItem;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    protected PreferenceScreenBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.card.MaterialCardView firstCard
        , com.google.android.material.card.MaterialCardView secondCard
        , com.google.android.material.textview.MaterialTextView titleText
        , app.ui.binding.IconTextBinding2 firstOpenItem
        , app.ui.binding.IconTextBinding2 secondOpenItem
        , app.ui.binding.IconTextAltBinding switchItem
        , app.ui.binding.SwitchRowBinding iconHintItem
        , android.widget.ScrollView scrollView
        , com.google.android.material.appbar.MaterialToolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.titleText = titleText;
        this.firstOpenItem = firstOpenItem;
        this.secondOpenItem = secondOpenItem;
        this.switchItem = switchItem;
        this.iconHintItem = iconHintItem;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static PreferenceScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static PreferenceScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PreferenceScreenBinding)ViewDataBinding.<PreferenceScreenBinding>inflateInternal(inflater, MenuIds.preference_screen, root, attachToRoot, bindingComponent);
    }
}
