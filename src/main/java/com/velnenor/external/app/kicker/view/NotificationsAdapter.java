/*
 * Adapter over the dialog's notifications list that shares the dialog's selectedPositions. Rows
 * draw their check mark from that set, and a tap on a row toggles its position in it. Whatever
 * reads the set later sees the user's choice.
 */
package com.velnenor.external.app.kicker.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velnenor.external.app.kicker.model.GroupNotificationData;

/**
 * Checkable rows of the dialog's group notifications; the checked positions are kept in the
 * dialog's selectedPositions.
 */
public class NotificationsAdapter extends BaseAdapter implements View.OnClickListener {

    private final ReadNotificationsDialog dialog;

    public NotificationsAdapter(ReadNotificationsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.notifications.size();
    }

    @Override
    public GroupNotificationData getItem(int position) {
        return dialog.notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; otherwise the platform multiple-choice row is
        // inflated, and its root view is the CheckedTextView cast here.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        row.setText(getItem(position).getTitle());
        // The check state is taken from the shared set on every bind, so a recycled row never
        // keeps the mark of the position it showed before.
        row.setChecked(dialog.selectedPositions.contains(position));
        // The position is stored as an Integer tag so onClick can tell which notification the
        // tapped row stands for.
        row.setTag(position);
        row.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View view) {
        Integer position = (Integer) view.getTag();
        // Because position is an Integer object, remove(Object) is called, not remove(int index).
        // It returns false when the position was absent, and only then is it added. Tapping row 2
        // with {0} selected gives {0, 2}; tapping it again gives {0}.
        if (!dialog.selectedPositions.remove(position)) {
            dialog.selectedPositions.add(position);
        }
        ((CheckedTextView) view).setChecked(dialog.selectedPositions.contains(position));
    }
}
