package com.fendevo.modise.morabaraba;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * This class reads the player names and sets them on the profile
 * 
 */

public class SetPlayerNames extends Activity{
	
	Button saveNames;
	EditText p1Name,p2Name;
	
	GameBoard gameBoard;
	
	Profile profile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setplayer_names);
		
		p1Name=(EditText)findViewById(R.id.edt_p1_name);
		p2Name=(EditText)findViewById(R.id.edt_p2_name);
		saveNames=(Button)findViewById(R.id.btnSaveNames);
		profile=GameBoard.playerProfile;
		
		saveNames.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		// The fields are read when Save is tapped, and the names go to the board's profile.
		String nameOne=p1Name.getText().toString();
		String nameTwo=p2Name.getText().toString();
		
		// Names longer than 20 characters become their first 15 plus "...". For example, a
		// 25-character name becomes 18 characters, while names of 16 to 20 characters are kept
		// whole.
		if(nameOne.length()>20){
			
			 nameOne=p1Name.getText().toString().substring(0, 15)+"...";
			
		}
	
		if(nameTwo.length()>20){
			
		    nameTwo=p2Name.getText().toString().substring(0,15)+"...";
			
		}
		
			profile.setPlayerOneName(nameOne);
			profile.setPlayerTwoName(nameTwo);
			// Also kept where the board saves its game, so that coming back does not undo them.
			getSharedPreferences("game_data1", MODE_PRIVATE).edit().putString("playerOne", nameOne).putString("playerTwo", nameTwo).commit();
			     finish();
			}
			
		});
		
	}

}
