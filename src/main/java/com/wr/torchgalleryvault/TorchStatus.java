/*
 * Fixed strings that TorchController puts in its result lists. Callers compare the first element
 * with statusOk and read the second for the reason of a failure.
 */
package com.wr.torchgalleryvault;

/**
 * The strings TorchController answers with: [statusOk], or [statusFailed, reason].
 */
public class TorchStatus {

    public static final String statusOk = "ok";
    public static final String statusFailed = "failed";
    public static final String noFlashLight = "noFlashLight";
    public static final String unableToStart = "unableToStart";

}
