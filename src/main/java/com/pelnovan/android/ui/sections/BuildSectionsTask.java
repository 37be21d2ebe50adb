/*
 * onPreExecute and onPostExecute run on the main thread, so the listener calls and the adapter's
 * data change happen there. adapter.buildSections runs on a worker thread and must not touch
 * views.
 */
package com.pelnovan.android.ui.sections;

import android.os.AsyncTask;

import java.util.List;

/**
 * Builds the adapter's sections off the main thread, then hands them to the adapter and redraws
 * it. The adapter's listener hears onStart before and onFinish after.
 */
class BuildSectionsTask<H, I> extends AsyncTask<Void, Void, List<Section<H, I>>> {

    final SectionAdapter<H, I, ?, ?> adapter;
    final List<I> items;

    BuildSectionsTask(SectionAdapter<H, I, ?, ?> adapter, List<I> items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    protected void onPreExecute() {
        if (adapter.listener != null) {
            adapter.listener.onStart();
        }
    }

    @Override
    protected List<Section<H, I>> doInBackground(Void... params) {
        return adapter.buildSections(items);
    }

    @Override
    protected void onPostExecute(List<Section<H, I>> sections) {
        // setSections comes before notifyDataSetChanged, so the redraw sees the new sections.
        adapter.setSections(sections);
        adapter.notifyDataSetChanged();

        if (adapter.listener != null) {
            adapter.listener.onFinish();
        }
    }
}
