/*
 * Inserts a face into the editor's text field when a face item is clicked, replacing any selected
 * text.
 */
package com.eldanex.guagua.adapter;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import com.eldanex.guagua.widget.FaceViewPager;

final class FaceEditClickListener implements View.OnClickListener{
	final FaceEditor editor;
	String faceCode;
	FaceEditClickListener(FaceEditor editor){
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		if(editor.editText != null){
			int  start  = editor.editText.getSelectionStart();
			int end = editor.editText.getSelectionEnd();
			Editable proseCodeText = editor.editText.getEditableText();
			proseCodeText.delete(start, end);
			// The selection is already removed at this point; the code "20080" then sends a delete
			// key press instead of inserting text.
			if(faceCode.equals("20080")){
				KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
				editor.editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
			} else{
				proseCodeText.insert(start, FaceViewPager.getFaceText(faceCode));
			}
		}
	}
}
