/*
 * Base view holder for detail-screen cards, holding the card view and the DetailHost that supplies
 * the experience, the context and actions. Subclasses fill the view in bind, and
 * handleActivityResult does nothing unless a subclass overrides it.
 */
package com.velnenor.xhs.activities.detail.cards;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnenor.xhs.util.date.StringUtils;

public abstract class DetailComponent extends RecyclerView.ViewHolder {

    public DetailHost host;

    public View view;


    public DetailComponent(View view, DetailHost host) {
        super(view);
        this.view = view;
        this.host = host;
    }


    public final String getTitle() {
        return StringUtils.normalize(host.getExperience().module.getTitle());
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }


    public abstract void bind();

}
