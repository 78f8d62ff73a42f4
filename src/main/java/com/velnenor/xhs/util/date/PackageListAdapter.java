/*
 * Two-line list adapter for package choices: the first line shows the app label and the second the
 * raw package name.
 */
package com.velnenor.xhs.util.date;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class PackageListAdapter extends ArrayAdapter<String> {
    final Activity activity;
    final ArrayList packageNames;

    PackageListAdapter(Context context, List<String> linkList, Activity activity, ArrayList packageNames) {
        // linkList sets the item count and what getItem returns. packageNames is indexed by the
        // same positions, so it must be at least as long as linkList.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, linkList);
        this.activity = activity;
        this.packageNames = packageNames;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        TextView text1 = view.findViewById(android.R.id.text1);

        // The label is looked up on every bind, including when a recycled row is reused.
        text1.setText(AppIntentLauncher.getAppLabel(this.activity, (String) this.packageNames.get(position)));

        TextView text2 = view.findViewById(android.R.id.text2);

        text2.setText((CharSequence) this.packageNames.get(position));

        return view;
    }
}
