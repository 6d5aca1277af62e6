package com.lorlelor.qwktymhub.ui.listeners;

/**
 * Told which carrier was picked in ShipperDialogFragment.
 */
public interface ShipperSelectionListener {

    /**
     * Receives the chosen carrier's display name and its id together, in that order.
     */
    public void onShipperSelected(String name, String id);

}
