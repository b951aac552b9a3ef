/*
 * Its public fields are read and written directly; it reaches the presenter through reserveExam
 * and returns through onReservationSuccess.
 */
package com.lorlanex.android.tiku.ui.home.index.response;

/** An exam card of the home page that the user can reserve a place on. */
public class HomeExamCardBean {
    public long id;
    public String title;
    public int isReservation;
    public int reservationNum;
}
