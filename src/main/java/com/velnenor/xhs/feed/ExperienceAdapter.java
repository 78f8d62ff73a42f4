package com.velnenor.xhs.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.ExperienceHelper;
import com.velnenor.xhs.experiencemodel.model.OpenedFrom;
import com.velnenor.xhs.experiencemodel.model.modules.Period;
import com.velnenor.xhs.activities.main.ExperienceClickListener;
import com.velnenor.xhs.activities.main.ExperienceDataSource;
import com.velnenor.xhs.activities.main.ExperienceViewHolder;
import com.velnenor.xhs.util.display.DaysLeftBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to help bridge between the {@link RecyclerView} and data set of experiences.
 */
public final class ExperienceAdapter<T extends ExperienceViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExperienceDataSource {

    /**
     * Number of the tab these experiences belong to; passed to each click listener as the place
     * the experience was opened from.
     */
    private int tabIndex;
    /**
     * Never null after setData, and never holds more ads than one per three experiences.
     */
    private List<NativeAd> nativeAds;
    public List<Experience> experiences;

    /**
     * Construct the ExperienceAdapter.
     *
     * @param experiences list of experiences to display
     * @param nativeAds   list of native ads to show between the experiences
     * @param tabIndex    the tab index of the given experiences
     */
    public ExperienceAdapter(List<Experience> experiences, List<NativeAd> nativeAds, int tabIndex) {
        // setData must run before anything reads nativeAds, and the ad list passed in must not be
        // null.
        setData(experiences, nativeAds);
        this.tabIndex = tabIndex;
        setHasStableIds(false);
    }

    /**
     * Set the experience list to show.
     *
     * @param experiences list of experiences to display
     */
    @Override
    public void setExperiences(List<Experience> experiences) {
        // Reuses the already trimmed ad list, so ads dropped by an earlier, shorter list are not
        // restored when the list grows.
        setData(experiences, nativeAds);
        notifyDataSetChanged();
    }

    /**
     * Stores the experiences and keeps at most one ad per three experiences, copied into a new
     * list. For example, 10 experiences and 5 ads keep the first 3 ads.
     */
    public void setData(List<Experience> experiences, List<NativeAd> nativeAds) {
        this.experiences = experiences;
        this.nativeAds = nativeAds;
        int numberOfAdPositons = experiences.size() / 3;
        if (numberOfAdPositons >= this.nativeAds.size()) {
            numberOfAdPositons = this.nativeAds.size();
        }
        this.nativeAds = new ArrayList<>(this.nativeAds.subList(0, numberOfAdPositons));
    }

    /**
     * Ads (type 3) are clamped to 2 spans like large cards, so small cards take 1 span and large
     * cards and ads take 2.
     */
    @Override
    public int getSpanSize(int position) {
        int spanSize = getItemViewType(position);
        return spanSize > 2 ? 2 : spanSize;
    }

    /**
     * Get the experience in the list for the specific position.
     *
     * @param position position of the experience in the list
     * @return the requested experience, or null if the list is empty or if the position is doesn't
     *         exist in the list
     */
    @Override
    public Experience getExperience(int position) {
        // Maps the adapter position past the ads shown before it, then checks it against the list
        // size.
        if (!experiences.isEmpty()) {
            position = getExperiencePosition(position);
            if (position < experiences.size()) {
                return experiences.get(position);
            }
        }
        return null;
    }

    /**
     * Returns the view type for a position: 3 for an ad, otherwise the card type.
     *
     * @param position of an view item
     * @return an int based on type of view
     */
    @Override
    public int getItemViewType(int position) {
        // With no ads, positions map straight to experiences.
        if (nativeAds.isEmpty()) {
            return getViewTypeForIndex(position);
        }
        // Every fourth slot (positions 3, 7, 11, ...) holds an ad while ads remain. Position 7
        // gives ad index 1.
        boolean showAd = (position + 1) % 4 == 0;
        if (showAd) {
            int adPos = position / 4;
            if (adPos >= 0 && adPos < nativeAds.size()) {
                return 3;
            }
        }
        // Card size follows the experience index, not the adapter position, so ads do not shift
        // the large and small card pattern.
        return getViewTypeForIndex(getExperiencePosition(position));
    }

    /**
     * Every third experience gets a large card, the others a small one.
     *
     * @param index of an view item
     * @return an int based on type of index
     */
    private static int getViewTypeForIndex(int index) {
        if (index % 3 == 0) {
            return 2;
        }
        return 1;
    }

    /**
     * Converts an adapter position to an experience index by subtracting the ads placed before it,
     * capped at the number of ads. With 2 ads, position 5 maps to 4 and position 20 maps to 18.
     * Negative input gives 0.
     */
    private int getExperiencePosition(int index) {
        if (index >= 3) {
            int numberOfVisibleAds = index / 4;
            if (numberOfVisibleAds >= nativeAds.size()) {
                numberOfVisibleAds = nativeAds.size();
            }
            index -= numberOfVisibleAds;
        }
        if (index >= 0) {
            return index;
        }
        return 0;
    }

    /**
     * Create an ViewHolder for a specific viewType which can be attached to the {@link
     * RecyclerView}.
     *
     * @param viewGroup parent the ViewHolder will be added to
     * @param viewType  that will be created
     * @return the created ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // View types: 3 is an ad, 2 a large card, and anything else a small card.
        if (viewType == 3) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.card_facebook_ad_alt_2, viewGroup, false);
            holder = new AdViewHolder(view);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.experience_card, viewGroup, false);
            holder = new ExperienceCardViewHolder(this, v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.experience_card_small, viewGroup, false);
            holder = new ExperienceCardViewHolder(this, v);
        }
        return holder;
    }

    /**
     * Bind an experience to an existing ViewHolder.
     *
     * @param viewHolder for which an Experience will be assigned
     * @param position   of the experience to use
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Index of the ad for this slot when it is an ad position; ignored for experience cards.
        int visibleAdCount = position / 4;
        NativeAd ad = null;
        if (visibleAdCount >= 0 && visibleAdCount < nativeAds.size()) {
            ad = nativeAds.get(visibleAdCount);
        }
        if (getItemViewType(position) == 3 && ad != null) {
            AdViewHolder adviewHolder = (AdViewHolder) viewHolder;
            adviewHolder.title.setText(ad.getAdvertiserName());
            adviewHolder.socialContext.setText(ad.getAdSocialContext());
            adviewHolder.body.setText(ad.getAdBodyText());
            adviewHolder.callToAction.setVisibility(ad.hasCallToAction()
                    ? View.VISIBLE : View.INVISIBLE);
            adviewHolder.callToAction.setText(ad.getAdCallToAction());
            // Add the AdChoices icon
            if (adviewHolder.adChoicesContainer.getChildCount() <= 0) {
                AdChoicesView adChoicesView = new AdChoicesView(adviewHolder.rootView.getContext(), ad, true);
                adviewHolder.adChoicesContainer.addView(adChoicesView);
            }

            // Register the CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adviewHolder.callToAction);
            ad.registerViewForInteraction(
                    adviewHolder.rootView,
                    adviewHolder.media,
                    adviewHolder.icon,
                    clickableViews);
        } else if (viewHolder.getItemViewType() == 1 || viewHolder.getItemViewType() == 2) {
            final ExperienceCardViewHolder holder = (ExperienceCardViewHolder) viewHolder;
            final int maxLines = SonyXperiaCefApplication.getInstance().getResources()
                    .getInteger(R.integer.experience_card_small_max_lines);
            // Only small cards start from the configured line limit; MaxLinesUpdater trims it
            // further after layout.
            if (getItemViewType(position) == 1) {
                holder.titleText.setMaxLines(maxLines);
            }

            Experience experience = getExperience(position);
            if (experience != null) {
                Category mainCategory;
                Experience exp = getExperience(position);
                List<Category> categories;
                // Experiences with no categories fall back to LOUNGE.
                if (exp == null || (categories = exp.settings.getCategories()).size() <= 0) {
                    mainCategory = Category.LOUNGE;
                } else {
                    mainCategory = categories.get(0);
                }
                ExperienceClickListener listener = new ExperienceClickListener(viewHolder,
                        experience, mainCategory, position, OpenedFrom.fromTabIndex(tabIndex));
                holder.bind(experience, listener);
            }
            Experience experience1 = getExperience(position);
            if (experience1 != null) {
                TextView txt = holder.daysLeft;
                if (txt != null) {
                    Period period = ExperienceHelper.getPeriodModule(experience1);
                    if (period != null && period.getEndDate() != null) {
                        DaysLeftBinder.showDaysLeft(SonyXperiaCefApplication.getInstance(), txt,
                                period.getEndDate());
                        txt.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the card layout the same whether or not
                        // an end date exists.
                        txt.setVisibility(View.INVISIBLE);
                    }
                }
                if (getItemViewType(position) == 1) {
                    // Post a runnable so the line counts are computed after the title text
                    // has been laid out.
                    holder.descriptionText.post(new MaxLinesUpdater(this, holder, maxLines));
                }
            }
        }
    }

    /**
     * Get the number of items, experiences and ads, held by this adapter.
     *
     * @return The number of items held.
     */
    @Override
    public int getItemCount() {
        // The count includes every kept ad, and setData already limits ads to one per three
        // experiences.
        return experiences.size() + nativeAds.size();
    }

    @Override
    public long getItemId(int position) {
        return getExperience(position).id.hashCode();
    }
}
