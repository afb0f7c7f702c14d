/*
 * Builds the reply dialog: a CustomDialog styled with R.style.CustomDialog, holding the reply
 * layout. The dialog is already shown when it is returned. The caller gets its text field and two
 * buttons through a CommentDialog holder and attaches its own behaviour to them.
 */
package com.elririo.factory;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.elririo.activity.R;
import com.elririo.dialog.CustomDialog;

public class  DialogFactory {
   private static DialogFactory  single;
	
	/**
	 * Lazily creates one shared factory on first call and returns that same instance afterwards.
	 */
	public static DialogFactory instance(){
		if(single == null){
			single = new DialogFactory();
		}
		return single;
	}
	
	/**
	 * Plain holder filled by createDialog, whose fields are null until that method assigns them.
	 */
	public class CommentDialog {
		public Dialog dialog;
		public EditText etReplyContent;
		public Button btnYes; 
		public Button btnNo;
	}
	
	/**
	 * The content view must be set on the window before the findViewById lookups, or the three
	 * views would not be found.
	 */
	public CommentDialog createDialog(Context context){
		CommentDialog comDialog = new CommentDialog();
		comDialog.dialog = new CustomDialog(context, R.style.CustomDialog);
		Window win = comDialog.dialog.getWindow();
		win.setContentView(R.layout.layout_reply_dialog);
		comDialog.dialog.show();
		comDialog.btnNo = (Button) win.findViewById(R.id.btnCancel);
		comDialog.btnYes = (Button) win.findViewById(R.id.btnReply);
		comDialog.etReplyContent = (EditText) win.findViewById(R.id.etReplyContent);
		return comDialog;
	}
	
}
