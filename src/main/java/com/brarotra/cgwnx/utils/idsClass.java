/*
 * Plain mutable holder for device identifier strings and two flags.
 */
package com.brarotra.cgwnx.utils;

public class idsClass {
    public String OAID = "";
    public String OAID_New = "";
    public String VAID;
    public String AAID;
    public boolean support;
    public boolean limit;
}
