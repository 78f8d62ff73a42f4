package com.velnenor.xhs.activities;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.prefs.SeenInfoTracker;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.date.DisplayUtils;

import java.util.List;

/**
 * Adapter used by the list of items in the navigation drawer.
 */
public final class NavigationDrawerAdapter extends BaseAdapter {
    /**
     * The raw List must hold only NavigationItem objects, because getItem results are cast to that
     * type.
     */
    NavigationDrawerAdapter(final NavigationDrawerFragment fragment, final List items)
    {
        this.fragment = fragment;
        this.items = items;
    }

    final NavigationDrawerFragment fragment;
    List<NavigationItem> items;

    /**
     * Gets the number of items in the adapter.
     *
     * @return int items in the adapter.
     */
    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final int getItemViewType(final int position) {
        // The returned type must be in the range 0 to getViewTypeCount() - 1, that is 0 to 4.
        return ((NavigationItem) getItem(position)).type;
    }

    /**
     * Gets an item of type {@link NavigationItem}.
     *
     * @param position
     *            position of the item.
     * @return object representing the item at position 'position'.
     */
    @Override
    public final Object getItem(final int position)
    {
        return items.get(position);
    }

    /**
     * Gets the item id.
     *
     * @param position
     *            position of id in the adapter.
     * @return the id of position in this adapter.
     */
    @Override
    public final long getItemId(final int position)
    {
        // The position is used as the id, so ids do not stay stable when the items are rebuilt.
        return position;
    }

    /**
     * Gets the view for the item at position 'position' in the adapter.
     *
     * @param position
     *            position of the view in the adapter.
     * @param convertView
     *            old view to reuse, if possible. Note: You should check that
     *            this view is non-null and of an appropriate type before using.
     *            If it is not possible to convert this view to display the
     *            correct data, this method can create a new view.
     * @param parent
     *            the parent that this view will eventually be attached to.
     * @return and item view for the item at position 'position' in the adapter.
     */
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent)
    {
        NavigationItem item = (NavigationItem) getItem(position);
        // ListView passes back only views of the same view type, so a new view is inflated only
        // when nothing is recycled. Each type must map to a single layout.
        if (convertView == null)
        {
            final LayoutInflater floater = LayoutInflater.from(fragment.getActivity());
            // attachToRoot is false because the ListView adds the row itself; parent supplies only
            // the layout params.
            convertView = floater.inflate(item.layoutId, parent, false);
        }
        switch (item.type)
        {
        case 0: // account
            RelativeLayout accountContainer = convertView.findViewById(R.id.navigation_drawer_list_account_container);
            ImageView accountSignInView = convertView.findViewById(R.id.navigation_drawer_list_account_sign_in_type);
            SimpleDraweeView accountPictureView = convertView.findViewById(R.id.navigation_drawer_list_account_avatar);
            TextView accountNameView = convertView.findViewById(R.id.navigation_drawer_list_account_name);
            TextView accountEmailView = convertView.findViewById(R.id.navigation_drawer_list_account_email);
            Button accountSignIn = convertView.findViewById(R.id.navigation_drawer_list_account_sign_in);
            convertView.findViewById(R.id.navigation_drawer_list_account_guid_debug);

            SettingsManager settings = SettingsManager.getInstance();
            // Both branches set the visibility of every account view, because a recycled row may
            // still show the other state.
            if (fragment.signedIn)
            {
                accountSignInView.setVisibility(View.VISIBLE);
                accountNameView.setVisibility(View.VISIBLE);
                accountEmailView.setVisibility(View.VISIBLE);
                accountSignIn.setVisibility(View.GONE);
                // A null or empty name falls back to the generic signed-in text.
                accountNameView.setText(settings.name != null
                        && !settings.name.isEmpty() ? settings.name : fragment
                        .getString(R.string.signed_in));

                Drawable drawable;

                // Sign-in types without a logo set a null drawable, which clears any icon left
                // from a recycled row.
                switch (settings.signInType)
                {
                case FACEBOOK:
                case XPERIA_SERVICES_FB:
                    drawable = ContextCompat.getDrawable(fragment.getContext(),
                            R.drawable.ic_logo_facebook);
                    break;
                case GOOGLE:
                case SILENT_GOOGLE:
                case XPERIA_SERVICES_GOOGLE:
                    drawable = ContextCompat.getDrawable(fragment.getContext(),
                            R.drawable.ic_logo_google);
                    break;
                default:
                    drawable = null;
                    break;
                }
                accountSignInView.setImageDrawable(drawable);
                accountEmailView.setText(settings.email);
                final String pictureUrl = settings.profilePicUrl;
                // A null or empty picture URL shows the default avatar.
                if (pictureUrl != null && !pictureUrl.isEmpty())
                {
                    accountPictureView.setImageURI(pictureUrl);
                }
                else
                {
                    accountPictureView.setImageResource(R.drawable.drawer_sign_in_avatar);
                }

                // Both the avatar and the whole container open the user settings.
                accountPictureView.setOnClickListener(createSignInClickListener());
                accountContainer.setOnClickListener(createSignInClickListener());
            }
            else
            {
                // INVISIBLE keeps the row's layout size unchanged while signed out.
                accountSignInView.setVisibility(View.INVISIBLE);
                accountNameView.setVisibility(View.INVISIBLE);
                accountEmailView.setVisibility(View.INVISIBLE);
                accountSignIn.setVisibility(View.VISIBLE);

                accountSignIn.setText(fragment.getString(R.string.sign_in_header).toUpperCase());

                accountPictureView.setImageResource(R.drawable.drawer_sign_in_avatar);
                // Clicks are disabled because a recycled signed-in row may still carry listeners
                // on these views.
                accountPictureView.setClickable(false);
                accountContainer.setClickable(false);

                final View.OnClickListener onclick = createSignInClickListener();

                accountSignIn.setOnClickListener(onclick);
            }
            break;
        case 4: // space
            // The spacer is at least as tall as the status bar.
            convertView.setMinimumHeight(DisplayUtils.getStatusBarHeight(fragment.getContext()));
            break;
        case 2: // divider
            convertView.setClickable(false);
            convertView.setEnabled(false);
            break;
        case 1: // category
            ImageView categoryIconView = convertView
                    .findViewById(R.id.navigation_drawer_list_item_icon);
            TextView categoryNameView = convertView
                    .findViewById(R.id.navigation_drawer_list_item_title);
            TextView categoryBadgeView = convertView
                    .findViewById(R.id.navigation_item_badge);

            int iconDrawableId = item.category.getDrawerIconResId();
            categoryIconView.setImageDrawable(ContextCompat.getDrawable(fragment.getContext(),
                    iconDrawableId));
            categoryNameView.setText(item.category.getTitleResId());

            int unviewedAmount = SeenInfoTracker.getInstance().countUnviewedIn(item.category);
            categoryBadgeView.setText(String.valueOf(unviewedAmount));
            // The badge is hidden when the count is zero and shown for any positive count.
            categoryBadgeView.setVisibility(unviewedAmount > 0 ? View.VISIBLE : View.GONE);

            Category category = item.category;
            // LOUNGE and MY_EXPERIENCES are never faded. Other categories fade when the repository
            // holds no experiences for them.
            boolean fadeCategory = category != Category.LOUNGE
                    && category != Category.MY_EXPERIENCES
                    && ExperienceRepository.getInstance().getByCategory(category).isEmpty();
            if (fadeCategory)
            {
                categoryNameView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.mid_grey_9));
                categoryIconView.setAlpha(0.5F);
            }
            else
            {
                categoryNameView.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.dark_text));
                categoryIconView.setAlpha(1F);
            }
            // A null listener on faded rows replaces any listener left from a recycled row.
            convertView.setOnClickListener(fadeCategory ? null : new CategoryClickListener(this,
                    item));
            break;
        case 3: // about
             ImageView aboutIcon = convertView
                    .findViewById(R.id.navigation_drawer_list_item_icon);
            TextView aboutName = convertView
                    .findViewById(R.id.navigation_drawer_list_item_title);
            TextView aboutBadge = convertView
                    .findViewById(R.id.navigation_item_badge);
            aboutIcon.setImageDrawable(ContextCompat.getDrawable(fragment.getContext(),
                    R.drawable.ic_about));
            aboutName.setText(R.string.header_popup_about);
            aboutBadge.setVisibility(View.GONE);

            convertView.setOnClickListener(new AboutClickListener(this));
            break;
        default:
            break;
        }
        return convertView;
    }

    private View.OnClickListener createSignInClickListener()
    {
        return new AccountClickListener(this);
    }

    /**
     * Gets the view type count in this adapter.
     *
     * @return number of different view types in this adapter.
     */
    @Override
    public final int getViewTypeCount()
    {
        // Must match the number of distinct type values used in getView: 0 to 4.
        return 5;
    }

}
