/*
 * Holds the string keys shared across the push client: names of stored settings, names of the
 * intent extras that carry a notification's fields, three broadcast action names and the name of
 * the private preference file. Senders and receivers must use these same constants, or extras and
 * actions will not match.
 */
package com.elririo.client;

public class Constants {
  public static final String VERSION = "VERSION";
  public static final String XMPP_HOST = "XMPP_HOST";
  public static final String XMPP_PORT = "XMPP_PORT";
  public static final String XMPP_USERNAME = "XMPP_USERNAME";
  public static final String XMPP_PASSWORD = "XMPP_PASSWORD";
  public static final String DEVICE_ID = "DEVICE_ID";
  public static final String EMULATOR_DEVICE_ID = "EMULATOR_DEVICE_ID";
  public static final String API_KEY = "API_KEY";
  public static final String PACKET_ID = "PACKET_ID";
  public static final String PMAIL_FROM = "PMAIL_FROM";
  public static final String PHP_CONFIG = "PHP_CONFIG";
  public static final String UKEY_ID = "UKEY_ID";

  /**
   * NotificationReceiver reacts only to an intent whose action equals ACTION_SHOW_NOTIFICATION.
   */
  public static final String ACTION_SHOW_NOTIFICATION = "com.moyuan.main.client.SHOW_NOTIFICATION";
  public static final String ACTION_NOTIFICATION_CLICKED = "com.moyuan.main.client.NOTIFICATION_CLICKED";
  public static final String ACTION_NOTIFICATION_CLEARED = "com.moyuan.main.client.NOTIFICATION_CLEARED";

  /**
   * Notifier opens this file in private mode to read the stored notification icon.
   */
  public static final String SHARED_PREFERENCE_NAME = "client_preferences";

  /**
   * NotificationReceiver reads these extras, and Notifier writes most of them again into the
   * intent that opens the app; NOTIFICATION_ICON is read as a preference key, not an extra.
   */
  public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
  public static final String NOTIFICATION_API_KEY = "NOTIFICATION_API_KEY";
  public static final String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";
  public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
  public static final String NOTIFICATION_URI = "NOTIFICATION_URI";
  public static final String NOTIFICATION_FROM = "NOTIFICATION_FROM";
  public static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";
  public static final String NOTIFICATION_NUM = "NOTIFICATION_NUM";

}
