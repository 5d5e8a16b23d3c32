/*
 * Stateless AbsEvent subclass with only a no-argument constructor and no fields.
 */
package com.dorvevia.egg.Util.event;

public class WorkOrderManageEvent extends AbsEvent {

    public WorkOrderManageEvent(){
    }

}
