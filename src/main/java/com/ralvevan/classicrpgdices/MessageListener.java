/*
 * Callback that screens use to send a tagged message with one integer payload.
 */
package com.ralvevan.classicrpgdices;

public interface MessageListener {
    public void receiveMessage(Object object, String message, int content);
}
