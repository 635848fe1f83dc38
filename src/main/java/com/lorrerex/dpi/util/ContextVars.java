/*
 * Keeps one lazily created shared object whose nombreLector stays null until set.
 */
package com.lorrerex.dpi.util;

public class ContextVars {
	private static ContextVars instance = null;
	private String nombreLector = null;

	private ContextVars() {
	}

	public static ContextVars getInstance() {
		// The first call creates the instance, and later calls reuse it.
		if(instance == null) {
			instance  = new ContextVars();
		}
		return instance;
	}

	public String getNombreLector() {
		return nombreLector;
	}

	public void setNombreLector(String nombreLector) {
		this.nombreLector = nombreLector;
	}
	
	
}
