/*
 * A checked exception with only the default constructor.
 */
package com.intellij.crypt;

public class LookupException extends Exception
{
}
