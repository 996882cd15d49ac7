package com.ralvano.lago.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unchecked")
final class TemplateCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel p)
	{
		// Reads must follow the exact field order and types that the writing side uses. Any
		// mismatch shifts every later field.
		MyLagoTemplate t = new MyLagoTemplate();
		t.id = p.readLong();
		t.createdAt = p.readLong();
		t.updatedAt = p.readLong();
		t.expiresAt = p.readLong();
		t.name = p.readString();
		t.description = p.readString();
		t.coverUrl = p.readString();
		t.thumbUrl = p.readString();
		t.type = p.readString();
		t.sortOrder = p.readInt();
		t.status = p.readInt();
		return t;
	}
	 
	@Override
	public Object[] newArray(int size)
	{
		// Typed as MyLagoTemplate[] so that callers can cast the result.
		return new MyLagoTemplate[size];
	}
}
