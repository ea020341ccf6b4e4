/*
 * Button with a checked and an unchecked look: setCheck stores the flag and at once reapplies the
 * matching background drawable and text style. The context from either constructor is kept because
 * setTextAppearance needs it in setBackgroundSrc.
 */
package com.garsano.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.garsano.ui.R;

public class RateTeamNameButton extends Button {

	/**
	 * Starts false, yet no background or style is applied for it until setCheck or
	 * setBackgroundSrc runs.
	 */
	private boolean isCheck;
	private Context context;
	public RateTeamNameButton(Context context) {
		super(context);
		this.context = context;
	}
	
	public void setBackgroundSrc(){
		if (isCheck)
		{
			setBackgroundResource(R.drawable.team_name_selected);
			setTextAppearance(context, R.style.rate_typeBtn_selstyle);
		}
		else
		{
			setBackgroundResource(R.drawable.team_name_normal);
			setTextAppearance(context, R.style.rate_typeBtn_norstyle);
		}
		
	}

	public boolean isCheck() {
		return isCheck;
	}
	
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
		setBackgroundSrc();
	}

	public RateTeamNameButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
}
