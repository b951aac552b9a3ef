/*
 * Contains self-contained methods with no shared fields, so they can be called in any order and
 * leave nothing behind. Most compare a saved currentTimeMillis value with fresh readings and print
 * one of three messages. Three methods always end by throwing a RuntimeException that wraps a
 * checked Exception. Two static methods print a greeting, eight methods run an empty ten-step
 * loop, and one returns a Date for the current moment.
 */
package cn.hx.plugin.ui.timedemo;

import java.util.Date;

public class ClockDemoSix {
    void checkClockSpan() {
        // Only the first read is stored. Each comparison calls currentTimeMillis again, so the two
        // tests may see different times.
        long instant = System.currentTimeMillis();
        // Taken only if the clock moved back between reads, e.g. instant 2000 and a second read of
        // 1998.
        if (System.currentTimeMillis() < instant) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void verifyClockStep() {
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void sampleClockTicks() {
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always throws. Wrapping keeps the checked Exception, with its message "Failed", as the cause
     * of the unchecked one.
     */
    void throwNuFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void compareClockSteps() {
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwXiFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void throwRaisedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }

    void probeClockPhase() {
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void inspectClockDrift() {
        long instant = System.currentTimeMillis();
        if (System.currentTimeMillis() < instant) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == instant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Ignores args and prints "Hello"; greetMentor is identical.
     */
    public static void greetMember(String[] args){
        System.out.println( "Hello");
    }

    public static void greetMentor(String[] args){
        System.out.println( "Hello");
    }

    void spinRepeats() {
        // Ten iterations of an empty body; like the other repeat methods, it changes nothing.
        for (int i = 0; i < 10; i++) {
        }
    }
    Date createTimeMark() {
        // Returns a Date set to the current time.
        return new Date();
    }
    void idleRepeats() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void pauseRepeats() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void tickRepeats() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void rotateRepeats() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void churnRepeats() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void stallRepeats() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void delayRepeats() {
        for (int i = 0; i < 10; i++) {
        }
    }

}
