/*
 * Main screen activity that builds the UI helpers in dependency order and forwards input and
 * lifecycle events to them. Key, back and touch events go to Buttons and Touch. View changes go
 * through ManageViews, and state saving and permission results go to Save. Transitions must exist
 * before ManageViews, ManageViews before Buttons, and Buttons before Touch and Save, because each
 * helper reads the earlier ones through this activity's getters.
 */
package eu.syvonix.wstar.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import eu.syvonix.wstar.file.Save;
import eu.syvonix.wstar.full.R;
import eu.syvonix.wstar.ui.helper.Buttons;
import eu.syvonix.wstar.ui.helper.ManageViews;
import eu.syvonix.wstar.ui.helper.Touch;
import eu.syvonix.wstar.ui.helper.Transitions;

public final class MainActivity extends BaseActivity {
    private Buttons buttons;
    private ManageViews manageViews;
    private Save save;
    private Touch touch;

    // Animated transitions
    private Transitions transitions;

    public ManageViews getManageViews() {
        return manageViews;
    }

    public Save getSave() {
        return save;
    }

    public Transitions getTransitions() {
        return transitions;
    }

    @Override
    public void onBackPressed() {
        // Buttons returns true when it changed the view; only from MAIN does the default back
        // handling run.
        if (!buttons.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the BaseActivity setup first, so MainHub exists before any key or menu handler can
        // call getMainHub.
        super.onCreate(savedInstanceState);

        // Animated transitions
        transitions = new Transitions(this);

        // The layout must be set before ManageViews and Buttons, whose constructors look up
        // frame_main and three toolbars by id and would fail on a null view.
        setContentView(R.layout.activity_main);

        // dependent:     transitions
        manageViews = new ManageViews(this);

        // dependent:     manageViews
        buttons = new Buttons(this);
        // dependent:     buttons
        touch = new Touch(this);
        // dependent:     buttons
        save = new Save(this);

        // Restore everything saved in onSaveInstanceState
        save.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent ev) {
        // Keys that Buttons does not handle fall through to the default handler.
        if (buttons.onKeyDown(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the request code and grant results are forwarded; the permission names are not
        // passed on.
        save.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the stored viewstate, which reruns the portrait check and transition so the
        // layout matches the frame after returning.
        manageViews.refreshCurrentViewstate();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Runs after super, so the run count is saved before Save writes its own state.
        save.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // Every touch also shows the toolbar and restarts its hide timer, and returning true
        // consumes the event.
        touch.onTouchEvent(ev);

        buttons.delayHide();

        return true;
    }
}
