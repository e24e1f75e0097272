/*
 * Backs a RecyclerView of timestamped text lines. add appends one entry and clear empties the
 * list, each followed by a full refresh. Binding copies an entry's text and timestamp into the
 * row's two text views.
 */
package app.ui2;

import app.btbutton.res.BtButtonLayoutIds;
import app.btbutton.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LogAdapter extends RecyclerView.Adapter {
    /**
     * Kept in insertion order, so position N is the entry added N-th since the last clear,
     * counting from zero.
     */
    private final List entries = new ArrayList();

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogViewHolder(LayoutInflater.from(parent.getContext()).inflate(BtButtonLayoutIds.LOG_ROW_LAYOUT, parent, false));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEntry((LogViewHolder) holder, position);
    }

    public void add(String timestamp, String text) {
        entries.add(new LogEntry(timestamp, text));
        // Refreshes every row rather than only the new position.
        notifyDataSetChanged();
    }

    public void clear() {
        entries.clear();
        notifyDataSetChanged();
    }

    public void bindEntry(LogViewHolder holder, int position) {
        holder.bind((LogEntry) entries.get(position));
    }

    /**
     * Immutable pair of a preformatted time string and a line of text.
     */
    static class LogEntry {
        private final String timestamp;
        private final String text;

        public LogEntry(String timestamp, String text) {
            this.timestamp = timestamp;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }

    /**
     * Looks up the two text views once per inflated row, so bind only has to set text.
     */
    static class LogViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final TextView timeView;

        public LogViewHolder(View view) {
            super(view);
            textView = view.findViewById(ViewIds.LOG_TEXT);
            timeView = view.findViewById(ViewIds.LOG_TIME);
        }

        public void bind(LogEntry entry) {
            textView.setText(entry.getText());
            timeView.setText(entry.getTimestamp());
        }
    }
}
