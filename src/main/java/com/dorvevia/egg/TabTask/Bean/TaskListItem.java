/*
 * Empty Serializable class with no fields or methods.
 */
package com.dorvevia.egg.TabTask.Bean;

import java.io.Serializable;

public class TaskListItem implements Serializable {

}
