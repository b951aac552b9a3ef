/*
 * Drives CalculateActivity through taps on its binding's key views and reads tvResult after each
 * run of keys. open() starts the calculator with CalculateActivity.start from a bare host, then
 * builds the recorded intent into an activity passed through TestServer.laidOut before tapping.
 * The cases trace precedence, carrying a result on, percent, sign change and division by zero.
 */
package com.lorlanex.android.tiku.ui.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.TestServer;

/** The calculator opened by its own start(), used by its keys: × and ÷ before + and -, % and ± on the last number. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CalculatorJobTest {
    /**
     * The activity under test, set by open(); each test calls open() before press.
     */
    private CalculateActivity calc;

    /**
     * Taps the keys in order and returns the result text shown after the last one.
     */
    private String press(View... keys) {
        for (View k : keys) TestServer.tap(k);
        return calc.binding.tvResult.getText().toString();
    }

    private void open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CalculateActivity.start(host);
        calc = TestServer.laidOut(Robolectric.buildActivity(CalculateActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
    }

    @Test
    public void keysGiveTheValueMultiplyingFirst() {
        open();
        var b = calc.binding;
        // 2+3×4 gives 2+12 = 14, so the product is taken before the sum.
        assertEquals("14", press(b.btn2, b.btnAdd, b.btn3, b.btnMultiply, b.btn4, b.btnEqual));
        assertEquals("2+3×4=", b.tvExpression.getText().toString());
        // the result goes on with the next operator; a digit starts afresh
        assertEquals("3.5", press(b.btnDivide, b.btn4, b.btnEqual));
        assertEquals("7", press(b.btn7));
    }

    @Test
    public void percentSignAndDivisionByZero() {
        open();
        var b = calc.binding;
        // 200, +, 10, % gives 200.1, so % turns the last number 10 into 0.1 before it is added.
        assertEquals("200.1", press(b.btn2, b.btn0, b.btn0, b.btnAdd, b.btn1, b.btn0, b.btnPercent));
        assertEquals("-5", press(b.btnClear, b.btn5, b.btnSign));
        assertEquals("5", press(b.btnSign));
        // Dividing by zero shows the error text instead of a number, and the next digit 6 starts
        // afresh.
        assertEquals("表达式错误!", press(b.btnDivide, b.btn0, b.btnEqual));
        assertEquals("6", press(b.btn6));
    }
}
