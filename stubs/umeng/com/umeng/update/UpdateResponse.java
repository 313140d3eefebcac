/*
 * Stand-in for the Umeng update SDK (not served): the newer version's details, which this stand-in
 * never has, so it hands null.
 */
package com.umeng.update;

/**
 * Empty here, unlike the SDK's class.
 */
public class UpdateResponse {
}
