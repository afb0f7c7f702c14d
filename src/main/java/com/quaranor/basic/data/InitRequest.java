/*
 * Holds the op, function and JSON body that one data task posts.
 */
package com.quaranor.basic.data;

import org.json.JSONObject;

public class InitRequest
{
  public String op = null;
  public String function = null;
  public JSONObject jsonObj = null;
  public InitRequest(String op, String funtion, JSONObject jsonObj) {
    this.op = op;
    this.function = funtion;
    this.jsonObj = jsonObj;
  }
}
