/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.elririo.activity.live.livecenter.bean;

public class LiveRequestBuild {
}
