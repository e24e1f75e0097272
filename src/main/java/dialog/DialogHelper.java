/*
 * Shows an AlertDialog through a DialogFragment that always lives under one fixed fragment tag.
 * DialogBuilder collects texts, listeners and flags from strings or resource ids. Its build()
 * copies them into a new helper through the helper's setters, shows it with the fragment manager,
 * and then tries to fill the dialog's message view. The helper creates the real dialog in
 * onCreateDialog from those copied fields and routes button clicks to the stored listeners. Static
 * methods find the helper by the same tag to dismiss it, compare its message, or rewrite the shown
 * text while it is open.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

/**
 * Holds the dialog settings as plain fields set by the builder; they are read only when the
 * fragment is asked for its dialog.
 */
public class DialogHelper extends DialogFragment
{
    /**
     * Fluent builder in which every setter returns this; nothing is shown until build() or show(),
     * and a later call for the same field overwrites an earlier one.
     */
    public static class DialogBuilder
    {
        private final Activity activity;
        private final FragmentManager fragmentManager;
        /**
         * May be null, in which case onCreateDialog uses the context's default dialog theme.
         */
        private final Integer themeId;

        private String message;
        private DialogHelper.NegativeListener negativeListener;
        private String negativeText;
        private String neutralText;
        private DialogHelper.PositiveListener positiveListener;
        private String positiveText;
        private boolean cancelable;
        private View customView;
        private String title;
        /**
         * When true, the text goes into a view from an inflated layout instead of the standard
         * AlertDialog message.
         */
        private boolean linesMode = false;
        /**
         * -1 means no fixed line count; build applies it to the message view only when it differs
         * from -1.
         */
        private int maxLines = -1;

        /**
         * The activity is needed by every resource-string setter; a null fragmentManager lets
         * build() create the helper without showing it.
         */
        public DialogBuilder(Activity activitTy, FragmentManager fragmentManager ,
                             Integer theme)
        {
            this.activity = activitTy;
            this.fragmentManager=fragmentManager;
            this.themeId = theme;
        }

        /**
         * Used as a positive listener, so a click only dismisses the dialog.
         */
        private static void dismissOnClick(DialogInterface di, int i)
        {
            di.dismiss();
        }

        /**
         * This sets the positive listener, so a later setPositiveListener replaces it and vice
         * versa. No button appears unless a positive text is also set, for example with
         * setOkButton.
         */
        public DialogBuilder setDismissOnClick()
        {
            this.positiveListener=(di,i)->dismissOnClick(di,i);
            return this;
        }
        /**
         * One flag drives both back-press cancel and touch-outside cancel in onCreateDialog.
         */
        public DialogBuilder setCancelable( boolean cancelable )
        {
            this.cancelable=cancelable;
            return this;
        }

        /**
         * The string is resolved at once from the activity's resources, so it is fixed at call
         * time, not at show time.
         */
        public DialogBuilder setMessageRes(int messageId)
        {
            message = this.activity.getResources().getString(messageId);
            return this;
        }
        public DialogBuilder setMessage(String message)
        {
            this.message = message ;
            return this;
        }
        /**
         * Runs on a negative click only if a negative text was also set; otherwise no negative
         * button exists.
         */
        public DialogBuilder setNegativeListener(NegativeListener listener)
        {
            negativeListener=listener;
            return this;
        }
        /**
         * Uses the platform's cancel label as the negative text.
         */
        public DialogBuilder setCancelButton()
        {
            return setNegativeButton(android.R.string.cancel);
        }

        public DialogBuilder setNegativeButton(int negText)
        {
            negativeText = activity.getResources().getString(negText);
            return this;
        }
        public DialogBuilder setPositiveListener(PositiveListener listener)
        {
            positiveListener=listener;
            return this;
        }
        /**
         * Uses the platform's OK label; without a positive text, onCreateDialog adds no positive
         * button and the listener never fires.
         */
        public DialogBuilder setOkButton()
        {
            return setPositiveButton(android.R.string.ok);
        }

        /**
         * These one-line methods only forward to the setters, and show() is build().
         */
        public DialogBuilder withPositiveButton() { return setOkButton(); }
        public DialogHelper show() { return build(); }
        public DialogBuilder setTitleRes(int resId) { return setTitle(resId); }
        public DialogBuilder withCancelButton() { return setCancelButton(); }
        public DialogBuilder withConfirmButton() { return setOkButton(); }
        public DialogBuilder setConfirmListener(PositiveListener listener) { return setPositiveListener(listener); }
        public DialogBuilder addCancelButton() { return setCancelButton(); }
        public DialogBuilder setOnCancelClick(NegativeListener listener) { return setNegativeListener(listener); }
        /** An indeterminate progress bar as the dialog's view. */
        public DialogBuilder setIndeterminate(boolean indeterminate) { android.widget.ProgressBar bar = new android.widget.ProgressBar(activity); bar.setIndeterminate(indeterminate); customView = bar; return this; }
        public DialogBuilder setPositiveButton(int resId)
        {
            positiveText = activity.getResources().getString(resId);
            return this;
        }

        /**
         * Also makes build() pass DefaultLines.lines to the helper, which onCreateDialog hands to
         * setView as an int.
         */
        public DialogBuilder setLinesMode(boolean linesMode)
        {
            this.linesMode=linesMode;
            return this;
        }

        public DialogBuilder setTitle(int resourceId)
        {
            title = activity.getResources().getString(resourceId);
            return this;
        }

        /**
         * Copies every field, nulls included, so an unset text means no button and an unset
         * message means no standard message.
         */
        public DialogHelper build()
        {
            // Only a null activity is rejected; a null fragment manager just skips showing.
            if (activity == null)
            {
                throw new RuntimeException();
            }
            DialogHelper dlg = new DialogHelper();
            // A null themeId is copied as is and means the default theme.
            dlg.setTheme(this.themeId);
            dlg.setPositiveButton(this.positiveText, this.positiveListener);
            dlg.setNegativeButton(this.negativeText, this.negativeListener);
            // No listener is passed for the neutral button, since setNeutralButton does not store
            // one.
            dlg.setNeutralButton(this.neutralText, null);
            dlg.setCancelable(this.cancelable);
            dlg.setMessage(this.message);
            dlg.setTitle(this.title);
            dlg.setLinesMode(this.linesMode);

            if(customView!=null)
            {
                dlg.setCustomView(customView);
            }

            // This sets the helper's maxLines; the builder's own maxLines is a separate value,
            // used only for the message view below.
            if (this.linesMode)
                dlg.setMaxLines(DefaultLines.lines);


            if (fragmentManager != null)
            {
                // show() ignores the passed tag and always uses TAG, which is how the static
                // methods find this fragment later.
                dlg.show(fragmentManager, DialogHelper.getHelperTag());
                // getDialog() returns null until the fragment has created its dialog, so the text
                // work below runs only if a dialog already exists.
                Dialog d = dlg.getDialog();
                if (d != null)
                {
                    if(linesMode)
                    {
                        // In lines mode the view with this id comes from the layout set as the
                        // dialog view.
                        TextView msgView = d.findViewById(MessageViewIds.messageView);
                        if (msgView != null)
                        {
                            msgView.setText(this.message);

                            if(this.maxLines!=-1)
                                msgView.setLines(maxLines);
                        }

                    }
                    else
                    {
                        // Only the helper's message field changes here, to the no-message string
                        // when none was set; the visible text is untouched, but isDialogShowing
                        // later compares against this field.
                        if (this.message == null)
                        {
                            applyMessage(dlg, activity.getResources().getString(NoMessageStrings.noMessage));
                        }
                        else
                        {
                            applyMessage(dlg, message);
                        }
                    }
                }

            }
            return dlg;
        }
    }

    public interface NeutralListener
    {
    }

    public interface PositiveListener
    {
        void onClick(DialogInterface dialog, int which);
    }

    public interface NegativeListener
    {
        void onClick(DialogInterface dlg, int which);
    }
    private DialogHelper.NegativeListener negativeListener;
    private DialogHelper.PositiveListener positiveListener;
    /**
     * In lines mode this value is passed to AlertDialog.Builder.setView(int), which takes it as a
     * layout resource id.
     */
    private int maxLines;
    /**
     * isDialogShowing compares against this field; updateMessage changes only the visible text,
     * not this field.
     */
    private String message;
    private String negativeText;
    private String neutralText;
    private String positiveText;
    /**
     * Null selects the default theme.
     */
    private Integer theme;
    private boolean cancelable;
    private boolean linesMode;
    private View customView;

    /**
     * Every helper is registered under this tag, whatever tag a caller passes to show.
     */
    private static final String TAG = "i5.j";
    private String title;

    /**
     * Sets only the field, not the text in the dialog.
     */
    private static void applyMessage(DialogHelper di,String message)
    {
        di.message=message;
    }


    /**
     * Dismisses every fragment under TAG, not just the first. It returns true even when none is
     * found. It returns false if anything throws, such as a null manager or a fragment under TAG
     * that is not a DialogHelper.
     */
    public static boolean dismissIfShowing(FragmentManager f)
    {
        try
        {
            for (Fragment present : f.getFragments())
            {
                if (present.getTag() != null &&
                        present.getTag().equals(TAG))
                {
                    ((DialogHelper)present).dismiss();

                }
            }
            return true;
        }
        catch(Exception ex)
        {
            return false;
        }
    }

    // True if the helper shown under TAG carries this message.
    public static boolean isDialogShowing(FragmentManager f, String message)
    {
        // findFragmentByTag returns a single fragment even if several carry TAG.
        Fragment present = f.findFragmentByTag(TAG);
        // instanceof also rejects null; the message argument must not be null because equals is
        // called on it, while the helper's field may be null.
        return present instanceof DialogHelper && message.equals(((DialogHelper) present).message);
    }
    /**
     * Neutral clicks do nothing, because no neutral listener is ever stored.
     */
    private void onNeutralClick(DialogInterface dialog, int which)
    {
    }

    /**
     * With a null listener the click only closes the dialog, as AlertDialog buttons dismiss after
     * their listener runs.
     */
    private void onPositiveClick(DialogInterface dialog, int which)
    {
        if (positiveListener != null)
        {
            this.positiveListener.onClick(dialog, which);
        }
    }

    private void onNegativeClick(DialogInterface dialog, int which)
    {
        if (this.negativeListener != null)
        {
            this.negativeListener.onClick(dialog, which);
        }
    }

    /**
     * Replaces the shown text and lets the view shrink back, as updateMessage does with lines -1
     * and no append.
     */
    public static boolean replaceMessage(FragmentManager f, String message)
    {
        return updateMessage(f,message,-1,false);
    }

    /**
     * Returns true when the helper's dialog exists, and false when there is no helper or its
     * dialog has not been created yet.
     */
    public static boolean updateMessage(FragmentManager f, String message,
                                        int lines,boolean append)
    {

        // The cast expects any fragment under TAG to be a DialogHelper.
        DialogHelper helper = (DialogHelper) f.findFragmentByTag(TAG);
        if (helper != null)
        {
            AlertDialog dlg =
                    (AlertDialog) helper.getDialog();
            if (dlg != null)
            {
                // Without a message view the text goes through AlertDialog.setMessage, and the
                // lines and append arguments are ignored.
                TextView view = dlg.findViewById(MessageViewIds.messageView);
                if (view != null)
                {
                    if(append)
                    {
                        // For example, shown text "Copying" plus message " 3/10" gives "Copying
                        // 3/10".
                        view.setText(view.getText() + message);
                    }
                    else
                    {
                        view.setText(message);
                    }
                    // A fixed count sets both the minimum and maximum lines and pins the text to
                    // the top.
                    if(lines!=-1)
                    {
                        view.setLines(lines);
                        view.setGravity(Gravity.TOP);
                    }
                    else
                    {
                        // This undoes an earlier fixed count. If a previous call set 5 lines, the
                        // minimum is 5, so the maximum becomes 5 and the minimum 1. The view can
                        // then shrink to 1 line but not grow past 5.
                        int calculatedMinimum=view.getMinLines();
                        if (calculatedMinimum > 0)
                            view.setMaxLines(calculatedMinimum);
                        view.setMinLines(1);
                    }
                }
                else
                    dlg.setMessage(message);

                return true;
            }
        }

        return false;

    }

    /**
     * Package-private so the builder shows under the same tag.
     */
    static String getHelperTag()
    {
        return TAG;
    }

    /**
     * A helper that the system recreates (after a rotation or a process restore) has lost the
     * fields and listeners its builder copied in, so it closes instead of showing an empty dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            // This keeps the fragment from creating a dialog from the empty fields. The state-loss
            // dismiss does not throw if the manager's state is already saved.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder
                builder ;
        // A null theme selects the default dialog theme of the context.
        if( theme!=null)
         builder = new AlertDialog.Builder(
                requireContext(),
                 theme);
        else
                builder = new AlertDialog.Builder(
                        requireContext());

        // Each button exists only when its text is set; the lambdas go through the onXClick
        // methods, which tolerate a missing listener.
        if(this.positiveText!=null)
        {
            builder.setPositiveButton(this.positiveText, (dialog, which) -> onPositiveClick(dialog, which));
        }

        if(this.negativeText!=null)
        {
            builder.setNegativeButton(this.negativeText, (dialog, which) -> onNegativeClick(dialog, which));
        }

        if(this.neutralText!=null)
        {
            builder.setNeutralButton(this.neutralText,
                    (dialog, which) -> onNeutralClick(dialog, which));
        }

        if(this.customView!=null)
        {
            builder.setView(this.customView);
        }

        // The same flag also sets touch-outside cancel just after show.
        builder.setCancelable(this.cancelable);

        if(this.title!=null)
        {
            builder.setTitle(this.title);
        }

        // In lines mode the standard message is left out, so the text appears only in the layout's
        // view.
        if(this.message!=null && !this.linesMode)
        {
            builder.setMessage(this.message);
        }

        if(this.linesMode)
        {
            // setView(int) inflates the layout with this id and replaces any custom view set
            // above, because the later setView call wins.
            builder.setView(this.maxLines);
        }


        // builder.show() creates the dialog's content right away, so findViewById below can find
        // its views.
        AlertDialog dlg = builder.show();
        dlg.setCanceledOnTouchOutside(this.cancelable);

        // Fills the message view in either mode; a null message leaves it empty.
        TextView msgView= dlg.findViewById(MessageViewIds.messageView);
        if( msgView!=null)
        {
            msgView.setText(message);
        }

        return dlg;
    }

    // The passed tag is ignored; the dialog is always shown under TAG.
    @Override
    public void show(FragmentManager f, String tag)
    {
        super.show(f, TAG);
    }


    /**
     * Replaces DialogFragment.setCancelable and only stores the flag, which onCreateDialog applies
     * to the built dialog.
     */
    public void setCancelable(boolean parameter)
    {
        this.cancelable=parameter;
    }

    public void setMessage(String parameter)
    {
        this.message=parameter;
    }

    public void setNegativeButton(String negativeText,NegativeListener negativeListener)
    {
        this.negativeText=negativeText;
        this.negativeListener=negativeListener;
    }

    /**
     * The listener argument is not stored.
     */
    public void setNeutralButton(String neutralText,NeutralListener neutralListener)
    {
        this.neutralText=neutralText;
    }
    public void setPositiveButton(String positiveText, PositiveListener positiveListener)
    {
        this.positiveText=positiveText;
        this.positiveListener=positiveListener;
    }

    public void setLinesMode(boolean linesMode)
    {
        this.linesMode=linesMode;
    }

    public void setTheme(Integer theme)
    {
        this.theme=theme;
    }

    public void setTitle(String title)
    {
        this.title=title;
    }

    public void setCustomView(View customView)
    {
        this.customView=customView;
    }

    public void setMaxLines(int maxLines)
    {
        this.maxLines=maxLines;
    }

}
