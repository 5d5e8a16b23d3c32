/*
 * Empty abstract base type that the two order event classes extend.
 */
package com.dorvevia.egg.Util.event;

public abstract class AbsEvent {
}
