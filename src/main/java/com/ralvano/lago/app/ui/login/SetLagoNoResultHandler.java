/*
 * Reacts on the SetLagoNo screen to request codes: 1 shows a progress dialog, and 2, 4, 5, 8, 9
 * and -1 dismiss it. Code 8 is the success path and branches on the screen's lagoType. Codes 5 and
 * 9 both look up an error text in AppContext.errorMessages, with 9 showing it through a plain
 * short Toast; -1 shows the AppException's toast. The lagoNo passed at construction is the value a
 * visitor login is saved with.
 */
package com.ralvano.lago.app.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralvano.lago.app.ActivityStack;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.ui.ChooseEntry;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.person.PersonAccount;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.ClassLookup;

final class SetLagoNoResultHandler extends Handler {
    SetLagoNoResultHandler(SetLagoNo setLagoNo, String s) {
    	this.setLagoNo = setLagoNo;
        lagoNo = s;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.what == 1)
        {
        	// Stored in setLagoNo.dialog so that every later code can dismiss it.
        	setLagoNo.dialog = CommonUtils.createProgressDialog(setLagoNo, setLagoNo.getString(R.string.register_wait_by_network_request));
        	setLagoNo.dialog.show();
        } else
        if(message.what == 2)
        {
            if(setLagoNo.dialog != null)
            	setLagoNo.dialog.dismiss();
        } else
        if(message.what == 4)
        {
            // Code 4 only closes the dialog.
            if(setLagoNo.dialog != null)
            	setLagoNo.dialog.dismiss();
        } else
        if(message.what == 5)
        {
            if(setLagoNo.dialog != null)
            	setLagoNo.dialog.dismiss();
            if(com.ralvano.lago.app.AppContext.errorMessages.containsKey(String.valueOf(message.obj)))
            	setLagoNo.showToast((String)com.ralvano.lago.app.AppContext.errorMessages.get(String.valueOf(message.obj)));
        } else
        if(message.what == 8)
        {
            if(setLagoNo.dialog != null)
            	setLagoNo.dialog.dismiss();
            // lagoType 1 logs the user out, opens the class returned for ChooseEntry with
            // login_type 1, and finishes Main through the activity stack.
            if(setLagoNo.lagoType == 1)
            {
                setLagoNo.appContext.logout();
                Intent intent = new Intent(setLagoNo, ClassLookup.getSuffixedClass(ChooseEntry.class));
                intent.putExtra("login_type", 1);
                setLagoNo.startActivity(intent);
                ActivityStack.getInstance();
                ActivityStack.finishActivity(Main.class);
            } else
            if(setLagoNo.lagoType == 2)
            {
                // lagoType 2 saves lagoNo into the visitor login only when the user is a visitor,
                // then opens PersonAccount.
                if(setLagoNo.appContext.isVisitor())
                	setLagoNo.appContext.saveVisitorLogin(setLagoNo, false, true, lagoNo);
                Intent intent1 = new Intent(setLagoNo, PersonAccount.class);
                setLagoNo.startActivity(intent1);
            }
            // Runs for every lagoType, so a value other than 1 or 2 just closes this screen.
            setLagoNo.finish();
        } else
        if(message.what == 9)
        {
            if(setLagoNo.dialog != null)
            	setLagoNo.dialog.dismiss();
            // As with code 5, an error code without an entry only dismisses the dialog.
            if(com.ralvano.lago.app.AppContext.errorMessages.containsKey(String.valueOf(message.obj)))
                Toast.makeText(setLagoNo, (CharSequence)com.ralvano.lago.app.AppContext.errorMessages.get(String.valueOf(message.obj)), Toast.LENGTH_SHORT).show();
        } else
        if(message.what == -1)
        {
            if(setLagoNo.dialog != null)
            	setLagoNo.dialog.dismiss();
            try{
            	AppException appException = (AppException)message.obj;
            	appException.showToast(setLagoNo);
            } catch(Exception e){
                AppLogger.error(SetLagoNo.TAG, e.toString());
            }
        }
    }

    private final SetLagoNo setLagoNo;
    /**
     * The submitted number, kept so that a success can save it for a visitor.
     */
    private final String lagoNo;
}
