/*
 * Immutable value object: its five constructors are the only place fields are assigned, and
 * getters expose them with no setters.
 */
package com.talranix.xindai.bean;

public class CommBean {
    private String type;
    private int id;
    private String content;
    private String name;
    private String otherId;

    public CommBean(String type, int id, String content, String name, String otherId) {
        this.type = type;
        this.id = id;
        this.content = content;
        this.name = name;
        this.otherId = otherId;
    }

    /**
     * Leaves otherId null, as does the other four-argument form below.
     */
    public CommBean(String type, int id, String content, String name) {
        this.type = type;
        this.id = id;
        this.content = content;
        this.name = name;
    }

    /**
     * Takes the same fields as the first constructor but with name second and id fourth, so the
     * compiler picks between the two forms by where the int sits: new CommBean("t", "n", "c", 7,
     * "o") lands here.
     */
    public CommBean(String type, String name, String content, int id, String otherId) {
        this.type = type;
        this.id = id;
        this.content = content;
        this.name = name;
        this.otherId = otherId;
    }

    public CommBean(String type, String name, String content, int id) {
        this.type = type;
        this.id = id;
        this.content = content;
        this.name = name;
    }

    /**
     * Content, name and otherId all stay null.
     */
    public CommBean(String type, int id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getOtherId() {
        return otherId;
    }
}
