/*
 * Groups albums under a heading as one module. createAlbumListFromJsonObject requires
 * titleDescription and an albums array, and turns each array element into an Album through
 * Album.createAlbumFromJson. Every album gets the same type and module list as the list itself. An
 * element that fails to parse throws JSONException, and no list is built.
 * createAlbumListWithAlbums instead builds a list in code, with the ALBUM_LIST type, an empty
 * module list and the fixed heading "Albums".
 */
package com.velnenor.xhs.experiencemodel.model.modules.offer.album;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumList extends Modules {
    private static final String JSON_PROPERTY_TITLE_DESCRIPTION = "titleDescription";
    private static final String JSON_PROPERTY_ALBUMS = "albums";

    private final String mTitleDescription;
    private final ArrayList<Album> mAlbums;

    public static AlbumList createAlbumListFromJsonObject(final ModulesType type,
            final List<Modules> moduleList, final JSONObject jsonObject) throws JSONException {
        final String titleDescription = jsonObject.getString(JSON_PROPERTY_TITLE_DESCRIPTION);

        final JSONArray albumsJsonArray = jsonObject.getJSONArray(JSON_PROPERTY_ALBUMS);
        // Sized to the array length, so an empty albums array gives an empty list.
        final ArrayList<Album> albums = new ArrayList<>(albumsJsonArray.length());

        for (int i = 0; i < albumsJsonArray.length(); i++) {
            final JSONObject jsonVoucher = albumsJsonArray.getJSONObject(i);
            final Album album = Album.createAlbumFromJson(type, moduleList, jsonVoucher);
            albums.add(album);
        }

        return new AlbumList(type, moduleList, titleDescription, albums);
    }


    public static AlbumList createAlbumListWithAlbums(final Album ... albums) throws JSONException {
        final ArrayList<Album> albumArrayList = new ArrayList<>();
        for (final Album album : albums) {
            albumArrayList.add(album);
        }
        // Albums keep the order they were passed in, and a call with no arguments yields an empty
        // list.
        return new AlbumList(ModulesType.ALBUM_LIST, new ArrayList<Modules>(), "Albums",
        albumArrayList);
    }

    private AlbumList(final ModulesType type, final List<Modules> moduleList,
            final String titleDescription, final ArrayList<Album> albums) throws JSONException {
        super(type, moduleList);

        mTitleDescription = titleDescription;
        mAlbums = albums;
    }

    public String getTitleDescription() {
        return mTitleDescription;
    }

    public List<Album> getAlbums() {
        return mAlbums;
    }

}
