/*
 * An EditText for one grid cell that finds its GridAdapter through the R.id.adapter tag on its
 * grandparent GridView. Its input connection wrapper tracks IME composition in composing, which
 * GridAdapter's watcher reads, and limits each commit to one character. It also turns a backspace
 * at the start of a cell into clearing and focusing the previous non-punctuation cell. Every key
 * event seen before the IME also rebinds the adapter, so the visible cells are rebuilt from the
 * adapter's stored text.
 */
package com.WeltaLix.poetassistant.adapter;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.GridView;

import com.WeltaLix.poetassistant.R;

import java.util.Map;

public class ZanyEditText extends EditText {

	private final String logTag = "ZanyEditText";
	private boolean active = true;
	private Context context;
	public ZanyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * True while the IME holds uncommitted composing text. GridAdapter's watcher skips storing
	 * text and moving focus while this is set; empty composing text or a finished composition
	 * clears it.
	 */
	private boolean composing = false;
	
	public boolean isComposing() {
		return composing;
	}

	/**
	 * Runs for every key event that reaches this view ahead of the IME, presses and releases
	 * alike. Setting the adapter again makes the grid lay out its cells anew through getView,
	 * which replaces their views, watchers and entries in the views map.
	 */
	public boolean dispatchKeyEventPreIme (KeyEvent event) {
		boolean ret = super.dispatchKeyEventPreIme(event);
		// The cast requires the grandparent to be the GridView, that is, this view sits directly
		// inside the root of its cell layout.
		GridView g = (GridView) getParent().getParent();
		if (g != null) {
			GridAdapter adapter = (GridAdapter) g.getTag(R.id.adapter);
			adapter.notifyDataSetChanged();
			g.setAdapter(adapter);
		}
	
		return (ret); 
	}
	
	public Editable getEditableText() {
		return (super.getEditableText());
	}
	 
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) { 
		InputConnection ic = super.onCreateInputConnection(outAttrs);
		return new KeyInterceptConnection(ic, true, this);
	}

	private class KeyInterceptConnection extends InputConnectionWrapper {
	    ZanyEditText editText;
        public KeyInterceptConnection(InputConnection ic, boolean fullEditor, ZanyEditText editText) {
            super(ic, fullEditor);
            this.editText = editText;
        }
 
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            composing = false;
            // Keeps only the first character, so an IME committing "ab" leaves "a". Empty commits
            // pass through unchanged, and every commit ends composition.
            if (text.length() > 1) { 
                /* must ensure only one character is entered, if it is more than one, which is not correct! */
                text = text.subSequence(0, 1);
            }
            return super.commitText(text, newCursorPosition);
        }
        @Override

        public boolean setComposingText (CharSequence text, int newCursorPosition) { 
            composing = text.length() > 0;
            return super.setComposingText(text, newCursorPosition);
        } 

        @Override
        public boolean finishComposingText() {
            boolean wasComposing = composing;
            composing = false;
            boolean ret = super.finishComposingText();
            if (wasComposing && editText.isFocused()) {
                // Finishing changes no text, so the text is set again for the watcher to store.
                // A cell that has lost focus is left alone, so the watcher moves no focus.
                Editable text = editText.getText();
                text.replace(0, text.length(), text.toString());
            }
            return ret;
        }

        @Override
        public boolean deleteSurroundingText(int before, int after) { 
            // A one-character backspace from the IME is replayed as a DEL press and release
            // through this wrapper's sendKeyEvent, so the move-back logic sees it; any other range
            // is deleted as usual. The result is false if the press was not handled, otherwise
            // that of the release.
            if (before == 1 && after == 0) {
                boolean bRet = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

                if (bRet) {
                    bRet = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                    return (bRet);
                } else {
                    return (false);
                }

            } 
            return super.deleteSurroundingText(before, after);
            
        } 
        
        /*
         * if the cursor is at the start, move to the previous input cell and clear it!
         */
        @Override
        public boolean sendKeyEvent(KeyEvent event) { 
            String s = "";
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    Log.v(logTag, "DEL key is pressed!"); 
                    // With the cursor at the very start there is nothing before it in this cell,
                    // so the previous cell is handled instead.
                    if (editText.getSelectionStart() == 0) {
                        Log.v(logTag, "before delete,the text is already empty");
                        GridView g; 
                        int pos = (Integer) editText.getTag();
                        // Cell 0 has no earlier cell, so nothing moves. Otherwise the walk goes
                        // back over punctuation cells: from cell 6 with cell 5 a "，", cell 4 is
                        // cleared and focused, and the walk ends below 0 if only punctuation lies
                        // before.
                        if (pos > 0) {
                            for (int pre_pos = pos - 1; ; pre_pos--) {
                                if (pre_pos >= 0) {
                                    g = (GridView) editText.getParent().getParent();
                                    EditText text;
                                    if (g != null) {
                                        GridAdapter adapter = (GridAdapter) g.getTag(R.id.adapter);
                                        Map<String, View> views = adapter.getViews(); 
                                        // Reads the latest view registered for that position, so
                                        // getView must already have built it.
                                        View prev_view = views.get(String.valueOf(pre_pos));
                                        text = ((GridAdapter.CellHolder) prev_view.getTag()).editText;
                                        
                                        String hint = (String) text.getHint();
                                        if (!InputMapper.isPunctuation(hint)) {
                                            // Clearing fires that cell's watcher, which stores the
                                            // empty string in texts unless that cell is composing.
                                            text.setText("");
                                            text.requestFocus(); 
                                            break; 
                                        }
                                         
                                    } else {
                                        break;
                                    }
                                } else {
                                    Log.v(logTag, "pre_pos is less than 0");
                                    break; 
                                }
                            } 
                        } 
                    } else { 
                        s = "before delete, the text is " + editText.getText().toString();
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { 
                    s = "back button is pressed!";
                }
            }
            if (s.compareTo("") != 0) {
                Log.v(logTag, s);
            }
            // The event is always passed on, so the DEL still reaches this cell after the previous
            // one has been cleared.
            return super.sendKeyEvent(event);
        } 
	}

}
