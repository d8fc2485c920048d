/*
 * Reads an InputStream to its end, one char or byte per read call, and returns it as text or a
 * byte array, or copies it into an OutputStream. Every method closes the input stream in a finally
 * block. I/O failures are caught and their stack trace printed instead of rethrown, so the caller
 * gets whatever was read before the failure. The output stream passed to copyBinaryData is left
 * open.
 */
package com.lorvanex.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class InputStreamUtil {
	
	public static String convertStreamToString(InputStream is) throws Exception
	    {
	        // An InputStreamReader without a charset decodes with the platform default, unlike
	        // convertUTF8StreamToString below.
	        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
	        StringBuilder builder = new StringBuilder();
	        try{
	        int ch;
	        while ((ch = rd.read()) != -1) {
	            builder.append((char)ch);
	        }
	        }
	        catch(IOException e){e.printStackTrace();}
	        finally {try {is.close();} catch (IOException e) {e.printStackTrace();}}
	            
	        return builder.toString();
	    }
	
	public static String convertUTF8StreamToString(InputStream is) throws IOException
	{
	    BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
	    StringBuilder builder = new StringBuilder();
	    try{
	    int ch;
	    while ((ch = rd.read()) != -1) {
	        builder.append((char)ch);
	    }
	    }
	    catch(IOException e){e.printStackTrace();}
	    finally {try {is.close();} catch (IOException e) {e.printStackTrace();}}
	    
	    return builder.toString();
	}
	
	public static void copyBinaryData(InputStream is, OutputStream os) throws Exception
	{
		BufferedInputStream rd = new BufferedInputStream(is);
		try
		{
			int numBytesRead = 0;
			int ch;
			while ((ch = rd.read()) != -1)
			{
				os.write(ch);
				numBytesRead++;
			}
			
			
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				is.close();
			}
			catch(Throwable e)
			{e.printStackTrace();}
		}
	}
	
	public static byte[] getBinaryData(InputStream is) throws IOException
	{
		BufferedInputStream rd = new BufferedInputStream(is);
		byte[] buf = null;
		// Bytes are staged in a fixed 1,000,000-byte array. A longer stream overruns it, and the
		// resulting exception is caught below, which leaves buf null.
		byte[] data = new byte[1000000];//sizeable amount for arrays
		try
		{
			int numBytesRead = 0;
			int ch;
			while ((ch = rd.read()) != -1)
			{
				data[numBytesRead] = (byte)ch;
				numBytesRead++;
			}
			
			// An empty stream also returns null, never a zero-length array.
			if(numBytesRead > 0)
			{
				buf = new byte[numBytesRead];
				
				for(int i = 0; i < numBytesRead; i++)
				{
					buf[i] = data[i];
				}
			}
			
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				is.close();
			}
			catch(Throwable e)
			{e.printStackTrace();}
		}
		
		return buf;
	}
}
