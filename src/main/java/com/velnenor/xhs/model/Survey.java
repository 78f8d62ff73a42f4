/*
 * Holds one experience survey, built either from the server's JSON or from a Parcel. The JSON
 * constructor fills the fields and answer list, writeToParcel flattens them, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order; the alternatives are
 * written as plain id and text strings because AnswerAlternative is not Parcelable itself.
 */
package com.velnenor.xhs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The survey of an experience: a question, its answer alternatives, how many answers are required,
 * where the answers are submitted and whether they already were. Parcelable so it travels inside
 * an Experience.
 */
public class Survey implements Parcelable {

    public static final Creator<Survey> CREATOR = new Creator<Survey>() {
        @Override
        public Survey createFromParcel(Parcel in) {
            return new Survey(in);
        }

        @Override
        public Survey[] newArray(int size) {
            return new Survey[size];
        }
    };

    private final String id;
    private final String question;
    private final int requiredAnswers;
    private final String submitUrl;
    private final String submissionStatus;
    private final ArrayList<AnswerAlternative> alternatives = new ArrayList<AnswerAlternative>();

    /**
     * Reads the "survey" object: id, question, required_number_of_answers, answer_alternatives
     * [{id, answer_alternative}], submit and submission_status.
     */
    public Survey(JSONObject json) throws JSONException {
        // id and question are required: getString throws JSONException when either is missing.
        id = json.getString("id");
        question = json.getString("question");
        // Without the key, one answer is required.
        requiredAnswers = json.optInt("required_number_of_answers", 1);
        // A missing key or JSON null both give a null submit URL; submission_status instead
        // defaults to an empty string.
        submitUrl = json.isNull("submit") ? null : json.optString("submit", null);
        submissionStatus = json.optString("submission_status", "");
        JSONArray array = json.optJSONArray("answer_alternatives");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each alternative must be an object with id and answer_alternative, or the whole
                // survey fails to parse; a missing array leaves the list empty.
                JSONObject alternative = array.getJSONObject(i);
                alternatives.add(new AnswerAlternative(alternative.getString("id"),
                        alternative.getString("answer_alternative")));
            }
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private Survey(Parcel in) {
        id = in.readString();
        question = in.readString();
        requiredAnswers = in.readInt();
        submitUrl = in.readString();
        submissionStatus = in.readString();
        // The count written before the pairs tells how many id and text pairs follow; reading in
        // any other order would shift every later field.
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            alternatives.add(new AnswerAlternative(in.readString(), in.readString()));
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(question);
        dest.writeInt(requiredAnswers);
        dest.writeString(submitUrl);
        dest.writeString(submissionStatus);
        // Example: two alternatives write 2, then id1, text1, id2, text2.
        dest.writeInt(alternatives.size());
        for (AnswerAlternative alternative : alternatives) {
            dest.writeString(alternative.getId());
            dest.writeString(alternative.getText());
        }
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public int getRequiredAnswers() {
        return requiredAnswers;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    public String getSubmissionStatus() {
        return submissionStatus;
    }

    public ArrayList<AnswerAlternative> getAlternatives() {
        // Returns the survey's own list, so changes by the caller change the survey.
        return alternatives;
    }

    /**
     * One answer the user can pick.
     */
    public static class AnswerAlternative {
        private final String id;
        private final String text;

        public AnswerAlternative(String id, String text) {
            this.id = id;
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
