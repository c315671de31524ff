/*
 * Custom two-button dialog whose texts and listeners are fixed at construction and applied to the
 * alert_dialog layout in onCreate, which must contain title, content, btn_yes and btn_no views.
 */
package com.norromex.gamebase;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class MyAlertDialog extends Dialog {
	public MyAlertDialog(Context context, String title, String content, String yes, OnClickListener yesLt, String no, OnClickListener noLt) {
        super(context);
        this._title = title;
        this._content = content;
        this._yes = yes;
        this._no = no;
        this._yesLt = yesLt;
        this._noLt = noLt;
        this._context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dialog);        
        // Only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Fills the whole screen, so the layout's own content decides where the visible box sits.
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
        
        TextView titleText = findViewById(R.id.title);
        titleText.setText(_title);
        TextView contentText = findViewById(R.id.content);
        contentText.setText(_content);
        
        // Each button dismisses the dialog before calling its listener, always passing 0 as which
        // rather than a positive or negative button constant; a null listener just dismisses.
        _yesBtn = findViewById(R.id.btn_yes);
        _yesBtn.setText(_yes);
        _yesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyAlertDialog.this.dismiss();
				if (_yesLt != null) {
					_yesLt.onClick(MyAlertDialog.this, 0);
				}
			}
		});
        
        _noBtn = findViewById(R.id.btn_no);
        _noBtn.setText(_no);
        _noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyAlertDialog.this.dismiss();
				if (_noLt != null) {
					_noLt.onClick(MyAlertDialog.this, 0);
				}
			}
		});
    }

    /**
     * Applied only in onCreate, which runs on the first show, so changes to these fields after
     * that are not shown.
     */
    String _title;
    String _content;
    String _yes, _no;
    OnClickListener _yesLt, _noLt;
    Context _context;
    Button _yesBtn;
    Button _noBtn;
}
