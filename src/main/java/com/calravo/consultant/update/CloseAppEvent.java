/*
 * An empty class with no fields or methods.
 */
package com.calravo.consultant.update;

public class CloseAppEvent {
}
