/*
 * Walks a coin cast from the main screen to the chart. The question and method chosen on
 * MainActivity start DNGua, which takes throws through its shake and cast buttons and then starts
 * ShowLiuYaoForm with the reading stored in GuaSelection. A shake cancelled midway must hide the
 * cast button again and clear the busy flag.
 */
package com.example.mls.mdsliuyao.hexagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.mls.mdsliuyao.MainActivity;
import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Coin cast: the main screen opens DNGua, six throws (one cancelled before) open the chart. */
@RunWith(RobolectricTestRunner.class)
public class CoinCastTest {

  @Test
  public void sixThrowsOpenTheChartAndACancelledThrowLeavesNoLine() throws Exception {
    TestSupport.server();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((EditText) main.findViewById(R.id.main_question_et)).setText("问出行");
    ((Spinner) main.findViewById(R.id.main_method_sp)).setSelection(4);
    // Idling the main looper delivers the spinner's selection callback before submit is clicked.
    shadowOf(Looper.getMainLooper()).idle();
    main.findViewById(R.id.main_submit_btn).performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(DNGua.class.getName(), next.getComponent().getClassName());

    DNGua coins = Robolectric.buildActivity(DNGua.class, next).setup().get();
    assertEquals("占问: 问出行", ((TextView) coins.findViewById(R.id.dngua_questionfor_tv)).getText().toString());
    View shake = coins.findViewById(R.id.dngua_yaoqian_btn);
    View cast = coins.findViewById(R.id.dngua_touzhi_btn);
    shake.performClick();
    cast.performClick();
    shake.performClick();
    coins.findViewById(R.id.dngua_cancle_btn).performClick();
    assertEquals(View.GONE, cast.getVisibility());
    assertFalse(coins.busy);

    for (int i = 0; i < 6; i++) {
      shake.performClick();
      cast.performClick();
    }
    GuaSelection.isCollected = true; // as after collecting an earlier coin reading from its chart
    coins.findViewById(R.id.dngua_pp_btn).performClick();
    next = shadowOf(coins).getNextStartedActivity();
    assertEquals(ShowLiuYaoForm.class.getName(), next.getComponent().getClassName());
    // matches needs the whole string to match, so the input must be exactly six digits, each from
    // 0 to 3; the input itself serves as the failure message.
    assertTrue(GuaSelection.input, GuaSelection.input.matches("[0-3]{6}"));
    assertEquals("问出行", GuaSelection.question);
    // Starting a new chart resets isCollected, even though it was set to true just before.
    assertFalse(GuaSelection.isCollected);
  }
}
