/*
 * Dialog asking for a width and a height. Pressing OK with both values positive hands them to the
 * hosting MainActivity's save helper, and the dialog closes whether or not they were valid. The
 * text fields are captured in onCreateView, which has to run before the OK listener can read them.
 */
package eu.syvonix.wstar.ui.helper;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import eu.syvonix.wstar.full.R;
import eu.syvonix.wstar.ui.MainActivity;

public class SizeDialogFragment extends DialogFragment {
	private EditText widthBox;
	private EditText heightBox;

	/**
	 * Empty or non-numeric text, or a number too large for an int, gives 0, which the OK handler
	 * rejects.
	 */
	private int getValue(@NonNull EditText w) {
		int a = 0;
		try {
			a = Integer.parseInt(w.getText().toString());
		} catch (NullPointerException | NumberFormatException e) {
			// Invalid input counts as 0
		}
		return a;
	}

	private final View.OnClickListener actionOK = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Dialog dialog = getDialog();
			if (null != dialog) {
				int w = getValue(widthBox);
				int h = getValue(heightBox);
				if ((0 < w) && (0 < h)) {
					((MainActivity) requireActivity()).getSave().save(w, h);
				}
				dialog.dismiss();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_size, container, false);
		widthBox = view.findViewById(R.id.size_width);
		heightBox = view.findViewById(R.id.size_height);
		Button ok = view.findViewById(R.id.size_ok);
		ok.setOnClickListener(actionOK);
		return view;
	}

}
