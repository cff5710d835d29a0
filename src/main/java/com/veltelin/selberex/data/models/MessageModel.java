/*
 * Holds an app message as an id, a text and a type string.
 */
package com.veltelin.selberex.data.models;

public class MessageModel {

    private final String id;

    private final String type;

    private final String message;

    public static final String TYPE_ERROR = "TYPE_ERROR";
    public static final String TYPE_INFO = "TYPE_INFO";


    /**
     * The only constructor sets type to TYPE_ERROR, so every instance built here reports that
     * type; nothing in this class assigns TYPE_INFO.
     */
    public MessageModel(String id, String message) {
        this.id = id;
        this.type = TYPE_ERROR;
        this.message = message;
    }

    public final String getId() {
        return id;
    }

    public final String getMessage() {
        return message;
    }

    public final String getType() {
        return type;
    }
}
