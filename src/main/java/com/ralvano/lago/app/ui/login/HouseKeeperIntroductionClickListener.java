/*
 * Whatever view it is attached to, a click makes HouseKeeperIntroduction_ open its review page
 * through openReviewPage; the view itself is ignored.
 */
package com.ralvano.lago.app.ui.login;

import android.view.View;

final class HouseKeeperIntroductionClickListener implements View.OnClickListener {
	final HouseKeeperIntroduction_ introduction;

	HouseKeeperIntroductionClickListener(final HouseKeeperIntroduction_ introduction) {
		this.introduction = introduction;
	}

	@Override
	public final void onClick(final View view) {
		introduction.openReviewPage();
	}
}
