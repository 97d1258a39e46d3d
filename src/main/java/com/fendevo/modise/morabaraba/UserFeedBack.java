/*
 * Shows a feedback form and prefills the name and email from a device account whose name looks
 * like an email address. It also logs the device's build and screen details. The send button opens
 * a chooser for an email intent to devEmails carrying those details, the user's text and a
 * reply-to address, then closes the activity.
 */
package com.fendevo.modise.morabaraba;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.regex.Pattern;

public class UserFeedBack extends Activity {
	EditText fullname,email,feedback;
	Button sendFeedBack;
	String nameString,emailString,feedbackString;
	String [] devEmails = {"feedback1@mail.example","feedback2@mail.example","feedback3@mail.example"};
	String deviceInfo;
	private String[] names;
	private String possibleEmail;
	Pattern emailPattern = Patterns.EMAIL_ADDRESS;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback);
		fullname = (EditText)findViewById(R.id.edtFullName);
		email = (EditText)findViewById(R.id.edtEmail);
		feedback = (EditText)findViewById(R.id.edtFeedback);
		try{
		//GET ALL EMAIL ADDRESSES ON DEVICE
		Account[] accounts = AccountManager.get(getApplicationContext()).getAccounts();
		// If several accounts match, the last one wins; names holds the parts before and after the
		// @.
		for (Account account : accounts){
			if (emailPattern.matcher(account.name).matches()) {
				names = account.name.split("@");
				emailString = account.name;
			}
		}	
		}catch(IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		// names stays null when no account matched, so names[0] throws here and the catch leaves
		// the name field unset.
		try{
			fullname.setText(names[0]);
		}catch(Exception e){
			e.printStackTrace();
		}
		email.setText(emailString);
		feedback.requestFocus();
		feedback.performClick();
		//DETERMINE THE SIZE OF THE SCREEN
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// final lets the anonymous click listener capture it; it is built once here and put ahead
		// of the user's text in every message.
		final String details="---------------DEVICE INFO------------------" +
				"\nVERSION.SDK.NUMBER : "+Build.VERSION.SDK_INT+
				"\nBOARD : "+Build.BOARD+
				"\nBOOTLOADER : "+Build.BOOTLOADER+
				"\nBRAND : "+Build.BRAND+
				"\nCPU_ABI : "+Build.CPU_ABI+
				"\nCPU_ABI2 : "+Build.CPU_ABI2+
				"\nDISPLAY : "+Build.DISPLAY+
				"\nWIDTH : "+metrics.widthPixels+
				"\nHEIGHT :"+metrics.heightPixels+
				"\nHARDWARE : "+Build.HARDWARE+
				"\nMANUFACTURER : "+Build.MANUFACTURER+
				"\nMODEL : "+Build.MODEL+
				"\nPRODUCT : "+Build.PRODUCT+
				"\nTYPE : "+Build.TYPE+"" +
				"\n------------------------------------------\n\n";
		Log.d("Device Details", details);
		sendFeedBack = (Button)findViewById(R.id.btSendFeedBack);
		sendFeedBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nameString = fullname.getText().toString();
				// The fields are reread on click, so any edits the user makes to the prefilled
				// name and email replace the account values.
				emailString = email.getText().toString();
				feedbackString = details+"------------------User feedback-------------------------- \n"+feedback.getText().toString();
				Intent feedbackIntent = new Intent(Intent.ACTION_SEND);  
				// The message/rfc822 type asks for apps that handle email messages.
				feedbackIntent.setType("message/rfc822");  
				feedbackIntent.putExtra(Intent.EXTRA_EMAIL, devEmails);  
				feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "Morabaraba user feddback by : "+nameString);
				feedbackIntent.putExtra(Intent.EXTRA_TEXT,feedbackString+"\n\n Reply to : "+emailString);
				startActivity(Intent.createChooser(feedbackIntent, "Send Feedback Via..."));	
				// finish closes the form as soon as the chooser starts, whether or not the user
				// actually sends.
				finish();
			}
		});
	}
}
