package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

/**
 * Position i indexes ageOptions directly, so the list must show ageOptions in the same order.
 */
class SelfViewAgeItemClickListener implements AdapterView.OnItemClickListener {

    // Reference to the parent activity for context
    final SelfView owner;

    /**
     * Constructor to link the click listener to a specific activity
     * @param attached the activity to which this listener is attached
     */
    SelfViewAgeItemClickListener(SelfView attached) {
        this.owner = attached;
    }

    /**
     * Handles the click event on each item in the list (age selection)
     * Parses the selected age option, saves it, and dismisses the dialog
     * @param adapterView the AdapterView containing the clicked item
     * @param view the clicked item display view
     * @param i the positional index of the clicked item
     * @param l the row id of the clicked item
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Get the clicked age option
        String selectedValue = owner.ageOptions[i].toString();

        // Parse and store the chosen age
        owner.chosenAge = Integer.parseInt(selectedValue.trim());

        // Each option's text, once trimmed, must be a plain integer such as " 25 "; otherwise
        // parseInt throws before saveAge runs.
        owner.saveAge();

        // Dismiss the dialog after selection
        if (owner.dialog != null) {
            // The age is saved before the dialog closes; with no dialog, saving still happens.
            owner.dialog.dismiss();
        }
    }
}
