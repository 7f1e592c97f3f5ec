/*
 * Holds one int constant, set once in a static initializer.
 */
package app.resources;

public abstract class ResourceIds {
	public static final int resourceId;
	
	static {
		resourceId = 2131231391;
	}
}
