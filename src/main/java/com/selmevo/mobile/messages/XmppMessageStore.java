/*
 * MessageRepository variant that keeps XMPP messages in the xmpp_messages table at version 1.
 */
package com.selmevo.mobile.messages;

public class XmppMessageStore extends MessageRepository
{
  @Override
  protected String getTableName()
  {
    return "xmpp_messages";
  }

  @Override
  protected int getVersion()
  {
    return 1;
  }

  @Override
  protected String getProtocolName()
  {
    return "xmpp";
  }
}
