/*
 * Abstract base for dialogs that keeps the creating Context and relays the platform's two-argument
 * button callback to a one-argument onClick(which), while show and dialogFinished are empty hooks
 * for subclasses to override.
 */
package com.talranix.xindai.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.talranix.xindai.view.dialog.interfaces.DialogCallBack;

public abstract class AbsDialog implements DialogCallBack, DialogInterface.OnClickListener{
	  private Context context = null;
	    
	    public AbsDialog(Context context) {
	        super();
	        this.context = context;
	    }
	    
	    @Override
	    public void show() {
	        
	    }
	  @Override
	    public void onClick(DialogInterface dialog, int which) {
	       onClick(which);
	    }
	    public void dialogFinished(AbsDialog dialog, int which) {
	    }
}
