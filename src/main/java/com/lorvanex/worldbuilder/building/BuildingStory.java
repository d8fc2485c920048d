/*
 * Empty class with no fields or methods to carry state.
 */
package com.lorvanex.worldbuilder.building;

public class BuildingStory
{
}
