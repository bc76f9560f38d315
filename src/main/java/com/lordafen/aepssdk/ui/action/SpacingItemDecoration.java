/*
 * Adds the same pixel inset on all four sides of every item in a RecyclerView.
 */
package com.lordafen.aepssdk.ui.action;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    // Convenience constructor reading the spacing from a dimension resource
    public SpacingItemDecoration(Context context, int spacingResId) {
        this(context.getResources().getDimensionPixelSize(spacingResId));
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each side gets the full spacing, so neighbouring items end up twice the spacing apart;
        // with 8 px, neighbours are 16 px apart while the outer edges get 8 px.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
