package com.ralsavan.womenfitness.draghelper;

/**
 * The same vertical drag, started only from a row's swap handle (the adapter calls startDrag), not
 * by a long press.
 */
public class SimpleItemTouchHelperMultiCallback extends SimpleItemTouchHelperCallback {

    public SimpleItemTouchHelperMultiCallback(ItemTouchHelperAdapter adapter) {
        super(adapter);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Returning false means a long press alone never lifts a row. Only an explicit startDrag
        // does.
        return false;
    }
}
