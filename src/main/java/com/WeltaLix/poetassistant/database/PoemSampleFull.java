/*
 * Sample poem row that includes its title; filled by getPoetSample and findSampleByAuthorTitle.
 */
package com.WeltaLix.poetassistant.database;

public class PoemSampleFull {
    public String templateName;
    public String title;
    public String author;
    public String preface;
    public String body;
    public String comment;
}
