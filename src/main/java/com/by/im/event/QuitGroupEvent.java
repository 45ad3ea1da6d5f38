/*
 * An empty class with no fields or methods; it carries no data.
 */
package com.by.im.event;

public class QuitGroupEvent {
}
