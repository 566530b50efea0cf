/*
 * An empty class with no fields, methods or constructors declared.
 */
package com.github.telnero.crud.structure;

public class Join {
}
