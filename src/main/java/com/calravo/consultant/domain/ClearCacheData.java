/*
 * An empty class with no fields or methods; it carries no data.
 */
package com.calravo.consultant.domain;

public class ClearCacheData {
}
