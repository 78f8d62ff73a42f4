/*
 * Holds a titled list of albums, either parsed from JSON or assembled directly from Album objects.
 * The JSON factory requires both the title description and the albums array, and delegates each
 * element to Album.createAlbumFromJson. The varargs factory builds a list with fixed defaults.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.offer.album;

import com.velnenor.xhs.experiencenewmodel.model.modules.ActionButton;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumList extends Modules implements ActionButton {
    private static final String JSON_PROPERTY_ALBUMS = "albums";
    private static final String JSON_PROPERTY_TITLE_DESCRIPTION = "titleDescription";

    private final String mTitleDescription;
    private final ArrayList<Album> mAlbums;

    public static AlbumList createAlbumListFromJsonObject(ModulesType modulesType, List<Modules> modulesList,
                                                          String description, JSONObject json) throws JSONException {
        String albumListDescription = json.getString(JSON_PROPERTY_TITLE_DESCRIPTION);

        JSONArray albumArray = json.getJSONArray(JSON_PROPERTY_ALBUMS);
        ArrayList<Album> albums = new ArrayList<>(albumArray.length());
        for (int i = 0; i < albumArray.length(); i++) {
            // Each album gets the same module type, child list and description as the list itself,
            // so its Modules data mirrors its parent.
            albums.add(Album.createAlbumFromJson(modulesType, modulesList, description, albumArray.getJSONObject(i)));
        }

        return new AlbumList(modulesType, modulesList, description, albumListDescription, albums);
    }

    /**
     * Builds with type ALBUM_LIST, an empty child list, an empty description and the title
     * "Albums"; calling it with no arguments gives an empty album list.
     */
    public static AlbumList createAlbumListWithAlbums(Album ... albums) {
        ArrayList<Album> albumArrayList = new ArrayList<>();
        for (Album a : albums) {
            albumArrayList.add(a);
        }
        return new AlbumList(ModulesType.ALBUM_LIST, new ArrayList<Modules>(), "" , "Albums", albumArrayList);
    }

    private AlbumList(ModulesType modulesType, List<Modules> modulesList, String description, String titleDescription, ArrayList<Album> albums) {
        super(modulesType, modulesList, description);
        mTitleDescription = titleDescription;
        mAlbums = albums;
    }

    public String getTitleDescription() {
        return mTitleDescription;
    }

    /**
     * Returns the internal list, not a copy.
     */
    public List<Album> getAlbums() {
        return mAlbums;
    }
}
