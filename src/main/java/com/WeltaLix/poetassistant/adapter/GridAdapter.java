/*
 * Drives a grid of single-line edit cells, one per element that InputMapper.splitPoem takes from
 * the format string; punctuation cells are shown but cannot take focus. Typed text flows through
 * TextChangeWatcher into the shared texts map under the cell's position, and getView reads it back
 * whenever a cell is rebuilt, so entries survive the grid redrawing itself. The views map, keyed
 * the same way, records the latest view for each cell. The watcher uses it to move focus forward,
 * and ZanyEditText uses it through getViews to step back on delete.
 */
package com.WeltaLix.poetassistant.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.WeltaLix.poetassistant.R;
import com.WeltaLix.poetassistant.database.DatabaseManager;
import com.WeltaLix.poetassistant.database.YunHandler;

import java.util.ArrayList;
import java.util.Map;

public class GridAdapter extends BaseAdapter {
	final int viewType = 1;

	class CellHolder {
	    ZanyEditText editText;
	}


	
	/**
	 * Cell text keyed by String.valueOf(position). The caller passes it in and can read the draft
	 * back from it, because every settled edit writes here.
	 */
	private Map<String, String> texts;
	/**
	 * Latest inflated view for each position, replaced each time getView builds that cell; a
	 * position that has not been built yet has no entry.
	 */
	private Map<String, View> views;
	private Context context;

	private LayoutInflater inflater;
	private YunHandler helper = null;
	private String[] numberLabels = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"  };

	private ArrayList<String> hints = new ArrayList<String>();
	private String formatRules = "";

	int selectedIndex = 0;
	
    boolean focusLocked = false;
	public GridAdapter(Context context,
					   Map<String, String> texts,
					   Map<String, View> views,
					   String format,
					   DatabaseManager mgr) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.texts = texts; 
		this.views = views;

		helper = new YunHandler(mgr);
		parseFormat(format);
		
	}

	private class TextChangeWatcher implements TextWatcher {
	    private ViewGroup group;
	    private ZanyEditText editText; 
	    private YunHandler helper = null;
	    private int position = 0;
		TextChangeWatcher(ViewGroup group, int m_pos, ZanyEditText editText,
				YunHandler helper) {
	        this.group = group;
	        position = m_pos;
	        
	        this.editText = editText;
			this.helper = helper;
	    }

	    
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.v("EditTextAdapter", "s is " + s); 
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
         
		/*
		  stores the text and, if it is not empty, moves focus to the next focusable cell
		 */
		@Override
		public void afterTextChanged(Editable s) { 
			// While the IME is still composing the text is not final, so nothing is stored and
			// focus stays put; this runs again when the focused cell finishes composing and
			// ZanyEditText sets its text once more.
			if (editText.isComposing()) {
				return;
			}
			String text = s.toString();
			ZanyEditText et = null;
	        int pos2 = (Integer) editText.getTag();
			
			// Guards against storing text under any position other than the one this watcher was
			// created for.
			if (pos2 != position) { 
				Log.v("EditTextAdapter", "pos2 is not equal to m_pos,so skip! and pos2 is " + pos2 + " m_pos is " + position);
				return;
			}
			GridAdapter.this.texts.put(String.valueOf(pos2),text);
			editText.setTag(R.id.input, text); 
	        // Emptying a cell stores the empty string in texts but neither recolors the cell nor
	        // moves focus.
	        if (text.compareTo("") != 0) {
	        	String hint = editText.getHint().toString();
	        	helper.setYunTextColor(editText, text, hint); 

	        	boolean bRequest = false;
	        	// Advances to the next cell whose focusable tag is true, skipping punctuation
	        	// cells. If none is left before the end, or the next cell is not built yet,
	        	// focus returns to the current cell.
	        	// Example: with cell 5 a "，", typing in cell 4 moves to cell 6.
	        	while (!bRequest) { 
	        		pos2 += 1;
	        		if (pos2 < GridAdapter.this.getCount()) {
	        			View view = views.get(String.valueOf(pos2));
	        			if (view == null) {
	        				et = editText;
	        				break;
	        			}
	        			CellHolder holder = (CellHolder) view.getTag();
	        			et  = holder.editText;
	        			// getView sets true here on non-punctuation cells and false on punctuation
	        			// cells, so the loop keeps going past punctuation.
	        			bRequest = (Boolean) et.getTag(R.id.focusable);
	        		} else { 
	        			et = editText;
	        			break;
	        		} 

	        	}
	        	et.requestFocusFromTouch();	
	        } 
		}
	}

	
	public Map<String, View> getViews() { 
		return (views);
	}
	@Override
	public int getCount() {
		// One cell per element that splitPoem produced, line-break and punctuation elements
		// included.
		return (hints.size());
	}
	
	@Override
	public Object getItem(int position) {
		Log.v("EditTextAdapter", "getItem is " + position);
		return (null);
	}

	@Override
	public long getItemId(int position) {
		Log.v("EditTextAdapter", "getItemId is " + position);
		return (0);
	}
	
	@Override
	public int getItemViewType (int position) {
		return super.getItemViewType(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {  
		
		// A new cell is inflated on every call and convertView is never reused, so each call also
		// attaches a fresh watcher and focus listener and replaces the entry in views.
		View view = inflater.inflate(R.layout.cell_edit_view, null);
		
		CellHolder holder = new CellHolder();
		
		holder.editText = view.findViewById(R.id.ItemText); 
		String text = texts.get(String.valueOf(position));  
		// Stored text is restored before the watcher is attached, so setting it here neither
		// writes back into texts nor moves focus.
		if (text != null) {  
			holder.editText.setText(text);
			helper.setYunTextColor(holder.editText, text, hints.get(position)); 
		}
	
		view.setTag(holder);  

		views.put(String.valueOf(position), view);

		ZanyEditText et = holder.editText;
		
 
		
		et.setPadding(0, 0, 0, 0);
		et.setHint(hints.get(position));
      
		boolean bFocusable = true;
		
		// A punctuation hint such as "，" or a line break makes a display-only cell, which focus
		// skips both when moving forward and when deleting backward.
		if (InputMapper.isPunctuation((String) et.getHint())) {
			et.setFocusable(false);
			bFocusable = false;
		}
		
		et.setTag(R.id.focusable, bFocusable);
		
		et.setEllipsize(TextUtils.TruncateAt.START);
		et.setGravity(Gravity.CENTER_HORIZONTAL);
		// The plain tag holds the position as an Integer; both the watcher and ZanyEditText unbox
		// it to find neighbouring cells.
		et.setTag(position);
		et.setTag(R.id.position, position);
		String input = (String) et.getTag(R.id.input);
		if (input != null) {
			et.setText(input);
		}
		
		et.setMaxLines(1);
		et.setBackgroundColor(0xFFFFFF);
		OnFocusChangeListener focusListener = new FocusHighlighter(position);

		et.setOnFocusChangeListener(focusListener);
 
		// Caps a cell at 10 characters; ZanyEditText separately trims each committed chunk to one
		// character.
		et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
		
		TextWatcher watcher = new TextChangeWatcher(parent, position, et, helper);
		
		et.addTextChangedListener(watcher); 
		
		Log.v("EditTextAdapter", "the position is " + position);
		System.out.println("the position is " + position); 
		return (view);
	}

	/* 
	 * The number of different views you want to return in getView 
	 */
	@Override 
	public int getViewTypeCount() { 
		return super.getViewTypeCount(); 
	}


	private void parseFormat(String format) {
		
		InputMapper.splitPoem(format, hints);
		
		formatRules = "双调九十三字，前阕四仄韵，后句五仄韵，前阕五六句，后阕七八句要对仗。" +
				   	  "后阕三字四字也用对仗，此调例用入生字。"; 
	}
	private class FocusHighlighter implements OnFocusChangeListener {
		int position = 0;

		public FocusHighlighter(int position) {
			this.position = position; 
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {

				ZanyEditText focusedEditText = (ZanyEditText) v;
				// 0xFFB4D34F is opaque. The 0xFFFFFF used on blur has a zero alpha byte, so an
				// unfocused cell gets a transparent background.
				focusedEditText.setBackgroundColor(0xFFB4D34F);
                focusedEditText.requestFocusFromTouch();
			} else {
				v.setBackgroundColor(0xFFFFFF);
			}
		} 
	}
}
