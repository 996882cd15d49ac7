/*
 * Where an editor was opened from, as int values 1 to 6 in declared order.
 */
package com.ralvano.lago.app.enums;

public enum EntrySource {

	FROM_DRAFT(1),
	FROM_EDIT_LAGO(2),
	FROM_CREATE(3),
	FROM_COLLECT(4),
	FROM_USER_INFO(5),
	FROM_GUIDE_TEMPLATE(6);
	
	public final int value;
	
	private EntrySource(int value) {
		this.value = value;
	}

}
