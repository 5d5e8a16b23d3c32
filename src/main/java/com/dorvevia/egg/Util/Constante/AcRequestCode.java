/*
 * Integer request codes 20001 through 20011, each constant holding the number in its name, kept in
 * one shared place.
 */
package com.dorvevia.egg.Util.Constante;

public interface AcRequestCode {
    int REQ_20001 = 20001;
    int REQ_20002 = 20002;
    int REQ_20003 = 20003;
    int REQ_20004 = 20004;
    int REQ_20005 = 20005;
    int REQ_20006 = 20006;
    int REQ_20007 = 20007;
    int REQ_20008 = 20008;
    int REQ_20009 = 20009;
    int REQ_20010 = 20010;
    int REQ_20011 = 20011;
}
