package com.velnenor.xhs.activities.detail.cards;

import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.widget.ExpandableTextView;

/**
 * Recomputes how many lines the core description shows while collapsed, subtracting the room taken
 * by a multi-line title, the badges row and the group icon. It needs the title's line count, which
 * a TextView only knows after layout, so CoreViewComponent posts it to a Handler instead of
 * calling it directly.
 */
final class CollapsedLinesUpdater implements Runnable {
    final ExpandableTextView description;
    final TextView title;
    final CoreViewComponent owner;
    final View container;

    CollapsedLinesUpdater(CoreViewComponent coreViewComponent, View view, TextView textView, ExpandableTextView expandableTextView) {
        this.owner = coreViewComponent;
        this.container = view;
        this.title = textView;
        this.description = expandableTextView;
    }

    @Override
    public final void run() {
        boolean isCoreGroup = owner.host.getExperience().module.getModulesType() == ModulesType.CORE_GROUP;
        boolean hasBadges = this.container.findViewById(R.id.experienceCardBadgesContainer).getVisibility() == View.VISIBLE;
        // Reduce the collapsed lines by the space used by extra title lines, badges and the group icon
        int initialLines = Math.max(5, this.description.initialLines - ((this.title.getLineCount() - 1) + (hasBadges ? 3 : 0)+ (isCoreGroup ? 4 : 0)));
        // setLinesWhenCollapsed is only called when the count actually changes.
        if (initialLines != this.description.initialLines) {
            ExpandableTextView expandableTextView = this.description;
            expandableTextView.setLinesWhenCollapsed(initialLines);

        }
    }
}
