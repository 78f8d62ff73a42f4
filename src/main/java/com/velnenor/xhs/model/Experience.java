/*
 * Holds one experience item's display, competition, sharing and campaign fields, along with
 * optional child items, a tag set and a survey, and moves all of them through a Parcel and back.
 * The parcel constructor and writeToParcel must read and write the same fields in the same order.
 * JSON arrays travel as their text form and are parsed again on the way in. setId also derives
 * interstitialUrl from the configured prefix, the only way that field is set outside parceling.
 * findOperatorLogo and hasCampaignId fall back to the children when the item lacks its own value,
 * and getNormalizedTitle yields a compacted key from the title.
 */
package com.velnenor.xhs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import com.velnenor.xhs.config.AppConfig;

public class Experience implements Parcelable {
    public static final Creator<Experience> CREATOR = new ExperienceCreator();
    private boolean hasVideo;
    /**
     * Each change goes through setId, which recomputes interstitialUrl. Both constructors start it
     * at -1.
     */
    private int id;
    private int level;
    private int linkedExperience;
    private int compId;
    private int compStatus;
    private boolean vip;
    private boolean open;
    private boolean unshareable;
    private String description;
    private String endDate;
    private String eventDate;
    private String compTime;
    /**
     * Has no setter: it is built by setId from the configured prefix and the id, or restored from
     * a parcel.
     */
    private String interstitialUrl;
    private String location;
    private String category;
    private String compDescription;
    private String longDescription;
    private String remainingTime;
    private String imgUrl;
    private String imgUrlHiRes;
    private String operatorLogo;
    private String question;
    private String shareText;
    private String twitterShareText;
    private String termsAndConditions;
    private String thumbnail;
    private String title;
    private String type;
    private String videoUrl;
    private String campaignId;
    private String campaignTermsAndConditions;
    private String subtitle;
    private String footer;
    /**
     * Starts as an empty array, not null. writeToParcel calls toString on it and on geoFences, so
     * both must stay non-null.
     */
    private JSONArray choices;
    private JSONArray geoFences;
    /**
     * May be null or empty; hasChildren treats both cases as having no children.
     */
    private ArrayList<Experience> children;
    private Survey survey;
    /**
     * Null until setTags or a parcel supplies a tag set.
     */
    private Experience$XLNfc tags;

    /**
     * Numeric fields start at -1, and shareText, subtitle and footer start as empty strings. The
     * two JSON arrays start empty and the remaining fields start null. type, children and survey
     * keep Java's default of null, and interstitialUrl stays null until setId runs.
     */
    public Experience() {
        title = null;
        thumbnail = null;
        description = null;
        level = -1;
        id = -1;
        vip = false;
        compId = -1;
        eventDate = null;
        compStatus = -1;
        compTime = null;
        videoUrl = null;
        hasVideo = false;
        imgUrl = null;
        imgUrlHiRes = null;
        operatorLogo = null;
        location = null;
        category = null;
        compDescription = null;
        longDescription = null;
        remainingTime = null;
        endDate = null;
        question = null;
        choices = new JSONArray();
        termsAndConditions = null;
        twitterShareText = null;
        shareText = "";
        subtitle = "";
        footer = "";
        interstitialUrl = null;
        campaignId = null;
        campaignTermsAndConditions = null;
        open = false;
        unshareable = false;
        geoFences = new JSONArray();
        tags = null;
        linkedExperience = -1;
    }

    protected Experience(Parcel in) {
        // Repeats the no-argument defaults first, so every field still holds a defined value if a
        // JSON parse below fails.
        title = null;
        thumbnail = null;
        description = null;
        level = -1;
        id = -1;
        vip = false;
        compId = -1;
        eventDate = null;
        compStatus = -1;
        compTime = null;
        videoUrl = null;
        hasVideo = false;
        imgUrl = null;
        imgUrlHiRes = null;
        operatorLogo = null;
        location = null;
        category = null;
        compDescription = null;
        longDescription = null;
        remainingTime = null;
        endDate = null;
        question = null;
        choices = new JSONArray();
        termsAndConditions = null;
        twitterShareText = null;
        shareText = "";
        subtitle = "";
        footer = "";
        interstitialUrl = null;
        campaignId = null;
        campaignTermsAndConditions = null;
        open = false;
        unshareable = false;
        geoFences = new JSONArray();
        tags = null;
        linkedExperience = -1;
        // From here on, fields are read in exactly the order writeToParcel writes them.
        videoUrl = in.readString();
        category = in.readString();
        longDescription = in.readString();
        location = in.readString();
        compDescription = in.readString();
        imgUrl = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        description = in.readString();
        level = in.readInt();
        // setId computes interstitialUrl from the current prefix, but the value read a few steps
        // later replaces it, so the parceled URL wins.
        setId(in.readInt());
        type = in.readString();
        // Booleans travel as single bytes: 1 means true and any other value means false.
        vip = in.readByte() == 1;
        compId = in.readInt();
        eventDate = in.readString();
        compStatus = in.readInt();
        compTime = in.readString();
        question = in.readString();
        remainingTime = in.readString();
        endDate = in.readString();
        termsAndConditions = in.readString();
        twitterShareText = in.readString();
        interstitialUrl = in.readString();
        shareText = in.readString();
        try {
            // If the text does not parse, choices keeps the empty array set above and reading
            // continues.
            choices = new JSONArray(in.readString());
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        imgUrlHiRes = in.readString();
        operatorLogo = in.readString();
        campaignId = in.readString();
        campaignTermsAndConditions = in.readString();
        open = in.readByte() == 1;
        unshareable = in.readByte() == 1;
        // A null list written by writeList comes back as null, so children survive the round trip
        // as null rather than empty. Elements are read with this class's loader.
        children = in.readArrayList(Experience.class.getClassLoader());
        // A null tag set or survey written by writeParcelable is read back as null.
        tags = in.readParcelable(Experience$XLNfc.class.getClassLoader());
        try {
            // If the text does not parse, geoFences keeps the empty array set above.
            geoFences = new JSONArray(in.readString());
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        subtitle = in.readString();
        footer = in.readString();
        survey = in.readParcelable(Survey.class.getClassLoader());
        linkedExperience = in.readInt();
        hasVideo = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format for the parcel constructor. A new field must go
        // in the same position in both methods, or every later value is read into the wrong field.
        dest.writeString(videoUrl);
        dest.writeString(category);
        dest.writeString(longDescription);
        dest.writeString(location);
        dest.writeString(compDescription);
        dest.writeString(imgUrl);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(description);
        dest.writeInt(level);
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeByte((byte) (vip ? 1 : 0));
        dest.writeInt(compId);
        dest.writeString(eventDate);
        dest.writeInt(compStatus);
        dest.writeString(compTime);
        dest.writeString(question);
        dest.writeString(remainingTime);
        dest.writeString(endDate);
        dest.writeString(termsAndConditions);
        dest.writeString(twitterShareText);
        dest.writeString(interstitialUrl);
        dest.writeString(shareText);
        // The arrays are written as their JSON text, for example ["a","b"], and parsed again when
        // read.
        dest.writeString(choices.toString());
        dest.writeString(imgUrlHiRes);
        dest.writeString(operatorLogo);
        dest.writeString(campaignId);
        dest.writeString(campaignTermsAndConditions);
        dest.writeByte((byte) (open ? 1 : 0));
        dest.writeByte((byte) (unshareable ? 1 : 0));
        dest.writeList(children);
        dest.writeParcelable(tags, flags);
        dest.writeString(geoFences.toString());
        dest.writeString(subtitle);
        dest.writeString(footer);
        dest.writeParcelable(survey, flags);
        dest.writeInt(linkedExperience);
        dest.writeByte((byte) (hasVideo ? 1 : 0));
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getLongDescription() {
        return longDescription;
    }

    public final void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public final String getLocation() {
        return location;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setCompDescription(String compDescription) {
        this.compDescription = compDescription;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final String getImgUrlHiRes() {
        return imgUrlHiRes;
    }

    public final void setImgUrlHiRes(String imgUrlHiRes) {
        this.imgUrlHiRes = imgUrlHiRes;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final String getOperatorLogo() {
        return operatorLogo;
    }

    /**
     * Returns the item's own logo when it is non-null, otherwise the first non-null logo among the
     * children in list order, otherwise null. With no own logo and children whose logos are null,
     * "x.png" and "y.png", the result is "x.png". An empty own string is returned as it is, since
     * only null starts the search.
     */
    public final String findOperatorLogo() {
        String tempOperatorLogo = operatorLogo;
        if (operatorLogo == null && hasChildren()) {
            Iterator<Experience> iterator = children.iterator();
            while (iterator.hasNext()) {
                Experience child = iterator.next();
                tempOperatorLogo = child.operatorLogo;
                if (tempOperatorLogo != null) {
                    break;
                }
            }
        }
        return tempOperatorLogo;
    }

    public final void setOperatorLogo(String operatorLogo) {
        this.operatorLogo = operatorLogo;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
        // With a prefix of "/i/" and id 42, the URL becomes "/i/42". The config singleton must
        // therefore be available whenever an id is set, including while unparceling.
        interstitialUrl = AppConfig.getInstance().getInterstitialUrlPrefix() + this.id;
    }

    public final boolean isVip() {
        return vip;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }

    public final boolean isHasVideo() {
        return hasVideo;
    }

    public final void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public final int getCompId() {
        return compId;
    }

    public final void setCompId(int compId) {
        this.compId = compId;
    }

    public final String getEventDate() {
        return eventDate;
    }

    public final void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public final int getCompStatus() {
        return compStatus;
    }

    public final void setCompStatus(int compStatus) {
        this.compStatus = compStatus;
    }

    public final String getCompTime() {
        return compTime;
    }

    public final void setCompTime(String compTime) {
        this.compTime = compTime;
    }

    public final JSONArray getChoices() {
        return choices;
    }

    /**
     * Must stay non-null, because writeToParcel calls toString on it.
     */
    public final void setChoices(JSONArray choices) {
        this.choices = choices;
    }

    public final String getQuestion() {
        return question;
    }

    public final void setQuestion(String question) {
        this.question = question;
    }

    public final String getRemainingTime() {
        return remainingTime;
    }

    public final void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public final String getEndDate() {
        return endDate;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public final String getTermsAndConditions() {
        return termsAndConditions;
    }

    public final void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public final String getTwitterShareText() {
        return twitterShareText;
    }

    public final void setTwitterShareText(String twitterShareText) {
        this.twitterShareText = twitterShareText;
    }

    public final String getShareText() {
        return shareText;
    }

    public final void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public final String getInterstitialUrl() {
        return interstitialUrl;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getFooter() {
        return footer;
    }

    public final void setFooter(String footer) {
        this.footer = footer;
    }

    public final String getCampaignId() {
        return campaignId;
    }

    public final void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public final String getCampaignTermsAndConditions() {
        return campaignTermsAndConditions;
    }

    public final void setCampaignTermsAndConditions(String campaignTermsAndConditions) {
        this.campaignTermsAndConditions = campaignTermsAndConditions;
    }

    public final boolean isOpen() {
        return open;
    }

    public final void setOpen(boolean open) {
        this.open = open;
    }

    public final boolean isUnshareable() {
        return unshareable;
    }

    public final void setUnshareable(boolean unshareable) {
        this.unshareable = unshareable;
    }

    /**
     * Null and empty both count as having no campaign ID.
     */
    private boolean hasOwnCampaignId() {
        return campaignId != null && campaignId.length() > 0;
    }

    /**
     * True when this item or any child has a non-empty campaign ID. Children are checked only when
     * the item has none of its own, and the loop stops at the first match.
     */
    public final boolean hasCampaignId() {
        boolean hasCampaignId = hasOwnCampaignId();
        if (!hasCampaignId && hasChildren()) {

            Iterator<Experience> iterator = children.iterator();
            while (iterator.hasNext()) {
                Experience child = iterator.next();
                hasCampaignId = child.hasOwnCampaignId();
                if (hasCampaignId) {
                    break;
                }
            }
        }
        return hasCampaignId;
    }

    /**
     * Must stay non-null, because writeToParcel calls toString on it.
     */
    public final void setGeoFences(JSONArray geoFences) {
        this.geoFences = geoFences;
    }

    public final JSONArray getGeoFences() {
        return geoFences;
    }

    // Lower-cased title with commas and whitespace removed.
    public final String getNormalizedTitle() {
        String t = title;
        if (t != null) {
            // Lower-casing uses Locale.US so the result does not depend on the device locale; a
            // Turkish locale would otherwise map "I" to a dotless i. Splitting on commas and
            // joining the pieces drops the commas, and splitting on whitespace runs and joining
            // drops the spaces. So "Rock, Paper  Show" becomes "rock paper  show" and then
            // "rockpapershow". A null title is returned unchanged.
            String[] temp = t.toLowerCase(Locale.US).split(",");
            StringBuilder sb = new StringBuilder();

            String[] parts = temp;
            int length = parts.length;
            for (int index = 0; index < length; index++) {
                String s = parts[index];
                sb.append(s);
            }
            String[] temp1 = sb.toString().split("\\s+");
            sb = new StringBuilder();
            parts = temp1;
            length = parts.length;
            for (int index = 0; index < length; index++) {
                String s = parts[index];
                sb.append(s);
            }
            t = sb.toString();
        }
        return t;
    }

    @Override
    public String toString() {
        // Lists most fields for debugging. subtitle, footer, children and tags are not included,
        // and survey and linkedExperience appear after the closing bracket.
        StringBuilder result = new StringBuilder();
        result.append("Experience [title=");
        result.append(title);
        result.append(", thumbnail=");
        result.append(thumbnail);
        result.append(", description=");
        result.append(description);
        result.append(", level=");
        result.append(level);
        result.append(", id=");
        result.append(id);
        result.append(", VIP=");
        result.append(vip);
        result.append(", compId=");
        result.append(compId);
        result.append(", compStatus=");
        result.append(compStatus);
        result.append(", eventDate=");
        result.append(eventDate);
        result.append(", compTime=");
        result.append(compTime);
        result.append(", videoUrl=");
        result.append(videoUrl);
        result.append(", hasVideo=");
        result.append(hasVideo);
        result.append(", imgUrl=");
        result.append(imgUrl);
        result.append(", imgUrlHiRes=");
        result.append(imgUrlHiRes);
        result.append(", operatorLogo=");
        result.append(operatorLogo);
        result.append(", location=");
        result.append(location);
        result.append(", category=");
        result.append(category);
        result.append(", compDescription=");
        result.append(compDescription);
        result.append(", longDescription=");
        result.append(longDescription);
        result.append(", remainingTime=");
        result.append(remainingTime);
        result.append(", endDate=");
        result.append(endDate);
        result.append(", question=");
        result.append(question);
        result.append(", choices=");
        result.append(choices);
        result.append(", termsAndConditions=");
        result.append(termsAndConditions);
        result.append(", twitterShareText=");
        result.append(twitterShareText);
        result.append(", shareText=");
        result.append(shareText);
        result.append(", interstitialURL=");
        result.append(interstitialUrl);
        result.append(", campaignId=");
        result.append(campaignId);
        result.append(", campaignTermsAndConditions=");
        result.append(campaignTermsAndConditions);
        result.append(", open=");
        result.append(open);
        result.append(", unshareable=");
        result.append(unshareable);
        result.append(", type=");
        result.append(type);
        result.append(", geoFences=");
        result.append(geoFences);
        result.append("]");
        result.append(", survey=");
        result.append(survey);
        result.append(", linkedExperience=");
        result.append(linkedExperience);
        return result.toString();
    }

    public final void setChildren(ArrayList<Experience> children) {
        this.children = children;
    }

    public final ArrayList<Experience> getChildren() {
        return children;
    }

    /**
     * False for both a null and an empty list, so the child searches never iterate a null list.
     */
    public final boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    /**
     * Replaces any previous tag set with one parsed from the JSON array; malformed entries are
     * skipped by the tag-set constructor.
     */
    public final void setTags(String name, JSONArray tags) {
        this.tags = new Experience$XLNfc(name, tags);
    }

    public final Experience$XLNfc getTags() {
        return tags;
    }

    public final Survey getSurvey() {
        return survey;
    }

    public final void setSurvey(Survey survey) {
        this.survey = survey;
    }

    /**
     * Both constructors start this at -1 until a value is set or read from a parcel.
     */
    public final void setLinkedExperience(int linkedExperience) {
        this.linkedExperience = linkedExperience;
    }

    public final int getLinkedExperience() {
        return linkedExperience;
    }
}
