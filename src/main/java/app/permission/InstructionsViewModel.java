/*
 * Observable holder for the instruction icon and text; each setter calls notifyPropertyChanged so
 * that bound views refresh.
 */
package app.permission;

import androidx.databinding.BaseObservable;

public final class InstructionsViewModel extends BaseObservable {
    private int iconRes;
    private String text;

    public InstructionsViewModel() {
        // The icon starts as trackerTextId until applyInstructionType changes it, and text stays
        // null until setText runs.
        this.iconRes = AnimationIds.trackerTextId;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final String getText() {
        return this.text;
    }

    public final void setIconRes(int i) {
        this.iconRes = i;
        notifyPropertyChanged(BR.iconRes);
    }

    public final void setText(String str) {
        this.text = str;
        notifyPropertyChanged(BR.text);
    }
}
