/*
 * Reacts to the cycle and award switches on the create screen. The cycle switch updates the view
 * first and then records the flag. The award switch records its flag. When it turns on, it may add
 * JIANGLI to records whose status is FAQI or FAQI_ZHIXING. It then rebuilds a slash-joined list of
 * picture URLs from the records in a JIANGLI status and passes it to updateAwardView, together
 * with the executor names text.
 */
package com.ralvano.lago.app.ui.lago;

import android.widget.CompoundButton;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoRecord;
import com.ralvano.lago.app.enums.EntrySource;
import com.ralvano.lago.app.enums.RoleFlag;

final class CycleAwardSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final LagoCreate create;

	CycleAwardSwitchListener(LagoCreate create) {
		this.create = create;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		switch (button.getId()) {
		case R.id.sb_is_cycle: {
			this.create.updateCycleSwitch(isChecked);
			this.create.cycleEnabled = isChecked;
			break;
		}
		case R.id.sb_is_award: {
			this.create.awardEnabled = isChecked;
			if (this.create.awardEnabled) {
				int awardCount = 0;

				// awardCount is only ever set to 1, so it works as a flag: any record already in
				// one of the four JIANGLI statuses is enough to skip the step below.
				for (LagoRecord record : this.create.lagoEntity.getRecords()) {
					int recordStatus = record.getStatus();
					if ((RoleFlag.JIANGLI.value == recordStatus)
							|| (RoleFlag.ZHIXING_JIANGLI.value == recordStatus)
							|| (RoleFlag.FAQI_JIANGLI.value == recordStatus)
							|| (RoleFlag.FAQI_ZHIXING_JIANGLI.value == recordStatus)) {
						awardCount = 1;
					}
				}

				// 尚无奖励角色时，为发起人追加奖励角色
				if ((this.create.entryType == EntrySource.FROM_COLLECT.value
						|| this.create.entryType == EntrySource.FROM_CREATE.value
						|| this.create.entryType == EntrySource.FROM_GUIDE_TEMPLATE.value || this.create.entryType == EntrySource.FROM_USER_INFO.value)
						&& awardCount == 0) {
					for (LagoRecord record : this.create.lagoEntity.getRecords()) {
						int status = record.getStatus();
						if ((RoleFlag.FAQI.value == status)
								|| (RoleFlag.FAQI_ZHIXING.value == status)) {
							// The status is raised by JIANGLI.value. This happens only for the
							// four listed entry types, and only when no record was in a JIANGLI
							// status before.
							record.setStatus(status + RoleFlag.JIANGLI.value);
						}
					}
				}
			}
			// The list is rebuilt whether the switch turned on or off, so switching off still
			// passes the current URLs. The first URL is written bare and each later one is
			// preceded by '/'. For example, URLs a, b and c give "a/b/c", and no matching record
			// gives "".
			StringBuffer stringBuffer = new StringBuffer();
			boolean first = true;
			for (LagoRecord record : this.create.lagoEntity.getRecords()) {
				int status2 = record.getStatus();
				if ((RoleFlag.JIANGLI.value == status2)
						|| (RoleFlag.ZHIXING_JIANGLI.value == status2)
						|| (RoleFlag.FAQI_JIANGLI.value == status2)
						|| (RoleFlag.FAQI_ZHIXING_JIANGLI.value == status2)) {
					if (first) {
						stringBuffer.append(record.getPictureUrl());
					} else {
						stringBuffer.append("/");
						stringBuffer.append(record.getPictureUrl());
					}
					first = false;
				}
			}
			this.create.updateAwardView(this.create.awardEnabled,
					this.create.executorNamesText.getText().toString(),
					stringBuffer.toString(), false);
			break;
		}
		default:
			break;
		}

	}
}
