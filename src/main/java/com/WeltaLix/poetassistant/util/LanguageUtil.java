/*
 * Shared helpers for strings, app-wide preferences and small UI tasks. The preference-backed
 * methods open the private "poetassistant_pref_file" preferences through SettingsStore. The rate
 * popup counts calls and remembers once the user rates, the background rotates through a fixed
 * list of drawable names, and the Chinese variant comes from an explicit setting or else the
 * default locale.
 */
package com.WeltaLix.poetassistant.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.WeltaLix.poetassistant.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LanguageUtil {
	
	/**
	 * Drawable resource names, picked in turn by the stored image index.
	 */
	private final static String backgroundImages[] = { "hill_1", "hill_2", "light_blue_2",
			"light_blue_dot"
	}; 
	
	private static String getLocaleName() {
		Locale locale = Locale.getDefault();
		return locale.toString();
	}
	/**
	 * Replaces the single character at pos with inputChar, which may be any length; pos must be
	 * from 0 to length - 1, or substring throws. Example: ("abc", "XY", 1) gives "aXYc".
	 */
	public static String replaceCharAt(String s, String inputChar, int pos) {
		return s.substring(0, pos) + inputChar + s.substring(pos + 1); 
	} 
	
	public static void handleActivity(Activity activity, String menu) { 
	}
	
	public static void openStorePage(Context context) {  
		String url = context.getResources().getString(R.string.store_url);
		StoreLauncher open = new StoreLauncher(context);
		open.openUrl(url);
	}
	
	public static void showRatePopup(final Context context, View parent) {
		// shouldShowRate also advances the draft counter, so every call here counts whether or not
		// the popup appears.
		if (!shouldShowRate(context)) {
			return;
		}
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View popupView = inflater.inflate(R.layout.popup_rate, null);
		
        final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
		Button dismissBtn = popupView.findViewById(R.id.dismiss);
		dismissBtn.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				popupWindow.dismiss(); 
			} 
		});
		
		Button rateBtn = popupView.findViewById(R.id.ok_to_rate);
		rateBtn.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				LanguageUtil.openStorePage(context);
				popupWindow.dismiss();
				
				SharedPreferences pref = context.getSharedPreferences("poetassistant_pref_file", Context.MODE_PRIVATE);
				SettingsStore store = new SettingsStore(pref);
				// Once marked rated, shouldShowRate returns false from then on and stops counting.
				store.setRated();
			} 
		}); 
		
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        
	}
	
	private String getBackgroundName(SharedPreferences pref) {
		SettingsStore store = new SettingsStore(pref);
		// Example: an image index of 6 gives 6 % 4 = 2, the third name.
		int index = store.getImageIndex() % backgroundImages.length;
		return backgroundImages[index];
	}
	public int getBackgroundResId(SharedPreferences pref, Context context) {
		String backgroundName = getBackgroundName(pref);

		// getIdentifier returns 0 when no drawable has that name.
		int bgResId = context.getResources().getIdentifier(backgroundName, "drawable", context.getPackageName());
		return bgResId;
	}
	
	public void advanceImageIndex(SharedPreferences pref) {
		SettingsStore store = new SettingsStore(pref);
		store.setImageIndex(store.getImageIndex() + 1);
	}

	public static List<String> sortDescending(Set<String> keys) {
	    List<String> list = sortStrings(keys);
	    Collections.reverse(list);
	    return (list);
	}
	public static List<String> sortStrings(Set<String> keys) {
	    String[] array = new String[keys.size()];
	    keys.toArray(array);
	    // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
	    // remove items. The sort is plain string order, so "10" comes before "2".
	    List<String> list = Arrays.asList(array);
	    Collections.sort(list);
	    return (list);
	}

	public void applyBackground(View view, Context context) {
		SharedPreferences pref = context.getSharedPreferences("poetassistant_pref_file", Context.MODE_PRIVATE);
		int bgResId = getBackgroundResId(pref, context);
		view.getRootView().setBackgroundResource(bgResId);
	}  
	
	public static boolean shouldShowRate(Context context) {
		boolean shouldShow = false;
		SharedPreferences pref = context.getSharedPreferences("poetassistant_pref_file", Context.MODE_PRIVATE);
		SettingsStore store = new SettingsStore(pref);
		boolean isRated  = store.isRated();
		if (!isRated) {
			// The test uses the count from before the increment: calls that see 2, 7, 12 and so
			// on, which are the third, eighth and thirteenth calls, show the popup.
			int draftNum = store.getDraftNum();
			store.setDraftNum(draftNum + 1);
			
			if (draftNum % 5 != 2) {
				shouldShow = false;
			} else {
				shouldShow = true;
			}
		}
		return (shouldShow);
	}
	public static boolean isTraditionalChinese(Context context) {
		boolean traditional = false;
		SharedPreferences pref = context.getSharedPreferences("poetassistant_pref_file", Context.MODE_PRIVATE);
		SettingsStore store = new SettingsStore(pref);

		// A language chosen in settings wins over the locale, and the stored flag is true for
		// traditional.
		if (store.isLanguageSet()) {
			traditional = store.getLanguage();
			return (traditional);
		}
		String localeName = LanguageUtil.getLocaleName();
		if (localeName.equals("zh_TW") || localeName.equals("zh_HK")) {
			traditional = true;
		} else {
			traditional = false;
		}
		return (traditional);

	}	

	public static boolean isSimplifiedChinese(Context context) {
		boolean simplified = false;
		SharedPreferences pref = context.getSharedPreferences("poetassistant_pref_file", Context.MODE_PRIVATE);
		SettingsStore store = new SettingsStore(pref);

		if (store.isLanguageSet()) {
			// Without a stored choice, a locale in neither list, such as en_US, gives false both
			// here and in isTraditionalChinese.
			simplified = !store.getLanguage();
			return (simplified);
		}
		String localeName = LanguageUtil.getLocaleName();
		if (localeName.equals("zh_CN") || localeName.equals("zh_SG")) {
			simplified = true;
		} else {
			simplified = false;
		}
		return (simplified);
	}
}
