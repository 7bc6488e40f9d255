/*
 * Android game activity that sets up a sound recorder, a media player, a filter manager and
 * analytics on creation, passes its package name to native code, and caches a Wi-Fi IP string when
 * a Wi-Fi or Ethernet network is active. Static methods serve calls from outside the activity:
 * getLocalIpAddress returns the cached address, commonCall forwards to the filter manager and can
 * answer an expiry query through a Lua callback, and setName looks up a package and passes names
 * to native code. These static methods read fields that onCreate sets, so they rely on onCreate
 * having run first.
 */
package cc.teldevex.main;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.umeng.analytics.game.UMGameAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.blue.BlueActivity;
import org.cocos2dx.lib.filter.FilterMgr;

public class AppActivity extends BlueActivity {

	private static Activity selfActivity;
	private static MediaPlayer mPlayer;
	private static FilterMgr filterMgr;
	private static SoundRecorder soundRecorder;
	
	public static native void setPackageName(String s);
	public static native void getName(String s);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		selfActivity = this;
		soundRecorder = new SoundRecorder();
		// The player field is static and outlives an activity instance, so a player left by an
		// earlier instance is released before a new one replaces it.
		if (mPlayer != null)
			mPlayer.release();
		mPlayer = new MediaPlayer();
		
		filterMgr = FilterMgr.getInstance(this);
		UMGameAgent.init(this);
		setPackageName(getPackageName());
		if (isNetworkConnected())
			hostIPAdress = getHostIpAddress();
	}
	
	@Override  
	protected void onResume() {  
		super.onResume();  
		UMGameAgent.onResume(this);  
	}

	@Override  
	protected void onPause() {  
		super.onPause();  
	    UMGameAgent.onPause(this);  
	}
	
	protected void onStart() {
		super.onStart();
	}
	
	private boolean isNetworkConnected() {  
	    ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
	    if (manager != null) {  
	        NetworkInfo info = manager.getActiveNetworkInfo();  
	        ArrayList<Integer> permitTypes = new ArrayList<Integer>();  
	        permitTypes.add(ConnectivityManager.TYPE_WIFI);  
	        try {  
	            // TYPE_ETHERNET is read by reflection; if the field is absent, the list holds only
	            // TYPE_WIFI.
	            permitTypes.add(ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET").getInt(null));  
	        } catch (NoSuchFieldException e) {   
	        } catch (IllegalAccessException e) {  
	            throw new RuntimeException(e);  
	        }  
	        if (info != null && permitTypes.contains(info.getType())) {  
				return true; 
	        }
	    }  
		return false; 
	}  
	

	public String getHostIpAddress() {  
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE); 
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
		int ipAddress = wifiInfo.getIpAddress();  
		// The int holds the first octet in its lowest byte, so 0x0100A8C0 gives 192.168.0.1.
		return ((ipAddress & 0xff) + "." + ((ipAddress >>> 8) & 0xff) + "." + ((ipAddress >>> 16) & 0xff) + "."  
		+ ((ipAddress >>> 24) & 0xff));  
	} 
	
	static String hostIPAdress = "0.0.0.0";
	public static String getLocalIpAddress() {
		return hostIPAdress;
	}

	public static void commonCall(String jsonParam, String str, int nLuaHandle) {
		// The expiry check runs only when filterMgr.commonCall returns false.
		if (!filterMgr.commonCall(jsonParam, str, nLuaHandle)) {
			// matches needs the whole string to fit the pattern, so in practice only
			// "isExpireDate" gets a callback; other values get none.
			if (jsonParam.matches("isExpireDate")) {
				if(FilterMgr.isExpireDate()) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nLuaHandle, "true");
				} else
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nLuaHandle, "false");
			} 
		}
	}
	
	public static String setName(String name) {
		String disguise = "";
		try {
			// Any exception here, including the RuntimeException rethrown below, ends the process
			// with status 1, so disguise is returned only after both lookups succeed.
			PackageInfo packageInfo = selfActivity.getPackageManager()
			.getPackageInfo(name,
				PackageManager.GET_ACTIVITIES); 
			getName(packageInfo.packageName);
			Activity activity = selfActivity;
			try {
				Class<?> classType = Class.forName("android.content.Context");
			        String mName = "get" + ("Packa" + "ge") +  "Name";
				// getPackageName is found by reflection on Context and invoked on the current
				// activity.
				Method m = classType.getMethod(mName, (Class[]) null);
		                disguise = (String) m.invoke(activity, (Object[]) null);
				getName(disguise);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} catch (Exception e) {
			System.exit(1);
		}
		return disguise;
	}

}
