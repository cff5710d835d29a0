/*
 * Constants for two feedback types; each id has the same value as its title resource id.
 */
package com.veltelin.selberex.data.models;

public class FeedbackTypeModel {

    public static final String ID_SUGGESTION = "suggestion";
    public static final String TITLE_RESOURCE_ID_SUGGESTION = "suggestion";

    public static final String ID_BUG_REPORT = "bug_report";
    public static final String TITLE_RESOURCE_ID_BUG_REPORT = "bug_report";
}
