/*
 * Holds one shared ViewGroupBase in a static field: Save replaces it, and Get returns it, or null
 * until something has been saved.
 */
package com.allaza.android.simple.app;

public class SaveView {
	
	public static void Save(ViewGroupBase pagegroup){
		viewgroup = pagegroup;
	}
	
	public static ViewGroupBase Get(){
		return viewgroup;
	}

	public static ViewGroupBase viewgroup = null;
}
