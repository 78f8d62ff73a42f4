/*
 * Parses a titled gallery made of a required title and an optional photos array, turning each
 * element into a Photo in array order. fromJson is the public entry point, and getPhotoList walks
 * the array.
 */
package com.velnenor.xhs.experience.model.music;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoList {

    private final static String JSON_PROPERTY_TITLE = "title";
    private final static String JSON_PROPERTY_PHOTOS = "photos";

    private final String mTitle;
    private final List<Photo> mPhotoList;

    private PhotoList(String title, List<Photo> photoList) {
        mTitle = title;
        mPhotoList = photoList;
    }

    public static PhotoList fromJson(JSONObject jsonObject) throws JSONException {

        String title = jsonObject
                .getString(JSON_PROPERTY_TITLE);

        List<Photo> photoList = getPhotoList(jsonObject);

        return new PhotoList(title, photoList);
    }

    /**
     * Returns null, not an empty list, when the photos key is absent; an empty array gives an
     * empty list. Any element that is not an object, or that lacks a required Photo key, throws,
     * and the partly filled list is dropped.
     */
    private static List<Photo> getPhotoList(JSONObject jsonObject) throws JSONException {
        List<Photo> photoList = null;
        if (jsonObject.has(JSON_PROPERTY_PHOTOS)) {
            JSONArray photoListArray = jsonObject
                    .getJSONArray(JSON_PROPERTY_PHOTOS);
            photoList = new ArrayList<Photo>(photoListArray.length());
            for (int i = 0; i < photoListArray.length(); i++) {
                JSONObject photo = photoListArray.getJSONObject(i);
                Photo var = Photo.fromJson(photo);
                photoList.add(var);
            }
        }
        return photoList;
    }


    public String getTitle() {
        return mTitle;
    }

    public List<Photo> getPhotos() {
        return mPhotoList;
    }

}
