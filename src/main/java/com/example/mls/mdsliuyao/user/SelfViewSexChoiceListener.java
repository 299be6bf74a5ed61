package com.example.mls.mdsliuyao.user;

import android.content.DialogInterface;

class SelfViewSexChoiceListener implements DialogInterface.OnClickListener {

    final SelfView owner;

    /**
     * Constructs a new SelfViewSexChoiceListener attached to the given SelfView activity.
     *
     * @param attached the SelfView activity to which this listener is attached
     */
    SelfViewSexChoiceListener(SelfView attached) {
        this.owner = attached;
    }

    /* Click listener for the sex choice dialog. Sets the value for sexChoice based on
     * which item is selected.
     *
     * @param dialog the DialogInterface that's being clicked
     * @param position the position of the item that's been clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int position) {
        // Check which item is selected and set the value for sexChoice
        if (position == 0) {
            // The mapping inverts the index: item 0 stores 1 and item 1 stores 0.
            owner.sexChoice = 1;
        }
        // Positions other than 0 and 1 leave sexChoice unchanged; this only sets the field and
        // saves nothing.
        if (position == 1) {
            owner.sexChoice = 0;
        }
    }
}
