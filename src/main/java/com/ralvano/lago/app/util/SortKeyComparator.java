/*
 * Orders RegionAddress items by province text, with "@" first, "#" last and everything else in
 * String.compareTo order; equal provinces compare as 0.
 */
package com.ralvano.lago.app.util;

import com.ralvano.lago.app.bean.RegionAddress;

import java.util.Comparator;

public final class SortKeyComparator implements Comparator 
{
	@Override
	public final int compare(Object one, Object other)
	{
		RegionAddress a = (RegionAddress)one;
		RegionAddress b = (RegionAddress)other;
		if (a.getProvince().equals(b.getProvince()))
			return 0;
		// A "@" on the left or a "#" on the right gives -1.
		if (!a.getProvince().equals("@") && !b.getProvince().equals("#"))
		{
			 if(a.getProvince().equals("#") || b.getProvince().equals("@") )
			 {
				return 1;
			 }
			 else
				return a.getProvince().compareTo(b.getProvince()); 
		}
		else
			return -1;
	}
}
