/*
 * CameraComponent starts at Front and follows ChangeCameraTypeEvent.
 */
package com.zaltenex.liveclass.component.camera.model;

/**
 * Which camera films the student.
 */
public enum CameraType {
    Front, Back
}
