/*
 * Keeps a list of FCOLINFO entries where each sub page number appears at most once. Entries can be
 * looked up by statement handle, the handle of the newest entry can be read, and the whole list
 * can be copied to an array.
 */
package m2soft.javard.rdfile;

import java.util.ArrayList;

import m2soft.javard.datasource.FCOLINFO;

public class SubQueryColInfos extends ArrayList
{
	public String toString()
	{
		return "subInfos count=" + size();
	}
	/**
	 * Scans in insertion order and returns the first entry whose stmtHandle matches, or null when
	 * none matches.
	 */
	public FCOLINFO getColInfo(int handle)
	{
		int size = size();
		for (int i = 0; i < size; i++)
		{
			FCOLINFO info = (FCOLINFO) get(i);
			if (info.stmtHandle == handle)
				return info;
		}
		return null;
	}
	/**
	 * On an empty list this reads index -1, so ArrayList throws IndexOutOfBoundsException.
	 */
	public int getLastHandle()
	{
		return ((FCOLINFO) get(size() - 1)).stmtHandle;
	}
	/**
	 * Copies the entries into a new array, so changing the array does not change the list.
	 */
	public FCOLINFO[] getColInfos()
	{
		int size = size();
		FCOLINFO list[] = new FCOLINFO[size];
		for (int i = 0; i < size; i++)
		{
			FCOLINFO info = (FCOLINFO) get(i);
			list[i] = info;
		}
		return list;
	}
	// an entry with the same sub page number counts as already added
	public boolean add(FCOLINFO colinfo)
	{
		int size = size();
		for (int i = 0; i < size; i++)
		{
			FCOLINFO info = (FCOLINFO) get(i);
			if (info.nSubPageNo == colinfo.nSubPageNo)
				return true;
		}
		// Reports true both when the entry is added and when a duplicate is skipped, so the result
		// does not say which happened.
		return super.add(colinfo);
	}

}
