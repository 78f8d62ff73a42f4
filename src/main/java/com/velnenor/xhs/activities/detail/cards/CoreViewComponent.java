/*
 * Binds the main detail card: category label and colour, group icon, title, badges, a combined
 * expandable description and days left. The short description, long description and disclaimer are
 * joined into one HTML string. CollapsedLinesUpdater is then posted to size the collapsed text
 * once the title is laid out. ArrowToggleListener, held in expandListener, turns the arrow as the
 * text expands and collapses. The category comes from the host at construction, and bind may
 * replace it with the experience's first category.
 */
package com.velnenor.xhs.activities.detail.cards;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.group.GroupIconView;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.ExperienceHelper;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.Period;
import com.velnenor.xhs.util.analytics.LinkClickedListener;
import com.velnenor.xhs.util.display.DaysLeftBinder;
import com.velnenor.xhs.util.display.VipBadgeBinder;
import com.velnenor.xhs.widget.ExpandStateListener;
import com.velnenor.xhs.widget.ExpandableTextView;
import com.velnenor.xhs.widget.LinkClickMovementMethod;
import com.velnenor.xhs.widget.ViewScaler;

public final class CoreViewComponent extends DetailComponent {

    /**
     * One listener is created per component and reused on every bind.
     */
    private ExpandStateListener expandListener = new ArrowToggleListener(this);
    private Category category;

    public CoreViewComponent(View view, DetailHost host) {
        super(view, host);
        // Read once here. Because bind may overwrite the field, later binds see the replaced
        // value.
        category = host.getCategory();
    }

    public static View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detail_core_view_layout, parent, false);
    }


    @Override
    public final void bind() {
        final View container = view;

        View categoryContainer = container.findViewById(R.id.experienceCardCategoryContainer);
        TextView categoryText = (TextView)container.findViewById(R.id.experienceCardCategory);
        GroupIconView groupIcon = (GroupIconView) container.findViewById(R.id.experienceCardGroupIconView);
        if (category == Category.LOUNGE) {
            // LOUNGE is swapped for the experience's first category, or for null when there is
            // none; null hides the category row and the group icon below. The swap is stored in
            // the field, so it persists across binds.
            category = host.getExperience().settings.getCategories().size() > 0 ? host.getExperience().settings.getCategories().get(0) : null;
        }
        Context context = SonyXperiaCefApplication.getAppContext();

        categoryContainer.setVisibility(category == null ? View.GONE : View.VISIBLE);

        if (categoryText !=null) {
            // The category title is upper-cased. With no category the text is cleared and the
            // colour falls back to black.
            categoryText.setText(category==null ? "" : context.getString(category.getTitleResId()).toUpperCase());
            categoryText.setTextColor(category==null ? Color.BLACK : category.getPrimaryColor(context, Color.BLACK));
        }

        if (groupIcon != null) {
            // The group icon appears only for CORE_GROUP modules that have a category, tinted with
            // that category's primary colour.
            if (host.getExperience().module.getModulesType() == ModulesType.CORE_GROUP && category != null) {
                groupIcon.setVisibility(View.VISIBLE);
                groupIcon.setColor(category.getPrimaryColor(context, Color.BLACK));
            } else {
                groupIcon.setVisibility(View.GONE);
            }
        }

        TextView titleView = (TextView)view.findViewById(R.id.card_title_main);
        if (titleView != null) {
            titleView.setText(host.getExperience().module.getTitle());
        }

        View vipBadgesContainer = container.findViewById(R.id.experienceCardBadgesContainer);
        SimpleDraweeView xperiaLogo = (SimpleDraweeView) container.findViewById(R.id.card_xperia_logo);
        SimpleDraweeView operatorLogo = (SimpleDraweeView) container.findViewById(R.id.card_operator_logo);
        // bindVipBadge fills the two logo views and returns a flag that sets the container's
        // visibility below; CollapsedLinesUpdater later reads that visibility.
        boolean hasBadges = VipBadgeBinder.bindVipBadge(host.getExperience(), xperiaLogo ,operatorLogo);

        // Hide heart like button on detail view
        ((ViewScaler) container.findViewById(R.id.like_button_wrapper)).setVisibility(View.GONE);

        vipBadgesContainer.setVisibility(hasBadges ? View.VISIBLE : View.GONE);

        final ExpandableTextView expandableTextView = (ExpandableTextView) view.findViewById(R.id.detail_core_view_description_and_disclaimer);
        String shortDescription = host.getExperience().module.getShortDescription();
        String longDescription = host.getExperience().module.getLongDescription();
        String disclaimer = host.getExperience().module.getDisclaimer();

        // isEmpty is called on these three strings with no null check, so each getter must return
        // a non-null string.
        if (shortDescription.isEmpty() && longDescription.isEmpty() && disclaimer.isEmpty()) {
            expandableTextView.setVisibility(View.GONE);
            view.findViewById(R.id.detail_core_view_expandable_text_view_arrow).setVisibility(View.GONE);
        } else {
            TextView title = (TextView) view.findViewById(R.id.card_title_main);
            if (title != null) {
                // Posting defers the line-count update until after the current layout pass, when
                // the title's line count is known.
                Handler handler = new Handler();
                handler.post(new CollapsedLinesUpdater(this, container,title, expandableTextView));
            }
            expandableTextView.setVisibility(View.VISIBLE);
            // Example: "<p>Terms</p>" becomes "<p><small><font
            // color="#959595">Terms</font></small></p>", which renders the disclaimer small and
            // grey.
            disclaimer = disclaimer.replace("<p>", "<p><small><font color=\"#959595\">").replace("</p>", "</font></small></p>");

            String description = "";
            // Only the short description is escaped, so it shows as plain text; for example "a &
            // b" becomes "a &amp; b". The long description and the disclaimer keep their HTML
            // markup.
            description = joinDescriptions(description, Html.escapeHtml(shortDescription));
            description = joinDescriptions(description, longDescription);
            description = joinDescriptions(description, disclaimer);
            Spanned spannedText = Html.fromHtml(description);

            expandableTextView.setText(spannedText);
            // Makes links in the text clickable and reports each click through a
            // LinkClickedListener for this experience.
            expandableTextView.setMovementMethod(LinkClickMovementMethod.getInstance(
                    new LinkClickedListener(host.getExperience())));
            // Links arrow rotation to the text's expand and collapse events.
            expandableTextView.addExpandListener(expandListener);
        }

        final TextView daysLeft = (TextView) view.findViewById(R.id.experienceCardDaysLeft);
        if (daysLeft != null) {
            Period period = ExperienceHelper.getPeriodModule(host.getExperience());
            // Days left are shown only when the experience has a period with an end date;
            // otherwise INVISIBLE keeps the view's space in the layout.
            if (period != null && period.getEndDate() != null) {
                DaysLeftBinder.showDaysLeft(host.getContext(), daysLeft, period.getEndDate());
                daysLeft.setVisibility(View.VISIBLE);
            } else {
                daysLeft.setVisibility(View.INVISIBLE);
            }
        }
        ((LinearLayout) view.findViewById(R.id.detail_core_view_descriptions)).setVisibility(View.VISIBLE);
    }


    /**
     * Joins with a blank line and skips empty parts: ("A","") gives "A", ("","B") gives "B",
     * ("A","B") gives "A&lt;br&gt;&lt;br&gt;B".
     */
    private static String joinDescriptions(String description, String descriptionsAppend) {
        if (description.isEmpty()) {
            return descriptionsAppend;
        }
        return description + (descriptionsAppend.isEmpty() ? "" : "<br><br>" + descriptionsAppend);
    }
}
