package com.quaterio.license.library.android;

import android.content.Context;
import android.provider.Settings;

import com.quaterio.license.library.exception.HardwareIdException;

/**
 * Utility to get the hardware key of the android device. 
 */
public class AndroidId {

	/**
	 * Get the Android Id.
	 * 
	 * @param context the context of the platform executing the SDK. 
	 * @return the Android Id.
	 * @throws HardwareIdException if the Android Id cannot be read.
	 */
	public static String getAndroidId(Context context)  throws HardwareIdException 
	{
		 String android_id =  Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
		 // A null result becomes HardwareIdException, so callers never receive null. An empty
		 // string is still returned unchanged.
		 if(android_id==null){
			 throw new HardwareIdException("Error reading the AndroidId for licensing");
		 }
		 return android_id;
	}
}
