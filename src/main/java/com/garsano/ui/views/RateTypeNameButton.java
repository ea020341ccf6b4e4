/*
 * Button with a checked and an unchecked look, using its own pair of drawables and two text
 * styles; setCheck stores the flag and redraws through setBackgroundSrc, which reads the context
 * kept by the constructors.
 */
package com.garsano.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.garsano.ui.R;

public class RateTypeNameButton extends Button {

	/**
	 * Defaults to false but has no visual effect until setBackgroundSrc runs.
	 */
	private boolean isCheck;
	public	Context context;

	public RateTypeNameButton(Context context) {
		super(context);
		this.context = context;
	}
	
	public void setBackgroundSrc(){
		
		if (isCheck)
		{
			setBackgroundResource(R.drawable.race_type_selected);
			setTextAppearance(context, R.style.rate_typeBtn_selstyle);
		}
		else
		{
			setBackgroundResource(R.drawable.race_type_normal);
			setTextAppearance(context, R.style.rate_typeBtn_norstyle);
		}
		
	}

	public boolean isCheck() {
		return isCheck;
	}
	
	/**
	 * isCheck is private, so this setter is the only way to change the state, and it keeps the
	 * drawn look in step with the flag.
	 */
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
		setBackgroundSrc();
	}

	public RateTypeNameButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
}
