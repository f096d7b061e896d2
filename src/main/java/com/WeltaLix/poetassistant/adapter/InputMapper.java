/*
 * String helpers for poem formats and drafts. splitPoem turns a format string into the per-cell
 * hint list that GridAdapter shows, isPunctuation decides which of those hints are display-only,
 * and fillPlaceholders lays stored cell text back over the format. joinMap and parseMap convert a
 * position-to-text map to and from a "key,value|key,value" string.
 */
package com.WeltaLix.poetassistant.adapter;

import android.util.Log;

import com.WeltaLix.poetassistant.util.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class InputMapper {
	private static String logTag = "TextHandler";
	
	public static String formatLabeled(String label, String poem) {
		return("<<" + label + ">>: " + poem);
	}

	/**
	 * Entries follow the map's own iteration order, so {"0"→"a", "2"→"b"} can give "0,a|2,b". A
	 * key or value containing "|" or "," does not come back intact through parseMap.
	 */
	public static String joinMap(Map<String, String> map) {
		StringBuffer buffer = new StringBuffer();		
		Iterator<Entry<String, String>> it = map.entrySet().iterator();
		
		boolean first = true;
		while (it.hasNext()) {
			Entry<String, String> entry = it.next();
	        if (!first) {
				buffer.append("|");
			} else {
				first = false;
			}
			
			buffer.append(entry.getKey() + "," + entry.getValue());
		}

		return(buffer.toString());
	}	

	public static String fillPlaceholders(Map<String, String> placeholders, String format) {
		ArrayList<String> hints = new ArrayList<String>();		

		InputMapper.splitPoem(format, hints);
		List<String> keys = LanguageUtil.sortStrings(placeholders.keySet());
		StringBuffer buffer = new StringBuffer();

		// Every non-punctuation hint, bracket groups and Δ-marked ones included, becomes one
		// placeholder character, so string index i matches cell i as long as each punctuation hint
		// is one character long.
		for (String elem : hints) {
			if (!InputMapper.isPunctuation(elem)) {
				elem = "\u56d7";
			}
			 
			buffer.append(elem);
		}
		 
		
		String output = buffer.toString();
		for (String key : keys) {
			String val = placeholders.get(key);
			// Keys must parse as integers inside the string, or parseInt or substring throws, and
			// a value longer than one character shifts every later index. For example, format
			// "ab，cd" with {"0"→"x", "3"→"y"} gives x, placeholder, "，", y, placeholder.
			int pos = Integer.parseInt(key);
			output = LanguageUtil.replaceCharAt(output, val, pos);
		}
		
		return output;

	}
 
	public static Map<String, String> parseMap(String data) {
		Map<String, String> map = new HashMap<String, String>();		
		
		String[] tokens = data.split("\\|");	
			
		for (int i = 0; i < tokens.length; i++) {
			String[] result = tokens[i].split(","); 
			// A token without exactly one comma is dropped. "3," splits to ["3"] because split
			// drops trailing empty strings, so a cell stored empty is lost, and empty data gives
			// an empty map.
			if (result.length != 2) {
				Log.v(logTag, "invalid data, ignore it");
			} else {
				String key = result[0];
				String value = result[1];
				map.put(key, value);
			}
		}

		return (map);
	}

	public static void splitPoem(String s, ArrayList<String> buf) {
		Map<String, String> group = new HashMap<String, String>();
		group.put("(", ")");
		group.put("[", "]");		
		
		s = s.replaceAll("\\s+","");
		boolean bFoundAsterisks = true;
		for (int i = 0; i < s.length(); i++) {
			if (group.get(String.valueOf(s.charAt(i))) != null) {
				// "(" or "[" starts a three-character group that is taken as one element, such as
				// "(x)". The closing character is not checked, and if fewer than three characters
				// remain, substring throws.
				buf.add(s.substring(i, i + 3));
				i += 2;
				continue;
			}
			
			String elem = null;
			if (("#".compareTo(String.valueOf(s.charAt(i))) == 0)
				|| ("＃".compareTo(String.valueOf(s.charAt(i))) == 0)) {
				
				/* mark the previous element with Δ */
				if (buf.size() == 0) {
					Log.v(logTag, "this should NOT happen!");
				} else {
					// Example: "ab#*" yields ["a", "bΔ", line separator].
					String toBeProcessed = buf.get(buf.size() - 1) + "Δ";   
					buf.set(buf.size() - 1, toBeProcessed);
				}
				continue;
			} else if ("*".compareTo(String.valueOf(s.charAt(i))) == 0
					   || "＊".compareTo(String.valueOf(s.charAt(i))) == 0) {
				elem = System.getProperty("line.separator");
				if (bFoundAsterisks) {
					buf.add(elem); 
					bFoundAsterisks = false; 
				} else {
					buf.add(elem); 	
				}
			} else {
				elem = String.valueOf(s.charAt(i));
				buf.add(elem);
			}

		}  
	}
 
	public static boolean isPunctuation(String s) {
		return (s.compareTo("\n") == 0 
			|| s.compareTo("\r") == 0
			|| s.compareTo("，") == 0
			|| s.compareTo(",") == 0
			|| s.compareTo("、") == 0
			|| s.compareTo("、") == 0
			|| s.compareTo("？") == 0
			|| s.compareTo("。") == 0
			|| s.compareTo("；") == 0
			|| s.compareTo("！") == 0);
	}
	
	public static String replaceAsterisks(String poem) {
		 String br = System.getProperty("line.separator");
		 for (int i = 0; i < poem.length(); i ++) {
			 if ("*".compareTo(String.valueOf(poem.charAt(i))) == 0
				 || "＊".compareTo(String.valueOf(poem.charAt(i))) == 0) {
				 poem = LanguageUtil.replaceCharAt(poem, br, i);
			 }
		 }
		 return (poem);
	}
}
