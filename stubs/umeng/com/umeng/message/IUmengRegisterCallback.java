/*
 * Stand-in for the Umeng push SDK (not served): told the device's registration id once push is
 * enabled.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
