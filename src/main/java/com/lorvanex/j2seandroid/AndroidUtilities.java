/*
 * Reads bundled assets through the static context_, which must be assigned before either method
 * runs; getStringForAsset opens the asset, converts it to text and closes the stream.
 */
package com.lorvanex.j2seandroid;

import android.content.Context;
import android.content.res.AssetManager;

import com.lorvanex.util.InputStreamUtil;

import java.io.InputStream;

public class AndroidUtilities
{
	public static Context context_;
	
	/**
	 * Opens the named asset as a stream.
	 */
	public static InputStream getInputStreamForAsset(String asset)
		throws Exception
	{
		AssetManager mgr = context_.getAssets();

		return mgr.open(asset);
	}
	
	public static String getStringForAsset(String asset)
		throws Exception
	{
		if (context_ == null)
		{
			throw new Exception("In AndroidUtilities.getStringForAsset() Context cannot be null.");
		}
		
		InputStream is = getInputStreamForAsset(asset);
		
		try
		{
			return InputStreamUtil.convertStreamToString(is);
		}
		finally
		{
			// The finally block closes the stream even when conversion throws.
			is.close();
		}
	}
}
