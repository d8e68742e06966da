/*
 * Carries an int type code and an optional payload; the one-argument constructor leaves extra
 * null, and toString prints both fields.
 */
package com.talbeto.android.app.entity.event;

public class MessageEvent {
    public int type;
    public Object extra;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, Object extra) {
        this.type = type;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "MessageEvent{" +
                "type=" + type +
                ", extra=" + extra +
                '}';
    }
}
