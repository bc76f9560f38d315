package com.zennorel.model;

/** An entry of an operator field's dropdown list: the operator it belongs to (id), the name shown and the value sent. */
public class FieldContent {
    public String id, name, value;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getValue() { return value; }
}
