/*
 * Assembles one music module from a JSON object that may hold up to eight optional sections, each
 * under the key of a matching ExperienceType. createMusicModuleFromJson calls one private reader
 * per section; each reader returns null when its key is absent and otherwise delegates to that
 * section class's fromJson. All non-null sections are kept together, and one of them decides the
 * module's experience type. The result is either a fully built, immutable module or null.
 */
package com.velnenor.xhs.experience.model.music;

import com.velnenor.xhs.experience.ExperienceType;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicModule {

    /**
     * Each key comes from the jsonKey of the same ExperienceType constant that is later stored as
     * the module type, so a key and its type stay paired in one place.
     */
    private final static String JSON_PROPERTY_ALBUM_COVER = ExperienceType.ALBUM_COVER_TYPE.jsonKey;
    private final static String JSON_PROPERTY_TEXT = ExperienceType.TEXT_TYPE.jsonKey;
    private final static String JSON_PROPERTY_APPLICATION_LINK = ExperienceType.APPLICATION_LINK_TYPE.jsonKey;
    private final static String JSON_PROPERTY_TRACK_LIST = ExperienceType.TRACK_LIST_TYPE.jsonKey;
    private final static String JSON_PROPERTY_PHOTOS_LIST = ExperienceType.PHOTO_LIST_TYPE.jsonKey;
    private final static String JSON_PROPERTY_VIDEO_LIST = ExperienceType.VIDEO_LIST_TYPE.jsonKey;
    private final static String JSON_PROPERTY_LINKED_EXPERIENCE = ExperienceType.EXPERIENCE_LINK_TYPE.jsonKey;
    private final static String JSON_PROPERTY_MUSIC_VIDEO = ExperienceType.VIDEO_TYPE.jsonKey;

    private final AlbumCover mAlbumCover;
    private final Text mText;
    private final ApplicationLink mApplicationLink;
    private final TrackList mTrackList;
    private final PhotoList mPhotoList;
    private final VideoList mVideoList;
    private final LinkedExperience mLinkedExperience;
    private final MusicVideo mMusicVideo;

    /**
     * Holds the section that won the priority check in createMusicModuleFromJson; the other
     * present sections are still kept in their own fields.
     */
    private final ExperienceType mExperienceType;


    /**
     * Parameter order differs from the field order: the photo list comes before the track list,
     * and the linked experience before the video list, so positional calls must follow this
     * signature.
     */
    private MusicModule(AlbumCover albumCover,
                        Text text,
                        PhotoList photoList,
                        TrackList trackList,
                        ApplicationLink applicationLink,
                        LinkedExperience linkedExperience,
                        VideoList videoList,
                        MusicVideo musicVideo,
                        ExperienceType experienceType)
    {
        this.mAlbumCover = albumCover;
        this.mText = text;
        this.mPhotoList = photoList;
        this.mTrackList = trackList;
        this.mApplicationLink = applicationLink;
        this.mLinkedExperience = linkedExperience;
        this.mVideoList = videoList;
        this.mMusicVideo = musicVideo;
        this.mExperienceType = experienceType;
    }

    /**
     * Returns null in two cases: none of the eight keys is present, or a present section is
     * malformed and raises a JSONException. In the second case the error is printed and swallowed,
     * so one bad section discards every good one, and the caller sees the same null as for an
     * empty object.
     */
    public static MusicModule createMusicModuleFromJson(JSONObject jsonObject) {

        MusicModule musicModule = null;

        try {
            // Every reader runs before any check, so a parse error in a later section, such as the
            // music video, still aborts the whole module.
            AlbumCover albumCover = MusicModule.getAlbumCoverFormJson(jsonObject);
            Text text = getTextFromJson(jsonObject);
            PhotoList photoList = getPhotoList(jsonObject);
            TrackList trackList = getTrackList(jsonObject);
            ApplicationLink applicationLink = getApplicationLink(jsonObject);
            LinkedExperience linkedExperience = getLinkedExperience(jsonObject);
            VideoList videoList = getVideoList(jsonObject);
            MusicVideo musicVideo = getMusicVideo(jsonObject);

            // Without this check, an object with none of the keys would still yield a module; here
            // such an object leaves musicModule null.
            if (albumCover != null || text != null || photoList != null ||
                    trackList != null || applicationLink != null || linkedExperience != null ||
                    videoList != null || musicVideo != null) {

                // The first present part, in this order, decides the type
                ExperienceType experienceType;
                // For example, an object holding both a track list and a video list skips the
                // album, text and photo branches and gets TRACK_LIST_TYPE, while its video list is
                // still stored.
                if (albumCover != null) {
                    experienceType = ExperienceType.ALBUM_COVER_TYPE;
                } else if (text != null) {
                    experienceType = ExperienceType.TEXT_TYPE;
                } else if (photoList != null) {
                    experienceType = ExperienceType.PHOTO_LIST_TYPE;
                } else if (trackList != null) {
                    experienceType = ExperienceType.TRACK_LIST_TYPE;
                } else if (applicationLink != null) {
                    experienceType = ExperienceType.APPLICATION_LINK_TYPE;
                }
                else if (linkedExperience != null) {
                    experienceType = ExperienceType.EXPERIENCE_LINK_TYPE;
                } else if (videoList != null) {
                    experienceType = ExperienceType.VIDEO_LIST_TYPE;
                }
                else {
                    // Reaching this branch means the music video is the only present section,
                    // because the outer check guarantees that at least one section is non-null.
                    experienceType = ExperienceType.VIDEO_TYPE;
                }

                musicModule = new MusicModule(albumCover,
                        text,
                        photoList,
                        trackList,
                        applicationLink,
                        linkedExperience,
                        videoList,
                        musicVideo,
                        experienceType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            //Something is not ok with the json.. Handle this exception outside
            //the MusicModule
        }
        return musicModule;
    }

    /**
     * Never null on a built module, since a module is only created after a type has been chosen.
     */
    public ExperienceType getExperienceType() {
        return mExperienceType;
    }

    public AlbumCover getAlbumCover() {
        return mAlbumCover;
    }

    public Text getText() {
        return mText;
    }

    public LinkedExperience getLinkedExperience() { return mLinkedExperience; }

    public ApplicationLink getApplicationLink() {
        return mApplicationLink;
    }

    public TrackList getTrackList() {
        return mTrackList;
    }

    public PhotoList getPhotoList() {
        return mPhotoList;
    }

    public VideoList getVideoList() {
        return mVideoList;
    }

    public MusicVideo getMusicVideo() {
        return mMusicVideo;
    }

    /**
     * Each reader follows the same pattern: has() guards the lookup, getJSONObject throws if the
     * value under the key is not an object, and the section's fromJson throws if its own required
     * keys are missing.
     */
    private static AlbumCover getAlbumCoverFormJson(JSONObject jsonObject) throws JSONException {
        AlbumCover albumCover = null;
        if (jsonObject.has(JSON_PROPERTY_ALBUM_COVER)) {
            JSONObject jsonAlbumCover = jsonObject
                    .getJSONObject(JSON_PROPERTY_ALBUM_COVER);
            albumCover = AlbumCover.fromJson(jsonAlbumCover);
        }
        return albumCover;
    }

    private static Text getTextFromJson(JSONObject jsonObject) throws JSONException {
        Text text = null;
        if (jsonObject.has(JSON_PROPERTY_TEXT)) {
            JSONObject jsonText = jsonObject
                    .getJSONObject(JSON_PROPERTY_TEXT);
            text = Text.fromJson(jsonText);
        }
        return text;
    }

    private static LinkedExperience getLinkedExperience(JSONObject jsonObject) throws JSONException {
        LinkedExperience linkedExperience = null;
        if (jsonObject.has(JSON_PROPERTY_LINKED_EXPERIENCE)) {
            JSONObject jsonLinkedExperience = jsonObject
                    .getJSONObject(JSON_PROPERTY_LINKED_EXPERIENCE);
            linkedExperience = LinkedExperience.fromJson(jsonLinkedExperience);
        }
        return linkedExperience;
    }

    private static ApplicationLink getApplicationLink(JSONObject jsonObject) throws JSONException {
        ApplicationLink applicationLink = null;
        if (jsonObject.has(JSON_PROPERTY_APPLICATION_LINK)) {
            JSONObject jsonAppLink = jsonObject
                    .getJSONObject(JSON_PROPERTY_APPLICATION_LINK);
            applicationLink = ApplicationLink.fromJson(jsonAppLink);
        }
        return applicationLink;
    }

    private static TrackList getTrackList(JSONObject jsonObject) throws JSONException {
        TrackList trackList = null;
        if (jsonObject.has(JSON_PROPERTY_TRACK_LIST)) {
            JSONObject jsonTrackList = jsonObject
                    .getJSONObject(JSON_PROPERTY_TRACK_LIST);
            trackList = TrackList.fromJson(jsonTrackList);
        }
        return trackList;
    }

    private static PhotoList getPhotoList(JSONObject jsonObject) throws JSONException {
        PhotoList photoList = null;
        if (jsonObject.has(JSON_PROPERTY_PHOTOS_LIST)) {
            JSONObject jsonPhotoList = jsonObject
                    .getJSONObject(JSON_PROPERTY_PHOTOS_LIST);
            photoList = PhotoList.fromJson(jsonPhotoList);
        }
        return photoList;
    }

    private static VideoList getVideoList(JSONObject jsonObject) throws JSONException {
        VideoList videoList = null;
        if (jsonObject.has(JSON_PROPERTY_VIDEO_LIST)) {
            JSONObject jsonObjectList = jsonObject
                    .getJSONObject(JSON_PROPERTY_VIDEO_LIST);
            videoList = VideoList.fromJson(jsonObjectList);
        }
        return videoList;
    }

    /**
     * The music video section is looked up under the key of VIDEO_TYPE, not under a key of its own
     * name.
     */
    private static MusicVideo getMusicVideo(JSONObject jsonObject) throws JSONException {
        MusicVideo musicVideo = null;
        if (jsonObject.has(JSON_PROPERTY_MUSIC_VIDEO)) {
            JSONObject jsonMusicVideo = jsonObject
                    .getJSONObject(JSON_PROPERTY_MUSIC_VIDEO);
            musicVideo = MusicVideo.fromJson(jsonMusicVideo);
        }
        return musicVideo;
    }
}
