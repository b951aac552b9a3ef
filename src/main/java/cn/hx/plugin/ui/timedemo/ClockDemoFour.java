/*
 * Collects unrelated methods with no fields and no calls between them. Clock methods compare a
 * stored currentTimeMillis reading against later reads and print one of three lines. Throw methods
 * convert a checked Exception into a RuntimeException. Four static methods print a greeting, five
 * methods loop ten times, and three methods return the current time as a Date.
 */
package cn.hx.plugin.ui.timedemo;

import java.util.Date;

public class ClockDemoFour {
    /**
     * Rethrows the checked Exception wrapped in a RuntimeException, so this method and the other
     * throw methods end abruptly on every call.
     */
    void throwOmegaFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwSigmaFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void checkClockBias() {
        // The equality test takes its own clock read, so the "stood still" line prints only when
        // the third read equals instant. A one-millisecond tick before that read sends control to
        // the last branch.
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println( "Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println( "Ok, time still moving forward");
        }
    }

    void verifyClockPhase() {
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println( "Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println( "Ok, time still moving forward");
        }
    }

    void throwTauFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwUpsilonFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwPhiFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwChiFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    /**
     * Static and ignores args; the other greet methods here print the same line.
     */
    public static void greetAuthor(String[] args){
        System.out.println( "Hello");
    }

    public static void greetReader(String[] args){
        System.out.println( "Hello");
    }

    public static void greetVisitor(String[] args){
        System.out.println( "Hello");
    }

    public static void greetStudent(String[] args){
        System.out.println( "Hello");
    }

    void spinBatch() {
        // Ten iterations with nothing in them, i going from 0 to 9.
        for (int i = 0; i < 10; i++) {
        }
    }
    void idleBatch() {
        for (int i = 0; i < 10; i++) {
        }
    }
    Date createDateValue() {
        // Each call builds a fresh Date set to the current time; createTimeValue and
        // createClockValue do the same.
        return new Date();
    }
    void waitBatch() {
        for (int i = 0; i < 10; i++) {
        }
    }
    Date createTimeValue() {
        return new Date();
    }
    void rotateBatch() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void tickBatch() {
        for (int i = 0; i < 10; i++) {
        }
    }
    Date createClockValue() {
        return new Date();
    }

}
