/*
 * Routes toolbar menu clicks, hardware keys and the back button to viewstate changes on
 * ManageViews, zoom and scroll calls on MainHub, and image saving through Save. It inherits the
 * auto-hide timer, and each menu click restarts it. Most viewstate choices depend on the current
 * state and on portrait(), which counts the frame as portrait unless its width exceeds its height
 * by more than 200 dp. In portrait, ManageViews also turns SETTINGS_MAIN and ABOUT_MAIN into MAIN.
 */
package eu.syvonix.wstar.ui.helper;

import static android.view.KeyEvent.KEYCODE_1;
import static android.view.KeyEvent.KEYCODE_2;
import static android.view.KeyEvent.KEYCODE_3;
import static android.view.KeyEvent.KEYCODE_4;
import static android.view.KeyEvent.KEYCODE_5;
import static android.view.KeyEvent.KEYCODE_A;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static android.view.KeyEvent.KEYCODE_F1;
import static android.view.KeyEvent.KEYCODE_F2;
import static android.view.KeyEvent.KEYCODE_F3;
import static android.view.KeyEvent.KEYCODE_F4;
import static android.view.KeyEvent.KEYCODE_F5;
import static android.view.KeyEvent.KEYCODE_M;
import static android.view.KeyEvent.KEYCODE_NUMPAD_2;
import static android.view.KeyEvent.KEYCODE_NUMPAD_4;
import static android.view.KeyEvent.KEYCODE_NUMPAD_6;
import static android.view.KeyEvent.KEYCODE_NUMPAD_8;
import static android.view.KeyEvent.KEYCODE_NUMPAD_ADD;
import static android.view.KeyEvent.KEYCODE_NUMPAD_ENTER;
import static android.view.KeyEvent.KEYCODE_NUMPAD_MULTIPLY;
import static android.view.KeyEvent.KEYCODE_NUMPAD_SUBTRACT;
import static android.view.KeyEvent.KEYCODE_PAGE_DOWN;
import static android.view.KeyEvent.KEYCODE_PAGE_UP;
import static android.view.KeyEvent.KEYCODE_S;
import static android.view.KeyEvent.KEYCODE_SPACE;
import static android.view.KeyEvent.KEYCODE_W;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import eu.syvonix.wstar.full.R;
import eu.syvonix.wstar.ui.MainActivity;

/**
 * Tool buttons.
 */
public final class Buttons extends AutoHideToolbar implements Toolbar.OnMenuItemClickListener {

    // Constructor
    public Buttons(MainActivity mainActivity) {
        // Must run first, because inflateMenu reads mainActivity, which the superclass constructor
        // assigns.
        super(mainActivity);
        // The main toolbar gets the full action menu, and the settings and about toolbars share
        // the back-only menu. Each id must exist in the current layout, or getMenu fails on a null
        // toolbar.
        inflateMenu(R.id.toolbar, R.menu.toolbar);
        inflateMenu(R.id.settings_toolbar, R.menu.toolbar_back);
        inflateMenu(R.id.about_toolbar, R.menu.toolbar_back);
        // Hide the Toolbar after some seconds
        delayHide();
    }

    /**
     * @param toolbarId The toolbar to use.
     * @param menuId    The menu to inflate.
     */
    private void inflateMenu(final int toolbarId, final int menuId) {
        Toolbar toolbar = mainActivity.findViewById(toolbarId);
        Menu menu = toolbar.getMenu();
        // Clearing first stops items from piling up, because Toolbar.inflateMenu adds to the menu
        // that is already there.
        menu.clear();
        toolbar.inflateMenu(menuId);
        // All three toolbars share this object as listener, so onMenuItemClick tells them apart
        // only by item id. The cast below assumes the toolbar menu is a MenuBuilder, so that icons
        // show in the overflow.
        toolbar.setOnMenuItemClickListener(this);
        ((MenuBuilder) menu).setOptionalIconsVisible(true);
    }

    // Show main view on all keyboard actions
    private void showMain() {
        ManageViews mw = mainActivity.getManageViews();
        ManageViews.VIEWSTATE myViewstate = mw.getCurrentViewstate();
        // Only SETTINGS and ABOUT cover the drawing, so only they switch to MAIN. The split states
        // already show the image and stay as they are while zoom and scroll keys act on it.
        if (myViewstate != ManageViews.VIEWSTATE.MAIN
            && myViewstate != ManageViews.VIEWSTATE.SETTINGS_MAIN
            && myViewstate != ManageViews.VIEWSTATE.ABOUT_MAIN) {
            mw.setCurrentViewstate(ManageViews.VIEWSTATE.MAIN);
        }
    }

    /**
     * Returns true when it changed the view; MainActivity then skips the default back handling.
     */
    public boolean onBackPressed() {
        // Without toolbar
        ManageViews mw = mainActivity.getManageViews();
        ManageViews.VIEWSTATE myViewstate = mw.getCurrentViewstate();
        boolean portrait = mw.portrait();
        switch (myViewstate) {
            // A full-screen panel steps back to its split layout in landscape and to plain MAIN in
            // portrait. For example, SETTINGS becomes SETTINGS_MAIN on a wide frame.
            case SETTINGS -> {
                if (portrait) {
                    mw.setCurrentViewstate(ManageViews.VIEWSTATE.MAIN);
                } else {
                    mw.setCurrentViewstate(ManageViews.VIEWSTATE.SETTINGS_MAIN);
                }
                return true;
            }
            case ABOUT -> {
                if (portrait) {
                    mw.setCurrentViewstate(ManageViews.VIEWSTATE.MAIN);
                } else {
                    mw.setCurrentViewstate(ManageViews.VIEWSTATE.ABOUT_MAIN);
                }
                return true;
            }
            case SETTINGS_MAIN, ABOUT_MAIN -> {
                // Close the view
                mw.setCurrentViewstate(ManageViews.VIEWSTATE.MAIN);
                return true;
            }
        }
        // Only MAIN reaches this line, as it is the one VIEWSTATE value without a case.
        return false;
    }

    /**
     * @param keyCode Code of the key pressed.
     * @return True, if the key was handled. False, to chain to other key handlers.
     */
    public boolean onKeyDown(final int keyCode) {
        ManageViews mw = mainActivity.getManageViews();
        // Keyboard short cuts
        switch (keyCode) {
            // Each zoom step multiplies by 1.1 in or 1/1.1 out. One press of each returns to the
            // starting scale, and two presses in give 1.21. Every zoom call in this class passes
            // 0.5, 0.5 as its first two arguments.
            case KEYCODE_PAGE_UP:
            case KEYCODE_NUMPAD_ADD: {
                showMain();
                mainActivity.getMainHub().onZoom(0.5f, 0.5f, 1.1f);
                return true;
            }
            case KEYCODE_PAGE_DOWN:
            case KEYCODE_NUMPAD_SUBTRACT: {
                showMain();
                mainActivity.getMainHub().onZoom(0.5f, 0.5f, 1 / 1.1f);
                return true;
            }
            // Unlike the zoom and scroll keys, these always set MAIN, even from a split state.
            case KEYCODE_DPAD_CENTER:
            case KEYCODE_5:
            case KEYCODE_M:
            case KEYCODE_W:
            case KEYCODE_ENTER:
            case KEYCODE_NUMPAD_ENTER:
            case KEYCODE_F5: {
                mw.setCurrentViewstate(ManageViews.VIEWSTATE.MAIN);
                return true;
            }
            case KEYCODE_SPACE:
            case KEYCODE_NUMPAD_MULTIPLY: {
                // Same call as the zoom-full menu item.
                showMain();
                mainActivity.getMainHub().setScrollZoom(0.5f, 0.5f, 1f);
                return true;
            }
            // Scroll steps are 0.1. Left and up pass positive values, right and down negative
            // ones.
            case KEYCODE_DPAD_LEFT:
            case KEYCODE_NUMPAD_4: {
                showMain();
                mainActivity.getMainHub().onScroll(0.1f, 0f);
                return true;
            }
            case KEYCODE_DPAD_RIGHT:
            case KEYCODE_NUMPAD_6: {
                showMain();
                mainActivity.getMainHub().onScroll(-0.1f, 0f);
                return true;
            }
            case KEYCODE_DPAD_UP:
            case KEYCODE_NUMPAD_8: {
                showMain();
                mainActivity.getMainHub().onScroll(0f, 0.1f);
                return true;
            }
            case KEYCODE_DPAD_DOWN:
            case KEYCODE_NUMPAD_2: {
                showMain();
                mainActivity.getMainHub().onScroll(0f, -0.1f);
                return true;
            }
            case KEYCODE_F1:
            case KEYCODE_1:
            case KEYCODE_A: {
                mw.setCurrentViewstate(ManageViews.VIEWSTATE.ABOUT);
                return true;
            }
            case KEYCODE_F2:
            case KEYCODE_2:
            case KEYCODE_S: {
                mw.setCurrentViewstate(ManageViews.VIEWSTATE.SETTINGS);
                return true;
            }
            // These keys skip showMain. On a portrait frame, ManageViews turns the ABOUT_MAIN and
            // SETTINGS_MAIN requests of F3 and F4 into MAIN.
            case KEYCODE_F3:
            case KEYCODE_3: {
                mw.setCurrentViewstate(ManageViews.VIEWSTATE.ABOUT_MAIN);
                return true;
            }
            case KEYCODE_F4:
            case KEYCODE_4: {
                mw.setCurrentViewstate(ManageViews.VIEWSTATE.SETTINGS_MAIN);
                return true;
            }
        }
        // Unhandled keys return false, so MainActivity passes them on to the default handler.
        return false;
    }

    public boolean onMenuItemClick(MenuItem item) {
        // Restarting the hide timer first keeps the toolbar visible for another 5 seconds after
        // each click.
        delayHide();
        switch (item.getItemId()) {
            case R.id.action_close: {
                mainActivity.finish();
                break;
            }
            case R.id.action_about: {
                ManageViews mw = mainActivity.getManageViews();
                ManageViews.VIEWSTATE myViewstate = mw.getCurrentViewstate();
                boolean portrait = mw.portrait();
                // From MAIN or a split state on a wide frame, about opens beside the drawing. From
                // SETTINGS or ABOUT it opens full-screen, so SETTINGS in landscape goes to ABOUT,
                // not ABOUT_MAIN.
                mw.setCurrentViewstate(
                    switch (myViewstate) {
                        case MAIN, SETTINGS_MAIN, ABOUT_MAIN -> {
                            // Not waste the space
                            if (!portrait) {
                                yield ManageViews.VIEWSTATE.ABOUT_MAIN;
                            } else {
                                yield ManageViews.VIEWSTATE.ABOUT;
                            }
                        }
                        default -> ManageViews.VIEWSTATE.ABOUT;
                    }
                );
                break;
            }
            case R.id.action_settings: {
                ManageViews mw = mainActivity.getManageViews();
                ManageViews.VIEWSTATE myViewstate = mw.getCurrentViewstate();
                boolean portrait = mw.portrait();
                // Same rule as the about item, with the settings states.
                mw.setCurrentViewstate(
                    switch (myViewstate) {
                        case MAIN, SETTINGS_MAIN, ABOUT_MAIN -> {
                            // Not waste the space
                            if (!portrait) {
                                yield ManageViews.VIEWSTATE.SETTINGS_MAIN;
                            } else {
                                yield ManageViews.VIEWSTATE.SETTINGS;
                            }
                        }
                        default -> ManageViews.VIEWSTATE.SETTINGS;
                    }
                );
                break;
            }
            case R.id.action_back: {
                ManageViews mw = mainActivity.getManageViews();
                ManageViews.VIEWSTATE myViewstate = mw.getCurrentViewstate();
                boolean portrait = mw.portrait();
                // In landscape the inner call first shows the split state, and then the outer call
                // applies the yielded MAIN. The final state is MAIN in every branch.
                mw.setCurrentViewstate(
                    switch (myViewstate) {
                        case SETTINGS, SETTINGS_MAIN -> {
                            if (!portrait) {
                                mw.setCurrentViewstate(ManageViews.VIEWSTATE.SETTINGS_MAIN);
                            }
                            yield ManageViews.VIEWSTATE.MAIN;
                        }
                        case ABOUT, ABOUT_MAIN -> {
                            if (!portrait) {
                                mw.setCurrentViewstate(ManageViews.VIEWSTATE.ABOUT_MAIN);
                            }
                            yield ManageViews.VIEWSTATE.MAIN;
                        }
                        default -> ManageViews.VIEWSTATE.MAIN;
                    }
                );
                break;
            }
            case R.id.action_zoom_out:
                mainActivity.getMainHub().onZoom(0.5f, 0.5f, 1f / 1.1f);
                break;
            case R.id.action_zoom_in:
                mainActivity.getMainHub().onZoom(0.5f, 0.5f, 1.1f);
                break;
            case R.id.action_zoom_full:
                mainActivity.getMainHub().setScrollZoom(0.5f, 0.5f, 1f);
                break;
            // Each preset passes a 16:9 pair, larger value first, straight to Save.
            case R.id.action_save_HD:
                mainActivity.getSave().save(1920, 1080);
                break;
            case R.id.action_save_4K:
                mainActivity.getSave().save(3840, 2160);
                break;
            case R.id.action_save_8K:
                mainActivity.getSave().save(7680, 4320);
                break;
            // Custom sizes go through SizeDialogFragment, shown with no tag.
            case R.id.action_save_custom: {
                SizeDialogFragment fragment = new SizeDialogFragment();
                fragment.show(mainActivity.getSupportFragmentManager(), null);
                break;
            }
        }
        // Every click counts as handled, including ids that match no case.
        return true;
    }
}
