/*
 * Bundles independent methods with no fields, no return-value chaining and no calls to one
 * another. Clock methods keep a first currentTimeMillis reading, compare it with two further
 * reads, and print one message. Throw methods raise a checked Exception and escape with it wrapped
 * in a RuntimeException. Five static greet methods print "Hello", two methods loop ten times
 * without work, and two methods return the current time as a Date.
 */
package cn.hx.plugin.ui.timedemo;

import java.util.Date;

public class ClockDemoTwo {
    void checkClockStall() {
        // The first comparison succeeds only if the wall clock was set back between reads, e.g.
        // instant 7000 and a second read of 6990. Otherwise the third read decides between the
        // last two messages.
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println( "Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println( "Ok, time still moving forward");
        }
    }

    void throwRelayFault() {
        // Always exits by throwing. The RuntimeException carries the checked Exception as its
        // cause, and every other throw method here behaves the same way.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwNestedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwStackedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void verifyClockRate() {
        // Same logic as checkClockStall: three separate reads, one printed line and no return
        // value.
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println( "Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println( "Ok, time still moving forward");
        }
    }

    void throwLoggedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void checkClockTrend() {
        // Another copy of the same three-read comparison; it prints one line per call.
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println( "Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println( "Ok, time still moving forward");
        }
    }

    void probeClockAdvance() {
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println( "Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println( "Ok, time still moving forward");
        }
    }

    void throwBoxedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void inspectClockSkew() {
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println( "Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println( "Ok, time still moving forward");
        }
    }

    /**
     * Static, ignores args and prints "Hello"; the other greet methods are copies of it.
     */
    public static void greetFirst(String[] args){
        System.out.println( "Hello");
    }

    public static void greetSecond(String[] args){
        System.out.println( "Hello");
    }

    public static void greetThird(String[] args){
        System.out.println( "Hello");
    }

    public static void greetSixth(String[] args){
        System.out.println( "Hello");
    }

    public static void greetFifth(String[] args){
        System.out.println( "Hello");
    }

    void spinRounds() {
        // Iterates ten times over an empty body.
        for (int i = 0; i < 10; i++) {
        }
    }
    Date createEpoch() {
        // Returns a fresh Date at the current time; createMoment matches it.
        return new Date();
    }
    void idleRounds() {
        for (int i = 0; i < 10; i++) {
        }
    }
    Date createMoment() {
        return new Date();
    }

}
