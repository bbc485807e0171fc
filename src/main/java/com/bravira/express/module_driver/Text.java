/*
 * An empty public class with no fields or methods.
 */
package com.bravira.express.module_driver;

public class Text {
}
