package eu.syvonix.wstar.ui.helper;

import eu.syvonix.wstar.ui.MainActivity;

/**
 * Handles the layout changes.
 */
public final class ManageViews extends ManageViewsBase {

    /**
     * The _MAIN states show a panel beside the main view and are only kept in landscape.
     */
    public enum VIEWSTATE {
        MAIN, SETTINGS, ABOUT, SETTINGS_MAIN, ABOUT_MAIN
    }

    private VIEWSTATE currentViewstate = VIEWSTATE.MAIN;

    public ManageViews(MainActivity mainActivity) {
        super(mainActivity);
    }

    public VIEWSTATE getCurrentViewstate() {
        return currentViewstate;
    }

    @Override
    public void refreshCurrentViewstate() {
        // Re-sets the current state so the portrait rule and layout are re-evaluated after a size
        // change.
        setCurrentViewstate(currentViewstate);
    }

    /**
     * Set the new layout according to the VIEWSTATE.
     *
     * @param newViewstate The new viewstate.
     */
    public void setCurrentViewstate(VIEWSTATE newViewstate) {
        // A null state is ignored and the current one is kept.
        if (newViewstate != null) {
            // Always show the main view in portrait
            if (portrait() && (newViewstate == VIEWSTATE.SETTINGS_MAIN
                               || newViewstate == VIEWSTATE.ABOUT_MAIN)) {
                // In portrait a side-by-side state becomes MAIN, so currentViewstate is never
                // SETTINGS_MAIN or ABOUT_MAIN while portrait.
                newViewstate = VIEWSTATE.MAIN;
            }
            // Fire up the transition
            mainActivity.getTransitions().aniViewstate(newViewstate);
            // Set the new viewstate
            currentViewstate = newViewstate;
        }
    }
}
