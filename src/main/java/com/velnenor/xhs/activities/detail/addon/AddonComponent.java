/*
 * Base for add-on cards, which carry the index of the module they show. setIndexAndBind stores the
 * index before calling bind, because each subclass's bind reads addonIndex.
 */
package com.velnenor.xhs.activities.detail.addon;

import android.view.View;

import com.velnenor.xhs.activities.detail.cards.DetailComponent;
import com.velnenor.xhs.activities.detail.cards.DetailHost;

public abstract class AddonComponent extends DetailComponent {

    protected int addonIndex;

    public AddonComponent(View view, DetailHost host) {
        super(view, host);
    }

    public final void setIndexAndBind(int moduleIndex) {
        this.addonIndex = moduleIndex;
        bind();
    }
}
