/*
 * Has the same fields as PoemSample and is filled by getPoemSampleDetail.
 */
package com.WeltaLix.poetassistant.database;

public class PoemSampleDetail {
    public String templateName;
    public String author;
    public String preface;
    public String body;
    public String comment;
}
