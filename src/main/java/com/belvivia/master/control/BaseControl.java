/*
 * Base class for the request controls here, giving them a protected static log tag that subclasses
 * may hide with their own.
 */
package com.belvivia.master.control;

public class BaseControl {
    protected static String TAG = BaseControl.class.getName();
}
