/*
 * Lists the sections of one experience's detail screen for a RecyclerView. buildItemTypes turns
 * the experience's core module and its add-on modules into an ordered list of DetailType rows.
 * getItemViewType hands each row's ordinal to onCreateViewHolder, which turns it back into a type
 * and builds the matching component, and onBindViewHolder then binds it. Add-on components also
 * receive a 1-based index counted among rows of their own type, which tells several rows of one
 * type apart.
 */
package com.velnenor.xhs.activities.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.cards.CoreViewComponent;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.activities.detail.cards.ShareComponent;
import com.velnenor.xhs.activities.detail.action.AlbumActionComponent;
import com.velnenor.xhs.activities.detail.action.ContestActionComponent;
import com.velnenor.xhs.activities.detail.action.EmbeddedLinkComponent;
import com.velnenor.xhs.activities.detail.action.LotteryComponent;
import com.velnenor.xhs.activities.detail.action.SurveyComponent;
import com.velnenor.xhs.activities.detail.action.VoucherComponent;
import com.velnenor.xhs.activities.detail.addon.AddonAppLinkComponent;
import com.velnenor.xhs.activities.detail.addon.AddonImageListComponent;
import com.velnenor.xhs.activities.detail.addon.AddonLinkComponent;
import com.velnenor.xhs.activities.detail.addon.AddonLinkedExperienceComponent;
import com.velnenor.xhs.activities.detail.addon.AddonTextComponent;
import com.velnenor.xhs.activities.detail.addon.WebLinkComponent;
import com.velnenor.xhs.activities.detail.addonvideo.AddonVideoViewHolder;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.core.AbstractCoreModule;
import com.velnenor.xhs.experiencemodel.model.modules.core.CorePromotion;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreVoucher;
import com.velnenor.xhs.experiencemodel.model.modules.core.InteractionItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FragmentActivity activity;
    private DetailHost detailViewCallback;
    private Experience experience;
    /**
     * Row order for the list: its size is the item count, and position i shows itemTypes.get(i).
     * It is filled by buildItemTypes, which the constructor calls.
     */
    private List<DetailType> itemTypes;
    /**
     * Consulted before each core or add-on row is added; a type it holds is left out of itemTypes.
     */
    private HashSet<DetailType> itemTypeSet;
    /**
     * Campaign token copied into each voucher component's record when that holder is created. It
     * must be set before the list first creates a GENERIC_VOUCHER row, and later changes reach
     * only holders created afterwards.
     */
    String token;

    /**
     * Builds the row list at once, so the experience and its module must already be set;
     * buildItemTypes reads them directly.
     */
    DetailAdapter(FragmentActivity activity, Experience experience, DetailHost detailHost) {
        this.experience = experience;
        this.activity = activity;
        detailViewCallback = detailHost;
        itemTypes = new ArrayList<>();
        itemTypeSet = new HashSet<>();
        buildItemTypes();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the DetailType ordinal returned by getItemViewType, so indexing values()
        // recovers the row's type.
        switch (DetailType.values()[viewType]) {
            case CORE_VIEW:
                return new CoreViewComponent(CoreViewComponent.inflateView(parent), detailViewCallback);
            case CORE_PROMOTION:
                return new EmbeddedLinkComponent(EmbeddedLinkComponent.inflateView(parent), detailViewCallback);
            case CORE_COMPETITION:
                return new ContestActionComponent(ContestActionComponent.inflateView(parent), detailViewCallback);
            case CORE_QUESTIONNAIRE:
                return new SurveyComponent(SurveyComponent.inflateView(parent), detailViewCallback);
            case CORE_LOTTERY:
                return new LotteryComponent(LotteryComponent.inflateView(parent), detailViewCallback);
            case SHARE:
                return new ShareComponent(ShareComponent.inflateView(parent), detailViewCallback);
            case ADDON_ANDROID_LINK:
                return new AddonLinkComponent(AddonLinkComponent.inflateView(parent), detailViewCallback);
            case ALBUM_LIST:
                return new AlbumActionComponent(AlbumActionComponent.inflateView(parent), detailViewCallback);
            case ADDON_EXPERIENCE_LINK:
                return new AddonLinkedExperienceComponent(AddonLinkedExperienceComponent.inflateView(parent), detailViewCallback);
            case ADDON_IMAGE_LIST:
                // These three add-ons inflate their layout here rather than through a static
                // helper on the component.
                return new AddonImageListComponent(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.addon_component_image_list, parent, false), detailViewCallback);
            case GENERIC_VOUCHER:
                VoucherComponent voucherComponent = new VoucherComponent(VoucherComponent.inflateView(parent), detailViewCallback, activity);
                // Assigned after construction, so the voucher component's constructor does not yet
                // see the token.
                voucherComponent.voucherRecord.campaignToken = token;
                return voucherComponent;
            case ADDON_APP_INTENT:
                return new AddonAppLinkComponent(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.addon_application_intent, parent, false), detailViewCallback);
            case ADDON_TEXT:
                return new AddonTextComponent(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.addon_text_layout, parent, false), detailViewCallback);
            case ADDON_WEB_LINK:
                return new WebLinkComponent(WebLinkComponent.createView(parent), detailViewCallback);
            case ADDON_VIDEO_LIST:
                return new AddonVideoViewHolder(AddonVideoViewHolder.createView(parent), detailViewCallback);
            default:
                // Any type without its own case, UNKNOWN included, gets a share component.
                return new ShareComponent(ShareComponent.inflateView(parent), detailViewCallback);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return itemTypes.get(position).ordinal();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast relies on onCreateViewHolder having built the class that matches the same
        // DetailType, since both switch on itemTypes at one position. A new type needs matching
        // cases in both switches.
        switch (itemTypes.get(position)) {
            case CORE_VIEW:
                ((CoreViewComponent) holder).bind();
                return;
            case CORE_PROMOTION:
                ((EmbeddedLinkComponent) holder).bind();
                return;
            case CORE_COMPETITION:
                ((ContestActionComponent) holder).bind();
                return;
            case CORE_QUESTIONNAIRE:
                ((SurveyComponent) holder).bind();
                return;
            case CORE_LOTTERY:
                ((LotteryComponent) holder).bind();
                return;
            case SHARE:
                ((ShareComponent) holder).bind();
                return;
            case ALBUM_LIST:
                ((AlbumActionComponent) holder).bind();
                return;
            case GENERIC_VOUCHER:
                ((VoucherComponent) holder).bind();
                return;
            case ADDON_ANDROID_LINK:
                AddonLinkComponent addonLinkComponent = (AddonLinkComponent) holder;
                // Add-on components take a 1-based index, so the first ADDON_ANDROID_LINK row gets
                // 1 and the second gets 2.
                int index = positionWithinType(DetailType.ADDON_ANDROID_LINK, position);
                addonLinkComponent.setIndexAndBind(index);
                return;
            case ADDON_EXPERIENCE_LINK:
                AddonLinkedExperienceComponent addonLinkedExperienceComponent = (AddonLinkedExperienceComponent) holder;
                int linkedExperienceIndex = positionWithinType(DetailType.ADDON_EXPERIENCE_LINK, position);
                addonLinkedExperienceComponent.setIndexAndBind(linkedExperienceIndex);
                return;
            case ADDON_IMAGE_LIST:
                AddonImageListComponent addonImageListComponent = (AddonImageListComponent) holder;
                int imageIndex = positionWithinType(DetailType.ADDON_IMAGE_LIST, position);
                addonImageListComponent.setIndexAndBind(imageIndex);
                return;
            case ADDON_APP_INTENT:
                AddonAppLinkComponent addonAppLinkComponent = (AddonAppLinkComponent) holder;
                int appIndex = positionWithinType(DetailType.ADDON_APP_INTENT, position);
                addonAppLinkComponent.setIndexAndBind(appIndex);
                return;
            case ADDON_TEXT:
                AddonTextComponent addonTextComponent = (AddonTextComponent) holder;
                int index2 = positionWithinType(DetailType.ADDON_TEXT, position);
                addonTextComponent.setIndexAndBind(index2);
                return;
            case ADDON_WEB_LINK:
                WebLinkComponent webLinkComponent = (WebLinkComponent) holder;
                int webLinkIndex = positionWithinType(DetailType.ADDON_WEB_LINK, position);
                webLinkComponent.setIndexAndBind(webLinkIndex);
                return;
            case ADDON_VIDEO_LIST:
                AddonVideoViewHolder addonVideoViewHolder = (AddonVideoViewHolder) holder;
                int videoIndex = positionWithinType(DetailType.ADDON_VIDEO_LIST, position);
                addonVideoViewHolder.setIndexAndBind(videoIndex);
                return;
            // Types not listed above are left unbound.
            default:
        }
    }

    @Override
    public final int getItemCount() {
        return itemTypes.size();
    }

    /**
     * Rows come in this order: CORE_VIEW first, then at most one action row for the core module,
     * then SHARE when a share module exists, then one row per accepted add-on module in list
     * order.
     */
    private void buildItemTypes() {
        itemTypes.clear();
        Modules module = experience.module;
        // The core type comes from matching the module type's enum name against DetailType; a name
        // with no match yields UNKNOWN, which suppresses the action row below.
        DetailType coreType = DetailType.fromString(module.getModulesType().name());

        itemTypes.add(DetailType.CORE_VIEW);

        // Only interaction items, or promotions that report themselves as interaction items, get
        // an action row; any other core module gets none.
        AbstractCoreModule coreModule = experience.module;
        boolean expEligible = false;
        if(coreModule instanceof InteractionItem){
            expEligible = true;
        }else if(coreModule instanceof CorePromotion){
            expEligible = ((CorePromotion) coreModule).isInteractionItem();
        }

        // For example, an InteractionItem whose module type name matches a DetailType adds that
        // type as the second row; with UNKNOWN the list goes straight on to SHARE or the add-ons.
        if (expEligible && coreType != DetailType.UNKNOWN && !itemTypeSet.contains(coreType)) {
            // Vouchers are shown by their offer type
            DetailType actionType = module instanceof CoreVoucher
                    ? DetailType.fromString(((CoreVoucher) module).getOfferType().name())
                    : coreType;
            itemTypes.add(actionType);
        }
        if (experience.module.getShareModule() != null) {
            itemTypes.add(DetailType.SHARE);
        }

        for (Modules modules : experience.module.getModulesList()) {
            ModulesType modulesType = modules.getModulesType();
            // Share, voucher and album modules in the list are skipped here. SHARE is added only
            // from getShareModule above, and voucher or album rows only as the core action row.
            if (modulesType != ModulesType.SHARE
                    && modulesType != ModulesType.GENERIC_VOUCHER
                    && modulesType != ModulesType.ALBUM_LIST) {
                DetailType addonType = DetailType.fromString(modules.getModulesType().name());
                // Module types with no DetailType of the same name are dropped, so an unrecognised
                // add-on adds no row.
                if (addonType != DetailType.UNKNOWN && !this.itemTypeSet.contains(addonType)) {
                    itemTypes.add(addonType);
                }
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row. The row list itself stays as buildItemTypes
     * built it in the constructor.
     */
    final void setExperience(Experience experience) {
        this.experience = experience;
        notifyDataSetChanged();
    }

    // Counts the items of targetType up to and including index
    private int positionWithinType(DetailType targetType, int index) {
        int count = 0;
        // An out-of-range position fails here with IndexOutOfBoundsException before the type check
        // reads the list.
        if (itemTypes.size() <= index) {
            throw new IndexOutOfBoundsException();
        }
        // A row of another type means the caller's switch and itemTypes disagree, so this fails
        // loudly instead of returning a wrong index.
        if (itemTypes.get(index) != targetType) {
            throw new IllegalArgumentException("AdapterType MismatchException. This should never happen!");
        }
        for (int i = 0; i <= index; i++) {
            if (itemTypes.get(i) == targetType) {
                ++count;
            }
        }

        // The result is 1-based. With rows CORE_VIEW, SHARE, ADDON_TEXT, ADDON_WEB_LINK,
        // ADDON_TEXT and index 4, ADDON_TEXT is counted at 2 and 4, giving 2.
        return count;
    }
}
