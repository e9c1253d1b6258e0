/*
 * Drives MainActivity's toolbar save items under Robolectric and reads back the PNG that the app
 * writes through the content resolver. Each test grants or withholds the write permission, fires a
 * menu item, lets the main looper run, then decodes the bytes caught by a registered output
 * stream. The capture must be registered before the insert it targets, because expectPng works out
 * the row id from the count of inserts made so far, so menu always calls it first. The tests cover
 * the preset sizes, a failing stream, the permission request and its answer across recreation, and
 * the custom size dialog's input check.
 */
package eu.syvonix.wstar.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import eu.syvonix.wstar.full.R;
import eu.syvonix.wstar.ui.MainActivity;

/**
 * J5 and J6: the toolbar's save items write a PNG of their size through MediaStore.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    /**
     * The permission that the save path is checked against; answer hands it back to the activity
     * as the result of request code 1.
     */
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Kept as a field so the permission test can recreate the activity through the same
     * controller.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Holds the bytes written to the most recently expected MediaStore row; each expectPng
     * replaces it, so a size of 0 means the latest item wrote nothing.
     */
    private ByteArrayOutputStream png;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void expectPng() {
        // The MediaStore provider is the host's part, numbering its rows from 1: take what the
        // app writes to the row that its next insert makes.
        png = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // Example: after one insert, getInsertStatements().size() is 1, so the stream is
        // registered for row 2.
        resolver.registerOutputStream(ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                resolver.getInsertStatements().size() + 1), png);
    }

    /**
     * Idling the main looper after the item runs work that the item posts, so the test reads the
     * result only after it.
     */
    private void menu(int id) {
        expectPng();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * BitmapFactory returns null for bytes it cannot decode, so an empty capture makes the size
     * asserts fail on a null image.
     */
    private Bitmap saved() {
        byte[] bytes = png.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Sends the answer straight to the activity under request code 1, the code the permission test
     * expects the app to ask with.
     */
    private void answer(int result) {
        activity.onRequestPermissionsResult(1, new String[]{PERMISSION}, new int[]{result});
    }

    @Test
    public void saveItemsWritePngOfTheirSize() {
        // Granted up front so the item writes at once instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSION);
        menu(R.id.action_save_HD);
        Bitmap image = saved();
        assertEquals(1920, image.getWidth());
        assertEquals(1080, image.getHeight());
        // A white corner and a black pixel at x 960 in the last row, 540 + 539 = 1079, show that
        // the image is not one flat colour.
        assertEquals(Color.WHITE, image.getPixel(0, 0));
        assertEquals(Color.BLACK, image.getPixel(960, 540 + 539));
        // The first insert statement is the row that this HD save made.
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements()
                .get(0).getContentValues();
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        // The name is the word full, a date and a time whose hours, minutes and seconds are split
        // by dots, ending in three millisecond digits.
        assertTrue(name, name.matches("full \\d{4}-\\d\\d-\\d\\d \\d\\d\\.\\d\\d\\.\\d\\d\\.\\d{3}"));
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(Environment.DIRECTORY_PICTURES,
                values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(name + " saved.", ShadowToast.getTextOfLatestToast());

        // Each further menu call registers the capture for the next row, so saved() decodes this
        // item's image: 4K is 3840 wide and 8K is 4320 high.
        menu(R.id.action_save_4K);
        assertEquals(3840, saved().getWidth());
        menu(R.id.action_save_8K);
        assertEquals(4320, saved().getHeight());
    }

    @Test
    public void failedWriteIsNotReportedAsSaved() {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSION);
        // Row 1 is the first insert; every write to it throws, as a full device would.
        shadowOf(activity.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("No space left on device");
            }
        });
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_save_HD, 0);
        // The toast is read without idling the looper, so the failure toast must already be shown
        // by the end of the menu call.
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.endsWith(" not saved."));
    }

    @Test
    public void permissionIsAskedForAndItsAnswerSavesAfterRecreation() {
        // No permission is granted here, so the item asks for it with request code 1, and the
        // denied answer leaves the capture empty.
        menu(R.id.action_save_4K);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(0, png.size());

        // The HD request is still waiting for an answer when the activity is recreated, so the
        // chosen size has to survive the recreation.
        menu(R.id.action_save_HD);
        activity = controller.recreate().get();
        // The capture is registered again through the recreated activity before its answer starts
        // the write.
        expectPng();
        shadowOf(activity.getApplication()).grantPermissions(PERMISSION);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(1920, saved().getWidth());
        assertEquals(1080, saved().getHeight());
    }

    @Test
    public void customSizeDialogSavesOnlyPositiveSizes() {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSION);
        // Only 300 x 200 is valid; an empty width, a zero height and a non-numeric width must each
        // close the dialog without writing.
        String[][] sizes = {{"300", "200"}, {"", "200"}, {"300", "0"}, {"x", "200"}};
        for (String[] size : sizes) {
            menu(R.id.action_save_custom);
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            // The dialog that the item just opened is taken to be the last fragment in the
            // manager.
            DialogFragment dialog = (DialogFragment) fragments.get(fragments.size() - 1);
            ((EditText) dialog.requireDialog().findViewById(R.id.size_width)).setText(size[0]);
            ((EditText) dialog.requireDialog().findViewById(R.id.size_height)).setText(size[1]);
            ((Button) dialog.requireDialog().findViewById(R.id.size_ok)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog is gone for every input, valid or not.
            assertNull(dialog.getDialog());
            if (size == sizes[0]) {
                assertEquals(300, saved().getWidth());
                assertEquals(200, saved().getHeight());
            } else {
                assertEquals(0, png.size());
            }
        }
        // A single insert over all four rounds means that no invalid size reached MediaStore.
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }
}
