package eu.syvonix.wstar.file;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import eu.syvonix.wstar.drawings.NephroidDrawable;
import eu.syvonix.wstar.drawings.PascalDrawable;
import eu.syvonix.wstar.drawings.WDrawable;
import eu.syvonix.wstar.drawings.WstarDrawable;
import eu.syvonix.wstar.main.MainHub;
import eu.syvonix.wstar.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Save a {@link Bitmap} to PNG image file.
 */
public final class Save {

	private final @NonNull MainActivity mainActivity;
	private int saveWidth;
	private int saveHeight;

	/**
	 * Constructor.
	 *
	 * @param mainActivity Main {@code Activity}.
	 */
	public Save(@NonNull MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * Draw the image into a bitmap and save it, once permission is available.
	 */
	private void saveBitmap() {
		// Check if there is a valid image to save.
		if (0 < saveWidth && 0 < saveHeight) {
			// Create a bitmap.
			Bitmap bitmap = Bitmap.createBitmap(saveWidth, saveHeight, Bitmap.Config.ARGB_8888);
			final MainHub mainHub = mainActivity.getMainHub();
			WDrawable wimage;
			switch (String.valueOf(mainHub.getDrawingType())) {
				default:
					wimage = new WstarDrawable();
					break;
				case "pascal":
					wimage = new PascalDrawable();
					break;
				case "nephroid":
					wimage = new NephroidDrawable();
					break;
			}
			wimage.setSize(mainHub.getPoints());
			wimage.setParamN(mainHub.getParamN());
			wimage.setParamM(mainHub.getParamM());
			wimage.setLineWidth(mainHub.getLineWidth());
			wimage.setBackColor(mainHub.getBackColor());
			wimage.setForeColor(mainHub.getForeColor());
			// Bounds come from the requested size, not from the screen, so the saved image can
			// differ in size from the view.
			wimage.setBounds(0, 0, saveWidth, saveHeight);
			// Scroll and zoom are not applied to the saved image.
			wimage.draw(new Canvas(bitmap));
			// Make a name for the PNG image.
			//noinspection SpellCheckingInspection
			String date =
					new SimpleDateFormat(" yyyy-MM-dd HH.mm.ss.SSS", Locale.getDefault()).format(
							Calendar.getInstance().getTime());
			String name = mainActivity.getMainHub().getDrawingType() + date;
			// Save the bitmap to PNG image file.
			OutputStream fos = null;
			boolean saved = false;
			try {
				boolean ok = true;
				// On Android Q and later the image goes through MediaStore into Pictures; older
				// versions write a file directly into the public Pictures directory.
				if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
					ContentResolver resolver = mainActivity.getContentResolver();
					ContentValues contentValues = new ContentValues();
					contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
					contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
					contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
					// If the external collection refuses the insert, the internal collection is
					// tried; if both return null, nothing is written.
					Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
					if (imageUri == null) {
						imageUri = resolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, contentValues);
					}
					if (imageUri != null) {
						fos = resolver.openOutputStream(imageUri);
					}
				} else {
					String imagesDir =
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
					File file = new File(imagesDir);
					if (!file.exists()) {
						ok = file.mkdirs();
					}
					File image = new File(imagesDir, name + ".png");
					fos = new FileOutputStream(image);
				}
				// The stream is written only if the directory exists or was created; when mkdirs
				// fails, the opened stream is only closed.
				if (ok && null != fos) {
					boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					fos.close();
					saved = compressed;
				}
			} catch (IOException ignored) {
			} finally {
				if (null != fos) {
					try {
						fos.close();
					} catch (IOException ignored) {
					}
				}
			}
			// Tell the user, whether the image has been saved.
			Toast.makeText(mainActivity, name + (saved ? " saved." : " not saved."),
					Toast.LENGTH_LONG).show();
			// Do not save it again unintentionally.
			saveWidth = 0;
			saveHeight = 0;
		}
	}

	/**
	 * Callback for the result from requesting permissions.
	 *
	 * @param requestCode Request code.
	 * @param grantResult Grant results.
	 */
	public void onRequestPermissionsResult(int requestCode, int[] grantResult) {
		// If the request is canceled, the result arrays are empty.
		if (requestCode == 1) {
			// Permission granted, we can save the bitmap.
			if ((grantResult.length > 0) && (grantResult[0] == PackageManager.PERMISSION_GRANTED)) {
				saveBitmap();
			} // Permission denied, nothing can be done.
		}
	}

	/**
	 * Restoring a nonzero size does not save by itself; it lets a permission result that arrives
	 * after recreation still save the image.
	 */
	public void onRestoreInstanceState(Bundle bundle) {
		if (null != bundle) {
			saveWidth = bundle.getInt("save_width", 0);
			saveHeight = bundle.getInt("save_height", 0);
		}
	}

	public void onSaveInstanceState(Bundle bundle) {
		bundle.putInt("save_width", saveWidth);
		bundle.putInt("save_height", saveHeight);
	}

	/**
	 * Request permission to save. If you already have permission, actually save the {@code Bitmap}.
	 *
	 * @param width  Image width.
	 * @param height Image height.
	 */
	public void save(int width, int height) {
		// Remember the requested size.
		saveWidth = width;
		saveHeight = height;
		// Check if we have permission to write.
		final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		if (ContextCompat.checkSelfPermission(mainActivity, permission) == PackageManager.PERMISSION_GRANTED) {
			saveBitmap();
		} else {
			ActivityCompat.requestPermissions(mainActivity, new String[]{permission}, 1);
		}
	}
}
