/*
 * Like LagoBoxClickListener, passes every click unchanged to onViewClick on the LagoBox_ it holds.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;
import android.view.View.OnClickListener;

final class LagoBoxSecondClickListener implements OnClickListener{
		final LagoBox_ box;

		LagoBoxSecondClickListener(LagoBox_ box) {
			this.box = box;
		}

		@Override
		public final void onClick(View v) {
			box.onViewClick(v);
		}

	}
