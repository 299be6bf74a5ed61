/*
 * Mirrors the type RadioGroup into LyInput.selectedType as 1 or 2.
 */
package com.example.mls.mdsliuyao.user;

import android.widget.RadioGroup;

class LyInputTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
	final LyInput input;
	LyInputTypeRadioListener(LyInput _input) { this.input = _input; }
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id, such as -1 after clearCheck, leaves selectedType at its prior value.
		if(checkedId == input.typeOneRadio.getId()) input.selectedType = 1;
		if(checkedId == input.typeTwoRadio.getId()) input.selectedType = 2;
	}
}
