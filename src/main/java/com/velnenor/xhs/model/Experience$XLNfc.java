/*
 * Holds a named set of tag strings read from a JSON array and answers membership checks on it. It
 * moves between processes as a Parcel holding the name followed by the string list.
 */
package com.velnenor.xhs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Experience$XLNfc implements Parcelable {
    public static final Creator<Experience$XLNfc> CREATOR = new XLNfcCreator();
    final String name;
    List<String> tagNames;

    /**
     * Package-visible entry to the private parcel constructor; the byte argument only gives it a
     * distinct signature.
     */
    Experience$XLNfc(Parcel in, byte ignored) {
        this(in);
    }

    Experience$XLNfc(String name, JSONArray tags) {
        this.name = name;
        tagNames = new ArrayList<>();
        // Entries that are not objects or that lack a string "tag" are logged and skipped. For
        // example, [{"tag":"a"},{"x":1}] yields just ["a"].
        for (int i = 0; i < tags.length(); i++) {
            try {
                JSONObject currentTag = tags.getJSONObject(i);
                tagNames.add(currentTag.getString("tag"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }


    private Experience$XLNfc(Parcel in) {
        name = in.readString();
        // The list is created before reading because readStringList fills an existing list. The
        // name and the list are read in the same order writeToParcel writes them.
        if (tagNames == null) {
            tagNames = new ArrayList<>();
        }
        in.readStringList(tagNames);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(tagNames);
    }

    public final String getName() {
        return name;
    }

    /**
     * An exact, case-sensitive match via List.contains.
     */
    public final boolean hasTag(String tagName) {
        return tagNames.contains(tagName);
    }
}
