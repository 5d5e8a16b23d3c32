/*
 * Wraps one network reply: the Head with its message and code, plus a typed body.
 */
package com.dorvevia.egg.Util.Network.Response;

import java.io.Serializable;

public class Response<T> implements Serializable {
    public Head head;
    public T body;
}
