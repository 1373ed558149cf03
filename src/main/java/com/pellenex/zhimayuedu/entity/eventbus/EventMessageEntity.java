package com.pellenex.zhimayuedu.entity.eventbus;

/**
 * An app-wide event on the EventBus: a type name and an optional payload.
 */
public class EventMessageEntity {

    private final String type;
    private final Object data;

    public EventMessageEntity(String type) {
        this(type, null);
    }

    public EventMessageEntity(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
