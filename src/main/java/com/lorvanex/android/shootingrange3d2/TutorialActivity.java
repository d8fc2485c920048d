/*
 * Shows the tutorial screen in landscape. Any exception while setting up the layout is logged and
 * reported with a long toast, and the activity stays open.
 */
package com.lorvanex.android.shootingrange3d2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvanex.j2se.Log;

public class TutorialActivity extends Activity
{
	private EditText tutorialText_ ;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The superclass call sits outside the try, so a failure there is not turned into a toast.
        super.onCreate(savedInstanceState);
        
        try
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			this.setContentView(R.layout.tutorial);
			// Keeps the text view from the tutorial layout. Nothing else in this class reads it.
			this.tutorialText_ = this.findViewById(R.id.TUTORIALTEXT);
		}
		catch (Exception e)
		{
			Log.printCaughtExceptionMsg(e); 
			Toast.makeText(this, "There was an unknown exception.", Toast.LENGTH_LONG).show();
		}
    }
}
