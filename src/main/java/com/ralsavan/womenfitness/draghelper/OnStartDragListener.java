/*
 * Callback through which a view holder asks for a drag to start.
 */
package com.ralsavan.womenfitness.draghelper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
