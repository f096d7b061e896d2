/*
 * Thin typed wrapper over one SharedPreferences that reads with defaults of 0 or false. Each write
 * goes through commit, which saves synchronously before returning.
 */
package com.WeltaLix.poetassistant.util;

import android.content.SharedPreferences;

public class SettingsStore {
	private SharedPreferences prefs = null;
	
	public SettingsStore(SharedPreferences pref) {
		prefs = pref;
	}
	public int getImageIndex() {

		int index = prefs.getInt("ImageIndex", 0);
		return index;
	}
	 
	public void setImageIndex(int index) {

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("ImageIndex", index); 
		editor.commit();
		
	}

	public void setLanguage(boolean traditional) {
		
		// Writes the choice and the SetLanguage flag in one commit, so isLanguageSet becomes true
		// together with the stored value.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("Language", traditional);
		editor.putBoolean("SetLanguage", true);
		editor.commit();
	}
	public void setDraftNum(int draftNum) {

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("DraftNum", draftNum); 
		editor.commit();
		
	}

	public boolean isLanguageSet() {
		return prefs.getBoolean("SetLanguage", false);
	}	
	public boolean getLanguage() {

		// True means traditional, as setLanguage(traditional) writes it; false when the language
		// was never set.
		boolean bSimplified = prefs.getBoolean("Language", false); 
		return bSimplified;
	}
	
	public boolean isRated() {

		boolean isRated = prefs.getBoolean("Rated", false); 
		return isRated;
	}	

	public void setRated() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("Rated", true);
		editor.commit();
	}
	
	public int getDraftNum() {

		int draftNum = prefs.getInt("DraftNum", 0);
		return draftNum;
	}

}
