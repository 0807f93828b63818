/*
 * Opens the ranking screen, using the owning adapter's activity, when the clicked layout is
 * tapped.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.ui.RankActivity;

class RankClickListener implements View.OnClickListener {
		final HomeFindAdapter outer;

		RankClickListener(HomeFindAdapter _outer) {
			outer = _outer;
		}

		public void onClick(View v) {
			RankActivity.start(outer.activity);
		}
	}
