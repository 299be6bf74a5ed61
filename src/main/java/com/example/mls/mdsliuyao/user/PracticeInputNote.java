/*
 * Shows the practice note page and closes it when the back image is tapped.
 */
package com.example.mls.mdsliuyao.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.example.mls.mdsliuyao.R;

public class PracticeInputNote extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice_input_note);
		ImageView imageView = findViewById(R.id.practice_input_note_title_back_iv);
		imageView.setOnClickListener(new PracticeInputNoteClickListener(this));
	}

	final void closeNote() {
		finish();
	}
}
