/*
 * Provides unrelated methods without fields or calls between them. The clock checks store one
 * currentTimeMillis value and compare it with later reads to pick one of three printed lines. The
 * throw methods turn a checked Exception into a RuntimeException that escapes every time. Eight
 * static greet methods print one line each, two methods loop ten times, and two return the current
 * time as a Date.
 */
package cn.hx.plugin.ui.timedemo;

import java.util.Date;

public class ClockDemoThree {
    void throwAlphaFault() {
        // The try block only throws, so the catch always runs and the method always exits with a
        // RuntimeException wrapping the checked Exception.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void checkTickRate() {
        // For instant 3000, a second read of 3000 and a third read of 3000, it prints the "stood
        // still" line; a third read of 3001 prints the last line instead.
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println( "Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println( "Ok, time still moving forward");
        }
    }

    void throwBetaFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void readClockDelta() {
        // Repeats checkTickRate exactly, including its extra clock reads.
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println( "Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println( "Ok, time still moving forward");
        }
    }

    void sampleClockLag() {
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println( "Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println( "Ok, time still moving forward");
        }
    }

    void throwGammaFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwDeltaFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwEpsilonFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    /**
     * Each greet method ignores args and prints the same single line.
     */
    public static void greetAlpha(String[] args){
        System.out.println( "Hello");
    }

    public static void greetBeta(String[] args){
        System.out.println( "Hello");
    }

    public static void greetGamma(String[] args){
        System.out.println( "Hello");
    }

    public static void greetDelta(String[] args){
        System.out.println( "Hello");
    }

    public static void greetEpsilon(String[] args){
        System.out.println( "Hello");
    }

    public static void greetZeta(String[] args){
        System.out.println( "Hello");
    }

    public static void greetEta(String[] args){
        System.out.println( "Hello");
    }

    public static void greetTheta(String[] args){
        System.out.println( "Hello");
    }

    void pauseCycles() {
        // Counts to ten and does nothing at each step.
        for (int i = 0; i < 10; i++) {
        }
    }
    Date createSnapshot() {
        // Returns a Date for the moment of the call; createInstant is the same.
        return new Date();
    }
    void waitCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }
    Date createInstant() {
        return new Date();
    }

}
