/*
 * An empty public class with no fields or methods.
 */
package com.bravira.express.util;

public class Test {
}
