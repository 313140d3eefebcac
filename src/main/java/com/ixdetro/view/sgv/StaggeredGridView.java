/*
 * Extends etsy's StaggeredGridView with its three constructors and defers a column count that is
 * set before the view has a width.
 */
package com.ixdetro.view.sgv;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The staggered grid of the picture tab, handed on to etsy's grid (columns, header and footer
 * views, adapter).
 */
public class StaggeredGridView extends com.etsy.android.grid.StaggeredGridView {

    /**
     * Holds only what setGuardAgainstJaggedEdges was given.
     */
    private boolean mGuardAgainstJaggedEdges;

    public StaggeredGridView(Context context) {
        super(context);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * etsy's grid works out where its columns start from its width when the count is set, and
     * again only when the count changes, so a grid that has no width yet takes the count once it
     * is laid out.
     */
    @Override
    public void setColumnCount(final int columnCount) {
        if (getWidth() > 0) {
            super.setColumnCount(columnCount);
        } else {
            // post defers the call to a later message on the UI thread instead of applying it
            // while the width is still 0.
            post(new Runnable() {
                @Override
                public void run() {
                    // Calls etsy's method directly rather than this override, so the deferred call
                    // is applied even if the width is still 0, and it never posts again.
                    StaggeredGridView.super.setColumnCount(columnCount);
                }
            });
        }
    }

    /**
     * Asks that the columns' tops be lined up again whenever the grid scrolls back up to its
     * first row. etsy's grid always does that as it fills upwards, so only the request is kept.
     */
    public void setGuardAgainstJaggedEdges(boolean guard) {
        mGuardAgainstJaggedEdges = guard;
    }
}
