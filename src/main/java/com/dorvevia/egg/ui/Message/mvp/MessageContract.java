/*
 * Empty class in the message package, declaring no members or behaviour.
 */
package com.dorvevia.egg.ui.Message.mvp;

public class MessageContract {
}
