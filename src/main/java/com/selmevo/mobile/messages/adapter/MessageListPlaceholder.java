/*
 * An empty class with no fields or methods.
 */
package com.selmevo.mobile.messages.adapter;

class MessageListPlaceholder {
}
