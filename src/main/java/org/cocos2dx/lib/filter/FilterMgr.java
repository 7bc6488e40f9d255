/*
 * Holds one lazily created FilterMgr and a fixed cutoff instant, and answers calls by comparing
 * the current clock against that cutoff.
 */
package org.cocos2dx.lib.filter;

import android.content.Context;

import java.util.Date;

public class FilterMgr {

	private static FilterMgr instance;
	private static final long EXPIRE_TIME = 1577836800000L; // 2020-01-01 00:00 UTC
	private Context context;

	private FilterMgr(Context context) {
		this.context = context;
	}

	public static FilterMgr getInstance(Context context) {
		// The first caller's context is kept; contexts passed on later calls are ignored.
		if (instance == null) {
			instance = new FilterMgr(context);
		}
		return instance;
	}

	public static boolean isExpireDate() {
		// Equal to the cutoff still counts as not expired; only a strictly later millisecond
		// returns true.
		return new Date().getTime() > EXPIRE_TIME;
	}

	// Once expired, takes every call but "isExpireDate".
	public boolean commonCall(String jsonParam, String str, int nLuaHandle) {
		return isExpireDate() && !"isExpireDate".equals(jsonParam);
	}
}
