/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.lorvanex.opengl;

public class OpenGL
{
}
