/*
 * Mirrors the payment yes/no RadioGroup into LyInput.payChecked.
 */
package com.example.mls.mdsliuyao.user;

import android.widget.RadioGroup;

class LyInputPaymentRadioListener implements RadioGroup.OnCheckedChangeListener {
	final LyInput input;
	LyInputPaymentRadioListener(LyInput _input) { this.input = _input; }
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id, including -1 when the group is cleared, leaves payChecked
		// unchanged.
		if(checkedId == input.payYesRadio.getId()) input.payChecked = true;
		if(checkedId == input.payNoRadio.getId()) input.payChecked = false;
	}
}
