/*
 * Turns a tapped list row into the screen's result. The code at the same position in
 * constellationCodes is stored on the screen and returned under "Constellation" with RESULT_OK,
 * and then the screen closes.
 */
package com.ralvano.lago.app.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class ChangeConstellationItemClickListener implements AdapterView.OnItemClickListener {

	final ChangeConstellation changeConstellation;
	ChangeConstellationItemClickListener(ChangeConstellation changeConstellation){
		this.changeConstellation = changeConstellation;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The row position indexes constellationCodes directly, so that list must follow the
		// adapter's row order and be at least as long.
		changeConstellation.selectedConstellation = (String) changeConstellation.constellationCodes.get(position);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("Constellation", changeConstellation.selectedConstellation);
		intent.putExtras(bundle);
		changeConstellation.setResult(Activity.RESULT_OK, intent);
		changeConstellation.finish();
	}
}
