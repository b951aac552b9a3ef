/*
 * Holds independent methods that share no fields and never call one another, so any of them can
 * run alone and in any order. Some take a currentTimeMillis reading and compare it with later
 * readings, then print one of three lines about time going back, standing still or moving on.
 * Others throw a checked Exception and rethrow it wrapped in a RuntimeException. Three static
 * methods print a greeting, six loops spin ten times, and one method returns a new Date.
 */
package cn.hx.plugin.ui.timedemo;

import java.util.Date;

public class ClockDemoFive {
    /**
     * Always throws: the checked Exception is caught at once and rethrown as the cause of an
     * unchecked RuntimeException, so callers need no throws clause and can reach the message
     * "Failed" through getCause().
     */
    void throwPsiFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void checkClockSkew() {
        // Reads the clock up to three times, because each test makes a fresh read. With instant
        // 1000, a second read of 1000 and a third read of 1001, neither test holds and the last
        // message prints.
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwSecondFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwRhoFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwPiFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwKappaFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwLambdaFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void measureClockOffset() {
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void trackClockJitter() {
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwMuFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    /**
     * Ignores args and prints one line; greetPeer and greetClient do the same.
     */
    public static void greetHost(String[] args){
        System.out.println( "Hello");
    }

    public static void greetPeer(String[] args){
        System.out.println( "Hello");
    }

    public static void greetClient(String[] args){
        System.out.println( "Hello");
    }

    void tickLoops() {
        // Counts i from 0 to 9 with no body and leaves no state behind.
        for (int i = 0; i < 10; i++) {
        }
    }
    void pulseLoops() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void stallLoops() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void repeatLoops() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void spinLoops() {
        for (int i = 0; i < 10; i++) {
        }
    }
    Date createEpochValue() {
        // Returns a new Date holding the time of the call.
        return new Date();
    }
    void delayLoops() {
        for (int i = 0; i < 10; i++) {
        }
    }

}
