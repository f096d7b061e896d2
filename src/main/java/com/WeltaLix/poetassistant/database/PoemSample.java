/*
 * Plain holder for one sample poem row, filled by getPoemSample.
 */
package com.WeltaLix.poetassistant.database;

public class PoemSample {
    public String templateName;
    public String author;
    public String preface;
    public String body;
    public String comment;
}
