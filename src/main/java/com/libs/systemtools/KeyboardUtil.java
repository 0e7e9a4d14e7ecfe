/*
 * Hides the soft keyboard for an activity, using the window token of the given EditText.
 */
package com.libs.systemtools;

import android.app.Activity;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    public static void hideKeyboard(Activity activity, EditText myEditText) {
        try {
            InputMethodManager immx = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard however it was shown.
            immx.hideSoftInputFromWindow(myEditText.getWindowToken(), 0);

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard the user forced open showing.
                imm.hideSoftInputFromWindow(myEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            // Any failure, such as a null activity or EditText, is logged instead of thrown.
            Log.e("KeyBoardUtil", ex.toString(), ex);
        }
    }
}
