/*
 * Holds a process-wide WeChat API handle in one mutable static field.
 */
package com.rentebex.olddriverwars;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Constants {
    public static IWXAPI wx_api;
}
