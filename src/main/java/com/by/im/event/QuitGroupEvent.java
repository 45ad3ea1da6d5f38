package com.by.im.event;

/** Posted when the user has quit a group. */
public class QuitGroupEvent {
}
