/*
 * Runs on the UI thread and redraws every row of the fragment's list; it does nothing if the view
 * or its adapter does not exist.
 */
package com.velnenor.xhs.activities;

final class AdapterRefreshRunnable implements Runnable {

    final AdapterRefreshListener listener;

    AdapterRefreshRunnable(AdapterRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.fragment.recyclerView != null && listener.fragment.recyclerView.getAdapter() != null) {
            listener.fragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
