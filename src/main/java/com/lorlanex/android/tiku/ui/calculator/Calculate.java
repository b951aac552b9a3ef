/*
 * Parses the expression left to right in one pass, folding each × or ÷ into the term before it at
 * once, so only + and - remain. A second pass then adds and subtracts those terms from the left.
 * Numbers are BigDecimal, so 0.1+0.2 gives exactly 0.3. The helper methods inspect the text typed
 * so far.
 */
package com.lorlanex.android.tiku.ui.calculator;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

/** Evaluates the calculator's expressions: numbers joined by + - × ÷, × and ÷ first, an optional leading minus. */
public class Calculate {

    /** The value of the expression, without a trailing ".0"; throws on a malformed expression or a division by 0. */
    public static String calculate(String expression) {
        List<BigDecimal> terms = new ArrayList<>();
        List<Character> ops = new ArrayList<>();
        int i = 0;
        while (i < expression.length()) {
            int start = i;
            // A minus counts as a sign when no number is waiting for its operator, at the start or
            // right after an operator: "3×-2" reads -2.
            if (expression.charAt(i) == '-' && terms.size() == ops.size()) {
                i++;
            }
            while (i < expression.length() && (Character.isDigit(expression.charAt(i)) || expression.charAt(i) == '.')) {
                i++;
            }
            // An empty piece, as in "2++3", makes BigDecimal throw NumberFormatException.
            BigDecimal number = new BigDecimal(expression.substring(start, i));
            // For "2+3×4", 3 is pushed, then at 4 the × folds it to 12, leaving terms [2, 12] and
            // ops [+], which gives 14.
            if (!ops.isEmpty() && (ops.get(ops.size() - 1) == '×' || ops.get(ops.size() - 1) == '÷')) {
                BigDecimal left = terms.remove(terms.size() - 1);
                // Division keeps 16 significant digits, so 1÷3 gives 0.3333333333333333.
                number = ops.remove(ops.size() - 1) == '×' ? left.multiply(number)
                        : left.divide(number, MathContext.DECIMAL64);
            }
            terms.add(number);
            if (i < expression.length()) {
                ops.add(expression.charAt(i++));
            }
        }
        // A trailing operator, as in "2+", leaves as many operators as terms.
        if (terms.isEmpty() || ops.size() >= terms.size()) {
            throw new IllegalArgumentException("incomplete expression: " + expression);
        }
        BigDecimal result = terms.get(0);
        for (int k = 0; k < ops.size(); k++) {
            // Only + adds; any other operator left here subtracts.
            result = ops.get(k) == '+' ? result.add(terms.get(k + 1)) : result.subtract(terms.get(k + 1));
        }
        result = result.stripTrailingZeros();
        // 100 strips to 1E+2 with scale -2, so whole numbers go through toBigInteger to print
        // "100", while 2.50 strips to 2.5.
        return result.scale() <= 0 ? result.toBigInteger().toString() : result.toPlainString();
    }

    public static boolean endsWithNumber(String expression) {
        return !expression.isEmpty() && Character.isDigit(expression.charAt(expression.length() - 1));
    }

    /** The number the expression ends with ("" if none), e.g. "12+3.5" gives "3.5". */
    public static String getLastNumber(String expression) {
        int i = expression.length();
        while (i > 0 && (Character.isDigit(expression.charAt(i - 1)) || expression.charAt(i - 1) == '.')) {
            i--;
        }
        return expression.substring(i);
    }

    /** Whether the expression is one negative number, e.g. "-5". */
    public static boolean isNegativeNumber(String expression) {
        return expression.length() > 1 && expression.charAt(0) == '-'
                && getLastNumber(expression).length() == expression.length() - 1;
    }
}
