/*
 * Shows the purse layout and nothing more; there is no logic of its own.
 */
package com.telvirix.ui;

import android.os.Bundle;

import com.telvirix.R;

public class MyPurseActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_purse);
	}
}
