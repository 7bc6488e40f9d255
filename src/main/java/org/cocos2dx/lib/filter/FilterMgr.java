package org.cocos2dx.lib.filter;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class FilterMgr {

	private static FilterMgr instance;
	private static final Date EXPIRE_DATE = new GregorianCalendar(2020, Calendar.JANUARY, 1).getTime();
	private Context context;

	private FilterMgr(Context context) {
		this.context = context;
	}

	public static FilterMgr getInstance(Context context) {
		if (instance == null) {
			instance = new FilterMgr(context);
		}
		return instance;
	}

	public static boolean isExpireDate() {
		return new Date().after(EXPIRE_DATE);
	}

	/**
	 * Returns true when the call is taken here: once expired, every call but "isExpireDate".
	 */
	public boolean commonCall(String jsonParam, String str, int nLuaHandle) {
		return isExpireDate() && !"isExpireDate".equals(jsonParam);
	}
}
