/*
 * Empty class in the message-detail package, declaring no members or behaviour.
 */
package com.dorvevia.egg.ui.MessageDetail.mvp;

public class MessageDetailContract {
}
