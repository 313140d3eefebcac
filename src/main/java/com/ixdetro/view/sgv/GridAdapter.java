/*
 * Base adapter whose subclasses report, per item and position, how many grid columns the item
 * spans.
 */
package com.ixdetro.view.sgv;

import android.widget.BaseAdapter;

/**
 * Adapter of a StaggeredGridView: how many columns an item spans.
 */
public abstract class GridAdapter extends BaseAdapter {

    public abstract int getItemColumnSpan(Object item, int position);
}
