/*
 * Callbacks an adapter implements to react when a row is dragged or dismissed.
 */
package com.ralsavan.womenfitness.draghelper;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
