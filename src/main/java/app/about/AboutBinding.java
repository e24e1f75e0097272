/*
 * Binds the views of the settings root layout into final fields, so screens reach them without
 * looking them up again. inflate creates the view tree and passes its root to the private
 * constructor. The constructor looks up each required view through find, which throws as soon as
 * an id is absent, so a layout that lacks a view fails at inflate time rather than at first use.
 * Cards and Row repeat the same lookup, each scoped to its own subtree. Because of that scoping,
 * all six rows can share the summary and switchView ids.
 */
package app.about;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of the settings root (layout fragment_root_preference) with its cards
 * (root_preference_cards) and their rows (preference_open_item).
 */
public final class AboutBinding implements ViewBinding {
    /**
     * Returned by getRoot; the other fields are views found beneath it.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final View header;
    @NonNull public final View logo;
    @NonNull public final MaterialTextView appTitle;
    @NonNull public final MaterialTextView version;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final Cards settings;

    /**
     * Lookups run in field order, and the first id that find cannot locate throws before the
     * binding exists.
     */
    private AboutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.header = find(rootView, com.quanovik.tk.R.id.header);
        this.logo = find(rootView, com.quanovik.tk.R.id.logo);
        this.appTitle = find(rootView, com.quanovik.tk.R.id.appTitle);
        this.version = find(rootView, com.quanovik.tk.R.id.version);
        this.toolbar = find(rootView, com.quanovik.tk.R.id.toolbar);
        this.scrollView = find(rootView, com.quanovik.tk.R.id.scrollView);
        // The settings view becomes the search root for the row lookups in Cards.
        this.settings = new Cards(find(rootView, com.quanovik.tk.R.id.settings));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached, and the next step adds it only when asked.
        View root = inflater.inflate(com.quanovik.tk.R.layout.fragment_root_preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root view must be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new AboutBinding((LinearLayout) root);
    }

    /**
     * T is inferred from the field being assigned and is not checked here, so a view of another
     * class fails with ClassCastException at the assignment.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the numeric id into its readable resource name for the
            // message.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    /** The section cards: one row per settings screen, and help. */
    public static final class Cards {
        @NonNull public final View root;
        @NonNull public final Row rowMain;
        @NonNull public final Row rowSecure;
        @NonNull public final Row rowNotification;
        @NonNull public final Row rowExtButton;
        @NonNull public final Row rowDeveloper;
        @NonNull public final Row rowHelp;

        /**
         * Each row is looked up by its own id only inside this card view.
         */
        Cards(@NonNull View root) {
            this.root = root;
            this.rowMain = new Row(find(root, com.quanovik.tk.R.id.rowMain));
            this.rowSecure = new Row(find(root, com.quanovik.tk.R.id.rowSecure));
            this.rowNotification = new Row(find(root, com.quanovik.tk.R.id.rowNotification));
            this.rowExtButton = new Row(find(root, com.quanovik.tk.R.id.rowExtButton));
            this.rowDeveloper = new Row(find(root, com.quanovik.tk.R.id.rowDeveloper));
            this.rowHelp = new Row(find(root, com.quanovik.tk.R.id.rowHelp));
        }
    }

    /** One row of the cards: the whole row is clickable, with a summary line and a switch shown once checked or unchecked. */
    public static final class Row {
        @NonNull public final View root;
        @NonNull public final MaterialTextView summary;
        @NonNull public final MaterialSwitch switchView;

        /**
         * summary and switchView are searched only within this row's root, so each Row holds its
         * own pair even though every row uses the same ids.
         */
        Row(@NonNull View root) {
            this.root = root;
            this.summary = find(root, com.quanovik.tk.R.id.summary);
            this.switchView = find(root, com.quanovik.tk.R.id.switchView);
        }

        /**
         * The switch is made visible before its state is set, and nothing in this class hides it
         * again, so one call leaves it shown.
         */
        public void setChecked(boolean checked) {
            switchView.setVisibility(View.VISIBLE);
            switchView.setChecked(checked);
        }
    }
}
