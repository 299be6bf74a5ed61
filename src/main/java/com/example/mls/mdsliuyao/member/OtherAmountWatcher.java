package com.example.mls.mdsliuyao.member;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the other donation amount as it is typed (when "其他金额" is ticked) and takes it as the amount.
 */
class OtherAmountWatcher implements TextWatcher {
    final Donator donator;

    OtherAmountWatcher(Donator donator) {
        this.donator = donator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (donator.otherSelected) {
            donator.validateAmount(s.toString());
        }
    }
}
