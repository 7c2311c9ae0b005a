/*
 * Empty package-private class with no fields or methods.
 */
package com.selmevo.mobile.messages;

class EmptyMessagesStub
{
}
