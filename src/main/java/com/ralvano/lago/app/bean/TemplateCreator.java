/*
 * Rebuilds a MyLagoTemplate from a Parcel by reading its fields in a fixed order, and makes typed
 * arrays for it.
 */
package com.ralvano.lago.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unchecked")
final class TemplateCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel p)
	{
		// The reads must follow the order the parcel was written in, or fields take each other's
		// values.
		MyLagoTemplate t = new MyLagoTemplate();
		t.id = p.readLong();
		t.createdStamp = p.readLong();
		t.updatedStamp = p.readLong();
		t.lastUsedStamp = p.readLong();
		t.name = p.readString();
		t.code = p.readString();
		t.description = p.readString();
		t.previewUrl = p.readString();
		t.remark = p.readString();
		t.type = p.readInt();
		t.state = p.readInt();
		t.cycleType = p.readString();
		// Owner and group ids are read as values and may come back null.
		t.setOwnerId((Long) p.readValue(null));
		t.setGroupId((Long) p.readValue(null));
		return t;
	}
	 
	@Override
	public Object[] newArray(int size)
	{
		return new MyLagoTemplate[size];
	}
}
