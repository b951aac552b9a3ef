/*
 * Gathers standalone methods that keep no state and do not depend on one another. Each clock
 * method saves one currentTimeMillis value and compares it with up to two more reads, then prints
 * which way time seemed to move. The throw methods always leave by an unchecked exception. Seven
 * static greet methods print "Hello", four methods count through an empty loop, and two methods
 * return the current time as a Date.
 */
package cn.hx.plugin.ui.timedemo;

import java.util.Date;

public class ClockDemoOne {
    /**
     * Always ends by throwing a RuntimeException whose cause is the checked Exception created in
     * the try block.
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void checkClockOrder() {
        // Worked cases with instant 5000: a second read of 4999, after the clock stepped back,
        // takes the first branch. Reads of 5000 then 5000 take the second branch. Reads of 5000
        // then 5001 take the third.
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println( "Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println( "Ok, time still moving forward");
        }
    }

    void checkClockDrift() {
        // Same three reads and messages as checkClockOrder; nothing is returned or kept.
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println( "Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println( "Ok, time still moving forward");
        }
    }

    void verifyClockMonotonic() {
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println( "Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println( "Ok, time still moving forward");
        }
    }

    void inspectClockTicks() {
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println( "Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println( "Ok, time still moving forward");
        }
    }

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void compareClockSamples() {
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
     * Prints "Hello" whatever args holds, including null, since args is never read.
     */
    public static void greetWorld(String[] args){
        System.out.println( "Hello");
    }

    public static void greetUser(String[] args){
        System.out.println( "Hello");
    }

    public static void greetTeam(String[] args){
        System.out.println( "Hello");
    }

    public static void greetClass(String[] args){
        System.out.println( "Hello");
    }

    public static void greetGuest(String[] args){
        System.out.println( "Hello");
    }

    public static void greetAll(String[] args){
        System.out.println( "Hello");
    }

    public static void greetNewcomer(String[] args){
        System.out.println( "Hello");
    }

    Date createTimestamp() {
        // Returns the time at the call; createDate does the same.
        return new Date();
    }
    Date createDate() {
        return new Date();
    }
    void spinTenTimes() {
        // Loops i from 0 to 9 with no body; the other loop methods below are the same.
        for (int i = 0; i < 10; i++) {
        }
    }
    void pauseBriefly() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void waitTicks() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void idleLoops() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
