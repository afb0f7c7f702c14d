// Stand-in for the Umeng social SDK's SocializeEntity (com.umeng.socialize.bean), handed to share listeners.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
